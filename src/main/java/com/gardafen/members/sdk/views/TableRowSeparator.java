package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;

/**
 * The thin line between two rows of a list; the list screen gives it its colour, height and
 * margins. Its own type lets list code tell separators from rows.
 */
public class TableRowSeparator extends View {

    public TableRowSeparator(Context context) {
        super(context);
        // A separator is decoration only.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
