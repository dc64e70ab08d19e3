package com.soltefen.mobile.clickmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.lifecycle.ServiceBinding;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.PixelData;
import com.soltefen.mobile.screenshot.ScreenshotListener;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Converter;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.view2.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Owns the reusable capture bitmap and masking canvas, and returns a new CanvasDrawer over them
 * from each prepareCanvas call.
 */
public class ScreenshotRenderer implements ServiceBinding.Listener {

    public static final Logger LOG = LogFactory.getLogger(ScreenshotRenderer.class);

    public final ScreenshotListener listener;
    public Bitmap.Config bitmapConfig;

    /**
     * Any binding update drops the bitmap and canvas, so the next prepareCanvas builds them again.
     */
    @Override
    public void onUpdate(Object value, int guardKey) {
        reset();
    }

    public static class RenderState {
        //fillPaint is orange
        public Paint fillPaint;
        //blackPaint is used by fillRects
        public Paint blackPaint;
        //whitePaint is used by maskRects
        public Paint whitePaint;
        public Paint dimPaint;
        public Paint borderPaint;
        // render scale; the bitmap is created at 1/scale of the requested size
        public int scale = 1;
        @Exposed
        //scaleX holds a ratio number between capture width and screenshot width
        public float scaleX = 1f;
        @Exposed
        //scaleY holds a ratio number between capture height and screenshot height
        public float scaleY = 1f;
        @Exposed
        public int width = 1, height = 1;
        @Exposed
        public MaskingCanvas controller;
        @Exposed
        public Bitmap bitmap;
        @Exposed
        // Map of the hashes of texts to unmask and their visibility flags
        public Map<Integer, VisibilityFlags> unmaskViews;

        /**
         * Recycles the bitmap and drops the canvas and unmask map, so matchesConfig fails until
         * prepareCanvas runs again. The paints are kept.
         */
        public void reset(){
            if(bitmap != null){
                bitmap.recycle();
                bitmap = null;
            }
            scaleY = 1;
            scaleX = 1;
            height = 1;
            width = 1;
            controller = null;
            if(unmaskViews != null){
                unmaskViews.clear();
                unmaskViews = null;
            }
        }
    }

    @Exposed
    public RenderState state = new RenderState();

    /**
     * An Output Stream that allow you to access the internal memory buffer
     * without copying it.
     */
    public static class PixelOutputStream extends ByteArrayOutputStream {

