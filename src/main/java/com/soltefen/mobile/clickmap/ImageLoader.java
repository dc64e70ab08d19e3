/*
 * Builds a ViewInfo record for the view behind an interaction event, or for the alert dialog it
 * belongs to, and attaches it to the event. evaluate picks a builder by event category. Touch and
 * view events run a SelectorViewVisitor from the target view to get selector paths, then ask the
 * masking policy for visibility flags. Those flags decide the sensitive or encrypted marking and,
 * for touches, the recorded touch point. Alert events walk the dialog root with a
 * DialogViewVisitor that gathers title and body text by screen position. A null result discards
 * the event, and a dialog with no text and no interactive view throws.
 */
package com.soltefen.mobile.clickmap;

import android.app.Dialog;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.errors.ProcessingException;
import com.soltefen.mobile.events.EventCategories;
import com.soltefen.mobile.events.InteractionEvent;
import com.soltefen.mobile.geometry.Bounds;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.lifecycle.MaskingPolicy;
import com.soltefen.mobile.lifecycle.SensitiveScreenRules;
import com.soltefen.mobile.lifecycle.VisibilityManager;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.session.CollapsibleHost;
import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.support.ViewFilter;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.view.TreeTraversalFactory;
import com.soltefen.mobile.view.tags.CustomViewTagger;
import com.soltefen.mobile.view2.ViewInfo;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Event processor stage that fills in the event's ViewInfo, plus the two tree visitors it uses to
 * read selectors and dialog text.
 */
public class ImageLoader extends EventProcessor {

    /**
     * Limits how far getAncestorDescription recurses: starting at depth 0 it can inspect the
     * parent, grandparent, great-grandparent and one more ancestor before returning whatever that
     * fourth ancestor holds.
     */
    public static final int MAX_ANCESTOR_DEPTH = 3;
    /**
     * Used as the dialog title when no title text was found but a sensitive view was skipped
     * during the dialog walk.
     */
    public static final String MASKED_TEXT = "*****";

    public static final Logger logger = LogFactory.getLogger(ImageLoader.class);
    public static final String TAG = ImageLoader.class.getSimpleName();
    public final MaskingPolicy sensitivityResolver;
    public final TreeTraversal dialogTraversal;
    public final TreeTraversal viewTraversal;
    public CustomViewTagger customViewTagger;
    /**
     * When true, a view with an empty content description borrows one from its nearest ancestor
     * that has one.
     */
    public boolean parentFallbackEnabled;
    public CollapsibleHost analyticsReporter;
    /**
     * Read from the "sensitiveDataHardeningAnalytics" property with a false default; when true
     * every ViewInfo from createViewInfo is marked to omit analytics, whatever the flags say.
     */
    public boolean sensitiveHardeningAnalytics;
    /**
     * Consulted only through isTrackingEnabled, which decides whether a text-less, non-interactive
     * dialog is still accepted.
     */
    public ComposeMasker fieldTracker;

    /**
     * Delegates first so the final policy and traversal fields are set, then stores config, which
     * SelectorViewVisitor needs to build its default selector settings.
     */
    public ImageLoader(ServiceLocator config, TreeTraversal viewTraversal, TreeTraversal dialogTraversal, boolean parentFallbackEnabled) {
        this((MaskingPolicy) config.getService(7), viewTraversal, dialogTraversal);
        this.config = config;
        this.parentFallbackEnabled = parentFallbackEnabled;
        customViewTagger = (CustomViewTagger) config.getService(16);
        analyticsReporter = (CollapsibleHost) config.getService(32);
        sensitiveHardeningAnalytics = ((PropertyStore) config.getService(3)).get("sensitiveDataHardeningAnalytics", Boolean.FALSE);
        fieldTracker = new ComposeMasker(config);
    }

