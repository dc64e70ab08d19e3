/*
 * Builds the member dashboard screen. onCreateView inflates the layout and creates the
 * ContactReminderPresenter, then binds member details and card texts, sets each entry point's
 * visibility from MemberFeatureFlags and MemberPlanRules, wires click handlers and logs analytics
 * for the cards that end up visible. Taps on most cards log an analytics action and then either
 * push a target fragment through AppUtil.pushFragment or open a link through ExternalLinkOpener.
 * On each resume the fragment waits for the next layout pass to place the plan overlay and offer
 * the phone number sheet, restores a cached reminder banner, refreshes the presenter, updates the
 * unread count and makes an accessibility announcement. The public showMelriLiaBanner draws the
 * reminder banner, and its close icon records the dismissal for the subscriber in CacheManager.
 */
package app.dashboard;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.healthreminderbanner.AIPMelriLiaBannerResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.ProfileEditHelper;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;

import app.config2.MemberFeatureFlags;

import app.dialog2.DialogManager;

import app.zalrora.ZalroRaFragment;

import app.melriren.CareGapsFragment;

import melbelio.MelbeLioFragment;

import app.messagecenter.MessageFilterDefaults;

import app.messagecenter.MessageCenterFragment;

import app.garvenor.GarveNorFragment;

import app.presenter.IdCardFragment;

import pridevan.PrideVanFragment;

import app.request.ToolbarFragment;

import app.ui.benefits.FindPharmacyFragment;

import app.ui.billing.BillingPaymentsFragment;

import app.ui.notice.IdCardTabsFragment;

/**
 * Click handling is split two ways: the two get-care views use this class's onClick, and every
 * other card gets its own method reference in setClickListeners.
 */
public class DashboardFragment extends ToolbarFragment implements View.OnClickListener {

    /**
     * Inflated in onCreateView. showMelriLiaBanner uses it to look up the banner views, so that
     * method needs onCreateView to have run first.
     */
    private View rootView;
    private ConstraintLayout idCardLayout;
    private ConstraintLayout messagesLayout;
    private CustomFontTextView viewPlanView;
    private CustomFontTextView switchPlanView;
    private Group getCareGroup;
    private LinearLayout garveNorLayout;
    private LinearLayout billingLayout;
    private LinearLayout prescriptionsLayout;
    private LinearLayout authorizationsLayout;
    private LinearLayout wellvolutionLayout;
    private Group zalroRaGroup;
    private CustomFontTextView getCareCta;
    private View getCareBorder;
    private CustomFontTextView messageCountView;
    private CustomFontTextView greetingView;
    /**
     * Created fresh in each onCreateView with this fragment passed in. bindViews,
     * updateEntryPoints and the click handlers all read it, so it has to exist before any of them
     * runs.
     */
    private ContactReminderPresenter dashboardState;
    /**
     * Kept between resumes so observeOverlayLayout reuses it. It is fetched again from
     * switchPlanView only when it is null or has gone stale (isAlive false).
     */
    private ViewTreeObserver globalLayoutObserver;

    /**
     * Each of the three card texts comes from AppUtil.getToolTipOrDefault, which gets a key and a
     * localized string resource as the fallback argument.
     */
    private void bindZalroRaCard(View rootView) {
        CustomFontTextView title = rootView.findViewById(R.id.new_dashboard_health_programs_title);
        title.setText(AppUtil.getToolTipOrDefault("zalroRaTitle",
                requireContext().getString(R.string.new_dashboard_health_programs)));
        CustomFontTextView content = rootView.findViewById(R.id.new_dashboard_health_programs_content);
        content.setText(AppUtil.getToolTipOrDefault("zalroRaBody",
                requireContext().getString(R.string.new_dashboard_my_health_content)));
        CustomFontTextView cta = rootView.findViewById(R.id.new_dashboard_health_programs_cta);
        cta.setText(AppUtil.getToolTipOrDefault("zalroRaCTA",
                requireContext().getString(R.string.new_dashbord_health_programs_cta)));
    }

