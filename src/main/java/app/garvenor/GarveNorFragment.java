/*
 * Shows the member's current and upcoming primary care provider, each on its own card, read from
 * the MemberInfo singleton. onCreateView binds the views, hides every section, then calls
 * updatePcpViews, which fills a card for each provider that has a non-blank identifier and shows
 * an error layout when neither does. Taps on the address, phone and details rows all pass through
 * tracedClick. They open Google Maps navigation, the dialer, or a pushed ProviderDetailsFragment.
 * The footer launches an SSO "changePCP" link and is shown only for an active coverage status.
 */
package app.garvenor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.data.model.response.PrimaryCareProvider;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.facility.ProviderDetailsFragment;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

/**
 * Fragment class for "My PCP" functionality.
 */
public class GarveNorFragment extends ToolbarFragment {

    /**
     * Tag passed with every debug line and caught exception this fragment logs.
     */
    public static final String LOG_TAG = "j";

    private CustomFontTextView myPrimaryCarePhysicianTextView;
    private CustomFontTextView pcpNameTextView;
    private CustomFontTextView pcpSpecializationsTextView;
    private CustomFontTextView pcpGroupNameTextView;
    private CustomFontTextView pcpAddressTextView;
    private ImageView currentPcpArrow;
    private ImageView futurePcpArrow;
    private CustomFontTextView pcpPhoneTextView;
    /**
     * mainLayout is not set in bindViews; onCreateView looks it up, along with errorLayout.
     */
    private LinearLayout doctorDetailsLayout, mainLayout;
    private RelativeLayout pcpAddressLayout, pcpPhoneLayout, pcpDetailsLayout;
    private CardView pcpCardView;
    private CustomFontTextView futurePcpNameTextView;
    private CustomFontTextView futurePcpSpecializationsTextView;
    private CustomFontTextView futurePcpGroupNameTextView;
    private CustomFontTextView futurePcpAddressTextView;
    private CustomFontTextView futurePcpPhoneTextView;
    private RelativeLayout futurePcpAddressLayout;
    private RelativeLayout futurePcpPhoneLayout;
    private RelativeLayout futurePcpDetailsLayout;
    private CustomFontTextView futurePcpEffectiveDateTextView;
    private CardView futurePcpCardView;
    private CustomFontTextView footerTextView;
    private LinearLayout footerLayout, errorLayout;
    private ImageView footerButton;

    private void bindViews(View rootView) {
        // With a null root every field stays null, and the first use in onCreateView would then
        // throw.
        if (rootView == null) return;

        pcpNameTextView = rootView.findViewById(R.id.pcp_name_textview);
        pcpSpecializationsTextView = rootView.findViewById(R.id.pcp_specializations_textview);
        pcpGroupNameTextView = rootView.findViewById(R.id.pcp_medical_gpname_textview);
        pcpAddressTextView = rootView.findViewById(R.id.pcp_addresss_textview);
        pcpPhoneTextView = rootView.findViewById(R.id.pcp_phone_textview);
        doctorDetailsLayout = rootView.findViewById(R.id.liner_my_doctor_details);
        pcpAddressLayout = rootView.findViewById(R.id.pcp_address_rel_layout);
        pcpPhoneLayout = rootView.findViewById(R.id.pcp_phone_rel_layout);
        pcpCardView = rootView.findViewById(R.id.pcp_cardview);
        pcpDetailsLayout = rootView.findViewById(R.id.pcp_details_rel_layout);

        futurePcpNameTextView = rootView.findViewById(R.id.future_pcp_name_textview);
        futurePcpSpecializationsTextView = rootView.findViewById(R.id.future_pcp_specializations_textview);
        futurePcpGroupNameTextView = rootView.findViewById(R.id.future_pcp_medical_gpname_textview);
        futurePcpAddressTextView = rootView.findViewById(R.id.future_pcp_addresss_textview);
        futurePcpPhoneTextView = rootView.findViewById(R.id.future_pcp_phone_textview);
        futurePcpCardView = rootView.findViewById(R.id.futurePCP_cardview);
        futurePcpAddressLayout = rootView.findViewById(R.id.future_pcp_address_rel_layout);
        futurePcpPhoneLayout = rootView.findViewById(R.id.future_pcp_phone_rel_layout);
        futurePcpDetailsLayout = rootView.findViewById(R.id.future_pcp_details_rel_layout);
        futurePcpEffectiveDateTextView = rootView.findViewById(R.id.future_pcp_effective_date_textview);
        footerLayout = rootView.findViewById(R.id.linear_footer_layout);
        footerButton = rootView.findViewById(R.id.garvenor_footer_button);
        footerTextView = rootView.findViewById(R.id.garvenor_footer_text);
        currentPcpArrow = rootView.findViewById(R.id.arrow);
        futurePcpArrow = rootView.findViewById(R.id.arrow_future_pcp);
        myPrimaryCarePhysicianTextView = rootView.findViewById(R.id.garvenor_my_primary_care_physician);
    }

