/*
 * Maps a visibility string to View.VISIBLE or View.GONE and applies it, optionally starting a
 * layout transition first. apply looks the value up through VisibilityValue's matcher and returns
 * early on a null value, an unknown label, or a view that already has that visibility. Otherwise
 * applyAnimation runs before setVisibility so the transition can capture the change.
 * TransitionAnimation and VisibilityValue are string-backed enums looked up through
 * EnumMatcherBase companions.
 */
package app.ui.properties;

import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.field2.FieldProperty.PropertyType;
import app.support.ViewIds;
import app.ui.StringSource;
import app.ui.ViewUtils;

import fieldstate.PropertyApplier;

import forms.enums.EnumMatcherBase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

/**
 * Property handler that sets View visibility (VISIBLE or GONE).
 */
public final class VisibilityHandler implements PropertyApplier {
    private final PropertyType type = PropertyType.VISIBILITY;

    @Override
    public PropertyType getType() {
        return type;
    }

    @Override
    public void apply(View view, String value, JSONObject data) {
        Intrinsics.checkNotNullParameter(view, "view");
        EnumMatcherBase enumMatcherBase = VisibilityValue.companion;
        if (value == null) {
            return;
        }
        // Only "visible" and "gone" have entries; the null check below covers a lookup that finds
        // none, leaving the view untouched.
        VisibilityValue visibilityValue = (VisibilityValue) enumMatcherBase.fromString(value);
        if (visibilityValue == null) {
            return;
        }
        // Returning when the visibility already matches avoids starting a transition for no
        // change.
        if (view.getVisibility() == visibilityValue.getValue()) {
            return;
        }
        // beginDelayedTransition must run before setVisibility: it records the current scene and
        // animates to the state after the change, so swapping these two lines would lose the
        // animation.
        applyAnimation(view, data);
        view.setVisibility(visibilityValue.getValue());
    }

    /**
     * Apply animation while doing the visibility change
     */
    private void applyAnimation(View view, JSONObject data) {
        // Starts a delayed transition only when data names the "updateLayout" animation; the
        // container is the nearest ancestor with the transition container id, or else the direct
        // parent if that is a ViewGroup.
        TransitionAnimation animation = null;
        if (data != null) {
            String animationName = data.optString("animation");
            // A missing key gives an empty string, which matches no animation, so nothing is
            // animated.
            if (animationName != null) {
                animation = (TransitionAnimation) TransitionAnimation.companion.fromStringOrNull(animationName);
            }
            if (animation != null) {
                ViewGroup container = ViewUtils.findAncestorById(view, ViewIds.transitionContainer, 0, 2, null);
                if (container == null) {
                    ViewParent parent = view.getParent();
                    container = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                }
                // TransitionAnimation has only UPDATE_LAYOUT, so a non-null animation passes this
                // check.
                if (animation != TransitionAnimation.UPDATE_LAYOUT) {
                    return;
                }
                // A view with no such ancestor and no ViewGroup parent, such as a detached view,
                // changes visibility without animation.
                if (container != null) {
                    TransitionManager.beginDelayedTransition(container);
                }
            }
        }
    }

    /**
     * For control over animations when the visibility state changes
     */
    private enum TransitionAnimation implements StringSource {
        /**
         * "updateLayout" is the label matched against the "animation" entry of data.
         */
        UPDATE_LAYOUT("updateLayout");
        

        public static final Companion companion = new Companion(null);
        private final String label;

        TransitionAnimation(String label) {
            this.label = label;
        }

        @Override
        public String getString() {
            return label;
        }

        public static final class Companion extends EnumMatcherBase {

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private Companion() {
                super(Reflection.getOrCreateKotlinClass(TransitionAnimation.class), false, 2, null);
            }
        }
    }

    /**
     * For easier mapping of View state visibility to String values
     */
    private enum VisibilityValue implements StringSource {
        /**
         * The ints equal View.VISIBLE (0) and View.GONE (8), so getValue feeds setVisibility
         * directly; View.INVISIBLE (4) has no entry, so "invisible" is ignored.
         */
        VISIBLE("visible", 0),
        GONE("gone", 8);
        

        public static final Companion companion = new Companion(null);
        private final String label;
        private final int value;

        VisibilityValue(String label, int value) {
            this.label = label;
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        @Override
        public String getString() {
            return label;
        }

        public static final class Companion extends EnumMatcherBase {

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            private Companion() {
                super(Reflection.getOrCreateKotlinClass(VisibilityValue.class), false, 2, null);
            }
        }
    }
}
