/*
 * Keeps masking rules per normalized screen name in one map, seeded with a fallback default entry,
 * and fills the map from the sensitiveData.android config node. The path is configure, then
 * applyScreens, which calls loadGlobalRules and buildViewRules. To decide a view's masking, a
 * screen is picked in one of two ways. It comes from explicit activity names, merged with the
 * global entry through ScreenMerger, or from the view's context unwrapped to an Activity. That
 * screen then turns a MaskViewProperty built from the view into VisibilityFlags. hideScreen,
 * hideView and unmaskView change the same map at runtime, so their rules live alongside the
 * configured ones.
 */
package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.VisibilityFlagsFactory;
import com.soltefen.mobile.view2.ViewUtils;
import com.soltefen.mobile.viewelement.ActivityTracker;
import com.soltefen.mobile.clickmap.PathBuilder;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.device.DeviceInfo;
import com.soltefen.mobile.view.TreeTraversal;
import com.soltefen.mobile.w.ConfigListener;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.support.CollectionUtils;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.MaskStrategyParser;
import com.soltefen.mobile.support.NameNormalizer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Until configure runs, the map holds only the default entry, so every lookup falls back to it.
 */
public class VisibilityManager implements MaskingPolicy, ConfigListener {

    /**
     * The mask_strategy key used in the config.
     */
    public static final String MASK_STRATEGY_KEY = "mask_strategy";

    /**
     * The unmask_views key used in the config.
     */
    public static final String UNMASK_VIEWS_KEY = "unmask_views";

    /**
     * The mask_views key used in the config.
     */
    public static final String MASK_VIEWS_KEY = "mask_views";

    /**
     * The encrypt_views key used in the config.
     */
    public static final String ENCRYPT_VIEWS_KEY = "encrypt_views";

    /**
     * The group key used in the config.
     */
    public static final String GROUP_KEY = "group";

    /**
     * The selector key used in the config.
     */
    public static final String SELECTOR_KEY = "selector";

    /**
     * The id key used in the config.
     */
    public static final String ID_KEY = "id";

    /**
     * The name key used in the config.
     */
    public static final String NAME_KEY = "name";

    /**
     * The accLabel key used in the config.
     */
    public static final String ACC_LABEL_KEY = "accLabel";

    /**
     * The className key used in the config.
     */
    public static final String CLASS_NAME_KEY = "className";

    /**
     * The tag key used in the config.
     */
    public static final String TAG_KEY = "tag";

    /**
     * The path key used in the config.
     */
    public static final String PATH_KEY = "path";

    /**
     * The rules key used in the config.
     */
    public static final String RULES_KEY = "rules";

    /**
     * The omitAnalytics key used in the config.
     */
    public static final String OMIT_ANALYTICS_KEY = "omitAnalytics";

    /**
     * The excludeOnSwipe key used in the config.
     */
    public static final String EXCLUDE_ON_SWIPE_KEY = "excludeOnSwipe";

    /**
     * The touchMode key used in the config.
     */
    public static final String TOUCH_MODE_KEY = "touchMode";

    /**
     * Max number of context wrappers unwrapped while looking for an activity.
     */
    public static final int MAX_DEPTH = 10;

    /**
     * Key of the fallback entry that the constructor always puts in the map; getDefaultPriority
     * and resolveScreenRules read it without a null check.
     */
    public static final String DEFAULT_SCREEN_KEY = "defaultScreen";

    /**
     * This entry is stored only when the global config yields at least one mask or unmask rule.
     */
    public static final String GLOBAL_SCREEN_KEY = "GLBX_digital_globalScreen";

    /**
     * The only rule name that buildViewRule accepts in a view's rules list.
     */
    public static final String HAS_BACKGROUND_BITMAP_KEY = "hasBackgroundBitmapDrawable";

    public final ScreenMerger screenMerger;

    /**
     * Held weakly; applyScreens skips parsing when the context has been collected.
     */
    public final WeakReference<Context> contextRef;
    public final ActivityTracker sessionState;
    public final DeviceInfo deviceInfo;
    /**
     * Keyed by normalized screen name. configure, hideScreen and applyViewFlags write to it, and
     * getScreens hands out this same live map.
     */
    public final Map<String, SensitiveScreenRules> screenRules;
    public final TreeTraversal traversal;
    public final MaskStrategyParser maskStrategyParser;
    /**
     * Whole-set filter: buildViewRule drops a view's rules list when any name in it is missing
     * here.
     */
    public final Set<String> supportedRules;

