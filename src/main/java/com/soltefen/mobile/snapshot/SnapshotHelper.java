package com.soltefen.mobile.snapshot;

import com.soltefen.mobile.threading.UiThreadExecutor;

/**
 * Classifies the device for snapshot timing: a device with more than two cores counts as active
 * (fast), so short waits are used on it.
 */
public class SnapshotHelper implements UiThreadExecutor.DeviceClassifier {

    public static final int FAST_DEVICE_CORES = 2;

    @Override
    public boolean isActive() {
        return Runtime.getRuntime().availableProcessors() > FAST_DEVICE_CORES;
    }
}
