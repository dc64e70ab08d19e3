/*
 * Logs a view hierarchy as indented text for debugging, one line per view. dumpViewTree writes the
 * root's description, then appendViewTree walks the children depth-first, adding one space of
 * indent per level and tagging views that ViewUtils reports as non-Android. Descriptions come from
 * the shared DUMPER, a ViewInspector built over NoOpVisibilityResolver. That resolver answers
 * masking questions with fixed values and reports every view as masked.
 */
package com.soltefen.mobile.support;

import android.app.Activity;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.clickmap.ImageLoader;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.lifecycle.SensitiveScreenRules;
import com.soltefen.mobile.lifecycle.VisibilityManager;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.view.TreeTraversalFactory;
import com.soltefen.mobile.view2.ViewInfo;
import com.soltefen.mobile.view2.ViewUtils;

import java.lang.ref.WeakReference;

public class ViewTreeDumper {

    public static final Logger LOG = LogFactory.getLogger(ViewTreeDumper.class);

    /**
     * Public, static and not final, so replacing it changes the descriptions in every later dump.
     */
    public static ViewInspector DUMPER = new ViewInspector(new NoOpVisibilityResolver());

    /**
     * Anything that is not a ViewGroup, null included, logs nothing.
     */
    public static void dumpViewTree(View v) {
        if (v instanceof ViewGroup) {
            LOG.log('d', "============================================================");
            LOG.log('d', DUMPER.inspectView(v).getDescription());
            StringBuilder b = new StringBuilder();
            // Children start at offset 0, the same indent as the root line: a root, its
            // LinearLayout child and that child's TextView print with 0, 0 and 1 spaces.
            appendViewTree((ViewGroup) v, 0, b);
            LOG.log('d', b.toString());
            LOG.log('d', "============================================================");
        }
    }

    public static void appendViewTree(ViewGroup parent, int offset, StringBuilder builder) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            for (int j = 0; j < offset; j++) {
                builder.append(' ');
            }
            builder.append(DUMPER.inspectView(view).getDescription());
            if (ViewUtils.isNonAndroidView(view)) {
                builder.append(" custom view");
            }
            builder.append('\n');
            if (view instanceof ViewGroup) {
                // Recursion depth equals the tree's depth, with one stack frame for each nested
                // ViewGroup.
                appendViewTree((ViewGroup) view, offset + 1, builder);
            }
        }
    }

    public static class ViewInspector extends ImageLoader {

        public ViewInspector(MaskingPolicy policy) {
            // The policy and two traversal helpers from TreeTraversalFactory are passed to the
            // ImageLoader constructor.
            super(policy, TreeTraversalFactory.getViewInstance().createAncestor(), TreeTraversalFactory.getViewInstance().createDepthFirst());
        }

        /**
         * Calls the inherited createViewInfo with null and false as its last two arguments; the
         * dumper logs only the description of the result.
         */
        public ViewInfo inspectView(View v) {
            return createViewInfo(v, null, false);
        }
    }

    /**
     * MaskingPolicy with fixed answers. The three visibility lookups pair the target in a
     * WeakReference with MASKED_FLAGS, whatever the other arguments are. No screen is masked,
     * priorities are 2, and the screen level is 0.
     */
    public static class NoOpVisibilityResolver implements MaskingPolicy {

        @Override
        public Pair<WeakReference<View>, VisibilityFlags> getViewVisibility(View target) {
            return new Pair<>(new WeakReference<>(target), VisibilityManager.MASKED_FLAGS);
        }

        @Override
        public Pair<WeakReference<View>, VisibilityFlags> resolveViewVisibility(View target, String width) {
            return new Pair<>(new WeakReference<>(target), VisibilityManager.MASKED_FLAGS);
        }

        @Override
        public Pair<WeakReference<View>, VisibilityFlags> resolveViewVisibilityByIds(View target, String width, String text, String contentDescription, String resourceId) {
            return new Pair<>(new WeakReference<>(target), VisibilityManager.MASKED_FLAGS);
        }

        @Override
        public boolean isScreenMasked(String path) {
            return false;
        }

        /**
         * Follows getDefaultPriority, so the two change together.
         */
        @Override
        public Integer getScreenPriority(String path) {
            return getDefaultPriority();
        }

        @Override
        public Integer getScreenLevel(String path) {
            return 0;
        }

        /**
         * Returns 2 for any input, the same as getDefaultPriority.
         */
        @Override
        public int getMaxPriority(String name, String text, String resourceId) {
            return 2;
        }

        /**
         * Returns null, as do the other flag methods, so callers get no flags to read.
         */
        @Override
        public VisibilityFlags getViewFlags(View view) {
            return null;
        }

        @Override
        public VisibilityFlags getActivityViewFlags(View target, Activity activity) {
            return null;
        }

        @Override
        public int getDefaultPriority() {
            return 2;
        }

        @Override
        public SensitiveScreenRules resolveScreenRules(String pkgName, String clsName, String actName) {
            // Built from an empty string and 2, whatever names are passed.
            return new SensitiveScreenRules("", 2);
        }

        @Override
        public void unmaskView(View target, VisibilityFlags value) {
            // do nothing
        }

        /**
         * hideView, hideScreen and getScreenPriorityOrDefault throw UnsupportedOperationException,
         * so any inspector path that calls them fails instead of acting.
         */
        @Override
        public void hideView(View target, VisibilityFlags flags) {
            throw new UnsupportedOperationException("Runtime.stub");
        }

        @Override
        public void hideScreen(String pkgName) {
            throw new UnsupportedOperationException("Runtime.stub");
        }

        @Override
        public int getScreenPriorityOrDefault(String pkgName) {
            throw new UnsupportedOperationException("Runtime.stub");
        }

        @Override
        public VisibilityFlags computeViewFlags(View target, String width, boolean flag) {
            return null;
        }

        @Override
        public VisibilityFlags computeFlagsWithRules(View target, String width, String text, String contentDescription, String resourceId, boolean flag) {
            return null;
        }

        @Override
        public boolean isIncludeVisibleBounds() {
            return false;
        }
    }
}
