/*
 * Holds a screen's navigation settings as a mutable tree. The top bar can carry a title, subtitle,
 * background colour, left and right buttons, an image and a progress indicator. The bottom bar
 * carries a show flag and a tab id, and there is also an optional NavigationBarConfig. The outer
 * constructor builds empty top and bottom bars but leaves the NavigationBarConfig null, so callers
 * can fill the bars at once but must null-check the config. The nested types only hold data; the
 * one piece of logic is ButtonType's lookup of a button kind from a name string, whatever its
 * case.
 */
package com.gardafen.members.sdk.data;

import java.util.Locale;

import app.forms.ViewAlignment;
import navigation.NavigationBarConfig;
import kotlin.UInt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NavConfig {
    /**
     * Set in the constructor, so getTopNavBar returns a bar before any setter runs; setTopNavBar
     * stores whatever it is given.
     */
    private TopNavBar topNavBar;

    private BottomNavBar bottomNavBar;

    private NavigationBarConfig navigationBarConfig;

    public final void setBottomNavBar(@NotNull BottomNavBar bottomNavBar) {
        this.bottomNavBar = bottomNavBar;
    }

    public final void setTopNavBar(@NotNull TopNavBar topNavBar) {
        this.topNavBar = topNavBar;
    }

    public NavConfig() {
        this.topNavBar = new TopNavBar();
        this.bottomNavBar = new BottomNavBar();
    }

    @NotNull
    public final BottomNavBar getBottomNavBar() {
        return this.bottomNavBar;
    }

    @Nullable
    public final NavigationBarConfig getNavigationBarConfig() {
        return this.navigationBarConfig;
    }

    @NotNull
    public final TopNavBar getTopNavBar() {
        return this.topNavBar;
    }

    public final void setNavigationBarConfig(@Nullable NavigationBarConfig navigationBarConfig) {
        this.navigationBarConfig = navigationBarConfig;
    }



    /**
     * Every property starts null and each setter accepts null, so any of them may be absent when
     * read.
     */
    public static final class TopNavBar {

        @Nullable
        private NavBarTitle title;

        @Nullable
        private NavBarSubTitle subTitle;

        @Nullable
        private String backgroundColor;

        @Nullable
        private NavBarButton leftButton;

        @Nullable
        private NavBarButton rightButton;

        @Nullable
        private ProgressIndicator progressIndicator;

        /**
         * A boxed Boolean with three states: null when never set, otherwise true or false. The
         * nested types use primitive show flags instead, which default to false.
         */
        @Nullable
        private Boolean show;

        @Nullable
        private NavBarImage image;

        @Nullable
        public final String getBackgroundColor() {
            return this.backgroundColor;
        }

        @Nullable
        public final NavBarImage getImage() {
            return this.image;
        }

        @Nullable
        public final NavBarButton getLeftButton() {
            return this.leftButton;
        }

        @Nullable
        public final ProgressIndicator getProgressIndicator() {
            return this.progressIndicator;
        }

        @Nullable
        public final NavBarButton getRightButton() {
            return this.rightButton;
        }

        @Nullable
        public final Boolean getShow() {
            return this.show;
        }

        @Nullable
        public final NavBarSubTitle getSubTitle() {
            return this.subTitle;
        }

        @Nullable
        public final NavBarTitle getTitle() {
            return this.title;
        }

        public final void setBackgroundColor(@Nullable String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public final void setImage(@Nullable NavConfig.TopNavBar.NavBarImage image) {
            this.image = image;
        }

        public final void setLeftButton(@Nullable NavConfig.TopNavBar.NavBarButton leftButton) {
            this.leftButton = leftButton;
        }

        public final void setProgressIndicator(@Nullable NavConfig.TopNavBar.ProgressIndicator progressIndicator) {
            this.progressIndicator = progressIndicator;
        }

        public final void setRightButton(@Nullable NavConfig.TopNavBar.NavBarButton rightButton) {
            this.rightButton = rightButton;
        }

        public final void setShow(@Nullable Boolean show) {
            this.show = show;
        }

        public final void setSubTitle(@Nullable NavConfig.TopNavBar.NavBarSubTitle subTitle) {
            this.subTitle = subTitle;
        }

        public final void setTitle(@Nullable NavConfig.TopNavBar.NavBarTitle title) {
            this.title = title;
        }


        /**
         * Describes one side button; the same type serves both leftButton and rightButton. show is
         * a primitive and starts false, while the icon, action, button type and accessibility
         * label start null.
         */
        public static final class NavBarButton {

            private boolean show;

            @Nullable
            private String iconResource;

            @Nullable
            private Action action;

            /**
             * Holds one of the ButtonType constants; ButtonType.fromString turns a name string
             * into one, and yields null for an unknown name.
             */
            @Nullable
            private ButtonType buttonType;

            @Nullable
            private FieldLabel accessibility;

            @Nullable
            public final FieldLabel getAccessibility() {
                return this.accessibility;
            }

            @Nullable
            public final Action getAction() {
                return this.action;
            }

            @Nullable
            public final ButtonType getButtonType() {
                return this.buttonType;
            }

            @Nullable
            public final String getIconResource() {
                return this.iconResource;
            }

            public final boolean getShow() {
                return this.show;
            }

            public final void setAccessibility(@Nullable FieldLabel accessibility) {
                this.accessibility = accessibility;
            }

            public final void setAction(@Nullable Action action) {
                this.action = action;
            }

            public final void setButtonType(@Nullable ButtonType buttonType) {
                this.buttonType = buttonType;
            }

            public final void setIconResource(@Nullable String iconResource) {
                this.iconResource = iconResource;
            }

            public final void setShow(boolean show) {
                this.show = show;
            }
        }

        /**
         * A fresh instance is hidden (show false) and has no image resource until both are set.
         */
        public static final class NavBarImage {
            @Nullable
            private String imageResource;

            private boolean show;

            @Nullable
            public final String getImageResource() {
                return this.imageResource;
            }

            public final boolean getShow() {
                return this.show;
            }

            public final void setImageResource(@Nullable String imageResource) {
                this.imageResource = imageResource;
            }

            public final void setShow(boolean show) {
                this.show = show;
            }
        }

        /**
         * The title text is fixed at construction and has no setter; only the horizontal alignment
         * can change, and it is CENTER when not given.
         */
        public static final class NavBarTitle {
            @NotNull
            private final String text;

            @NotNull
            private ViewAlignment horizontalAlignment;

            @NotNull
            public final ViewAlignment getHorizontalAlignment() {
                return this.horizontalAlignment;
            }

            @NotNull
            public final String getText() {
                return this.text;
            }

            public final void setHorizontalAlignment(@NotNull ViewAlignment horizontalAlignment) {
                this.horizontalAlignment = horizontalAlignment;
            }

            public NavBarTitle(@NotNull String text, @NotNull ViewAlignment horizontalAlignment) {
                super();
                this.text = text;
                this.horizontalAlignment = horizontalAlignment;
            }

            public NavBarTitle(@NotNull String text) {
                this(text, ViewAlignment.CENTER);
            }

            // Bit 2 of the mask selects the default alignment (CENTER)
            public NavBarTitle(String text, ViewAlignment horizontalAlignment, int defaultsMask, DefaultConstructorMarker marker) {
                // Only the bit with value 2 is tested: mask 0 keeps the given alignment, while
                // mask 2 or 3 replaces it with CENTER. The text is passed through in every case,
                // and the marker argument is never read.
                this(text, (defaultsMask & 2) != 0 ? ViewAlignment.CENTER : horizontalAlignment);
            }
        }

        /**
         * The subtitle text is set once in the constructor and has no setter, so changing it means
         * assigning a new NavBarSubTitle to the bar.
         */
        public static final class NavBarSubTitle {
            @NotNull
            private final String text;

            @NotNull
            public final String getText() {
                return this.text;
            }

            public NavBarSubTitle(@NotNull String text) {
                super();
                this.text = text;
            }
        }

        /**
         * Pairs a show flag with an optional progress value held as a boxed kotlin UInt. Every
         * public constructor funnels into the private two-argument one, and the no-argument form
         * gives show false and value null.
         */
        public static final class ProgressIndicator {
            private boolean show;

            @Nullable
            private UInt value;

            public final boolean getShow() {
                return this.show;
            }

            @Nullable
            public final UInt getValue() {
                return this.value;
            }

            public final void setShow(boolean show) {
                this.show = show;
            }

            public final void setValue(@Nullable UInt value) {
                this.value = value;
            }


            /**
             * Public way into the private constructor; the marker parameter only makes this
             * signature differ from the private one and is never read.
             */
            public ProgressIndicator(boolean show, UInt value, DefaultConstructorMarker marker) {
                this(show, value);
            }

            public ProgressIndicator() {
                this(false, null);
            }

            private ProgressIndicator(boolean show, UInt value) {
                this.show = show;
                this.value = value;
            }

            // Bits of the mask select defaults: 1 -> show = false, 2 -> value = null
            public ProgressIndicator(boolean show, UInt value, int defaultsMask, DefaultConstructorMarker marker) {
                // Each default has its own bit: mask 1 gives (false, value), mask 2 gives (show,
                // null), and mask 3 gives (false, null), the same as the no-argument constructor.
                // The chosen values go on, with a null marker, to the three-argument constructor.
                this((defaultsMask & 1) != 0 ? false : show, (defaultsMask & 2) != 0 ? null : value, null);
            }

        }
    }

    /**
     * Bottom bar settings; a new instance is hidden and has no tab id.
     */
    public static final class BottomNavBar {
        private boolean show;

        @Nullable
        private String navTabId;

        @Nullable
        public final String getNavTabId() {
            return this.navTabId;
        }

        public final boolean getShow() {
            return this.show;
        }

        public final void setNavTabId(@Nullable String navTabId) {
            this.navTabId = navTabId;
        }

        public final void setShow(boolean show) {
            this.show = show;
        }
    }

    /**
     * Kinds of top-bar button. All constant names are upper case, which fromString relies on when
     * it upper-cases its input before comparing.
     */
    public static enum ButtonType {

        CLASSIC_BACK,
        CLASSIC_CLOSE,
        TYPE2_BACK,
        TYPE2_CLOSE,
        ONEAPP_MENU,
        ONEAPP_BACK,
        ONEAPP_CLOSE;

        /**
         * The single Companion instance that does the name lookup; it is built through the marker
         * constructor because the no-argument one is private.
         */
        public static final NavConfig.ButtonType.Companion Companion = new NavConfig.ButtonType.Companion((DefaultConstructorMarker)null);

        @Nullable
        public static NavConfig.ButtonType fromString(@NotNull String nameString) {
            return Companion.fromString(nameString);
        }

        public static final class Companion {
            private Companion() {
            }

            @Nullable
            public final NavConfig.ButtonType fromString(@NotNull String nameString) {
                // Scans values() in declaration order and returns the first constant whose name
                // equals the upper-cased input, or null if none matches. Example: "oneapp_menu"
                // becomes "ONEAPP_MENU" and returns ONEAPP_MENU, while "type2 back" keeps its
                // space and returns null.
                ButtonType[] types = values();
                ButtonType firstOrNull = null;

                int i = 0;
                for(int length = types.length; i < length; ++i) {
                    ButtonType it = types[i];
                    String typeName = it.name();
                    String upperName = nameString.toUpperCase(Locale.ROOT);
                    if (typeName.equals(upperName)) {
                        firstOrNull = it;
                        break;
                    }
                }

                return firstOrNull;
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

}
