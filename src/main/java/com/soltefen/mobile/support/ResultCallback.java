/*
 * Receives a data value, a boolean flag and an exception together in one call.
 */
package com.soltefen.mobile.support;

public interface ResultCallback<DATA> {

    void onResult(DATA data, boolean b, Exception e);
}
