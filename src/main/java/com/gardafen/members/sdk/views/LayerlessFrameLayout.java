/*
 * A FrameLayout whose setLayerType override ignores every request, so calls through that method
 * never change its layer type.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Paint;
import android.widget.FrameLayout;

public final class LayerlessFrameLayout extends FrameLayout {

    public LayerlessFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void setLayerType(int layerType, Paint paint) {

        // Block all layer types, regardless the value

    }
}
