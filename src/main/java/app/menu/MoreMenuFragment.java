/*
 * The "More" menu screen shows a toolbar and a list of entries, each pushing its own fragment
 * through AppUtil.pushFragment. After binding, every entry's visibility is handed to
 * MemberFeatureFlags together with its flag. A TCPA double opt-in banner appears when consent and
 * contact-point conditions hold. Its "get text now" and "try again" actions start a
 * ContactPointPromptTask built with this fragment, and showTcpaError swaps the banner for an error
 * layout. Logout goes through a confirmation dialog whose positive action logs out and records
 * analytics.
 */
package app.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.TcpaConsentUtil;

import app.analytics.AnalyticsTracker;
import app.appeals2.AppealsGrievancesFragment;
import app.config2.MemberFeatureFlags;
import app.contactus.ContactUsFragment;
import app.dialog2.DialogManager;
import app.more.legal.LegalFragment;
import myprofile.MyProfileFragment;
import app.preferences2.PreferencesFragment;
import app.request.ToolbarFragment;
import app.settings.SettingsFragment;
import app.ui.survey.SurveyFragment;
import about.AboutFragment;
import contactpoint.ContactPointPromptTask;
import tracing.ClickTracer;

/**
 * The fragment itself is the OnClickListener for the three TCPA banner views. The menu entries use
 * lambdas instead.
 */
public class MoreMenuFragment extends ToolbarFragment implements View.OnClickListener {

