/*
 * Lets the member pick a plan year and a plan type before a provider search, then sends the choice
 * either to in-app results or to a dialog that links out. On creation it reads the provider type
 * from the arguments. For most types it asks the presenter for plans; for dentists it uses a
 * stored plan or calls the eligibility service, whose callbacks jump straight to results. Plans
 * arrive in onPlansLoaded as a sorted year-to-plans map: choosing a year refills the plan type
 * spinner, and choosing a real plan enables Continue. Continue saves both spinner positions in the
 * session store so the next visit restores them, and location callbacks cache current and home
 * coordinates for the search.
 */
package app.velroza;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.plansmetadata.PlanType;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.LocationHelper;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.SearchResultTitles;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import app.benefits.DentalEligibilityInteractor;
import app.listener.ResultCallback;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import com.zalderen.bsca.cem.util.SearchFilters;
import app.data.location.GeocodingClient;
import tracing.ClickTracer;

/**
 * Serves as the presenter's view, the listener for the Continue button and both spinners, the
 * location listener, and the result callback for the dental eligibility call started in
 * initProviderFromArguments.
 */
public class FindYourPlanFragment extends ToolbarFragment implements View.OnClickListener,
                                                                             ProviderSearchView,
                                                                             AdapterView.OnItemSelectedListener, LocationListener,
                                                                             ResultCallback {

    private static final String TAG = "f";

    private ViewAnimator mViewAnimator;
    private CustomFontButton mContinueButton;
    private AppCompatSpinner mPlanYearSpinner;
    private AppCompatSpinner mPlanTypeSpinner;
    private ArrayAdapter mPlanYearAdapter;
    private PlanTypeAdapter mPlanTypeAdapter;
    /**
     * Backs the year adapter directly, so onPlansLoaded fills it in place and must follow with
     * notifyDataSetChanged; onCreateView clears it so a recreated view starts empty.
     */
    private final List<String> planDates = new ArrayList<>();
    /**
     * Year-to-plans map from the presenter; null until onPlansLoaded runs, and read by
     * onItemSelected on each year change.
     */
    private TreeMap<String, List<PlanType>> mPlansByYear;
    /**
     * Shared with PlanTypeAdapter and rebuilt in place from mPlansByYear whenever the year spinner
     * changes.
     */
    private final List<PlanType> planTypes = new ArrayList<>();
    private CustomFontTextView mErrorText;
    private String mProviderType;
    private ProviderSearchPresenter mProviderSearchPresenter;
    private LocationHelper mLocationHelper;
    /**
     * Plan type position saved by an earlier Continue and waiting for the first year's plans; -1
     * means there is nothing to restore.
     */
    private int mPlanTypeToRestore = -1;

    /**
     * Resets the shared search filters, then passes the provider type and the selected plan in the
     * bundle under PROVIDER_TYPE and PLAN_TYPE.
     */
    private void showResults() {
        SearchFilters.resetFilters();
        ProviderSearchFragment fragment = new ProviderSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", mProviderType);
        bundle.putParcelable("PLAN_TYPE", (PlanType) mPlanTypeSpinner.getSelectedItem());
        AppUtil.showFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    /**
     * Like showResults, but takes a plan from the caller for the dental path, and pops the top
     * back stack entry before showing the search fragment.
     */
    private void showResultsForPlan(final PlanType planType) {
        SearchFilters.resetFilters();
        ProviderSearchFragment fragment = new ProviderSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PROVIDER_TYPE", mProviderType);
        bundle.putParcelable("PLAN_TYPE", planType);
        requireActivity().getSupportFragmentManager().popBackStack();
        AppUtil.showFragment(fragment, requireActivity().getSupportFragmentManager(), bundle);
    }

    private void handleDentistPlan(final PlanType selectedPlan, final String title) {
        final String message = getString(R.string.dental_cali_information_body);
        // Two plan names, compared without case, get the external link dialog; every other dental
        // plan goes straight to in-app results.
        if ("Blue Shield Promise Medi-Cal".equalsIgnoreCase(selectedPlan.getPlanName()) || "Blue Shield Promise Cal Medi-Connect".equalsIgnoreCase(selectedPlan.getPlanName())) {
            showDialogWithLink(title, message, "https://dental.dhcs.ca.gov/");
        } else {
            showResults();
        }
    }

    private void initProviderFromArguments() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // The provider type defaults to "Doctor" when the key is absent; with no arguments at
            // all, mProviderType stays empty and no plans are requested.
            mProviderType = arguments.getString("PROVIDER_TYPE", "Doctor");
            // Dentists take the eligibility path unless the session flag DBP is "N", which
            // onFailure sets, so later visits skip a call that has already failed.
            if ("Dentist".equalsIgnoreCase(mProviderType) && !"N".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("DBP"))) {
                // A plan stored by an earlier successful eligibility call skips both the service
                // and this screen's spinners.
                final PlanType planType = (PlanType) AppController.getInstance().getDataStore().getObject("PLAN_TYPE");
                if (planType == null) {
                    showLoadingDialog();
                    // The answer comes back through onSuccess or onFailure; showContent closes the
                    // loading dialog.
                    DentalEligibilityInteractor.getInstance().authenticate(this);
                } else {
                    showResultsForPlan(planType);
                }
            } else {
                showLoadingDialog();
                // Plans come back through onPlansLoaded, or through showError on failure.
                mProviderSearchPresenter.requestPlans(mProviderType);
            }
        }
    }

    /**
     * Checks run in order and the first match wins, so a plan matching isAdvantageVisionPlan or
     * isVspPlan never reaches the year-based handleAdvantagePlan check.
     */
    private void handleVisionPlan(final PlanType selectedPlan, final String visionTitle) {
        final String visionMessage = getString(R.string.dialog_message_vision_providers);
        // The year is read here but only handleAdvantagePlan uses it.
        int position = mPlanYearSpinner.getSelectedItemPosition();
        String planYear = planDates.get(position);
        if (isAdvantageVisionPlan(selectedPlan)) {
            showDialogWithLink(visionTitle, visionMessage, "https://www.mesvision.com/providerSearch?groupNumber=BS&dvp=Y");
        } else if (isVspPlan(selectedPlan)) {
            showDialogWithLink(visionTitle, visionMessage, "https://www.vsp.com/advantageonly");
        } else if (isSpecialDentalPlan(selectedPlan)) {
            handleAdvantagePlan(planYear, visionTitle, visionMessage);
        } else if ("81313".equalsIgnoreCase(selectedPlan.getPlanIdentifier())
                && !AppUtil.isMedicaidVisionExcluded() && MemberInfo.getInstance().isVisionCoverage()) {
            showDialogWithLink(visionTitle, visionMessage, "https://www.vsp.com/medicaid");
        } else if (("81314".equalsIgnoreCase(selectedPlan.getPlanIdentifier()) || isSpecialDentalPlan(
                selectedPlan)) && !MemberPlanRules.getInstance().shouldSearchInApp()
                && MemberInfo.getInstance().isVisionCoverage()) {
            showDialogWithLink(visionTitle, visionMessage, "https://www.vsp.com/advantageonly");
        } else {
            showResults();
        }
    }

    private void updateTitle() {
        // Shows the generic filters title until a provider type is known, then a search title
        // built from that type's display label.
        String header = getString(R.string.text_filters);
        if (!AppUtil.isNullOrEmpty(mProviderType)) {
            String userDisplayTitle = SearchResultTitles.getProviderLabel(mProviderType, true);
            header = getString(R.string.search_provider, userDisplayTitle);
        }
        showToolbar(header, true, false, false, false);
    }

    /**
     * Order matters: the provider type is cleared, the presenter created and the views bound
     * before initProviderFromArguments, which may request plans or navigate; the title is set
     * afterwards so it uses the type taken from the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_find_your_plan, container, false);
        // A fragment whose view is recreated still holds the old helper, so its updates are
        // stopped before a new helper replaces it.
        if (mLocationHelper != null) {
            mLocationHelper.stopLocationUpdates();
        }
        mLocationHelper = new LocationHelper(requireActivity(), this);
        // Location updates start only while one of the four coordinates is missing from the
        // session store; onLocationChanged is what fills them in.
        if (hasLocationCoordinates()) {
            mLocationHelper.startLocationUpdates();
        }
        mProviderType = "";
        mProviderSearchPresenter = new ProviderSearchPresenter(this);
        // planDates is shared with the year adapter and refilled by onPlansLoaded, so it is
        // emptied here to avoid listing years twice.
        planDates.clear();
        initViews(view);
        initProviderFromArguments();
        updateTitle();
        AnalyticsTracker.getInstance().trackSectionScreenView(requireActivity(), "Find a Doctor: Find Your Plan", "Find a Doctor", "Find Your Plan", "Find a Doctor: Find Your Plan");
        return view;
    }

    @Override
    public void onRefresh() {
        Bundle bundle = getArguments();
        // When opened from benefits, the toolbar shows the benefits title instead, set before the
        // parent refresh runs.
        if (bundle != null && bundle.getBoolean("Benefits")) {
            showToolbar(getString(R.string.benefits), false, false, false, false);
        }
        super.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the updates that onCreateView may have started.
        if (mLocationHelper != null) {
            mLocationHelper.stopLocationUpdates();
        }
    }

    private void initViews(View view) {
        // Binds both spinners to adapters backed by planDates and planTypes, then queues any plan
        // type position saved by an earlier Continue.
        mViewAnimator = view.findViewById(R.id.view_animator);
        mContinueButton = view.findViewById(R.id.btn_continue);
        mContinueButton.setOnClickListener(this);
        mPlanYearSpinner = view.findViewById(R.id.spinner_plan_name);
        mPlanYearAdapter = new ArrayAdapter(requireActivity(), R.layout.item_view_spinner, planDates);
        mPlanYearSpinner.setAdapter(mPlanYearAdapter);
        mPlanYearSpinner.setOnItemSelectedListener(this);
        mPlanTypeSpinner = view.findViewById(R.id.spinner_plan_type);
        mPlanTypeAdapter = new PlanTypeAdapter(requireActivity(), R.layout.item_view_spinner, planTypes);
        mPlanTypeSpinner.setAdapter(mPlanTypeAdapter);
        mPlanTypeSpinner.setOnItemSelectedListener(this);

        // Session key P holds the type spinner position as a string written by onClick; an empty
        // value means there is nothing to restore.
        int planTypeToRestore = AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getValue("P")) ? -1 :
                Integer.parseInt(AppController.getInstance().getSessionStore().getValue("P"));
        mPlanTypeToRestore = planTypeToRestore;
        if (planTypeToRestore > -1) {
            // The plan type list is still empty at this point, so the position is kept in
            // mPlanTypeToRestore and applied by onItemSelected once the year's plans are loaded.
            mPlanTypeSpinner.setSelection(Integer.parseInt(AppController.getInstance().getSessionStore().getValue("P")));
            // Removed after reading, so only the first view after a Continue restores it.
            AppController.getInstance().getSessionStore().removeValue("P");
        } else
            mPlanTypeSpinner.setSelection(0);
        mErrorText = view.findViewById(R.id.tv_error);
    }

    // True when any of the current or home coordinates is missing
    private boolean hasLocationCoordinates() {
        return AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getCachedValue("LOCATION_LATITUDE"))
                || AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getCachedValue("LOCATION_LONGITUDE"))
                || AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LATITUDE"))
                || AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getValue("HOME_LOCATION_LONGITUDE"));
    }

    private boolean isVspPlan(PlanType planType) {
        return "81760".equalsIgnoreCase(planType.getPlanIdentifier());
    }

    private static void dismissDialogOnly(View unused) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void openExternalLinkAction(String url, View unused) {
        // The dialog is dismissed even when the URL is blank, so the button always closes it.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if (!AppUtil.isNullOrBlank(url))
            AppUtil.openUrlInTab(requireActivity(), url);
    }

    private static void dismissClaimsOnly(View unused) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void dismissClaimsDialog(View view) {
        // Brackets the dismissal with ClickTracer enter and exit; exit sits in finally so it runs
        // even if the dismissal throws.
        ClickTracer.onClickEnter(view);
        try {
            dismissClaimsOnly(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Static, so the lambda in showClaimsDialog passes the fragment explicitly; traced the same
     * way as dismissClaimsDialog.
     */
    private static void openVspSsoClick(FindYourPlanFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openVspSsoLink(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void openVspSsoLink(View view) {
        // Replaces the confirm dialog with a loading overlay and hands that overlay to
        // requestVspSso, together with the two URLs from ApiUrls.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        Dialog dialog = DialogManager.getInstance().showLoadingOverlay(requireActivity());
        AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "External Links", "Claims", "VSP SSO Link");
        ExternalLinkOpener.getInstance().requestVspSso(requireActivity(), ApiUrls.getVspPingUrl(), ApiUrls.getVspPingfedUrl(), dialog);
    }

    private boolean isAdvantageVisionPlan(PlanType planType) {
        return "81757".equalsIgnoreCase(planType.getPlanIdentifier()) ||
                "840".equalsIgnoreCase(planType.getPlanIdentifier());
    }

    private boolean isSpecialDentalPlan(PlanType planType) {
        return "81597".equalsIgnoreCase(planType.getPlanIdentifier()) ||
                "81450".equalsIgnoreCase(planType.getPlanIdentifier());
    }

    /**
     * Worked cases: "2024" or "All Plan Years" gets the first link; "2025" with
     * AppUtil.isVspSsoEnabled() true gets the claims dialog with the sign-on button; "2023", or
     * any year while that flag is false, gets the last link.
     */
    private void handleAdvantagePlan(String planYear, String title, String message) {
        if ("2024".equalsIgnoreCase(planYear) || "All Plan Years".equalsIgnoreCase(planYear)) {
            showDialogWithLink(title, message, "https://www.vsp.com/advantageretail");
        } else if (AppUtil.isVspSsoEnabled() && !"2023".equalsIgnoreCase(planYear) && !"All Plan Years".equalsIgnoreCase(planYear)) {
            showClaimsDialog();
        } else {
            showDialogWithLink(title, message, "https://www.vsp.com/advantageonly");
        }
    }

    private void selectCurrentYear() {
        Calendar c = Calendar.getInstance();
        // The year is compared as text, for example "2025", and getPosition searches planDates for
        // that string.
        String currentYear = String.valueOf(c.get(Calendar.YEAR));
        if (!AppUtil.isNullOrBlank(currentYear)) {
            mPlanYearSpinner.setSelection(mPlanYearAdapter.getPosition(currentYear));
        }
        // The adapter is backed by planDates, which onPlansLoaded has just filled, so it is told
        // to redraw.
        mPlanYearAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the provider type from the session store, not from mProviderType.
        AnalyticsTracker.getInstance().trackFindDoctorScreen(requireActivity(), "Find a Doctor: Search",
                "Find a Doctor", "Find a Doctor", "Find a Doctor: Search",
                AppController.getInstance().getSessionStore().getValue("PROVIDER_TYPE"));
    }

    /**
     * Called by the presenter after merging. Keys are copied in TreeMap order, so numeric years
     * come first in ascending order and "All Plan Years" last, as in ["2024", "2025", "All Plan
     * Years"]. Selecting a year fires onItemSelected, which fills that year's plan types.
     */
    @Override
    public void onPlansLoaded(TreeMap<String, List<PlanType>> result) {
        // Collect the available plan years
        mPlansByYear = result;
        if (mPlansByYear != null && mPlansByYear.size() > 0) {
            for (String key : mPlansByYear.keySet()) {
                planDates.add(key);
            }
            // PLAN_YEAR holds the year spinner position saved by onClick; it is restored once and
            // then removed, otherwise the current calendar year is chosen.
            int planYearToRestore = AppUtil.isNullOrEmpty(AppController.getInstance().getSessionStore().getValue("PLAN_YEAR")) ? -1 : Integer.parseInt(AppController.getInstance().getSessionStore().getValue("PLAN_YEAR"));
            if (planYearToRestore > -1) {
                mPlanYearSpinner.setSelection(Integer.parseInt(AppController.getInstance().getSessionStore().getValue("PLAN_YEAR")));
                AppController.getInstance().getSessionStore().removeValue("PLAN_YEAR");
                mPlanYearAdapter.notifyDataSetChanged();
            } else {
                selectCurrentYear();
            }
        }
    }

    @Override
    public void showContent() {
        // Also dismisses the current dialog, which is how the loading dialogs shown before the
        // plan and eligibility requests get closed.
        mViewAnimator.setVisibility(View.VISIBLE);
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    @Override
    public void showError(String message) {
        showContent();
        // Switches to the animator's second child and puts the message, parsed as HTML, into
        // tv_error.
        mViewAnimator.setDisplayedChild(1);
        mErrorText.setText(AppUtil.fromHtml(message));
    }

    /**
     * Draws plan names in the spinner and its dropdown, coloring the row whose identifier matches
     * selectedPlanId differently from the rest.
     */
    private static class PlanTypeAdapter extends ArrayAdapter<PlanType> {

        private final LayoutInflater inflater;
        private final int layoutResId;
        private final List<PlanType> planTypeList;
        private String selectedPlanId;

        public PlanTypeAdapter(Context context, int textViewResourceId,
                               List<PlanType> objects) {
            super(context, textViewResourceId, 0, objects);
            inflater = LayoutInflater.from(context);
            layoutResId = textViewResourceId;
            // Holds the same list the fragment fills, so changes made there show up after
            // notifyDataSetChanged.
            planTypeList = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getPlanView(position, parent);
        }

        private View getPlanView(int position, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is ignored.
            View view = inflater.inflate(layoutResId, parent, false);
            PlanType planType = planTypeList.get(position);

            TextView textView = view.findViewById(R.id.text_view_item);
            textView.setText(planType.getPlanName());
            // Rows are light purple unless their identifier equals the selected one ignoring case,
            // in which case they are dark gray; before any selection every row is light purple.
            if (AppUtil.isNullOrEmpty(selectedPlanId) || !selectedPlanId.equalsIgnoreCase(planType.getPlanIdentifier())) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_light_purple));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_darkgray));
            }
            return view;
        }

        // Set the selected plan ID and refresh the adapter
        void setSelectedPlanId(String selectedPlanId) {
            this.selectedPlanId = selectedPlanId;
            notifyDataSetChanged(); // Notify adapter to refresh views
        }

        @Override
        public View getDropDownView(final int position, View convertView, ViewGroup parent) {
            return getPlanView(position, parent);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracer.onClickEnter(view);
        try {
            if (view.getId() == R.id.btn_continue) {
                AnalyticsTracker.getInstance().trackExternalLink(requireActivity(), "Find a Doctor", "Find Your Plan", "Continue with this plan");
                PlanType selectedPlan = (PlanType) mPlanTypeSpinner.getSelectedItem();
                // getSelectedItem is null when the type list is empty, so the click does nothing
                // then.
                if (selectedPlan == null) return;
                // Positions are saved as strings under P and PLAN_YEAR so initViews and
                // onPlansLoaded can restore both spinners when this screen is shown again.
                AppController.getInstance().getSessionStore().putValue("P", mPlanTypeSpinner.getSelectedItemPosition() + "");
                AppController.getInstance().getSessionStore().putValue("PLAN_YEAR", mPlanYearSpinner.getSelectedItemPosition() + "");

                final String dialogTitle = getString(R.string.medical_claims_dialog_header_two);

                // Vision and dentist searches may link out; every other provider type goes
                // straight to results.
                if ("Vision".equalsIgnoreCase(mProviderType)) {
                    handleVisionPlan(selectedPlan, dialogTitle);
                } else if ("Dentist".equalsIgnoreCase(mProviderType)) {
                    handleDentistPlan(selectedPlan, dialogTitle);
                } else {
                    showResults();
                }
            }
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void showClaimsDialog() {
        String dialogTitle = getString(R.string.medical_claims_dialog_header_two);
        String dialogMessage = getString(R.string.dialog_message_vision_providers);
        // The first listener only dismisses; the second starts the sign-on flow through
        // openVspSsoClick.
        DialogManager.getInstance().showSimpleConfirmDialog(requireActivity(), dialogTitle, dialogMessage,
                view -> FindYourPlanFragment.dismissClaimsDialog(view),
                view -> FindYourPlanFragment.openVspSsoClick(FindYourPlanFragment.this, view));
    }

    private static void dismissDialog(View view) {
        // Traced wrapper around dismissDialogOnly, with exit in finally.
        ClickTracer.onClickEnter(view);
        try {
            dismissDialogOnly(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void openExternalLinkClick(FindYourPlanFragment fragment, String url, View view) {
        // Traced wrapper that calls openExternalLinkAction on the given fragment with the captured
        // URL.
        ClickTracer.onClickEnter(view);
        try {
            fragment.openExternalLinkAction(url, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void showDialogWithLink(String title, String message, String link) {
        // The first listener only dismisses; the second dismisses and opens the link.
        DialogManager.getInstance().showSimpleConfirmDialog(requireActivity(), title, message,
                (view) -> dismissDialog(view), (view) -> openExternalLinkClick(FindYourPlanFragment.this, link, view));
    }

    public void showLoadingDialog() {
        // Shown before the plan or eligibility requests and closed by showContent.
        DialogManager.getInstance().showLoadingProviders(getActivity(), getString(R.string.search_doctors_loading_message_first));
    }

    /**
     * When the year changes, the plan type list is rebuilt from mPlansByYear, and the type is
     * set to a pending restored position if one fits, else reset to position 0, the "0000"
     * placeholder added by the presenter. That position has to be
     * the placeholder so Continue stays disabled until a real plan is chosen.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ClickTracer.onItemSelectedEnter(view, position);
        try {
            if (adapterView.getId() == R.id.spinner_plan_name) {
                planTypes.clear();
                // planDates and the year spinner share positions, so this index gives the key into
                // mPlansByYear; position 1 of ["2024", "2025", "All Plan Years"] is "2025".
                String year = planDates.get(position);  // selected plan year string
                List<PlanType> typesForYear = mPlansByYear.get(year);  // plans for the newly selected year
                if (typesForYear != null) {
                    planTypes.addAll(typesForYear);
                }
                // The type adapter must learn that the list changed before a position is selected
                // in it.
                mPlanTypeAdapter.notifyDataSetChanged();
                // For example, a saved position of 3 is applied only if the year has at least 4
                // entries; otherwise the placeholder at 0 is chosen.
                if (mPlanTypeToRestore > -1 && mPlanTypeToRestore < planTypes.size()) {
                    mPlanTypeSpinner.setSelection(mPlanTypeToRestore);
                } else {
                    mPlanTypeSpinner.setSelection(0); // Reset the plan type to select choice.
                }
                // Cleared after the first year selection, so every later year change resets to the
                // placeholder.
                mPlanTypeToRestore = -1;
            } else if (adapterView.getId() == R.id.spinner_plan_type) {
                PlanType selectedPlan = planTypes.get(position);
                // The "0000" placeholder from the presenter keeps Continue disabled and dimmed to
                // half opacity.
                if ("0000".equalsIgnoreCase(selectedPlan.getPlanIdentifier())) {
                    mContinueButton.setEnabled(false);
                    mContinueButton.setAlpha(0.5f);
                } else {
                    mContinueButton.setEnabled(true);
                    mContinueButton.setAlpha(1.0f);
                }
                // Recolors the rows so the chosen plan stands out in the dropdown.
                mPlanTypeAdapter.setSelectedPlanId(selectedPlan.getPlanIdentifier());
            }
        } finally {
            ClickTracer.onItemSelectedExit();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // The helper is created in onCreateView, so this expects the view to have been made.
        mLocationHelper.onPermissionsResult(permissions, grantResults);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            // Stored as strings with the cached putter, which hasLocationCoordinates reads back
            // with getCachedValue.
            AppController.getInstance().getSessionStore().putCachedValue("LOCATION_LATITUDE", location.getLatitude() + "");
            AppController.getInstance().getSessionStore().putCachedValue("LOCATION_LONGITUDE", location.getLongitude() + "");

            LoggerProvider.LOGGER.debugTagged(TAG, "Latitude:" + location.getLatitude() + ", Longitude:" + location.getLongitude());
            String currentLoc = AppUtil.getAddress(location.getLatitude(), location.getLongitude());
            // Starts a reverse geocode of the same point; its result is not read here.
            GeocodingClient.getInstance().reverseGeocode("" + location.getLatitude(), "" + location.getLongitude(), false);
            if (!AppUtil.isNullOrBlank(currentLoc)) {
                AppController.getInstance().getSessionStore().putCachedValue("CURRENT_LOC_ADDRESS", currentLoc);
            }
        }
        // Runs even when location is null, turning the saved home address into the home
        // coordinates that hasLocationCoordinates checks.
        String homeAddress = AppController.getInstance().getSessionStore().getValue("HOME_ADDRESS");
        // Update home location fields for the home location filter, if available
        if (!AppUtil.isNullOrBlank(homeAddress)) {
            LoggerProvider.LOGGER.debugTagged(TAG, "HomeAddress::" + homeAddress);
            LatLng LatLong = AppUtil.geocodeAddress(AppController.getInstance().getAppContext(), homeAddress);
            // If the address cannot be geocoded, the previous home coordinates stay as they were.
            if (LatLong != null) {
                AppController.getInstance().getSessionStore().putValue("HOME_LOCATION_LATITUDE", LatLong.latitude + "");
                AppController.getInstance().getSessionStore().putValue("HOME_LOCATION_LONGITUDE", LatLong.longitude + "");
                LoggerProvider.LOGGER.debugObjects(TAG, "LatLong::" + LatLong.latitude, " " + LatLong.longitude);
            } else {
                LoggerProvider.LOGGER.debugTagged(TAG, "LatLng null ");
            }
        }
    }

    @Override
    public void onFailure() {
        // Falls back to the normal plan request and sets DBP to "N", which
        // initProviderFromArguments reads to skip the eligibility call next time.
        mProviderSearchPresenter.requestPlans(mProviderType);
        LoggerProvider.LOGGER.errorTagged(TAG, "DBP services failed");
        AppController.getInstance().getSessionStore().putValue("DBP", "N");
    }

    @Override
    public void onSuccess() {
        // Success alone is not enough: the service must also have stored a plan under PLAN_TYPE,
        // otherwise the failure path runs.
        PlanType planType = (PlanType) AppController.getInstance().getDataStore().getObject("PLAN_TYPE");
        if (planType != null) {
            showContent();      // Dismiss Loading Dialog
            // "Y" is not "N", so later visits still take the eligibility path and find the stored
            // plan.
            AppController.getInstance().getSessionStore().putValue("DBP", "Y");
            showResultsForPlan(planType);
            LoggerProvider.LOGGER.debugTagged(TAG, "DBP services successfully completed");
        } else {
            onFailure();
        }
    }
}
