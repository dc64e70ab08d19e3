/*
 * One-shot timer: elapsedMillis returns the milliseconds since the last start and clears it, so a
 * second call without a new start returns -1.
 */
package com.soltefen.mobile.support;

public class Stopwatch implements Timer {
    public long startTime = -1;

    @Override
    public long elapsedMillis() {
        if (startTime == -1) {
            return startTime;
        }
        long elapse = System.currentTimeMillis() - startTime;
        startTime = -1;
        return elapse;
    }

    @Override
    public void start() {
        startTime = System.currentTimeMillis();
    }
}
