package app.format;

import app.ui.StringSource;

import forms.enums.EnumMatcherBase;

import kotlin.jvm.internal.Reflection;

/**
 * The containers of a screen that the server may add a field view to or remove one from
 * ("rootName" of the field action's data).
 */
public enum AlertButton implements StringSource {
    CONTAINER_ROOT_VIEW("containerRootView"),
    FOOTER_ROOT_VIEW("footerRootView"),
    PROGRESS_BAR_ROOT_VIEW("progressBarRootView"),
    SCREEN_CONTAINER_ROOT_VIEW("screenContainerRootView"),
    UNKNOWN("unknown");

    public static final EnumMatcherBase MATCHER = new Matcher();

    private final String string;

    AlertButton(String string) {
        this.string = string;
    }

    @Override
    public String getString() {
        return string;
    }

    private static final class Matcher extends EnumMatcherBase {
        Matcher() {
            super(Reflection.getOrCreateKotlinClass(AlertButton.class), true);
        }
    }
}