    private CustomFontTextView profileItem;
    private CustomFontTextView commPrefItem;
    private CustomFontTextView contactItem;
    private CustomFontTextView settingsItem;
    private CustomFontTextView feedbackItem;
    private CustomFontTextView aboutItem;
    private CustomFontTextView legalItem;
    private CustomFontTextView appealItem;
    private CustomFontButton logoutButton;
    /**
     * Only updateTcpaBanner sets this to VISIBLE; get-text-now, try-again and showTcpaError hide
     * it.
     */
    private RelativeLayout tcpaBannerLayout;
    private CustomFontTextView getTextNowView;
    /**
     * Only showTcpaError makes this visible; try-again and the close icon hide it.
     */
    private RelativeLayout tcpaErrorLayout;
    private ImageView errorCloseIcon;
    private CustomFontTextView errorTryAgainView;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.more_menu_layout, container, false);
        showToolbar(getString(R.string.dashboard_more_menu_title), false, false, false, false);
        // This order matters, because applyMenuStyles and setClickListeners both dereference the
        // views that bindViews assigns.
        bindViews(view);
        applyMenuStyles();
        setClickListeners();
        return view;
    }

    private void bindViews(View view) {
        profileItem = view.findViewById(R.id.more_menu_profile);
        commPrefItem = view.findViewById(R.id.more_menu_comm_pref);
        contactItem = view.findViewById(R.id.more_menu_contact_us);
        settingsItem = view.findViewById(R.id.more_menu_setting);
        feedbackItem = view.findViewById(R.id.more_menu_feedback);
        aboutItem = view.findViewById(R.id.more_menu_about);
        legalItem = view.findViewById(R.id.more_menu_legal);
        appealItem = view.findViewById(R.id.more_menu_appeal_grievance);
        logoutButton = view.findViewById(R.id.more_menu_logout_btn);
        // Double Opt in for TCPA Banner on more page
        tcpaBannerLayout = view.findViewById(R.id.layout_tcpa_double_opt_in_banner);
        getTextNowView = view.findViewById(R.id.double_opt_in_get_text_now);
        tcpaErrorLayout = view.findViewById(R.id.error_layout_tcpa_double_opt_in);
        errorCloseIcon = view.findViewById(R.id.double_opt_in_error_close_icon);
        errorTryAgainView = view.findViewById(R.id.double_opt_in_error_try_again);
        // Both banner texts are set from string resources through AppUtil.fromHtml rather than as
        // plain strings.
        getTextNowView.setText(AppUtil.fromHtml(getString(R.string.dashboard_more_menu_double_opt_in_get_text_now)));
        errorTryAgainView.setText(AppUtil.fromHtml(getString(R.string.dashboard_more_menu_double_opt_in_error_try_again)));
    }

    private void setClickListeners() {
        // Each item wraps its action in ClickTracer enter and exit, with the exit in finally so it
        // runs even if the action throws.
        profileItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openProfile(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        commPrefItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openCommPref(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        contactItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openContact(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        settingsItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openSettings(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        feedbackItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openFeedback(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        aboutItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openAbout(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        legalItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openLegal(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        appealItem.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openAppeal(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        logoutButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                showLogoutDialog(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        // These three views are dispatched by view id in onClick below.
        getTextNowView.setOnClickListener(this);
        errorTryAgainView.setOnClickListener(this);
        errorCloseIcon.setOnClickListener(this);
    }

    /**
     * Each entry is paired with its own flag getter, and every call passes the same trailing false
     * and empty string. The banner check runs after all the items have been styled.
     */
    private void applyMenuStyles() {

        // Apply each menu item's entry point setting
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isVisionFlag(),
                profileItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isCommPrefFlag(),
                commPrefItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isP058Flag(),
                contactItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isFlagS0(),
                settingsItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isOplabFlag(),
                feedbackItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isFlagV0(),
                aboutItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isFlagL0(),
                legalItem,
                false,
                "");
        MemberFeatureFlags.getInstance().setEntryPointVisibility(
                requireActivity(),
                MemberFeatureFlags.getInstance().isGroupFlag(),
                appealItem,
                false,
                "");
        // Check if tcpa will be consented and show banner message accordingly
        updateTcpaBanner();
    }

    // Shows the TCPA double opt-in banner when its conditions are met
    private void updateTcpaBanner() {
        // This may be null, and the banner condition below checks for that.
        ContactPoints contactPoints = MemberInfo.getInstance().getContactPoints();
        // All four conditions must hold: SMS consent exists, contact points are present, the
        // primary phone is not opted in, and no stored "get text now" value exists. The null check
        // comes before hasPrimaryPhoneOptIn, so that method never receives null. Any non-null
        // stored value suppresses the banner, whatever its text. This method never hides the
        // banner itself.
        if(TcpaConsentUtil.hasMobileSmsConsent()
                && contactPoints!=null
                && !TcpaConsentUtil.hasPrimaryPhoneOptIn(contactPoints)
                && (AppUtil.getStoredValueString("IS_TCPA_GET_TEXT_NOW_CLICKED")==null)) {
            tcpaBannerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs only when the user confirms the logout dialog. The cast requires the host activity to
     * be a BaseActivity. Logout is requested first, then the confirmation is tracked.
     */
    private DialogInterface.OnClickListener onLogoutConfirmed = (dialog, which) -> {
        ((BaseActivity) requireActivity()).logout(false);
        AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "More", "Log Out: OK", "Dashboard: More Menu");
    };

    private void openProfile(View v) {
        Bundle data = new Bundle();
        // Most entries push their fragment with an empty bundle.
        AppUtil.pushFragment(new MyProfileFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openCommPref(View v) {
        Bundle data = new Bundle();
        AppUtil.pushFragment(new PreferencesFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openContact(View v) {
        // Analytics Navigation Event
        AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "More", "Secondary: Contact", "Dashboard: More Menu");

        Bundle data = new Bundle();
        AppUtil.pushFragment(new ContactUsFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openSettings(View v) {
        // Analytics Navigation Event
        AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "More", "Secondary: Settings", "Dashboard: More Menu");

        Bundle data = new Bundle();
        AppUtil.pushFragment(new SettingsFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openFeedback(View v) {
        Bundle data = new Bundle();
        // Feedback is the only entry that passes an argument, which tells SurveyFragment the
        // survey was started by the user.
        data.putString("survey_type", "User Initiated");
        AppUtil.pushFragment(new SurveyFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openAbout(View v) {
        Bundle data = new Bundle();
        AppUtil.pushFragment(new AboutFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openLegal(View v) {
        Bundle data = new Bundle();
        AppUtil.pushFragment(new LegalFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void openAppeal(View v) {
        Bundle data = new Bundle();
        AppUtil.pushFragment(new AppealsGrievancesFragment(), requireActivity().getSupportFragmentManager(), data);
    }

    private void showLogoutDialog(View v) {

        // Analytics Navigation Event
      AnalyticsTracker.getInstance().trackScreenEvent("Navigation", "More", "Log Out", "Dashboard: More Menu");

        DialogManager.getInstance().showLogoutConfirmDialog(requireActivity(), getResources().getString(R.string.dialog_logout_text),
                "", onLogoutConfirmed);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the announcement repeats each time the screen returns to the
        // foreground.
        announceForAccessibility(profileItem, requireActivity());
    }

    @Override
    public void onClick(View v) {
        ClickTracer.onClickEnter(v);
        try {
            // A new task bound to this fragment is built on every click. Only the get-text-now and
            // try-again branches start it.
            ContactPointPromptTask contactPointPromptTask = new ContactPointPromptTask(MoreMenuFragment.this);
            switch (v.getId()) {
                case R.id.double_opt_in_get_text_now:
                    // A string "true" is put in CacheManager under the same key name that
                    // updateTcpaBanner reads through AppUtil.getStoredValueString.
                    CacheManager.getInstance().put("IS_TCPA_GET_TEXT_NOW_CLICKED","true");
                    tcpaBannerLayout.setVisibility(View.GONE);
                    contactPointPromptTask.start();
                    AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "GLOBAL NAVIGATION", "More", "Get text now");
                    break;
                case R.id.double_opt_in_error_try_again:
                    // Both layouts are hidden before the task is started again, so neither stays
                    // on screen while the retry runs.
                    tcpaBannerLayout.setVisibility(View.GONE);
                    tcpaErrorLayout.setVisibility(View.GONE);
                    contactPointPromptTask.start();
                    break;
                case R.id.double_opt_in_error_close_icon:
                    // Only the error layout is hidden here. The banner is not shown again. Ids not
                    // listed in the switch do nothing.
                    tcpaErrorLayout.setVisibility(View.GONE);
                    break;
            }
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The error layout and the banner are switched together, so after this call the error is shown
     * and the banner is hidden.
     */
    public void showTcpaError() {
        tcpaErrorLayout.setVisibility(View.VISIBLE);
        tcpaBannerLayout.setVisibility(View.GONE);
    }
}
