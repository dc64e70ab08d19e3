/*
 * Sends the app's analytics events to Firebase Analytics through one shared tracker reached with
 * getInstance. Every logging path except sendEventMap starts from buildParams, which gathers the
 * common parameters (device model, environment, last screen name, and member details when a
 * session user ID exists). The method then adds its own fields and logs under a fixed name or a
 * name made by normalizeKey. screenName and lineOfBusiness are shared state: screen methods,
 * trackCustomEvent and trackScreenEvent overwrite screenName, and trackLoginSuccess sets
 * lineOfBusiness, so later events carry those values until they are replaced. Many short methods
 * after trackSandboxScreenView are other names that forward their arguments to the core methods.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.DeepLinkHandler;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;
import java.util.Set;

import app.logging.LoggerProvider;

/**
 * LoggerProvider supplies the LOGGER that sendEventMap writes its debug lines to.
 */
public class AnalyticsTracker implements LoggerProvider {

    /**
     * Last screen name stored by a screen method, trackCustomEvent or trackScreenEvent;
     * buildParams sends it as manual_screen_name, so events without their own screen name report
     * the most recent one, or null before any is stored.
     */
    private String screenName;
    /**
     * Sent in every buildParams bundle as development_environment.
     */
    public final String environment = "prod";
    /**
     * Created from the application context when the singleton is built; the screen-view methods
     * replace it with FirebaseAnalytics.getInstance(activity), and every later event logs through
     * whichever instance was set last.
     */
    private FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppController.getInstance().getApplicationContext());
    /**
     * Read once when the singleton is built and sent under both device_model and device_model_raw.
     */
    private String deviceModel = AppUtil.getDeviceInfo();
    /**
     * Empty until trackLoginSuccess stores the caller's value; buildParams adds it only when it is
     * not blank and a user is signed in.
     */
    private String lineOfBusiness = "";

    /**
     * Returns the one shared tracker; the first call loads SingletonHolder, which runs the field
     * initializers above, so AppController's application context must be available by then.
     */
    public static AnalyticsTracker getInstance() {
        return AnalyticsTracker.SingletonHolder.INSTANCE;
    }


    /**
     * Builds a new Bundle on each call, so callers can add their own keys without affecting other
     * events; a later putString with one of these keys replaces the common value.
     */
    private Bundle buildParams() {
        Bundle params = new Bundle();

        // The user ID is read from the session store on every call, so member fields appear or
        // disappear as the session changes.
        String useridSession = AppController.getInstance().getSessionStore().getString("userID");

        // Member details are only attached once a user is signed in
        if (!AppUtil.isNullOrBlank(useridSession)) {

            params.putString("member_id", useridSession);

            // plan_type comes from the MemberInfo singleton and is left out when blank.
            if (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getTierTypeCd())) {
                params.putString("plan_type", (MemberInfo.getInstance().getTierTypeCd()));
            }

            if (!AppUtil.isNullOrBlank(lineOfBusiness)) {
                params.putString("line_of_business", lineOfBusiness);
            }

            params.putString("ifp_future_effective", String.valueOf(AppUtil.isIfpFutureEffective()));

        }


        // These four are added whether or not a user is signed in; manual_screen_name holds
        // whatever screenName was stored last.
        params.putString("device_model", deviceModel);
        params.putString("device_model_raw", deviceModel);
        params.putString("development_environment", environment);
        params.putString("manual_screen_name", screenName);


        return params;
    }

    /**
     * Turns a display name into an event or key name by lowercasing it and replacing each space
     * with an underscore, so "Log In" becomes "log_in"; when AppUtil.isNullOrBlank(key) is true
     * the result is an empty string.
     */
    private String normalizeKey(String key) {
        if (!AppUtil.isNullOrBlank(key))
            return key.toLowerCase().replace(" ", "_");
        else
            return "";
    }

    /**
     * Logs at most one campaign event, and only when hasBranchSession() is true and a deep link is
     * pending or present; a pending link takes priority and gives campaign_install with medium New
     * Install, otherwise campaign_app_open with medium Deep Link.
     */
    public void trackCampaign() {

        if (DeepLinkHandler.getInstance().hasBranchSession() && (DeepLinkHandler.getInstance().isDeepLinkPending() || DeepLinkHandler.getInstance().hasDeepLink())) {
            Bundle params = buildParams();

            params.putString("source", "Branch");
            params.putString("campaign", DeepLinkHandler.getInstance().getDeepLinkTarget());

            if (DeepLinkHandler.getInstance().isDeepLinkPending()) {
                params.putString("medium", "New Install");
                analytics.logEvent("campaign_install", params);

            } else {
                params.putString("medium", "Deep Link");
                analytics.logEvent("campaign_app_open", params);
            }
        }


    }

    /**
     * Logs under the event name "navigation", because trackNavigationEvent names the event after
     * its category argument, here "Navigation".
     */
    public void trackBackNavigation(Context context) {

        trackNavigationEvent(context, "global_navigation", "Navigation", "Back Arrow", "Back Arrow", true);

    }

    /**
     * Always logs the event "claims" with event_category fixed to Claims; the category and value
     * arguments go out as filter_category and filter_value.
     */
    public void trackClaimsEvent(Context context, String action, String label, String category, String value) {

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", "Claims");
        params.putString("filter_category", category);
        params.putString("filter_value", value);

        analytics.logEvent("claims", params);

    }

    /**
     * Stores screenName first so buildParams includes it, then uses the normalized event name both
     * as the event name and as the key holding action; for example event "Find Care" with action
     * "Tap" logs find_care with find_care=Tap.
     */
    public void trackCustomEvent(String event, String action, String screenName) {

        this.screenName = screenName;

        Bundle params = buildParams();
        params.putString(normalizeKey(event), action);

        analytics.logEvent(normalizeKey(event), params);

    }

    /**
     * Forwards with the grouping "global_navigation" and the interactive flag set; the logged
     * event name comes from category.
     */
    public void trackNavigation(Context context, String action, String label, String category) {
        trackNavigationEvent(context, "global_navigation", action, label, category, true);
    }

    /**
     * Logs a caller-built map without the common parameters, since it starts from an empty Bundle
     * rather than buildParams. Nothing is sent when the name is blank or the map is null or empty.
     * Map keys are used exactly as given, and only the event name is normalized.
     */
    public void sendEventMap(String eventName, Map hashMap) {

        if (!(AppUtil.isNullOrBlank(eventName) || hashMap == null || hashMap.isEmpty())) {

            Bundle params = new Bundle();
            LOGGER.d("GOOGLE_TAG_MGR", "eventName = " + eventName);
            Map.Entry<String, String> entry;

            // The raw Map is cast to String entries; each non-null entry becomes one Bundle string
            // and one debug log line.
            for (Map.Entry<String, String> stringStringEntry : (Set<Map.Entry<String, String>>) hashMap.entrySet()) {
                entry = stringStringEntry;
                if (entry != null) {
                    params.putString(entry.getKey(), entry.getValue());

                    LOGGER.d("GOOGLE_TAG_MGR", "sendEventMap() K: " + entry.getKey()
                            + " V: " + entry.getValue());
                }
            }

            analytics.logEvent(normalizeKey(eventName), params);

        }

    }


    /**
     * The event name is the normalized category, so category "Make Payment" logs make_payment;
     * revenue and newBalance are passed through as text.
     */
    public void trackTransaction(String category, String action, String label, String revenue, String newBalance) {

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", category);
        params.putString("revenue", revenue);
        params.putString("new_balance", newBalance);

        analytics.logEvent(normalizeKey(category), params);

    }

    /**
     * Builds the same bundle as trackFilterSelection; the event name is the normalized category.
     */
    public void trackFilterEvent(Context context, String category, String action, String label, String filterCategory, String filterType) {

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", category);
        params.putString("filter_category", filterCategory);
        params.putString("filter_value", filterType);


        analytics.logEvent(normalizeKey(category), params);

    }


    public void trackFilterSelection(Context context, String category, String action, String label, String filterCategory, String filterType) {

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", category);
        params.putString("filter_category", filterCategory);
        params.putString("filter_value", filterType);


        analytics.logEvent(normalizeKey(category), params);


    }


    /**
     * Forwards with grouping "externalLinks" and the interactive flag off; the event name is the
     * normalized category.
     */
    public void trackExternalLink(Context context, String category, String action, String label) {
        trackNavigationEvent(context, "externalLinks", category, action, label, false);
    }

    /**
     * Only category, action and label reach the bundle, and the event name is the normalized
     * category, so eventGrouping and isInteractive do not change what is logged.
     */
    public void trackNavigationEvent(Context context, String eventGrouping, String category, String action, String label, Boolean isInteractive) {

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", category);

        analytics.logEvent(normalizeKey(category), params);


    }

    /**
     * Stores screenName before buildParams so this event reports that screen, and later events
     * keep reporting it until another screen name is stored.
     */
    public void trackScreenEvent(String category, String action, String label, String screenName) {

        this.screenName = screenName;

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", category);

        analytics.logEvent(normalizeKey(category), params);

    }

    /**
     * Logs a fixed alert event named "alert"; no argument changes its parameters.
     */
    public void trackLeavingAppAlert(Context context) {

        Bundle params = buildParams();
        params.putString("event_action", "Alert: Load");
        params.putString("event_label", "Alert: <You are now leaving the Example Health app>");
        params.putString("event_category", "Alert");

        analytics.logEvent("alert", params);


    }

    /**
     * eventGrouping serves both as event_category and, normalized, as the event name.
     */
    public void trackEvent(Context context, String eventGrouping, String action, String label) {

        Bundle params = buildParams();
        params.putString("event_action", action);
        params.putString("event_label", label);
        params.putString("event_category", eventGrouping);

        analytics.logEvent(normalizeKey(eventGrouping), params);

    }


    /**
     * Each screen-view method keeps the same order: store screenName, switch analytics to the
     * activity's instance, call setCurrentScreen, then build the bundle, so both the current
     * screen and manual_screen_name hold the new name when manual_screen_view is logged; here
     * generic_site_section is a fixed value rather than an argument.
     */
    public void trackScreenView(Activity activity, String screenName, String genericSection, String fdbkSpecified, String planType, String subCat2) {

        this.screenName = screenName;
        analytics = FirebaseAnalytics.getInstance(activity);

        //override automated screen tracking
        analytics.setCurrentScreen(activity, screenName, screenName);

        Bundle params = buildParams();
        params.putString("site_section", genericSection);
        params.putString("generic_site_section", "myexamplehealth");
        params.putString("sub_section", fdbkSpecified);
        params.putString("revenue", planType);
        params.putString("new_balance", subCat2);

        analytics.logEvent("manual_screen_view", params);


    }

    /**
     * Logs form_error with form_id fixed to "Log In" and the category argument as the error text;
     * the Boolean argument is not sent.
     */
    public void trackFormError(Context context, String category, Boolean action) {

        Bundle params = buildParams();
        params.putString("form_id", "Log In");
        params.putString("form_error", category);

        analytics.logEvent("form_error", params);

    }

    /**
     * Of its arguments only lineOfBusiness is kept, stored before buildParams so this and all
     * later signed-in events carry it; the event uses fixed Log In texts under the name log_in.
     */
    public void trackLoginSuccess(Context context, String source, String category, String action, String userID, String uid, String platform, String platformSource, String platformLabel, String planName, String planNumber, String planType, String label, String lineOfBusiness, String userId, String setId, String nid, String userInfo) {

        this.lineOfBusiness = lineOfBusiness;

        Bundle params = buildParams();
        params.putString("event_action", "Log In: Success");
        params.putString("event_label", "Log In: Success");
        params.putString("event_category", "Log In");

        analytics.logEvent("log_in", params);

    }

    /**
     * gtsPageSubTitle is sent as find_a_doctor_provider_type alongside the usual site and
     * sub-section fields.
     */
    public void trackFindDoctorScreen(Activity activity, String screenName, String genericSection, String pageTitle, String gtsPageTitle, String gtsPageSubTitle) {

        this.screenName = screenName;
        analytics = FirebaseAnalytics.getInstance(activity);

        analytics.setCurrentScreen(activity, screenName, screenName);

        Bundle params = buildParams();
        params.putString("site_section", pageTitle);
        params.putString("generic_site_section", genericSection);
        params.putString("sub_section", gtsPageTitle);
        params.putString("find_a_doctor_provider_type", gtsPageSubTitle);

        analytics.logEvent("manual_screen_view", params);

    }


    /**
     * Follows the trackFindDoctorScreen flow with the search details added; searchMethod is sent
     * under both the search_method and search_type keys.
     */
    public void trackFindDoctorSearch(Activity activity, String screenName, String genericSection, String pageTitle, String subTitle, String location, String locationType, String resultCount, String planName, String planType, String providerType, String searchMethod, String specialty) {
        this.screenName = screenName;
        analytics = FirebaseAnalytics.getInstance(activity);

        analytics.setCurrentScreen(activity, screenName, screenName);

        Bundle params = buildParams();
        params.putString("site_section", pageTitle);
        params.putString("generic_site_section", genericSection);
        params.putString("sub_section", subTitle);
        params.putString("find_a_doctor_provider_type", providerType);
        params.putString("find_a_doctor_location", location);
        params.putString("find_a_doctor_location_type", locationType);
        params.putString("find_a_doctor_number_of_results", resultCount);
        params.putString("find_a_doctor_plan_name", planName);
        params.putString("find_a_doctor_plan_type", planType);
        params.putString("find_a_doctor_search_method", searchMethod);
        params.putString("find_a_doctor_search_type", searchMethod);
        params.putString("find_a_doctor_type_specialty", specialty);

        analytics.logEvent("manual_screen_view", params);
    }

    /**
     * trackState, trackPageView, trackPage and the four-string trackScreen all forward here.
     */
    public void trackSectionScreenView(Activity activity, String screenName, String genericSection, String pageTitle, String subHeading) {

        this.screenName = screenName;
        analytics = FirebaseAnalytics.getInstance(activity);

        analytics.setCurrentScreen(activity, screenName, screenName);

        Bundle params = buildParams();
        params.putString("site_section", pageTitle);
        params.putString("generic_site_section", genericSection);
        params.putString("sub_section", subHeading);

        analytics.logEvent("manual_screen_view", params);

    }

    /**
     * Joins the benefit parts as subCategory_service_category: category "Dental", subCategory
     * "Cleaning" and service "Preventive" give Cleaning_Preventive_Dental; a null part becomes the
     * text null through string concatenation.
     */
    public void trackBenefitScreenView(Activity activity, String screenName, String genericSection, String pageTitle, String subTitle, String category, String subCategory, String service) {

        this.screenName = screenName;
        analytics = FirebaseAnalytics.getInstance(activity);

        analytics.setCurrentScreen(activity, screenName, screenName);

        Bundle params = buildParams();
        params.putString("site_section", pageTitle);
        params.putString("generic_site_section", genericSection);
        params.putString("sub_section", subTitle);
        params.putString("benefit_details_category_sub_cat_service", subCategory + "_" + service + "_" + category);

        analytics.logEvent("manual_screen_view", params);

    }

    /**
     * Of the error arguments only errDesc is sent, as sandbox_message; element, errId and errName
     * are not added.
     */
    public void trackSandboxScreenView(Activity activity, String screenName, String genericSection, String pageTitle, String subTitle, String element, String errId, String errName, String errDesc) {

        this.screenName = screenName;

        analytics = FirebaseAnalytics.getInstance(activity);

        //override automated screen tracking
        analytics.setCurrentScreen(activity, screenName, screenName);

        Bundle params = buildParams();
        params.putString("site_section", pageTitle);
        params.putString("generic_site_section", genericSection);
        params.putString("sub_section", subTitle);
        params.putString("sandbox_message", errDesc);


        analytics.logEvent("manual_screen_view", params);

    }


    // The callers reach the same events under these other names.

    public void trackAction(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label);
    }

    public void trackAction(String category, String action, String label, String screenName) {
        trackScreenEvent(category, action, label, screenName);
    }

    public void trackError(String category, String action, String label, String screenName) {
        trackScreenEvent(category, action, label, screenName);
    }

    public void trackInteraction(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label);
    }

    public void trackContactClick(Context context, String category, String action, String label) {
        trackEvent(context, category, action, label);
    }

    public void trackEventWithValue(Context context, String category, String action, String label, String filterCategory, String filterValue) {
        trackFilterEvent(context, category, action, label, filterCategory, filterValue);
    }

    /**
     * The primitive boolean is boxed to the Boolean that trackNavigationEvent takes.
     */
    public void trackEventWithFlag(Context context, String eventGrouping, String category, String action, String label, boolean isInteractive) {
        trackNavigationEvent(context, eventGrouping, category, action, label, isInteractive);
    }

    public void trackState(Activity activity, String screenName, String genericSection, String pageTitle, String subHeading) {
        trackSectionScreenView(activity, screenName, genericSection, pageTitle, subHeading);
    }

    public void trackPageView(Activity activity, String screenName, String genericSection, String pageTitle, String subHeading) {
        trackSectionScreenView(activity, screenName, genericSection, pageTitle, subHeading);
    }

    public void trackPage(Activity activity, String screenName, String genericSection, String pageTitle, String subHeading) {
        trackSectionScreenView(activity, screenName, genericSection, pageTitle, subHeading);
    }

    public void trackScreen(Activity activity, String screenName, String genericSection, String pageTitle, String subHeading) {
        trackSectionScreenView(activity, screenName, genericSection, pageTitle, subHeading);
    }

    /**
     * trackScreen is chosen by how many strings follow the activity: four go to
     * trackSectionScreenView, five to trackFindDoctorScreen, seven to trackBenefitScreenView.
     */
    public void trackScreen(Activity activity, String screenName, String genericSection, String pageTitle, String gtsPageTitle, String gtsPageSubTitle) {
        trackFindDoctorScreen(activity, screenName, genericSection, pageTitle, gtsPageTitle, gtsPageSubTitle);
    }

    public void trackSearchScreen(Activity activity, String screenName, String genericSection, String pageTitle, String gtsPageTitle, String gtsPageSubTitle) {
        trackFindDoctorScreen(activity, screenName, genericSection, pageTitle, gtsPageTitle, gtsPageSubTitle);
    }

    public void trackScreen(Activity activity, String screenName, String genericSection, String pageTitle, String subTitle, String category, String subCategory, String service) {
        trackBenefitScreenView(activity, screenName, genericSection, pageTitle, subTitle, category, subCategory, service);
    }

    public void trackAppAnalytics(Activity activity, String screenName, String genericSection, String pageTitle, String subTitle, String category, String subCategory, String service) {
        trackBenefitScreenView(activity, screenName, genericSection, pageTitle, subTitle, category, subCategory, service);
    }

    public void trackProfile(Context context, String source, String category, String action, String userID, String uid, String platform, String platformSource, String platformLabel, String planName, String planNumber, String planType, String label, String lineOfBusiness, String userId, String setId, String nid, String userInfo) {
        // Every argument is passed unchanged, so only lineOfBusiness affects what is stored.
        trackLoginSuccess(context, source, category, action, userID, uid, platform, platformSource, platformLabel, planName, planNumber, planType, label, lineOfBusiness, userId, setId, nid, userInfo);
    }

    /**
     * The Firebase instance of the context, which the screen events of that context log to.
     */
    public FirebaseAnalytics getCache(Context context) {
        // Does not change the analytics field, so it has no effect on where the tracking methods
        // log.
        return FirebaseAnalytics.getInstance(context);
    }

    /**
     * An event with only the common parameters.
     */
    public static void logEvent(String eventName) {
        // Reaches the singleton's private members directly; the name is normalized, so "App Open"
        // logs app_open.
        AnalyticsTracker tracker = getInstance();
        tracker.analytics.logEvent(tracker.normalizeKey(eventName), tracker.buildParams());
    }

    // Holds the lazily created singleton instance
    private static abstract class SingletonHolder {
        /**
         * Built when SingletonHolder is first loaded on the first getInstance call; class
         * initialization runs once, so this holder creates a single instance.
         */
        private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    }

    /**
     * A screen view without the sub-category (sent empty).
     */
    public void trackScreenView(Activity activity, String screenName, String genericSection, String fdbkSpecified, String planType) {
        // The empty subCat2 ends up in new_balance.
        trackScreenView(activity, screenName, genericSection, fdbkSpecified, planType, "");
    }

    /**
     * An event of the current screen, without a context (category, action, label, screen name).
     */
    public void trackEvent(String category, String action, String label, String screenName) {
        // The stored screenName is also reported by later events.
        trackScreenEvent(category, action, label, screenName);
    }

    /**
     * An event with its grouping and interactivity flag (the grouping and flag are not sent).
     */
    public void trackEvent(Context context, String eventGrouping, String category, String action, String label, boolean isInteractive) {
        trackNavigationEvent(context, eventGrouping, category, action, label, isInteractive);
    }

    /**
     * An external link with its grouping and interactivity flag.
     */
    public void trackExternalLink(Context context, String eventGrouping, String category, String action, String label, Boolean isInteractive) {
        // Unlike the four-argument trackExternalLink, the grouping and flag come from the caller
        // instead of "externalLinks" and false.
        trackNavigationEvent(context, eventGrouping, category, action, label, isInteractive);
    }
}
