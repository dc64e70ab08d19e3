package com.soltefen.mobile.hooking;

import android.app.Activity;
import android.view.View;

/**
 * The window root a window-callback hook records for.
 */
public interface HookTarget {

    View getRootView();

    Activity getActivity();
}
