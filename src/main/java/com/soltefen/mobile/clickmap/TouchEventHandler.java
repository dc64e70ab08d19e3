package com.soltefen.mobile.clickmap;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltefen.mobile.ReplaySettings;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.errors.ProcessingException;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.touch.TouchPoint;
import com.soltefen.mobile.utils.ReflectionUtils;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view.tags.CustomViewTagger;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ViewElementFactory;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Processes touch events by traversing the view hierarchy in order to detect the touched view.
 * The detected view is set on the event together with a map describing how it was found
 * ('event', 'viewSet', 'depth' and 'viewClass').
 * </p>
 */
public class TouchEventHandler extends EventProcessor implements ConfigListener {
    public static final String SEARCH_TEXTUAL_VALUE_KEY = "searchTextualValueOnClick";
    public static final int MAX_TEXTUAL_DEPTH = 4;
    public static final String COORDINATE_VIEW_SET = "coordinateView";
    public static final String SCROLLABLE_VIEW_SET = "scrollableView";
    public static final String TAP_VIEW_SET = "tapViewSet";
    public static final String TEXTUAL_SIBLING_VIEW_SET = "setTextualSiblingView";
    public static final String CHILD_VIEW_INTERSECTS = "childViewIntersects";
    public static final String VIEW_WEB_VIEW = "viewWebView";
    public static final String VIEW_FUNCTIONAL = "viewFunctional";
    public static final String VIEW_GROUP_OVERLAY = "viewGroupOverlay";
    public static final String VIEW_TAG = "viewTag";
    public static final String UNIQUE_VIEW_GROUP = "uniqueViewGroup";
    public static final String NON_SCROLLABLE_VIEW = "nonScrollableView";
    public static final String JETPACK_COMPOSE_VIEW = "jetpackComposeView";

    /**
     * Radius in pixels around the tap point; intersectsTouch compares it squared against the
     * squared distance to a child's bounds.
     */
    public static final String PIXEL_RADIUS_CONFIG = "pixelRadiusSettingConfig";
    public static final int DEFAULT_PIXEL_RADIUS = 100;
    public static final Logger LOG = LogFactory.getLogger(TouchEventHandler.class);
    public static final String CLASS_NAME = TouchEventHandler.class.getSimpleName();

    public final ReplaySettings replaySettings;
    public final TreeTraversal treeTraversal;
    /**
     * One shared result per handler, so every traversal must end with takeResult, which resets it
     * before the next event.
     */
    public final TargetResult _result = new TargetResult();
    public final CustomViewTagger customViewTagger;
    public final MaskingPolicy sensitivityChecker;
    public ViewClassMatcher viewClassMatcher;
    public boolean searchTextualOnClick;
    public int pixelRadius = DEFAULT_PIXEL_RADIUS;
    public boolean jetpackComposeEnabled;

    public TouchEventHandler(ReplaySettings replaySettings, TreeTraversal treeTraversal, CustomViewTagger customViewTagger,
            MaskingPolicy sensitivityChecker, boolean jetpackComposeEnabled) {
        this.replaySettings = replaySettings;
        this.treeTraversal = treeTraversal;
        this.customViewTagger = customViewTagger;
        // Exact class comparison, so a subclass of FrameLayout, LinearLayout or RelativeLayout is
        // not treated as a plain layout by checkViewGroup.
        viewClassMatcher = new ViewClassMatcher() {
            @Override
            public boolean matches(View view, Class<? extends ViewGroup> comparableClass) {
                // exact class match, subclasses do not match
                return comparableClass == view.getClass();
            }
        };
        this.sensitivityChecker = sensitivityChecker;
        this.jetpackComposeEnabled = jetpackComposeEnabled;
    }

