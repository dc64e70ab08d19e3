package com.gardafen.members.sdk.utils;

import android.graphics.Canvas;

/**
 * A view that shows what another view draws into it: the drawing view locks its canvas, draws,
 * and unlocks it to post the frame; the listener hears when the view is ready for the next frame.
 */
public interface TextureView {

    /** The factor by which the view shows the posted frames smaller than they are drawn. */
    float getScaleDown();

    /** True once the view stopped rendering; nothing should be drawn into it then. */
    boolean isStopped();

    /** The canvas to draw the next frame into, or null while the view cannot take one. */
    Canvas lockRenderCanvas();

    /** Posts the frame drawn into the locked canvas, of the given width and height. */
    void unlockCanvas(int width, int height);

    void setOnTextureViewReadyListener(TextureListener listener);

    interface TextureListener {
        void onTextureViewReady();
    }
}
