package com.soltefen.mobile;

/**
 * How a view is treated in recordings. A view is either sensitive (masked; by an explicit rule, or
 * by default from the screen's level), explicitly unmasked, or neither. A sensitive view may also
 * be encrypted, in a named group. The "sensitive by" flags name the view properties a rule built
 * from a view captures for matching.
 */
public class VisibilityFlags {

    public enum TouchMode {
        /** The touch point is dropped. */
        NONE,
        /** The touch point is moved to the view's center. */
        CENTER,
        /** The touch point is kept as recorded. */
        ORIGINAL
    }

    public boolean sensitive;
    public boolean sensitiveByDefault;
    public boolean unmasked;
    public boolean encrypted;
    public boolean omitAnalytics;
    public String group;
    public String screenName;
    public String selector;
    public TouchMode touchState = TouchMode.ORIGINAL;
    public boolean byTextContent;
    public boolean byHintContent;
    public boolean byInputType;
    public boolean byTooltip;
    public boolean byContentDescription;
    public boolean byClassName;
    public boolean byTag;

    /**
     * A builder for masked (explicitly sensitive) flags.
     */
    public static VisibilityFlagsBuilder builder() {
        return new VisibilityFlagsBuilder().sensitive(true);
    }

    public boolean isSensitive() {
        return sensitive;
    }

    public boolean isSensitiveByDefault() {
        return sensitiveByDefault;
    }

    public boolean isUnmasked() {
        return unmasked;
    }

    public boolean shouldEncrypt() {
        return encrypted;
    }

    public boolean isOmitAnalytics() {
        return omitAnalytics;
    }

    public String getGroup() {
        return group;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getSelector() {
        return selector;
    }

    public TouchMode getTouchState() {
        return touchState;
    }

    public boolean isSensitiveByTextContent() {
        return byTextContent;
    }

    public boolean isSensitiveByHintContent() {
        return byHintContent;
    }

    public boolean isSensitiveByInputType() {
        return byInputType;
    }

    public boolean isSensitiveByTooltip() {
        return byTooltip;
    }

    public boolean isSensitiveByContentDescription() {
        return byContentDescription;
    }

    public boolean isSensitiveByClassName() {
        return byClassName;
    }

    public boolean isSensitiveByTag() {
        return byTag;
    }

    /**
     * Turns these flags into an explicit unmask.
     */
    public void setUnmask() {
        unmasked = true;
        sensitive = false;
        sensitiveByDefault = false;
        encrypted = false;
    }

    @Override
    public String toString() {
        return "VisibilityFlags[sensitive=" + sensitive + ", byDefault=" + sensitiveByDefault + ", unmasked=" + unmasked
                + ", encrypted=" + encrypted + ", group=" + group + ", touch=" + touchState + "]";
    }

    public static class VisibilityFlagsBuilder {

        public final VisibilityFlags flags = new VisibilityFlags();

        public VisibilityFlagsBuilder sensitive(boolean sensitive) {
            flags.sensitive = sensitive;
            return this;
        }

        public VisibilityFlagsBuilder sensitiveByDefault() {
            flags.sensitive = true;
            flags.sensitiveByDefault = true;
            return this;
        }

        public VisibilityFlagsBuilder unmask() {
            flags.setUnmask();
            return this;
        }

        public VisibilityFlagsBuilder encrypt() {
            flags.sensitive = true;
            flags.encrypted = true;
            return this;
        }

        public VisibilityFlagsBuilder group(String group) {
            flags.group = group;
            return this;
        }

        public VisibilityFlagsBuilder omitAnalytics() {
            flags.omitAnalytics = true;
            return this;
        }

        public VisibilityFlagsBuilder touchMode(TouchMode mode) {
            flags.touchState = mode;
            return this;
        }

        public VisibilityFlagsBuilder byAllProperties() {
            flags.byTextContent = true;
            flags.byHintContent = true;
            flags.byInputType = true;
            flags.byTooltip = true;
            flags.byContentDescription = true;
            flags.byClassName = true;
            flags.byTag = true;
            return this;
        }

        public VisibilityFlagsBuilder copy(VisibilityFlags from) {
            flags.sensitive = from.sensitive;
            flags.sensitiveByDefault = from.sensitiveByDefault;
            flags.unmasked = from.unmasked;
            flags.encrypted = from.encrypted;
            flags.omitAnalytics = from.omitAnalytics;
            flags.group = from.group;
            flags.screenName = from.screenName;
            flags.selector = from.selector;
            flags.touchState = from.touchState;
            flags.byTextContent = from.byTextContent;
            flags.byHintContent = from.byHintContent;
            flags.byInputType = from.byInputType;
            flags.byTooltip = from.byTooltip;
            flags.byContentDescription = from.byContentDescription;
            flags.byClassName = from.byClassName;
            flags.byTag = from.byTag;
            return this;
        }

        /**
         * A copy of the flags built so far, so the builder can be reused.
         */
        public VisibilityFlags build() {
            return new VisibilityFlagsBuilder().copy(flags).flags;
        }
    }
}
