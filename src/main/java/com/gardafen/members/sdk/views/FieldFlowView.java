package com.gardafen.members.sdk.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.data.FieldLayout;
import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;
import java.util.List;

import app.forms.FieldRenderer;
import app.ui.FieldRow;
import display.DensityUtils;

/**
 * A "flow" field: its child fields (the containerFields of its layouts) laid out one after the
 * other and wrapped onto the next line when a line is full, e.g. a set of chips.
 */
public final class FieldFlowView extends ConstraintLayout implements FieldRow {

    private final FormField field;
    private final Flow flow;

    public FieldFlowView(ActivityBase activity, FormField field) {
        super(activity);
        this.field = field;
        field.view = this;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        flow = new Flow(activity);
        flow.setId(View.generateViewId());
        flow.setWrapMode(Flow.WRAP_CHAIN);
        flow.setHorizontalStyle(Flow.CHAIN_PACKED);
        flow.setHorizontalBias(0f);
        flow.setHorizontalGap(DensityUtils.dpToPx(8));
        flow.setVerticalGap(DensityUtils.dpToPx(8));
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToEnd = LayoutParams.PARENT_ID;
        params.topToTop = LayoutParams.PARENT_ID;
        flow.setLayoutParams(params);
        addView(flow);
    }

    private void addChildren(List<FormField> children, FieldRenderer renderer) {
        List<Integer> ids = new ArrayList<>();
        for (FormField child : children) {
            renderer.canInsertField(this, null, child);
            if (child.view != null && child.view.getParent() == this) {
                if (child.view.getId() == View.NO_ID) {
                    child.view.setId(View.generateViewId());
                }
                ids.add(child.view.getId());
            }
        }
        int[] referenced = new int[ids.size()];
        for (int i = 0; i < referenced.length; i++) {
            referenced[i] = ids.get(i);
        }
        flow.setReferencedIds(referenced);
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

    @Override
    public void update() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof FieldRow) {
                ((FieldRow) getChildAt(i)).update();
            }
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    public static boolean create(ActivityBase activity, ViewGroup root, FormField field, int index, FieldRenderer renderer) {
        FieldFlowView view = new FieldFlowView(activity, field);
        boolean added = FieldRenderer.helper.addFieldView(activity, root, index, view, field);
        if (root instanceof ConstraintLayout) {
            FieldRenderer.helper.applyFieldMargins(activity, field);
        }
        List<FormField> children = new ArrayList<>();
        if (field.fieldLayouts != null) {
            for (FieldLayout layout : field.fieldLayouts) {
                if (layout.containerFields != null) {
                    children.addAll(layout.containerFields);
                }
            }
        }
        view.addChildren(children, renderer);
        return added;
    }
}
