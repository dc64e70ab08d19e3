package com.soltefen.mobile.task;

/**
 * Ends the app when the SDK's crash handling cannot finish on its own.
 */
public interface DeviceMonitor {
    void terminate();
}
