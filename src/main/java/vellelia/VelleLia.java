/*
 * Names three tag scopes: all tags, other tags and the current tag. Each constant carries the
 * lowercase key that getString returns through StringSource. The Factory companion passes this
 * enum's class to EnumMatcherBase, which defines how keys are matched back to constants.
 */
package vellelia;

import forms.enums.EnumMatcherBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.ui.StringSource;

public enum VelleLia implements StringSource {
    ALL_TAGS("all_tags"),
    OTHER_TAGS("other_tags"),
    CURRENT_TAG("current_tag");

    public static final Companion Factory = new Companion(null);
    private final String string;

    VelleLia(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    public static final class Companion extends EnumMatcherBase {
        private Companion() {
            // The matching behaviour comes from EnumMatcherBase using these constructor arguments.
            // Nothing is added here.
            super(Reflection.getOrCreateKotlinClass(VelleLia.class), false, 2, null);
        }

        public Companion(DefaultConstructorMarker kDefaultConstructorMarker) {
            this();
        }
    }
}
