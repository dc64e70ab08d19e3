/*
 * Android service that polls a chat endpoint on a background thread and hands each successful
 * response to the static chat screen as an ActionEvent. onStartCommand reads timing intervals and
 * the poll action from a JSON string extra, goes foreground on Android O and later, and starts the
 * thread. The loop stops the service as soon as the SDK session, API client or screen goes away.
 * It also stops after a long outage or a long run without fields, posting a matching screen call
 * to the view's handler first. The volatile running flag is shared between the loop, onDestroy and
 * the stop checks.
 */
package com.gardafen.members.sdk.utils;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Pair;

import app.screens.TtsChatScreen;
import app.ui.JsonUtils;
import app.ui.SdkLogger;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

import api.ActionEvent;
import api.ApiClient;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import threading.BackgroundRunner;

public class ChatPollingService extends Service {

    /**
     * Volatile because onDestroy clears it on the service's thread while the polling thread reads
     * it.
     */
    private volatile boolean running = true;

    /**
     * Static and set from outside. Once it is null, the loop stops the service at its next pass.
     */
    public static TtsChatScreen chatCallback;

    private int noConnectionWaitSeconds;
    private int noResponseTimeoutSeconds;
    private int noConnectionTimeoutSeconds;

    /**
     * Both timestamps use -1 for "not started". They hold the wall-clock time of the first failure
     * in the current run of failures.
     */
    private long noConnectionSince = -1;
    private long noResponseSince = -1;
    private long elapsedNoResponse = -1;

    public static String EXTRA_JSON = "intent_chat_polling_service";
    private Action action;

    private Thread pollingThread;

    public ChatPollingService() {

        pollingThread = BackgroundRunner.Companion.startThread(this::pollLoop, "chatPolling");
    }

