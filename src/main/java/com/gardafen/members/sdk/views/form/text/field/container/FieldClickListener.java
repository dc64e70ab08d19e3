/*
 * Forwards a click on the host or the status container to the dropdown's performClick, so those
 * areas behave like a tap on the dropdown. Each click logs the field's name and sits inside a
 * ClickTracer start/stop pair, with stop always run.
 */
package com.gardafen.members.sdk.views.form.text.field.container;

import android.view.View;

import com.gardafen.members.sdk.data.FormField;

import kotlin.jvm.internal.Intrinsics;

import tracing.ClickTracer;

import app.ui.SdkLogger;

public final class FieldClickListener implements View.OnClickListener {
    final FormField tdField;
    final DropDownFieldView dropDownField;


     FieldClickListener(FormField tdField, DropDownFieldView dropDownField) {
        this.tdField = tdField;
        this.dropDownField = dropDownField;
    }

    @Override
    public void onClick(View v) {
        ClickTracer.start(v);
        try {
        Intrinsics.checkNotNullParameter(v, "v");
        SdkLogger.logDebug(this, "Field clicked " + tdField.name);
        dropDownField.getDropDown().performClick();
        } finally {
            ClickTracer.stop();
        }
    }
}