    private void callPhone(String phoneNumber) {

        String actLabel = "Find a Doctor";
        // The external-link event is sent before the dial attempt. The navigation event below is
        // sent after it, so both are recorded even when no dialer exists.
        AnalyticsTracker.getInstance().trackExternalLink(GarveNorFragment.this.getContext(), actLabel, "Provider Type: My Health Team: Call", "Provider Type: My Health Team: Call CTA");
        try {
            // ACTION_DIAL only pre-fills the dialer; the user still has to place the call. The
            // number is the formatted text taken from the screen.
            startActivity(new Intent(Intent.ACTION_DIAL,
                    Uri.fromParts("tel", phoneNumber, null)));
        } catch (ActivityNotFoundException exception) {
            // Only a missing dialer is caught, and it is logged rather than shown to the user.
            LoggerProvider.logger.logException(LOG_TAG, exception);
        }
        AnalyticsTracker.getInstance().trackNavigationEvent(GarveNorFragment.this.getContext(), "eventTracker", actLabel, "Provider Type: My Health Team: Call", "Provider Type: My Health Team: Call CTA", false);
    }

    private void showCurrentPcp() {
        // Callers reach this only after updatePcpViews has checked that the current PCP is
        // non-null with a non-blank identifier.
        PrimaryCareProvider current = MemberInfo.getInstance().getCurrentPCP();
        LoggerProvider.logger.d(LOG_TAG, "Current PCP: " + current.getPcpFullName());
        pcpCardView.setVisibility(View.VISIBLE);
        // Also reveals the footer, but only when coverage is ACTIVE.
        showPcpSection();
        pcpNameTextView.setText(current.getPcpFullName());
        pcpSpecializationsTextView.setText(current.getPcpSpeciality());
        // Unlike the future card, a null group name leaves the layout's default text in place.
        if( current.getPcpIPAFullName()!=null)
            pcpGroupNameTextView.setText(current.getPcpIPAFullName());

        // The address row is hidden only when all four parts are blank; if any part is present the
        // line is built, and a missing part is left empty.
        if (AppUtil.isNullOrBlank(current.getPcpAddressLine1()) && AppUtil.isNullOrBlank(current.getPcpCity()) && AppUtil.isNullOrBlank(current.getPcpStateCode()) && AppUtil.isNullOrBlank(current.getPcpZipcode()))
            pcpAddressLayout.setVisibility(View.GONE);
        else {
            pcpAddressTextView.setText(partOrEmpty(current.getPcpAddressLine1()) + ", " + partOrEmpty(current.getPcpCity()) + ", " + partOrEmpty(current.getPcpStateCode()) + " " + AppUtil.truncateZip(current.getPcpZipcode()));
            // The spoken description omits the commas and runs the street and zip through
            // formatDigitsInText, so screen readers get a different form than the visible text.
            pcpAddressTextView.setContentDescription(AppUtil.formatDigitsInText(current.getPcpAddressLine1()) + " " + partOrEmpty(current.getPcpCity()) + " " + partOrEmpty(current.getPcpStateCode()) + " " + AppUtil.formatDigitsInText(current.getPcpZipcode()));
        }

        // The row is hidden for a blank value and also for any value that isPhoneNumber rejects.
        // Only accepted numbers are formatted.
        if (AppUtil.isNullOrBlank(current.getPcpPhoneNumber()) || !AppUtil.isPhoneNumber(current.getPcpPhoneNumber()))
            pcpPhoneLayout.setVisibility(View.GONE);
        else
            pcpPhoneTextView.setText(AppUtil.formatPhoneNumber(current.getPcpPhoneNumber()));

        pcpAddressLayout.setOnClickListener(view -> tracedClick(view, this::onCurrentAddressClicked));
        pcpPhoneLayout.setOnClickListener(view -> tracedClick(view, this::onCurrentPhoneClicked));
        // The same footer override appears in showFuturePcp; whichever card is filled last sets
        // the same string.
        if(AppUtil.isGroupE0001001() || MemberPlanRules.getInstance().isPcpClinicPlan()) {
            footerTextView.setText(getString(R.string.change_pcp_clinic_mht_footor));
        }
        // For provider entity "G" there is no details page, so the row is disabled, its arrow
        // hidden, and no click listener is attached.
        if("G".equalsIgnoreCase(current.getPcpProviderEntity())){
            pcpDetailsLayout.setEnabled(false);
            currentPcpArrow.setVisibility(View.GONE);
        } else {
            pcpDetailsLayout.setOnClickListener(view -> tracedClick(view, this::onCurrentPcpDetailsClicked));}
    }