    private void pollLoop() {

        while (running) {

            if(SdkCore.trackingHelper == null) {
                stopSelf();
                return;
            }

            if (SdkCore.sessionToken == null) {
                running = false;
                stopSelf();
                return;
            }

            if (SdkCore.apiClient == null) {
                running = false;
                stopSelf();
                return;
            }

            if (chatCallback == null) {
                running = false;
                stopSelf();
                return;
            }

            //wait for connection or prompt after timeout
            boolean connected =  SdkHelpers.isNetworkConnected(getApplicationContext());

            // Timeout counts from the first failed connection check. With the defaults (15 s wait,
            // 180 s limit) the checks fall at 15, 30 … 180 s, and the strict > fires at about 195
            // s. The check runs before the fresh connection result is used.
            if (noConnectionSince != -1 && System.currentTimeMillis() - noConnectionSince > noConnectionTimeoutSeconds * 1000) {

                if(chatCallback != null) {
                    // UI calls are posted to the view's handler so they run there rather than on
                    // this polling thread.
                    chatCallback.bodyView.getHandler().post(new Runnable() {
                        public void run() {
                            chatCallback.showNoConnection();
                        }
                    });
                }

                running = false;
                stopSelf();
                return;
            }

            if (!connected) {

                if(noConnectionSince == -1) {
                    noConnectionSince = System.currentTimeMillis();
                }

                try {
                    Thread.sleep(noConnectionWaitSeconds * 1000);
                } catch (Exception e) {
                }

                continue;
            }

            // A connected pass ends the outage, so a later outage restarts its own timer.
            noConnectionSince = -1;

            //poll the action
            long start = System.currentTimeMillis();

            if(action == null) {
                continue;
            }

            // Every field of the action's data becomes a POST parameter. If the conversion throws,
            // the request goes out with whatever was copied, possibly nothing.
            HashMap<String, Object> params = new HashMap<>();
            try {
                //use all data fields as params
                params.putAll(JsonUtils.toMap(action.data));
            } catch (Exception e) {
            }

            SdkLogger.logInfo(this, " sending poll request with params: " + params);
            Pair<Boolean, Object> responsePair = SdkCore.apiClient.makeApiCall(ApiClient.HttpMethod.POST, action.value, params, false);

            SdkLogger.logInfo(this, responsePair.first + " response time: " + (System.currentTimeMillis() - start));

            // The API call can block for a long time. If the service was stopped meanwhile, the
            // loop exits here without touching the screen.
            if (!running) {
                SdkLogger.logWarning(this,"shouldRun=false, exiting! ");
                return;
            }

            if (responsePair.first) {

                final ActionEvent event = new ActionEvent(chatCallback.bodyView, responsePair.second);

                // A chatPollingStop action stops the service, but the rest of this response is
                // still counted and posted. The loop then ends at its while check.
                for(Action action : event.actions) {
                    if(action.type.equals("chatPollingStop")) {
                        running = false;
                        stopSelf();
                    }
                }

                SdkLogger.logInfo(this, " response success, received " + event.fields.size() + " fields");

                // Any response that carries fields resets the no-response timer. An empty success
                // or a failed call starts it, or keeps it running.
                if (event.fields.size() > 0) {
                    noResponseSince = -1;
                    elapsedNoResponse = -1;
                } else {

                    if(noResponseSince == -1) {
                        noResponseSince = System.currentTimeMillis();
                    }
                    elapsedNoResponse = System.currentTimeMillis() - noResponseSince;

                }

                if(chatCallback != null) {
                    chatCallback.bodyView.getHandler().post(new Runnable() {
                        public void run() {
                            chatCallback.handleActionEvent(event);
                        }
                    });
                }

            } else {

                SdkLogger.logError(this, " response FAILED: " + responsePair.second);

                if(noResponseSince == -1) {
                    noResponseSince = System.currentTimeMillis();
                }

                try {
                    // After a failed call, the loop waits the same interval used for a lost
                    // connection before polling again.
                    Thread.sleep(noConnectionWaitSeconds * 1000);
                } catch (Exception e) {
                }

                elapsedNoResponse = System.currentTimeMillis() - noResponseSince;
            }

            SdkLogger.logInfo(this, " elapsedNoResponse: " + elapsedNoResponse);

            // With the default 300 s limit, the screen is told there is no response once empty or
            // failed polls have lasted more than 300 000 ms since the first of them.
            if(elapsedNoResponse != -1 && elapsedNoResponse > noResponseTimeoutSeconds * 1000) {

                if(chatCallback != null) {
                    chatCallback.bodyView.getHandler().post(new Runnable() {
                        public void run() {
                            chatCallback.showNoResponse();
                        }
                    });
                }

                running = false;
                stopSelf();
                return;
            }

        }
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkLogger.logInfo(this," chat polling service stopped");
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent or an extra that is not valid JSON yields START_NOT_STICKY, and nothing is
        // configured or started.
        if (intent == null)
            return START_NOT_STICKY;

        String json = intent.getStringExtra(EXTRA_JSON);

        JSONObject js = null;
        try {
            js = new JSONObject(json);
        } catch (JSONException e) {
        }

        if(js == null)
            return START_NOT_STICKY;

        // Interval values are in seconds. The loop multiplies them by 1000 to get milliseconds.
        noConnectionWaitSeconds = js.optInt("interval_no_connection_wait", 15);
        noResponseTimeoutSeconds = js.optInt("interval_no_response_timeout", 300);
        noConnectionTimeoutSeconds = js.optInt("interval_no_connection_timeout", 180);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String notifText = js.optString("notification_chat_in_progress",null);
            Notification notification = SdkHelpers.buildNotification(getApplicationContext(), "NOTIFICATION_CHANNEL_ID_USER_SESSION",  notifText);
            // On Android O and later the service is promoted to foreground with notification id 3,
            // using the optional chat-in-progress text.
            startForeground(3, notification);
        }

        JSONObject jAction = js.optJSONObject("action");
        action = ScreenLoader.parseAction(jAction);

        SdkLogger.logInfo(this," chat polling service started, action: " + action);

        // Thread.start throws IllegalThreadStateException on an already started thread. A repeated
        // start command is therefore only logged, while its new intervals and action still replace
        // the old ones.
        try {
            pollingThread.start();
        } catch (IllegalThreadStateException e) {
            SdkLogger.logError(this, " worker thread already started. ");
        }

        return START_STICKY;
    }
}
