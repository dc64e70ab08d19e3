/*
 * Declares a single method returning the implementer's views as a raw ArrayList.
 */
package com.gardafen.members.sdk.views;

import java.util.ArrayList;

public interface ViewListProvider {
    ArrayList getViews();
}