    /**
     * Turns null or blank parts into "" so the address line never contains the text "null".
     */
    private static String partOrEmpty(String part) {
        return AppUtil.isNullOrBlank(part) ? "" : part;
    }

    private void showFuturePcp() {
        PrimaryCareProvider future = MemberInfo.getInstance().getFuturePCP();
        // Like showCurrentPcp, this relies on updatePcpViews having checked the future PCP for
        // null and for a blank identifier.
        LoggerProvider.logger.d(LOG_TAG, "Future PCP: " + future.getPcpFullName());
        futurePcpCardView.setVisibility(View.VISIBLE);
        showPcpSection();
        futurePcpNameTextView.setText(future.getPcpFullName());
        futurePcpSpecializationsTextView.setText(future.getPcpSpeciality());
        // Set without a null check, unlike the current card.
        futurePcpGroupNameTextView.setText(future.getPcpIPAFullName());

        if (AppUtil.isNullOrBlank(future.getPcpAddressLine1()) && AppUtil.isNullOrBlank(future.getPcpCity()) && AppUtil.isNullOrBlank(future.getPcpStateCode()) && AppUtil.isNullOrBlank(future.getPcpZipcode()))
            futurePcpAddressLayout.setVisibility(View.GONE);
        else {
            futurePcpAddressTextView.setText(partOrEmpty(future.getPcpAddressLine1()) + ", " + partOrEmpty(future.getPcpCity()) + ", " + partOrEmpty(future.getPcpStateCode()) + " " + AppUtil.truncateZip(future.getPcpZipcode()));
            futurePcpAddressTextView.setContentDescription(AppUtil.formatDigitsInText(future.getPcpAddressLine1()) + " " + partOrEmpty(future.getPcpCity()) + " " + partOrEmpty(future.getPcpStateCode()) + " " + AppUtil. formatDigitsInText(future.getPcpZipcode()));
        }

        if (AppUtil.isNullOrBlank(future.getPcpPhoneNumber()) || !AppUtil.isPhoneNumber(future.getPcpPhoneNumber()))
            futurePcpPhoneLayout.setVisibility(View.GONE);
        else
            futurePcpPhoneTextView.setText(AppUtil.formatPhoneNumber(future.getPcpPhoneNumber()));

        // The compact date string is parsed to a long, then formatted as a US date and prefixed
        // with the localized "effective" label.
        String effectiveDate = getString(R.string.effective) + " " + AppUtil.formatUsDate(AppUtil.parseCompactDateLong(future.getPcpPCPEffectiveDate()));

        futurePcpEffectiveDateTextView.setText(effectiveDate);
        futurePcpAddressLayout.setOnClickListener(view -> tracedClick(view, this::onFutureAddressClicked));
        futurePcpPhoneLayout.setOnClickListener(view -> tracedClick(view, this::onFuturePhoneClicked));

        if(AppUtil.isGroupE0001001() || MemberPlanRules.getInstance().isPcpClinicPlan())
            footerTextView.setText(getString(R.string.change_pcp_clinic_mht_footor));

        if("G".equalsIgnoreCase(future.getPcpProviderEntity())){
            futurePcpDetailsLayout.setEnabled(false);
            futurePcpArrow.setVisibility(View.GONE);
        } else {
            futurePcpDetailsLayout.setOnClickListener(view -> tracedClick(view, this::onFuturePcpDetailsClicked));
        }
    }

    private void openMaps(String address) {
        try {
            // Builds a turn-by-turn navigation URI from the displayed address text, URL-encoded so
            // commas and spaces survive.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(address));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Pinning the Maps package makes startActivity throw ActivityNotFoundException when
            // that app is absent; no other map app is offered.
            mapIntent.setPackage("com.google.android.apps.maps");
            startActivity(mapIntent);
        } catch (ActivityNotFoundException exception) {
            LoggerProvider.logger.logException(LOG_TAG, exception);
        }
    }


    private void openPcpDetails(HealthcareProviderInfo info, boolean isFuturePcpEnabled) {
        // The details screen gets the provider through the shared cache under this key, not
        // through the bundle.
        CacheManager.getInstance().put("HealthcareProviderInfo", info);
        AppController.getInstance().getSessionStore().put("PROVIDER_TYPE", "Doctor");
        ProviderDetailsFragment nextFragment = new ProviderDetailsFragment();
        Bundle data = new Bundle();
        // Flags tell ProviderDetailsFragment that it was opened from this screen and whether it
        // shows the upcoming PCP.
        data.putBoolean("MyPersonalPhysicianIntent", true);
        data.putBoolean("isFuturePCP", isFuturePcpEnabled);
        data.putString("TOOLBAR_HEADER",getString(R.string.fap_garvenor_header));
        AppUtil.pushFragment(nextFragment, requireActivity().getSupportFragmentManager(), data);
    }


