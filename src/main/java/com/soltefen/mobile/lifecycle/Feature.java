/*
 * Feature switches, each carrying a fixed integer threshold given per constant and read back
 * through getThreshold.
 */
package com.soltefen.mobile.lifecycle;

public enum Feature {

    rawCapture(0),
    contentCapture(0),
    okhttpCapture(0),
    cpuProfiling(100),
    persistence(100),
    anrDetection(0),
    locationReporting(100),
    uploadByIds(0),
    batchReporting(0),
    clickmap(20),
    performanceThresholds(100),
    screenDepth(100),
    threadExecutor(0),
    maskingInfo(0);

    /**
     * The constants use the values 0, 20 and 100.
     */
    public final int threshold;

    Feature(int threshold) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }
}