    /**
     * Builds a ViewInfo describing the given view.
     *
     * @param view    the view to describe.
     * @param event   the event the view belongs to.
     * @param collect if set, the primary selector path is restarted at the first interactive view visited;
     *                when that yields no selector the traversal is repeated without it.
     * @return the ViewInfo, or null when there is no view or no visibility flags for it.
     */
    public ViewInfo createViewInfo(View view, InteractionEvent event, boolean collect) {
        // Both entry points already check for a null view, so this guards direct callers.
        if (view == null) {
            logger.log('w', "No view associated with latest user action, ViewInfo processing skipped");
            return null;
        }
        ViewInfo.Builder builder = ViewInfo.builder();
        CharSequence description = getViewDescription(view);
        String resourceName = ViewUtils.getResourceEntryName(view);
        // The first pass honours collect, so in touch mode the selectors may start at the first
        // interactive view rather than at the full path.
        SelectorViewVisitor selectorViewVisitor = new SelectorViewVisitor(collect, sensitivityResolver, config, event);
        viewTraversal.traverse(view, selectorViewVisitor);
        String primarySelectorString = selectorViewVisitor.getPrimarySelector();
        String reportedSelector = selectorViewVisitor.getSelector();
        String defaultSelector = selectorViewVisitor.getDefaultSelector();
        boolean isUnmaskedPresent = SelectorViewVisitor.hasUnmasked(selectorViewVisitor);
        // If restarting at an interactive view left the primary selector empty, the whole walk is
        // redone in non-sensitive mode. All four results from the first pass are replaced,
        // including the unmasked marker.
        if (collect && TextUtils.isEmpty(primarySelectorString)) {
            selectorViewVisitor = new SelectorViewVisitor(false, sensitivityResolver, config, event);
            viewTraversal.traverse(view, selectorViewVisitor);
            primarySelectorString = selectorViewVisitor.getPrimarySelector();
            reportedSelector = selectorViewVisitor.getSelector();
            defaultSelector = selectorViewVisitor.getDefaultSelector();
            isUnmaskedPresent = SelectorViewVisitor.hasUnmasked(selectorViewVisitor);
        }
        // In collect mode the reported selector is the secondary path, which keeps the full chain
        // even after the primary path was reset. The pair's weak reference names the view whose
        // rule matched, which may differ from the tapped view.
        Pair<WeakReference<View>, VisibilityFlags> visibilityPair = sensitivityResolver.resolveViewVisibilityByIds(view, event.getActivityName(), event.getFragmentName(), event.getScreenName(), reportedSelector);
        VisibilityFlags visibilityFlags = visibilityPair != null ? visibilityPair.second : null;
        if (visibilityFlags == null) {
            logger.log('w', "No view associated with latest user action, ViewInfo processing skipped");
            return null;
        }
        // Only touch events (collect true) have their touch point adjusted, and only when the
        // matched rule marks the view sensitive.
        if (collect && visibilityFlags.isSensitive()) {
            applyTouchSensitivity(visibilityPair.first.get(), visibilityFlags, event);
        }
        // An unmasked view seen on the path cancels only default sensitivity. Example: flags
        // sensitive by default with unmaskedSeen true gives false, while an explicit sensitive
        // rule stays true.
        boolean isSensitive = visibilityFlags.isSensitive() && (!isUnmaskedPresent || !visibilityFlags.isSensitiveByDefault());
        boolean isEncrypted = visibilityFlags.shouldEncrypt();
        builder.withViewClass(view.getClass())
                .withContentDescription(description)
                .withHashCode(view.hashCode())
                .withCustomTag(getCustomTag(view))
                .withResourceId(resourceName)
                .withPrimarySelector(primarySelectorString)
                .withDefaultSelector(defaultSelector)
                .withBounds(ViewUtils.getScreenBounds(view))
                .withOmitAnalytics(visibilityFlags.isOmitAnalytics() || sensitiveHardeningAnalytics);

        if (view instanceof TextView) {
            logger.log('d', "View is a TextView");
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            CharSequence hint = textView.getHint();
            // The password check compares class and variation bits only, so a numeric password
            // field still matches when extra number flags such as signed are set.
            int inputType = textView.getInputType();
            // password input types are always treated as sensitive
            boolean isPassword =
                    isSensitive
                            || InputType.TYPE_TEXT_VARIATION_PASSWORD == (inputType & InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            || InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD == (inputType & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                            || (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD) == (inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION));
            // Text and hint are stored as read; privacy is conveyed only by the sensitive or
            // encrypted mark applied below.
            builder.withText(text)
                    .withHint(hint);
            // Because isPassword includes the earlier value, this step can turn sensitivity on but
            // never off.
            isSensitive = isPassword;
        }

        if (view instanceof ProgressBar) {
            // A failed progress read is logged and the ViewInfo is still built without progress.
            try {
                builder.withProgress(((ProgressBar) view).getProgress());
            } catch (Exception e) {
                logger.log('e', "Exception when trying to extract progress from progress bar %s", e, view);
            }
        }
        // Encryption takes precedence: a view that is both encrypted and sensitive only gets the
        // encrypted mark.
        if (isEncrypted) {
            builder.markEncrypted();
        } else if (isSensitive) {
            builder.markSensitive();
        }
        if (view instanceof CompoundButton) {
            logger.log('d', "view is CompoundButton");
            CompoundButton compoundButton = (CompoundButton) view;
            builder.withChecked(compoundButton.isChecked());
        }
        return builder.build();
    }

    /**
     * Touch events use collect mode, which enables the interactive-view selector restart and
     * touch-point adjustment.
     */
    public final ViewInfo createTouchViewInfo(InteractionEvent event) {
        View view = event.getView();
        if (view == null) {
            return null;
        }
        return createViewInfo(view, event, true);
    }


    /**
     * Plain view events use the full selector path and never change the touch point.
     */
    public final ViewInfo createViewViewInfo(InteractionEvent event) {
        if (event.getView() == null) {
            return null;
        }
        return createViewInfo(event.getView(), event, false);
    }

    /**
     * Built this way, the tagger, tracker and reporter stay null: custom tags come back null,
     * tracking counts as disabled and dialog discards are not reported.
     */
    @Exposed
    public ImageLoader(MaskingPolicy sensitivityResolver,
                       TreeTraversal viewTraversal,
                       TreeTraversal dialogTraversal) {
        this.sensitivityResolver = sensitivityResolver;
        this.viewTraversal = viewTraversal;
        this.dialogTraversal = dialogTraversal;
    }

    public static Logger getLogger() {
        return logger;
    }

    @Override
    public ProcessResult evaluate(InteractionEvent event, EventCategories.EventCategoryKind type) throws ProcessingException {

        ViewInfo viewInfo;
        // Only touch, view and dialog categories produce a ViewInfo; every other category passes
        // through as processed without one.
        switch (type) {
            case Touch:
                viewInfo = createTouchViewInfo(event);
                break;
            case View:
                viewInfo = createViewViewInfo(event);
                break;
            case Dialog:
                viewInfo = createAlertViewInfo(event);
                break;
            default:
                logger.log('d', "ViewInfo should not be created for trigger methods %s", type);
                return ProcessResult.Processed;

        }
        // A null ViewInfo, such as a missing view, missing visibility flags or a non-alert dialog
        // event, drops the event.
        if (viewInfo == null) {
            return ProcessResult.Discard;
        }
        event.setViewInfo(viewInfo);
        Logger logger = getLogger();
        // The full ViewInfo is dumped only when debug logging is on, though it is logged at info
        // level.
        if (logger.isDebugEnabled()) {
            logger.log('i', viewInfo.toString());
        }
        return ProcessResult.Processed;
    }

    public final boolean isTrackingEnabled() {
        // False when no tracker was created, which is the case with the three-argument
        // constructor.
        return fieldTracker != null && fieldTracker.isEngineAvailable();
    }

    public final DialogViewVisitor createDialogVisitor(InteractionEvent event) {
        return new DialogViewVisitor(event, sensitivityResolver);
    }

    /**
     * Falls back to ancestors only when the view's own description is empty and fallback is
     * enabled; otherwise the view's description is returned even if empty.
     */
    public final CharSequence getViewDescription(View view) {
        return TextUtils.isEmpty(view.getContentDescription()) && isParentFallbackEnabled() ?
                getAncestorDescription(view, 0) :
                view.getContentDescription();
    }

    /**
     * Returns null as soon as a parent is missing or is not a ViewGroup. The depth check means an
     * empty description can be returned once the limit is reached.
     */
    public final CharSequence getAncestorDescription(View view, int depth) {
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewParent;
            return TextUtils.isEmpty(parent.getContentDescription()) && depth < MAX_ANCESTOR_DEPTH ? getAncestorDescription(parent, ++depth) : parent.getContentDescription();
        }
        return null;
    }

