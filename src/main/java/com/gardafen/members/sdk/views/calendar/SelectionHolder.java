/*
 * Lays out a row of selectable labels, one per slot, and collects one Calendar per slot in order.
 * setSelections must run first: it inflates the children, enables only the first, sizes the
 * calendars array and selects slot 0. Each setCalendar fills the selected slot and writes its date
 * and time into that label. When the next slot is still empty, it enables and selects that slot,
 * so slots fill left to right. onDraw reads selectedIndex and the selected child's position to
 * outline it, and the listener hears of every selection.
 */
package com.gardafen.members.sdk.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardafen.members.sdk.ColorRes;
import app.support.DimenRes;
import com.gardafen.members.sdk.DrawableRes;
import com.gardafen.members.sdk.LayoutRes;
import com.gardafen.members.sdk.utils.ThemeUtils;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

import shared.ui.view.binding.ViewBinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class SelectionHolder extends LinearLayout {
    /**
     * Half the stroke width. The path is inset by this amount so the stroke, which is centered on
     * the path, is not clipped at the view's left, top and bottom edges.
     */
    private float halfStroke;

    interface OnSelectListener {
        void onSelect(View view, Calendar selection);
    }

    private Path path;
    private Paint paint;

    private OnSelectListener listener = null;

    /**
     * Stays -1 until setSelections selects the first child. selectView checks it to know whether
     * an earlier child needs its background cleared.
     */
    private int selectedIndex = -1;
    /**
     * Holds one entry per child, in child order. An entry stays null until setCalendar fills it,
     * which is how setCalendar spots an empty next slot.
     */
    private Calendar[] calendars;
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    public SelectionHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        this.timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

        initPaint();
    }

    private void initPaint() {
        // LinearLayout skips onDraw by default, so without this the outline would never be drawn.
        setWillNotDraw(false);
        paint.setColor(ThemeUtils.getPrimaryColor(getContext()));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getResources().getDimensionPixelSize(DimenRes.selection_stroke_width));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(getResources().getDimensionPixelSize(DimenRes.selection_corner_radius)));
        halfStroke = paint.getStrokeWidth() / 2f;
    }

    private void selectView(View selectedView) {

        // Removes any border applyBorder left on the previous selection.
        if (selectedIndex >= 0) {
            getChildAt(selectedIndex).setBackground(null);
        }

        selectedIndex = indexOfChild(selectedView);

        if (listener != null) {
            listener.onSelect(selectedView, calendars[selectedIndex]);
        }

        // Redraws the outline under the new selection.
        invalidate();
    }

    private void applyBorder(View selectionView, int color) {
        GradientDrawable background = (GradientDrawable) ContextCompat.getDrawable(getContext(), DrawableRes.selection_border);
        background.setStroke(getResources().getDimensionPixelSize(DimenRes.selection_stroke_width), color);
        selectionView.setBackground(background);
    }

    public void setCalendar(Calendar calendar) {

        // Fails if setSelections has not run yet, because calendars and selectedIndex are only set
        // up there.
        calendars[selectedIndex] = calendar;

        FormTextLabelTextView selectionView = (FormTextLabelTextView) getChildAt(selectedIndex);

        selectionView.setText(dateFormat.format(calendar.getTime()) + "\n" + timeFormat.format(calendar.getTime()));

        // A single slot gets no drawn outline, since onDraw returns early for it, so a border
        // marks it instead.
        if (calendars.length == 1) {
            applyBorder(selectionView, ThemeUtils.getPrimaryColor(getContext()));
        } else if ((selectedIndex < calendars.length - 1) && (calendars[selectedIndex + 1] == null)) {
            // enable and move on to the next empty selection
            FormTextLabelTextView newSelectionView = (FormTextLabelTextView) getChildAt(selectedIndex + 1);
            // Undoes the grey color setSelections gave later slots. When the next slot is already
            // filled, or this is the last slot, the selection stays where it is.
            newSelectionView.setTextColor(Color.BLACK);
            newSelectionView.setEnabled(true);
            selectView(newSelectionView);
        }
    }

    public Calendar[] getCalendars() {
        return calendars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (calendars.length == 1) {
            return;
        }

        View selectedView = getChildAt(selectedIndex);

        float offset = selectedView.getX();
        float size = selectedView.getWidth();
        float top = getHeight() - halfStroke;

        // bottom line with a raised outline around the selected child
        path.reset();

        // Example: width 300, three 100-wide children, height 50, halfStroke 2 and selectedIndex
        // 1. The path runs from (2,48) to (100,48), up to (100,2), across to (200,2), down to
        // (200,48), then on to (300,48). For index 0 the rise starts at x 2, and for the last
        // index the path ends at the child's right edge.
        path.moveTo(halfStroke, top);
        if (selectedIndex != 0) {
            path.lineTo(offset, top);
        }

        // These relative moves rise from the baseline to y equal to halfStroke, so the outline's
        // top edge stays inside the view.
        path.rLineTo(0, -top + halfStroke);
        path.rLineTo(size, 0);
        path.rLineTo(0, top - halfStroke);

        if (selectedIndex != calendars.length - 1) {
            path.lineTo(getWidth(), top);
        }

        canvas.drawPath(path, paint);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setSelections(String[] selectionLabels) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        final int count = selectionLabels.length;

        for (int i = 0; i < count; i++) {

            // Inflating with this view as parent only supplies layout params; the child is
            // attached by addView below.
            FormTextLabelTextView selectionView = (FormTextLabelTextView) inflater.inflate(LayoutRes.selection_item, this, false);

            // A lone slot is shrunk to its text, centered and disabled, so clicking it does
            // nothing.
            if (count == 1) {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                selectionView.setLayoutParams(params);
                setGravity(Gravity.CENTER);
                selectionView.setEnabled(false);
            }

            selectionView.setText(selectionLabels[i]);

            ViewBinder.bindClick(selectionView, v -> selectView(v));

            // Later slots start grey and disabled; setCalendar enables them one at a time.
            if (i > 0) {
                selectionView.setTextColor(ContextCompat.getColor(this.getContext(), ColorRes.disabled_text));
                selectionView.setEnabled(false);
            }

            this.addView(selectionView);
        }

        // calendars is allocated before the first child is selected, so a listener set beforehand
        // gets the empty calendars[0].
        calendars = new Calendar[count];
        selectView(getChildAt(0));
    }

    public void setTimezone(TimeZone timeZone) {
        // Affects only later setCalendar calls; labels already written keep their text.
        dateFormat.setTimeZone(timeZone);
        timeFormat.setTimeZone(timeZone);
    }
}
