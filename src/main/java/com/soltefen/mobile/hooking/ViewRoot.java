package com.soltefen.mobile.hooking;

import android.view.View;

/**
 * A tracked window root.
 */
public interface ViewRoot extends HookTarget {

    /**
     * True when the other root stands for the same window.
     */
    boolean matches(ViewRoot other);

    View getView();
}
