/*
 * Supplies hint and placeholder text for form fields and toggles password visibility on an input.
 * getInputHint prefers configured helper text and otherwise builds a format hint from the field's
 * options. getPlaceholderText prefers the field's own placeholder and otherwise falls back to
 * defaults for expiry dates and phone numbers. showPassword and hidePassword each save the
 * selection, swap the transformation method and icon, restore the selection, and rewrite the
 * button's spoken description.
 */
package field;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.format.FieldFormatterKt;
import app.support.ColorIds;
import app.support.Drawables;
import app.ui.FieldHelpersKt;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.text.StringsKt;

/**
 * A stateless singleton reached through INSTANCE; the private constructor prevents any other
 * instance.
 */
public final class TextFieldHelper {
    public static final TextFieldHelper INSTANCE = new TextFieldHelper();

    private TextFieldHelper() {
    }

    /**
     * Any non-empty helperText in the field data wins. Without it, the date of birth, domestic
     * phone, month and year options are checked in that order, and null is returned when none
     * applies.
     */
    public final String getInputHint(FormField tdField, Context context) {
        Intrinsics.checkNotNullParameter(tdField, "tdField");
        Intrinsics.checkNotNullParameter(context, "context");
        // With initStatusBarHeight() true the span colour is fully transparent.
        int hintTextColor = SdkCore.initStatusBarHeight() ? Color.TRANSPARENT : ContextCompat.getColor(context, ColorIds.HINT_TEXT);
        JSONObject fieldData = FieldHelpersKt.getFieldData(tdField);
        String helperText = fieldData == null ? null : fieldData.optString("helperText");
        if (helperText == null || helperText.length() == 0) {
            ArrayList<String> arrayList = tdField.params;
            if (arrayList != null && arrayList.contains("TDFieldOptionDateOfBirth")) {
                ArrayList<String> arrayList2 = tdField.params;
                // The international option reverses the day and month order in the hint, matching
                // the order the date-of-birth check expects.
                return arrayList2 != null && arrayList2.contains("TDFieldOptionInternationalFormat") ? FieldFormatterKt.localize("DD / MM / YYYY") : FieldFormatterKt.localize("MM / DD / YYYY");
            }
            ArrayList<String> params2 = tdField.params;
            if (params2 != null && params2.contains("TDFieldOptionPhoneNumber")) {
                ArrayList<String> params3 = tdField.params;
                // International phone fields skip this branch and fall through to the month and
                // year checks.
                if (!(params3 != null && params3.contains("TDFieldOptionPhoneInternationalFormat"))) {
                    String string = "(000) 000-0000";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
                    // The spans cover the digit groups, e.g. indexes 1..4 are "000" inside
                    // "(000)", 6..9 the middle group and 10..14 the last four.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(hintTextColor), 1, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(hintTextColor), 6, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(hintTextColor), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return spannableStringBuilder.toString();
                }
            }
            ArrayList<String> params4 = tdField.params;
            if (params4 != null && params4.contains("TDFieldOptionMonth")) {
                return FieldFormatterKt.localize("MM");
            }
            ArrayList<String> params5 = tdField.params;
            if (params5 != null && params5.contains("TDFieldOptionYear")) {
                return FieldFormatterKt.localize("YYYY");
            }
            return null;
        }
        return helperText;
    }

    /**
     * A non-blank placeholder is always returned. A whitespace-only placeholder passes the blank
     * check but fails the empty-length checks below, so it yields null.
     */
    public final String getPlaceholderText(FormField field) {
        Intrinsics.checkNotNullParameter(field, "field");
        String str = field.placeholder;
        if (!(str == null || StringsKt.isBlank(str))) {
            return field.placeholder;
        }
        ArrayList<String> params1 = field.params;
        if (params1 != null && params1.contains("TDFieldOptionCreditCardExpDate")) {
            String str2 = field.placeholder;
            if (str2 == null || str2.length() == 0) {
                // An expiry-date field with no placeholder gets the MM/YY shape that its
                // validation expects.
                return "MM/YY";
            }
        }
        ArrayList<String> params2 = field.params;
        if (params2 == null || !params2.contains("TDFieldOptionPhoneNumber")) {
            return null;
        }
        String str1 = field.placeholder;
        // A phone field with no placeholder gets a spaced outline of the domestic (000) 000-0000
        // shape.
        return str1 == null || str1.length() == 0 ? "(         )           -            " : null;
    }

    /**
     * The selection is read before the transformation method changes and restored afterwards, so
     * the cursor and selection stay where they were while the text becomes masked.
     */
    public final void showPassword(EditText textInputView, ImageView closeButton) {
        Intrinsics.checkNotNullParameter(textInputView, "textInputView");
        Intrinsics.checkNotNullParameter(closeButton, "closeButton");
        int start = textInputView.getSelectionStart();
        int end = textInputView.getSelectionEnd();
        String message = FieldFormatterKt.localizeOrEmpty("Hide/Show password.");
        textInputView.setTransformationMethod(new PasswordTransformationMethod());
        String currentTextState = FieldFormatterKt.localizeOrEmpty(" Text currently hidden.");
        closeButton.setImageResource(Drawables.SHOW_ICON);
        textInputView.setSelection(start, end);
        // The button's content description joins three localized parts into one spoken message
        // that states the current text state.
        closeButton.setContentDescription(message + currentTextState + " " + FieldFormatterKt.localizeOrEmpty("Double tap to activate."));
    }

    /**
     * Mirrors showPassword. Clearing the transformation method shows the text as typed, and the
     * icon and description switch to the visible state.
     */
    public final void hidePassword(EditText textInputView, ImageView closeButton) {
        Intrinsics.checkNotNullParameter(textInputView, "textInputView");
        Intrinsics.checkNotNullParameter(closeButton, "closeButton");
        int start = textInputView.getSelectionStart();
        int end = textInputView.getSelectionEnd();

        String message = FieldFormatterKt.localizeOrEmpty("Show/Hide password.");
        textInputView.setTransformationMethod(null);
        String currentTextState = FieldFormatterKt.localizeOrEmpty(" Text currently visible.");
        closeButton.setImageResource(Drawables.HIDE_ICON);
        textInputView.setSelection(start, end);
        closeButton.setContentDescription(message + currentTextState + " " + FieldFormatterKt.localizeOrEmpty("Double tap to activate."));
    }
}
