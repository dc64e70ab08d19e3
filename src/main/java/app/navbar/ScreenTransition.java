/*
 * Plans and drives a staggered hand-off between two FormController screens on one progress value
 * kept between 0 and 1. Each of runForward, runBackward and runReverse collects views, sizes the
 * timeline, gives exiting and then entering views a ViewTransition window in viewTransitions, and
 * copies windows onto header overlays. The caller then sets progress and calls applyTransitions
 * for the mirrored windows of runForward and runBackward, or applyNavBarTransitions for the
 * ordinary windows of runReverse. interpolateProperty and updateBackground blend colours and
 * images alongside. Exiting layout must run first, since it leaves startOffset for the entering
 * layout.
 */
package app.navbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewGroupKt;

import app.base.FormController;

import app.screens.ScrollHeaderScreen;

import app.support.DimenRes;

import app.ui.ColorUtils;
import app.ui.ThemeColors;

import app.ui.DimenUtils;

import com.google.android.material.math.MathUtils;
import com.gardafen.members.sdk.views.ScreenScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.math.MathKt;

import kotlin.ranges.RangesKt;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class ScreenTransition {
    public static final Companion Companion = new Companion((kotlin.jvm.internal.DefaultConstructorMarker) null);
    public static final int segments = 8;
    /**
     * Endpoint pairs returned by getForwardValues and getReverseValues; callers receive these
     * shared arrays, not copies.
     */
    private static final float[] forwardProgress = {0.0f, 1.0f};
    private static final float[] reverseProgress = {1.0f, 0.0f};
    /**
     * Shared timeline position, kept within 0..1 by setProgress and read by every apply and blend
     * method.
     */
    private float progress;
    private final FormController from;
    private final FormController to;
    private final boolean forward;
    /**
     * Timeline length in abstract steps; each window length and stagger is a step count divided by
     * this.
     */
    private int totalSteps;
    private long duration;
    private ArrayList<View> fromViews = new ArrayList();
    private ArrayList<View> toViews = new ArrayList();
    /**
     * Per-view timing windows; a mapped overlay holds the very same ViewTransition object as its
     * container's first child.
     */
    private final HashMap<View, ViewTransition> viewTransitions = new HashMap<>();
    private final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * End of the last exiting window; applyNavBarTransitions hides the old screen's items once
     * progress passes it.
     */
    private float lastStepEnd;
    /**
     * Span taken by the exiting stagger, used by layoutEnteringViews to place the first entering
     * window after it.
     */
    private float startOffset;
    /**
     * Latch so the old screen's children are faded out only once per run, unless setChildrenHidden
     * clears it.
     */
    private boolean childrenHidden;
    private Float pendingStart;

    /**
     * Both controllers must be non-null; forward decides whether directional progress runs up or
     * down and which screen's layout gets the blended background colour.
     */
    public ScreenTransition(FormController from, FormController to, boolean forward) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.from = from;
        this.to = to;
        this.forward = forward;
    }

    public static final float[] getReverseValues() {
        return reverseProgress;
    }

    public static final float[] getForwardValues() {
        return forwardProgress;
    }

    // Lets the overlay of a scroll header screen move together with the first item of its container.
    private final void mapSpecialViews() {
        FormController toController = this.to;
        if (toController instanceof ScrollHeaderScreen) {
            ScrollHeaderScreen toHeaderScreen = (ScrollHeaderScreen) toController;
            addMappedView(toController.screenItemsContainer, toHeaderScreen.overlayLayout);
        }
        FormController fromController = this.from;
        if (fromController instanceof ScrollHeaderScreen) {
            ScrollHeaderScreen fromHeaderScreen = (ScrollHeaderScreen) fromController;
            addMappedView(fromController.screenItemsContainer, fromHeaderScreen.overlayLayout);
        }
    }

    /**
     * Gives an overlay the same window as its container's first child and adds it to that child's
     * list, so both animate in step. Nothing happens for a null overlay or an empty or null
     * container, and the window is shared only when the first child has one and sits in an
     * entering or exiting list.
     */
    private final void addMappedView(ViewGroup viewGroup, View view) {
        ViewTransition viewTransition;
        View firstChild;
        if (view != null) {
            if (!(viewGroup == null || viewGroup.getChildCount() == 0) && viewGroup.getChildCount() > 0) {
                firstChild = ViewGroupKt.get(viewGroup, 0);
                viewTransition = this.viewTransitions.get(firstChild);
                boolean contains = this.toViews.contains(firstChild);
                boolean contains2 = this.fromViews.contains(firstChild);
                if (!(viewTransition == null || (!contains && !contains2))) {
                    this.viewTransitions.put(view, viewTransition);
                }
                // Membership is copied even without a window, so resetEnteringViews and the
                // containment checks also cover the overlay.
                if (contains) {
                    this.toViews.add(view);
                } else if (contains2) {
                    this.fromViews.add(view);
                }
            }
        }
    }

    /**
     * Example: 3 exiting and 4 entering views give 6 + 6 + 20 + 12 = 44 steps. The weights match
     * the stagger steps (2 and 5) and window lengths (6 and 12) used by the two layout methods;
     * duration stays 1100 whatever the counts.
     */
    private final void updateSteps() {
        this.totalSteps = (this.fromViews.size() * 2) + 6 + (this.toViews.size() * 5) + 12;
        this.duration = 1100;
    }

    // Staggers the entering views after the exiting ones and shifts them back if they run past the end.
    private final void layoutEnteringViews(boolean push) {
        // On a push the new screen's scroll content is hidden until applyNavBarTransitions sees
        // progress pass the first entering window's start.
        if (push) {
            ScreenScrollView rootScrollView = this.to.getRootScrollView();
            Intrinsics.checkNotNullExpressionValue(rootScrollView, "to.getRootScrollView()");
            ViewGroupKt.get(rootScrollView, 0).setVisibility(View.INVISIBLE);
        }
        // With the 44-step example and startOffset 12/44, step is 5/44, length 12/44 and the first
        // start is 12/44 + 10/44 = 0.5; four views start at 0.5, 0.614, 0.727 and 0.841, the last
        // ending near 1.114.
        float offset = this.startOffset;
        int steps = this.totalSteps;
        float step = 5.0f / ((float) steps);
        float length = 12.0f / ((float) steps);
        float start = offset + 2 * step;
        int size = this.toViews.size();
        float end = 0.0f;
        for (int i = 0; i < size; i++) {
            View view = this.toViews.get(i);
            Intrinsics.checkNotNullExpressionValue(view, "enteringViews[i]");
            view.setAlpha(0.0f);
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "v.context");
            float slideDistance = getSlideDistance(context);
            // Views begin displaced by the full slide distance, vertically when the target
            // screen's progress is 0 and horizontally otherwise, matching the direction chosen
            // below.
            if (push) {
                if (this.to.getScreenInfo().progress == 0) {
                    view.setTranslationY(slideDistance);
                } else {
                    view.setTranslationX(slideDistance);
                }
            }
            end = start + length;
            // Without push the window is mirrored as 1 - start to 1 - end, so start exceeds end
            // and the view appears as progress falls.
            ViewTransition viewTransition = push ? new ViewTransition(start, end, this.to.getScreenInfo().progress == 0 ? TransitionDirection.APPEAR_FROM_BOTTOM : TransitionDirection.APPEAR_FROM_RIGHT) : new ViewTransition(1 - start, 1 - end, TransitionDirection.APPEAR_FROM_LEFT);
            this.viewTransitions.put(view, viewTransition);
            start += step;
            if (i == 0) {
                this.pendingStart = Float.valueOf(viewTransition.getStart() - 0.015f);
            }
        }
        // In the example the last end of 1.114 overflows by 0.114, so every entering window moves
        // 0.114 earlier and the last one ends exactly at 1.
        if (push) {
            float overflow = end - 1;
            if (overflow > 0.0f) {
                for (View toView : this.toViews) {
                    ViewTransition transition = this.viewTransitions.get(toView);
                    if (transition != null) {
                        transition.setStart(transition.getStart() - overflow);
                        transition.setEnd(transition.getEnd() - overflow);
                    }
                }
            }
            return;
        }
        // Mirrored case: the same overflow, added to both mirrored bounds, lifts the last window's
        // end from -0.114 to 0.
        float overflow = -(1 - end);
        if (overflow > 0.0f) {
            for (View toView : this.toViews) {
                ViewTransition transition = this.viewTransitions.get(toView);
                if (transition != null) {
                    transition.setStart(transition.getStart() + overflow);
                    transition.setEnd(transition.getEnd() + overflow);
                }
            }
        }
    }

    /**
     * Each exiting view gets a window 6 steps long, staggered by 2 steps and starting 2 steps in;
     * with 44 steps the first runs 0.091 to 0.227, or mirrored 0.909 to 0.773 when exiting to the
     * right.
     */
    private final void layoutExitingViews(boolean push) {
        ViewTransition viewTransition;
        TransitionDirection exitDirection = getExitDirection(this.to, push);
        // When views exit toward the bottom, the list is passed to CollectionsKt.reverse before windows are
        // assigned.
        if (exitDirection == TransitionDirection.DISAPPEAR_TO_BOTTOM) {
            CollectionsKt.reverse(this.fromViews);
        }
        int steps = this.totalSteps;
        float step = 2.0f / ((float) steps);
        float length = 6.0f / ((float) steps);
        float initialOffset = 2 * step;
        float end = 0.0f;
        float start = initialOffset + 0.0f;
        for (View view : this.fromViews) {
            if (exitDirection == TransitionDirection.DISAPPEAR_TO_RIGHT) {
                end = 1 - (start + length);
                viewTransition = new ViewTransition(1 - start, end, exitDirection);
            } else {
                end = start + length;
                viewTransition = new ViewTransition(start, end, exitDirection);
            }
            this.viewTransitions.put(view, viewTransition);
            start += step;
        }
        // lastStepEnd is the last window's end, or 0 with no exiting views; startOffset is the
        // stagger's span, 12/44 for three views in the example and just the window length when
        // there are none.
        this.lastStepEnd = end;
        this.startOffset = (start + length) - initialOffset;
    }

    /**
     * Push exits go down when the given controller's screenData.progress is 0 and left otherwise;
     * every non-push exit goes right. Callers pass the target controller.
     */
    private static final TransitionDirection getExitDirection(FormController formController, boolean push) {
        if (push) {
            return formController.screenData.progress == 0 ? TransitionDirection.DISAPPEAR_TO_BOTTOM : TransitionDirection.DISAPPEAR_TO_LEFT;
        }
        return TransitionDirection.DISAPPEAR_TO_RIGHT;
    }

    /**
     * Builds mirrored windows for both lists, so applyTransitions is the matching apply method;
     * scrolling on both screens is frozen and the target root is made visible.
     */
    public final void runForward() {
        orderToViews();
        orderFromViews();
        updateSteps();
        layoutExitingViews(false);
        layoutEnteringViews(false);
        // Must follow the layouts, since it copies windows they have already assigned.
        mapSpecialViews();
        this.to.getRootScrollView().disableScrolling();
        this.from.getRootScrollView().disableScrolling();
        View rootView = this.to.getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "to.getRootView()");
        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as runForward, but the old screen prepares first and its background colour is
     * cleared to transparent instead of showing the target root.
     */
    public final void runBackward() {
        orderToViews();
        orderFromViews();
        this.from.prepareForBackward();
        updateSteps();
        layoutExitingViews(false);
        layoutEnteringViews(false);
        mapSpecialViews();
        this.to.getRootScrollView().disableScrolling();
        this.from.getRootScrollView().disableScrolling();
        this.from.backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Appends to the existing list; the controller's list itself is left unchanged.
     */
    private final void orderToViews() {
        ArrayList<View> targetViews = this.toViews;
        ArrayList<View> orderedViews = this.to.getOrderedViews();
        Intrinsics.checkNotNullExpressionValue(orderedViews, "to.orderedViews");
        CollectionsKt.addAll(targetViews, orderedViews);
    }

    private final void orderFromViews() {
        ArrayList<View> targetViews = this.fromViews;
        ArrayList<View> orderedViews = this.from.getOrderedViews();
        Intrinsics.checkNotNullExpressionValue(orderedViews, "from.orderedViews");
        CollectionsKt.addAll(targetViews, orderedViews);
    }

    /**
     * Builds ordinary push windows consumed by applyNavBarTransitions. Only fromViews is filled
     * here, so entering windows come from views already in toViews, such as a list installed by
     * refreshToViews. The target background image is hidden until updateBackground reveals it.
     */
    public final void runReverse() {
        orderFromViews();
        updateSteps();
        layoutExitingViews(true);
        layoutEnteringViews(true);
        mapSpecialViews();
        this.to.getRootScrollView().disableScrolling();
        this.from.getRootScrollView().disableScrolling();
        // The old scroll view and its children are hidden from accessibility during the reverse run.
        this.from.getRootScrollView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        View view = this.to.backgroundImage;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
        this.from.prepareForReverse();
        this.to.finishTransition();
    }

    /**
     * Reads an int colour from each controller through property and blends it by eased directional
     * progress. Equal values pass through; two zero values give 0; a zero on one side makes the
     * other colour fade via ColorUtils.withAlpha; otherwise blendARGB mixes them. Example: forward
     * at progress 0.5 eases to 0.5, an even blend.
     */
    public final int interpolateProperty(Function1 property) {
        Intrinsics.checkNotNullParameter(property, "property");
        int fromValue = ((Number) property.invoke(this.from)).intValue();
        int toValue = ((Number) property.invoke(this.to)).intValue();
        if (fromValue != toValue) {
            ThemeColors themeColors = ThemeColors.instance;
            if (themeColors.isZero(fromValue) && themeColors.isZero(toValue)) {
                return 0;
            }
            if (themeColors.isZero(fromValue) && themeColors.isSet(toValue)) {
                return ColorUtils.withAlpha(toValue, interpolate(getDirectionalProgress()));
            }
            if (themeColors.isSet(fromValue) && themeColors.isZero(toValue)) {
                return ColorUtils.withAlpha(fromValue, interpolate(1.0f - getDirectionalProgress()));
            }
            return androidx.core.graphics.ColorUtils.blendARGB(fromValue, toValue, interpolate(getDirectionalProgress()));
        }
        return fromValue;
    }

    /**
     * Image tinting runs only when at least one screen has a background image and the names differ
     * ignoring case. Between 0.45 and 0.55 the old image gets a white filter and the new one stays
     * hidden, as at progress 0.5.
     */
    public final void updateBackground() {
        String fromImage = this.from.screenData.backgroundImage;
        Intrinsics.checkNotNullExpressionValue(fromImage, "from.screenData.backgroundImage");
        String toImage = this.to.screenData.backgroundImage;
        Intrinsics.checkNotNullExpressionValue(toImage, "to.screenData.backgroundImage");
        if ((!(fromImage.length() == 0) || !(toImage.length() == 0)) && !StringsKt.equals(fromImage, toImage, true)) {
            if (this.from.backgroundImage != null) {
                if (!(fromImage.length() == 0)) {
                    float currentProgress = this.progress;
                    if (((double) currentProgress) < 0.45d) {
                        this.from.backgroundImage.setColorFilter(Color.argb(MathKt.roundToInt(currentProgress * 0.056f), 255, 255, 255));
                    } else {
                        this.from.backgroundImage.setColorFilter(Color.WHITE);
                    }
                } else {
                    this.from.backgroundImage.setColorFilter(Color.WHITE);
                }
            }
            if (this.to.backgroundImage != null) {
                float currentProgress = this.progress;
                if (!(toImage.length() == 0) && ((double) currentProgress) > 0.55d) {
                    this.to.backgroundImage.setColorFilter(Color.argb(MathKt.roundToInt((0.55d - currentProgress) * 0.056f), 255, 255, 255));
                    View view = this.to.backgroundImage;
                    Intrinsics.checkNotNullExpressionValue(view, "to.backgroundImage");
                    if (!(view.getVisibility() == View.VISIBLE)) {
                        // Showing is posted so it happens on a later pass of the view's message
                        // queue rather than inside this update.
                        this.to.backgroundImage.post(() -> showBackgroundImage(this));
                    }
                } else {
                    View view = this.to.backgroundImage;
                    Intrinsics.checkNotNullExpressionValue(view, "to.backgroundImage");
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }
        // The colour blend follows directional progress and lands on the old screen's layout when
        // forward, the new one's otherwise.
        int fromColor = this.from.backgroundColor;
        int toColor = this.to.backgroundColor;
        if (fromColor != toColor) {
            int blended = androidx.core.graphics.ColorUtils.blendARGB(fromColor, toColor, getDirectionalProgress());
            (this.forward ? this.from : this.to).backgroundLayout.setBackgroundColor(blended);
        }
    }

    private static final void showBackgroundImage(ScreenTransition screenTransition) {
        Intrinsics.checkNotNullParameter(screenTransition, "this$0");
        View view = screenTransition.to.backgroundImage;
        Intrinsics.checkNotNullExpressionValue(view, "to.backgroundImage");
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Drives mirrored windows, where start exceeds end and a view animates while progress falls
     * through end..start. Outside its window an exiting view is hidden below it and fully shown
     * above it; an entering view is hidden above it and fully shown below it.
     */
    public final void applyTransitions() {
        for (Map.Entry entry : this.viewTransitions.entrySet()) {
            View view = (View) entry.getKey();
            ViewTransition viewTransition = (ViewTransition) entry.getValue();
            if (this.progress > viewTransition.getStart() || this.progress < viewTransition.getEnd()) {
                if (containsView(this.fromViews, view) && this.progress < viewTransition.getStart()) {
                    view.setAlpha(0.0f);
                } else if (containsView(this.toViews, view) && this.progress > viewTransition.getEnd()) {
                    view.setAlpha(0.0f);
                } else if (containsView(this.toViews, view) && this.progress <= viewTransition.getEnd()) {
                    view.setTranslationX(0.0f);
                    view.setAlpha(1.0f);
                } else if (containsView(this.fromViews, view) && this.progress >= viewTransition.getStart()) {
                    view.setAlpha(1.0f);
                    view.setTranslationX(0.0f);
                }
            } else {
                // Example: window 0.909 to 0.773 at progress 0.841 gives fraction 0.5; decelerated
                // that is 0.75, leaving an APPEAR_FROM_LEFT view a quarter of the slide distance
                // left at alpha 0.75, while accelerated it is 0.25 for DISAPPEAR_TO_RIGHT.
                float length = viewTransition.getStart() - viewTransition.getEnd();
                float fraction = RangesKt.coerceAtLeast(viewTransition.getStart() - this.progress, 0.0f) / length;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                float slideDistance = getSlideDistance(context);
                switch (viewTransition.getDirection()) {
                    case APPEAR_FROM_LEFT: {
                        float interpolated = RangesKt.coerceIn(this.decelerateInterpolator.getInterpolation(fraction), 0.0f, 1.0f);
                        view.setTranslationX((-slideDistance) + MathUtils.lerp(0.0f, slideDistance, interpolated));
                        view.setAlpha(MathUtils.lerp(0.0f, 1.0f, interpolated));
                        break;
                    }
                    case DISAPPEAR_TO_RIGHT: {
                        float interpolated = RangesKt.coerceIn(this.accelerateInterpolator.getInterpolation(fraction), 0.0f, 1.0f);
                        view.setTranslationX(MathUtils.lerp(0.0f, slideDistance, interpolated));
                        view.setAlpha(MathUtils.lerp(1.0f, 0.0f, interpolated));
                        break;
                    }
                    // Other directions come from push windows and are animated in
                    // applyNavBarTransitions.
                    default:
                        break;
                }
            }
        }
        // Falls back to 1 with no exiting view, so the old content stays hidden for any progress
        // below 1.
        ViewTransition lastExitTransition = this.viewTransitions.get(CollectionsKt.lastOrNull(this.fromViews));
        float lastEnd = 1.0f;
        if (lastExitTransition != null) {
            lastEnd = lastExitTransition.getEnd();
        }
        ScreenScrollView rootScrollView = this.from.getRootScrollView();
        Intrinsics.checkNotNullExpressionValue(rootScrollView, "from.getRootScrollView()");
        View content = ViewGroupKt.get(rootScrollView, 0);
        if (this.progress < lastEnd) {
            content.setVisibility(View.INVISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
        }
        this.from.applyProgress(this.progress);
    }

    /**
     * Drives ordinary windows (start below end), widened by 0.015 on each side. setNavBar is
     * called at most once per call, for whichever entering view in its window the HashMap
     * iteration reaches first, with the target controller, this transition and the current
     * progress.
     */
    public final void applyNavBarTransitions(Function3 setNavBar) {
        Intrinsics.checkNotNullParameter(setNavBar, "setNavBar");
        boolean navBarSet = false;
        for (Map.Entry entry : this.viewTransitions.entrySet()) {
            View view = (View) entry.getKey();
            ViewTransition viewTransition = (ViewTransition) entry.getValue();
            float currentProgress = this.progress;
            if (currentProgress >= viewTransition.getStart() - 0.015f && currentProgress <= viewTransition.getEnd() + 0.015f) {
                if (!navBarSet && this.toViews.contains(view)) {
                    setNavBar.invoke(this.to, this, Float.valueOf(this.progress));
                    navBarSet = true;
                }
                // Example: window 0.5 to 0.773 at progress 0.636 gives fraction 0.5, decelerated
                // to 0.75, so APPEAR_FROM_RIGHT leaves a quarter of the slide distance and alpha
                // 0.75. Before start the fraction is floored at 0; the eased value is coerced into
                // 0..1.
                float length = viewTransition.getEnd() - viewTransition.getStart();
                float fraction = RangesKt.coerceAtLeast(this.progress - viewTransition.getStart(), 0.0f) / length;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                float slideDistance = getSlideDistance(context);
                switch (viewTransition.getDirection()) {
                    case APPEAR_FROM_RIGHT: {
                        float interpolated = RangesKt.coerceIn(this.decelerateInterpolator.getInterpolation(fraction), 0.0f, 1.0f);
                        view.setTranslationX(slideDistance - MathUtils.lerp(0.0f, slideDistance, interpolated));
                        view.setAlpha(MathUtils.lerp(0.0f, 1.0f, interpolated));
                        break;
                    }
                    case APPEAR_FROM_BOTTOM: {
                        float interpolated = RangesKt.coerceIn(this.decelerateInterpolator.getInterpolation(fraction), 0.0f, 1.0f);
                        // The target's bottomOffset lengthens the vertical slide, so the view
                        // starts that much further down.
                        float bottomOffset = this.to.bottomOffset;
                        view.setTranslationY((slideDistance + bottomOffset) - MathUtils.lerp(0.0f, slideDistance + bottomOffset, interpolated));
                        view.setAlpha(MathUtils.lerp(0.0f, 1.0f, interpolated));
                        break;
                    }
                    case DISAPPEAR_TO_LEFT: {
                        float interpolated = RangesKt.coerceIn(this.accelerateInterpolator.getInterpolation(fraction), 0.0f, 1.0f);
                        view.setTranslationX(-MathUtils.lerp(0.0f, slideDistance, interpolated));
                        view.setAlpha(MathUtils.lerp(1.0f, 0.0f, interpolated));
                        break;
                    }
                    case DISAPPEAR_TO_BOTTOM: {
                        float interpolated = RangesKt.coerceIn(this.accelerateInterpolator.getInterpolation(fraction), 0.0f, 1.0f);
                        view.setTranslationY(MathUtils.lerp(0.0f, slideDistance, interpolated));
                        view.setAlpha(MathUtils.lerp(1.0f, 0.0f, interpolated));
                        break;
                    }
                    default:
                        break;
                }
            } else if (this.fromViews.contains(view) && this.progress >= viewTransition.getEnd()) {
                view.setAlpha(0.0f);
            }
        }
        // Reveals the target content hidden by layoutEnteringViews once progress passes the first
        // entering view's start.
        View enteringView = CollectionsKt.firstOrNull(this.toViews);
        if (enteringView != null) {
            ViewTransition viewTransition2 = this.viewTransitions.get(enteringView);
            if (viewTransition2 != null) {
                float start = viewTransition2.getStart();
                if (this.progress > start) {
                    ScreenScrollView rootScrollView = this.to.getRootScrollView();
                    Intrinsics.checkNotNullExpressionValue(rootScrollView, "to.getRootScrollView()");
                    if (ViewGroupKt.get(rootScrollView, 0).getVisibility() == View.INVISIBLE) {
                        ScreenScrollView rootScrollView2 = this.to.getRootScrollView();
                        Intrinsics.checkNotNullExpressionValue(rootScrollView2, "to.getRootScrollView()");
                        ViewGroupKt.get(rootScrollView2, 0).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Once every exiting window has ended, all items of the old screen are faded in one pass,
        // guarded by childrenHidden.
        if (this.progress > this.lastStepEnd && !this.childrenHidden) {
            ViewGroup viewGroup = this.from.screenItemsContainer;
            Intrinsics.checkNotNullExpressionValue(viewGroup, "from.screenItemsContainer");
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(index)");
                childAt.setAlpha(0.0f);
            }
            this.childrenHidden = true;
        }
        this.to.applyEnterProgress(this.progress);
    }

    /**
     * Restores every view in toViews to rest position and full opacity.
     */
    public final void resetEnteringViews() {
        for (View view : this.toViews) {
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setAlpha(1.0f);
        }
    }

    private final float getSlideDistance(Context context) {
        return DimenUtils.getPixelOffset(context, DimenRes.screen_transition_slide_distance);
    }

    private final boolean containsView(ArrayList<View> views, View view) {
        return views != null && views.contains(view);
    }

    /**
     * Replaces toViews with the target's transition views and reports whether it did; a null list
     * keeps the old one. Windows are not recomputed, but later containment checks use the new
     * list.
     */
    public final boolean refreshToViews() {
        ArrayList<View> transitionViews = this.to.getTransitionViews();
        if (transitionViews == null) {
            return false;
        }
        this.toViews = transitionViews;
        return true;
    }

    /**
     * Only stores the end of the timeline; an apply method must run for views to reflect it.
     */
    public final void setFullProgress() {
        setProgress(1.0f);
    }

    public final void setChildrenHidden(boolean childrenHidden) {
        this.childrenHidden = childrenHidden;
    }

    public final FormController getFrom() {
        return this.from;
    }

    public final FormController getTo() {
        return this.to;
    }

    public final float getProgress() {
        return this.progress;
    }

    public final void setProgress(float value) {
        // Progress is always passed through RangesKt.coerceIn with bounds 0 and 1 before being stored.
        this.progress = RangesKt.coerceIn(value, 0.0f, 1.0f);
    }

    public final float getDirectionalProgress() {
        // Example: progress 0.3 reads 0.3 when forward and 0.7 otherwise.
        return this.forward ? this.progress : 1 - this.progress;
    }

    public final float interpolate(float value) {
        // Eases with the accelerate-decelerate curve, which maps 0.5 to 0.5 and flattens near both
        // ends.
        return this.accelerateDecelerateInterpolator.getInterpolation(value);
    }

    public final long getDuration() {
        return this.duration;
    }

    @Override
    public String toString() {
        FormController formController = this.from;
        FormController formController2 = this.to;
        boolean isForward = this.forward;
        return "ScreenTransition(from=" + formController + ", to=" + formController2 + ", forward=" + isForward + ")";
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination of the same three fields equals compares.
        return (((this.from.hashCode() * 31) + this.to.hashCode()) * 31) + (this.forward ? 1 : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenTransition)) {
            return false;
        }
        ScreenTransition screenTransition = (ScreenTransition) obj;
        if (!Intrinsics.areEqual(this.from, screenTransition.from)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.to, screenTransition.to)) {
            return false;
        }
        if (this.forward != screenTransition.forward) {
            return false;
        }
        return true;
    }

    public ScreenTransition(FormController from, FormController to, boolean forward, int mask, DefaultConstructorMarker marker) {
        // When bit 4 of mask is set, forward becomes true and the passed value is ignored.
        this(from, to, (mask & 4) != 0 ? true : forward);
    }

    /**
     * APPEAR_FROM_LEFT and DISAPPEAR_TO_RIGHT are animated by applyTransitions; the other four by
     * applyNavBarTransitions.
     */
    public enum TransitionDirection {
        DISAPPEAR_TO_LEFT,
        DISAPPEAR_TO_RIGHT,
        DISAPPEAR_TO_BOTTOM,
        APPEAR_FROM_LEFT,
        APPEAR_FROM_RIGHT,
        APPEAR_FROM_BOTTOM
    }

    /**
     * Timing window for one view on the progress timeline; bounds are mutable so
     * layoutEnteringViews can shift them, and start exceeds end in mirrored windows.
     */
    private static final class ViewTransition {
        private float start;
        private float end;
        private TransitionDirection direction;

        public ViewTransition(float start, float end, TransitionDirection direction) {
            Intrinsics.checkNotNullParameter(direction, "direction");
            this.start = start;
            this.end = end;
            this.direction = direction;
        }

        public final float getStart() {
            return this.start;
        }

        public final void setStart(float start) {
            this.start = start;
        }

        public final float getEnd() {
            return this.end;
        }

        public final void setEnd(float end) {
            this.end = end;
        }

        public final TransitionDirection getDirection() {
            return this.direction;
        }

        @Override
        public String toString() {
            float startValue = this.start;
            float endValue = this.end;
            TransitionDirection transitionDirection = this.direction;
            return "ViewTransition(start=" + startValue + ", end=" + endValue + ", direction=" + transitionDirection + ")";
        }

        @Override
        public int hashCode() {
            // Value-based hash over start, end and direction, consistent with equals below.
            return (((Float.hashCode(this.start) * 31) + Float.hashCode(this.end)) * 31) + this.direction.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ViewTransition)) {
                return false;
            }
            ViewTransition viewTransition = (ViewTransition) obj;
            if (Float.compare(this.start, viewTransition.start) != 0) {
                return false;
            }
            if (Float.compare(this.end, viewTransition.end) != 0) {
                return false;
            }
            if (this.direction != viewTransition.direction) {
                return false;
            }
            return true;
        }
    }

    /**
     * Static-style access to the endpoint arrays; each getter returns the shared array itself.
     */
    public static final class Companion {
        private Companion() {
        }

        public final float[] getReverseValues() {
            return ScreenTransition.getReverseValues();
        }

        public final float[] getForwardValues() {
            return ScreenTransition.getForwardValues();
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
