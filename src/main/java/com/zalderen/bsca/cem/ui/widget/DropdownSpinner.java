package com.zalderen.bsca.cem.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text field that drops down a list of choices when tapped: the chosen item's text is shown in
 * the field and the item-selected listener is told its position. The filter screens fill it with
 * setItems (which selects the first item, as a spinner does), preselect with setSelectedPosition
 * and may overwrite the shown text with setText.
 */
public class DropdownSpinner extends AppCompatTextView {

    private CharSequence[] items = new CharSequence[0];
    private int selectedPosition = -1;
    private int visibleItemNo;
    private int popupWidth;
    private int popupHeight;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private ListPopupWindow popup;

    public DropdownSpinner(Context context) {
        this(context, null);
    }

    public DropdownSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setOnClickListener(v -> showDropdown());
    }

    public void setItems(CharSequence[] items) {
        this.items = items == null ? new CharSequence[0] : items;
        if (selectedPosition < 0 || selectedPosition >= this.items.length) {
            selectedPosition = this.items.length > 0 ? 0 : -1;
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * Shows the item at this position in the field and tells the listener when the selection
     * changes, as a spinner does (the screens set the selection again inside their listeners).
     */
    public void setSelectedPosition(int position) {
        boolean changed = position != selectedPosition;
        selectedPosition = position;
        if (position >= 0 && position < items.length) {
            setText(items[position]);
            if (changed && onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(null, this, position, position);
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** How many rows the open list shows before it scrolls. */
    public void setVisibleItemNo(int visibleItemNo) {
        this.visibleItemNo = visibleItemNo;
    }

    public void setPopupWidth(int popupWidth) {
        this.popupWidth = popupWidth;
    }

    public void setPopupHeight(int popupHeight) {
        this.popupHeight = popupHeight;
    }

    private void showDropdown() {
        if (!isEnabled() || items.length == 0) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setWidth(popupWidth > 0 ? popupWidth : Math.max(getWidth(), 1));
        if (popupHeight > 0) {
            popup.setHeight(popupHeight);
        } else if (visibleItemNo > 0 && visibleItemNo < items.length && getHeight() > 0) {
            popup.setHeight(visibleItemNo * Math.max(getHeight(), getMinimumHeight()));
        }
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            setText(items[position]);
            popup.dismiss();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(parent, view, position, id);
            }
        });
        popup.show();
    }
}
