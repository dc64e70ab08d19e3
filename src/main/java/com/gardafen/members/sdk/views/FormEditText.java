/*
 * Base form text input bound to a FormFieldView container and its field. The constructor reads the
 * field's params to decide whether it is locked, which removes the IME action, and whether native
 * autofill applies, then styles the text, cursor, padding and accessibility delegate. Editor
 * actions and pre-IME keys go to the ScreenCallbacks listener first: NEXT asks it to focus the
 * container. Any key it does not consume falls through to back-key handling, which deactivates the
 * field and reports it through the OnDeactivatedListener.
 */
package com.gardafen.members.sdk.views;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.views.form.text.field.container.EditTextListeners.OnDeactivatedListener;

import accessibility.TextFieldAccessibilityDelegate;

import app.format.AccessibilityHelper;

import app.forms.BodyStyles;

import app.screens.ScreenCallbacks;

import app.ui.ThemeColors;

import display.DensityUtils;

public abstract class FormEditText extends AppCompatEditText {
    private final ActivityBase activity;
    private final ScreenCallbacks actionListener;
    private final FormFieldView container;
    private final boolean nativeAutofillOption;
    private final boolean lockedOption;

    private OnDeactivatedListener deactivatedListener;

    public FormEditText(ActivityBase activity, ScreenCallbacks actionListener, FormFieldView container) {
        super(activity, null, android.R.attr.editTextStyle);
        this.activity = activity;
        this.actionListener = actionListener;
        this.container = container;
        // Both options need a non-null field and params; if either is missing, the field counts as
        // unlocked and not autofillable.
        this.lockedOption = container.getField() != null && container.getField().params != null && container.getField().params.contains("TDFieldOptionLocked");
        this.nativeAutofillOption = container.getField() != null && container.getField().params != null && container.getField().params.contains("TDFieldOptionNativeAutofill");

        // Locked fields offer no IME action; editable ones move on to the next field.
        int imeOptions = EditorInfo.IME_ACTION_NEXT;
        if (lockedOption) {
            imeOptions = EditorInfo.IME_ACTION_NONE;
        }
        setImeOptions(imeOptions);
        ThemeColors.setCursorColor(this, container.getField().screen != null ? container.getField().screen.barColor : null);
        // Autofill importance exists only from Android O, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setImportantForAutofill(nativeAutofillOption ? View.IMPORTANT_FOR_AUTOFILL_YES : View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        setBackground(null);
        setTextColor(0xff181919);
        setHintTextColor(0xff919393);
        AccessibilityHelper.applyTextStyle(this, BodyStyles.regularTitleStyle, null, 2, null);
        int sidePadding = DensityUtils.toPx(12);
        int verticalPadding = DensityUtils.toPx(8);
        setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding);
        ViewCompat.setAccessibilityDelegate(this, new TextFieldAccessibilityDelegate(container, this, container.getField()));
    }

    @Override
    public void onEditorAction(int actionCode) {
        // The listener is told before super handles the action, so it sees NEXT first.
        if (actionCode == EditorInfo.IME_ACTION_NEXT) {
            ScreenCallbacks listener = actionListener;
            if (listener != null) {
                listener.onViewFocus(container);
            }
        }
        super.onEditorAction(actionCode);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {
        ScreenCallbacks listener = actionListener;
        // A true result consumes the key completely: no back handling and no super call.
        if (listener != null && listener.handleKeyEvent(container, keyEvent)) {
            return true;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // On back, the field leaves its activated state, notifies the deactivated listener if
            // one is set, and clears the activity's suppressed flag before the event still reaches
            // super.
            setActivated(false);
            OnDeactivatedListener deactivatedListener = this.deactivatedListener;
            if (deactivatedListener != null) {
                deactivatedListener.onDeactivated();
            }
            activity.suppressed = false;
        }

        // The event is passed to super.onKeyPreIme, so the view's normal key handling runs once,
        // after the input method.
        return super.onKeyPreIme(keyCode, keyEvent);
    }

    public final OnDeactivatedListener getOnDeactivatedListener() {
        return deactivatedListener;
    }

    /**
     * Replaces any earlier listener; passing null turns the back-key notification off.
     */
    public final void setOnDeactivatedListener(OnDeactivatedListener onDeactivatedListener) {
        this.deactivatedListener = onDeactivatedListener;
    }
}
