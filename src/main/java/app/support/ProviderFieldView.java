package app.support;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FormField;

import app.format.AccessibilityHelper;
import app.forms.BodyStyles;
import app.forms.FieldRenderer;
import app.screens.ScreenCallbacks;
import app.ui.FieldRow;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;
import display.DensityUtils;

/**
 * A "providerField": a card for one care provider in a form, e.g. the doctor a visit is booked
 * with. It shows the name (title), the specialty (text) and the field data "address" and "phone";
 * a tap runs the field's action.
 */
public final class ProviderFieldView extends LinearLayout implements FieldRow {
    public static final String typeName = "providerField";

    private final FormField field;
    private final TextView nameView;
    private final TextView specialtyView;
    private final TextView detailView;

    public ProviderFieldView(ActivityBase activity, FormField field, ScreenCallbacks controller) {
        super(activity);
        this.field = field;
        field.view = this;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(Drawables.rowBackground);
        int pad = DensityUtils.dpToPx(16);
        setPadding(pad, pad, pad, pad);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int side = getResources().getDimensionPixelSize(DimenRes.formFieldSideMargin);
        params.setMargins(side, 0, side, 0);
        setLayoutParams(params);

        nameView = text(activity, BodyStyles.mediumTitleStyle, ThemeColors.resolveColor(activity, "black"));
        specialtyView = text(activity, BodyStyles.regularTitleStyle, ThemeColors.resolveColor(activity, "darkGray"));
        detailView = text(activity, BodyStyles.regularTitleStyle, ThemeColors.resolveColor(activity, "darkGray"));
        addView(nameView);
        addView(specialtyView);
        addView(detailView);
        update();

        if (field.action != null && controller != null) {
            setClickable(true);
            setOnClickListener(v -> {
                tracing.ClickTracer.enter(v);
                try {
                    controller.performAction(field.action, field);
                } finally {
                    tracing.ClickTracer.exit();
                }
            });
        }
    }

    private static TextView text(ActivityBase activity, app.forms.TextTypography style, int color) {
        TextView view = new AppCompatTextView(activity);
        AccessibilityHelper.applyTextStyle(view, style, color);
        return view;
    }

    private String data(String key) {
        Object value = SdkHelpers.getFieldData(field, key);
        return value != null ? value.toString() : "";
    }

    @Override
    public void update() {
        nameView.setText(field.title);
        specialtyView.setText(field.text);
        specialtyView.setVisibility(TextUtils.isEmpty(field.text) ? GONE : VISIBLE);
        StringBuilder detail = new StringBuilder(data("address"));
        String phone = data("phone");
        if (!phone.isEmpty()) {
            if (detail.length() > 0) {
                detail.append('\n');
            }
            detail.append(phone);
        }
        detailView.setText(detail);
        detailView.setVisibility(detail.length() == 0 ? GONE : VISIBLE);
        String specialty = TextUtils.isEmpty(field.text) ? "" : field.text + ", ";
        setContentDescription(field.title + ", " + specialty + detail);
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
    public Object getFieldValue() {
        return field.text;
    }

    @Override
    public void setFieldValue(Object value) {
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index, ScreenCallbacks controller) {
        ProviderFieldView view = new ProviderFieldView(activity, field, controller);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        return added;
    }
}