        @Override
        public synchronized byte[] toByteArray() {
            // Returns the internal buffer itself, which is usually longer than the data written,
            // so callers must read only getCount() bytes of it.
            return buf;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * Draws views, masks and dims onto the prepared bitmap through the masking canvas,
     * and converts or compresses the resulting bitmap.
     */
    public class CanvasDrawer implements MaskingProcessor.MaskRegions {
        public CanvasDrawer applyDim(float actualDim) {
            // The argument is the brightness to keep, so 1 or more draws nothing. For example, 0.6
            // gives an alpha of round(255 * 0.4) = 102.
            float dim = 1f - actualDim;

            if (dim > 0f) {
                state.dimPaint.setAlpha(Math.round(255f * dim));
                // Paints the dim colour over the whole canvas, so it darkens whatever has already
                // been drawn.
                state.controller.drawPaint(state.dimPaint);
            }
            return this;
        }

        /**********************Capture Core functionalities**************************/

        /**
         * Draws the view onto the masking canvas, scaled to the bitmap size.
         * @param view root view to start drawing from.
         * @return canvas drawer after draw of canvas.
         */
        public CanvasDrawer drawViewFully(View view) {
            drawViewOnCanvas(view, state.controller);
            return this;
        }

        /**
         * Replaces the stored text hashes with those of the given snapshots' non-empty texts.
         * @param textsCsv snapshots whose texts are to be unmasked.
         */
        public void setTextKeys(Collection<ViewSnapshot> textsCsv) {
            // Throws if prepareCanvas has not created the map yet, or if reset has set it back to
            // null.
            state.unmaskViews.clear();
            if(!CollectionUtils.isEmpty(textsCsv)){
                for(ViewSnapshot snapshot : textsCsv){
                    // Empty and null texts are skipped. Texts that differ only in case share a
                    // key, and the later snapshot's flags win.
                    if(!TextUtils.isEmpty(snapshot.getText())) {
                        state.unmaskViews.put(ViewUtils.hashLowerCase(snapshot.getText().toCharArray()), snapshot.getFlags());
                    }
                }
            }
        }

        /**
         * @return bitmap height
         */
        public int getHeight() {
            return state.bitmap.getHeight();
        }

        /**
         * @return bitmap width
         */
        public int getWidth() {
            return state.bitmap.getWidth();
        }

        /**
         * Passes the output bitmap to the given converter.
         * @throws Exception exception when converting data
         */
        public void convertBitmap(Converter<Bitmap, Void> visitor) throws Exception {
            if (visitor != null) {
                final long start = System.currentTimeMillis();
                // The save is only used to check the canvas depth. A depth above one means an
                // earlier save was never restored, so drawing onto this bitmap is refused.
                int save = state.controller.save();
                if (save > 1) {
                    throw new RuntimeException("canvas state unexpected");
                }
                visitor.apply(state.bitmap);
                LOG.log('d', "TIME ON UI THREAD %d",  (System.currentTimeMillis() - start));
            }
        }

        /**
         * Compresses the bitmap as JPEG.
         * @return compressed bitmap bytes.
         */
        public PixelData compress(int quality) {
            PixelOutputStream pixelOutputStream = new PixelOutputStream();
            try {
                state.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, pixelOutputStream);
                // Passes the length with the buffer because the buffer usually has spare bytes at
                // its end.
                return new PixelData(pixelOutputStream.toByteArray(), pixelOutputStream.getCount());
            } finally {
                try {
                    pixelOutputStream.close();
                } catch (IOException e) {
                    LOG.log('e', "exception when trying to close pixels compression stream", e);
                }
            }
        }

        /**
         * Draws the view translated to its screen bounds.
         * @param view view to draw at its location.
         * @return canvas drawer.
         */
        public CanvasDrawer drawViewAtRect(View view) {
            Rect viewRect = ViewUtils.getScreenBounds(view);
            float x = viewRect.left;
            float y = viewRect.top;

            // Starts at -1 so the finally block does not restore when save() itself threw.
            int save = -1;
            try {
                save = state.controller.save();
                state.controller.translate(x, y);

                view.draw(state.controller);
            } finally {
                // Restoring to the saved count undoes the translation even if the view's draw
                // throws.
                if (save >= 0) {
                    state.controller.restoreToCount(save);
                }
            }
            return this;
        }

        /**
         * Clears the masking canvas thread flags, leaves per thread mode and restores the canvas.
         */
        public void restoreCanvas(){
            if(state.controller != null) {
                state.controller.clearThreadFlags();
                state.controller.setPerThreadMode(false);
                // Undoes the save left behind by drawViewOnCanvas or convertBitmap, which puts the
                // canvas back at depth one.
                state.controller.restore();
            }
        }

        /**
         * Passes the flags of the views to unmask to the masking canvas.
         * @param threadFlags flags of the views to unmask
         */
        public void unmaskViews(Map<Integer, VisibilityFlags> threadFlags){
            MaskingCanvas canvas = state.controller;
            if(canvas == null){
                LOG.log('e', "Attempting to pass unmasked asterisks texts" +
                        " on maskingCanvas that is null! action stopped");
                return;
            }
            // Per-thread mode is turned on even when the map is empty, and restoreCanvas turns it
            // off again.
            canvas.setPerThreadMode(true);
            if(!CollectionUtils.isMapEmpty(threadFlags)) {
                LOG.log('d', "unMaskViewsMap amount: %s to be unmasked in Canvas",
                        threadFlags.size());
                canvas = state.controller;
                if(canvas != null){
                    canvas.setThreadFlags(threadFlags);
                }else{
                    LOG.log('e', "attempting to add unMaskViewsMap to maskingCanvas null!");
                }
            }
        }

        /************************Capture Core functionalities end*************************/

        //********drawer methods*********/
        public CanvasDrawer drawViewAt(Point location, View view) {
            if (location != null) {
                int save = -1;
                try {
                    save = state.controller.save();
                    state.controller.translate(location.x, location.y);
                    view.draw(state.controller);
                } finally {
                    // When save() throws, save is still -1 here and this is called with -1.
                    state.controller.restoreToCount(save);
                }
            }
            return this;
        }

        public CanvasDrawer maskRects(Iterable<Rect> rects) {
            // The zeros turn scaling off, so the rects are drawn in the canvas's current
            // coordinates.
            return maskRectsScaled(rects, false, 0, 0);
        }

        public CanvasDrawer maskRectsScaled(Iterable<Rect> rects, boolean scale, int bitmapHeight, int bitmapWidth) {
            return drawRectsWith(rects, state.whitePaint,scale, bitmapHeight, bitmapWidth);
        }

        public CanvasDrawer fillRects(Iterable<Rect> rects) {
            return fillRectsScaled(rects, false, 0, 0);
        }

        /**
         * Rects reported by the Compose engine are filled like any other masked rects.
         */
        @Override
        public void addRects(ArrayList<Rect> rects) {
            fillRects(rects);
        }

        public final CanvasDrawer drawRectsWith(Iterable<Rect> rects, Paint paint, boolean scale, int bitmapHeight, int bitmapWidth) {
            if (rects == null) {
                return this;
            }
            // The scale is never undone here, so it adds to any scale already on the canvas and to
            // later scaled calls. For example, a 540-pixel-wide bitmap with bitmapWidth 1080
            // multiplies x by 0.5.
            if (scale && bitmapHeight > 0 && bitmapWidth > 0) {
                float scaleX = (float) getWidth() / bitmapWidth;
                float scaleY = (float) getHeight() / bitmapHeight;
                state.controller.scale(scaleX, scaleY);
            }
            for (Rect rect : rects) {
                state.controller.drawRect(rect, paint);
            }
            return this;
        }

        public CanvasDrawer fillRectsScaled(Iterable<Rect> rects, boolean scale, int bitmapHeight, int bitmapWidth) {
            return drawRectsWith(rects, state.blackPaint, scale, bitmapHeight, bitmapWidth);
        }

        public final void drawViewOnCanvas(View view, Canvas canvas) {
            long start = System.currentTimeMillis();
            // This save is left open so the scale stays in effect. restoreCanvas must run before
            // the next draw, otherwise the depth check throws.
            int save = canvas.save();
            if (save > 1) {
                throw new RuntimeException("canvas state unexpected");
            }

            // The view is laid out at full size, so it is scaled down to fit the smaller bitmap.
            canvas.scale(state.scaleX, state.scaleY);
            view.draw(canvas);

            LOG.log('d', "TIME ON UI THREAD %d", (System.currentTimeMillis() - start));
        }

    }

