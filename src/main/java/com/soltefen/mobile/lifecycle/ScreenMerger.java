/*
 * Merges the masking rule sets of up to four screens into one. These are a global screen, a
 * parent, a calling activity and the current screen, taken in that order. A screen counts only if
 * isNamedScreen accepts it. Its rules are pooled into one set. Later named screens replace the
 * name and sensitivity of earlier ones, while the level keeps the highest value and the encrypt
 * flag latches once any named non-global screen enables it. A new merged object is built only when
 * two or more screens count.
 */
package com.soltefen.mobile.lifecycle;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class ScreenMerger {


    /**
     * Name that marks the fallback screen; isNamedScreen treats a screen with this name as
     * unnamed, so it never takes part in a merge.
     */
    private static String DEFAULT_SCREEN_NAME = "defaultScreen";


    /**
     * The global screen adds only its rules and is not used for name, level, encrypt or
     * sensitivity. Example: parent level 3, calling activity level 5, screen level 2 gives
     * priority 5.
     */
    public SensitiveScreenRules mergeScreens(SensitiveScreenRules global, SensitiveScreenRules parent, SensitiveScreenRules callingActivity, SensitiveScreenRules screen) {
        int numberOfRulesUsed = 0;

        Set<MaskViewProperty> rules = new HashSet<>();
        SensitiveScreenRules returnValue = null;
        String defaultScreenName = DEFAULT_SCREEN_NAME;
        int priority = 0;
        boolean encryptAll = false;
        int sensitivity = 0;

        if (isNamedScreen(global)) {
            numberOfRulesUsed++;
            rules.addAll(global.getRules());
            returnValue = global;
        }

        if (isNamedScreen(parent)) {
            numberOfRulesUsed++;
            defaultScreenName = parent.getScreenName();
            encryptAll = parent.isEncryptEnabled();
            sensitivity = parent.getSensitivityLevel();
            // Priority starts at 0, so a zero or negative parent level leaves it at 0.
            if (parent.getLevel() > 0) {
                priority = parent.getLevel();
            }
            rules.addAll(parent.getRules());
            returnValue = parent;
        }
        if (isNamedScreen(callingActivity)) {
            numberOfRulesUsed++;
            defaultScreenName = callingActivity.getScreenName();
            // This acts as a logical OR: once encryption is enabled by an earlier screen, a later
            // screen cannot turn it off.
            encryptAll = encryptAll ? encryptAll : callingActivity.isEncryptEnabled();
            sensitivity = callingActivity.getSensitivityLevel();
            if (callingActivity.getLevel() > priority) {
                priority = callingActivity.getLevel();
            }

            rules.addAll(callingActivity.getRules());
            returnValue = callingActivity;
        }

        if (isNamedScreen(screen)) {
            numberOfRulesUsed++;
            defaultScreenName = screen.getScreenName();
            encryptAll = encryptAll ? encryptAll : screen.isEncryptEnabled();
            sensitivity = screen.getSensitivityLevel();
            if (screen.getLevel() > priority) {
                priority = screen.getLevel();
            }
            rules.addAll(screen.getRules());
            returnValue = screen;
        }

        if (numberOfRulesUsed > 1) {
            return new SensitiveScreenRules(defaultScreenName, priority, rules, encryptAll, sensitivity);
        }
        // with one or no named screen, returns the last named screen (null if none).
        return returnValue;
    }


    /**
     * A screen counts only when it is non-null and has a name that is neither empty nor the
     * default screen name.
     */
    public final boolean isNamedScreen(SensitiveScreenRules screenRules) {
        return screenRules != null && !TextUtils.isEmpty(screenRules.getScreenName()) && !DEFAULT_SCREEN_NAME.equals(screenRules.getScreenName());
    }

}
