/*
 * AppCompat checked text view that applies a font from its XML attributes as it is built; it has
 * only the attribute constructor.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import app.ui.SdkHelpers;

public final class TDCheckedTextView extends AppCompatCheckedTextView {
    public TDCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SdkHelpers.applyFontFromAttributes(context, this, attrs);
    }
}