    /**
     * Rewrites the event's touch point from the rule's touch state; missing input sets it to (-2,
     * -2).
     */
    public void applyTouchSensitivity(View view, VisibilityFlags visibilityFlags, InteractionEvent info) {
        if (visibilityFlags == null || view == null) {
            logger.log('d', "bad params on applyTouchSensitivity, visibilityFlags=%s, view=%s",
                    visibilityFlags,
                    view);
            info.setTouchPoint(new Point(-2, -2));
            return;
        }

        Point point;
        // NONE records no touch point and CENTER records the view's centre. Any other state
        // returns early and keeps the point already on the event.
        switch (visibilityFlags.getTouchState()) {
            case NONE:
                point = InteractionEvent.NO_TOUCH_POINT;
                break;
            case CENTER:
                point = ViewUtils.getCenter(view);
                break;
            default:
                return; // do not modify the point value
        }
        info.setTouchPoint(point);
    }

    /**
     * Null whenever no tagger was supplied.
     */
    public final String getCustomTag(View view) {
        return customViewTagger == null ? null : customViewTagger.getTag(view);
    }

    /**
     * Dialog-category events that are not alert gestures yield null and are discarded by evaluate.
     */
    public final ViewInfo createAlertViewInfo(InteractionEvent event) throws ProcessingException {
        if (event.getGestureType() != GestureType.Alert) {
            return null;
        }
        DialogViewVisitor visitor = createDialogVisitor(event);
        View dialogView = event.getRootView();
        dialogTraversal.traverse(dialogView, visitor);

        ViewInfo.Builder builder = ViewInfo.builder();
        String title = visitor.getTitle();
        String message = visitor.getMessage();
        // With no title or message found, the dialog is still accepted if it holds an interactive
        // view or the tracking engine is available. If neither holds, the discard is reported and
        // processing fails.
        if (message == null && title == null) {
            TreeTraversalFactory.FilteredViewVisitor filteredViewVisitor = TreeTraversalFactory.getViewInstance().createViewVisitor(new ViewFilter<View>() {
                @Override
                public boolean accept(View target) {
                    return ViewUtils.isInteractive(target);
                }
            });
            dialogTraversal.traverse(dialogView, filteredViewVisitor);
            if (!(filteredViewVisitor.isMatched()) && !isTrackingEnabled()) {
                if (analyticsReporter != null) {
                    String info = String.format("Discard dialog event [screen: %s; fragment: %s] as dialog does not contain title or message", event.getScreenName(), event.getFragmentName());
                    analyticsReporter.report("DISCARD_EVENT", info);
                }
                logger.log('e', "Could not extract title or message for alert dialog, no unerlying ui components found");
                throw new ProcessingException("Dialog with no title or message");
            }
        }
        // The title is stored as the ViewInfo text and the message as its content description;
        // either may be null.
        builder.withViewClass(Dialog.class)
                .withText(title)
                .withContentDescription(message);
        return builder.build();
    }

