/*
 * Implements the provider search screen as the display half of a presenter pair. onCreateView
 * inflates the layout, builds ProviderSearchPresenter around this fragment and starts it, and the
 * presenter then drives the screen through the ProviderSearchDisplay methods. Row and button
 * clicks go back into the presenter or push other fragments. Dialogs go through the DialogManager
 * singleton, and most dialog button handlers dismiss its current dialog before acting. Every click
 * lambda is wrapped in traceClick, so ClickTracer always gets a matching enter and exit around the
 * handler.
 */
package app.provider.search;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.ProfileStore;

import app.analytics.AnalyticsTracker;
import app.binding.FindDoctorBinding;
import app.binding.SelectionHintBinding;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.finddoctor.LocationOptionsAdapter;
import app.location.AddressSearchFragment;
import app.logging.LoggerProvider;
import app.plans.select.PlanSearchFragment;
import app.providersearch.ProviderResultsFragment;
import app.request.ToolbarFragment;
import app.wallet.model.PaymentResult;
import tracing.ClickTracer;
import typeahead.TypeaheadSearchFragment;
import valralio.ValraLioFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen view for the provider search; the presenter decides what to show and calls back through
 * ProviderSearchDisplay, while this class owns the views, dialogs and fragment navigation.
 */
public class ProviderSearchFragment extends ToolbarFragment implements ProviderSearchDisplay, LocationOptionsAdapter.OptionListener {

    /**
     * Assigned in onCreateView and used by every method that touches the layout, so no display
     * call may arrive before the view is created.
     */
    private FindDoctorBinding binding;
    /**
     * Created in onCreateView with this fragment as its display; the click handlers below forward
     * user actions to it.
     */
    SearchPresenter presenter;
    /**
     * Each row aliases a sub-binding of binding and toggles between an empty state
     * (noSelectionHint shown) and a selected state (selectionText and topHint shown,
     * noSelectionHint gone).
     */
    private SelectionHintBinding doctorSearchViews;
    private SelectionHintBinding locationSearchViews;
    private SelectionHintBinding planSearchViews;



