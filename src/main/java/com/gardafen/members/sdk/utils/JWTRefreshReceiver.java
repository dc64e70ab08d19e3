/*
 * For each broadcast below Android 8.0 (API 26), starts JWTRefreshService while holding a wake
 * lock.
 */
package com.gardafen.members.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.legacy.content.WakefulBroadcastReceiver;

public final class JWTRefreshReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            return;
        Intent serviceIntent = new Intent(context, JWTRefreshService.class);
        // The service must call completeWakefulIntent to release the wake lock.
        startWakefulService(context, serviceIntent);
    }
}