    @Exposed
    public boolean isParentFallbackEnabled() {
        return parentFallbackEnabled;
    }

    @Override
    public String toString() {
        return TAG;
    }

    /**
     * Collects a dialog's title and body text while skipping sensitive, hidden and Button
     * subtrees.
     */
    public static class DialogViewVisitor extends TreeTraversal.ViewTreeAdapter {

        public static final int VISIBLE_FLAG = 1;
        /**
         * Keyed by on-screen Y, so the first entry is the topmost text; two texts at the same Y
         * keep only the one visited last.
         */
        public final NavigableMap<Integer, CharSequence> textsByPosition = new TreeMap<>();
        public CharSequence title;
        public boolean sensitiveFound = false;
        public final SensitiveScreenRules rules;
        /**
         * Identifiers are requested from the traversal only when screen rules match by tag or
         * name.
         */
        public final boolean needsIdentifiers;

        public DialogViewVisitor(InteractionEvent event, MaskingPolicy resolver) {
            rules = resolver.resolveScreenRules(event.getActivityName(), event.getFragmentName(), event.getScreenName());
            needsIdentifiers = rules.hasTagRules() || rules.hasNamedRules();
        }

        @Override
        public AnchorConfig getIdentityRule() {
            return null;
        }

        @Override
        public TreeTraversal.VisitResult visit(String tag, String name, View view, Bounds bounds) {
            boolean isVisible = view.getVisibility() == View.VISIBLE;
            boolean isInteractive = view instanceof Button;

            VisibilityFlags flags = rules.visibilityFor(
                    VisibilityManager.createViewRule(view, tag, VisibilityManager.DEFAULT_VIEW_FLAGS, true),
                    view.getClass());

            // Returning IgnoreChildren excludes the whole subtree, so text inside a skipped
            // container is never read. Sensitive skips are remembered for masking the title.
            if (flags.isSensitive() || !isVisible || isInteractive) {
                getLogger().log('d', "DialogViewVisitor: skipping view %s", view);
                if (flags.isSensitive()) {
                    sensitiveFound = true;
                }
                return TreeTraversal.VisitResult.IgnoreChildren;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // A TextView whose class is named DialogTitle becomes the title even if empty;
                // other empty texts are ignored.
                if (view.getClass().getSimpleName().equals("DialogTitle")) {
                    title = text;
                } else if (!TextUtils.isEmpty(text)) {
                    int[] xy = new int[2];
                    view.getLocationOnScreen(xy);
                    int yAxis = xy[1];
                    textsByPosition.put(yAxis, text);
                }
            }

            return TreeTraversal.VisitResult.Continue;
        }

