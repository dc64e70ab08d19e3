/*
 * Walks a view tree through TreeTraversal with one of two visitors and returns sets of
 * ViewSnapshot. scanVisible keeps views whose resolved flags are unmasked, and scanSensitive keeps
 * views flagged sensitive. Screen rules come from MaskingPolicy.resolveScreenRules. For each view
 * a visitor fills a shared MaskViewProperty, asks the rules for VisibilityFlags and may fall back
 * to the flags recorded for the parent. scanSensitive also keeps a per-orientation cache of weak
 * references so it can return earlier hits first. Visitors are single-use, because clear nulls
 * their per-view map.
 */
package com.soltefen.mobile.clickmap;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.VisibilityFlagsFactory;
import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.lifecycle.MaskViewProperty;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.lifecycle.SensitiveScreenRules;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.session.SessionLogger;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.text.MessageBuilder;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view.TreeTraversal.TraversalConfig;
import com.soltefen.mobile.view.TreeTraversal.TraversalConfig.TraversalConfigBuilder;
import com.soltefen.mobile.view.hybrid.SensitiveViewWrapper;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ActivityTracker;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * MaskingScanner is responsible for handling Sensitive scanning on the view tree.
 * It iterates over the set of views and returns a set that contains all the sensitive views.
 */
public class MaskingScanner {

    /**
     * Format string used to debug-log each visited view.
     */
    public static final String viewFormat = "view=%s";
    public static final Logger logger = LogFactory.getLogger(MaskingScanner.class);

    /**
     * Outer key is orientation, inner key is view.hashCode(). The weak references let cached views
     * be collected, and collectCached drops entries whose view is gone; scanSensitive both reads
     * and writes this map across calls.
     */
    public final Map<Integer, Map<Integer, Pair<WeakReference<View>, VisibilityFlags>>> flagsCache;
    public final TreeTraversal traversal;
    public MaskingPolicy config;
    public ActivityTracker agent;

    public MaskingScanner(TreeTraversal traversal, MaskingPolicy config) {
        // Starts with an empty cache and the tracker from ActivityTracker.getInstance().
        this(traversal, config, new HashMap<Integer, Map<Integer, Pair<WeakReference<View>, VisibilityFlags>>>(), ActivityTracker.getInstance());
    }

    public static Logger getLogger() {
        return logger;
    }

    public Collection<ViewSnapshot> scanVisible(String applicationKey, String currentActivity, String activityHash, View root, boolean flattenView, int orientation) {
        // Rules are resolved with currentActivity, activityHash and applicationKey in that order.
        return scanVisible(root, flattenView, orientation, config.resolveScreenRules(currentActivity, activityHash, applicationKey));
    }


    public final Collection<ViewSnapshot> scanVisible(View root, boolean flattenView, int orientation, SensitiveScreenRules screenRules) {
        // The empty set is replaced by the visitor's own synchronized set, which is what the
        // caller receives.
        Set<ViewSnapshot> results = new HashSet<>();
        VisibleViewCollector visitor = new VisibleViewCollector(config, screenRules, flattenView);
        traversal.traverse(root, visitor);
        results = visitor.getResults();
        // clear only empties the per-view flag map, so the returned results stay intact.
        visitor.clear();
        return results;
    }

    @Exposed
    public MaskingScanner(TreeTraversal traversal, MaskingPolicy config, Map<Integer, Map<Integer, Pair<WeakReference<View>, VisibilityFlags>>> flagsCache, ActivityTracker agent) {
        this.traversal = traversal;
        this.config = config;
        this.flagsCache = flagsCache;
        this.agent = agent;
    }

    @Exposed
    public Collection<ViewSnapshot> scanSensitive(String applicationKey, View root, boolean flattenView, int orientation) {
        // Rules are resolved from the application key alone, with the other two arguments null.
        SensitiveScreenRules screenRules = config.resolveScreenRules(applicationKey, null, null);
        return scanSensitive(root, flattenView, orientation, screenRules);
    }

    public Collection<ViewSnapshot> scanSensitive(String applicationKey, String currentActivity,
                                                  String activityHash, View root, boolean flattenView, int orientation) {
        SensitiveScreenRules screenRules = config.resolveScreenRules(currentActivity, activityHash, applicationKey);
        return scanSensitive(root, flattenView, orientation, screenRules);
    }