    /**
     * Needs bindViews to have run first, because footerLayout and footerButton are null until
     * then.
     */
    private void setFooterClickListeners() {
        footerLayout.setOnClickListener(view -> tracedClick(view, this::onFooterLayoutClicked));
        footerButton.setOnClickListener(view -> tracedClick(view, this::onFooterButtonClicked));
    }

    /** Runs a click handler between the click tracer's enter and exit calls. */
    private static void tracedClick(View view, View.OnClickListener handler) {
        // The finally block makes sure onClickExit runs even if the handler throws, so enter and
        // exit calls stay paired.
        ClickTracer.onClickEnter(view);
        try {
            handler.onClick(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onCurrentPcpDetailsClicked(View view) {
        // Disabling the row blocks a second tap from pushing the details fragment twice. onResume
        // turns it back on when the user returns.
        pcpDetailsLayout.setEnabled(false);
        HealthcareProviderInfo currentPcpInfo = AppUtil.buildCurrentPcpInfo();
        openPcpDetails(currentPcpInfo, false);
    }

    private void onFuturePcpDetailsClicked(View view) {
        futurePcpDetailsLayout.setEnabled(false);
        HealthcareProviderInfo futurePcpInfo = AppUtil.buildFuturePcpInfo();
        openPcpDetails(futurePcpInfo, true);
    }

    private void updatePcpViews() {
        // Becomes true when either card is filled, so the error state shows only when both
        // providers are missing.
        boolean hasCurrentPcpValue = false;

        // A PCP object with a blank identifier counts as absent, the same as null.
        if ((MemberInfo.getInstance().getCurrentPCP() != null) &&
                (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getCurrentPCP().getPcpIdentifier()))) {
            showCurrentPcp();
            hasCurrentPcpValue = true;
        }

        if ((MemberInfo.getInstance().getFuturePCP() != null) &&
                (!AppUtil.isNullOrBlank(MemberInfo.getInstance().getFuturePCP().getPcpIdentifier()))) {
            // Both cards can show at once; the future check does not depend on the current one.
            showFuturePcp();
            hasCurrentPcpValue = true;
        }

        if (!hasCurrentPcpValue) {
            showErrorState();
        }
    }

    private void showErrorState(){
        // Relies on mainLayout and errorLayout, which onCreateView assigns before calling
        // updatePcpViews.
        mainLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

    }

    private void showPcpSection() {
        doctorDetailsLayout.setVisibility(View.VISIBLE);
        // For any other coverage status the footer stays hidden, so the change-PCP link cannot be
        // reached.
        if ("ACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus()))
            footerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_garvenor, container, false);

        // Bind views and set listener
        bindViews(view);
        // Has to follow bindViews, because the footer views are assigned there.
        setFooterClickListeners();

        mainLayout = view.findViewById(R.id.layout_main);
        errorLayout = view.findViewById(R.id.liner_layout_error);
        // Everything starts hidden, and the show methods reveal only what has data; updatePcpViews
        // must run after these lines or its choices would be overwritten.
        doctorDetailsLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        pcpCardView.setVisibility(View.GONE);
        futurePcpCardView.setVisibility(View.GONE);
        updatePcpViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        showToolbar(getString(R.string.fap_garvenor_header), true, false, false, false);
        // Re-enables both detail rows that a tap disabled before navigating. This runs even for
        // "G" providers, which have no click listener.
        pcpDetailsLayout.setEnabled(true);
        futurePcpDetailsLayout.setEnabled(true);
        // Moves screen-reader focus to the page heading each time the fragment resumes.
        announceForAccessibility(myPrimaryCarePhysicianTextView, requireActivity());
    }

    private void onCurrentAddressClicked(View view) {
        // Uses the text as displayed, including the truncated zip, rather than the raw provider
        // fields.
        openMaps(pcpAddressTextView.getText().toString());
    }

    private void onCurrentPhoneClicked(View view) {
        callPhone(pcpPhoneTextView.getText().toString());
    }

    private void onFutureAddressClicked(View view) {
        openMaps(futurePcpAddressTextView.getText().toString());
    }

    private void onFuturePhoneClicked(View view) {
        callPhone(futurePcpPhoneTextView.getText().toString());
    }

    private void onFooterLayoutClicked(View view) {
        // The footer row and the button on it start the same SSO flow, so a tap on either behaves
        // the same way.
        ExternalLinkOpener.getInstance().launchSso(getActivity(), getContext(), "changePCP", "My Health Team: Change PCP");
    }

    private void onFooterButtonClicked(View view) {
        ExternalLinkOpener.getInstance().launchSso(getActivity(), getContext(), "changePCP", "My Health Team: Change PCP");
    }

}
