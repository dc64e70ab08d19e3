/*
 * Gathers the find-a-doctor helpers behind one eagerly created singleton: it reads flags from
 * arrays of FADProviderSearchParameter, builds two modal choice dialogs, starts provider searches
 * and keeps search metadata in the AppController session store. Parameter flag checks go through
 * findSearchParameter, and resolveSearchType combines several of those flags into a routing
 * string. Each dialog button runs through a static click wrapper that brackets the action with
 * ClickTracer, then opens an external page in a tab, dismisses, or calls applyProviderTypeSearch
 * before dismissing. The search helpers write PROVIDER_TYPE and other keys to the session store
 * and to the static SearchFilters fields, so later reads depend on the order these calls run in.
 */
package com.zalderen.bsca.cem.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderSearchResponseBody;
import com.zalderen.bsca.cem.data.model.response.fadintegration.FADProviderSearchParameter;

import app.logging.LoggerProvider;
import app.providersearch.ProviderResultsFragment;
import app.request.ToolbarFragment;
import app.wallet.model.PaymentResult;

import tracing.ClickTracer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FadSearchUtils implements LoggerProvider {

    /**
     * Created eagerly; with the private constructor, getInstance is the only way to reach an
     * object, and the static click handlers receive this same object as a parameter.
     */
    private static final FadSearchUtils INSTANCE = new FadSearchUtils();

    /**
     * Used by the mental-health dialog's search button; the search is pushed before dismissing, so
     * if the push throws, the dialog stays open.
     */
    private void searchAndDismissBrowser(PaymentResult paymentResult, FragmentActivity activity, Dialog dialog, View v) {
        applyProviderTypeSearch(paymentResult, activity);
        dialog.dismiss();
    }

    /**
     * Used by the createBeaconDialog search button, running the same two steps in the same order.
     */
    private void searchAndDismiss(PaymentResult paymentResult, FragmentActivity activity, Dialog dialog, View v) {
        applyProviderTypeSearch(paymentResult, activity);
        dialog.dismiss();
    }

    /**
     * Takes the third comma-separated part and strips every letter, so 'A, B, XY 12345' gives ' XY
     * 12345' and then '12345' after trim. A null address, or one with fewer than three parts,
     * throws inside the try; the error is logged and the empty string is returned.
     */
    private String parseZipCode(String address) {
        String zipCode = "";

        try {
            String[] addressParts = address.split(",");
            String pattern = "[a-z]";
            Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
            Matcher match = p.matcher(addressParts[2]);
            // Remove all letters using the regex expression
            zipCode = match.replaceAll("").trim();
            logger.debugTagged("FADUtils","parseAddress() " +zipCode);

        } catch (Exception ex) {
            logger.errorWithThrowable("FADUtils", ex);
        }
        return zipCode;
    }

    /**
     * Opens the fixed mental-health search page in a browser tab, then closes the dialog.
     */
    private static void openMentalHealthFinder(FragmentActivity activity, Dialog dialog, View v) {
        AppUtil.openUrlInTab(activity, "https://www.health-plan.example/find-a-provider/home.sp?contentid=mentalhealth");
        dialog.dismiss();
    }

    private static void dismissMentalHealthDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static FadSearchUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the fixed external provider-finder page in a tab, then closes the dialog.
     */
    private static void openBeaconFinder(FragmentActivity activity, Dialog dialog, View v) {
        AppUtil.openUrlInTab(activity, "https://www.beaconhealthoptions.com/find-a-provider/");
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private FadSearchUtils() {}

    /**
     * True only when novationInd is 'Y' in any case and AppUtil.isNovatedFadEnabled also returns
     * true, which is checked only after the 'Y' test passes; a missing parameter maps to the empty
     * string and so gives false.
     */
    public boolean isNovationEnabled(FADProviderSearchParameter[] parameters) {
        FADProviderSearchParameter fadSearchParam = findSearchParameter("novationInd", parameters);
        String response = (fadSearchParam == null) ? "" :
                fadSearchParam.getExternalSearchParameterValue();

        return response != null && "Y".equalsIgnoreCase(response) && AppUtil.isNovatedFadEnabled();
    }

    /**
     * Copies the action text into the session; a null response, result or text writes nothing and
     * leaves any earlier value in place.
     */
    private void storeUserInterfaceActionText(HealthcareProviderSearchResponseBody searchResponse) {
        if(null != searchResponse && null != searchResponse.getHealthcareProviderSearchResult()
                && null != searchResponse.getHealthcareProviderSearchResult().getUserInterfaceActionText()) {
            AppController.getInstance().getSessionStore().putValue("USER_INTERFACE_ACTION_TEXT",
                    searchResponse.getHealthcareProviderSearchResult().getUserInterfaceActionText());
        }
    }

    /**
     * Same null rule as storeUserInterfaceActionText, for the suppression indicator.
     */
    private void storeSuppressionFlag(HealthcareProviderSearchResponseBody searchResponse) {
        if(null != searchResponse && null != searchResponse.getHealthcareProviderSearchResult()
                && null != searchResponse.getHealthcareProviderSearchResult().getIsSuppressionInd()) {
            AppController.getInstance().getSessionStore().putValue("IS_GLOBAL_SUPPRESSION_ENABLED",
                    searchResponse.getHealthcareProviderSearchResult().getIsSuppressionInd());
        }
    }

    /**
     * Same null rule, for the result count that getProviderCount later parses.
     */
    private void storeProviderCount(HealthcareProviderSearchResponseBody searchResponse) {
        if(null != searchResponse && null != searchResponse.getHealthcareProviderSearchResult()
                && null != searchResponse.getHealthcareProviderSearchResult().getProviderSearchResultCount()) {
            AppController.getInstance().getSessionStore().putValue("TOTAL_PROVIDER_COUNT",
                    searchResponse.getHealthcareProviderSearchResult().getProviderSearchResultCount());
        }
    }

    /**
     * Accepts 'Y' or 'true' in any case for promiseInd; any other value, a null value or a missing
     * parameter gives false.
     */
    public boolean isPromiseEnabled(FADProviderSearchParameter[] parameters) {
        FADProviderSearchParameter fadSearchParam = findSearchParameter("promiseInd", parameters);
        String response = (fadSearchParam == null) ? "" :
                                    fadSearchParam.getExternalSearchParameterValue();
        return (null != response &&
                ("Y".equalsIgnoreCase(response) || "true".equalsIgnoreCase(response)));
    }

    /**
     * Removes the three keys that storeSearchResultMetadata writes; a failure is logged rather
     * than thrown.
     */
    public void clearSearchResultMetadata() {
        try {
            AppController.getInstance().getSessionStore().removeValue("USER_INTERFACE_ACTION_TEXT");
            AppController.getInstance().getSessionStore().removeValue("IS_GLOBAL_SUPPRESSION_ENABLED");
            AppController.getInstance().getSessionStore().removeValue("TOTAL_PROVIDER_COUNT");
        } catch (Exception ex) {
            logger.errorWithThrowable("FADUtils", ex);
        }
    }

    /**
     * Linear scan that returns the first parameter whose type code equals key, ignoring case;
     * returns null for a blank key, a null or empty array, or no match.
     */
    public FADProviderSearchParameter findSearchParameter(String key, FADProviderSearchParameter[] fadProviderSearchParameters) {
        FADProviderSearchParameter result = null;

        if (!AppUtil.isBlank(key) && fadProviderSearchParameters != null && fadProviderSearchParameters.length > 0) {
            for (FADProviderSearchParameter parameter : fadProviderSearchParameters) {
                if (key.equalsIgnoreCase(parameter.getExternalSearchParameterTypeCode())) {
                    result = parameter;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns null unless both arguments are present. setCancelable(false) blocks back-press and
     * outside-touch cancelling, so the dialog closes only through its buttons' handlers.
     */
    public Dialog createBeaconDialog(FragmentActivity activity, PaymentResult paymentResult) {
        if (activity != null && paymentResult != null) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.beacon_dialog);
            dialog.setCancelable(false);

            ImageView crossIcon = (ImageView) dialog.findViewById(R.id.cancel);
            CustomFontButton findBeaconProvidersButton = (CustomFontButton) dialog.findViewById(R.id.search_beacon_button);
            CustomFontTextView searchButton = (CustomFontTextView) dialog.findViewById(R.id.search_bsc);

            // The lambdas capture activity, dialog and paymentResult and hand them to the static
            // handlers when a button is clicked.
            findBeaconProvidersButton.setOnClickListener(v -> onBeaconFindClick(activity, dialog, v));
            crossIcon.setOnClickListener(v -> onDismissClick(dialog, v));
            searchButton.setOnClickListener(v -> onBeaconSearchClick(this, paymentResult, activity, dialog, v));
            return dialog;
        }

        return null;
    }

    // Click handler methods
    private static void onBeaconFindClick(FragmentActivity activity, Dialog dialog, View v) {
        // begin and end wrap the action in try/finally, so the trace is closed even when the
        // action throws; every other click handler below uses the same pattern.
        ClickTracer.begin(v);
        try {
            openBeaconFinder(activity, dialog, v);
        }
        finally {
            ClickTracer.end();
        }
    }

    private static void onDismissClick(Dialog dialog, View v) {
        ClickTracer.begin(v);
        try {
            dismissDialog(dialog, v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Takes the singleton explicitly because it is static while searchAndDismiss is an instance
     * method.
     */
    private static void onBeaconSearchClick(FadSearchUtils instance, PaymentResult paymentResult,
                                            FragmentActivity activity, Dialog dialog, View v) {
        ClickTracer.begin(v);
        try {
            instance.searchAndDismiss(paymentResult, activity, dialog, v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Reads TOTAL_PROVIDER_COUNT from the session; a missing key makes parseInt throw
     * NumberFormatException, as does non-numeric text, and both cases are logged and give 0.
     */
    public int getProviderCount() {
        int providerCount = 0;
        try {
            providerCount = Integer.parseInt(AppController.getInstance().getSessionStore().getValue("TOTAL_PROVIDER_COUNT"));
        } catch (Exception e) {
            logger.errorWithThrowable("FADUtils", e);
        }
        return providerCount;
    }

    /**
     * Null parameters give 'SearchPage'; if promise and beacon are not both enabled, 'BSC'.
     * Otherwise mentalHealthInd decides: 'MHSA' defers to resolveProgramType, 'MH' or 'PPOMH'
     * gives 'BigModal', anything else 'SearchPage'. Example: both enabled, mentalHealthInd 'mhsa',
     * mspInd 'Y' and fepInd 'N' give 'Medicare'.
     */
    public String resolveSearchType(FADProviderSearchParameter[] parameters) {
        if (parameters != null) {
            FADProviderSearchParameter fadMentalHealthSearchParam = findSearchParameter("mentalHealthInd", parameters);
            // Missing parameters become the empty string, so the comparisons below fall through to
            // their default branches.
            String mentalHealthValue = (fadMentalHealthSearchParam == null) ? "" : fadMentalHealthSearchParam.getExternalSearchParameterValue();

            FADProviderSearchParameter fadMspSearchParam = findSearchParameter("mspInd", parameters);
            String mspValue = (fadMspSearchParam == null) ? "" : fadMspSearchParam.getExternalSearchParameterValue();

            FADProviderSearchParameter fadFepSearchParam = findSearchParameter("fepInd", parameters);
            String fepValue = (fadFepSearchParam == null) ? "" : fadFepSearchParam.getExternalSearchParameterValue();

            if (getInstance().isPromiseAndBeaconEnabled(parameters)) {
                if("MHSA".equalsIgnoreCase(mentalHealthValue)) {
                    return resolveProgramType(mspValue, fepValue);
                }
                else if ("MH".equalsIgnoreCase(mentalHealthValue) ||
                        "PPOMH".equalsIgnoreCase(mentalHealthValue)) {
                    return "BigModal";
                }
                else {
                    return "SearchPage";
                }
            } else {
                return "BSC";
            }
        }
        return "SearchPage";
    }

    /**
     * Compares ignoring case: msp 'N' with fep 'N' or 'Y' gives 'Megallion', msp 'Y' with fep 'N'
     * gives 'Medicare', and every other pair, including both 'Y' or any blank value, gives
     * 'SearchPage'.
     */
    private String resolveProgramType(String mspValue, String fepValue) {
        if("N".equalsIgnoreCase(mspValue) && "N".equalsIgnoreCase(fepValue)) {
            return "Megallion";
        } else if("Y".equalsIgnoreCase(mspValue) && "N".equalsIgnoreCase(fepValue)) {
            return "Medicare";
        } else if("N".equalsIgnoreCase(mspValue) && "Y".equalsIgnoreCase(fepValue)) {
            return "Megallion";
        } else {
            return "SearchPage";
        }
    }

    /**
     * Same contract as createBeaconDialog: null unless both arguments are present, and not
     * cancellable. Here the title, body and cancel text are set from string resources after
     * inflation, and the window background is left unchanged.
     */
    public Dialog createMentalHealthDialog(FragmentActivity activity, PaymentResult paymentResult) {
        if (activity != null && paymentResult != null) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.mental_health_dialog_message);
            dialog.setCancelable(false);

            CustomFontTextView header = (CustomFontTextView) dialog.findViewById(R.id.dialog_title);
            CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.dialog_content);
            CustomFontButton searchButton = (CustomFontButton) dialog.findViewById(R.id.blue_shield_serach_btn);
            CustomFontButton findProvidersButton = (CustomFontButton) dialog.findViewById(R.id.mhsa_browser_btn);
            CustomFontButton cancelButton = (CustomFontButton) dialog.findViewById(R.id.cancel_btn);

            header.setText(AppController.getInstance().getString(R.string.mental_health_services));
            content.setText(AppController.getInstance().getString(R.string.mental_health_message_content));
            cancelButton.setText(AppController.getInstance().getString(R.string.cancel));

            // Cancel only dismisses; the search button runs applyProviderTypeSearch through
            // searchAndDismissBrowser before closing.
            findProvidersButton.setOnClickListener(v -> onMentalHealthFindClick(activity, dialog, v));
            cancelButton.setOnClickListener(v -> onMentalHealthDismissClick(dialog, v));
            searchButton.setOnClickListener(v -> onMentalHealthSearchClick(this, paymentResult, activity, dialog, v));
            return dialog;
        }

        return null;
    }

    // Click handler methods for Mental Health dialog
    private static void onMentalHealthFindClick(FragmentActivity activity, Dialog dialog, View v) {
        ClickTracer.begin(v);
        try {
            openMentalHealthFinder(activity, dialog, v);
        }
        finally {
            ClickTracer.end();
        }
    }

    private static void onMentalHealthDismissClick(Dialog dialog, View v) {
        ClickTracer.begin(v);
        try {
            dismissMentalHealthDialog(dialog, v);
        } finally {
            ClickTracer.end();
        }
    }

    private static void onMentalHealthSearchClick(FadSearchUtils instance, PaymentResult paymentResult,
                                                  FragmentActivity activity, Dialog dialog, View v) {
        ClickTracer.begin(v);
        try {
            instance.searchAndDismissBrowser(paymentResult, activity, dialog, v);
        } finally {
            ClickTracer.end();
        }
    }

    /**
     * Does nothing for a null activity. Otherwise resets the static SearchFilters, fills the
     * location from transient session values with searchType 1 and an empty keyword, builds the
     * request, and adds a ProviderResultsFragment that carries it.
     */
    public void startUrgentCareSearch(FragmentActivity activity) {
        if (activity != null) {
            ProviderSearchRequest providerSearchRequest = new ProviderSearchRequest();
            SearchFilters.resetFilters();
            AppController.getInstance().getSessionStore().removeValue("SEARCH_FILTER_SRC");
            SearchFilters.latitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LATITUDE");
            SearchFilters.longitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LONGITUDE");
            SearchFilters.searchType = 1;
            SearchFilters.keyword = "";
            providerSearchRequest.populateFilterData();

            // Criteria are fetched when the stored PROVIDER_TYPE is not UrgentCare or no
            // urgent-care criteria are cached. The check must read the old type, which is why
            // PROVIDER_TYPE is overwritten only afterwards.
            if ((!"UrgentCare".equalsIgnoreCase((String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE")))
                    || AppUtil.isNull(CacheManager.getInstance().getCriteria("providerSearchAdditionalCriteriaUrgentCare"))) {
                app.data.location.AnalyticsTracker.getInstance().fetchCriteria("UrgentCare");
            }

            AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", "UrgentCare");
            AppController.getInstance().getSessionStore().putValue("SPECIALTY_NAME", "Urgent Care Centers");

            ProviderResultsFragment fragment = new ProviderResultsFragment();
            Bundle args = new Bundle();
            // The fragment receives the built request and records getCareCTA as the screen it came
            // from.
            args.putParcelable("PROVIDER_SEARCH_REQUEST", providerSearchRequest);
            args.putString("PROVIDER_TYPE", "UrgentCare");
            args.putString("FROM_SCREEN", "getCareCTA");
            AppUtil.addFragment(fragment, activity.getSupportFragmentManager(), args);
        }
    }

    /**
     * Searches for the provider type held in paymentResult.getMessage(): clears SEARCH_FILTER_SRC,
     * fetches criteria when needed, records the type, sets searchType 0 and pushes the fragment
     * from getCallback(). Nothing happens if either argument is null.
     */
    public void applyProviderTypeSearch(PaymentResult paymentResult, FragmentActivity activity) {
        if (paymentResult != null && activity != null) {
            AppController.getInstance().getSessionStore().removeValue("SEARCH_FILTER_SRC");
            // Same rule as the urgent-care path: fetch when the type changes or nothing is cached
            // under 'providerSearchAdditionalCriteria' plus the type, checked before PROVIDER_TYPE
            // is replaced.
            if ((!paymentResult.getMessage().equalsIgnoreCase((String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE"))) || AppUtil.isNull(CacheManager.getInstance().getCriteria("providerSearchAdditionalCriteria" + paymentResult.getMessage()))) {
                app.data.location.AnalyticsTracker.getInstance().fetchCriteria(paymentResult.getMessage());
            }
            AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", paymentResult.getMessage());
            SearchFilters.searchType = 0;
            ToolbarFragment toolbarFragment = paymentResult.getCallback();
            Bundle args = new Bundle();
            args.putString("PROVIDER_TYPE", paymentResult.getMessage());
            AppUtil.pushFragment(toolbarFragment, activity.getSupportFragmentManager(), args);
        }
    }

    public boolean isBeaconDialogEnabled() {
        // String.valueOf turns a missing cache entry into 'null', so only a cached value that
        // prints as 'true' in any case enables the dialog.
        return "true".equalsIgnoreCase(String.valueOf(CacheManager.getInstance().getCached("enableBeaconDialog")));
    }

    public String getItsPrefixOrEmpty() {
        // A prefix that AppUtil.isBlank rejects becomes the empty string, which buildProviderUrl
        // appends as is.
        return !AppUtil.isBlank(MemberInfo.getInstance().getItsPrefix()) ? MemberInfo.getInstance().getItsPrefix() : "";
    }

    public boolean isPromiseAndBeaconEnabled(FADProviderSearchParameter[] parameters) {
        // Reads both flags through INSTANCE, which is the same object as this.
        return INSTANCE.isPromiseEnabled(parameters) && INSTANCE.isBeaconDialogEnabled();
    }

    public boolean hasNoFadResponse(){
        // The cache key is 'fad_integration_response' followed by the current subscriber
        // identifier; the method returns true when nothing is cached under it.
        return (FADProviderSearchParameter[]) CacheManager.getInstance().getCached("fad_integration_response".concat(MemberInfo.getInstance().getSubscriberIdentifier())) == null;
    }

    /**
     * The national (BlueCard) provider finder for members outside California: the same address as
     * buildProviderUrl.
     */
    public String getNationalSearchUrl() {
        return buildProviderUrl();
    }

    public String buildProviderUrl() {
        // Builds the external directory address with every location field empty and alphaPrefix
        // taken from getItsPrefixOrEmpty, so a blank prefix leaves that query value empty.
        return "https://provider.bcbs.com/app/public/#/one/city=&state=&postalCode=&country=&insurerCode=BCBSA_I&brandCode=BCBSANDHF&alphaPrefix="
                + getItsPrefixOrEmpty() + "&bcbsaProductId";
    }

    /**
     * Returns true for null and for names containing neither listed string, and false when either
     * string appears. A name with the second string also sets isUc to 'Y' and turns on the UC
     * filter with code '890', so this check changes shared search state.
     */
    public boolean isAllowedFacility(String name) {
        boolean response = true;
        if (null != name && (name.contains("Stanford") || name.contains("University of California"))) {
            response = false;
            if(name.contains("University of California")) {
                AppController.getInstance().getSessionStore().putValue("isUc", "Y");
                SearchFilters.ucSelected = true;
                SearchFilters.ucCode = "890";
            }
        }
        return response;
    }

    /**
     * True only when the plan description contains 'MCSIG' and the class plan id equals one of the
     * two listed ids, ignoring case; a null description gives false.
     */
    public boolean isMcsigHmoPlan() {
        String productDescription = MemberInfo.getInstance().getPlanDescription();
        if (productDescription != null && productDescription.contains("MCSIG")) {
            String classPlanId = MemberInfo.getInstance().getClassPlanId();
            return !AppUtil.isNullOrBlank(classPlanId) && ("HMOX0001".equalsIgnoreCase(classPlanId) ||
                    "HMOX0002".equalsIgnoreCase(classPlanId));
        }
        return false;
    }

    /**
     * Each field is written independently, so a response with only a count updates
     * TOTAL_PROVIDER_COUNT and leaves the other two keys unchanged.
     */
    public void storeSearchResultMetadata(HealthcareProviderSearchResponseBody searchResponse) {
        storeUserInterfaceActionText(searchResponse);
        storeSuppressionFlag(searchResponse);
        storeProviderCount(searchResponse);
    }

    /**
     * Prefers the zip parsed from the current-location address and falls back to the home-address
     * zip when that is blank. Both are parsed before the choice, and a malformed address parses to
     * the empty string.
     */
    public String getSearchAddress() {
        String searchAddress = parseZipCode(AppController.getInstance().getSessionStore().getTransientValue("CURRENT_LOC_ADDRESS"));
        String homeAdress = parseZipCode(AppController.getInstance().getSessionStore().getValue("HOME_ADDRESS"));
        return (AppUtil.isNullOrBlank(searchAddress)) ? homeAdress : searchAddress;
    }

    /**
     * False when arguments is null or lacks AFFILIATIONS_FLAG; otherwise true only for 'Y' in any
     * case.
     */
    public boolean hasAffiliationsFlag(Bundle arguments) {
        if(arguments != null && arguments.containsKey("AFFILIATIONS_FLAG")) {
            return "Y".equalsIgnoreCase(arguments.getString("AFFILIATIONS_FLAG"));
        }
        return false;
    }

    /**
     * Reads the cached parameters for the current subscriber; if nothing is cached,
     * findSearchParameter receives null and returns null, so the result is false.
     */
    public boolean isVelroZaEnabled() {
        FADProviderSearchParameter[] fadProviderSearchParameters = (FADProviderSearchParameter[])
                CacheManager.getInstance().getCached("fad_integration_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        FADProviderSearchParameter velroZaSearchParam = findSearchParameter("isVelroZaInd", fadProviderSearchParameters);
        String response = (velroZaSearchParam == null) ? "" :
                velroZaSearchParam.getExternalSearchParameterValue();
        logger.debugTagged("FADUtils", "fadProviderSearchParameters = " + fadProviderSearchParameters);
        logger.debugTagged("FADUtils", "isVelroZaInd = " + velroZaSearchParam);
        return "Y".equalsIgnoreCase(response);
    }

    /**
     * This function loops through all the search parameters to find whether the parameter with the given search type code
     * has a flag value 'Y' set
     * @return true if 'Y' flag set, false  otherwise.
     */
    public boolean isParameterFlagSet(String searchParameterTypeCode, FADProviderSearchParameter[] fadProviderSearchParameters){
        // Only 'Y' in any case counts; unlike isPromiseEnabled, a value of 'true' returns false
        // here.
        final FadSearchUtils fadUtils = FadSearchUtils.getInstance();
        FADProviderSearchParameter int_parameter = fadUtils.findSearchParameter(searchParameterTypeCode,
                fadProviderSearchParameters);
        if (null != int_parameter) {
            if ("Y".equalsIgnoreCase(int_parameter.getExternalSearchParameterValue())) {
                return true;
            }
        }
        return false;
    }
}