    public final Collection<ViewSnapshot> scanSensitive(View root, boolean flattenView, int orientation, SensitiveScreenRules screenRules) {
        // Cached snapshots come first and fresh traversal results are added to them; overlaps
        // collapse only as far as ViewSnapshot's equality allows.
        Collection<ViewSnapshot> sensitiveSnapshots =
                collectCached(flattenView, orientation);

        // The orientation map must exist before the visitor is built, so that the visitor writes
        // new hits into, and removes cleared views from, the same map the next collectCached
        // reads.
        if (!flagsCache.containsKey(orientation)) {
            flagsCache.put(orientation, new HashMap<Integer, Pair<WeakReference<View>, VisibilityFlags>>());
        }
        SensitiveViewCollector visitor = new SensitiveViewCollector(config, screenRules, flagsCache.get(orientation), flattenView, agent);

        traversal.traverse(root, visitor);
        sensitiveSnapshots.addAll(visitor.getResults());
        visitor.clear();
        return sensitiveSnapshots;
    }

    /**
     * Returns snapshots of cached views that are still referenced and displayed, and prunes
     * collected ones. Example: three entries, one collected, one hidden, one displayed, return one
     * snapshot and leave two in the cache. An unknown orientation yields a new mutable set, so the
     * caller's addAll works.
     */
    public final Collection<ViewSnapshot> collectCached(boolean flattenView, int orientation) {
        Map<Integer, Pair<WeakReference<View>, VisibilityFlags>> sensitiveViews = flagsCache.get(orientation);

        if (null == sensitiveViews) {
            return new HashSet<>();
        }

        Iterator<Map.Entry<Integer, Pair<WeakReference<View>, VisibilityFlags>>> iterator = sensitiveViews.entrySet().iterator();

        Set<ViewSnapshot> results = new HashSet<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Pair<WeakReference<View>, VisibilityFlags>> view = iterator.next();
            View cached = view.getValue().first.get();
            if (null != cached) {
                if (ViewUtils.isDisplayed(cached)) {
                    results.add(ViewSnapshot.from(cached, view.getValue().second, flattenView, config.isIncludeVisibleBounds()));
                }
            } else {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the entry set.
                iterator.remove();
            }
        }