    /**
     * Finds the view referenced by the given {@link InteractionEvent} and sets it, together with its view
     * information, on the event. Events whose category is not touch are skipped.
     *
     * @param event {@link InteractionEvent} whose view hierarchy need to be traversed inorder to discover the View that is
     *                                        the source of the broadcasted event
     * @param gt {@link EventCategories.EventCategoryKind} the Category classification
     * @return {@link ProcessResult#Discard} for a sensitive WebView in hybrid replay mode, otherwise {@link ProcessResult#Processed}.
     * @throws ProcessingException if no view is associated with the event
     */
    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategories.EventCategoryKind gt) throws ProcessingException {
        ProcessResult processResult = ProcessResult.Processed;
        // Only touch events are resolved; every other category passes through as Processed with no
        // target view set.
        if (!EventCategories.EventCategoryKind.Touch.equals(gt)) {
            LOG.log('d', "Event does not have view skipping");
            return processResult;
        }
        View topView = event.getRootView();
        TreeTraversal.TreeAdapter<View> traversal = createTraversal(event, topView);
        // The adapter is null for gestures without a finder; the traversal result then stays empty
        // and the null target below raises the exception.
        Pair<View, Map<String, Object> > viewInfoPair = traverseAndCollect(topView, traversal);
        View targetView = viewInfoPair.first;
        // An empty result means no rule selected a view, so the event cannot carry a target.
        if (targetView == null) {
            throw new ProcessingException(String.format("No view associated with last event %s", event));
        }
        if (LOG.isDebugEnabled()) {
            LOG.log('i', "User clicked on  %s", targetView.getClass().getSimpleName());
        }
        event.setTargetView(targetView);
        event.setViewAttributes(viewInfoPair.second);

        // Only the coordinate finder records a scrollable ancestor; swipe and scroll results leave
        // the scrollable view unset.
        if (traversal instanceof CoordinateViewFinder) {
            event.setScrollableView(((CoordinateViewFinder) traversal).scrollableRef);
        }

         if (targetView instanceof WebView) {
             // In hybrid replay a sensitive WebView is dropped from native recording; any other
             // WebView is kept and annotated with info.
             if ((replaySettings.isHybridReplayEnabled()) && sensitivityChecker.getViewFlags(targetView).isSensitive()) { // sensitive WebViews are discarded in hybrid mode
                 LOG.log('d', "Discard event in hybrid mode for sensitive WebView event=%s triggerMethod=%s", event, gt);
                 processResult = ProcessResult.Discard;
             } else {
                 LOG.log('d', "View is unmasked, handling it from native side as well as hybrid");
                 String hybridMsg = String.format("Recording hybrid webview as webview at screen %s is set as unmask", event.getScreenName());
                 event.addInfo("HYBRID_WEB_VIEW_NATIVE_RECORD", hybridMsg);
                 // The second message overwrites the first under the same info key when hybrid
                 // replay is on.
                 if (replaySettings.isHybridReplayEnabled()) {
                     hybridMsg = String.format("Hybrid replay enabled but webview at screen %s isn't tracked. currently tracked webview count is %d",
                             event.getScreenName(), replaySettings.getTrackedWebViewCount());
                     event.addInfo("HYBRID_WEB_VIEW_NATIVE_RECORD", hybridMsg);
                 }
             }
        }

        return processResult;
    }

    /**
     * Traverses the view tree from the given view with the given adapter and takes the collected result.
     *
     * @param view first {@link View} referenced by the incoming event.
     * @param adapter {@link TreeTraversal.TreeAdapter} the type of the traversal will be instantiated by the type of the gesture.
     */
    public final Pair<View, Map<String, Object>> traverseAndCollect(View view, TreeTraversal.TreeAdapter<View> adapter) {
        treeTraversal.traverse(view, adapter);
        return _result.takeResult();
    }

    /**
     * Creates a {@link TreeTraversal.TreeAdapter} with a a distinct filtering strategy that is associated with the type of the gesture detected in the broadcasted event
     *
     * @param event the {@link InteractionEvent} representing the current click event
     * @param topView the Top {@link View} in the HierarchyView Tree
     * @return an {@link TreeTraversal.TreeAdapter} used to traverse the Child Views, or null for other gestures.
     * @see #traverseAndCollect(View, TreeTraversal.TreeAdapter)
     */
    public final TreeTraversal.TreeAdapter<View> createTraversal(InteractionEvent event, View topView) {
        GestureType gestureType = event.getGestureType();
        TouchPoint positions = event.getStartPoint();
        TouchPoint secondaryPositions = event.getEndPoint();
        TreeTraversal.TreeAdapter<View> traversal = null;
        // Gesture types not listed here, including any added later, get no traversal.
        switch (gestureType) {
            case Tap:
            case ZoomIn:
            case ZoomOut:
            case LongPress:
                // COORDINATE_TARGETS
                traversal = new CoordinateViewFinder(positions.getX(), positions.getY(), topView, pixelRadius, searchTextualOnClick);
                break;
            case Swipe:
            case Scroll:
                //SCROLLABLE_TARGETS
                traversal = new ScrollableViewFinder(positions.getX(), positions.getY(), secondaryPositions.getX(), secondaryPositions.getY());
                break;
        }
        return traversal;

    }

    public static CustomViewTagger getTagger(TouchEventHandler touchEventHandler) {
        return touchEventHandler.customViewTagger;
    }

    public static TargetResult getTargetResult(TouchEventHandler touchEventHandler) {
        return touchEventHandler._result;
    }

    public static boolean isJetpackComposeEnabled(TouchEventHandler touchEventHandler) {
        return touchEventHandler.jetpackComposeEnabled;
    }

    public static Logger getLogger() {
        return LOG;
    }

    @Override
    public void configure(ConfigNode config) {
        // Both values are read again on every configuration change, so a missing key falls back to
        // its default instead of keeping the previous value.
        pixelRadius = config.getValue(PIXEL_RADIUS_CONFIG, DEFAULT_PIXEL_RADIUS);
        searchTextualOnClick = config.getBoolean(SEARCH_TEXTUAL_VALUE_KEY, false);
    }

    @Override
    public String toString() {
        return CLASS_NAME;
    }

    @Override
    public Collection<Integer> getSupportedEvents() {
        return ConfigNode.CONFIG_KEYS;
    }

    /**
     * An interface used to decide whether a {@link android.view.View} matches a given ViewGroup class
     */
    public interface ViewClassMatcher {

        boolean matches(View view, Class<? extends ViewGroup> comparableClass);
    }

    /**
     * <p>
     * Traversal used for tap, zoom and long press gestures in order to reach the inner most touched view.
     * Only visible views whose screen bounds contain the touch coordinates are visited; the children of
     * any other view are ignored.
     * </p>
     */
    public class CoordinateViewFinder extends TreeTraversal.ViewVisitor {
        // first scrollable ancestor containing the touch, set on the event
        public WeakReference<View> scrollableRef;

        public final float touchX;
        public final float touchY;
        public final int touchRadius;
        public final Rect touchBounds;
        public final boolean searchTextual;

        /**
         * @param touchRadius the radius of a circle centered at the location of the click
         * @param searchTextual will search for textual value if a function view is found
         */
        public CoordinateViewFinder(float reflectedX, float reflectedY, View view, int touchRadius, boolean searchTextual) {
            touchX = reflectedX;
            touchY = reflectedY;
            // Bounds of the top view, used by isWithinBounds to judge whether a leaf is large
            // relative to the whole screen.
            touchBounds = ViewUtils.getScreenBounds(view);
            this.touchRadius = touchRadius;
            this.searchTextual = searchTextual;
        }

        /**
         * Visits a view that may be the touched one:
         * 1. Views that are not visible or do not contain the touch coordinates have their children ignored.
         * 2. The first scrollable ViewGroup containing the touch is remembered.
         * 3. A tagged view or a WebView is selected and the iteration is stopped.
         * 4. A functional ViewGroup (or its first textual child, if enabled), a compose view or a single intersecting
         * non-ViewGroup child is selected and the iteration continues.
         * 5. Other views are selected as tapped views, depending on their size compared to the bounds of the top view.
         * @param view the view to be visited
         * @return {@link TreeTraversal.VisitResult}
         */
        @Override
        public TreeTraversal.VisitResult visitView(View view) {
            if (view == null) {
                return TreeTraversal.VisitResult.Stop;
            }
            boolean visible = isVisible(view);
            Rect screen = ViewUtils.getScreenBounds(view);
            // Coordinates are truncated to int, so a touch at 10.9 is tested as 10; Rect.contains
            // excludes the right and bottom edges.
            if (visible && screen.contains((int) touchX, (int) touchY)) {
                // Only the outermost scrollable container on the touch path is kept, because the
                // reference is set once and never replaced.
                if (scrollableRef == null && view instanceof ViewGroup) {
                    if (view instanceof ScrollView || ViewUtils.isScrollableContainer(((ViewGroup) view))) {
                        scrollableRef = new WeakReference<>(view);
                    }
                }
                // A tagged view is checked before the ViewGroup rules, so a tag on any view ends
                // the search with that view.
                if (getTagger(TouchEventHandler.this).hasTag(view)) {
                    getTargetResult(TouchEventHandler.this).setResult(COORDINATE_VIEW_SET, VIEW_TAG, view);
                    return TreeTraversal.VisitResult.Stop;
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if (viewGroup instanceof WebView) {
                        getTargetResult(TouchEventHandler.this).setResult(COORDINATE_VIEW_SET, VIEW_WEB_VIEW, viewGroup);
                        return TreeTraversal.VisitResult.Stop;
                    } else if (isFunctionalView(viewGroup)) {
                        // When the option is on, the first displayed TextView inside the
                        // interactive group is reported instead of the group itself.
                        if (searchTextual) {
                            View firstTextualView = findTextualValue(viewGroup);
                            if (firstTextualView != null) {
                                // WE FOUND textual sibling for FUNCTIONAL VIEW
                                getTargetResult(TouchEventHandler.this).setResult(COORDINATE_VIEW_SET, TEXTUAL_SIBLING_VIEW_SET, firstTextualView);
                                // Continue lets a deeper view that contains the touch replace this
                                // selection.
                                return TreeTraversal.VisitResult.Continue;
                            }
                        }
                        getTargetResult(TouchEventHandler.this).setResult(COORDINATE_VIEW_SET, VIEW_FUNCTIONAL, view);
                        return TreeTraversal.VisitResult.Continue;
                    }
                    // handle compose view only if enabled
                    else if (isJetpackComposeEnabled(TouchEventHandler.this) && isInstanceOf(ViewElementFactory.COMPOSE_VIEW_CLASS, viewGroup)) {
                        getTargetResult(TouchEventHandler.this).setResult(COORDINATE_VIEW_SET, JETPACK_COMPOSE_VIEW, viewGroup);
                        // don't stop here, continue
                        return TreeTraversal.VisitResult.Continue;
                    }

                    final int childCount = viewGroup.getChildCount();
                    if (childCount > 0) {
                        // A group whose only child is a leaf selects that child if the touch falls
                        // within pixelRadius of it, even outside the child's own bounds.
                        if (hasSingleNonGroupChild(viewGroup)) {
                            View childView = findFirstChildAtTouch(viewGroup);
                            getLogger().log('d', "current View: %s contain single none ViewGroup childView: %s attempting to fetch if intersects with the click coordinates",
                                    ViewUtils.getEmptyLabel(view), ViewUtils.getEmptyLabel(childView));
                            if (childView != null) {
                                getLogger().log('d', "childView: %s intersects with the click on the parent, applying to targetView and continue the iteration.", ViewUtils.getEmptyLabel(childView));
                                getTargetResult(TouchEventHandler.this).setResult(COORDINATE_VIEW_SET, CHILD_VIEW_INTERSECTS, childView);
                                return TreeTraversal.VisitResult.Continue;
                            }
                        }
                    }
                    // a ViewGroup always lets the iteration continue into its children
                    return TreeTraversal.VisitResult.Continue;
                } else {
                    TargetResult currentResult = getTargetResult(TouchEventHandler.this);
                    View currentView = currentResult.getCurrentView();
                    // Once a view is selected, a later leaf may replace it only if it is a
                    // TextView that is small compared with the top view.
                    if (currentView != null && (isWithinBounds(touchBounds, screen) || !(view instanceof TextView))) {
                        return TreeTraversal.VisitResult.Stop;
                    }
                    currentResult.setResult(COORDINATE_VIEW_SET, TAP_VIEW_SET, view);
                    // A large leaf ends the search; a small one lets later siblings still replace
                    // it.
                    if (isWithinBounds(touchBounds, screen)) {
                        return TreeTraversal.VisitResult.Continue;
                    } else {
                        return TreeTraversal.VisitResult.Stop;
                    }
                }
            }else {
                // Hidden views and views not under the touch cut off their whole subtree.
                return TreeTraversal.VisitResult.IgnoreChildren;
            }
        }

        /*
        * This method will check and return if the current view contain only one child which is not a ViewGroup
        * */
        public final boolean hasSingleNonGroupChild(ViewGroup viewGroup) {
            return viewGroup.getChildCount() == 1 && !(viewGroup.getChildAt(0) instanceof ViewGroup);
        }

        public final boolean isInstanceOf(String qualifiedClassName, View element) {
            return ReflectionUtils.getInstance().instanceOf(qualifiedClassName, element);
        }

        /*
        * Get the first child if it is visible and within the touch radius
        * */
        public final View findFirstChildAtTouch(ViewGroup viewGroup) {
            View childView = viewGroup.getChildAt(0);
            if (isVisible(childView) && intersectsTouch(childView)) {
                return childView;
            }
            return null;
        }

        /*
        * Get textualValue value for a functional view
        * */
        public final View findTextualValue(ViewGroup functionalView) {
            View result = findTextualChild(functionalView);
            if(result != null) {
                getLogger().log('s', "Textual value found: %s",
                        ViewUtils.getEmptyLabel(result));
                return result;
            } else {
                getLogger().log('s', "Textual value NOT found in view: %s",
                        ViewUtils.getEmptyLabel(functionalView));
                return null;
            }
        }

        /*
        * will search for textual view from the list of childs of viewGroup
        * */
        public final View findTextualChild(ViewGroup viewGroup) {
            final int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View textualSibling = findTextualSibling(viewGroup.getChildAt(i), 0);
                if (textualSibling != null) {
                    return textualSibling;
                }
            }
            return null;
        }

        /*
        * search for sibling
        * */
        public final View findTextualSibling(View sibling, int depth) {
            if (!ViewUtils.isDisplayed(sibling)) {
                return null;
            }

            if (sibling instanceof TextView) {
                getLogger().log('d',"Textual View found on depth: %s", depth);
                return sibling;
            }

            // The check follows the TextView test, so a TextView is still found at depth 5, and
            // descent stops after that level.
            if (depth > MAX_TEXTUAL_DEPTH) {
                getLogger().log('d',"Searching for sibling Textual View reached max depth limit: %s on View: %s", depth, sibling);
                return null;
            }
            getLogger().log('d',"No textual sibling on depth: %s", depth);
            int newDepth = depth + 1;

            if (sibling instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) sibling;
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = parent.getChildAt(i);
                    View textualSibling = findTextualSibling(view, newDepth);
                    if (textualSibling != null) {
                        return textualSibling;
                    }
                }
            }
            getLogger().log('d',"Current View on depth: %s Not a ViewGroup returning NULL", newDepth);

            return null;
        }

        public final boolean isFunctionalView(View viewGroup) { return ViewUtils.isInteractive(viewGroup);}

        public final boolean isVisible(View view) {
            return view.getVisibility() == View.VISIBLE;
        }

        /**
         * Compare the location of the touched event within a screen on view bounds.
         *
         * @param view the view to get the bounds from.
         * @return true if the touch point lies within the touch radius of the view bounds and false if otherwise.
         */
        public final boolean intersectsTouch(View view) {
            // Clamps the touch point to the nearest point of the rectangle; a point inside gives
            // distance zero. With a radius of 100, a touch 60 px left and 80 px above a corner
            // gives 3600 + 6400 = 10000 and still intersects.
            Rect rect = ViewUtils.getScreenBounds(view);
            float x = touchX;
            float y = touchY;
            float targetX = x;
            if (x < rect.left) {
                targetX = rect.left;
            } else if (x > rect.right) {
                targetX = rect.right;
            }

            float targetY = y;
            if (y < rect.top) {
                targetY = rect.top;
            } else if (y > rect.bottom) {
                targetY = rect.bottom;
            }

            // Uses squared distance so no square root is needed; the equal case counts as a hit.
            return (x - targetX) * (x - targetX)  + (y - targetY) * (y - targetY)<= this.touchRadius * touchRadius;
        }

        /**
         * Compare the size of viewB against half the size of viewA.
         * The width of viewB is measured from the left edge of viewA.
         *
         * @param viewA origin View
         * @param viewB View contained in the origin
         * @return true if viewB is taller than half of viewA and reaches past half of viewA's width.
         */
        public final boolean isWithinBounds(Rect viewA, Rect viewB) {
            // Integer halves: a 1001 px tall top view needs a leaf taller than 500 px.
            boolean hasEnoughLeewayHeight = (viewA.bottom - viewA.top) / 2 < viewB.bottom - viewB.top;
            // Width is measured from viewA's left edge to viewB's right edge, so a narrow leaf far
            // to the right still passes.
            boolean hasEnoughLeewayWidth = (viewA.right - viewA.left)/2 < viewB.right - viewA.left;
            return hasEnoughLeewayHeight && hasEnoughLeewayWidth;
        }
    }

    /**
     * Traversal used for swipe and scroll gestures.
     */
    public class ScrollableViewFinder extends TreeTraversal.ViewVisitor {
        public final float touchX;
        public final float touchY;
        public final float secondaryX;
        public final float secondaryY;

        public ScrollableViewFinder(float reflectedX, float reflectedY, float reflectedX2, float reflectedY2) {
            touchX = reflectedX;
            touchY = reflectedY;
            secondaryX = reflectedX2;
            secondaryY = reflectedY2;
        }

        @Override
        public TreeTraversal.VisitResult visitView(View item) {
            if (item == null) {
                return TreeTraversal.VisitResult.Stop;
            }
            if (item.getVisibility() != View.VISIBLE) {
                return TreeTraversal.VisitResult.IgnoreChildren;
            }
            Rect screen = ViewUtils.getScreenBounds(item);
            if (screen.contains((int)touchX, (int)touchY)) {
                if (item instanceof WebView) {
                    getTargetResult(TouchEventHandler.this).setResult(SCROLLABLE_VIEW_SET, VIEW_WEB_VIEW, item);
                    return TreeTraversal.VisitResult.Stop;
                }
                boolean isViewGroup = item instanceof ViewGroup;
                // Any ViewGroup other than an exact plain layout, and any non-Android view, is
                // taken as the scroll target while the traversal goes on deeper.
                if ((isViewGroup && !checkViewGroup(item)) || ViewUtils.isNonAndroidView(item)) {
                    getTargetResult(TouchEventHandler.this).setResult(SCROLLABLE_VIEW_SET, UNIQUE_VIEW_GROUP, item);
                    return TreeTraversal.VisitResult.Continue;
                }
                // A leaf is chosen only if nothing was selected yet and both the start and end
                // points of the gesture lie inside it.
                if (getTargetResult(TouchEventHandler.this).isEmpty() && !isViewGroup && screen.contains((int) secondaryX, (int) secondaryY)) {
                    getTargetResult(TouchEventHandler.this).setResult(SCROLLABLE_VIEW_SET, NON_SCROLLABLE_VIEW, item);
                    return TreeTraversal.VisitResult.Continue;
                }
                return TreeTraversal.VisitResult.Continue;
            }
            return TreeTraversal.VisitResult.IgnoreChildren;
        }

        // true if the view is exactly a FrameLayout, LinearLayout or RelativeLayout
        private boolean checkViewGroup(View item) {
            return viewClassMatcher.matches(item, FrameLayout.class) ||
                    viewClassMatcher.matches(item, LinearLayout.class) ||
                    viewClassMatcher.matches(item, RelativeLayout.class);
        }
    }

    public static class TargetResult {
        public int depthCount = 0;
        public View depth;
        public Map<String, Object> viewInfo;

        /**
         * Set a new result and increase the current depth count
         * This is use to ensure we bind a depth count to a captured result
         * @param event the event name
         * @param viewSet the id of the view set
         * @param view the view holding the result
         */
        public void setResult(String event, String viewSet, View view) {
            depth = view;
            // Pre-increment numbers the selections from 1 within one traversal; the depth value is
            // the count of selections, not the tree level.
            viewInfo = buildInfo(event, viewSet, ++depthCount, view);
        }

        /**
         * Represent if there is no result
         * @return true if no view holding a result was set
         */
        public boolean isEmpty() {
            return depth == null;
        }

        /**
         * Gets the view holding a possible result
         * @return the view holding the possible result, null if there isn't one
         */
        public View getCurrentView() { return depth; }

        /**
         * taking the result and resetting the traversal for the next
         * @return Pair that contains the view holding the possible result and map of information of the view
         */
        public Pair<View, Map<String, Object>> takeResult() {
            View result = depth;
            Map<String, Object> info = viewInfo;
            // Clears state so the next traversal starts with an empty result and a count of zero.
            depthCount = 0;
            depth = null;
            viewInfo = null;
            return new Pair<>(result, info);
        }

        /**
         * Gets current depth count
         * @return depth count
         */
        public int getDepth() { return depthCount; }

        public final Map<String, Object> buildInfo(String event, String viewSet, int depth, View view) {
            Map<String, Object> viewInfo = new HashMap<>();
            viewInfo.put("event", event);
            viewInfo.put("viewSet", viewSet);
            viewInfo.put("depth", depth);
            viewInfo.put("viewClass", view.getClass().getSimpleName());
            return viewInfo;
        }
    }
}
