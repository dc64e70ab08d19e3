/*
 * Service that repeatedly asks the API for the status of the user's consultation on a background
 * thread and broadcasts each result locally as "consult_status_intent". When no session is active,
 * the main activity is not resumed and the status is new, it records the consultation id and,
 * outside SDK mode, posts a notification. The loop stops on a Completed or Cancelled status, on
 * missing SDK state, or once background polling exceeds a time limit from preferences. The poll
 * delay depends on whether the app is in the foreground, and it is stretched by a backoff
 * coefficient after a failed call. Timing values are read from AppPreferences on every pass.
 */
package com.gardafen.members.sdk.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.support.StringIds;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import api.ApiClient;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import threading.BackgroundRunner;

public final class WaitingRoomPollingService extends Service {

    /**
     * Static and written by the polling thread. It keeps -1 until a reportable status other than
     * Cancelled or Completed arrives.
     */
    public static int consultationId = -1;
    private AppPreferences userSession = AppPreferences.Companion.getInstance();
    private volatile boolean running = true;

    /**
     * Created while the service is constructed and started in onCreate. It ends when running is
     * false, on a terminal status, or at any of the stop checks.
     */
    private Thread pollingThread = BackgroundRunner.Companion.startThread(new Runnable() {
        @Override
        public void run() {
            while (running) {

                // The delay is recomputed on each pass, so a backoff only stretches the single
                // sleep that follows a failed call.
                long pollDelay = getCurrentPollDelay();

                if(SdkCore.trackingHelper == null) {
                    stopSelf();
                    return;
                }

                SdkLogger.logInfo(this,"WaitingRoomPollingService polling: ApiInstance.videoConsultRunning: " + SdkCore.isUserSessionActive);
                if (SdkCore.sessionToken == null) {
                    WaitingRoomPollingService.this.stopSelf();
                    return;
                }
                // The client is rebuilt from the current session token on every pass, so a changed
                // token is picked up.
                SdkCore.apiClient = ApiClient.getInstance(getApplicationContext(), SdkCore.sessionToken);

                String consultId = "" + userSession.getConsultId();

                // In SDK mode, a recorded error code other than -1 is polled in place of the
                // stored consult id.
                if(SdkHelpers.isSdkMode() && SdkCore.lastErrorCode != -1) {
                    consultId = "" + SdkCore.lastErrorCode;
                }

                SdkLogger.logInfo(this,"WaitingRoomPollingService polling for consult_id: " + consultId);

                ApiClient apiClient = SdkCore.apiClient;
                if (apiClient == null) {
                    WaitingRoomPollingService.this.stopSelf();
                    return;
                }

                JSONObject consultationStatus = apiClient.getConsultStatus(consultId);
                SdkLogger.logInfo(this,"WaitingRoomPollingService response: " + consultationStatus);

                if (consultationStatus != null) {
                    Intent statusIntent = new Intent("consult_status_intent");
                    String status = consultationStatus.optString("consult_status");
                    String statusText = consultationStatus.optString("status_text");
                    String messageText = consultationStatus.optString("message_text");
                    String doctorName = consultationStatus.optString("provider_title");
                    int mainId = consultationStatus.optInt("consultation_id");
                    SdkLogger.logInfo(this,"WaitingRoomPollingService consultStatus: " + status);
                    statusIntent.putExtra("status_text", statusText);
                    statusIntent.putExtra("consultation_id", mainId);
                    statusIntent.putExtra("provider_title", doctorName);
                    statusIntent.putExtra("member_id", consultationStatus.optInt("member_id"));
                    statusIntent.putExtra("consult_status", status);
                    //react only when no session is active, the main activity isn't resumed and the status changed
                    if (!SdkCore.isUserSessionActive && !MainActivity.isResumed && !status.equalsIgnoreCase("Requested") && !status.equalsIgnoreCase(userSession.getConsultStatus())) {
                        //store new consultation ID if not finished/cancelled
                        if(!status.equalsIgnoreCase("Cancelled") && !status.equalsIgnoreCase("Completed")) {
                            consultationId = mainId;
                        }
                        //sdk doesn't publish notifications
                        if (!SdkHelpers.isSdkMode()) {
                            SdkLogger.logInfo(this,"WaitingRoomPollingService setting notification...");
                            // The message text is preferred, and the status text is used when the
                            // message text is empty.
                            String text = "";
                            if (!messageText.isEmpty()) {
                                text = messageText;
                            } else {
                                text = statusText;
                            }
                            Context ctx = getApplicationContext();
                            try {
                                // The notification opens the class looked up by name. A lookup or
                                // creation failure is swallowed, and the status is still stored
                                // below.
                                Class clz = Class.forName("com.gardafen.members.AppMainActivity");
                                Notification notification = SdkCore.appCallbacks.createNotification(getString(StringIds.notification_title), text, ctx, clz, null, false, "NOTIFICATION_CHANNEL_ID_GENERAL");
                                NotificationManager manager = (NotificationManager)
                                        getSystemService(NOTIFICATION_SERVICE);
                                manager.notify(1, notification);
                            } catch(Exception e) {
                            }

                            userSession.setConsultStatus(status);
                        }
                    }
                    // The broadcast is sent for every non-null response, whether or not a
                    // notification was shown.
                    LocalBroadcastManager.getInstance(WaitingRoomPollingService.this.getApplicationContext()).sendBroadcast(statusIntent);
                    if (status.equalsIgnoreCase("Completed") || status.equalsIgnoreCase("Cancelled")) {
                        WaitingRoomPollingService.this.stopSelf();
                        return;
                    }
                } else {
                    //increase current poll delay
                    pollDelay = (long) (pollDelay * getBackoffCoefficient());
                    SdkLogger.logInfo(this,"api call failure, polling delay: " + pollDelay + ", coeff: " + getBackoffCoefficient());
                }

                // While a session is active, the start stamp keeps moving forward, so the time
                // limit measures only polling done outside a session.
                if (SdkCore.isUserSessionActive) {
                    userSession.setWaitingRoomPollingStart(System.currentTimeMillis());
                } else {
                    long polling = System.currentTimeMillis() - userSession.getWaitingRoomPollingStart();
                    SdkLogger.logInfo(this,"WaitingRoomPollingService: polling for " + ((((float) polling) / 1000) / 60) + " minutes");
                    // For example, a limit of 30 minutes is 1 800 000 ms, and polling stops on the
                    // first pass past that.
                    if (polling > getTimeLimit()) {
                        SdkLogger.logInfo(this,"WaitingRoomPollingService stopped polling over time limit");
                        WaitingRoomPollingService.this.stopSelf();
                        return;
                    }
                }
                try {
                    Thread.sleep(pollDelay);
                } catch (Exception e) {
                }
            }
        }
    }, "waitingRoomPolling" );

    /**
     * Dynamically adjust polling frequency based on activity state
     */
    private long getCurrentPollDelay()
    {
        // Foreground delay applies while the main activity is resumed or a session is active. Both
        // values are converted from seconds to milliseconds.
        if(MainActivity.isResumed || SdkCore.isUserSessionActive)
        {
            return getVideoPollDelay();
        }
        else
        {
            return getNormalPollDelay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop sees the flag only at its next while check, after any current call or sleep has
        // finished.
        running = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The intent is ignored, because all settings come from preferences and the thread is
        // started in onCreate.
        return START_STICKY;
    }

    @Override
    public void onCreate() {

        pollingThread.start();
    }

    private long getTimeLimit() {
        // The stored limit is in minutes and is converted to milliseconds using long arithmetic.
        return userSession.getPollingMaxTime() * 1000L * 60L;
    }

    private long getNormalPollDelay() {
        return userSession.getPollingBackgroundDelay() * 1000L;
    }

    private float getBackoffCoefficient()
    {
        return userSession.getPollingFailureCoeff();
    }

    private long getVideoPollDelay()
    {
        return userSession.getPollingForegroundDelay() * 1000L;
    }
}
