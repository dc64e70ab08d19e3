package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

/**
 * Header image that paints its bitmap repeated down the view; the scroll offset shifts the tiles
 * down by the scrolled amount so the image keeps its place while the content scrolls under it.
 */
public final class TiledBitmapView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private int scrollOffset;

    public TiledBitmapView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT));
        } else {
            paint.setShader(null);
        }
        invalidate();
    }

    public void setScrollOffset(int scrollOffset) {
        if (this.scrollOffset != scrollOffset) {
            this.scrollOffset = scrollOffset;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled() || paint.getShader() == null) {
            return;
        }
        matrix.reset();
        if (bitmap.getWidth() > 0 && getWidth() > 0) {
            float scale = (float) getWidth() / bitmap.getWidth();
            matrix.setScale(scale, scale);
        }
        matrix.postTranslate(0, scrollOffset);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
