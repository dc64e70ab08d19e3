package com.soltefen.mobile.support;

import android.text.TextUtils;

import com.soltefen.mobile.lifecycle.SensitiveScreenRules;
import com.soltefen.mobile.w.ConfigNode;

/**
 * Reads masking modes and strategies from the configuration. A mode is a screen level, given as a
 * number (0 to 5) or a tag name ("editable", "input", "textual", "analytics", "strict"); a mask
 * strategy is "draw" (0) or "text" (1).
 */
public class MaskStrategyParser {

    public static final String MODE_KEY = "mode";
    public static final String DEFAULT_MODE_KEY = "defaultMode";

    public static MaskStrategyParser instance;

    public static synchronized MaskStrategyParser getInstance() {
        if (instance == null) {
            instance = new MaskStrategyParser();
        }
        return instance;
    }

    /**
     * The level the mode names, or the default when it names none.
     */
    public int parseMode(String mode, int defaultLevel) {
        if (TextUtils.isEmpty(mode) || "null".equals(mode)) {
            return defaultLevel;
        }
        Integer level = SensitiveScreenRules.TAG_LEVELS.get(mode.trim());
        if (level != null) {
            return level;
        }
        try {
            int number = Integer.parseInt(mode.trim());
            return number >= SensitiveScreenRules.LEVEL_NONE && number <= SensitiveScreenRules.LEVEL_STRICT ? number : defaultLevel;
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    /**
     * The tag name of the level, or the level as a number when it has none (0).
     */
    public String modeName(int level) {
        String name = SensitiveScreenRules.LEVEL_TAGS.get(level);
        return name != null ? name : String.valueOf(level);
    }

    /**
     * The mode of a masking configuration node, 0 when it has none.
     */
    public int getMode(ConfigNode node) {
        Object mode = node.getValue(MODE_KEY);
        return parseMode(mode != null ? String.valueOf(mode) : null, SensitiveScreenRules.LEVEL_NONE);
    }

    /**
     * The default level of the android masking configuration: its "mode", else its "defaultMode",
     * else the input level.
     */
    public int parseDefaultLevel(ConfigNode androidConfig) {
        Object mode = androidConfig.getValue(MODE_KEY);
        if (mode == null) {
            mode = androidConfig.getValue(DEFAULT_MODE_KEY);
        }
        return parseMode(mode != null ? String.valueOf(mode) : null, SensitiveScreenRules.LEVEL_INPUT);
    }

    public int parseMaskStrategy(String strategy) {
        if (strategy == null) {
            return SensitiveScreenRules.DRAW_TYPE;
        }
        Integer type = SensitiveScreenRules.DRAW_TAG_TYPES.get(strategy.trim().toLowerCase());
        return type != null ? type : SensitiveScreenRules.DRAW_TYPE;
    }
}
