/*
 * Builds the spoken subtitle, hint and state word for a form field. The field is treated as a
 * dropdown when its options list is non-empty or its params contain TDFieldOptionDatePicker. A
 * visible error view takes precedence in the subtitle and, for fields with options, in the hint.
 * Helper text is spoken only after normalizeDateFormat turns it into an expected-format sentence.
 * A caller-set prefix, normalized by setPrefix to end in a sentence break, is placed before every
 * subtitle. NeverActionable is the check given to the base class, so that check always yields
 * false.
 */
package accessibility;

import android.view.View;
import app.format.FieldFormatterKt;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DropdownAccessibilityDelegate extends FieldAccessibility {
    private String prefix;

    public DropdownAccessibilityDelegate(FormFieldView view, FormField field) {
        super(view, field, NeverActionable.INSTANCE);
        this.prefix = "";
    }

    /**
     * Returns null when the helper text is null, blank after trimming or rejected by
     * normalizeDateFormat. Otherwise it wraps the normalized text in the expected-format sentence.
     */
    private final String formattedHelperText() {
        String trimmed;
        String helperText = ((FormFieldView) getAccessibleView()).getHelperText();
        if (helperText != null && (trimmed = kotlin.text.StringsKt.trim(helperText).toString()) != null) {
            String nonBlankHelperText = kotlin.text.StringsKt.isBlank(trimmed) ^ true ? trimmed : null;
            if (nonBlankHelperText != null) {
                String normalizeDateFormat = FieldFormatterKt.normalizeDateFormat(nonBlankHelperText);
                if (normalizeDateFormat != null) {
                    return formatString("Expected format %s.", normalizeDateFormat);
                }
            }
        }
        return null;
    }

    /**
     * Stores the trimmed value followed by a sentence break, or an empty string when the value is
     * blank. For example, "  Step 2 " becomes "Step 2. " and "Done." becomes "Done. ", so the
     * subtitle that follows reads as a new sentence.
     */
    public final void setPrefix(String value) {
        String trimmed = kotlin.text.StringsKt.trim(value).toString();
        String newPrefix = null;
        if (!kotlin.text.StringsKt.isBlank(trimmed)) {
            newPrefix = trimmed;
        }
        if (newPrefix != null) {
            if (kotlin.text.StringsKt.endsWith(newPrefix, ".", false)) {
                newPrefix = newPrefix + " ";
            } else {
                newPrefix = newPrefix + ". ";
            }
        }
        if (newPrefix == null) {
            newPrefix = "";
        }
        this.prefix = newPrefix;
    }

    @Override
    protected String getSubtitle() {
        ArrayList<String> arrayList;
        ArrayList<String> arrayList2;
        String formattedHelperText = formattedHelperText();
        if (formattedHelperText == null) {
            formattedHelperText = "";
        }
        // A shown error replaces any selection text with "Invalid
        // entry.", appended after the helper text. With no helper text the result starts with ".
        // ".
        if (((FormFieldView) getAccessibleView()).getErrorView().getVisibility() == View.VISIBLE) {
            formattedHelperText = formattedHelperText + (formattedHelperText.endsWith(".") ? " " : ". ") + formatString("Invalid entry.");
        } else {
            FormField field = getField();
            Collection collection = field != null ? field.options : null;
            boolean noOptions = true;
            if (collection != null && !collection.isEmpty()) {
                noOptions = false;
            }
            // A field with options or a date picker is presented as a dropdown
            if (!noOptions || (getField() != null && (arrayList = getField().params) != null && arrayList.contains("TDFieldOptionDatePicker"))) {
                // The selection text replaces the helper text entirely: a dropdown showing Red
                // reads "Dropdown. Red selected." with no expected-format sentence.
                if (!kotlin.text.StringsKt.isBlank(((FormFieldView) getAccessibleView()).getText())) {
                    formattedHelperText = formatString("Dropdown.") + " " + formatString("%s selected.", ((FormFieldView) getAccessibleView()).getText());
                } else {
                    FormField field2 = getField();
                    Collection collection2 = field2 != null ? field2.options : null;
                    // This repeats the dropdown test of the enclosing branch, so a dropdown with
                    // blank text reads just "Dropdown." and its helper text is dropped.
                    if (!(collection2 == null || collection2.isEmpty()) || (getField() != null && (arrayList2 = getField().params) != null && arrayList2.contains("TDFieldOptionDatePicker"))) {
                        formattedHelperText = formatString("Dropdown.");
                    }
                }
            }
        }
        // The prefix is prepended in every branch. A non-dropdown field with no helper text and no
        // error yields the prefix alone, which may be an empty string.
        return this.prefix + formattedHelperText;
    }

    @Override
    protected String getHint() {
        String hint;
        ArrayList<String> arrayList;
        ArrayList<String> arrayList2;
        // A visible error returns early only for fields with options; a date-picker field without
        // options falls through to the checks below.
        if (((FormFieldView) getAccessibleView()).getErrorView().getVisibility() == View.VISIBLE) {
            FormField field = getField();
            Collection collection = field != null ? field.options : null;
            if (!(collection == null || collection.isEmpty())) {
                hint = "Double tap to activate.";
                return formatString(hint);
            }
        }
        FormField field2 = getField();
        Collection collection2 = field2 != null ? field2.options : null;
        boolean isDropdown = true;
        if ((collection2 == null || collection2.isEmpty()) && !(getField() != null && (arrayList = getField().params) != null && arrayList.contains("TDFieldOptionDatePicker"))) {
            isDropdown = false;
        }
        // Three outcomes: a dropdown with blank text asks to activate, a dropdown with a value
        // asks to change the selection, and any other field asks to swipe right for input.
        if (!isDropdown || !kotlin.text.StringsKt.isBlank(((FormFieldView) getAccessibleView()).getText())) {
            FormField field3 = getField();
            Collection collection3 = field3 != null ? field3.options : null;
            boolean isDropdownField = true;
            if ((collection3 == null || collection3.isEmpty()) && !(getField() != null && (arrayList2 = getField().params) != null && arrayList2.contains("TDFieldOptionDatePicker"))) {
                isDropdownField = false;
            }
            hint = isDropdownField && !kotlin.text.StringsKt.isBlank(((FormFieldView) getAccessibleView()).getText()) ? "Double tap to change selection." : "Swipe right for input.";
        } else {
            hint = "Double tap to activate.";
        }
        return formatString(hint);
    }

    @Override
    protected String getStateDescription() {
        ArrayList<String> params;
        FormField field = getField();
        Collection collection = field != null ? field.options : null;
        boolean isDropdown = true;
        if ((collection == null || collection.isEmpty()) && !(getField() != null && (params = getField().params) != null && params.contains("TDFieldOptionDatePicker"))) {
            isDropdown = false;
        }
        // Dropdowns report no state word, since their subtitle uses the Dropdown wording when no
        // error shows; other fields are called a field.
        if (isDropdown) {
            return null;
        }
        return formatString("field");
    }

    private static final class NeverActionable extends Lambda implements Function0 {
        public static final NeverActionable INSTANCE = new NeverActionable();

        NeverActionable() {
            super(0);
        }

        @Override
        public final Boolean invoke() {
            return Boolean.FALSE;
        }
    }
}
