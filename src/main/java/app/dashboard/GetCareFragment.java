/*
 * Builds the Get Care screen: onCreateView inflates the layout, binds eight card layouts, sets
 * each card's visibility from MemberFeatureFlags, wires taps and logs a display event for each
 * visible card. Every tap goes through a static wrapper that brackets the handler with
 * ClickTracer; the handler records an analytics event and then pushes or adds a fragment, launches
 * a module, opens an SSO link or web tab, or shows an external-link dialog. Urgent care either
 * searches at once or first waits on a FAD lookup behind a loader with this fragment as callback;
 * startUrgentCareSearch resets shared SearchFilters and session values and opens one of three
 * screens.
 */
package app.dashboard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ProviderSearchRequest;
import com.zalderen.bsca.cem.data.model.response.fadintegration.FADProviderSearchParameter;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.ModuleNavigator;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.ProfileStore;
import com.soltefen.mobile.GlassboxDisplayable;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.velroza.VelroZaFragment;
import app.sytarix.SytaRixFragment;
import app.fad.FadIntegrationFragment;
import app.config2.MemberFeatureFlags;
import app.legal.LegalInfoFragment;
import app.provider.search.ProviderSearchFragment;
import app.providersearch.ProviderResultsFragment;
import app.request.ToolbarFragment;
import app.wallet.model.ProviderSearchCallback;

import tracing.ClickTracer;

import java.util.HashMap;
import java.util.Map;

import valralio.ValraLioFragment;

public class GetCareFragment extends ToolbarFragment implements GlassboxDisplayable, ProviderSearchCallback {
	/**
	 * The eight layouts are assigned in bindViews and read by setupCards, setClickListeners and
	 * trackVisibleLinks, so binding must come first.
	 */
	private ConstraintLayout gardafenLayout;
	private ConstraintLayout virtualDoctorLayout;
	private ConstraintLayout yourPlanLayout;
	private ConstraintLayout sytaRixLayout;
	private ConstraintLayout nurseHelpLayout;
	private ConstraintLayout urgentCareLayout;
	private ConstraintLayout findDoctorLayout;
	private ConstraintLayout pharmacyLayout;
	private CustomFontTextView nurseHelpTitle;

	/**
	 * All three callback outcomes do the same thing: dismiss the loader shown in
	 * handleUrgentCareTap and continue into startUrgentCareSearch, so a failed or cancelled lookup
	 * still opens urgent care.
	 */
	@Override
	public void onSearchCancelled() {
		hideLoading();
		startUrgentCareSearch();
	}

	@Override
	public void onProvidersFound(final FADProviderSearchParameter[] responseBody) {
		hideLoading();
		startUrgentCareSearch();
	}

	@Override
	public void onSearchError(final String message) {
		hideLoading();
		startUrgentCareSearch();
	}

