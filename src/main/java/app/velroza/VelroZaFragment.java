/*
 * Shows urgent-care options: the member's plan name and cards for virtual, office and home visits,
 * with analytics maps sent for the screen view, card displays and card clicks. onViewCreated looks
 * up the views, then setupViews fills the plan name, shows the virtual-care card for eligible
 * members and attaches this fragment as the click listener. onResume resends the screen-view and
 * display events each time it runs, so they fire on every return to the screen. onRefresh chooses
 * the toolbar title from the arguments captured in onCreateView.
 */
package app.velroza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.FadSearchUtils;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

import java.util.HashMap;
import java.util.Map;

public class VelroZaFragment extends ToolbarFragment implements View.OnClickListener {
    //Views
    private ConstraintLayout virtualCareCard;
    /**
     * The tappable card for the virtual-visit link. virtualCareCard, by contrast, only has its
     * visibility set.
     */
    private ConstraintLayout valraLioCard;
    private ConstraintLayout officeVisitCard;
    private ConstraintLayout homeVisitCard;
    /**
     * Captured in onCreateView; null when the fragment was created without arguments, a case
     * onRefresh handles.
     */
    private Bundle getCareArgs;
    private CustomFontTextView planNameView;

    /**
     * Sends a click event whose label names the card, for example "Home Visits" for the home-visit
     * card.
     */
    private void trackSpecialtyLinkClick(String label) {
        Map<String, Object> createList = new HashMap<String, Object>();
        createList.put("event_category", "Get Care");
        createList.put("event_action", "Urgent Care Specialty Link");
        createList.put("event_label", label);
        AnalyticsTracker.getInstance().sendEventMap("Get Care", createList);
    }

    private void trackSpecialtyDisplayed(String label) {
        Map<String, Object> createList = new HashMap<String, Object>();
        createList.put("event_category", "Get Care");
        createList.put("event_action", "Urgent Care Specialty Displayed");
        createList.put("event_label", label);
        AnalyticsTracker.getInstance().sendEventMap("Get Care", createList);
    }

    /**
     * Sends a screen-view map rather than an event action, under the same "Get Care" name the two
     * event helpers use.
     */
    private void trackScreenView() {
        Map<String, Object> createList = new HashMap<String, Object>();
        createList.put("manual_screen_view", "Get Care: Urgent Care: Specialty");
        createList.put("generic_site_section", "Get Care");
        createList.put("site_section", "Get Care");
        createList.put("sub_section", "Urgent Care");
        AnalyticsTracker.getInstance().sendEventMap("Get Care", createList);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        getCareArgs = getArguments();
        return (inflater.inflate(R.layout.fragment_dispatch_health_view, container, false));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        planNameView = view.findViewById(R.id.plan_name);
        virtualCareCard = view.findViewById(R.id.VirtualCareProvidersCard);
        valraLioCard = view.findViewById(R.id.clickVBCard);
        officeVisitCard = view.findViewById(R.id.clickOVCard);
        homeVisitCard = view.findViewById(R.id.clickHVCard);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        trackScreenView();
        // Office and home visit cards are reported as displayed on each resume without checking
        // their visibility.
        trackSpecialtyDisplayed("Office Visits");
        trackSpecialtyDisplayed("Home Visits");
        // The "Virtual Visits" display event is sent only from here; setupViews only shows the
        // card. The card is never hidden again once shown.
        showVirtualVisitsIfEligible();
    }

    private void setupViews() {
        bindPlanName();
        // The card is only ever made visible here, never hidden; otherwise it keeps the visibility
        // set in the layout.
        if (MemberInfo.getInstance().isValraLio()) {
            virtualCareCard.setVisibility(View.VISIBLE);
        }
        setClickListeners();
    }

    private void setClickListeners() {
        // virtualCareCard gets no listener; taps on these three cards are routed through onClick
        // by view id.
        valraLioCard.setOnClickListener(this);
        officeVisitCard.setOnClickListener(this);
        homeVisitCard.setOnClickListener(this);
    }

    private void bindPlanName() {
        // A null or empty plan name becomes an empty string, so setText never receives null.
        String planName = AppUtil.isNullOrEmpty(MemberInfo.getInstance().getConsumerPlanName()) ? "" : MemberInfo.getInstance().getConsumerPlanName();
        planNameView.setText(planName);
    }

    private void showVirtualVisitsIfEligible() {
        if (MemberInfo.getInstance().isValraLio()) {
            virtualCareCard.setVisibility(View.VISIBLE);
            trackSpecialtyDisplayed("Virtual Visits");
        }
    }

    public void dialUrgentCareNumber() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:800-555-0100"));
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // With no arguments, or without the getCareTitle key, the find-a-doctor title is used; the
        // key's value itself is never read.
        if (getCareArgs == null || !getCareArgs.containsKey("getCareTitle")) {
            showToolbar(getString(R.string.nav_findadoctor), true, false, false, false);
        } else {
            showToolbar(getString(R.string.new_dashboard_get_care_title), true, false, false, false);
        }
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        ClickTracer.onClickStart(v);
        try {
            int id = v.getId();
            // Only the virtual and home visit ids are matched; any other view, including
            // officeVisitCard, falls through to the office-visit branch.
            if (id == R.id.clickVBCard) {
                (ExternalLinkOpener.getInstance()).openSsoLinkWithContext(getActivity(), getContext(), "accolademobile", "Settings: My Profile: Edit Profile");
                trackSpecialtyLinkClick("Virtual Visits");
            } else if (id == R.id.clickHVCard) {
                dialUrgentCareNumber();
                trackSpecialtyLinkClick("Home Visits");
            } else {
                showUrgentCareHelp();
                trackSpecialtyLinkClick("Office Visits");
            }
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private void showUrgentCareHelp() {
        // requireActivity throws if the fragment is not attached, unlike the getActivity call used
        // in onClick.
        FadSearchUtils.getInstance().startUrgentCareSearch(requireActivity());
    }
}
