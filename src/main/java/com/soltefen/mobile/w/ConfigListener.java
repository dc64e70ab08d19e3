package com.soltefen.mobile.w;

import java.util.Collection;

/**
 * Receives each loaded configuration whose type (see {@link ConfigNode#getType()}) is one of the
 * supported ones.
 */
public interface ConfigListener {

    void configure(ConfigNode config);

    Collection<Integer> getSupportedEvents();
}