        @Override
        public TreeTraversal.TraversalConfig getOptions() {
            TreeTraversal.TraversalConfig.TraversalConfigBuilder builder = TreeTraversal.TraversalConfig.TraversalConfigBuilder.create();
            if (needsIdentifiers) {
                builder.withIdentifiers();
            }
            return builder.build();
        }

        /**
         * resolveTitle runs first so the topmost text moves into the title before counting.
         * Example: texts at Y 100 and 200 with no DialogTitle give title at 100 and message at
         * 200, while three texts give no message.
         */
        public String getMessage() {
            resolveTitle();
            return textsByPosition.size() == 1 ? textsByPosition.firstEntry().getValue().toString() : null;
        }

        public String getTitle() {
            resolveTitle();
            return TextUtils.isEmpty(title) ? null : title.toString();
        }

        // without an explicit title the topmost text is used; masked if a sensitive view was skipped
        public final void resolveTitle() {
            // Only a null title triggers polling, so repeated calls from getTitle and getMessage
            // never remove a second entry.
            if (title == null && !textsByPosition.isEmpty()) {
                title = textsByPosition.pollFirstEntry().getValue();
            }
            if (TextUtils.isEmpty(title) && sensitiveFound) {
                title = MASKED_TEXT;
            }
        }
    }


