/*
 * Callback interface whose one method, onRefresh, takes and returns nothing.
 */
package com.zalderen.bsca.cem.util;

public interface RefreshListener
{
    public void onRefresh();
}
