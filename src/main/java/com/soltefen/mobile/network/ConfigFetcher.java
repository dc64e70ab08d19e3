package com.soltefen.mobile.network;

import com.soltefen.mobile.http.HttpService;

import java.util.concurrent.Executor;

/**
 * Fetches the application configuration from the server in the background and tells the
 * listener the outcome: success with the configuration JSON, or failure with the server's or the
 * network's message.
 */
public class ConfigFetcher {

    public interface FetchListener {
        void onFetchFailed(Throwable throwable);

        void onConfigurationReceived(boolean success, String configuration);
    }

    public final HttpService httpService;
    public final HttpService.CookieSource cookies;
    public final Executor executor;

    public ConfigFetcher(HttpService httpService, HttpService.CookieSource cookies, Executor executor) {
        this.httpService = httpService;
        this.cookies = cookies;
        this.executor = executor;
    }

    /**
     * Throws RejectedExecutionException when the fetch cannot be queued.
     */
    public void fetch(final FetchListener listener, final FetchRequestFactory.FetchRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpService.Response2 response;
                try {
                    response = httpService.get(request.url, cookies, request.headers);
                } catch (RuntimeException e) {
                    listener.onFetchFailed(e);
                    return;
                }
                boolean success = response.getStatusCode() == HttpService.Response2.OK;
                listener.onConfigurationReceived(success, response.getMessage());
            }
        });
    }
}
