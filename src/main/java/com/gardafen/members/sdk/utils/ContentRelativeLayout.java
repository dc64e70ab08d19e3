/*
 * Draws a RelativeLayout normally and, after its attached TextureView reports it is ready, draws
 * the same content a second time into that view's render canvas, scaled to the canvas height.
 * attachTextureView supplies the view and activity first. The ready listener then sets
 * textureReady on the UI thread and invalidates, and the next draw makes one copy and clears the
 * flag.
 */
package com.gardafen.members.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class ContentRelativeLayout extends RelativeLayout {
    private TextureView textureView;

    private Activity activity;

    public boolean textureReady;

    public ContentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip draw() by default; clearing this flag lets the draw override below run.
        this.setWillNotDraw(false);
    }

    public ContentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
    }

    public void attachTextureView(TextureView textureView, Activity activity) {
        this.textureView = textureView;
        this.activity = activity;
        this.textureView.setOnTextureViewReadyListener(new TextureView.TextureListener() {
            @Override
            public void onTextureViewReady() {
                // With no handler, meaning the layout is not attached to a window, the ready
                // signal is dropped and no copy is made.
                if (ContentRelativeLayout.this.getHandler() != null)
                    ContentRelativeLayout.this.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ContentRelativeLayout.this.textureReady = true;
                            ContentRelativeLayout.this.invalidate();
                        }
                    });
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Mirror this layout's content onto the texture view's canvas, scaled to its size.
        if (this.activity != null && this.textureReady && this.textureView != null && !this.textureView.isStopped()) {
            Canvas textureCanvas = this.textureView.lockRenderCanvas();
            if (textureCanvas != null) {
                // Example: a texture canvas 540 high, a layout canvas 1080 high and a scale-down
                // of 1 give a scale of 0.5.
                float scale = (float) textureCanvas.getHeight() / canvas.getHeight() / this.textureView.getScaleDown();
                if (scale != 1.0F)
                    textureCanvas.scale(scale, scale);
                textureCanvas.drawColor(Color.WHITE);
                super.draw(textureCanvas);
                // The region passed on is the layout size times scale, rounded up: a width of 721
                // at 0.5 gives 361.
                this.textureView.unlockCanvas((int)Math.ceil((canvas.getWidth() * scale)), (int)Math.ceil((canvas.getHeight() * scale)));
            }
            // Cleared even when no canvas could be locked, so each ready signal yields at most one
            // copy.
            this.textureReady = false;
        }
    }
}
