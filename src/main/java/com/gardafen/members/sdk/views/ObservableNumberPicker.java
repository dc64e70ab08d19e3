/*
 * Wraps NumberPicker so that a listener hears once, 500 ms after the value stops changing, instead
 * of on every step. onValueChange either schedules a delayed Handler message or, while a touch
 * gesture is under way, only records a pending change that onTouchEvent schedules on ACTION_UP or
 * ACTION_CANCEL. When the message arrives, SettleHandler fires the listener only if the value
 * differs from lastValue, which it then updates and which setPosition also sets. Every child added
 * through any addView overload gets the medium caption font and, when SdkCore.isPushEnabled is on,
 * a content description built from the accessibility marker.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.ui.FontStyles;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FontStyle;

public final class ObservableNumberPicker extends NumberPicker implements NumberPicker.OnValueChangeListener {
    private Message msg;
    /**
     * Created with the no-argument Handler constructor, so messages run on the thread that built
     * the view, normally the UI thread.
     */
    private Handler stateSettleHandler = new SettleHandler();

    private boolean pendingChange;
    /**
     * True from the first non-up touch event until ACTION_UP or ACTION_CANCEL; while true, value
     * changes only set pendingChange.
     */
    private boolean settle;
    private String globalVoiceOverAccessibility = "";
    private ValueSettledListener listener;
    /**
     * Value last reported or set through setPosition; a settle that ends on this same value fires
     * nothing.
     */
    private int lastValue;

    public interface ValueSettledListener {
        void onValueSettled();
    }

    public ObservableNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener(this);
    }

    private void setOptionDescription(View child, int index) {
        if (!SdkCore.isPushEnabled || child == null) {
            return;
        }

        // The marker is read when the child is added, so setAccessibilityMarker must run first.
        // With marker "hours" and index 2 this gives "_NumberPickerOption_hours|2".
        child.setContentDescription("_NumberPickerOption_" + globalVoiceOverAccessibility + "" + "|" + index);
    }

    public void countChildren() {
        getChildCount();
    }

    private void setTextSize(View child){
        if (!(child instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) child;
        FontStyle.setFont(textView, FontStyles.mediumCaptionFont());
    }

    @Override
    public void addView(View child){
        super.addView(child);
        setTextSize(child);
        // These overloads pass the child's id as the index, which is View.NO_ID (-1) unless the
        // child was given an id; only the overload with a position passes that position.
        setOptionDescription(child, child.getId());
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params){
        super.addView(child, params);
        setTextSize(child);
        setOptionDescription(child, child.getId());
    }

    @Override
    public void addView(View child, int width, int height){
        super.addView(child, width, height);
        setTextSize(child);
        setOptionDescription(child, child.getId());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params){
        super.addView(child, index, params);
        setTextSize(child);
        setOptionDescription(child, index);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params){
        super.updateViewLayout(view, params);
    }

    private void scheduleSettle() {
        // Removing the pending message first restarts the 500 ms window, so changes at 0, 300 and
        // 600 ms produce one settle at 1100 ms.
        stateSettleHandler.removeMessages(100);
        msg = stateSettleHandler.obtainMessage(100, "hello");
        stateSettleHandler.sendMessageDelayed(msg, 500);
    }

    public class SettleHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Ignores any message whose what code is not 100.
            if (msg.what != 100) return;

            // Scrolling away and back to the starting value within the window gives no callback,
            // because the value matches lastValue.
            if (listener != null && lastValue != getValue()) {
                listener.onValueSettled();
            }

            lastValue = getValue();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that is not ACTION_UP or ACTION_CANCEL marks a gesture in progress. While that
        // holds, value changes are deferred instead of scheduled.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            settle = false;
            if (pendingChange) {
                scheduleSettle();
                pendingChange = false;
            }
        } else {
            settle = true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (!settle) {
            scheduleSettle();
        } else {
            pendingChange = true;
        }
    }

    public void setAccessibilityMarker(String s){
        globalVoiceOverAccessibility = s;
    }

    public void setOnNumberPickerActionListener(ValueSettledListener listener){
        this.listener = listener;
    }

    public ObservableNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnValueChangedListener(this);
    }

    /**
     * Setting lastValue before setValue makes the next settle compare against this position.
     */
    public void setPosition(int position){
        lastValue = position;
        setValue(position);
    }
}
