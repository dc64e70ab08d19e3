package com.gardafen.members.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.core.content.res.ResourcesCompat;

import api.ActionEvent;
import api.ApiClient;

import app.support.ScreenStore;
import app.ui.EventCategory;
import app.ui.SettingsLoader;

import com.gardafen.members.sdk.data.MemberDataManager;
import com.gardafen.members.sdk.data.User;

import java.util.HashMap;

/**
 * Process-wide state of the members SDK: the API client, the signed-in user, the screen store,
 * the app callbacks, the fonts and text sizes, and the accessibility and analytics switches.
 * MembersSdk fills it when the SDK starts and signs in; the screens read it.
 */
public final class SdkCore {

    public static final SdkCore INSTANCE = new SdkCore();

    /** Height of the activity's content area, kept up to date by MainActivity's layout listener. */
    public int contentHeight;

    // --- application ---

    public static Context appContext;

    /** Callbacks into the host app; MembersSdk and ActivityBase set the default SdkBase. */
    public static AppCallbacks appCallbacks;

    /** The same default callbacks, under the names the localizing callers use. */
    private static final AppCallbacks defaultCallbacks = new SdkBase();
    public static AppCallbacks SdkLogger = defaultCallbacks;
    public static AppCallbacks localizer = defaultCallbacks;
    public static AppCallbacks activityHelper = defaultCallbacks;
    public static AppCallbacks strings = defaultCallbacks;

    public static boolean isSdkStarted;

    public static boolean testMode;

    // --- network and session ---

    public static ApiClient apiClient;

    /** The API client under the name the Kotlin screens use. */
    public static ApiClient getApi() {
        return apiClient;
    }

    /** The API key given to MembersSdk.setServer. */
    public static String sessionToken;

    public static User currentUser;

    public static long lastEventTimestamp;

    public static boolean isUserSessionActive;

    public static boolean consultInProgress;

    /** The answer the SDK was opened with (registration or dashboard); its screens are shown first. */
    public static ActionEvent configStore;

    public static int lastErrorCode = -1;

    /** Loads the SDK settings and geo campaigns after sign-in. */
    public static SettingsLoader sessionStore;

    public static MemberDataManager userDataStore;

    // --- screens ---

    /** The screens the server sent, the signed-in user's stored data and the campaigns. */
    public static ScreenStore trackingHelper = new ScreenStore();
    public static final ScreenStore SessionStorage = trackingHelper;
    public static final ScreenStore sessionStorage = trackingHelper;
    public static final ScreenStore dataManager = trackingHelper;
    public static final ScreenStore screenStore = trackingHelper;
    public static final ScreenStore session = trackingHelper;

    /** Localized strings from the translation file, keyed by the English text. */
    public static final HashMap<String, String> localizedStrings = new HashMap<>();

    // --- look ---

    public static Typeface fontEffraLight;
    public static Typeface fontEffraLightItalic;
    public static Typeface fontEffra;
    public static Typeface fontEffraItalic;
    public static Typeface fontEffraMedium;
    public static Typeface fontEffraMediumItalic;
    public static Typeface fontEffraBold;
    public static Typeface fontEffraBoldItalic;

    public static Integer baseTextSize;
    public static Integer largeTextSize;
    public static Integer smallTextSize;
    public static Integer headingTextSize;

    public static Integer primaryColor;
    public static Integer secondaryColor;
    public static Integer tertiaryColor;
    public static Integer errorColor;
    public static Integer errorTextColor;

    /** Display density the layouts were made for, and density times the user's font scale. */
    public static float defaultFontScale = 1f;
    public static float currentFontScale = 1f;

    /** Layout of the host app's banner shown above the SDK, and its height in dp. */
    public static Integer cachedPixelValue;
    public static int statusBarSizeCounter;
    public static View rootView;

    // --- accessibility and analytics ---

    /** Debug switch: gives every field a content description that names it. */
    public static boolean isPushEnabled;

    public static boolean analyticsEnabled = true;

    public static boolean isAnalyticsEnabled = true;

    public static boolean accessibilityDisabled;

    public static boolean suppressAccessibilityFocus;

    private SdkCore() {
    }

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** Localizes an English text (with %s arguments) through the app callbacks. */
    public String format(String text, Object... args) {
        return (appCallbacks != null ? appCallbacks : defaultCallbacks).localize(text, args);
    }

    /** True while a screen reader (TalkBack) is on, unless the SDK turned accessibility off. */
    public static boolean isVoiceAssistantEnabled() {
        if (accessibilityDisabled || appContext == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) appContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isAccessibilityEnabled() {
        return isVoiceAssistantEnabled();
    }

    /** Screen-reader announcements read only what the view shows, without the field's own label. */
    public static boolean simpleAnnouncements;

    /** True when running in the instrumentation test harness (Firebase Test Lab sets this). */
    public static boolean isTestRun() {
        if (appContext == null) {
            return false;
        }
        String testLab = Settings.System.getString(appContext.getContentResolver(), "firebase.test.lab");
        return "true".equals(testLab);
    }

    /**
     * Reads the host banner's height into statusBarSizeCounter when it is not known yet; true when
     * the host app shows its own banner above the SDK.
     */
    public static boolean initStatusBarHeight() {
        if (statusBarSizeCounter == 0 && appContext != null) {
            Resources res = appContext.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            if (id != 0) {
                statusBarSizeCounter = Math.round(res.getDimensionPixelSize(id) / res.getDisplayMetrics().density);
            }
        }
        return cachedPixelValue != null && statusBarSizeCounter > 0;
    }

    /** The status bar height in pixels. */
    public static float getStatusBarHeight() {
        initStatusBarHeight();
        float density = appContext != null ? appContext.getResources().getDisplayMetrics().density : 1f;
        return statusBarSizeCounter * density;
    }

    /** Loads the Effra typefaces from the app's fonts (res/font effra_*); missing ones fall back to the system faces. */
    public static void loadFonts() {
        fontEffraLight = loadFont("effra_light", Typeface.NORMAL);
        fontEffraLightItalic = loadFont("effra_light_italic", Typeface.ITALIC);
        fontEffra = loadFont("effra_regular", Typeface.NORMAL);
        fontEffraItalic = loadFont("effra_regular_italic", Typeface.ITALIC);
        fontEffraMedium = loadFont("effra_medium", Typeface.NORMAL);
        fontEffraMediumItalic = loadFont("effra_medium_italic", Typeface.ITALIC);
        fontEffraBold = loadFont("effra_bold", Typeface.BOLD);
        fontEffraBoldItalic = loadFont("effra_bold_italic", Typeface.BOLD_ITALIC);
    }

    private static Typeface loadFont(String name, int style) {
        Typeface typeface = null;
        if (appContext != null) {
            int id = appContext.getResources().getIdentifier(name, "font", appContext.getPackageName());
            if (id != 0) {
                try {
                    typeface = ResourcesCompat.getFont(appContext, id);
                } catch (Resources.NotFoundException ignored) {
                }
            }
        }
        return typeface != null ? typeface : Typeface.defaultFromStyle(style);
    }

    /** Reports an action of the member (a calendar prompt answered, ...) to the host app. */
    public static void trackActionTrigger(Object visit, String action, Object tracker) {
        if (appCallbacks != null) {
            appCallbacks.trackEvent(action, visit != null ? visit.toString() : "", tracker != null ? tracker.getClass().getSimpleName() : "");
        }
    }

    /** Sends the analytics events collected so far to the host app's log. */
    public static void flushPiwikEvents() {
        if (appCallbacks != null) {
            appCallbacks.onActionTriggered(EventCategory.ACTION, "flush analytics events");
        }
    }
}
