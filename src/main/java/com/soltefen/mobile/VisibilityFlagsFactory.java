package com.soltefen.mobile;

/**
 * Builders for the standard kinds of visibility flags.
 */
public class VisibilityFlagsFactory {

    /**
     * Flags for a view that is not masked; sensitive when the argument says so.
     */
    public static VisibilityFlags.VisibilityFlagsBuilder unmaskedBuilder(boolean sensitive) {
        return new VisibilityFlags.VisibilityFlagsBuilder().sensitive(sensitive);
    }

    public static VisibilityFlags.VisibilityFlagsBuilder newBuilder(boolean sensitive) {
        return new VisibilityFlags.VisibilityFlagsBuilder().sensitive(sensitive);
    }

    /**
     * Flags for a view masked because of its screen's level rather than an explicit rule.
     */
    public static VisibilityFlags.VisibilityFlagsBuilder sensitiveBuilder() {
        return new VisibilityFlags.VisibilityFlagsBuilder().sensitiveByDefault();
    }

    /**
     * Flags for a view explicitly unmasked.
     */
    public static VisibilityFlags.VisibilityFlagsBuilder unmaskBuilder() {
        return new VisibilityFlags.VisibilityFlagsBuilder().unmask();
    }

    /**
     * Flags used to describe a view for rule matching: every property of the view is captured.
     */
    public static VisibilityFlags.VisibilityFlagsBuilder defaultBuilder() {
        return new VisibilityFlags.VisibilityFlagsBuilder().byAllProperties();
    }

    public static VisibilityFlags.VisibilityFlagsBuilder groupBuilder(String group) {
        return VisibilityFlags.builder().group(group);
    }

    public static VisibilityFlags.VisibilityFlagsBuilder builderFrom(VisibilityFlags flags) {
        return new VisibilityFlags.VisibilityFlagsBuilder().copy(flags);
    }
}
