/*
 * Loads the translation JSON for the device language from the app assets and installs it as the
 * SDK's localized string table. Placeholder and newline forms are normalized in both keys and
 * values, so lookups made with Java format strings match.
 */
package app.ui;

import com.gardafen.members.sdk.SdkCore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import static app.logging.LoggerProvider.Logger;

public abstract class Translations {

    public static void loadTranslations() {
        try {
            // Languages outside these eight fall back to en; the check uses the lowercased
            // language code.
            Set<String> supportedLocalesSet = new HashSet<>(Arrays.asList("es", "pt", "fr", "el", "de", "da", "zh", "it"));
            String locale = supportedLocalesSet.contains(currentLanguage().toLowerCase()) ? currentLanguage().toLowerCase() : "en";
            locale = "gardafen_sdk/translations/" + locale + ".json";
            String txt = SdkHelpers.readAssetText(SdkCore.appContext, locale);
            JSONObject json = new JSONObject(txt);
            applyTranslations(json);
        } catch (Exception ex) {
            Logger.logError(SdkHelpers.class, "exception parsing translations file: " + ex.getMessage());
        }
    }

    /**
     * Replaces the whole table: it is cleared first, then each string entry is added after %@ and
     * %d become %s and each newline becomes a space, and non-string values are dropped. Example:
     * "Hi %@,\nyou have %d" becomes "Hi %s, you have %s". Two keys that normalize to the same text
     * keep whichever entry the map visits last.
     */
    public static void applyTranslations(JSONObject json) {
        HashMap map = JsonUtils.toMap(json);
        SdkCore.localizedStrings.clear();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry.getValue() instanceof String) {
                String key = ((String) entry.getKey())
                        .replaceAll("%@","%s")
                        .replaceAll("\\\n"," ")
                        .replaceAll("%d","%s");
                String value = ((String)entry.getValue())
                        .replaceAll("%@","%s")
                        .replaceAll("\\\n"," ")
                        .replaceAll("%d","%s");
                SdkCore.localizedStrings.put(key, value);
            }
        }
    }

    /**
     * Falls back to the English text when the app callbacks are not yet set.
     */
    public static String defaultErrorMessage() {
        return SdkCore.appCallbacks != null ? SdkCore.appCallbacks.getLocalizedString("There has been an error. Please try again later.") :
                "There has been an error. Please try again later.";
    }

    public static String currentLanguage() {
        return SdkHelpers.getDefaultLocale().getLanguage();
    }
}
