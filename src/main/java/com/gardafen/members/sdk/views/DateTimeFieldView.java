package com.gardafen.members.sdk.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.base.FormController;
import app.format.AccessibilityHelper;
import app.forms.BodyStyles;
import app.forms.FieldRenderer;
import app.support.DimenRes;
import app.ui.FieldRow;
import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * A "dateTimePicker" field: a date cell and a time cell; tapping either opens the system picker
 * (the date first, then the time). The value is the chosen moment as "yyyy-MM-dd'T'HH:mm", or null
 * until both parts are chosen.
 */
public final class DateTimeFieldView extends LinearLayout implements FieldRow {
    private static final Factory factory = new Factory();
    private static final String VALUE_FORMAT = "yyyy-MM-dd'T'HH:mm";

    private final ActivityBase activity;
    private final FormField field;
    private final TextView dateCell;
    private final TextView timeCell;
    private final Calendar selection = Calendar.getInstance();
    private boolean dateChosen;
    private boolean timeChosen;

    public DateTimeFieldView(ActivityBase activity, FormField field, FormController controller) {
        super(activity);
        this.activity = activity;
        this.field = field;
        field.view = this;
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int side = getResources().getDimensionPixelSize(DimenRes.formFieldSideMargin);
        setPadding(side, 0, side, 0);
        dateCell = cell(TextUtils.isEmpty(field.placeholder) ? SdkCore.appCallbacks.getLocalizedString("Select date") : field.placeholder);
        timeCell = cell(SdkCore.appCallbacks.getLocalizedString("Select time"));
        dateCell.setOnClickListener(v -> {
            tracing.ClickTracer.enter(v);
            try {
                pickDate();
            } finally {
                tracing.ClickTracer.exit();
            }
        });
        timeCell.setOnClickListener(v -> {
            tracing.ClickTracer.enter(v);
            try {
                pickTime();
            } finally {
                tracing.ClickTracer.exit();
            }
        });
        addView(dateCell);
        addView(timeCell);
        setFieldValue(field.text);
    }

    private TextView cell(String hint) {
        TextView cell = new AppCompatTextView(activity);
        cell.setHint(hint);
        AccessibilityHelper.applyTextStyle(cell, BodyStyles.regularTitleStyle);
        cell.setBackgroundResource(app.support.Drawables.fieldBackground);
        int pad = DensityUtils.dpToPx(12);
        cell.setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        params.rightMargin = DensityUtils.dpToPx(8);
        cell.setLayoutParams(params);
        return cell;
    }

    private void pickDate() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (picker, year, month, day) -> {
            selection.set(Calendar.YEAR, year);
            selection.set(Calendar.MONTH, month);
            selection.set(Calendar.DAY_OF_MONTH, day);
            dateChosen = true;
            refresh();
            if (!timeChosen) {
                pickTime();
            }
        }, selection.get(Calendar.YEAR), selection.get(Calendar.MONTH), selection.get(Calendar.DAY_OF_MONTH));
        // Requested dates lie ahead.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private void pickTime() {
        new TimePickerDialog(activity, (picker, hour, minute) -> {
            selection.set(Calendar.HOUR_OF_DAY, hour);
            selection.set(Calendar.MINUTE, minute);
            timeChosen = true;
            refresh();
        }, selection.get(Calendar.HOUR_OF_DAY), selection.get(Calendar.MINUTE), DateFormat.is24HourFormat(activity)).show();
    }

    private void refresh() {
        dateCell.setText(dateChosen ? DateFormat.getMediumDateFormat(activity).format(selection.getTime()) : "");
        timeCell.setText(timeChosen ? DateFormat.getTimeFormat(activity).format(selection.getTime()) : "");
        dateCell.setTextColor(ThemeColors.resolveColor(activity, "black"));
        timeCell.setTextColor(ThemeColors.resolveColor(activity, "black"));
    }

    public boolean hasSelection() {
        return dateChosen && timeChosen;
    }

    @Override
    public Object getFieldValue() {
        return hasSelection() ? new SimpleDateFormat(VALUE_FORMAT, Locale.US).format(selection.getTime()) : null;
    }

    @Override
    public void setFieldValue(Object value) {
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                selection.setTime(new SimpleDateFormat(VALUE_FORMAT, Locale.US).parse((String) value));
                dateChosen = true;
                timeChosen = true;
                refresh();
            } catch (java.text.ParseException ignored) {
            }
        }
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.formFieldBottomMargin);
    }

    @Override
    public void update() {
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public static Factory getFactory() {
        return factory;
    }

    public static final class Factory {
        private Factory() {
        }

        public String getTag() {
            return "dateTimePicker";
        }

        public boolean createAndAttach(ActivityBase activity, ViewGroup root, FormField field, int index, FormController controller) {
            DateTimeFieldView view = new DateTimeFieldView(activity, field, controller);
            boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
            if (root instanceof ConstraintLayout) {
                FieldRenderer.helper.applyFieldMargins(activity, field);
            }
            return added;
        }
    }
}
