/*
 * Sends a rating form to a remote response endpoint as a Volley POST of form fields and only logs
 * what comes back. Callers use the single instance from getInstance; submitFeedback takes the
 * shared queue from getQueue and adds a StringRequest whose anonymous getParams builds the fields
 * from the arguments and the session user id. Volley calls getParams when it builds the request
 * body, so those values are read at send time, not when submitFeedback returns.
 */
package feedback;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;

import java.util.HashMap;
import java.util.Map;

import app.logging.LoggerProvider;
import app.request.BaseRequestHandler;

/**
 * Sends feedback to the OpinionLab response service.
 */
public class OpinionLabFeedback extends BaseRequestHandler implements LoggerProvider {

    private final String logTag = OpinionLabFeedback.class.getSimpleName();
    private final String testPrefix = "APP_TEST_";
    /**
     * Created on first use by getQueue and kept for the life of the single instance.
     */
    private RequestQueue requestQueue;

    public void submitFeedback(Context context, String score, String accessRating, String comment,
                               String providerRating, String availRating) {
        // One queue is created on the first call and shared by requests from later submissions.
        RequestQueue queue = getQueue(context);

        // The URL resource is joined directly to the path, so it has to end with a slash; both
        // callbacks only log.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, AppController.getInstance().getString(R.string.OpinionLabUrl) + "v1/response",
                response -> onResponse(response),
                error -> onError(error)) {

            @Override
            protected Map<String, String> getParams() {

                // Halves the score and rounds: 7 gives 3.5, which rounds to 4, 1 gives 0.5, which
                // rounds to 1, and 0 gives 0, which is raised to the minimum of 1.
                int overall = (int) Math.round(Integer.parseInt(score)/2.0);
                if (overall == 0)
                    overall =1;

                String userId = AppController.getInstance().getSessionStore().getString("userID");

                logger.d(logTag, "Overall is " + overall);

                // Each questionN field names an id whose answer is sent under answer_ followed by
                // that id, so question1 pairs with answer_4416083, which carries availRating.
                Map<String, String> params = new HashMap<>();
                params.put("comment_card", "1");
                params.put("referer", "http%3A%2F%2Fapp.memberportal.example%2FETYmfwud.html");
                params.put("thank_you", "");
                params.put("ccid", "<OPINIONLAB_CCID>");
                params.put("width", "1920");
                params.put("height", "1080");
                params.put("currentURL", "");
                String customVar = "{WPR_ID:'" + userId + "'}";
                params.put("customVars", customVar);
                params.put("custom_var", "");
                params.put("ip_address_optout", "");
                params.put("time1", "0");
                params.put("time2", "1000");
                params.put("ocodePatch", "");
                params.put("ocodeVersion", "");
                params.put("prev", "direct_call");
                params.put("preview_id", "");
                params.put("url", "app.memberportal.example");
                params.put("question12", "33");
                params.put("answer_33", score);
                params.put("question1", "4416083");
                params.put("question2", "4366608");
                params.put("question3", "4366607");
                params.put("answer_4416083", availRating);
                params.put("answer_4366608", accessRating);
                params.put("answer_4366607", providerRating);
                params.put("comments", comment);
                params.put("overall", "" + overall);
                params.put("topic_selection", "");
                logger.d(logTag, "Op Lab request params " + params.toString());
                return params;
            }

        };
        queue.add(stringRequest);

    }

    /**
     * The JVM initializes the holder only when getInstance first reads it, so the instance is
     * created lazily and once.
     */
    private static abstract class SingletonHolder {
        private static final OpinionLabFeedback INSTANCE = new OpinionLabFeedback();
    }

    public static OpinionLabFeedback getInstance() {
        return OpinionLabFeedback.SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized so that two first calls can't each build a queue; the application context keeps
     * the queue from holding on to a caller's activity.
     */
    private synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    private void onResponse(String response) {
        logger.d(logTag, "OPINIONLAB " + response);
    }

    private void onError(VolleyError error) {
        logger.d(logTag, "OPINIONLAB " + error.toString());
    }

}
