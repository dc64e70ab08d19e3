/*
 * Contract for supplying a display label string for an integer index.
 */
package com.gardafen.members.sdk.views;

public interface IndexLabelProvider {
    public String getLabelForIndex(int index);
}
