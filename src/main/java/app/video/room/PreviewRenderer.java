package app.video.room;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.opentok.android.BaseVideoRenderer;

/**
 * Renderer of the member's own camera preview: a square tile that can be dragged around the
 * room. The video frames themselves are not drawn (plain stand-in for the video rendering); the
 * first frame moves the tile from the loading spinner (staticOffsets) to the bottom-right corner
 * and then tells the room, which shows its controls.
 */
final class PreviewRenderer extends BaseVideoRenderer {
    private static final float RENDER_SIZE_DP = 120.0f;

    /** Screen position of the spinner the preview grows out of: x, y. */
    float[] staticOffsets = new float[] { 0.0f, 0.0f };
    /** Runs when the member starts dragging the preview. */
    Runnable onTouchCallback;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable onFirstFrame;
    private final Logger logger;
    private final FrameLayout view;
    private final float renderSize;
    private final int touchSlop;
    private boolean expanded;
    private boolean firstFrameShown;
    private boolean released;

    PreviewRenderer(Context context, Runnable onFirstFrame, Logger logger) {
        this.onFirstFrame = onFirstFrame;
        this.logger = logger;
        this.renderSize = RENDER_SIZE_DP * context.getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.view = new FrameLayout(context);
        this.view.setId(View.generateViewId());
        this.view.setBackgroundColor(Color.BLACK);
        this.view.setLayoutParams(new FrameLayout.LayoutParams(Math.round(this.renderSize), Math.round(this.renderSize)));
        this.view.setOnTouchListener(new DragListener());
    }

    @Override
    public View getView() {
        return this.view;
    }

    @Override
    public void onFrame(Frame frame) {
        if (this.released || this.firstFrameShown) {
            return;
        }
        this.firstFrameShown = true;
        if (this.logger != null) {
            this.logger.log(Logger.LogLevel2.INFO, "Preview first frame " + frame.getWidth() + "x" + frame.getHeight());
        }
        this.mainHandler.post(this::showPreview);
    }

    float getRenderSize() {
        return this.renderSize;
    }

    boolean isExpanded() {
        return this.expanded;
    }

    void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** Stops taking frames and touches; the room is ending. */
    void release() {
        this.released = true;
        this.view.setOnTouchListener(null);
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    private void showPreview() {
        if (this.released) {
            return;
        }
        float half = this.renderSize / 2.0f;
        this.view.setTranslationX(this.staticOffsets[0] - half);
        this.view.setTranslationY(this.staticOffsets[1] - half);
        float targetX = 0.0f;
        float targetY = 0.0f;
        if (this.view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) this.view.getParent();
            targetX = Math.max(0.0f, parent.getWidth() - this.renderSize);
            targetY = Math.max(0.0f, parent.getHeight() - this.renderSize);
        }
        this.view.animate().translationX(targetX).translationY(targetY).setDuration(300L).withEndAction(() -> {
            if (!this.released && this.onFirstFrame != null) {
                this.onFirstFrame.run();
            }
        }).start();
    }

    /** Moves the tile with the finger, inside its parent; a tap is left to the click listener. */
    private final class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private float startX;
        private float startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    this.startX = v.getTranslationX();
                    this.startY = v.getTranslationY();
                    this.dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - this.downX;
                    float dy = event.getRawY() - this.downY;
                    if (!this.dragging && Math.hypot(dx, dy) > touchSlop) {
                        this.dragging = true;
                        if (onTouchCallback != null) {
                            onTouchCallback.run();
                        }
                    }
                    if (this.dragging) {
                        float x = this.startX + dx;
                        float y = this.startY + dy;
                        if (v.getParent() instanceof ViewGroup) {
                            ViewGroup parent = (ViewGroup) v.getParent();
                            x = Math.max(0.0f, Math.min(x, parent.getWidth() - renderSize));
                            y = Math.max(0.0f, Math.min(y, parent.getHeight() - renderSize));
                        }
                        v.setTranslationX(x);
                        v.setTranslationY(y);
                    }
                    return this.dragging;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean wasDragging = this.dragging;
                    this.dragging = false;
                    return wasDragging;
                default:
                    return false;
            }
        }
    }
}
