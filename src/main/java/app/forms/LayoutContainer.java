package app.forms;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;

import java.util.ArrayList;
import java.util.List;

import app.format.ViewUtilsKt;
import app.ui.FieldRow;
import app.ui.ThemeColors;

/**
 * A "container" field: a constraint layout whose child fields (the containerFields of its layouts)
 * are placed by their own layout rules. The renderer collects the rules in the container's
 * constraint set and applies it once all children are in.
 */
public class LayoutContainer extends ConstraintLayout implements FieldRow {

    private final FormField field;
    private final ConstraintSet constraintSet = new ConstraintSet();

    public LayoutContainer(Context context, FormField field) {
        super(context);
        this.field = field;
        field.view = this;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewLayout layout = field.layout;
        if (layout != null) {
            if (!TextUtils.isEmpty(layout.backgroundColor)) {
                setBackgroundColor(ThemeColors.resolveColor(context, layout.backgroundColor));
            }
            ViewUtilsKt.applyLayoutCorners(this, layout);
            if (layout.innerPadding != null) {
                ViewUtilsKt.applyPadding(this, layout.innerPadding);
            }
        }
    }

    public final ConstraintSet getConstraintSet() {
        return constraintSet;
    }

    @Override
    public FormField getField() {
        return field;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    @Override
    public void setFieldValue(Object value) {
    }

    /**
     * Refreshes every child field row.
     */
    @Override
    public void update() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof FieldRow) {
                ((FieldRow) child).update();
            }
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * The child fields: the containerFields of each of the field's layouts, in order.
     */
    private static List<FormField> childFields(FormField field) {
        List<FormField> children = new ArrayList<>();
        if (field.fieldLayouts != null) {
            for (FieldLayout layout : field.fieldLayouts) {
                if (layout.containerFields != null) {
                    children.addAll(layout.containerFields);
                }
            }
        }
        return children;
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index, FieldRenderer renderer) {
        LayoutContainer container = new LayoutContainer(activity, field);
        container.constraintSet.clone(container);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, container, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        renderer.renderContainer(container, field, childFields(field));
        return added;
    }
}
