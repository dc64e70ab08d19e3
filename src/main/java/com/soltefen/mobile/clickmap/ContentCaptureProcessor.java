/*
 * Walks the view tree of each interaction event to collect on-screen text, wireframe view records
 * and content-view recordings, depending on which features are enabled and how deep the configured
 * capture level reaches. evaluate stores the event in currentEvent, builds a ContentCaptureVisitor
 * and hands it to the traversal. During the walk the visitor calls back into the outer processor
 * for masking rules, size limits, the sensitivity policy and the content recorder. Until configure
 * runs, the capture level is segments and the limits are 1000 characters per element and 10000 per
 * view. Texts go into a LinkedHashSet, so repeated strings are dropped and the order of visit is
 * kept.
 */
package com.soltefen.mobile.clickmap;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsSeekBar;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.interaction.MaskingRule;
import com.soltefen.mobile.interaction.MaskingRuleApplier;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.events.TextEntry;
import com.soltefen.mobile.events.ViewEvent;
import com.soltefen.mobile.lifecycle.Feature;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.capture.ContentRecorder;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.FeatureFlags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContentCaptureProcessor extends EventProcessor implements ConfigListener {

    public static final String SEGMENTS_KEY = "segments";
    public static final String GESTURES_KEY = "gestures";
    public static final String MOTION_GESTURES_KEY = "motionGestures";
    public static final int SCREENS_CODE = 1;
    public static final int SEGMENTS_CODE = 2;
    public static final int GESTURES_CODE = 3;
    public static final int MOTION_GESTURES_CODE = 4;
    public static final int DISCARD_CODE = 5;
    @Exposed
    public static final String SCREENS_KEY = "screens";
    /**
     * Depth each screen kind needs: a kind is captured only when captureLevel is at least its
     * depth, so at the screens level (1) an Activity is captured but a Fragment (2) is not.
     */
    public static final Map<EventCategoryKind, Integer> SCREEN_DEPTHS;
    /**
     * Gesture depth is looked up before screen depth, so a gesture in this map decides the outcome
     * whatever the event kind is.
     */
    public static final Map<GestureType, Integer> GESTURE_DEPTHS;

    public final MaskingPolicy sensitivityChecker;
    public final FeatureFlags featureFlags;
    public final TreeTraversal<View> traversal;
    public final MaskingRuleApplier maskingRuleApplier;
    public final ContentRecorder contentRecorder;
    public Collection<MaskingRule> maskingRules;
    public InteractionEvent currentEvent;
    public AnchorConfig captureConfig;
    public Integer captureLevel = SEGMENTS_CODE;
    public int maxElementLength = 1000;
    public int maxViewLength = 10000;

    static {
        SCREEN_DEPTHS = new HashMap<>(4);
        SCREEN_DEPTHS.put(EventCategoryKind.Activity, 1);
        SCREEN_DEPTHS.put(EventCategoryKind.Dialog, 1);
        SCREEN_DEPTHS.put(EventCategoryKind.Fragment, 2);
        SCREEN_DEPTHS.put(EventCategoryKind.StartScreenName, 1);
        SCREEN_DEPTHS.put(EventCategoryKind.Key, 3);
        GESTURE_DEPTHS = new HashMap<>(4);
        GESTURE_DEPTHS.put(GestureType.Tap, 3);
        GESTURE_DEPTHS.put(GestureType.LongPress, 3);
        GESTURE_DEPTHS.put(GestureType.Swipe, 4);
        GESTURE_DEPTHS.put(GestureType.Scroll, 4);
    }

    /**
     * Matching ignores case, and any unknown value falls back to segments; equalsIgnoreCase
     * returns false for null, so null also yields SEGMENTS_CODE.
     */
    public static int parseCaptureOn(String captureOn) {
        if (SCREENS_KEY.equalsIgnoreCase(captureOn)) {
            return SCREENS_CODE;
        }
        if (SEGMENTS_KEY.equalsIgnoreCase(captureOn)) {
            return SEGMENTS_CODE;
        }
        if (GESTURES_KEY.equalsIgnoreCase(captureOn)) {
            return GESTURES_CODE;
        }
        if (MOTION_GESTURES_KEY.equalsIgnoreCase(captureOn)) {
            return MOTION_GESTURES_CODE;
        }
        return SEGMENTS_CODE;
    }

    public ContentCaptureProcessor(TreeTraversal<View> traversal, ServiceLocator config, ContentRecorder contentRecorder) {
        this.traversal = traversal;
        sensitivityChecker = (MaskingPolicy) config.getService(7);
        featureFlags = (FeatureFlags) config.getService(12);
        maskingRuleApplier = (MaskingRuleApplier) config.getService(24);
        this.contentRecorder = contentRecorder;
    }

    @Override
    public EventProcessor.ProcessResult evaluate(InteractionEvent event, EventCategoryKind type) {
        // Nothing is captured when both capture features are off, or when the event's masking
        // level equals DISCARD_CODE (5); the event is still reported as processed rather than
        // discarded.
        if((!featureFlags.isEnabled(Feature.contentCapture) && !featureFlags.isEnabled(Feature.maskingInfo)) || event.getMaskingLevel() == DISCARD_CODE){
            return EventProcessor.ProcessResult.Processed;
        }
        View view = event.getView();
        // This must be set before the traversal, because applyMaskingRules reads currentEvent
        // while the visitor runs.
        currentEvent = event;
        boolean isScreenDepthCaptured = event.isScreenEvent() && featureFlags.isEnabled(Feature.screenDepth);
        boolean isContentCaptured = isCaptureAllowed(event, type) && featureFlags.isEnabled(Feature.contentCapture);
        boolean isWireframeCaptured = featureFlags.isEnabled(Feature.maskingInfo);
        if(view != null && (isScreenDepthCaptured || isContentCaptured || isWireframeCaptured)){
            DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
            // Visibility during the walk is tested against the full display, for example Rect(0,
            // 0, 1080, 2400) on a 1080x2400 screen.
            Rect screenBounds = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
            // By argument order the screen name becomes defaultName, the activity name
            // fallbackName and the fragment name preferredName.
            ContentCaptureVisitor visitor = new ContentCaptureVisitor(screenBounds, isScreenDepthCaptured, isContentCaptured, isWireframeCaptured,
                    event.getScreenName(), event.getActivityName(), event.getFragmentName());
            traversal.traverse(view, visitor);
            Collection<TextEntry> texts = visitor.getVisitedTexts();
            // Texts are set even when the set is empty; only a non-empty set marks the event as
            // content captured.
            event.setCapturedTexts(texts);
            if(isWireframeCaptured){
                List<ViewEvent> views = visitor.getCapturedViews();
                event.setCapturedViews(views);
            }
            if(!CollectionUtils.isEmpty(texts)){
                event.markContentCaptured();
            }
        }
        // An AppBackground event gets the recorder even when there was no view or nothing was
        // captured.
        if(type == EventCategoryKind.AppBackground){
            event.setContentRecorder(contentRecorder);
        }
        return EventProcessor.ProcessResult.Processed;
    }

    /**
     * Every enabled rule whose pattern matches is applied, so one text can trigger several rules;
     * a match type other than 1 or 2 never applies. Nothing happens before evaluate has set
     * currentEvent or before maskingRules is assigned.
     */
    public final void applyMaskingRules(String match){
        if(!TextUtils.isEmpty(match) && maskingRules != null && currentEvent != null){
            for(MaskingRule maskingRule : maskingRules){
                if(maskingRule.isDisabled()){
                    continue;
                }
                String rule = maskingRule.getPattern();
                boolean applied = false;
                // match type: 1 = contains, 2 = starts with
                switch (maskingRule.getMatchType()){
                    case 2:
                        applied = match.startsWith(rule);
                        break;
                    case 1:
                        applied = match.contains(rule);
                }
                if(applied){
                    maskingRuleApplier.apply(maskingRule, currentEvent, match);
                }
            }
        }
    }

    /**
     * With captureLevel 3 (gestures), a Tap (depth 3) is allowed and a Swipe (depth 4) is not;
     * with no gesture, a Fragment (depth 2) is allowed.
     */
    public final boolean isCaptureAllowed(InteractionEvent interactionEvent, EventCategoryKind type){
        Integer depth;
        GestureType gestureType = interactionEvent.getGestureType();
        if(gestureType != null && GESTURE_DEPTHS.containsKey(gestureType)) {
            depth = GESTURE_DEPTHS.get(gestureType);
        } else if (SCREEN_DEPTHS.containsKey(type)) {
            depth = SCREEN_DEPTHS.get(type);
        } else {
            // Kinds found in neither map need depth 5, which is above every level parseCaptureOn
            // can return, so they are never captured at those levels.
            depth = DISCARD_CODE;
        }
        return captureLevel >= depth;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.DEFAULT_FEATURES;
    }

    @Override
    public void configure(ConfigNode settings) {
        // Missing settings fall back to the same defaults the fields start with.
        ConfigNode contentCaptureNode = settings.child("contentCapture");
        String level = contentCaptureNode.getValue("captureOn", SEGMENTS_KEY);
        captureLevel = parseCaptureOn(level);
        maxViewLength = contentCaptureNode.getValue("maxViewLength", 10000);
        maxElementLength = contentCaptureNode.getValue("maxElementLength", 1000);
        captureConfig = AnchorConfig.fromSettings(settings);
    }

    @Exposed
    public int getCaptureLevel() {
        return captureLevel;
    }

    /**
     * Visits one event's view tree; its results are read by evaluate after traverse returns.
     */
    public class ContentCaptureVisitor extends TreeTraversal.ViewTreeAdapter {

        public final Set<TextEntry> visitedTexts = new LinkedHashSet<>();
        public final List<ViewEvent> capturedViews = new ArrayList<>();
        public final Rect bounds;
        public final boolean captureText;
        public final boolean collectEvents;
        public final String preferredName;
        public final String fallbackName;
        public final String defaultName;
        public final TreeTraversal.TraversalConfig traversalOptions;
        /**
         * Running total of characters in the distinct texts kept so far, compared against
         * maxViewLength.
         */
        public int textLength = 0;

        public ContentCaptureVisitor(Rect bounds, boolean requiresBounds, boolean captureText, boolean collectEvents, String defaultName, String fallbackName, String preferredName) {
            this.bounds = bounds;
            TreeTraversal.TraversalConfig.TraversalConfigBuilder builder = TreeTraversal.TraversalConfig.TraversalConfigBuilder.create();
            if(requiresBounds){
                builder.withBounds();
            }
            if(collectEvents){
                builder.withIdentifiers();
            }
            traversalOptions = builder.build();
            this.captureText = captureText;
            this.collectEvents = collectEvents;
            this.preferredName = preferredName;
            this.fallbackName = fallbackName;
            this.defaultName = defaultName;
        }

        public List<ViewEvent> getCapturedViews() {
            return capturedViews;
        }

        public final Collection<TextEntry> getVisitedTexts(){
            return visitedTexts;
        }

        @Override
        public TreeTraversal.VisitResult visit(String className, String id, View view, Bounds capturedBounds) {
            // A view that is not VISIBLE is skipped together with its whole subtree.
            if(view.getVisibility() != View.VISIBLE ){
                return TreeTraversal.VisitResult.IgnoreChildren;
            }
            boolean isVisible = ViewUtils.isVisibleWithin(view, bounds);
            // The wireframe record is added before the sensitivity check, so a sensitive view
            // still appears in the wireframe while its children are skipped.
            if(collectEvents && isCapturableView(view) && isVisible){
                ViewEvent viewEvent = new ViewEvent(view, className, id);
                capturedViews.add(viewEvent);
            }
            if(sensitivityChecker.computeFlagsWithRules(view, defaultName, fallbackName, preferredName, className, true).isSensitive()){
                return TreeTraversal.VisitResult.IgnoreChildren;
            }
            if(view instanceof TextView){
                TextView textView = (TextView) view;
                // An off-screen TextView also skips its subtree and is not passed to the content
                // recorder.
                if(!isVisible){
                    return TreeTraversal.VisitResult.IgnoreChildren;
                }
                CharSequence text = textView.getText();
                if(captureText) {
                    if (!TextUtils.isEmpty(text) && isWithinLimits(text)) {
                        String textStr = text.toString();
                        // A repeated string is not added again, so its length is counted only
                        // once.
                        if (visitedTexts.add(new TextEntry(textStr))) {
                            textLength += text.length();
                        }
                        // Masking rules still run for repeated text, so a rule can be applied more
                        // than once per event.
                        applyMaskingRules(textStr);
                    }
                    // Once the total reaches the per-view limit, the whole walk stops, not just
                    // this branch.
                    if (textLength >= maxViewLength){
                        return TreeTraversal.VisitResult.Stop;
                    }
                }
            }
            // Bounds are requested only when screen depth is captured, so content views are
            // recorded only in that case.
            if(traversalOptions.hasBounds() && ViewUtils.isContentView(view)) {
                contentRecorder.record(view, capturedBounds, getPreferredName());
            }
            return TreeTraversal.VisitResult.Continue;
        }

        /**
         * Given the constructor call in evaluate, this returns the fragment name, then the
         * activity name, then the screen name, skipping empty ones, or null if all are empty.
         */
        public String getPreferredName() {
            if (!TextUtils.isEmpty(preferredName)) {
                return preferredName;
            }
            if (!TextUtils.isEmpty(fallbackName)) {
                return fallbackName;
            }
            if (!TextUtils.isEmpty(defaultName)) {
                return defaultName;
            }
            return null;
        }

        public final boolean isCapturableView(View view) {
            return (view instanceof TextView) || (view instanceof ImageView) ||
                    (view instanceof WebView) || (view instanceof AbsSeekBar);
        }

        @Override
        public TreeTraversal.TraversalConfig getOptions() {
            return traversalOptions;
        }

        @Override
        public AnchorConfig getIdentityRule() {
            return captureConfig;
        }

        /**
         * With the default limits and 9500 characters already kept, a 600-character text fails
         * because 10100 exceeds 10000, while a 1200-character text fails the per-element limit
         * regardless of the total.
         */
        public final boolean isWithinLimits(CharSequence text) {
            return text.length() <= maxElementLength && text.length() + textLength <= maxViewLength;
        }
    }
}
