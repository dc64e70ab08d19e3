package com.gardafen.members.sdk.views;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;

import java.util.List;

import app.forms.BodyStyles;
import app.format.AccessibilityHelper;

/**
 * The spinner of a dropdown form field. Its items are the option texts; the selected row is
 * labelled through an IndexLabelProvider. A tap tells the SpinnerEventsListener that the list
 * opens (the listener then calls showDropDown), and the return of window focus after the popup
 * tells it that the list closed.
 */
public class FieldDropDownView extends AppCompatSpinner {

    private final FormField field;
    private final IndexLabelProvider selectedValueProvider;
    private final ArrayAdapter<String> itemsAdapter;
    private SpinnerEventsListener spinnerEventsListener;
    private boolean dropDownOpen;
    private String accessibilityMarker;

    public FieldDropDownView(ActivityBase activity, FormField field, List<String> items, IndexLabelProvider selectedValueProvider) {
        super(activity, Spinner.MODE_DROPDOWN);
        this.field = field;
        this.selectedValueProvider = selectedValueProvider;
        this.itemsAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (FieldDropDownView.this.selectedValueProvider != null) {
                        textView.setText(FieldDropDownView.this.selectedValueProvider.getLabelForIndex(position));
                    }
                    AccessibilityHelper.applyTextStyle(textView, BodyStyles.regularTitleStyle, null, 2, null);
                }
                return view;
            }
        };
        this.itemsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        setAdapter(this.itemsAdapter);
    }

    public final FormField getField() {
        return field;
    }

    public final void setSpinnerEventsListener(SpinnerEventsListener listener) {
        this.spinnerEventsListener = listener;
    }

    public final SpinnerEventsListener getSpinnerEventsListener() {
        return spinnerEventsListener;
    }

    public final boolean isDropDownOpen() {
        return dropDownOpen;
    }

    public final String getAccessibilityMarker() {
        return accessibilityMarker;
    }

    public final void setAccessibilityMarker(String marker) {
        this.accessibilityMarker = marker;
        setContentDescription(marker);
    }

    /**
     * The field fills the shared items list after the spinner got its adapter: the spinner learns
     * the items' count before it selects one.
     */
    @Override
    public void setSelection(int position) {
        if (getCount() != itemsAdapter.getCount()) {
            itemsAdapter.notifyDataSetChanged();
        }
        super.setSelection(position);
    }

    /**
     * Replaces the items; the current selection index is kept when it still exists.
     */
    public final void updateDropDownItems(List<String> items) {
        itemsAdapter.clear();
        itemsAdapter.addAll(items);
        itemsAdapter.notifyDataSetChanged();
    }

    /**
     * A tap reports the opening to the listener, which shows the list through showDropDown; with
     * no listener the list opens at once.
     */
    @Override
    public boolean performClick() {
        dropDownOpen = true;
        SpinnerEventsListener listener = spinnerEventsListener;
        if (listener != null) {
            listener.onOpened();
            return true;
        }
        return showDropDown();
    }

    public final boolean showDropDown() {
        dropDownOpen = true;
        return super.performClick();
    }

    /**
     * The popup is gone: marks the list closed and tells the listener.
     */
    public final void onPopupDismissed() {
        dropDownOpen = false;
        SpinnerEventsListener listener = spinnerEventsListener;
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * Closes an open list; detaching the popup from the window dismisses it.
     */
    public final void dismissPopup() {
        if (dropDownOpen) {
            super.onDetachedFromWindow();
            onPopupDismissed();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // The window gets focus back when the popup closes.
        if (dropDownOpen && hasWindowFocus) {
            onPopupDismissed();
        }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (accessibilityMarker != null) {
            info.setViewIdResourceName(accessibilityMarker);
        }
    }

    /**
     * Open and close events of the list.
     */
    public interface SpinnerEventsListener {
        void onOpened();

        void onClosed();
    }
}