    public static final String TEXT_KEY = "text";
    public static final String HINT_KEY = "hint";
    public static final String INPUT_TYPE_KEY = "inputType";
    public static final String TOOL_TIP_TEXT_KEY = "toolTipText";
    public static final String SENSITIVE_DATA_KEY = "sensitiveData";
    public static final String INCLUDE_VISIBLE_BOUNDS_FALLBACK_KEY = "includeVisibleBoundsFallback";
    public static final String GLOBAL_KEY = "global";
    public static final String SCREENS_KEY = "screens";
    public static final String ANDROID_KEY = "android";
    public static final String MODE_KEY = "mode";
    public static final Logger LOG = LogFactory.getLogger(VisibilityManager.class);
    /**
     * Set again on every configure, before the check for an empty android node, so a config
     * without android entries still resets it.
     */
    public boolean includeVisibleBounds = false;

    /**
     * UNMASKED_FLAGS is the result returned when nothing needs masking; the other constants seed
     * the flags for each config list and for runtime rules.
     */
    public static final VisibilityFlags UNMASKED_FLAGS = VisibilityFlagsFactory.unmaskedBuilder(false).build();
    public static final VisibilityFlags MASKED_FLAGS = VisibilityFlags.builder().build();
    public static final VisibilityFlags SENSITIVE_FLAGS = VisibilityFlagsFactory.sensitiveBuilder().build();
    public static final VisibilityFlags UNMASK_VIEW_FLAGS = VisibilityFlagsFactory.unmaskBuilder().build();
    public static final VisibilityFlags ENCRYPTED_FLAGS = VisibilityFlags.builder().encrypt().build();
    public static final VisibilityFlags DEFAULT_VIEW_FLAGS = VisibilityFlagsFactory.defaultBuilder().build();

    public VisibilityManager(ActivityTracker sessionState,
                             DeviceInfo deviceInfo,
                             Context context,
                             TreeTraversal traversal) {
        contextRef = new WeakReference<>(context);
        screenRules = new HashMap<>();
        // Default level 2 holds until configure replaces it with the parsed default level.
        screenRules.put(DEFAULT_SCREEN_KEY, new SensitiveScreenRules(DEFAULT_SCREEN_KEY, 2));
        this.traversal = traversal;
        this.sessionState = sessionState;
        this.deviceInfo = deviceInfo;
        screenMerger = new ScreenMerger();
        this.maskStrategyParser = MaskStrategyParser.getInstance();
        supportedRules = new HashSet<>(Arrays.asList(HAS_BACKGROUND_BITMAP_KEY));
    }

    /**
     * A resolved pair counts as having visibility only when the pair and its flags are both
     * non-null.
     */
    public static boolean hasVisibility(Pair<WeakReference<View>, VisibilityFlags> resolvedView) {
        return resolvedView != null && resolvedView.second != null;
    }

    @Override
    public void configure(ConfigNode node) {
        ConfigNode android = node.getNode(SENSITIVE_DATA_KEY).getNode(ANDROID_KEY);
        // The android node is read before the size check, so the fallback flag is taken even from
        // an empty node.
        includeVisibleBounds = android.getBoolean(INCLUDE_VISIBLE_BOUNDS_FALLBACK_KEY, Boolean.FALSE);
        if (android.size() == 0) {
            LOG.log('d', "android isn\u2019t configured");
            // no android configuration.
            return;
        }
        // get sensitive data default priority
        int sensitivityLevel = maskStrategyParser.parseDefaultLevel(android);
        // The default entry's level is updated in place, and the same level is passed down as the
        // fallback for each screen's mode.
        SensitiveScreenRules defaultScreen = screenRules.get(DEFAULT_SCREEN_KEY);
        defaultScreen.setLevel(sensitivityLevel);
        applyScreens(android, sensitivityLevel);
    }

    //region lifecycle facade (Masking configuration)

    /**
     * Interface used to return the default priority for this masking policy.
     *
     * @return - the default priority for this masking policy
     */
    @Override
    public int getDefaultPriority() {
        return screenRules.get(DEFAULT_SCREEN_KEY).getLevel();
    }


    @Override
    public Integer getScreenPriority(String screenName) {
        // The name is normalized before lookup; the result is null for an empty name or an unknown
        // screen.
        SensitiveScreenRules rules = getScreenRules(NameNormalizer.normalize(screenName));
        return rules == null ? null : rules.getLevel();
    }

    @Override
    public Integer getScreenLevel(String activityStateName) {
        // This returns the screen's sensitivity level, not its priority level; getScreenPriority
        // returns getLevel.
        SensitiveScreenRules screenRule = getScreenRules(NameNormalizer.normalize(activityStateName));
        return screenRule != null ? screenRule.getSensitivityLevel() : null;
    }

    @Override
    public void hideScreen(String canonicalActivityName) {
        LOG.log('s', "on hideScreen, screenName=%s", canonicalActivityName);
        String screenName = NameNormalizer.normalize(canonicalActivityName);
        LOG.log('d', "Activity %s added to activity sensitive data collection", screenName);
        if (TextUtils.isEmpty(screenName)) {
            LOG.log('d', "try to get activity with null");
            return;
        }
        // A name that is not yet a key is normalized a second time before being stored.
        if (!screenRules.containsKey(screenName)) {
            screenName = NameNormalizer.normalize(screenName);
        }

        // Stores a fresh rules object at level 5, replacing any entry under that name, including
        // its configured view rules.
        screenRules.put(screenName, new SensitiveScreenRules(screenName, 5, true));
    }

