package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the header blur renderer: a plain view that draws a blurred copy of its source
 * image (or of what was painted into its canvas, see obtainCanvas/release) and shows the same
 * blurred bitmap in its companion image view. The blur is a down-scale then filtered up-scale;
 * each level halves the working size once more.
 */
public final class BlurView extends View {

    private static final int MAX_BLUR_LEVEL = 6;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dest = new Rect();

    private ImageView source;
    private ImageView companionImageView;
    private Bitmap sourceBitmap;
    private Bitmap blurred;
    private Canvas targetCanvas;
    private int blurLevel;
    private boolean closed;

    public BlurView(Context context) {
        super(context);
    }

    public void setSource(ImageView source) {
        this.source = source;
        sourceBitmap = null;
        updateBlur();
    }

    public void setCompanionImageView(ImageView companionImageView) {
        this.companionImageView = companionImageView;
        if (companionImageView != null && blurred != null) {
            companionImageView.setImageBitmap(blurred);
        }
    }

    public int getMaxBlurLevel() {
        return MAX_BLUR_LEVEL;
    }

    public void setBlurLevel(int level) {
        int clamped = Math.max(0, Math.min(MAX_BLUR_LEVEL, level));
        if (clamped != blurLevel || blurred == null) {
            blurLevel = clamped;
            updateBlur();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * A canvas the size of this view to paint the content to blur into, or null while the view
     * has no size yet. Call release() once painted.
     */
    public Canvas obtainCanvas() {
        if (closed || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        if (sourceBitmap == null || sourceBitmap.getWidth() != getWidth() || sourceBitmap.getHeight() != getHeight()
                || !sourceBitmap.isMutable()) {
            sourceBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        sourceBitmap.eraseColor(Color.TRANSPARENT);
        targetCanvas = new Canvas(sourceBitmap);
        return targetCanvas;
    }

    /** Ends painting into the canvas of obtainCanvas and blurs what was painted. */
    public void release() {
        targetCanvas = null;
        updateBlur();
    }

    private Bitmap currentSource() {
        if (sourceBitmap != null) {
            return sourceBitmap;
        }
        if (source != null) {
            Drawable drawable = source.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        }
        return null;
    }

    private void updateBlur() {
        Bitmap bitmap = currentSource();
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        int divisor = 1 << (blurLevel + 1);
        int width = Math.max(1, bitmap.getWidth() / divisor);
        int height = Math.max(1, bitmap.getHeight() / divisor);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
        blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        if (companionImageView != null) {
            companionImageView.setImageBitmap(blurred);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        closed = true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        closed = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurred != null) {
            dest.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, null, dest, paint);
        }
    }
}
