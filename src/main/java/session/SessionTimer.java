package session;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;

import threading.BackgroundRunner;

/**
 * Watches the member's inactivity (SdkCore.lastEventTimestamp, which every request updates):
 * after WARNING_AFTER it sends "warning_timer_intent", after LOGOUT_AFTER it records the logout
 * time and sends "logout_timer_intent"; MainActivity's receivers warn or log out.
 */
public final class SessionTimer {

    public static final long WARNING_AFTER = 13L * 60L * 1000L;
    public static final long LOGOUT_AFTER = 15L * 60L * 1000L;
    private static final long TICK = 1000L;

    private final MainActivity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Thread thread;
    private volatile boolean paused = true;
    private long warnedFor = -1L;
    private long loggedOutFor = -1L;

    public SessionTimer(MainActivity activity) {
        this.activity = activity;
        this.thread = BackgroundRunner.INSTANCE.newThread(this::loop, "SessionTimer");
    }

    /** The timer's thread; MainActivity starts it in onCreate. */
    public Thread getThread() {
        return thread;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    private void loop() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(TICK);
            } catch (InterruptedException e) {
                return;
            }
            if (paused || SdkCore.currentUser == null || SdkCore.lastEventTimestamp <= 0L) {
                continue;
            }
            long last = SdkCore.lastEventTimestamp;
            long idle = System.currentTimeMillis() - last;
            if (idle >= LOGOUT_AFTER && loggedOutFor != last) {
                loggedOutFor = last;
                AppPreferences.Companion.getInstance().setLogoutTime(last + LOGOUT_AFTER);
                send("logout_timer_intent");
            } else if (idle >= WARNING_AFTER && warnedFor != last) {
                warnedFor = last;
                AppPreferences.Companion.getInstance().setLogoutTime(last + LOGOUT_AFTER);
                send("warning_timer_intent");
            }
        }
    }

    private void send(final String action) {
        mainHandler.post(() -> LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(action)));
    }
}