        return results;
    }

    /**
     * Collects visible views judged unmasked; a view the rules do not unmask inherits its parent's
     * recorded flags.
     */
    public static class VisibleViewCollector extends TreeTraversal.ViewTreeAdapter {
        public static final VisibilityFlags unmaskedFlags = VisibilityFlagsFactory.newBuilder(false).build();

        /**
         * Holds flags only for views added as unmasked, so children can look up their parent.
         */
        public Map<View, VisibilityFlags> flagsByView = new HashMap<>();
        public final SensitiveScreenRules rules;
        public final Set<ViewSnapshot> results;
        public final boolean flattenView;
        public final MaskViewProperty descriptor;
        public final TraversalConfig config;
        public final MaskingPolicy policy;

        @Override
        public AnchorConfig getIdentityRule() {
            return null;
        }

        public VisibleViewCollector(MaskingPolicy policy,
                                    SensitiveScreenRules rules,
                                    boolean flattenView) {
            this.rules = rules;
            this.policy = policy;
            this.results = Collections.synchronizedSet(new HashSet<ViewSnapshot>());
            this.flattenView = flattenView;
            this.descriptor = new MaskViewProperty();
            TraversalConfigBuilder builder = TraversalConfigBuilder.create();
            // Identifiers are requested from the traversal only when the rules include named or
            // tag rules.
            if (rules.hasNamedRules() || rules.hasTagRules()) {
                builder.withIdentifiers();
            }
            config = builder.build();
        }

        @Override
        public TreeTraversal.VisitResult visit(String fromlinkName, String linkName, View view, Bounds bounds) {
            MaskingScanner.getLogger().log('d', viewFormat, ViewUtils.getEmptyLabel(view));
            // A view that is null, not VISIBLE or fully transparent is skipped together with its
            // whole subtree.
            if (null != view && View.VISIBLE == view.getVisibility() && 0.0F != view.getAlpha()) {
                policy.getViewFlags(view);

                // With null rules nothing is collected for this view, but its children are still
                // visited.
                if (rules == null) {
                    return TreeTraversal.VisitResult.Continue;
                }
                VisibilityFlags flags;
                // The descriptor is reused for every view; the finally reset keeps stale fields
                // from leaking into the next view even if visibilityFor throws. Tooltip text is
                // read only on API 26 and later, and an EditText contributes its hint and input
                // type but not its text.
                try {
                    descriptor.setHash(view.hashCode());
                    descriptor.setAccessibilityLabel(view.getContentDescription());
                    descriptor.setViewId(Integer.valueOf(view.getId()));
                    descriptor.setSelector(fromlinkName);
                    descriptor.setClassName(view.getClass().getSimpleName());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        descriptor.setHint(ViewUtils.toStringOrNull(view.getTooltipText()));
                    }
                    if (view.getBackground() instanceof BitmapDrawable) {
                        descriptor.addClassName("hasBackgroundBitmapDrawable");
                    }
                    if (view instanceof TextView) {
                        final TextView textView = (TextView) view;
                        descriptor.setContentDescription(ViewUtils.toStringOrNull(textView.getHint()));
                        boolean isEditText = view instanceof EditText;
                        if (!isEditText) {
                            descriptor.setText(ViewUtils.toStringOrNull(textView.getText()));
                        }
                        descriptor.setTitle(ViewUtils.getInputTypeName(textView.getInputType()));
                    }
                    flags = rules.visibilityFor(descriptor, view.getClass());
                } finally {
                    descriptor.reset();
                }

                // If the rules do not unmask the view, it takes its parent's recorded flags, or
                // unmaskedFlags when the parent is absent or unrecorded; the next check then
                // decides with isUnmasked.
                if (!flags.isUnmasked()) {
                    View parent;
                    parent = ViewUtils.getParentAsView(view);
                    if (null != parent) {
                        flags = flagsByView.get(parent);
                    } else {
                        flags = null;
                    }
                    if (null == flags) {
                        flags = unmaskedFlags;
                    }
                }

                // Only unmasked views are snapshotted and recorded, yet Continue is returned
                // either way, so children of masked views are still visited.
                if (flags.isUnmasked()) {
                    addVisible(view, flags);
                    flagsByView.put(view, flags);
                }

                return TreeTraversal.VisitResult.Continue;
            }
            return TreeTraversal.VisitResult.IgnoreChildren;
        }

        public final void addVisible(View view, VisibilityFlags flags) {
            results.add(ViewSnapshot.from(view, flags, flattenView, policy.isIncludeVisibleBounds()));
        }

        @Override
        public TraversalConfig getOptions() {
            return config;
        }

        /**
         * After this, flagsByView is null and a further visit would throw NullPointerException, so
         * a visitor serves one traversal.
         */
        public void clear() {
            flagsByView.clear();
            flagsByView = null;
        }

        /**
         * Returns the live synchronized set, not a copy.
         */
        public Set<ViewSnapshot> getResults() {
            return results;
        }
    }

    /**
     * Collects views flagged sensitive, stores each hit in the orientation cache and removes the
     * cache entry of any view found not sensitive.
     */
    public static class SensitiveViewCollector extends TreeTraversal.ViewTreeAdapter {
        public static final VisibilityFlags defaultFlags = VisibilityFlagsFactory.newBuilder(false).build();


        public final Set<ViewSnapshot> results;
        public Map<View, VisibilityFlags> flagsByView = new HashMap<>();
        /**
         * Receives scanSensitive's flattenView argument and is passed on as the third argument of
         * ViewSnapshot.from.
         */
        public final boolean encrypt;
        public final SensitiveScreenRules rules;
        public final TraversalConfig config;
        public final MaskingPolicy policy;
        public final MaskViewProperty descriptor;
        /**
         * The same map instance as flagsCache's entry for the scanned orientation.
         */
        public final Map<Integer, Pair<WeakReference<View>, VisibilityFlags>> sensitiveViews;
        public final ActivityTracker agent;

        @Override
        public AnchorConfig getIdentityRule() {
            return null;
        }

        public SensitiveViewCollector(MaskingPolicy policy, SensitiveScreenRules rules, Map<Integer, Pair<WeakReference<View>, VisibilityFlags>> sensitiveViews, boolean encrypt, ActivityTracker agent) {
            this.rules = rules;
            this.policy = policy;
            this.results = Collections.synchronizedSet(new HashSet<ViewSnapshot>());
            this.sensitiveViews = sensitiveViews;
            this.encrypt = encrypt;
            this.descriptor = new MaskViewProperty();
            this.agent = agent;
            TraversalConfigBuilder builder = TraversalConfigBuilder.create();
            if (rules.hasNamedRules() || rules.hasTagRules()) {
                builder.withIdentifiers();
            }
            config = builder.build();
        }

        @Override
        public TreeTraversal.VisitResult visit(String fromlinkName, String linkName, View view, Bounds bounds) {
            MaskingScanner.getLogger().log('d', viewFormat, ViewUtils.getEmptyLabel(view));
            if (null != view && View.VISIBLE == view.getVisibility() && 0.0F != view.getAlpha()) {
                // For a SensitiveViewWrapper, the child at index 0 is logged through the session
                // logger resolved by key 32, and neither the wrapper nor its subtree is added.
                if (view instanceof SensitiveViewWrapper) {
                    View ignoredView = ((SensitiveViewWrapper) view).getChildAt(0);
                    SessionLogger sessionLogger = (SessionLogger) agent.getServiceLocator().resolve(32);
                    sessionLogger.log("SensitiveViewWrapper", MessageBuilder.start("Ignored child in SensitiveViewDetector : ").append(ViewUtils.describe(ignoredView)).toString());
                    return TreeTraversal.VisitResult.IgnoreChildren;
                }

                VisibilityFlags flags;
                View info;

                // Unlike VisibleViewCollector, a view the policy unmasks has its whole subtree
                // skipped.
                if (policy.getViewFlags(view).isUnmasked()) {
                    return TreeTraversal.VisitResult.IgnoreChildren;
                }

                if (rules == null) {
                    return TreeTraversal.VisitResult.Continue;
                }
                try {
                    // Unlike the visible scan, the view's tag goes into the descriptor as well.
                    Object tag = view.getTag();
                    descriptor.setHash(view.hashCode());
                    descriptor.setAccessibilityLabel(view.getContentDescription());
                    descriptor.setViewId(Integer.valueOf(view.getId()));
                    descriptor.setSelector(fromlinkName);
                    descriptor.setClassName(view.getClass().getSimpleName());
                    descriptor.setTag(null != tag ? tag.toString() : null);
                    if (view.getBackground() instanceof BitmapDrawable) {
                        descriptor.addClassName("hasBackgroundBitmapDrawable");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        descriptor.setHint(ViewUtils.toStringOrNull(view.getTooltipText()));
                    }
                    if (view instanceof TextView) {
                        final TextView textView = (TextView) view;
                        descriptor.setContentDescription(ViewUtils.toStringOrNull(textView.getHint()));
                        boolean isEditText = view instanceof EditText;
                        if (!isEditText) {
                            descriptor.setText(ViewUtils.toStringOrNull(textView.getText()));
                        }
                        descriptor.setTitle(ViewUtils.getInputTypeName(textView.getInputType()));
                    }
                    flags = rules.visibilityFor(descriptor, view.getClass());
                } finally {
                    descriptor.reset();
                }

                // A view that is not sensitive inherits its parent's recorded flags, or
                // defaultFlags. A view sensitive only by default takes its parent's flags when
                // they are recorded, while explicitly sensitive flags are kept. Example: a plain
                // child of a recorded sensitive parent takes the parent's flags and is collected.
                if (!flags.isSensitive()) {
                    info = ViewUtils.getParentAsView(view);
                    flags = (null == info) ? null : flagsByView.get(info);
                    if (null == flags) {
                        flags = defaultFlags;
                    }
                } else if (flags.isSensitiveByDefault()) {
                    info = ViewUtils.getParentAsView(view);
                    VisibilityFlags parentFlags = (null == info) ? null : flagsByView.get(info);
                    if (null != parentFlags) {
                        flags = parentFlags;
                    }
                }

                // The view is added when its flags do not ask for encryption, or when
                // ViewSnapshot.shouldEncrypt accepts it. Its flags are recorded either way for
                // children, and only encrypting flags let the traversal continue into children.
                if (flags.isSensitive()) {
                    boolean shouldEncrypt = flags.shouldEncrypt();
                    if (!shouldEncrypt || ViewSnapshot.shouldEncrypt(flags, view)) {
                        addSensitive(view, flags);
                    }
                    flagsByView.put(view, flags);

                    return shouldEncrypt ? TreeTraversal.VisitResult.Continue : TreeTraversal.VisitResult.IgnoreChildren;
                } else {
                    // Dropping the hash means a view that stopped being sensitive is not returned
                    // from the cache on the next scan.
                    sensitiveViews.remove(view.hashCode());
                }

                return TreeTraversal.VisitResult.Continue;

            } else {
                return TreeTraversal.VisitResult.IgnoreChildren;
            }
        }

        public final void addSensitive(View view, VisibilityFlags flags) {
            results.add(ViewSnapshot.from(view, flags, encrypt, policy.isIncludeVisibleBounds()));
            // Keyed by hashCode, so a later view with the same hash replaces the earlier entry.
            sensitiveViews.put(view.hashCode(), new Pair<>(new WeakReference<>(view), flags));
        }

        @Override
        public TraversalConfig getOptions() {
            return config;
        }

        public void clear() {
            flagsByView.clear();
            flagsByView = null;
        }

        public Set<ViewSnapshot> getResults() {
            return results;
        }
    }

}