    /**
     * Each entry point's visibility depends on a condition built from feature flags, plan rules or
     * the presenter. The condition, the view, a boolean and a label go to setEntryPointVisibility.
     * Several conditions are negated (the switch-plan and zalroRa ones), so the way the boolean is
     * read lives in MemberFeatureFlags. trackDashboardViews reads the resulting visibilities, so
     * this method must run before it.
     */
    private void updateEntryPoints() {
        MemberFeatureFlags.getInstance().setInvisibleIf(MemberFeatureFlags.getInstance().isEligibleFlag(), idCardLayout);
        MemberFeatureFlags.getInstance().setInvisibleIf(MemberFeatureFlags.getInstance().isFlagM0(), messagesLayout);
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), MemberFeatureFlags.getInstance().isNonDentalFlag(), viewPlanView, false, "");
        // The condition is true when the member has no multiple plan members or when isFlagY0 is
        // set.
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), !dashboardState.hasMultiplePlanMembers() || MemberFeatureFlags.getInstance().isFlagY0(), switchPlanView, false, "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), MemberFeatureFlags.getInstance().isHsaFlag(), getCareGroup, false, "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), MemberFeatureFlags.getInstance().isHsaOrFlag(), garveNorLayout, true, "My Health Team Entry Point");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), MemberFeatureFlags.getInstance().isBillingFlagZ(), billingLayout, true, "Billing Entry Point");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), MemberFeatureFlags.getInstance().isGmaOppo(), prescriptionsLayout, true, "Prescriptions Entry Point");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), MemberFeatureFlags.getInstance().isDeductibleFlag(), authorizationsLayout, true, "Authorization Entry Point");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), !AppUtil.isZalroRaEnabled() || !MemberPlanRules.getInstance().isZalroRaEligible(), zalroRaGroup, false, "");
        // The condition is true when isMainFlag is set or the member is zalroRa-eligible. The
        // second grouped clause also requires eligibility, so it adds no case beyond the first.
        MemberFeatureFlags.getInstance().setEntryPointVisibility(requireActivity(), (MemberFeatureFlags.getInstance().isMainFlag() || MemberPlanRules.getInstance().isZalroRaEligible()) || (AppUtil.isZalroRaEnabled() && MemberPlanRules.getInstance().isZalroRaEligible()), wellvolutionLayout, false, "");

    }

    /**
     * Receives the switch-plan view's screen coordinates from the layout listener. The overlay and
     * its analytics event only happen when the presenter says the multiple-plan dialog should
     * show.
     */
    private void showPlanOverlay(int screenX, int screenY) {
        if (dashboardState.shouldShowMultiplePlanDialog()) {
            AnalyticsTracker.getInstance().trackAction("Navigation", "Multiple Plans", "Overlay Displayed", "myportal:Dashboard");
            DialogManager.getInstance().showSingleButtonPopup(getActivity(), switchPlanView, screenX, screenY);
        }
    }

    /**
     * Adds a one-shot global layout listener on each call, which is each resume. The location has
     * to be read after layout, because before that getLocationOnScreen can return zeros for a view
     * that is not yet placed.
     */
    private void observeOverlayLayout() {
        if ((globalLayoutObserver == null) || !globalLayoutObserver.isAlive()) {
            globalLayoutObserver = switchPlanView.getViewTreeObserver();
        }
        if (globalLayoutObserver != null) {
            globalLayoutObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first keeps later layout passes from showing the
                    // overlay and the phone sheet again. It is removed through switchPlanView's
                    // current observer, not the cached field.
                    switchPlanView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Position 0 holds the x value and position 1 the y value, both in screen
                    // pixels. For example, {48, 612} places the overlay at x 48, y 612.
                    int[] xyValues = new int[2];
                    switchPlanView.getLocationOnScreen(xyValues);
                    showPlanOverlay(xyValues[0], xyValues[1]);
                    showPhoneNumberDialog();
                }
            });
        }
    }

    /**
     * Both conditions must hold: the feature switch and the presenter's check. The preference key
     * joins a fixed prefix with the member identifier, so each member on the device gets its own
     * "Y" mark. The mark is written before the sheet shows.
     */
    private void showPhoneNumberDialog() {
        if (AppUtil.isPhoneNumberPopupEnabled() && dashboardState.shouldShowEditPhoneDialog()) {
            AppController.getInstance().getPreferences().putString("EditPhoneNumberDialogViewed" + MemberInfo.getInstance().getMemberIdentifier(), "Y");
            // The sheet gets the mobile and home numbers and the SMS consent state from the
            // presenter.
            DialogManager.getInstance().showUpdatePhoneSheet(requireContext(), dashboardState.getPhoneNumber("Mobile"), dashboardState.getPhoneNumber("Home"), dashboardState.hasSmsConsent());
        }
    }

    /**
     * The count badge shows only for a positive count. Zero or any negative value hides it with
     * GONE, so it takes up no space.
     */
    private void updateMessageCount() {
        int unreadMessagesCount = MemberInfo.getInstance().getUnreadMessageCount();
        if (unreadMessagesCount > 0) {
            messageCountView.setVisibility(View.VISIBLE);
            messageCountView.setText(String.valueOf(unreadMessagesCount));
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the page view and the global navigation interaction every time. Each of the three cards
     * adds an "Entry Point Displayed" action only if it is VISIBLE after updateEntryPoints, so
     * INVISIBLE and GONE both count as not shown.
     */
    private void trackDashboardViews() {
        AnalyticsTracker.getInstance().trackPageView(requireActivity(), "myportal:Dashboard", "myportal", "Dashboard", "Dashboard");
        AnalyticsTracker.getInstance().trackInteraction(getContext(), "globalNavigation", "Dashboard", "Primary");
        if (zalroRaGroup.getVisibility() == View.VISIBLE) {
            AnalyticsTracker.getInstance().trackInteraction(getContext(), "Dashboard", "Health Programs Entry Point", "Entry Point Displayed");
        }
        if (wellvolutionLayout.getVisibility() == View.VISIBLE){
            AnalyticsTracker.getInstance().trackAction(requireContext().getString(R.string.nav_dashboard),"Wellvolution Entry Point","Entry Point Displayed","Dashboard");
        }
        if(getCareBorder.getVisibility() == View.VISIBLE) {
            AnalyticsTracker.getInstance().trackAction("Dashboard","Get Care Entry Point", "Entry Point Displayed","Dashboard");
        }
    }

    private void onZalroRaClick(View view) {
        AnalyticsTracker.getInstance().trackInteraction(getContext(), "Dashboard", "Health Programs Entry Point", "Entry Point Tapped");
        AppUtil.pushFragment(new ZalroRaFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void onIdCardClick(View view) {
        AnalyticsTracker.getInstance().trackAction("Dashboard", "ID Card", "ID Card", "myportal:Dashboard");
        IdCardTabsFragment idCardTabsFragment = new IdCardTabsFragment();
        AppUtil.pushFragment(idCardTabsFragment, requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void onMessagesClick(View view) {
        // Message filters are reset before the message center opens, so it starts from the default
        // filter state.
        MessageFilterDefaults.resetFilters();
        AnalyticsTracker.getInstance().trackAction("Message Center", "Dashboard Indicator", "Indicator Displayed", "myportal:Dashboard");
        MessageCenterFragment messageCenterFragment = new MessageCenterFragment();
        AppUtil.pushFragment(messageCenterFragment, requireActivity().getSupportFragmentManager(), new Bundle());
    }

    /**
     * With multiple plan members, the view is kept visible, the tap is logged and MelbeLioFragment
     * is pushed. Without them, the tapped view hides itself and nothing opens.
     */
    private void onSwitchPlanClick(View view) {
        if (dashboardState.hasMultiplePlanMembers()) {
            switchPlanView.setVisibility(View.VISIBLE);
            AnalyticsTracker.getInstance().trackAction("Navigation", "Multiple Plans", "Switch Plan Clicked", "myportal:Dashboard");

            MelbeLioFragment melbeLioFragment = new MelbeLioFragment();
            AppUtil.pushFragment(melbeLioFragment, requireActivity().getSupportFragmentManager(), new Bundle());
        } else {
            switchPlanView.setVisibility(View.GONE);
        }
    }

    private void onGarveNorClick(View view) {
        AnalyticsTracker.getInstance().trackInteraction(getContext(), "Dashboard", "My Health Team Entry Point", "Entry Point Tapped");
        // Members with any PCP get GarveNorFragment. Otherwise the "changePCP" link opens through
        // ExternalLinkOpener instead.
        if (AppUtil.hasAnyPcp()) {
            GarveNorFragment garveNorFragment = new GarveNorFragment();
            AppUtil.pushFragment(garveNorFragment, requireActivity().getSupportFragmentManager(),
                    new Bundle());
        } else {
            ExternalLinkOpener.getInstance().openSsoLink(getActivity(), getContext(), "changePCP", "My Health Team: Change PCP");
        }
    }

    /**
     * Branch order matters: restricted access wins over dental-only coverage, and all other
     * members get IdCardFragment. Whichever branch runs, tab 1 is then selected.
     */
    private void onDentalBenefitsClick(View view) {
        if (MemberPlanRules.getInstance().isRestrictedAccess()) {
            FindPharmacyFragment findPharmacyFragment = new FindPharmacyFragment();
            AppUtil.pushFragment(findPharmacyFragment, requireActivity().getSupportFragmentManager(),
                    new Bundle());
        } else if (MemberFeatureFlags.getInstance().isDentalOnlyCoverage()) {
            ExternalLinkOpener.getInstance().openSsoLink(getActivity(), getContext(), "dentalBenefits", "");
        } else {
            AppUtil.pushFragment(new IdCardFragment(), requireActivity().getSupportFragmentManager(),
                    new Bundle());
        }
        selectTab(1, true);
    }

    private void onBillingClick(View view) {
        AnalyticsTracker.getInstance().trackInteraction(getContext(), "Dashboard", "Billing Entry Point", "Entry Point Tapped");
        BillingPaymentsFragment billingPaymentsFragment = new BillingPaymentsFragment();
        AppUtil.pushFragment(billingPaymentsFragment, requireActivity().getSupportFragmentManager(),
                new Bundle());
    }

    private void onPrescriptionsClick(View view) {
        if (MemberPlanRules.getInstance().isRestrictedAccess()) {
            FindPharmacyFragment findPharmacyFragment = new FindPharmacyFragment();
            AppUtil.pushFragment(findPharmacyFragment, requireActivity().getSupportFragmentManager(),
                    new Bundle());
        } else {
            // Only the unrestricted path logs an analytics action. The restricted path opens the
            // pharmacy finder with an empty bundle.
            AnalyticsTracker.getInstance().trackAction("Dashboard", "Prescriptions Entry Point", "Entry Point Tapped", "Dashboard");
            Bundle bundles = new Bundle();
            // These two bundle entries ask IdCardFragment to go straight to its pharmacy section.
            // The restricted branch sends no such entries.
            bundles.putBoolean("REDIRECT", true);
            bundles.putString("NAVIGATION_MENU_REDIRECT", "PHARMACY");
            AppUtil.pushFragment(new IdCardFragment(), requireActivity().getSupportFragmentManager(),
                    bundles);
        }
        selectTab(1, true);
    }

    private void onAuthorizationsClick(View view) {
        AnalyticsTracker.getInstance().trackAction("Dashboard", "Authorizations Entry Point", "Entry Point Tapped", "Dashboard");
        PrideVanFragment prideVanFragment = new PrideVanFragment();
        AppUtil.pushFragment(prideVanFragment, requireActivity().getSupportFragmentManager(),
                new Bundle());
    }

    private void onWellvolutionClick(View view) {

        AnalyticsTracker.getInstance().trackAction("Dashboard", "Wellvolution Entry Point", "Entry Point Tapped", "Dashboard");
        ProfileEditHelper.openEditProfile(requireActivity(), requireContext());

    }

    /**
     * The presenter's event listener is unregistered before the banner is hidden. The dismissal is
     * cached only when a subscriber identifier exists, so without one the banner can come back on
     * the next restore.
     */
    private void onDismissMelriLiaBanner(FrameLayout lytBanner, View view) {
        AnalyticsTracker.getInstance().trackAction("Health Reminders", "Dashboard Banner", "Close Banner", "myportal:Dashboard");
        dashboardState.unregisterEventListener();
        lytBanner.setVisibility(View.GONE);
        // Remember the dismissal per subscriber
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // The key is the fixed prefix followed by the subscriber identifier, so each
            // subscriber's dismissal is stored separately.
            CacheManager.getInstance().put("HEALTH_REMINDER_BANNER_DISMISSED".concat(MemberInfo.getInstance().getSubscriberIdentifier()), "true");
        }
    }

    /**
     * Needs bindViews to have run, because that assigns the views. getCareBorder and getCareCta
     * are set inside bindGetCareCard, and a null view here would throw.
     */
    private void setClickListeners() {
        idCardLayout.setOnClickListener(this::onIdCardClick);
        messagesLayout.setOnClickListener(this::onMessagesClick);
        switchPlanView.setOnClickListener(this::onSwitchPlanClick);
        getCareBorder.setOnClickListener(this);
        getCareCta.setOnClickListener(this);
        garveNorLayout.setOnClickListener(this::onGarveNorClick);
        viewPlanView.setOnClickListener(this::onDentalBenefitsClick);
        billingLayout.setOnClickListener(this::onBillingClick);
        prescriptionsLayout.setOnClickListener(this::onPrescriptionsClick);
        authorizationsLayout.setOnClickListener(this::onAuthorizationsClick);
        wellvolutionLayout.setOnClickListener(this::onWellvolutionClick);
    }

    /**
     * The border and CTA fields are always assigned. The title and description are rewritten only
     * when isHsaFlag is false, otherwise they keep the text from the layout. isValraLio picks
     * which description key and fallback string are used.
     */
    private void bindGetCareCard(final View rootView) {
        getCareBorder = rootView.findViewById(R.id.new_dashboard_get_care_border);
        getCareCta = rootView.findViewById(R.id.new_dashboard_get_care_cta);
        CustomFontTextView getCareTitle = rootView.findViewById(R.id.new_dashboard_get_care_title);
        CustomFontTextView getCareDesc = rootView.findViewById(R.id.new_dashboard_get_care_content);
        if (!MemberFeatureFlags.getInstance().isHsaFlag()) {
            getCareTitle.setText(AppUtil.getToolTipOrDefault("getCareTitle",
                    requireContext().getString(R.string.new_dashboard_get_care_title)));
            if (MemberInfo.getInstance().isValraLio()) {
                getCareDesc.setText(AppUtil.getToolTipOrDefault("getCareValraLioBody",
                        requireContext().getString(R.string.new_dashboard_get_care_content_virtual_blue)));
            } else {
                getCareDesc.setText(AppUtil.getToolTipOrDefault("getCareBody",
                        requireContext().getString(R.string.new_dashboard_get_care_content)));
            }
        }
    }

    /**
     * Shows the banner container and builds the text with a clickable span. The close icon gets a
     * new listener that hides the banner and records the dismissal.
     */
    public void showMelriLiaBanner(String bannerText, String CTAText) {
        FrameLayout lytBanner = rootView.findViewById(R.id.new_dashboard_health_reminder_banner);
        lytBanner.setVisibility(View.VISIBLE);
        CustomFontTextView bannerTextView = rootView.findViewById(R.id.new_dashboard_health_reminder_banner_text);
        // Makes the clickable span reachable by accessibility services, which a plain span in a
        // TextView is not.
        androidx.core.view.ViewCompat.enableAccessibleClickableSpanSupport(bannerTextView);
        ImageView imageView = rootView.findViewById(R.id.new_dashboard_health_reminder_banner_image);

        SpannableStringBuilder spanText = new SpannableStringBuilder();
        spanText.append(bannerText);
        // The clickable part spans the first CTAText.length() characters of the banner text
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AnalyticsTracker.getInstance().trackAction("Health Reminders", "Dashboard Banner", CTAText, "myportal:Dashboard");
                // Tab 1 is selected before CareGapsFragment is pushed.
                selectTab(1, true);
                AppUtil.pushFragment(new CareGapsFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                // The link is drawn underlined in the colorTabBackground color.
                ds.setColor(ContextCompat.getColor(requireActivity(), R.color.colorTabBackground));
            }
        }, 0, CTAText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps on the ClickableSpan to reach onClick; without it
        // the text is not clickable.
        bannerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bannerTextView.setText(spanText);
        AnalyticsTracker.getInstance().trackAction("Health Reminders", "Dashboard Banner", "Banner Displayed", "myportal:Dashboard");
        imageView.setOnClickListener(v -> {
            onDismissMelriLiaBanner(lytBanner, v);
        });

    }

    /**
     * Does nothing without a subscriber identifier. Otherwise it reads the banner response cached
     * under a key made of a fixed prefix and the identifier, and asks the presenter to show it
     * only if a response exists and the banner has not been dismissed.
     */
    public void restoreMelriLiaBanner() {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            AIPMelriLiaBannerResponse aipMelriLiaBannerResponse = (AIPMelriLiaBannerResponse) CacheManager.getInstance().get("melrilia_banner_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (aipMelriLiaBannerResponse != null && !dashboardState.isReminderBannerDismissed()) {
                dashboardState.showMelriLiaBanner(aipMelriLiaBannerResponse);
            }
        }
    }

    /**
     * Needs dashboardState to exist, because the greeting and coverage text come from it. The
     * zalroRa card is made clickable by looping over every view the group references, since a
     * Group has no clickable area of its own.
     */
    public void bindViews(View rootView) {
        greetingView = rootView.findViewById(R.id.dashboard_greeting_textview);
        CustomFontTextView welcomeMessage = rootView.findViewById(R.id.dashboard_first_name);
        CustomFontTextView memberId = rootView.findViewById(R.id.dashboard_id);
        CustomFontTextView planName = rootView.findViewById(R.id.new_dashboard_plan_name);
        CustomFontTextView activeSinceDate = rootView.findViewById(R.id.new_dashboard_active_since);
        idCardLayout = rootView.findViewById(R.id.dashboard_message_constraint_layout_id);
        messagesLayout = rootView.findViewById(R.id.dashboard_message_constraint_layout_messages);
        messageCountView = rootView.findViewById(R.id.dashboard_message_count_textview);
        viewPlanView = rootView.findViewById(R.id.new_dashboard_viewplan);
        switchPlanView = rootView.findViewById(R.id.new_dashboard_switchplan);
        getCareGroup = rootView.findViewById(R.id.new_dashboard_get_care_group);
        zalroRaGroup = rootView.findViewById(R.id.new_dashboard_health_programs_group);
        garveNorLayout = rootView.findViewById(R.id.dashboard_my_health_team_layout);
        billingLayout = rootView.findViewById(R.id.new_dashboard_billing_layout);
        prescriptionsLayout = rootView.findViewById(R.id.new_dashboard_prescriptions_layout);
        authorizationsLayout = rootView.findViewById(R.id.new_dashboard_auth_layout);
        wellvolutionLayout = rootView.findViewById(R.id.new_dashboard_wv_layout);

        // The member ID line is filled only when a subscriber identifier exists, otherwise it
        // keeps its layout text. The displayed text puts a space between the label and the
        // prefixed identifier. The content description has no space and uses the identifier after
        // AppUtil.spaceOutCharacters.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            memberId.setText(requireContext().getString(R.string.new_dashboard_id).concat(" ")
                    .concat(MemberInfo.getInstance().getItsPrefix() + MemberInfo.getInstance().getSubscriberIdentifier()));
            memberId.setContentDescription(requireContext().getString(R.string.new_dashboard_id)
                    .concat(AppUtil.spaceOutCharacters(MemberInfo.getInstance().getItsPrefix() + MemberInfo.getInstance().getSubscriberIdentifier())));
        }

        welcomeMessage.setText(AppUtil.toDisplayTitle(MemberInfo.getInstance().getMbrFirstName()));
        String greetingMessage = dashboardState.getGreeting();
        greetingView.setText(greetingMessage);
        planName.setText(MemberInfo.getInstance().getConsumerPlanName());
        activeSinceDate.setText(dashboardState.getCoverageText());
        bindGetCareCard(rootView);
        bindZalroRaCard(rootView);
        for (int id : zalroRaGroup.getReferencedIds()) {
            rootView.findViewById(id).setOnClickListener(this::onZalroRaClick);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the get-care border and CTA use this listener, and taps on any other view ID are
        // ignored.
        if (v.getId() == R.id.new_dashboard_get_care_border || v.getId() == R.id.new_dashboard_get_care_cta) {
            AnalyticsTracker.getInstance().trackAction("Dashboard", "Get Care Entry Point", "Entry Point Tapped", "Dashboard");
            GetCareFragment getCareFragment = new GetCareFragment();
            AppUtil.pushFragment(getCareFragment, requireActivity().getSupportFragmentManager(), new Bundle());
        }
    }

    /**
     * The order here is required: the presenter must exist before bindViews, views must be bound
     * before visibility and listeners are set, and visibility must be set before
     * trackDashboardViews reads it. The presenter's event listener is registered last, once the
     * views are in place.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        rootView = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        dashboardState = new ContactReminderPresenter(this);
        bindViews(rootView);
        updateEntryPoints();
        setClickListeners();
        resetToolbar();
        trackDashboardViews();
        selectTab(0, true);
        dashboardState.registerEventListener();
        return rootView;
    }

    /**
     * Each resume queues the overlay and phone-sheet check for the next layout pass, restores the
     * banner, refreshes the presenter and updates the unread count.
     */
    @Override
    public void onResume() {
        super.onResume();
        observeOverlayLayout();
        restoreMelriLiaBanner();
        dashboardState.refresh();
        updateMessageCount();
        // Only one view is announced: the ID card if visible, else messages if visible, else the
        // greeting. The null checks cover views that are not yet bound.
        if (idCardLayout != null && idCardLayout.getVisibility() == View.VISIBLE) {
            announceForAccessibility(idCardLayout, requireActivity());
        } else if (messagesLayout != null && messagesLayout.getVisibility() == View.VISIBLE) {
            announceForAccessibility(messagesLayout, requireActivity());
        } else if (greetingView != null) {
            announceForAccessibility(greetingView, requireActivity());
        }
    }
}
