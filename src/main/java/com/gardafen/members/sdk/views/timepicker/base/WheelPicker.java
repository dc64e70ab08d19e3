package com.gardafen.members.sdk.views.timepicker.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A vertical wheel of values (hours, minutes, AM/PM): the selected value sits in the middle row and
 * wheelItemCount rows are visible. Dragging turns the wheel; on release it settles on the nearest
 * value and tells the listener. Only positions from minIndex to maxIndex of the adapter can be
 * chosen; with wrapping the wheel turns past the last value to the first.
 */
public class WheelPicker extends View {

    private final WheelAdapter adapter;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minIndex;
    private int maxIndex;
    private int wheelItemCount = 3;
    private boolean wrapSelectorWheel = true;
    private int selectedIndex;
    private float dragOffset;
    private float lastY;
    private ValueChangeListener listener;

    public WheelPicker(Context context, WheelAdapter adapter, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.adapter = adapter;
        this.maxIndex = adapter.getSize() - 1;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        setTextSize(20);
        setFocusable(true);
    }

    /** Kotlin-default form: bit 4 leaves attrs null, bit 8 leaves defStyleAttr 0. */
    public WheelPicker(Context context, WheelAdapter adapter, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, adapter, (mask & 4) != 0 ? null : attrs, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    public int getMinIndex() {
        return minIndex;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = Math.max(0, minIndex);
    }

    public int getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = Math.min(adapter.getSize() - 1, maxIndex);
    }

    public void setWheelItemCount(int count) {
        this.wheelItemCount = Math.max(1, count);
        requestLayout();
    }

    public boolean isWrapSelectorWheel() {
        return wrapSelectorWheel;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        this.wrapSelectorWheel = wrap;
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setOnValueChangedListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /** Brings the selection back into the allowed range after the range changed. */
    public void refresh() {
        selectedIndex = Math.max(minIndex, Math.min(maxIndex, selectedIndex));
        dragOffset = 0;
        invalidate();
    }

    public String getCurrentValue() {
        return adapter.getValue(selectedIndex);
    }

    /** Selects the value when the wheel has it within its range. */
    public void setValue(String value) {
        int position = adapter.getPosition(value);
        if (position >= minIndex && position <= maxIndex) {
            selectedIndex = position;
            invalidate();
        }
    }

    public int getItemHeight() {
        int height = getHeight();
        if (height > 0) {
            return height / wheelItemCount;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        return Math.round((metrics.bottom - metrics.top) * 1.6f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int itemHeight = Math.round((metrics.bottom - metrics.top) * 1.6f);
        int width = resolveSize(Math.round(textPaint.measureText("0000")) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * wheelItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int positionAt(int step) {
        int count = maxIndex - minIndex + 1;
        int position = selectedIndex - minIndex + step;
        if (wrapSelectorWheel) {
            position = ((position % count) + count) % count;
        } else if (position < 0 || position >= count) {
            return -1;
        }
        return minIndex + position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int middle = wheelItemCount / 2;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (itemHeight - metrics.bottom - metrics.top) / 2f;
        for (int row = -1; row <= wheelItemCount; row++) {
            int position = positionAt(row - middle);
            if (position < 0) {
                continue;
            }
            float top = row * itemHeight + dragOffset;
            int distance = Math.abs(row - middle);
            textPaint.setAlpha(distance == 0 ? 255 : Math.max(60, 255 - distance * 50));
            canvas.drawText(adapter.getValue(position), centerX, top + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int itemHeight = Math.max(1, getItemHeight());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                while (dragOffset >= itemHeight && step(-1)) {
                    dragOffset -= itemHeight;
                }
                while (dragOffset <= -itemHeight && step(1)) {
                    dragOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dragOffset) > itemHeight / 2f) {
                    step(dragOffset > 0 ? -1 : 1);
                }
                dragOffset = 0;
                invalidate();
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Turns the wheel one value; false at an end of a wheel that does not wrap. */
    private boolean step(int direction) {
        int next = positionAt(direction);
        if (next < 0) {
            return false;
        }
        String old = getCurrentValue();
        selectedIndex = next;
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (listener != null) {
            listener.onValueChange(this, old, getCurrentValue());
        }
        return true;
    }

    @Override
    public CharSequence getContentDescription() {
        return getCurrentValue();
    }
}
