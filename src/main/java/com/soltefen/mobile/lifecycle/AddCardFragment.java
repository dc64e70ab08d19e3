package com.soltefen.mobile.lifecycle;

/**
 * A flow that is started once; returns whether it started.
 */
public interface AddCardFragment {
    boolean markStarted();
}
