/*
 * Describes a form text input to accessibility services, reading helper text and error state from
 * the surrounding container and the value from the edit text. The subtitle combines an
 * expected-format sentence with an error, blank, value or masked-length status. The state word
 * sets search fields apart from other fields, and the node's own text is cleared after the base
 * defaults are applied.
 */
package accessibility;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.format.ObjectStringsKt;
import app.format.FieldFormatterKt;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.FormEditText;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.ArrayList;

public final class TextFieldAccessibilityDelegate extends FieldAccessibility {
    private final FormFieldView container;

    public TextFieldAccessibilityDelegate(FormFieldView formFieldView, FormEditText formEditText, FormField formField) {
        // Default-argument constructor: the actionable check keeps its default
        super(formEditText, formField, null, 4, null);
        this.container = formFieldView;
    }

    /**
     * Returns null for missing or blank helper text, or when normalizeDateFormat returns null. The
     * helper text is read from the container, not from the edit text.
     */
    private final String formattedHelperText() {
        String trimmed;
        String helperText = this.container.getHelperText();
        if (helperText == null || (trimmed = kotlin.text.StringsKt.trim(helperText).toString()) == null) {
            return null;
        }
        String nonBlankHelperText = kotlin.text.StringsKt.isBlank(trimmed) ^ true ? trimmed : null;
        if (nonBlankHelperText == null) {
            return null;
        }
        String normalizeDateFormat = FieldFormatterKt.normalizeDateFormat(nonBlankHelperText);
        if (normalizeDateFormat != null) {
            return formatString("Expected format %s.", normalizeDateFormat);
        }
        return null;
    }

    @Override
    protected String getSubtitle() {
        ArrayList<String> params;
        String formattedHelperText = formattedHelperText();
        String helperPrefix = "";
        // Non-empty helper text is made to end with ". " so that the status that comes after it reads
        // as a separate sentence.
        if (!(formattedHelperText == null || formattedHelperText.length() == 0)) {
            helperPrefix = formattedHelperText + (formattedHelperText.endsWith(".") ? " " : ". ");
        }
        // Status precedence: a visible error wins over an empty value, and an empty value wins
        // over the value itself.
        if (this.container.getErrorView().getVisibility() == View.VISIBLE) {
            return helperPrefix + formatString("Invalid entry.");
        }
        CharSequence text = ((FormEditText) getAccessibleView()).getText();
        // Empty text reads as Blank rather than as an empty value.
        if (text == null || text.length() == 0) {
            return helperPrefix + formatString("Blank");
        }
        String stringOrEmpty = ObjectStringsKt.toStringOrEmpty(((FormEditText) getAccessibleView()).getText());
        FormField field = getField();
        boolean isPassword = false;
        // Password fields report only the length: for abc the count passed is 3, and this branch
        // leaves out the helper sentence.
        if (field != null && (params = field.params) != null && params.contains("TDFieldOptionPassword")) {
            isPassword = true;
        }
        if (!isPassword) {
            return helperPrefix + formatString("Value: %s", stringOrEmpty);
        }
        return formatString("Text masked") + ". " + formatString("Value: %s characters", Integer.valueOf(stringOrEmpty.length()));
    }

    @Override
    protected String getStateDescription() {
        ArrayList<String> params;
        FormField field = getField();
        boolean isSearch = false;
        if (field != null && (params = field.params) != null && params.contains("TDFieldOptionSearch")) {
            isSearch = true;
        }
        // Only the TDFieldOptionSearch param changes the state word; every other field is an input
        // box.
        return formatString(isSearch ? "Autocomplete input box" : "Input box");
    }

    @Override
    protected void setDefaultNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.setDefaultNodeInfo(view, accessibilityNodeInfoCompat);
        // Cleared after the base call so the raw content, including a password, is not carried as
        // node text; getSubtitle supplies the value, or only its length for a password.
        accessibilityNodeInfoCompat.setText((CharSequence) null);
    }
}
