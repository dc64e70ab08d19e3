package com.soltefen.mobile.task;

import android.content.Context;
import android.os.Process;

/**
 * Ends the app's process.
 */
public class DeviceMonitorImpl implements DeviceMonitor {

    public final Context context;

    public DeviceMonitorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void terminate() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }
}
