package com.gardafen.members.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.FontStyles;

/**
 * The month list of a visit-date field: the days from the schedule's first to its last date can
 * be picked, one at a time; the arrows beside the title page to the previous or next month.
 */
public class TDCalendarPicker extends CalendarPickerView {

    private TimeZone timeZone = TimeZone.getDefault();

    public TDCalendarPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the months from start to end (end included) in the schedule's time zone.
     */
    public void setup(ActivityBase activity, FormField field, Date start, Date end, TimeZone zone) {
        this.timeZone = zone != null ? zone : TimeZone.getDefault();
        Calendar last = Calendar.getInstance(this.timeZone);
        last.setTime(end);
        // The picker's end date is exclusive.
        last.add(Calendar.DATE, 1);
        init(start, last.getTime(), Locale.getDefault()).inMode(SelectionMode.SINGLE);
        setTypeface(FontStyles.regularFont().getTypeface());
    }

    /**
     * Fits the list to one month: its height becomes that of the first month shown.
     */
    public void measureMonthHeight() {
        View month = getChildAt(0);
        if (month == null) {
            return;
        }
        int height = month.getMeasuredHeight() + getDividerHeight();
        if (getLayoutParams() != null && getLayoutParams().height != height) {
            getLayoutParams().height = height;
            requestLayout();
        }
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    /**
     * The arrows page the list one month back or forward.
     */
    public void setNavigationButtons(View previous, View next) {
        previous.setOnClickListener(v -> {
            tracing.ClickTracer.enter(v);
            try {
                smoothScrollToPosition(Math.max(0, getFirstVisiblePosition() - 1));
            } finally {
                tracing.ClickTracer.exit();
            }
        });
        next.setOnClickListener(v -> {
            tracing.ClickTracer.enter(v);
            try {
                smoothScrollToPosition(Math.min(getCount() - 1, getFirstVisiblePosition() + 1));
            } finally {
                tracing.ClickTracer.exit();
            }
        });
    }
}
