/*
 * A spinner that tracks whether its dropdown is open and reports opening and closing to one
 * optional listener. A click marks it open; the next time the window regains focus while it is
 * still marked open, it is marked closed.
 */
package com.zalderen.bsca.cem.ui.mvp.medicalbenefits.physicianservices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {

    private boolean spinnerOpen = false;
    private SpinnerEventsListener listener;

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // The flag is set before the listener is told and before the dropdown is shown.
        spinnerOpen = true;

        if (listener != null) {
            listener.onSpinnerOpened(this);
        }

        return super.performClick();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The dropdown takes focus while shown, so focus coming back while the spinner is marked
        // open is treated as the dropdown having closed.
        if (isSpinnerOpen() && hasWindowFocus) {
            dismissSpinner();
        }
    }

    public boolean isSpinnerOpen() {
        return spinnerOpen;
    }

    public void dismissSpinner() {
        spinnerOpen = false;

        if (listener != null) {
            listener.onSpinnerDismissed(this);
        }
    }

    public void setSpinnerEventsListener(SpinnerEventsListener onSpinnerEventsListener) {
        this.listener = onSpinnerEventsListener;
    }

    public interface SpinnerEventsListener {
        void onSpinnerOpened(Spinner spinner);
        void onSpinnerDismissed(Spinner spinner);
    }

}
