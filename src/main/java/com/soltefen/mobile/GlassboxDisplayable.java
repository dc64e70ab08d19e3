package com.soltefen.mobile;

/**
 * A screen (activity or fragment) that gives the name recordings show for it.
 */
public interface GlassboxDisplayable {
    String displayName();
}