    /**
     * Prepares the bitmap and masking canvas for the given size, config and scale,
     * reusing them when they still match.
     * @return custom canvas drawer
     */
    public CanvasDrawer prepareCanvas(int width, int height, Bitmap.Config bitmapType, int bitmapScale, boolean withUnMaskedTextSupport){
        // swapped dimensions reset the current state
        if(state.width == height && state.height == width){
            // A rotation swaps width and height, and reset() recycles the bitmap so the size check
            // below rebuilds it.
            reset();
        }
        // A new size, config or scale builds a new bitmap and canvas.
        if(!matchesConfig(bitmapType, bitmapScale) || state.width != width || state.height != height){
            bitmapConfig = bitmapType;
            state.width = width;
            state.height = height;
            state.scale = bitmapScale;
            state.scaleX = 1;
            state.scaleY = 1;
            if(bitmapScale > 1){
                // For example, 1080x1920 at scale 2 gives a 540x960 bitmap and scaleX = scaleY =
                // 0.5. Integer division drops any remainder.
                width /= bitmapScale;
                height /= bitmapScale;
                state.scaleX = (float) width/state.width;
                state.scaleY = (float) height/state.height;
            }
            state.bitmap = Bitmap.createBitmap(width,height,bitmapConfig);
            state.unmaskViews = new HashMap<>();
            // The canvas shares the same map object that setTextKeys fills later, so the two must
            // stay the same instance.
            state.controller = new MaskingCanvas(state.unmaskViews, state.bitmap, withUnMaskedTextSupport);
        }
        return new CanvasDrawer();
    }

    /**
     * The current bitmap can be reused when:
     * 1. the bitmap config equals the previous one.
     * 2. the masking canvas exists.
     * 3. the bitmap exists and was not recycled.
     * 4. the bitmap is mutable.
     * 5. the capture scale is unchanged.
     * @param renderedConfig - Bitmap.Config type.
     * @param scale - scale of captured bitmap.
     * @return true if all requirements are met.
     */
    public boolean matchesConfig(Bitmap.Config renderedConfig, int scale){
        // This also fails after reset(), which recycles the bitmap and sets bitmap and controller
        // to null.
        return bitmapConfig != null && bitmapConfig.equals(renderedConfig) &&
                state.bitmap != null && state.controller != null &&
                !state.bitmap.isRecycled() && state.bitmap.isMutable() &&
                state.scale == scale;
    }

    /**
     * ctor.
     * @param listener notified whenever the render state is reset.
     */
    public ScreenshotRenderer(ScreenshotListener listener) {
        this.listener = listener;
        state.fillPaint = new Paint();
        state.fillPaint.setColor(Color.rgb(255, 153, 0));
        state.borderPaint = new Paint();
        state.borderPaint.setColor(Color.rgb(255, 153, 0));
        state.borderPaint.setStyle(Paint.Style.STROKE);
        state.borderPaint.setStrokeWidth(15f);
        state.borderPaint.setPathEffect(new DashPathEffect(new float[]{30, 30}, 0));
        state.blackPaint = new Paint();
        state.whitePaint = new Paint();
        state.blackPaint.setColor(Color.BLACK);
        state.whitePaint.setColor(Color.WHITE);
        state.dimPaint = new Paint();
        // The default dim alpha is 102, about 40% black. applyDim replaces this alpha on every
        // call.
        state.dimPaint.setARGB(Math.round(255f * 0.4f), 0, 0, 0);
    }

    /**
     * Resets the render state (bitmap, scales, masking canvas, unmask map)
     * and notifies the listener.
     */
    public void reset(){
        state.reset();
        // The listener is told about every reset, including the one caused by a rotation in
        // prepareCanvas.
        listener.onReset();
    }
}
