package com.soltefen.mobile.events;

import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.view2.ViewUtils;

/**
 * Wireframe record of one view: its class, identifier and screen bounds, taken when created.
 */
public class ViewEvent {

    public final String className;
    public final String id;
    public final Rect bounds;
    public final boolean textual;

    public ViewEvent(View view, String className, String id) {
        this.className = className;
        this.id = id;
        this.bounds = ViewUtils.getScreenBounds(view);
        this.textual = view instanceof android.widget.TextView;
    }

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public Rect getBounds() {
        return bounds;
    }

    @Override
    public String toString() {
        return className + "#" + id + " " + bounds.toShortString();
    }
}
