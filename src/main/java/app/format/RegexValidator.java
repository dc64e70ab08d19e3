/*
 * Checks a form field's text against the regex rules stored in the field's "regex_validation"
 * data. It returns a Pair of a validity flag and an optional error message. Rules are tried in
 * order, and the first rule that fails supplies the message from its "error" key. Empty or
 * uncompilable patterns are skipped.
 */
package app.format;

import android.util.Pair;

import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.SdkHelpers;
import com.gardafen.members.sdk.data.FormField;
import kotlin.jvm.internal.Intrinsics;

public abstract class RegexValidator
{
    public static final Pair validate(FormField formField, String s) {
        Intrinsics.checkNotNullParameter(formField, "<this>");
        // Null or empty text is always invalid, with a null message, even when the field defines
        // no rules.
        if (s == null || s.length() == 0) {
            return new Pair(Boolean.FALSE, null);
        }
        final Object fieldData = SdkHelpers.getFieldData(formField, "regex_validation");
        // A field with no rules array passes.
        if (!(fieldData instanceof JSONArray)) {
            return new Pair(Boolean.TRUE, null);
        }
        for (final JSONObject jsonObject : (List<JSONObject>) (List) JsonUtils.toList((JSONArray) fieldData)) {
            final String patternString = jsonObject.optString("pattern");
            Intrinsics.checkNotNullExpressionValue((Object) patternString, "patternString");
            if (patternString.length() == 0) {
                continue;
            }
            final Pattern pattern;
            try {
                // A pattern that fails to compile is ignored rather than failing the whole check.
                pattern = Pattern.compile(patternString);
                Intrinsics.checkNotNullExpressionValue((Object) pattern, "{\n            Pattern.co\u2026(patternString)\n        }");
            }
            catch (PatternSyntaxException ex) {
                continue;
            }
            final String matchType = jsonObject.optString("type");
            final boolean valid;
            // With "find" the rule passes when the pattern occurs anywhere in the text; with
            // "inverse_find" it passes when the pattern occurs nowhere. For example, pattern [0-9]
            // with "inverse_find" rejects "a1" and accepts "ab".
            if (Intrinsics.areEqual((Object) matchType, (Object) "find")) {
                valid = pattern.matcher((CharSequence) s).find();
            }
            else {
                // any type other than "find" and "inverse_find" counts as a failed check
                valid = Intrinsics.areEqual((Object) matchType, (Object) "inverse_find") && !pattern.matcher((CharSequence) s).find();
            }
            if (valid) {
                continue;
            }
            // optString gives an empty string when "error" is absent, so a failing rule without a
            // message returns an empty message, not null.
            return new Pair(Boolean.FALSE, jsonObject.optString("error"));
        }
        return new Pair(Boolean.TRUE, null);
    }
}