    @Override
    public void openPrimarySearch() {
        // Presenter state is reset before the typeahead screen is pushed with an empty Bundle.
        presenter.reset();
        AppUtil.pushFragment(new TypeaheadSearchFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    @Override
    public void openPharmacySearch() {
        // The fixed pharmacy search URL goes to the leaving-app dialog helper instead of being
        // opened directly, with false and an empty string as the last two arguments.
        AppUtil.showLeavingMedicareDialog("https://www.caremark.com/pharmacySearchFast?newLogin=yes", requireActivity(), false, "");
    }

    @Override
    public void showSearchHints() {
        // Sets only the empty-state texts; visibility is not touched, so each row keeps whatever
        // visibility the layout or an earlier showSelected call gave it.
        doctorSearchViews.selectOrChange.setText(getString(R.string.select_fad));
        doctorSearchViews.noSelectionHint.setText(R.string.doctor_name_speciality_or_medical);

        locationSearchViews.selectOrChange.setText(getString(R.string.select_fad));
        locationSearchViews.noSelectionHint.setText(getString(R.string.location_hint));

        planSearchViews.selectOrChange.setText(getString(R.string.select_fad));
        planSearchViews.noSelectionHint.setText(getString(R.string.plan_header_text));
    }

    @Override
    public void showSelectedDoctor(String currentSearch) {
        // The label that noSelectionHint showed in the empty state becomes topHint here, and the
        // button text switches from select to change.
        doctorSearchViews.selectionText.setText(currentSearch);
        doctorSearchViews.topHint.setText(getString(R.string.doctor_name_speciality_or_medical));
        doctorSearchViews.selectionText.setVisibility(View.VISIBLE);
        doctorSearchViews.topHint.setVisibility(View.VISIBLE);
        doctorSearchViews.noSelectionHint.setVisibility(View.GONE);
        doctorSearchViews.selectOrChange.setText(getString(R.string.change_fad));
    }

    @Override
    public void bindClickListeners() {
        // Wiring as written: the search button calls presenter.searchDoctor, and each row runs the
        // handler named in its lambda. Each handler is wrapped in traceClick.
        binding.searchButton.setOnClickListener(v->traceClick(v, () -> onDoctorSearchClicked(v)));
        // The doctor row's handler calls presenter.searchLocation with the location row's current
        // text.
        doctorSearchViews.getRoot().setOnClickListener(v->traceClick(v, () -> onLocationSearchClicked(v)));
        // The location row pushes AddressSearchFragment and does not call the presenter.
        locationSearchViews.getRoot().setOnClickListener(v->traceClick(v, () -> onSearchFieldClicked(v)));
        // The plan row either shows the outside-California dialog or pushes PlanSearchFragment,
        // depending on ProfileStore.
        planSearchViews.getRoot().setOnClickListener(v->traceClick(v, () -> onChangeProviderClicked(v)));
    }

    @Override
    public void showLocationDialog() {
        // The dialog's button listener only dismisses the dialog, so no follow-up action runs.
        DialogManager.getInstance().showDialog(requireContext(),
                getString(R.string.enter_location),
                getString(R.string.results_based_on_address),
                false,
                (dialog1, which)-> onDialogDismissed(dialog1,which));
    }

    @Override
    public void openProviderList(String providerType) {
        Bundle bundle = new Bundle();
        // The receiving fragment reads the type from the PROVIDER_TYPE argument key.
        bundle.putString("PROVIDER_TYPE", providerType);
        AppUtil.addFragment(new ValraLioFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    @Override
    public void openSpecialtySearch() {
        // Clears the typeahead state and sets the shared filter value before building the results
        // screen. SearchFilters.clear() in onCreateView undoes the filter value when this screen
        // is recreated.
        ProfileStore.getInstance().clearTypeahead();
        SearchFilters.setValue("15");
        ProviderResultsFragment providerResultsFragment = new ProviderResultsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("UNIFIED", true);
        bundle.putString("PROVIDER_TYPE", "Doctor");
        // The provider type is stored twice: in the fragment arguments and in the session store,
        // the latter through getValues().put instead of putValue.
        AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", "Doctor");
        AppController.getInstance().getSessionStore().putValue("SELECTED_SPECIALTY_COUNT", "1");
        // Requires ProfileStore to hold a selected specialty; a null selection would throw a
        // NullPointerException on this call.
        AppController.getInstance().getSessionStore().putValue("SPECIALTY_NAME", ProfileStore.getInstance().getSelectedSpecialty().getSpecialtyDesc());
        AppController.getInstance().getSessionStore().putValue("SPECIALTY_ID", ProfileStore.getInstance().getSelectedSpecialty().getSpecialtyCode());
        AppUtil.pushFragment(providerResultsFragment,requireActivity().getSupportFragmentManager(), bundle);
    }

    @Override
    public void showLoadError() {
        // getString throws when the fragment is detached, so the method returns early rather than
        // touching views or resources.
        if(!isAdded() || getContext()==null)return;
        binding.scrollView.setVisibility(View.GONE);
        String serviceUnavailable = getString(R.string.service_unavailable);
        String pleaseTryAgain = getString(R.string.please_try_again_later);
        // %n inserts the platform line separator, giving two lines: the service-unavailable text,
        // then the try-again text.
        binding.homepageErrorText.setText(String.format("%s%n%s", serviceUnavailable, pleaseTryAgain));
        binding.homepageErrorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The superclass refresh runs first, then the shared profile state is refreshed.
        ProfileStore.getInstance().refreshState();
    }

    @Override
    public void openPhone(String s) {
        // The argument goes to openUrlInTab unchanged; unlike the downtime dialer path, no tel:
        // prefix is added here.
        AppUtil.openUrlInTab(requireActivity(), s);
    }

    @Override
    public void showOutsideCaDialog() {
        // The first handler only dismisses; the second dismisses and opens the national search URL
        // in a tab.
        DialogManager.getInstance()
                .showSimpleConfirmDialog(requireContext(),
                        getString(R.string.outside_of_ca),
                        getString(R.string.search_for_national_providers),
                        v-> traceClick(v, () -> onDownTimeDismissClicked(v)),
                        v-> traceClick(v, () -> onProviderLinkClicked(v)));
    }

    @Override
    public void showLoading() {
        // Shown through DialogManager, so hideLoading can close it with dismissCurrentDialog
        // without keeping a handle.
        DialogManager.getInstance()
                .showLoadingProviders(getContext(),
                        getString(R.string.search_doctors_loading_message_first));
    }

    @Override
    public void openPcpChange() {
        // Opens a single sign-on link built from a fixed query fragment, with a fixed label as the
        // last argument.
        ExternalLinkOpener.getInstance().openSsoLinkWithContext(getActivity(),
                getContext(),
                "fad&searchType=2&targetLandingPage=search",
                "My Health Team: Change PCP");
    }

    @Override
    public void showErrorDialog(PaymentResult paymentResult) {
        // When the fragment is detached or the result is null, nothing is shown and no error is
        // raised.
        if(getActivity()!=null && paymentResult!=null) {
            Dialog dialog = FadSearchUtils.getInstance().createBeaconDialog(getActivity(), paymentResult);
            dialog.show();
        }
    }

    @Override
    public void showSelectedLocation(String selectedLocation) {
        // Same selected-state pattern as the doctor row, with the location label as topHint.
        locationSearchViews.selectionText.setText(selectedLocation);
        locationSearchViews.topHint.setText(getString(R.string.location_hint));
        locationSearchViews.selectionText.setVisibility(View.VISIBLE);
        locationSearchViews.topHint.setVisibility(View.VISIBLE);
        locationSearchViews.noSelectionHint.setVisibility(View.GONE);
        locationSearchViews.selectOrChange.setText(getString(R.string.change_fad));
    }

    @Override
    public void showInfoDialog(PaymentResult result) {
        if(getActivity()!=null && result!=null) {
            // Same guard as showErrorDialog; the dialog body is built from the result by
            // FadSearchUtils.
            Dialog dialog = FadSearchUtils.getInstance().createMentalHealthDialog(getActivity(), result);
            dialog.show();
        }
    }

    @Override
    public void showClaimsDialog() {
        // The first button dismisses; the second dismisses, shows a loading overlay and starts an
        // SSO request.
        DialogManager.getInstance().showSimpleConfirmDialog(getActivity(),
                getString(R.string.medical_claims_dialog_header_two),
                getString(R.string.vsp_information_body),
                v -> traceClick(v, () -> onDismissClicked(v)),
                v->traceClick(v, () -> onVspSsoLinkClicked(v)));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: binding must exist before the row aliases are taken, and the aliases
        // must exist before presenter.start(), so any display call the presenter makes during
        // start finds its views.
        binding = FindDoctorBinding.inflate(inflater, container, false);
        showToolbar(getString(R.string.find_a_doctor), true, false, false, false);
        presenter = new ProviderSearchPresenter(this, requireContext());
        this.doctorSearchViews = binding.specialtyItem;
        this.locationSearchViews = binding.locationItem;
        this.planSearchViews = binding.planItem;
        // Filters are cleared each time the view is created and before the presenter starts, so a
        // returning user begins with empty filters.
        SearchFilters.clear();
        presenter.start();


        return binding.getRoot();
    }

    @Override
    public void showAlert(String title, String message) {
        // The load event is logged before the dialog is shown; the title argument is not used.
        AnalyticsTracker.getInstance().trackScreenEvent("Alert","Alert: Load",
                "Are you sure you want to view providers that accept AllPlans?",
                "Find a Doctor: Choose Provider Type");
        // The only button handler logs the cancel event through trackAnalytics and then dismisses
        // DialogManager's current dialog.
        DialogManager.getInstance().showClaimsUploadCancelDialog(getActivity(),
                message,
                v-> traceClick(v, () -> onDontAllowAlertClicked(v)));
    }

    @Override
    public void openUrgentCare(ProviderSearchRequest request) {
        ProviderResultsFragment providerResultsFragment = new ProviderResultsFragment();
        Bundle bundle = new Bundle();
        // The request travels as a Parcelable together with the fixed UrgentCare provider type.
        bundle.putParcelable("PROVIDER_SEARCH_REQUEST", request);
        bundle.putString("PROVIDER_TYPE", "UrgentCare");
        AppUtil.pushFragment(providerResultsFragment,requireActivity().getSupportFragmentManager(), bundle);

    }

    @Override
    public void showDownTime() {
        // The whole scrollable content is hidden first; both dialog buttons then leave the screen
        // through onBackPressed.
        binding.scrollView.setVisibility(View.GONE);
        LoggerProvider.logger.log(TAG, "FAD DownTime");
         DialogManager.getInstance().showLinkifyDialog(getContext(),
                getString(R.string.MAINTENANCE_SCREEN_TITLE),
                getString(R.string.FAD_DOWN_MAINTENANCE),
                (dialog, id) -> onDownTimeCancel(dialog, id),
                (dialog, id) -> onDownTimeCallClicked(dialog, id));

    }

    @Override
    public void showLoadDialog(String title, String message, String url) {
        // Logs the same load event as showAlert and showProviderSpecialties before the dialog
        // appears.
        AnalyticsTracker.getInstance().trackScreenEvent("Alert","Alert: Load",
                "Are you sure you want to view providers that accept AllPlans?",
                "Find a Doctor: Choose Provider Type");

        // The negative handler logs a cancel event; the positive handler opens url only when it is
        // not null or blank.
        DialogManager.getInstance().showSimpleConfirmDialog(getActivity(),
                title,
                message,
                (v) -> traceClick(v, () -> onCancelDialogClicked(v)),
                v->traceClick(v, () -> onExternalLinkClicked(url, v)));
    }

    @Override
    public void showSearchingDialog() {
        // As with the location dialog, the button only dismisses the dialog.
        DialogManager.getInstance().showDialog(requireContext(),
                getString(R.string.searching_for),
                getString(R.string.enter_specialty_doc_name_medical_group),
                false,
                (dialog1, which)-> onSearchDialogDismissed(dialog1,which));
    }

    @Override
    public void openExternalUrl(String url, String title, String subtitle) {
        // The arguments go to the helper in this order: title, subtitle, url, then an empty
        // string.
        AppUtil.showTwoButtonDialog(requireActivity(),
                title,
                subtitle,
                url,
                "");
    }

    @Override
    public void showVisionDialog() {
        // The first button dismisses; the second dismisses, shows an overlay and starts the
        // find-a-doctor SSO request with that overlay.
        DialogManager.getInstance().showSimpleConfirmDialog(requireContext(),
                getString(R.string.medical_claims_dialog_header_two),
                getString(R.string.dialog_message_vision_outside_california),
                (v) -> traceClick(v, () -> onMaintenanceDismissClicked(v)),
                (v) -> traceClick(v, () -> onClaimsLinkClicked(v)));
    }

    @Override
    public void showDetails(PaymentResult paymentResult) {
        // A chosen result is not handled here; it is forwarded to the presenter.
        presenter.selectProvider(paymentResult);
    }

    @Override
    public void hideLoading() {
        // Closes DialogManager's current dialog, not a handle kept from showLoading, so whichever
        // dialog is current at that moment is the one dismissed.
        DialogManager.getInstance().dismissCurrentDialog();
    }

    @Override
    public void showSelectedPlan(String details) {
        // Same end state as the other rows, though topHint is made visible before its text is set.
        planSearchViews.selectionText.setText(details);
        planSearchViews.selectionText.setVisibility(View.VISIBLE);
        planSearchViews.topHint.setVisibility(View.VISIBLE);
        planSearchViews.topHint.setText(getString(R.string.plan_header_text));
        planSearchViews.noSelectionHint.setVisibility(View.GONE);
        planSearchViews.selectOrChange.setText(getString(R.string.change_fad));
    }

    @Override
    public void showProviderResults(List results) {
        // Returns early when detached, so late results after leaving the screen are dropped.
        if(!isAdded() || getContext()==null)return;
        // A new adapter is built on every call and replaces the previous one; this fragment is its
        // option listener.
        LocationOptionsAdapter adapter = new LocationOptionsAdapter(this);
        binding.searchOptionsList.setAdapter(adapter);
        adapter.setOptions(results);
    }

    @Override
    public void showProviderSpecialties(String title,String subtitle, String url,List<String> message, List<String>links) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert","Alert: Load",
                "Are you sure you want to view providers that accept AllPlans?",
                "Find a Doctor: Choose Provider Type");

        // Each string in links becomes one clickable span, passed along with the message lines;
        // the positive button opens url after a blank check.
        DialogManager.getInstance().spannableDialog(
                getActivity(),
                title,
                subtitle,
                message,
                (v) -> traceClick(v, () -> onDismissAlertClicked(v)),
                v -> traceClick(v, () -> onExternalLinkTapped(url,v)),
                buildLinkSpans(links));
    }

    /**
     * Builds one ClickableSpan per link, in list order. An empty list gives an empty array, and a
     * null list throws when the loop starts.
     */
    private ClickableSpan[] buildLinkSpans(List<String> links) {
        // Looked up once per call and captured by every span built in the loop.
        AccessibilityManager accessibilityManager = (AccessibilityManager) requireActivity()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<ClickableSpan> spans = new ArrayList<>();
        for(String link : links) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The dialog is dismissed before anything else, so it closes even when the
                    // link is blank.
                    DialogManager.getInstance().getCurrentDialog().dismiss();
                    AnalyticsTracker.getInstance().trackScreenEvent("externalLinks",
                            "External Link Clicks",
                            "External Links",
                            "Find a Doctor: Choose Provider Type");
                    // The tapped widget is disabled only while an accessibility service is
                    // enabled.
                    if(accessibilityManager!= null && accessibilityManager.isEnabled()) {
                        widget.setEnabled(false);
                    }
                    // A null or blank link still dismisses the dialog and logs the event, but
                    // opens nothing.
                    if(!AppUtil.isNullOrBlank(link)) {
                        AppUtil.openUrlInTab(getActivity(), link);
                    }
                }
            };
            spans.add(clickableSpan);
        }
        // Passing a zero-length array lets toArray allocate an array of the right size.
        return spans.toArray(new ClickableSpan[0]);
    }

    @Override
    public void openProviderDetails(PaymentResult paymentResult) {
        // Hands the result and the activity to FadSearchUtils, which starts the provider-type
        // search.
        FadSearchUtils.getInstance().applyProviderTypeSearch(paymentResult, requireActivity());
    }

    @Override
    public void hideSearchViews() {
        // Hides the header, the three rows and the search button; the scroll view and the options
        // list stay as they are.
        binding.homepageHeaderText.setVisibility(View.GONE);
        locationSearchViews.getRoot().setVisibility(View.GONE);
        planSearchViews.getRoot().setVisibility(View.GONE);
        doctorSearchViews.getRoot().setVisibility(View.GONE);
        binding.searchButton.setVisibility(View.GONE);
    }

    // Runs a click handler between the click tracer's enter and exit calls.
    private static void traceClick(View view, Runnable action) {
        // The finally block makes sure onClickExit runs even if the action throws; the exception
        // still propagates to the caller.
        ClickTracer.onClickEnter(view);
        try {
            action.run();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onDismissClicked(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void onDontAllowAlertClicked(View view) {
        // The cancel event is logged before the dialog is dismissed.
        trackAnalytics();
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onVspSsoLinkClicked(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        // The overlay is shown right after the confirm dialog closes and is passed to the SSO
        // request along with both URLs.
        Dialog dialog = DialogManager.getInstance().showLoadingOverlay(getContext());
        AnalyticsTracker.getInstance().trackScreenEvent("External Links", "Claims", "VSP SSO Link", "Find a Doctor: Choose Provider Type");
        ExternalLinkOpener.getInstance().requestVspSso(getActivity(), ApiUrls.getVspPingUrl(), ApiUrls.getVspPingfedUrl(), dialog);
    }

    private void onChangeProviderClicked(View view) {
        // When the profile is outside California, the plan screen is not opened and the
        // outside-California dialog is shown instead.
        if(ProfileStore.getInstance().isOutsideCalifornia()) {
            showOutsideCaDialog();
        } else {
            AppUtil.pushFragment(new PlanSearchFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
        }
    }

    private void onDoctorSearchClicked(View view) {
        // Passes the location row's text, not the doctor row's, to searchDoctor.
        presenter.searchDoctor(locationSearchViews.selectionText.getText().toString());
    }

    private void onLocationSearchClicked(View view) {
        // Uses the same location text as onDoctorSearchClicked but calls searchLocation.
        presenter.searchLocation(locationSearchViews.selectionText.getText().toString());
    }

    private void onSearchFieldClicked(View view) {
        AppUtil.pushFragment(new AddressSearchFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void onProviderLinkClicked(View view) {
        // Dismisses before opening, so the tab opens over the screen without the dialog.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AppUtil.openUrlInTab(requireActivity(), FadSearchUtils.getInstance().getNationalSearchUrl());
    }

    private void onClaimsLinkClicked(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        // Uses requireContext here, so a detached fragment throws instead of passing null to
        // showLoadingOverlay.
        Dialog dialog = DialogManager.getInstance().showLoadingOverlay(requireContext());
        ExternalLinkOpener.getInstance().requestFindDoctorSso(requireActivity(), ApiUrls.getMiriVexPingUrl(), dialog);
    }

    private static void onDialogDismissed(DialogInterface dialog, int id) {
        // Dismisses through the DialogInterface passed in, not through DialogManager.
        dialog.dismiss();
    }

    private static void onCancelDialogClicked(View view) {
        // Same log-then-dismiss order as onDontAllowAlertClicked.
        trackAnalytics();
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onExternalLinkClicked(String url, View view) {
        // The dialog is dismissed and the event logged even when url turns out to be blank.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("externalLinks",
                "External Link Clicks",
                "External Links",
                "Find a Doctor: Choose Provider Type");
        if(!AppUtil.isNullOrBlank(url)) {
            AppUtil.openUrlInTab(getActivity(), url);
        }
    }

    private static void onSearchDialogDismissed(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void onDismissAlertClicked(View view) {
        trackAnalytics();
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void onExternalLinkTapped(String url,View view) {
        // Same steps as onExternalLinkClicked: dismiss, log, then open only a non-blank url.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("externalLinks",
                "External Link Clicks",
                "External Links",
                "Find a Doctor: Choose Provider Type");
        if(!AppUtil.isNullOrBlank(url)) {
            AppUtil.openUrlInTab(getActivity(), url);
        }
    }

    private void onDownTimeCancel(DialogInterface dialog, int id) {
        // Dismisses the dialog, then leaves the screen, since the content was hidden when the
        // downtime dialog appeared.
        dialog.dismiss();
        requireActivity().onBackPressed();
    }

    private void onDownTimeCallClicked(DialogInterface dialog, int id) {
        // ACTION_DIAL opens the dialer with the contact number filled in and does not place the
        // call.
        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + getString(R.string.contact_us_phone)));
        requireActivity().startActivity(i);
        // The dialog is dismissed and the screen left only after the dialer activity has been
        // started.
        dialog.dismiss();
        requireActivity().onBackPressed();
    }

    private static void onDownTimeDismissClicked(View view) {
        // Same as onDismissClicked: closes DialogManager's current dialog.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private static void onMaintenanceDismissClicked(View view) {
        // Closes the vision dialog through DialogManager's current dialog.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    /**
     * The shared cancel or don't-allow event, logged by the three dismiss handlers before they
     * close their dialogs.
     */
    private static void trackAnalytics() {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert",
                "Alert: Don’t Allow, Cancel, Etc.",
                 "Are you sure you want to view providers that accept AllPlans?",
                "Find a Doctor: Choose Provider Type");
    }
}
