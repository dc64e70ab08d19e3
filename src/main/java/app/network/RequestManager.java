package app.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalderen.bsca.cem.common.AppController;

import app.logging.LoggerProvider;

/**
 * Process-wide holder of the one Volley request queue that every handler sends through. The queue
 * is made on first use from the application context, so it must not be reached before
 * AppController.onCreate has run.
 */
public class RequestManager implements LoggerProvider {

    private RequestQueue requestQueue;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppController.getInstance().getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Untagged requests get the application's tag, so AppController.onTerminate cancels them.
     */
    public void addToRequestQueue(Request request) {
        if (request.getTag() == null) {
            request.setTag(AppController.class.getSimpleName());
        }
        logger.debugTagged("RequestManager", "queued " + request.getUrl());
        getRequestQueue().add(request);
    }

    private abstract static class SingletonHolder {
        private static final RequestManager INSTANCE = new RequestManager();
    }
}
