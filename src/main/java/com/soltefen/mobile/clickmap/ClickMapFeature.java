/*
 * Decides when to capture a click map of a screen's clickable views, and remembers which vertical
 * slices of each screen were already captured. evaluate filters incoming events and asks
 * shouldCapture whether this screen or scroll position is new and wins the sampling roll. It then
 * runs collectClickableViews on the root view and attaches the resulting regions to the event.
 * recordRegion stores each captured slice in clickableRegions, which shouldCapture and isNewRegion
 * read back to avoid repeats. configure must run before any capture, since clickmapEnabled is set
 * only there.
 */
package com.soltefen.mobile.clickmap;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.soltefen.mobile.model.ViewRegion;
import com.soltefen.mobile.events.EventCategories.EventCategoryKind;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.capture.CaptureType;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.lifecycle.Feature;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.FeatureFlags;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClickMapFeature extends EventProcessor implements ConfigListener {
    public static final String CLICKMAP_KEY = "clickmap", FORCE_CLICKMAP_KEY = "forceClickmap", CLICKMAPS_PER_SESSION_KEY = "clickmapsPerSession",
            CLICKMAP_CAPTURE_CHANCE_KEY = "clickmapCaptureChance", SCROLL_VIEW_KEY = "scrollView", MIN_SCREEN_RATIO_KEY = "minScreenRatio",
            MAX_NUM_OF_ITEMS_KEY = "maxNumOfItems";
    public static final Logger LOG4 = LogFactory.getLogger(ClickMapFeature.class);

    public final FeatureFlags featureFlags;
    public AnchorConfig scrollFilter;
    /**
     * maxNumOfItems and minScreenRatio limit which scroll views qualify for scroll captures;
     * sessionClickmapCount counts sampled captures against clickmapsPerSession.
     */
    public int maxNumOfItems, sessionClickmapCount, clickmapsPerSession;
    public boolean clickmapEnabled, forceCapture;
    public float minScreenRatio, captureChance;
    /**
     * Maps a screen key (empty string for a null or empty name) to the inclusive top/bottom pixel
     * ranges already captured for it, using concurrent maps and sets.
     */
    public final Map<String, Set<Pair<Integer, Integer>>> clickableRegions = new ConcurrentHashMap<>();
    public final MaskingPolicy snapshotProvider;
    public TreeTraversal<View> treeTraversal;

    @Override
    public ProcessResult evaluate(InteractionEvent evt, EventCategoryKind type) {
        // Only screen-level categories, scroll gestures and tilts go further; every other event
        // returns untouched.
        if (type != EventCategoryKind.Activity && type != EventCategoryKind.Fragment && type != EventCategoryKind.StartScreenName
                && type != EventCategoryKind.Dialog && !GestureType.isScrollGesture(evt.getGestureType()) && evt.getGestureType() != GestureType.Tilt) {
            return ProcessResult.Processed;
        }
        if (evt.getStatus() == 5) {
            return ProcessResult.Processed;
        }
        // A tilt empties every recorded range but keeps the keys, so whole-screen captures stay
        // blocked by containsKey in shouldCapture, while scroll positions on those screens count
        // as new again in isNewRegion.
        if (evt.getGestureType() == GestureType.Tilt) {
            for(Set<Pair<Integer, Integer>> value : clickableRegions.values()){
                value.clear();
            }
            return ProcessResult.Processed;
        }
        if (shouldCapture(evt, type)) {
            // Traversal time is measured in wall-clock milliseconds and attached to the event as a
            // metric.
            long ts = System.currentTimeMillis();
            Collection<ViewRegion> rects = collectClickableViews(evt.getRootView());
            ts = System.currentTimeMillis() - ts;
            if (!CollectionUtils.isEmpty(rects)) {
                evt.setClickableViews(rects);
                evt.setCaptureType(CaptureType.clickMap);
                evt.setUuid(UUID.randomUUID());
                evt.addMetric("ClickableViewsTotalTraverseTimeMillis", ts);
                // Each capture records a slice one screen height tall; a screen-level capture on a
                // 1920-pixel-high display records 0 to 1920.
                int w = evt.getRootView().getResources().getDisplayMetrics().heightPixels;
                if (type == EventCategoryKind.Activity) {
                    recordRegion(evt.getActivityName(), 0, w);
                }
                if (type == EventCategoryKind.Fragment) {
                    recordRegion(evt.getFragmentName(), 0, w);
                }
                if (type == EventCategoryKind.StartScreenName) {
                    recordRegion(evt.getStartScreenName(), 0, w);
                }
                if (type == EventCategoryKind.Dialog) {
                    recordRegion(dialogKey(evt), 0, w);
                }
                // A scroll slice starts at the current scroll offset, so scrollY 600 records 600
                // to 2520 under screenKey.
                if (GestureType.isScrollGesture(evt.getGestureType())) {
                    int y = scrollOffset(evt);
                    recordRegion(screenKey(evt), y, y + w);
                }
            }
        }
        return ProcessResult.Processed;
    }

    /**
     * Alert gestures use the dialog key; otherwise a non-empty fragment name wins over the
     * activity name.
     */
    public final String screenKey(InteractionEvent evt) {
        String screenKey;
        if (evt.getGestureType() == GestureType.Alert) {
            screenKey = dialogKey(evt);
        } else {
            if (!TextUtils.isEmpty(evt.getFragmentName())) {
                screenKey = evt.getFragmentName();
            } else {
                screenKey = evt.getActivityName();
            }
        }
        return screenKey;
    }

    /**
     * Returns null when the view has no resources, otherwise the regions the visitor gathered
     * while the shared traversal walked the tree.
     */
    public final synchronized Collection<ViewRegion> collectClickableViews(View view) {
        if (view.getResources() == null) {
            return null;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        ViewRectCollector visitor = new ViewRectCollector(snapshotProvider, metrics, scrollFilter);

        treeTraversal.traverse(view, visitor);

        return visitor.getRects();
    }

    @Override
    public void configure(ConfigNode settings) {
        // Settings are read only while the feature flag is on; when it is off, earlier values stay
        // and shouldCapture refuses every capture. Defaults are no forcing, one clickmap per
        // session, chance 0.1, ratio 0.8 and 50 items.
        clickmapEnabled = featureFlags.isEnabled(Feature.clickmap);
        ConfigNode node = settings.getNode(CLICKMAP_KEY);
        if (clickmapEnabled) {
            forceCapture = node.getBoolean(FORCE_CLICKMAP_KEY, Boolean.FALSE);
            clickmapsPerSession = node.getInteger(CLICKMAPS_PER_SESSION_KEY, 1);
            captureChance = node.getFloat(CLICKMAP_CAPTURE_CHANCE_KEY, 0.1f);
            node = node.getNode(SCROLL_VIEW_KEY);
            minScreenRatio = node.getFloat(MIN_SCREEN_RATIO_KEY, 0.8f);
            maxNumOfItems = node.getIntValue(MAX_NUM_OF_ITEMS_KEY, 50);
            // Built from the full settings tree rather than the clickmap node.
            scrollFilter = AnchorConfig.fromSettings(settings);
        }
    }

    /**
     * Duplicate ranges for the same key are absorbed by the set.
     */
    public final void recordRegion(String key, int top, int bottom) {
        clickableRegions.computeIfAbsent(nullToEmpty(key),
                k -> Collections.newSetFromMap(new ConcurrentHashMap<Pair<Integer, Integer>, Boolean>()))
                .add(new Pair<>(top, bottom));
    }

    /**
     * Feature flags and the masking policy are fetched from the service locator by numeric id and
     * cast.
     */
    public ClickMapFeature(ServiceLocator glue, TreeTraversal<View> traversal) {
        this.treeTraversal = traversal;
        this.config = glue;
        featureFlags = (FeatureFlags) glue.getService(12);
        snapshotProvider = (MaskingPolicy) glue.getService(7);
    }

    public final String nullToEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Checks run in order: feature off, screen already captured, or scroll position already
     * covered refuse. forceCapture then accepts without touching the session counter, and
     * otherwise the session cap and a random roll decide.
     */
    public final boolean shouldCapture(InteractionEvent aEvent, EventCategoryKind type) {
        if (!clickmapEnabled) {
            return false;
        }
        if (type == EventCategoryKind.Fragment && clickableRegions.containsKey(nullToEmpty(aEvent.getFragmentName()))) {
            return false;
        }
        if (type == EventCategoryKind.Activity && clickableRegions.containsKey(nullToEmpty(aEvent.getActivityName()))) {
            return false;
        }
        if (type == EventCategoryKind.StartScreenName && clickableRegions.containsKey(nullToEmpty(aEvent.getStartScreenName()))) {
            return false;
        }
        if (type == EventCategoryKind.Dialog && clickableRegions.containsKey(nullToEmpty(dialogKey(aEvent)))) {
            return false;
        }
        if (GestureType.isScrollGesture(aEvent.getGestureType()) && !isNewRegion(aEvent)) {
            return false;
        }

        if (forceCapture) {
            return true;
        }
        if (sessionClickmapCount >= clickmapsPerSession) {
            return false;
        }
        // captureChance is a fraction, so 0.1 becomes 10; a roll in [0, 100) at or below 10
        // captures, about one event in ten, and 0 turns sampling off.
        float v = captureChance * 100;
        if (v == 0) {
            return false;
        }
        // random value between 0 and 100
        double caseDiceRoll = Math.random() * 100;

        // Only a winning roll counts toward the session cap.
        if (v >= caseDiceRoll) {
            sessionClickmapCount++;
        }

        return v >= caseDiceRoll;
    }

    /**
     * The root view's string form is part of the key, so each distinct root view within one
     * activity is tracked separately.
     */
    public final String dialogKey(InteractionEvent evt) {
        return evt.getActivityName() + ">Dialog>" + evt.getRootView();
    }

    /**
     * Returns scrollY only for a ScrollView with at least one item, no more than maxNumOfItems
     * items, and a height of at least minScreenRatio of the screen; every other case yields -1.
     */
    public final int scrollOffset(InteractionEvent evt) {
        View scrollable = evt.getScrollViewRef() != null ? evt.getScrollViewRef().get() : null;
        if (scrollable != null && scrollable instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollable;
            // Items are the children of the single child when it is a ViewGroup, otherwise that
            // child alone.
            int numOfItems = scrollView.getChildCount() >= 1 ? 1 : 0; // may have 0
            View view = scrollView.getChildAt(0); // has max 1 element
            if (view instanceof ViewGroup) {
                numOfItems = ((ViewGroup) view).getChildCount();
            }
            int w = evt.getRootView().getResources().getDisplayMetrics().heightPixels;
            // With a 2000-pixel screen and ratio 0.8, the scroll view must be at least 1600 pixels
            // high.
            if (numOfItems > 0 && scrollView.getHeight() >= w * minScreenRatio && numOfItems <= maxNumOfItems) {
                return scrollView.getScrollY();
            }
        }
        return -1;
    }

    /**
     * A screen with no recorded ranges is new. Otherwise, the view's on-screen top plus the scroll
     * offset is tested against each range, inclusive at both ends, and a non-qualifying scroll
     * view is never new.
     */
    public final boolean isNewRegion(InteractionEvent evt) {
        String key = screenKey(evt);
        Set<Pair<Integer, Integer>> regions = clickableRegions.get(nullToEmpty(key));
        if (CollectionUtils.isEmpty(regions)) {
            return true;
        }
        Rect rect = ViewUtils.getScreenBounds(evt.getView(), true);
        int offset = scrollOffset(evt);
        if (offset == -1) {
            return false;
        }
        // View top 300 with scrollY 500 gives 800, inside a recorded 0 to 1920 range, so the event
        // is not new; scrollY 2000 gives 2300, which is new.
        int top = rect.top + offset;
        for (Pair<Integer, Integer> p : regions) {
            if (top >= p.first && top <= p.second) {
                return false;
            }
        }
        return true;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.SUPPORTED_EVENT_TYPES;
    }

    @Override
    public String toString() {
        return ClickMapFeature.class.getSimpleName();
    }
}
