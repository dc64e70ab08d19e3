/*
 * Names the color roles a theme can define, each returning its camel-case key from getString as a
 * StringSource. The static Factory is a Companion that passes ColorRole's Kotlin class and fixed
 * settings to the EnumMatcherBase constructor.
 */
package app.theme;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

import app.ui.StringSource;

import forms.enums.EnumMatcherBase;

/**
 * Color roles, each identified by its string key.
 */
public enum ColorRole implements StringSource {
    PRIMARY("primary"),
    SECONDARY("secondary"),
    TERTIARY("tertiary"),

    BACKGROUND("background"),
    SELECTED_BACKGROUND("selectedBackground"),

    BORDER("border"),
    SELECTED_BORDER("selectedBorder"),

    TIMESTAMP("timestamp"),

    TEXT("text"),
    ACTION_TEXT("actionText"),
    ACTION_DISABLE_TEXT("actionDisableText"),
    SEPARATOR("separator"),
    ACTIVE("active"),
    DISABLED("disabled"),
    DEFAULT("default"),
    OUTLINE("outline"),

    TEXT_INPUT("textInput"),
    TEXT_INPUT_OUTLINE("textInputOutline"),

    AVATAR_BACKGROUND("avatarBackground"),
    AVATAR_TEXT("avatarText"),

    FAST_SCROLL("fastScroll"),
    ARROW("arrow"),

    NEW_MESSAGE("newMessage");

    private final String string;
    ColorRole(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    public static final class Companion extends EnumMatcherBase {
        /**
         * Public constructor that takes Kotlin's default-constructor marker and ignores it; it
         * only forwards to the private constructor, and Factory calls it with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
            super(Reflection.getOrCreateKotlinClass(ColorRole.class), false, 2, null);
        }
    }

    public static final Companion Factory = new Companion(null);
}
