/*
 * Measures elapsed time: start marks a point, and elapsedMillis reports the milliseconds since it.
 */
package com.soltefen.mobile.support;

public interface Timer {

    long elapsedMillis();

    void start();
}