    /**
     * Records the selector paths of the visited views through three PathBuilders and notes whether
     * any view on the path is unmasked.
     */
    public static class SelectorViewVisitor extends TreeTraversal.ViewVisitor {

        public final PathBuilder<View> primaryMatcher;
        public final PathBuilder<View> defaultMatcher;
        /**
         * Present only in sensitive mode, and never reset, so it keeps the full path from the
         * first visited view.
         */
        public PathBuilder<View> secondaryMatcher;
        public final boolean sensitiveMode;
        public boolean sensitiveSeen = false;
        public final InteractionEvent viewInfo;
        public final MaskingPolicy maskingPolicy;
        public boolean unmaskedSeen = false;

        public SelectorViewVisitor(boolean sensitiveMode, MaskingPolicy maskingPolicy, ServiceLocator config, InteractionEvent viewInfo) {
            this.sensitiveMode = sensitiveMode;
            this.maskingPolicy = maskingPolicy;
            this.viewInfo = viewInfo;
            // The primary path matches on id and class name with no depth limit; the default path
            // takes its settings from configuration.
            primaryMatcher = PathBuilder.createWithConfig(new AnchorConfig(Integer.MAX_VALUE, Arrays.asList("id", "class_name")));
            if (sensitiveMode) {
                secondaryMatcher = PathBuilder.createWithConfig(new AnchorConfig(Integer.MAX_VALUE, Arrays.asList("id", "class_name")));
            }
            defaultMatcher = PathBuilder.createWithConfig(AnchorConfig.fromSettings((ConfigNode) config.getService(11)));
        }

        @Override
        public TreeTraversal.VisitResult visitView(View view) {

            ViewParent parent = view.getParent();
            boolean isAndroidLib = parent != null && (parent instanceof ViewGroup);
            // The walk stops at a view without a parent, with a parent that is not a ViewGroup, or
            // that is its own parent; such a view is not added to any path.
            if (parent == null || !isAndroidLib || view == parent) {
                ImageLoader.getLogger().log('d', "SelectorViewVisitor: stopping traversal on view %s", view);
                return TreeTraversal.VisitResult.Stop;
            }

            boolean interactive = ViewUtils.isInteractive(view);
            // Happens at most once, at the first interactive view in sensitive mode. Primary and
            // default paths restart there, while the secondary path keeps earlier views.
            if (!sensitiveSeen && sensitiveMode && interactive) {
                sensitiveSeen = true;
                //clear predecessor stack
                primaryMatcher.reset();
                defaultMatcher.reset();
            }
            // Flags are computed per visited view without a selector; only their unmasked bit is
            // used here, and it stays set once seen.
            VisibilityFlags flags = maskingPolicy.computeFlagsWithRules(view,
                    viewInfo.getActivityName(),
                    viewInfo.getFragmentName(),
                    viewInfo.getScreenName(),
                    null,
                    false);
            if (flags.isUnmasked()) {
                unmaskedSeen = true;
            }
            primaryMatcher.push2(view);
            defaultMatcher.push2(view);
            PathBuilder<View> builder = secondaryMatcher;
            if (builder != null) {
                builder.push2(view);
            }
            return TreeTraversal.VisitResult.Continue;
        }

        public String getPrimarySelector() {
            return primaryMatcher.toPathString();
        }

        /**
         * In sensitive mode the unreset secondary path is reported, otherwise the primary path.
         */
        public String getSelector() {
            PathBuilder<View> builder = secondaryMatcher == null ? primaryMatcher : secondaryMatcher;
            return builder.toPathString();
        }

        public String getDefaultSelector() {
            return defaultMatcher.toPathString();
        }

        public static boolean hasUnmasked(SelectorViewVisitor selectorViewVisitor) {
            return selectorViewVisitor.unmaskedSeen;
        }
    }
}
