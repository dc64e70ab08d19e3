package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.util.Pair;
import android.view.View;

import com.soltefen.mobile.VisibilityFlags;

import java.lang.ref.WeakReference;

/**
 * Decides how views and screens are masked in recordings, from the configured screen levels and
 * view rules and from the views the app hides or unmasks at run time.
 */
public interface MaskingPolicy {

    int getDefaultPriority();

    Integer getScreenPriority(String screenName);

    Integer getScreenLevel(String screenName);

    void hideScreen(String screenName);

    boolean isScreenMasked(String screenName);

    boolean isIncludeVisibleBounds();

    int getMaxPriority(String globalState, String callingActivity, String screenName);

    int getScreenPriorityOrDefault(String screen);

    void unmaskView(View view, VisibilityFlags flags);

    void hideView(View view, VisibilityFlags flags);

    Pair<WeakReference<View>, VisibilityFlags> resolveViewVisibilityByIds(View view, String callingActivity, String parentScreenName, String screenName, String path);

    Pair<WeakReference<View>, VisibilityFlags> resolveViewVisibility(View view, String path);

    SensitiveScreenRules resolveScreenRules(String callingActivity, String parentScreenName, String screenName);

    VisibilityFlags computeFlagsWithRules(View view, String callingActivity, String parentScreenName, String screenName, String path, boolean mask);

    VisibilityFlags computeViewFlags(View view, String path, boolean isOnTouch);

    VisibilityFlags getViewFlags(View view);

    VisibilityFlags getActivityViewFlags(View view, Activity activity);

    Pair<WeakReference<View>, VisibilityFlags> getViewVisibility(View view);
}
