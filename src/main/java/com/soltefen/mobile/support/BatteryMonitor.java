/*
 * Reports the battery charge as a fraction from 0 to 1, or -1 when it cannot be read.
 * getBatteryLevel keeps the last reading and queries the system again only when more than
 * REFRESH_INTERVAL_MS has passed since lastUpdate. setLastUpdate moves that point to force or
 * delay the next query. The context is held only through a WeakReference.
 */
package com.soltefen.mobile.support;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.lang.ref.WeakReference;

public class BatteryMonitor {

    public static final Logger LOG = LogFactory.getLogger(BatteryMonitor.class);
    public static final int UNKNOWN_LEVEL = -1;
    public static final int REFRESH_INTERVAL_MS = 60_000;
    public WeakReference<Context> contextRef;
    /**
     * Starting at 0 makes the first getBatteryLevel call query, because the current time is far
     * more than a minute past 0.
     */
    public long lastUpdate = 0;
    public float batteryLevel = UNKNOWN_LEVEL;

    public BatteryMonitor(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public float getBatteryLevel() {
        long now = System.currentTimeMillis();
        // Example: with lastUpdate at 1_000_000, a call at 1_050_000 returns the cached value and
        // a call at 1_061_000 queries again. lastUpdate is set before the query, so a -1 result is
        // also kept for a minute.
        if (now - lastUpdate > REFRESH_INTERVAL_MS) {
            lastUpdate = now;
            batteryLevel = queryBatteryLevel();
            LOG.log('d', "Battery level %f", batteryLevel);
        }

        return batteryLevel;
    }

    public final float queryBatteryLevel() {
        Context context = contextRef.get();
        // Never hold strong reference to context!!!
        if (context != null) {
            IntentFilter logFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // With a null receiver, registerReceiver registers nothing and returns the current
            // sticky battery-changed intent, or null.
            Intent batteryState = context.registerReceiver(null, logFilter);
            if (batteryState != null) {
                int level = batteryState.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryState.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level != -1 && scale != -1) {
                    // Example: level 45 with scale 100 gives 0.45.
                    return level / (float) scale;
                }
            }
        }
        return UNKNOWN_LEVEL;
    }

    @Exposed
    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
