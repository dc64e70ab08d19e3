/*
 * Asks the user to confirm leaving the app for url and, on OK, opens it: single sign-on links go
 * through ExternalLinkOpener with a loading overlay, and others open in a browser tab via AppUtil.
 * The message text is chosen from the fapHelp, medicalClaims and vbb flags, the plan rules and the
 * url when the views are bound, so the setters must be called before the dialog is shown. Each
 * button records an analytics event, either an SSO event naming linkName or a generic leaving-app
 * alert, before dismissing. url and the four flags survive recreation through the saved-state
 * bundle.
 */
package app.claims;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import tracing.ClickTracer;

/**
 * A dialog to ask the user whether they want to continue navigating to an external links and, if consented, opens
 * them externally.
 *
 */
public class LeavingAppDialog extends DialogFragment {

    private LinearLayout contentLayout;

    private TextView cancelButton;

    private TextView okButton;

    private String url;

    /**
     * Selects the SSO path for both analytics and opening, in onOk and in openLink.
     */
    private boolean sso;

    private String linkName;

    /**
     * When true, onCreateView opens the link right away and hides the prompt text.
     */
    private boolean autoOpen = false;

    private boolean vbb;

    private boolean fapHelp;

    private boolean medicalClaims;

    /**
     * Initialize all the subviews of the dialog. This has to be called during
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     *
     * @param view the {@link View} inflated in {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     */
    private void bindViews(View view) {
        contentLayout = view.findViewById(R.id.dialog_leaving_content_linearlayout);
        cancelButton = view.findViewById(R.id.dialog_leaving_cancel);
        okButton = view.findViewById(R.id.dialog_leaving_ok);

        TextView content = view.findViewById(R.id.dialog_leaving_content);
        // The first matching branch wins. For example, fapHelp with a plan that isImapdOrGmapd
        // shows the Medicare message, and fapHelp otherwise shows the FAP help text. With none of
        // the flags set and a non-Medicare url, the layout's own text stays.
        if(fapHelp && MemberPlanRules.getInstance().isImapdOrGmapd()) {
            // getToolTipOrDefault takes the text stored under leavingMedicareDialogMessage, with
            // the string resource as the default.
            content.setText(AppUtil.getToolTipOrDefault("leavingMedicareDialogMessage", getString(R.string.medicare_leaving_message)));

        } else if(this.url != null && this.url.startsWith("https://www.medicare.gov")
                && MemberPlanRules.getInstance().isImapdOrGmapd()) {
            content.setText(AppUtil.getToolTipOrDefault("leavingMedicareDialogMessage", getString(R.string.medicare_leaving_message)));

        } else if(fapHelp) {
            content.setText(getString(R.string.fap_help_res_gov_ext_msg));

        } else if(medicalClaims) {
            content.setText(getString(R.string.medical_claims_dialog_content_three));
        } else if(vbb) {
            content.setText(getString(R.string.dialog_content_vbb));
        }

    }

    /**
     * Add listeners to all the buttons of the dialog.
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(v -> onCancelClick(LeavingAppDialog.this, v));

        okButton.setOnClickListener(v -> onOkClick(LeavingAppDialog.this, v));
    }

    public void setMedicalClaims(boolean medicalClaims) {
        this.medicalClaims = medicalClaims;
    }

    public void setFapHelp(boolean fapHelp) {
        this.fapHelp = fapHelp;
    }

    public void setSso(boolean sso) {
        this.sso = sso;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Recorded on every creation, including recreation after a configuration change.
        AnalyticsTracker.getInstance().trackLeavingAppAlert(getContext());
        // Restoring before bindViews lets the message branch see the same flags as before
        // recreation; linkName and autoOpen are not in the bundle.
        if(savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            sso = savedInstanceState.getBoolean("sso");
            vbb = savedInstanceState.getBoolean("vbb");
            fapHelp = savedInstanceState.getBoolean("fapHelp");
            medicalClaims = savedInstanceState.getBoolean("medicalClaims");
        }
        View view = inflater.inflate(R.layout.dialog_leaving_app, container, false);
        bindViews(view);
        bindListeners();
        if(autoOpen) {
            openLink();
        }
        return view;
    }

    public void setVbb(boolean vbb) {
        this.vbb = vbb;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putBoolean("sso", sso);
        outState.putBoolean("vbb", vbb);
        outState.putBoolean("fapHelp", fapHelp);
        outState.putBoolean("medicalClaims", medicalClaims);
    }

    private static void onCancelClick(LeavingAppDialog dialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            dialog.onCancel(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onOkClick(LeavingAppDialog dialog, View view) {
        ClickTracer.onClickEnter(view);
        try {
            dialog.onOk(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Log the cancel action and close the dialog.
     */
    private void onCancel(View view) {
        if(sso) {
            AnalyticsTracker.getInstance().trackScreenEvent("External Links", "SSO Links: Cancel",
                    linkName, "Claims: Recent Claims");
        } else {
            logAlert("Alert: Cancel");
        }
        dismiss();
    }

    private void onOk(View view) {
        // Without a url, OK returns early: no event is logged and the dialog stays open.
        if(this.url == null) {
            return;
        }

        // Analytics is recorded before the link is launched and the dialog dismissed.
        if(sso) {
            AnalyticsTracker.getInstance().trackScreenEvent("External Links", "SSO Links: OK", linkName, "Claims: Recent Claims");
        } else {
            logAlert("Alert: Accept");
        }

        // SSO links go through ExternalLinkOpener with a loading overlay; other links open in a tab.
        if(this.sso) {
            ExternalLinkOpener.getInstance().launchSsoUrl(getActivity(), url, createDialog());
        } else {
            AppUtil.openUrlInTab(getActivity(), this.url);
        }
        dismiss();
    }

    /**
     * Hide the contents of the dialog and open {@code url}.
     */
    private void openLink() {
        // Hides the prompt so it is not shown while the link opens; unlike onOk, this does not
        // dismiss the dialog.
        contentLayout.setVisibility(View.GONE);

        if(sso) {
            String action = "SSO Links: OK";
            // A linkName equal, ignoring case, to the dashboard link label is recorded with the
            // Dashboard action instead of SSO Links: OK.
            if("Promise SSO to Member Site Dashboard".equalsIgnoreCase(linkName)) {
                action = "Dashboard";
            }
            AnalyticsTracker.getInstance().trackScreenEvent("External Links", action,
                    linkName, "Claims: Recent Claims");

            ExternalLinkOpener.getInstance().launchSsoUrl(getActivity(), url, createDialog());
        } else {
            logAlert("Alert: Accept");

            AppUtil.openUrlInTab(getActivity(), this.url);
        }
    }

    /**
     * Shared by cancel, accept and auto-open for non-SSO links, all under the Claims: Recent
     * Claims screen.
     */
    private void logAlert(String action) {
        AnalyticsTracker.getInstance().trackScreenEvent("Alert", action, "Alert: <You are now leaving the Example Health app>",
                "Claims: Recent Claims");
    }

    /**
     * Shows a loading overlay through DialogManager and returns it, so launchSsoUrl receives the
     * overlay.
     */
    private Dialog createDialog() {
        return DialogManager.getInstance().showLoadingOverlay(getContext());
    }

}
