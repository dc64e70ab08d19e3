/*
 * Detects whether a form's values changed since it opened and asks before the user leaves. The
 * constructor snapshots the current values of the FieldRow views in the map, so it must run after
 * those views hold their initial values. userDidMakeChanges takes a new snapshot and compares the
 * two. noChanges is the check a caller makes before closing: when anything differs, it shows the
 * alert and returns false.
 */
package com.gardafen.members.sdk.data;

import android.view.View;

import app.base.ExternalActionsFormScreen;
import app.base.ScreenStackController;
import app.format.FieldFormatterKt;
import kotlin.jvm.internal.Intrinsics;
import app.ui.FieldRow;

import com.gardafen.members.sdk.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class UnsavedChangesGuard {
    private final HashMap<String, View> fields;
    private final MainActivity mainAct;
    private final HashMap<String, Object> originalSnapshot;
    public static final int $stable = 8;

    public UnsavedChangesGuard(MainActivity mainAct, HashMap<String, View> fields) {
        Intrinsics.checkNotNullParameter(mainAct, "mainAct");
        Intrinsics.checkNotNullParameter(fields, "fields");
        this.mainAct = mainAct;
        this.fields = fields;
        this.originalSnapshot = makeSnapshot();
    }

    /**
     * Collects key-to-value pairs only from FieldRow views with a non-null value. Other view types
     * and null values are left out, so a field going from null to a value adds an entry and counts
     * as a change.
     */
    private final HashMap<String, Object> makeSnapshot() {
        HashMap<String, Object> map = new HashMap<>();
        for (String key : this.fields.keySet()) {
            View view = this.fields.get(key);
            if (view instanceof FieldRow) {
                FieldRow fieldRow = (FieldRow) view;
                if (fieldRow.getFieldValue() != null) {
                    Intrinsics.checkNotNullExpressionValue(key, "key");
                    Object fieldValue = fieldRow.getFieldValue();
                    Intrinsics.checkNotNullExpressionValue(fieldValue, "v as FieldValueHandler).fieldValue");
                    map.put(key, fieldValue);
                }
            }
        }
        return map;
    }

    public final boolean noChanges() {
        if (userDidMakeChanges()) {
            showCloseAlert();
            return false;
        }
        return true;
    }

    /**
     * The one extra button only dismisses the alert, which leaves the user on the form; the option
     * labelled to discard the changes runs discardChanges.
     */
    public final void showCloseAlert() {
        ArrayList buttons = new ArrayList();
        FormField formField = new FormField();
        formField.title = FieldFormatterKt.localize("Go back and save");
        formField.clickActionListener = field -> keepEditing(this, field);
        buttons.add(formField);
        this.mainAct.showAlertView(FieldFormatterKt.localize("Your settings weren't saved"), null, FieldFormatterKt.localize("If you leave without saving, the new preferences you set will be lost."), FieldFormatterKt.localize("I don't want to save them"), buttons, false, () -> discardChanges(this));
    }

    private static final void keepEditing(UnsavedChangesGuard guard, FormField field) {
        Intrinsics.checkNotNullParameter(guard, "this$0");
        guard.mainAct.dismissAlertAnimated(true, false);
    }

    /**
     * Leaves the form by hiding the modal when one is showing and otherwise popping the top
     * screen.
     */
    private static final void discardChanges(UnsavedChangesGuard guard) {
        Intrinsics.checkNotNullParameter(guard, "this$0");
        if (guard.mainAct.screenManager.hasModal()) {
            ExternalActionsFormScreen externalActionsFormScreen = guard.mainAct.screenManager;
            Intrinsics.checkNotNullExpressionValue(externalActionsFormScreen, "mainAct.navigationController");
            ScreenStackController.hideModalWithDefaults$default(externalActionsFormScreen, false, null, 3, null);
            return;
        }
        guard.mainAct.screenManager.popScreen(true, false, null);
    }

    /**
     * A different size or entry set counts as a change. Entries compare with equals, so edits are
     * seen only when field values implement a meaningful equals.
     */
    public final boolean userDidMakeChanges() {
        HashMap<String, Object> makeSnapshot = makeSnapshot();
        if (makeSnapshot.size() != this.originalSnapshot.size() || !Intrinsics.areEqual(makeSnapshot.entrySet(), this.originalSnapshot.entrySet())) {
            return true;
        }
        return false;
    }
}