	private void unregisterEventListener() {
		// Passes this fragment to FadIntegrationFragment.search as the ProviderSearchCallback; the
		// loader stays up until one of the three callbacks runs.
		FadIntegrationFragment.getInstance().search(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container, since the fragment's returned view is added
		// by the fragment manager.
		final View v = inflater.inflate(R.layout.fragment_get_care, container, false);
		this.showToolbar(this.getString(R.string.new_dashboard_get_care_title), true, false, false, false);
		// Order matters: bindViews fills the fields that the next three steps dereference.
		bindViews(v);
		setupCards(v);
		setClickListeners();
		trackVisibleLinks();
		return v;
	}

	private void bindViews(View v) {
		this.gardafenLayout = v.findViewById(R.id.get_care_gardafen_layout);
		this.virtualDoctorLayout = v.findViewById(R.id.get_care_virtual_doctor_layout);
		this.yourPlanLayout = v.findViewById(R.id.get_care_your_plan_layout);
		this.sytaRixLayout = v.findViewById(R.id.get_care_doctor_advice_layout);
		this.nurseHelpLayout = v.findViewById(R.id.get_care_nurse_help_layout);
		this.nurseHelpTitle = v.findViewById(R.id.get_care_nurse_help_title);
		this.urgentCareLayout = v.findViewById(R.id.get_care_urgent_care_layout);
		this.findDoctorLayout = v.findViewById(R.id.get_care_fad_layout);
		this.pharmacyLayout = v.findViewById(R.id.get_care_pharmacy_layout);
	}

	private void setupCards(View v) {
		// Each card's visibility comes from one feature flag; only the virtual doctor, your plan
		// and doctor advice cards pass true with a label, the rest pass false and an empty string.
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isBillingFlag(), this.gardafenLayout, false, "");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isNoValraLio(), this.virtualDoctorLayout, true, "Virtual Doctor Card Tapped");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isNoValraLioA(), this.yourPlanLayout, true, "Your Plan Card Tapped");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isNoValraLioB(), this.sytaRixLayout, true, "Doctor Advice Card Tapped");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isSaFlag(), this.nurseHelpLayout, false, "");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isFlagU0(), this.urgentCareLayout, false, "");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isMedicalFlag(), this.findDoctorLayout, false, "");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isRxFlag(), this.pharmacyLayout, false, "");
		// The two section views depend on combined flags: the first needs isBillingFlag, isSaFlag
		// and isFlagU0 all true, the second isMedicalFlag and isRxFlag.
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isBillingFlag() && MemberFeatureFlags.getInstance().isSaFlag() && MemberFeatureFlags.getInstance().isFlagU0(), v.findViewById(R.id.get_care_get_care_now), false, "");
		MemberFeatureFlags.getInstance().setEntryPointVisibility(this.requireActivity(), MemberFeatureFlags.getInstance().isMedicalFlag() && MemberFeatureFlags.getInstance().isRxFlag(), v.findViewById(R.id.get_care_find_doctors_services), false, "");
		// For this group the nurse card title uses the same advice-line string that openNurseHelp
		// uses as its screen title.
		if (AppUtil.isGroupE0001001()) {
			this.nurseHelpTitle.setText(R.string.dashboard_footer_nurse_advice_line);
		}
		TextView tv = v.findViewById(R.id.get_care_urgent_care_text);
		// The urgent care description depends on the member's isValraLio value.
		if (MemberInfo.getInstance().isValraLio()) {
			tv.setText(R.string.new_dashboard_get_care_urgent_care_virtual_blue_text);
		} else {
			tv.setText(R.string.new_dashboard_get_care_urgent_care_text);
		}
	}

	private void setClickListeners() {
		// Captured by each lambda; every listener passes " Link Tapped" as the action name its
		// handler sends to analytics, and routes through a static wrapper that brackets the call
		// with ClickTracer.
		GetCareFragment fragment = this;
		gardafenLayout.setOnClickListener(v -> GetCareFragment.invokeGardafenClick(fragment, " Link Tapped", v));
		virtualDoctorLayout.setOnClickListener(v -> GetCareFragment.invokeVirtualDoctorClick(fragment, " Link Tapped", v));
		yourPlanLayout.setOnClickListener(v -> GetCareFragment.invokeYourPlanClick(fragment, " Link Tapped", v));
		sytaRixLayout.setOnClickListener(v -> GetCareFragment.invokeSytaRixClick(fragment, " Link Tapped", v));
		nurseHelpLayout.setOnClickListener(v -> GetCareFragment.invokeNurseHelpClick(fragment, " Link Tapped", v));
		urgentCareLayout.setOnClickListener(v -> GetCareFragment.invokeUrgentCareClick(fragment, " Link Tapped", v));
		findDoctorLayout.setOnClickListener(v -> GetCareFragment.invokeFindDoctorClick(fragment, " Link Tapped", v));
		pharmacyLayout.setOnClickListener(v -> GetCareFragment.invokePharmacyClick(fragment, " Link Tapped", v));
	}

	private void trackVisibleLinks() {
		// The screen view is recorded once per view creation, before any per-link events.
		AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "Get Care Home", "myblueshield", "Home", "Get Care");
		// Each label matches the one the card's click handler reports, so the displayed and tapped
		// events for a card share a name.
		Map<View, String> linksMap = new HashMap<>();
		linksMap.put(gardafenLayout, "Gardafen");
		linksMap.put(nurseHelpLayout, "Nurse Help");
		linksMap.put(urgentCareLayout, "Urgent Care");
		linksMap.put(findDoctorLayout, "Find a Doctor");
		linksMap.put(pharmacyLayout, requireContext().getString(R.string.nav_find_a_pharmacy));
		linksMap.put(virtualDoctorLayout, requireContext().getString(R.string.virtual_doctors));
		linksMap.put(yourPlanLayout, requireContext().getString(R.string.new_dashboard_get_care_your_plan_title));
		linksMap.put(sytaRixLayout, "Doctor Advice");
		// HashMap iteration order is unspecified, so display events can come out in any order; a
		// card is logged only when MemberFeatureFlags.isVisible accepts its view, whose visibility
		// setupCards set just before.
		for (Map.Entry<View, String> entry : linksMap.entrySet()) {
			if (MemberFeatureFlags.getInstance().isVisible(entry.getKey())) {
				AnalyticsTracker.getInstance().trackScreenEvent("Get Care", " Link Displayed", entry.getValue(), "Get Care Home");
			}
		}
	}

	private void onGardafenClicked(String name, View v) {
		// Two events are sent, a navigation event and then the tapped event, before the module is
		// launched by name.
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", "Gardafen", "Navigation: Gardafen Entry Point", "Get Care Home");
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, "Gardafen", "Get Care Home");
		ModuleNavigator.getInstance().launchModule(this.requireActivity(), this.requireActivity(), "Gardafen", "Navigation");
	}

	private void onVirtualDoctorClicked(String name, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, this.requireContext().getString(R.string.virtual_doctors), "Get Care Home");
		// The virtual doctor card leads to onEditProfileClicked, which opens an SSO link only when
		// the network is available.
		onEditProfileClicked();
	}

	private void onYourPlanClicked(String name, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, this.requireContext().getString(R.string.new_dashboard_get_care_your_plan_title), "Get Care Home");
		openValraLioWelcome();
	}

	private void onSytaRixClicked(String name, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, "Doctor Advice", "Get Care Home");
		openSytaRix();
	}

	private void onNurseHelpClicked(String name, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, "Nurse Help", "Get Care Home");
		openNurseHelp();
	}

	private void onUrgentCareClicked(String name, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, "Urgent Care", "Get Care Home");
		handleUrgentCareTap();
	}

	private void onFindDoctorClicked(String name, View v) {
		// The profile store is reset before the event is sent and the provider search is pushed.
		ProfileStore.getInstance().reset();
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, "Find a Doctor", "Get Care Home");
		AppUtil.pushFragment(new ProviderSearchFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
	}

	private void onPharmacyClicked(String name, View v) {
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", name, this.requireContext().getString(R.string.nav_find_a_pharmacy), "Get Care Home");
		// For this group a two-button dialog carries one external pharmacy address; other members
		// get the leaving dialog with a different address and a false flag.
		if (AppUtil.isGroupE0001001()) {
			final String navigationTitle = this.getString(R.string.benefit_web_link_alert_title);
			final String navigationMessage = this.getString(R.string.medical_dialog_message);
			AppUtil.showTwoButtonDialog(this.getActivity(), navigationTitle, navigationMessage, "https://medi-calrx.dhcs.ca.gov/home/", "");
		} else {
			AppUtil.showLeavingMedicareDialog("https://www.caremark.com/pharmacySearchFast?newLogin=yes", requireActivity(), false, "");
		}
	}

	// region URGENT CARE
	private void openUrgentCareCenters() {
		// Added rather than pushed, with the screen title and UrgentCare provider type;
		// openValraLioUrgentCare builds the same bundle for another fragment.
		final VelroZaFragment fragment = new VelroZaFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("getCareTitle", AppController.getInstance().getString(R.string.new_dashboard_get_care_title));
		bundle.putString("PROVIDER_TYPE", "UrgentCare");
		AppUtil.addFragment(fragment, this.requireActivity().getSupportFragmentManager(), bundle);
	}

	private void startUrgentCareSearch() {
		// Logged on every run, including runs reached from a search callback rather than directly
		// from a tap.
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", "Urgent Care", "Urgent Care", "Get Care Home");

		final ProviderSearchRequest searchRequest = new ProviderSearchRequest();
		final Bundle bundle = new Bundle();

		// SearchFilters is shared static state: it is reset and then given the session's transient
		// location, first page and empty text, so nothing from an earlier search carries over;
		// populateFilterData runs only after these assignments.
		SearchFilters.reset();
		AppController.getInstance().getSessionStore().removeValue("SEARCH_FILTER_SRC");
		SearchFilters.latitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LATITUDE");
		SearchFilters.longitude = AppController.getInstance().getSessionStore().getTransientValue("LOCATION_LONGITUDE");
		SearchFilters.currentPage = 1;
		SearchFilters.searchText = "";
		searchRequest.populateFilterData();
		// Criteria are fetched again when the session's previous provider type is not UrgentCare
		// or the cached urgent care criteria are null; this uses the fully qualified
		// app.data.location.AnalyticsTracker, not the imported class.
		if (!"UrgentCare".equalsIgnoreCase((String) AppController.getInstance().getSessionStore().getValues().get("PROVIDER_TYPE")) || AppUtil.isNull(CacheManager.getInstance().getValue("providerSearchAdditionalCriteriaUrgentCare"))) {
			app.data.location.AnalyticsTracker.getInstance().fetchCriteria("UrgentCare");
		}

		// Written only after the check above, so that check sees the previous search's type;
		// moving it earlier would make the first condition always false and skip the fetch
		// whenever criteria are cached.
		AppController.getInstance().getSessionStore().getValues().put("PROVIDER_TYPE", "UrgentCare");
		AppController.getInstance().getSessionStore().putValue("SPECIALTY_NAME", "Urgent Care Centers");
		AppController.getInstance().getSessionStore().putValue("SPECIALTY_ID", "L3");
		// Destination chosen in order: VelroZa enabled opens the centers screen, else a member
		// with isValraLio opens the ValraLio fragment, else the results list; only the last branch
		// uses searchRequest and bundle.
		if (FadSearchUtils.getInstance().isVelroZaEnabled()) {
			openUrgentCareCenters();
		} else if (MemberInfo.getInstance().isValraLio()) {
			openValraLioUrgentCare();
		} else {
			final ProviderResultsFragment fragment = new ProviderResultsFragment();
			// The results screen receives the built request as a parcelable plus the provider type
			// and the getCareCTA origin.
			bundle.putParcelable("PROVIDER_SEARCH_REQUEST", searchRequest);
			bundle.putString("PROVIDER_TYPE", "UrgentCare");
			bundle.putString("FROM_SCREEN", "getCareCTA");
			AppUtil.addFragment(fragment, this.requireActivity().getSupportFragmentManager(), bundle);
		}
	}

	private void openValraLioUrgentCare() {
		final ValraLioFragment fragment = new ValraLioFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("getCareTitle", AppController.getInstance().getString(R.string.new_dashboard_get_care_title));
		bundle.putString("PROVIDER_TYPE", "UrgentCare");

		AppUtil.addFragment(fragment, this.requireActivity().getSupportFragmentManager(), bundle);
	}

	private void openSytaRix() {
		AppUtil.pushFragment(new SytaRixFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
	}

	private void openNurseHelp() {
		// This event is in addition to the one onNurseHelpClicked logs, so one tap produces two
		// events.
		AnalyticsTracker.getInstance().trackScreenEvent("Get Care", "NurseHelp 24/7", "NurseHelp 24/7", "Get Care Home");
		final int nurseHelp;
		// Same group check as setupCards, so the screen title matches the card title.
		if (AppUtil.isGroupE0001001()) {
			nurseHelp = R.string.dashboard_footer_nurse_advice_line;
		} else {
			nurseHelp = R.string.nurse_help;
		}
		final LegalInfoFragment fragment = new LegalInfoFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("aem_screen_title", this.getString(nurseHelp));
		bundle.putString("aem_screen_intent", "aem_service_nurse_help");
		AppUtil.pushFragment(fragment, this.requireActivity().getSupportFragmentManager(), bundle);
	}

	private void handleUrgentCareTap() {
		// Both branches end in startUrgentCareSearch: at once, or later from a search callback.
		if (FadSearchUtils.getInstance().hasNoFadResponse()) {
			// Show a loader and wait for the FAD response; the search starts from the callbacks.
			showLoading();
			unregisterEventListener();
		} else {
			// If fad response is received, skip cover UI & start urgent care search.
			startUrgentCareSearch();
		}
	}

	// endregion

	private void onEditProfileClicked() {
		// When offline, an error dialog is shown with noOpDialogClick as its click listener, so no
		// navigation happens.
		if (AppUtil.isNetworkAvailable()) {
			ExternalLinkOpener.getInstance().openSsoLinkWithContext(this.getActivity(), this.getContext(), "accolademobile", "Settings: My Profile: Edit Profile");
		} else {
			DialogManager.getInstance().showDialogWithOkAndCancel(this.getContext(), this.getString(R.string.internet_connection_error), this.getString(R.string.internet_connection_error_content), this::noOpDialogClick);
		}
	}

	/**
	 * ClickTracer.enter runs before the handler, and exit runs on normal return and on any
	 * throwable before it is rethrown, so each enter is paired with one exit. Rethrowing Throwable
	 * compiles without a throws clause because the handler declares no checked exceptions.
	 */
	private static void invokeGardafenClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onGardafenClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private static void invokeVirtualDoctorClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onVirtualDoctorClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private static void invokeYourPlanClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onYourPlanClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private static void invokeSytaRixClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onSytaRixClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private static void invokeNurseHelpClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onNurseHelpClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	/**
	 * exit runs when handleUrgentCareTap returns, which can be before the FAD callbacks fire and
	 * start the search.
	 */
	private static void invokeUrgentCareClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onUrgentCareClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private void showLoading() {
		// Shows the loader with the first doctor-search message; hideLoading removes it.
		DialogManager.getInstance().showLoadingProviders(getContext(), this.getString(R.string.search_doctors_loading_message_first));
	}

	private static void invokeFindDoctorClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onFindDoctorClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private static void invokePharmacyClick(GetCareFragment fragment, String name, View v) {
		ClickTracer.enter(v);
		try {
			fragment.onPharmacyClicked(name, v);
			ClickTracer.exit();
			return;
		} catch (Throwable e) {
			ClickTracer.exit();
			throw e;
		}
	}

	private void hideLoading() {
		// Dismisses whatever dialog DialogManager holds as current, which from the callbacks is
		// the loader from showLoading.
		DialogManager.getInstance().dismissCurrentDialog();
	}

	@Override
	public String displayName() {
		// Fixed screen name returned for GlassboxDisplayable.
		return "Get care";
	}

	private void noOpDialogClick(DialogInterface dialogInterface, int which) {
		// nothing to do for this click
	}

	private void openValraLioWelcome() {
		// The your plan card opens a fixed web page in a browser tab.
		AppUtil.openUrlInTab(this.requireActivity(), "https://memberportal.example/virtualcarewelcome");
	}
}
