package com.soltefen.mobile.lifecycle;

import com.soltefen.mobile.w.ConfigNode;

import java.util.Collection;

/**
 * Hears the outcome of loading the application configuration at startup.
 */
public interface ScheduledPaymentsScreen {

    void evaluate(ConfigNode config);

    void onFailure(Throwable error);

    /**
     * The configuration types (see ConfigNode#getType()) this listener is told of.
     */
    Collection<Integer> getFilterTypes();
}
