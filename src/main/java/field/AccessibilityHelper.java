package field;

import android.view.View;

import com.gardafen.members.sdk.data.FormField;

/**
 * What screen readers announce for a field: its accessibility label (or its title, or its text)
 * and its hint.
 */
public final class AccessibilityHelper {

    private AccessibilityHelper() {
    }

    /** The field's spoken label: the server's accessibility label, else its title, else its text. */
    public static String describe(FormField field) {
        if (field == null) {
            return "";
        }
        if (field.accessibilityLabel != null && !field.accessibilityLabel.isEmpty()) {
            return field.accessibilityLabel;
        }
        if (field.title != null && !field.title.isEmpty()) {
            return android.text.Html.fromHtml(field.title, android.text.Html.FROM_HTML_MODE_COMPACT).toString();
        }
        return field.text != null ? field.text : "";
    }

    public static CharSequence accessibilityLabel(FormField field) {
        return describe(field);
    }

    /** The label followed by the hint, when the field has one. */
    public static String accessibilityDescription(FormField field) {
        String label = describe(field);
        if (field != null && field.accessibilityHint != null && !field.accessibilityHint.isEmpty()) {
            return label.isEmpty() ? field.accessibilityHint : label + ", " + field.accessibilityHint;
        }
        return label;
    }

    public static String getDescription(FormField field) {
        return accessibilityDescription(field);
    }

    public static String getContentDescription(FormField field) {
        return accessibilityDescription(field);
    }

    /** A stable identifier of the field for tests and the debug descriptions: its type and name. */
    public static String identifierFor(FormField field) {
        if (field == null) {
            return "";
        }
        return (field.type != null ? field.type : "") + "_" + (field.name != null ? field.name : "");
    }

    public static String testTag(FormField field) {
        return identifierFor(field);
    }

    public static String getAccessibilityMarker(FormField field) {
        return identifierFor(field);
    }

    /** Gives the view the field's description, or hides it from screen readers when the field asks so. */
    public static void applyAccessibility(View view, FormField field) {
        if (view == null || field == null) {
            return;
        }
        if (field.params.contains("TDFieldOptionIsNotAccessible")) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            return;
        }
        String description = accessibilityDescription(field);
        if (!description.isEmpty()) {
            view.setContentDescription(description);
        }
    }

    public static void bindAccessibility(View view, FormField field) {
        applyAccessibility(view, field);
    }

    public static void setupAccessibility(View view, FormField field) {
        applyAccessibility(view, field);
    }
}
