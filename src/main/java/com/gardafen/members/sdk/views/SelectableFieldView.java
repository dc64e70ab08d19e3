/*
 * Represents a selectable form field as a plain View. A DrawDelegate paints below and above the
 * view's own drawing and is told of size changes. IS_SELECTED property updates set the selected
 * state, and an ErrorStatusHolder keeps the error state. The constructor links the field back to
 * this view and may hide it from accessibility. It always attaches a traced click listener,
 * applies the field's layout if any, and installs an accessibility delegate. Factory.create
 * inserts the view into the root and applies field margins.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ViewLayout;

import app.field2.FieldProperty;
import app.format.ActionEventStatesKt;
import app.ui.ErrorHandler;
import app.ui.ErrorStatusHolder;
import app.ui.FieldRow;

import accessibility.ActionableFieldAccessibility;

import fieldstate.FieldPropertyAware;

import drawing.DrawDelegate;
import draw.DrawHost;

import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;

import tracing.ClickTracer;

import kotlin.text.StringsKt;

import app.forms.FieldRenderer;

public final class SelectableFieldView extends View implements FieldRow, DrawHost, FieldPropertyAware, ErrorHandler {
    private final FormField tdField;

    public static final Factory FACTORY = new Factory(null);

    public static final int $stable = 8;
    /**
     * Created before the constructor applies the layout; applyLayout, onDraw and onSizeChanged all
     * forward to it.
     */
    private final DrawDelegate layoutHelper;
    /**
     * Error getters and setters delegate here; the view keeps no error fields of its own.
     */
    private final ErrorStatusHolder errorState;

    public SelectableFieldView(Context context, FormField tdField) {
        super(context);
        this.tdField = tdField;
        this.errorState = new ErrorStatusHolder();
        this.layoutHelper = new DrawDelegate(this);
        tdField.view = this;

        FormField field = getField();
        // Without an action, listener or click event the view is hidden from accessibility;
        // the click listener is still attached below.
        if (!(field.action != null || field.clickActionListener != null) && !ActionEventStatesKt.hasOnClickEvent(field)) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        setOnClickListener(view -> tracedClick(this, view));
        ViewLayout layout = tdField.layout;
        if (layout != null) {
            // Mask 2 leaves the layoutOnly argument at its default.
            DrawHost.DefaultImpls.applyLayout$default(this, layout, false, 2, null);
        }

        ViewCompat.setAccessibilityDelegate(this, new ActionableFieldAccessibility(this, tdField));

    }

    /**
     * Forwards only when the field has a clickActionListener; otherwise a click is traced but does
     * nothing.
     */
    private static void handleClick(SelectableFieldView self, View view) {
        if (self.getField().clickActionListener != null) {
            self.getField().clickActionListener.bindField(self.getField());
        }
    }

    /**
     * Only "true" or "false" is accepted after lowercasing with Locale.ROOT, so "TRUE" selects and
     * "False" deselects. null, "yes" or "1" return false, leaving the property unhandled. Any
     * other type returns false at once.
     */
    @Override
    public boolean handlesProperty(FieldProperty fieldProperty) {
        if (fieldProperty.getType() != FieldProperty.PropertyType.IS_SELECTED) {
            return false;
        }
        String value = fieldProperty.getValue();
        if (value != null) {
            String lowerCase = value.toLowerCase(Locale.ROOT);
            String value2;
            if (lowerCase != null && (value2 = lowerCase) != null) {
                Boolean selected = StringsKt.toBooleanStrictOrNull(value2);
                if (selected != null) {
                    setSelected(selected);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void applyLayout(ViewLayout layout, boolean layoutOnly) {
        this.layoutHelper.applyLayout(layout, layoutOnly);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: delegate content drawn below, then the view's own drawing, then delegate
        // content on top.
        this.layoutHelper.drawBelow(canvas);
        super.onDraw(canvas);
        this.layoutHelper.drawAbove(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Called after super so the delegate reads the new size.
        this.layoutHelper.updateSize();
    }

    /**
     * exitClick runs on both paths to keep the tracer paired, and the error is rethrown.
     */
    private static void tracedClick(SelectableFieldView self, View view) {
        ClickTracer.enterClick(view);
        try {
            handleClick(self, view);
            ClickTracer.exitClick();
        } catch (Throwable e) {
            ClickTracer.exitClick();
            throw e;
        }
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public FormField getField() {
        return this.tdField;
    }

    @Override
    public Object getFieldValue() {
        return null;
    }

    public final FormField getTdField() {
        return this.tdField;
    }

    @Override
    public boolean isErrorShown() {
        return this.errorState.isErrorShown();
    }

    @Override
    public void setErrorMessage(String message) {
        this.errorState.setErrorMessage(message);
    }

    @Override
    public void setErrorStatus(boolean errorStatus) {
        this.errorState.setErrorStatus(errorStatus);
    }

    @Override
    public void setFieldValue(Object value) {
    }

    @Override
    public void show() {
    }

    @Override
    public void update() {
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns true after adding the view at the index and applying margins.
         */
        public final boolean create(Context context, ViewGroup root, FormField field, int index) {
            SelectableFieldView selectableView = new SelectableFieldView(context, field);
            FieldRenderer.FieldViewHelper helper = FieldRenderer.helper;
            helper.addViewWithId(selectableView, root, index);
            helper.applyFieldMargins(context, field);
            return true;
        }

        private Factory() {
        }
    }
}
