package screen.navconfig;

import org.json.JSONObject;

import com.gardafen.members.sdk.data.FieldLabel;

/**
 * Reads the "accessibility" object of a nav bar element (its spoken "label" and "hint").
 */
public final class AccessibilityParser {

    private AccessibilityParser() {
    }

    /** Null when the element has no accessibility object. */
    public static FieldLabel parse(JSONObject json) {
        JSONObject accessibility = json != null ? json.optJSONObject("accessibility") : null;
        if (accessibility == null) {
            return null;
        }
        FieldLabel label = new FieldLabel();
        label.setLabel(accessibility.optString("label"));
        String hint = accessibility.optString("hint");
        label.setHint(hint.isEmpty() ? null : hint);
        return label;
    }
}
