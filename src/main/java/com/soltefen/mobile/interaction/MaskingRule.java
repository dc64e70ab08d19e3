package com.soltefen.mobile.interaction;

/**
 * A rule matched against captured screen texts: match type 1 is "contains", 2 "starts with".
 */
public class MaskingRule {

    public final String pattern;
    public final int matchType;
    public final boolean disabled;
    public final String action;

    public MaskingRule(String pattern, int matchType, boolean disabled, String action) {
        this.pattern = pattern;
        this.matchType = matchType;
        this.disabled = disabled;
        this.action = action;
    }

    public String getPattern() {
        return pattern;
    }

    public int getMatchType() {
        return matchType;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public String getAction() {
        return action;
    }
}