    /**
     * @param screenName - the screen name
     * @return an indication if the screen should be masked
     */
    @Override
    public boolean isScreenMasked(String screenName) {
        // Looks up the name exactly as given, without normalization, so callers must pass an
        // already-normalized name.
        SensitiveScreenRules rules = getScreenRules(screenName);
        return rules != null && rules.isEncryptEnabled();
    }

    /**
     * @return - whether the visible bounds fallback is enabled
     */
    @Override
    public boolean isIncludeVisibleBounds() {
        return includeVisibleBounds;
    }


    @Override
    public int getMaxPriority(
            String globalState,
            String callingActivity,
            String screenName) {

        Integer globalPriority = getScreenPriority(globalState);
        Integer callingActivityPriority = getScreenPriority(callingActivity);
        Integer screenPriority = getScreenPriority(screenName);

        // All three unknown means the default priority; otherwise unknown names count as -1.
        // Example: only the calling activity is known at 3, so max(-1, 3, -1) = 3.
        if (globalPriority == null && callingActivityPriority == null && screenPriority == null) {
            return getDefaultPriority();
        }

        int globalPrio = (globalPriority == null) ? -1 : globalPriority;
        int activityPrio = (callingActivityPriority == null) ? -1 : callingActivityPriority;
        int screenPrio = (screenPriority == null) ? -1 : screenPriority;

        return Math.max(Math.max(globalPrio, activityPrio), screenPrio);
    }

    @Override
    public int getScreenPriorityOrDefault(String screen) {
        // Unknown or empty names fall back to the default screen's level.
        Integer priority = getScreenPriority(screen);
        return priority != null ? priority : getDefaultPriority();
    }
    //endregion

    //region lifecycle facade (Masking views)

    @Override
    public void unmaskView(View view, VisibilityFlags flags) {
        LOG.log('s', "on unMaskView, view=%s, flags=%s", ViewUtils.describe(view), flags);
        // Caller-supplied flags are changed in place to unmask; with null, fresh unmask flags are
        // built.
        if (flags != null) {
            flags.setUnmask();
        } else {
            flags = VisibilityFlagsFactory.unmaskBuilder().build();
        }
        applyViewFlags(view, flags);
    }

    @Override
    public void hideView(View view, VisibilityFlags flags) {
        LOG.log('s', "on hideView, view=%s, flags=%s", ViewUtils.describe(view), flags);
        // Flags must be non-null here, because applyViewFlags reads their screen name directly.
        applyViewFlags(view, flags);
    }

    //endregion lifecycle facade (Masking views)

    //region internal MaskingView

    public final SensitiveScreenRules findScreenForView(View view, Activity activity) {
        // Lookup order is the view's own context, then the first child's context for a view group,
        // then the default entry. A non-null activity makes the first lookup use it whatever the
        // view's context is.
        SensitiveScreenRules bestMatchingScreen = null;

        if (view != null) {
            bestMatchingScreen = resolveScreen(view.getContext(), activity);

            if (bestMatchingScreen != null) {
                return bestMatchingScreen;
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup)view;

                if (viewGroup.getChildCount() > 0) {
                    View firstRoot = viewGroup.getChildAt(0);
                    Context firstRootContext = firstRoot.getContext();
                    bestMatchingScreen = resolveScreen(firstRootContext, activity);

                    if (bestMatchingScreen != null) {
                        return bestMatchingScreen;
                    }
                }
            }
        }

