package com.soltefen.mobile.clickmap;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.lifecycle.VisibilityManager;
import com.soltefen.mobile.model.ViewRegion;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view2.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Used in order to collect all Rect of every interactive View in the tree.
 */
public class ViewRectCollector extends TreeTraversal.ViewTreeAdapter {

    public final Rect screenBounds;
    public Collection<ViewRegion> rects = new ArrayList<>();
    private final Map<ViewRegion, View> regionViews = new IdentityHashMap<>();

    public final TreeTraversal.TraversalConfig traversalOptions;
    public final AnchorConfig output;
    public final MaskingPolicy visibilityResolver;

    /**
     * Set once a DatePicker or TimePicker is visited; views whose selector contains
     * the picker's selector are then collected as well.
     */
    public boolean pickerFound = false;
    /**
     * A sentinel value that is only read after pickerFound is set to true.
     */
    public String pickerSelector = SELECTOR_NOT_SET;
    public static final String SELECTOR_NOT_SET = "selectorNotSet";

    @Override
    public AnchorConfig getIdentityRule() {
        return output;
    }

    @Override
    public TreeTraversal.VisitResult visit(String selector, String classHierarchy, View view, Bounds b) {
        boolean isVisible = view.getVisibility() == View.VISIBLE;

        //skip views which are not visible, including their children
        if(!isVisible){
            return TreeTraversal.VisitResult.IgnoreChildren;
        }

        Rect viewRect = ViewUtils.getScreenBounds(view);
        // Runs before the visibility check, so even a view whose analytics are omitted removes the
        // rects it covers.
        removeCoveredRects(view, viewRect);
        Pair<WeakReference<View>, VisibilityFlags> result = visibilityResolver.resolveViewVisibility(view, selector);
        // A view whose analytics are omitted is not collected, but its children are still visited.
        if(VisibilityManager.hasVisibility(result) && result.second.isOmitAnalytics()){
            return TreeTraversal.VisitResult.Continue;
        }
        /*
         if picker was before in the hierarchy(meaning current selector contains the selector of the picker)
         assume that all of its childs are considered part of it.
         */
        if ((pickerFound && selector.contains(pickerSelector)) || ViewUtils.isInteractive(view)) {
            // intersect() clips viewRect to the screen in place, so the clipped rect is stored.
            // Rects that lie fully off screen are dropped.
            if (viewRect.intersect(screenBounds)) {
                ViewRegion region = new ViewRegion(selector, classHierarchy, viewRect);
                rects.add(region);
                regionViews.put(region, view);
            }
        }
        /*
         remember the selector of a picker (a DatePicker or TimePicker).
         */
        if (isPicker(view)) {
            pickerFound = true;
            pickerSelector = selector;
        }

        return TreeTraversal.VisitResult.Continue;
    }

    public final void removeCoveredRects(View view, Rect viewNativeBounds) {
        // Only fully opaque views hide what they cover. Rects they contain entirely, edges
        // included, are removed, unless the rect belongs to one of the view's ancestors.
        if (view.getAlpha() == 1) {
            if (!rects.isEmpty()) {
                Collection<ViewRegion> coveredRects = new ArrayList<>();
                for (ViewRegion nativeRegion : rects) {
                    Rect rect = nativeRegion.getRect();
                    if (viewNativeBounds.contains(rect) && !isAncestor(regionViews.get(nativeRegion), view)) {
                        coveredRects.add(nativeRegion);
                    }
                }
                rects.removeAll(coveredRects);
            }
        }
    }

    /**
     * @param metrics display metrics giving the screen bounds
     * @param output identity rule returned by getIdentityRule
     */
    public ViewRectCollector(MaskingPolicy visibilityResolver, DisplayMetrics metrics, AnchorConfig output) {
        screenBounds = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
        this.visibilityResolver = visibilityResolver;
        this.output = output;
        traversalOptions = TreeTraversal.TraversalConfig.TraversalConfigBuilder.create().
                withIdentifiers().
                build();
    }

    /**
     * @return ViewRectCollector traversal configuration.
     */
    @Override
    public TreeTraversal.TraversalConfig getOptions() {
        return traversalOptions;
    }

    /**
     * @return rects of the visible interactive views collected so far
     */
    public Collection<ViewRegion> getRects() {
        return rects;
    }


    public final boolean isPicker(View view) {
        return view instanceof DatePicker || view instanceof TimePicker;
    }

    private static boolean isAncestor(View ancestor, View view) {
        if (ancestor == null) {
            return false;
        }
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }
}