        // A null view, or a context chain with no Activity, ends here.
        return screenRules.get(DEFAULT_SCREEN_KEY);
    }


    //endregion internal MaskingView

    //region internal MaskingPolicy

    public Map<String, SensitiveScreenRules> getScreens(){
        return screenRules;
    }


    public VisibilityFlags computeFlags(View view, Activity activity, String path, boolean mask) {
        // The view must be non-null: findScreenForView tolerates null, but getClass below does
        // not.
        SensitiveScreenRules visitor = findScreenForView(view, activity);
        MaskViewProperty maskViewProperty = createViewRule(view, path, DEFAULT_VIEW_FLAGS, mask);
        return visitor.visibilityFor(maskViewProperty, view.getClass());
    }

    @Override
    public Pair<WeakReference<View>, VisibilityFlags> resolveViewVisibilityByIds(final View view,
                                                                                 final String callingActivity,
                                                                                 final String parentScreenName,
                                                                                 final String screenName,
                                                                                 final String path) {
        // The view's own flags decide first: unmasked returns the shared unmasked flags, and
        // explicitly sensitive, not sensitive only by default, returns the view itself.
        VisibilityFlags retVal = computeFlagsWithRules(view, callingActivity, parentScreenName, screenName, path, false);
        if (retVal.isUnmasked()) {
            return new Pair<>(new WeakReference<>(view), UNMASKED_FLAGS);
        }

        if (retVal.isSensitive() && !retVal.isSensitiveByDefault()) {
            return new Pair<>(new WeakReference<>(view), retVal);
        }

        // Otherwise the subtree is walked. Note that MaskTraversal resolves each descendant
        // through computeViewFlags, which locates the screen from the view's context rather than
        // from the names given here.
        MaskTraversal maskTraversal = new MaskTraversal(view, path);
        traversal.traverse(view, maskTraversal);
        return maskTraversal.getResult();
    }


    @Override
    public Pair<WeakReference<View>, VisibilityFlags> resolveViewVisibility(final View view, final String path) {
        // Same three outcomes as resolveViewVisibilityByIds, but the root's screen comes from its
        // context instead of from activity names.
        VisibilityFlags retVal = computeViewFlags(view, path, false);
        if (retVal.isUnmasked()) {
            return new Pair<>(new WeakReference<>(view), UNMASKED_FLAGS);
        }

        if (retVal.isSensitive() && !retVal.isSensitiveByDefault()) {
            return new Pair<>(new WeakReference<>(view), retVal);
        }

        MaskTraversal maskTraversal = new MaskTraversal(view, path);
        traversal.traverse(view, maskTraversal);
        return maskTraversal.getResult();
    }

    @Override
    public Collection<Integer> getSupportedEvents(){
        return ConfigNode.SCREEN_IDS;
    }

    @Override
    public SensitiveScreenRules resolveScreenRules(String callingActivity, String parentScreenName, String screenName) {
        // Arguments fill the merger slots as follows: callingActivity goes to the parent slot,
        // parentScreenName to the calling-activity slot, and screenName to the screen slot. The
        // screenName entry's name and sensitivity therefore win when it is known.
        SensitiveScreenRules sensitiveGlobalScreen = screenRules.get(GLOBAL_SCREEN_KEY);
        SensitiveScreenRules parentScreen = getScreenRules(callingActivity);
        SensitiveScreenRules screen = getScreenRules(parentScreenName);
        SensitiveScreenRules childScreen = getScreenRules(screenName);
        SensitiveScreenRules defaultScreen = screenRules.get(DEFAULT_SCREEN_KEY);

        if (sensitiveGlobalScreen != null || parentScreen != null || screen != null || childScreen != null) {
            // The default level is saved before merging because the merge may hand back a stored
            // entry unchanged.
            int prio = defaultScreen.getLevel();
            defaultScreen = screenMerger.mergeScreens(sensitiveGlobalScreen, parentScreen, screen, childScreen);
            // only the global screen matched: keep the default level.
            if (sensitiveGlobalScreen != null && parentScreen == null && screen == null && childScreen == null) {
                defaultScreen.setLevel(prio);
            }
        }

        // When no entry matches, this is the stored default object itself, not a copy.
        return defaultScreen;
    }

    /**
     * Returns the current screen privacy rules, based on activity state.
     *
     * @return - the current screen rules object
     */
    public final SensitiveScreenRules resolveScreen(Context viewContext, Activity focusActivity) {
        // An activity in focus takes precedence over the context; the result is null only when
        // neither yields an Activity.
        if (focusActivity != null) {
            return getActivityScreen(focusActivity);
        }

        Activity activity = findActivity(viewContext);
        if (activity != null) {
            return getActivityScreen(activity);
        }
        return null;
    }

    @Override
    public VisibilityFlags computeFlagsWithRules(View view, String callingActivity, String parentScreenName, String screenName, String path, boolean mask) {
        SensitiveScreenRules visitor = resolveScreenRules(callingActivity, parentScreenName, screenName);
        MaskViewProperty maskViewProperty = createViewRule(view, path, DEFAULT_VIEW_FLAGS, mask);
        return visitor.visibilityFor(maskViewProperty, view.getClass());
    }

    @Override
    public VisibilityFlags computeViewFlags(View view, String path, boolean isOnTouch) {
        // isOnTouch goes into createViewRule's encryptView parameter, so a touch also resolves the
        // view's resource entry name.
        SensitiveScreenRules visitor = findScreenForView(view, null);
        MaskViewProperty maskViewProperty = createViewRule(view, path, DEFAULT_VIEW_FLAGS, isOnTouch);
        return visitor.visibilityFor(maskViewProperty, view.getClass());
    }

    @Override
    public VisibilityFlags getViewFlags(View view) {
        return computeViewFlags(view, null, false);
    }

    @Override
    public VisibilityFlags getActivityViewFlags(View view, Activity activity) {
        return computeFlags(view, activity, null, false);
    }

    /**
     * Returns the current activity name.
     *
     * @param activity - the current activity in focus
     * @return - the activity name
     */
    @Exposed
    public String getScreenName(Activity activity) {
        return NameNormalizer.screenNameOf(activity);
    }
    //endregion internal MaskingPolicy

    //region classes and enums
    public class MaskTraversal extends TreeTraversal.ViewVisitor {

        /**
         * Set when a descendant is explicitly sensitive; reaching one stops the walk.
         */
        public Pair<WeakReference<View>, VisibilityFlags> sensitiveResult;
        /**
         * Holds the last visited view that is sensitive only by default; a later such view
         * overwrites an earlier one.
         */
        public Pair<WeakReference<View>, VisibilityFlags> defaultResult;
        /**
         * Despite its name this holds the path, and it is passed to computeViewFlags as the path
         * argument.
         */
        public String screenName;

        public MaskTraversal(View view, String path) {
            // Both results start as the root with unmasked flags, so getResult never returns null
            // even if no descendant is sensitive.
            sensitiveResult = new Pair<>(new WeakReference<>(view), UNMASKED_FLAGS);
            defaultResult = new Pair<>(new WeakReference<>(view), UNMASKED_FLAGS);
            screenName = path;
        }

        public Pair<WeakReference<View>, VisibilityFlags> getResult() {
            // An explicitly sensitive view wins over one that is sensitive only by default.
            return sensitiveResult.second.isSensitive() ? sensitiveResult : defaultResult;
        }

        @Override
        public TreeTraversal.VisitResult visitView(View view) {
            VisibilityFlags retVal = computeViewFlags(view, screenName, false);
            // Unmasked and non-sensitive views are both skipped and the walk goes on.
            if (retVal.isUnmasked()) {
                return TreeTraversal.VisitResult.Continue;
            }

            if (retVal.isSensitive()) {
                if (retVal.isSensitiveByDefault()) {
                    defaultResult = new Pair<>(new WeakReference<>(view), retVal);
                    return TreeTraversal.VisitResult.Continue;
                }

                sensitiveResult = new Pair<>(new WeakReference<>(view), retVal);
                return TreeTraversal.VisitResult.Stop;
            }

            return TreeTraversal.VisitResult.Continue;
        }

    }
    //endregion classes and enums

    @Override
    public Pair<WeakReference<View>, VisibilityFlags> getViewVisibility(View view) {
        // Resolves with no path, so a rule's selector falls back to whatever
        // PathBuilder.nullToEmpty gives for null.
        return resolveViewVisibility(view, null);
    }

    //region private methods

    /**
     * Adds a rule for the view to the screen named in its flags, creating that screen if unknown,
     * or to the screen the view belongs to.
     *
     * @param view         - the view current view
     * @param maskProperty - the view's masking properties
     */
    public final void applyViewFlags(View view, VisibilityFlags maskProperty) {
        SensitiveScreenRules viewRules = null;
        // A screen name in the flags routes the rule to that entry, created at the current default
        // priority if absent. Otherwise the view's own screen is used, which may be the shared
        // default entry that every unmatched screen falls back to.
        if (!TextUtils.isEmpty(maskProperty.getScreenName())) {
            viewRules = screenRules.get(maskProperty.getScreenName());
            if (viewRules == null) {
                viewRules = new SensitiveScreenRules(maskProperty.getScreenName(), getDefaultPriority());
                screenRules.put(maskProperty.getScreenName(), viewRules);
            }
        } else {
            viewRules = findScreenForView(view, null);
        }

        // Built with no path and encryptView false, so the selector comes from the flags when set
        // and no resource entry name is resolved.
        viewRules.addRule(createViewRule(view, null, maskProperty, false));
    }

    /**
     * Copies only the view attributes that the flags mark as sensitive criteria, so a rule matches
     * on exactly those. Text, hint and input type are captured only for a TextView that is not an
     * EditText. The tooltip is captured only on API 26 (O) and above. The resource entry name is
     * used only when encryptView is set and the view has an ID.
     */
    public static MaskViewProperty createViewRule(View view, String path, VisibilityFlags flags, boolean encryptView) {
        String text = null;
        String toolTipText = null;
        String hint = null;
        String inputType = null;
        if (flags.isSensitiveByTooltip() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toolTipText = ViewUtils.toStringOrNull(view.getTooltipText());
        }
        if (view instanceof TextView) {
            TextView textView = (TextView)view;
            if (!(view instanceof EditText)) {
                text = (flags.isSensitiveByTextContent() && !((view instanceof EditText))) ? ViewUtils.toStringOrNull(textView.getText()) : null;
                hint = (flags.isSensitiveByHintContent()) ? ViewUtils.toStringOrNull(textView.getHint()) : null;
                inputType = flags.isSensitiveByInputType() ? ViewUtils.getInputTypeName(textView.getInputType()) : null;
            }
        }
        // The tag is turned into its toString form so it can be compared with string tags from the
        // config.
        Object tag = view.getTag();
        String stringTag = tag != null ? tag.toString() : null;

        return new MaskViewProperty(
                view.getId(),
                (encryptView && view.getId() != View.NO_ID) ? ViewUtils.getResourceEntryName(view) : null,
                flags.isSensitiveByContentDescription() ? view.getContentDescription() : null,
                TextUtils.isEmpty(flags.getSelector()) ? PathBuilder.nullToEmpty(path) : flags.getSelector(),
                Collections.<String>emptyList(),
                Collections.<String>emptySet(),
                flags.isSensitiveByClassName() ? view.getClass().getSimpleName() : null,
                flags.isSensitiveByTag() ? stringTag : null,
                text,
                hint,
                inputType,
                toolTipText,
                view.hashCode(),
                flags,
                false);
    }

    /**
     * Walks base contexts down to MAX_DEPTH wrappers. An Activity is itself a ContextWrapper, so
     * it is checked inside the loop. Example: an Activity wrapped twice is found on the third
     * pass. A context that is not a wrapper, or a deeper chain, gives null.
     */
    public final Activity findActivity(Context context) {
        Context myContext = context;
        int maxDepth = MAX_DEPTH;
        int depth = 0;
        if (context == null) {
            return null;
        }

        while ((myContext instanceof ContextWrapper) &&
                (depth < maxDepth)) {
            depth++;
            if (myContext instanceof Activity) {
                return (Activity)myContext;
            }
            myContext = ((ContextWrapper)myContext).getBaseContext();
        }
        return null;
    }

    public final Collection<MaskViewProperty> buildViewRules(Context context,
                                                             Collection<Map<String, Object>> maskViewsArray,
                                                             boolean withArea,
                                                             VisibilityFlags visibility) {
        // Null or empty input returns null rather than an empty list; entries with no matching
        // criteria are dropped, so a non-null result can still be empty.
        if ((maskViewsArray != null) && !maskViewsArray.isEmpty()) {
            Collection<MaskViewProperty> retVal = new ArrayList<>();

            for (Map<String, Object> maskPropertyMap : maskViewsArray) {
                MaskViewProperty maskViewProperty = buildViewRule(context, maskPropertyMap, withArea, visibility);
                if (maskViewProperty != null) {
                    retVal.add(maskViewProperty);
                }
            }
            return retVal;
        }
        return null;
    }


    public final MaskViewProperty buildViewRule(Context context,
                                                Map<String, Object> maskPropertyMap,
                                                boolean withArea,
                                                VisibilityFlags flags) {
        int viewID = -1;
        String rawID = null;
        // viewID stays -1 when the config has no id key; otherwise the raw string is kept too and
        // resolved to a resource id.
        if (maskPropertyMap.containsKey(ID_KEY)) {
            rawID = String.valueOf(maskPropertyMap.get(ID_KEY));
            viewID = ViewUtils.getIdResId(context, rawID);
        }
        String accLabel = null;
        if (maskPropertyMap.containsKey(ACC_LABEL_KEY)) {
            accLabel = String.valueOf(maskPropertyMap.get(ACC_LABEL_KEY));
        }
        String selector = null;
        if (maskPropertyMap.containsKey(SELECTOR_KEY)) {
            selector = String.valueOf(maskPropertyMap.get(SELECTOR_KEY));
        }
        List<String> path = null;
        if (maskPropertyMap.containsKey(PATH_KEY)) {
            path = (List<String>)maskPropertyMap.get(PATH_KEY);
        }

        Set<String> rules = null;
        if (maskPropertyMap.containsKey(RULES_KEY)) {
            // The set is dropped as a whole if any name is unsupported. Example: the
            // background-bitmap rule plus one unknown name gives null.
            rules = new HashSet<>((List<String>)maskPropertyMap.get(RULES_KEY));
            if (!supportedRules.containsAll(rules)) {
                rules = null;
            }
        }

        String className = null;
        if (maskPropertyMap.containsKey(CLASS_NAME_KEY)) {
            className = String.valueOf(maskPropertyMap.get(CLASS_NAME_KEY));
        }

        String tag = null;
        if (maskPropertyMap.containsKey(TAG_KEY)) {
            tag = String.valueOf(maskPropertyMap.get(TAG_KEY));
        }

        String text = null;
        if (maskPropertyMap.containsKey(TEXT_KEY)) {
            text = String.valueOf(maskPropertyMap.get(TEXT_KEY));
        }

        String hint = null;
        if (maskPropertyMap.containsKey(HINT_KEY)) {
            hint = String.valueOf(maskPropertyMap.get(HINT_KEY));
        }

        String inputType = null;
        if (maskPropertyMap.containsKey(INPUT_TYPE_KEY)) {
            inputType = String.valueOf(maskPropertyMap.get(INPUT_TYPE_KEY));
        }

        String toolTipText = null;
        if (maskPropertyMap.containsKey(TOOL_TIP_TEXT_KEY)) {
            toolTipText = String.valueOf(maskPropertyMap.get(TOOL_TIP_TEXT_KEY));
        }
        VisibilityFlags.VisibilityFlagsBuilder maskVisibilityBuilder = VisibilityFlagsFactory.builderFrom(flags);
        // Only callers passing withArea honour group: a non-empty group replaces the incoming
        // flags with encrypting group flags, and the later options apply on top of that builder.
        if (withArea && maskPropertyMap.containsKey(GROUP_KEY)) {
            String group = String.valueOf(maskPropertyMap.get(GROUP_KEY));
            if (!TextUtils.isEmpty(group)) {
                maskVisibilityBuilder = VisibilityFlagsFactory.groupBuilder(group).encrypt();
            }
        }
        if (maskPropertyMap.containsKey(OMIT_ANALYTICS_KEY)) {
            Object omitAnalyticsObj = maskPropertyMap.get(OMIT_ANALYTICS_KEY);
            // Accepts a Boolean or a String, which Boolean.parseBoolean reads case-insensitively;
            // any other type counts as false.
            Boolean omitAmalytics = false;
            if (omitAnalyticsObj instanceof Boolean) {
                omitAmalytics = (Boolean)omitAnalyticsObj;
            } else if (omitAnalyticsObj instanceof String) {
                omitAmalytics = Boolean.parseBoolean(String.valueOf(omitAnalyticsObj));
            }
            if (omitAmalytics) {
                maskVisibilityBuilder.omitAnalytics();
            }
        }
        if (maskPropertyMap.containsKey(TOUCH_MODE_KEY)) {
            // The value is upper-cased before enum lookup; any failure leaves NONE, and the touch
            // mode is set even then.
            VisibilityFlags.TouchMode touchMode = VisibilityFlags.TouchMode.NONE;
            try {
                touchMode = VisibilityFlags.TouchMode.valueOf(String.valueOf(maskPropertyMap.get(TOUCH_MODE_KEY)).toUpperCase());
            } catch (Throwable t) {
                // unknown touch mode: keep NONE
            }
            maskVisibilityBuilder.touchMode(touchMode);
        }

        // A rule with no matching criteria is discarded even if it carries flags such as group or
        // omitAnalytics.
        if ((-1 == viewID) &&
                TextUtils.isEmpty(accLabel) &&
                TextUtils.isEmpty(selector) &&
                TextUtils.isEmpty(className) &&
                TextUtils.isEmpty(tag) &&
                TextUtils.isEmpty(text) &&
                TextUtils.isEmpty(hint) &&
                TextUtils.isEmpty(inputType) &&
                TextUtils.isEmpty(toolTipText) &&
                CollectionUtils.isEmpty(path) &&
                CollectionUtils.isEmpty(rules)) {
            return null;
        }
        // Rules from config carry no view hash, unlike rules built from a live view in
        // createViewRule.
        return new MaskViewProperty(viewID,
                rawID,
                accLabel,
                selector,
                path,
                rules,
                className,
                tag,
                text,
                hint,
                inputType,
                toolTipText,
                null,
                maskVisibilityBuilder.build(),
                true);
    }

    /**
     * Maps the masking rules configuration.
     */
    public final void applyScreens(ConfigNode androidConfig, int defaultGlobalPriority) {
        Collection<Map<String, Object>> maskScreensArray;
        Context context = contextRef.get();

        if (context == null) {
            LOG.log('s', "cant parse config with null context");
            return;
        }

        // Existing entries, including runtime ones, are pruned before new config is merged into
        // them.
        for(Map.Entry<String, SensitiveScreenRules> entry : screenRules.entrySet()){
            entry.getValue().removeInvalidRules();
        }

        // parse global before screens
        loadGlobalRules(context, androidConfig);
        maskScreensArray = androidConfig.getValue(SCREENS_KEY, Collections.emptyList());
        LOG.log('d', "working on screens %s", screenRules);
        for (Map<String, Object> maskScreenMap : maskScreensArray) {
            String screenName = String.valueOf(maskScreenMap.get(NAME_KEY));
            screenName = NameNormalizer.normalize(screenName);

            Object mode = maskScreenMap.get(MODE_KEY);
            Object maskStrategy = maskScreenMap.get(MASK_STRATEGY_KEY);
            // encryptView stays false, so mask and unmask lists are built without area handling
            // and group is honoured only under encrypt_views.
            boolean encryptView = false;
            boolean excludeScreenOnSwipe = false;

            int maskStrategyNumber = maskStrategyParser.parseMaskStrategy(String.valueOf(maskStrategy));
            // The configured default level is passed as the fallback argument when parsing each
            // screen's mode.
            int modeNumber = maskStrategyParser.parseMode(String.valueOf(mode), defaultGlobalPriority);

            Collection<MaskViewProperty> unmaskViews = buildViewRules(context, (Collection<Map<String, Object>>)maskScreenMap.get(UNMASK_VIEWS_KEY), encryptView, UNMASK_VIEW_FLAGS);

            Collection<MaskViewProperty> maskViews = buildViewRules(context, (Collection<Map<String, Object>>)maskScreenMap.get(MASK_VIEWS_KEY), encryptView, MASKED_FLAGS);
            Collection<MaskViewProperty> encryptedViews = buildViewRules(context, (Collection<Map<String, Object>>)maskScreenMap.get(ENCRYPT_VIEWS_KEY), true, ENCRYPTED_FLAGS);
            Object omitOnSwipeObj = maskScreenMap.get(EXCLUDE_ON_SWIPE_KEY);
            if (omitOnSwipeObj instanceof Boolean) {
                excludeScreenOnSwipe = (Boolean)omitOnSwipeObj;
            }
            // Rules already stored for the name, from an earlier configure or from runtime calls,
            // are carried into the new entry, while level, strategy and the swipe flag come only
            // from the new config. Repeated configures therefore keep appending rules, pruned only
            // by the pass at the start of this method.
            Collection<MaskViewProperty> lastRules = new ArrayList<>();
            SensitiveScreenRules temp = null;
            if (screenRules.containsKey(screenName)) {
                // we keep the last rules and update with new config.
                temp = screenRules.get(screenName);
                lastRules.addAll(temp.getRules());
            }
            SensitiveScreenRules visitor =
                    new SensitiveScreenRules(screenName,
                            modeNumber,
                            unmaskViews,
                            maskViews,
                            encryptedViews,
                            excludeScreenOnSwipe,
                            maskStrategyNumber);
            visitor.addRules(lastRules);
            screenRules.put(screenName, visitor);
        }
    }

    /**
     * When both global lists produce no rules, nothing is stored and any earlier global entry is
     * left in place.
     */
    public final void loadGlobalRules(Context context, ConfigNode androidConfig) {
        ConfigNode globalNode;
        globalNode = androidConfig.getNode(GLOBAL_KEY);
        Collection<Map<String, Object>> maskGlobal = globalNode.getValue(MASK_VIEWS_KEY, Collections.emptyList());
        Collection<Map<String, Object>> unmaskGlobal = globalNode.getValue(UNMASK_VIEWS_KEY, Collections.emptyList());

        Collection<MaskViewProperty> unmaskGlobalRules = buildViewRules(context, unmaskGlobal, false, UNMASK_VIEW_FLAGS);
        Collection<MaskViewProperty> maskGlobalRules = buildViewRules(context, maskGlobal, false, MASKED_FLAGS);
        boolean allEmpty = CollectionUtils.isEmpty(maskGlobalRules) && CollectionUtils.isEmpty(unmaskGlobalRules);

        if (!allEmpty) {
            // The global entry gets level 0, no encrypt list and no swipe exclusion; ScreenMerger
            // uses only its rules.
            SensitiveScreenRules globalVisitor = new SensitiveScreenRules(GLOBAL_SCREEN_KEY,
                    0,
                    unmaskGlobalRules,
                    maskGlobalRules,
                    null,
                    false,
                    0);
            screenRules.put(GLOBAL_SCREEN_KEY, globalVisitor);
        }
    }

    /**
     * Returns the current screen privacy rules, based on activity state.
     *
     * @param activity - the current activity
     * @return - the current screen rules object
     */
    public final SensitiveScreenRules getActivityScreen(Activity activity) {
        // The current activity fills the parent slot, the session's activity state name the
        // calling-activity slot and the device's last screen the screen slot, so the last screen's
        // name and sensitivity win when it is known.
        String currentActivityName = getScreenName(activity);
        String calledFromActivityName = sessionState.getActivityStateName();
        String lastScreen = deviceInfo.getLastScreen();

        return resolveScreenRules(currentActivityName, calledFromActivityName, lastScreen);
    }

    /**
     * Returns the current screen privacy rules object, as configured.
     *
     * @param activityName - the current activity name to be used as lookup for rules.
     * @return - the current screen rules object
     */
    public final SensitiveScreenRules getScreenRules(String activityName) {
        // The name is used as given, without normalization; empty names give null just as unknown
        // ones do.
        if (TextUtils.isEmpty(activityName)) {
            LOG.log('i', "screen name is null, no screen rules to fetch.");
            return null;
        }

        return screenRules.get(activityName);
    }

    //endregion private methods
}
