/*
 * Dashboard card whose button opens a confirm dialog before an external single sign-on link.
 * Continuing closes the dialog, marks a link as pending, records an analytics event, shows a
 * loading overlay and starts the sign-on request. When the fragment next resumes, the pending flag
 * opens a survey. A caller can instead set clickOnResume so that the next resume replays the
 * button click. If both flags are set, the replay wins and the pending survey waits for a later
 * resume.
 */
package app.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

public class MyStrengthFragment extends ToolbarFragment  {

    private CustomFontButton navigationButton;
    /**
     * Set by setClickOnResume, and read and cleared on the next onResume.
     */
    private boolean clickOnResume;

    /**
     * Set just before the sign-on request and cleared in onResume, so only the resume after
     * leaving opens the survey.
     */
    private boolean externalLinkPending;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_strength_card_view, container, false);
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberportal: my_strength: Dashboard", "memberportal", "my_strength", "my_strength");
        navigationButton = (CustomFontButton) view.findViewById(R.id.mystrength_navigation_button);
        navigationButton.setOnClickListener(v -> openMyStrengthModal(v));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replay a requested click, or open the survey after returning from the external link
        if (clickOnResume) {
            // Fires the button's listener, which shows the confirm dialog. The flag is then
            // cleared so that the click is replayed only once.
            this.navigationButton.callOnClick();
            clickOnResume = false;
        } else if (externalLinkPending) {
            // Cleared before openSurvey so that a later resume does not open the survey again.
            externalLinkPending = false;
            openSurvey("myStrength");
        }
    }

    private void openMyStrengthModal(View v) {
        showMyStrengthDialog();
    }

    private void showMyStrengthDialog() {
        String title = AppUtil.getToolTipOrDefault("myStrength_headers", getString(R.string.my_strength_header));
        // String.valueOf turns the HTML-parsed text into a plain String, so any styling spans are
        // dropped and only the text is shown.
        String message = String.valueOf(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("myStrength_content",
                getString(R.string.my_strength_content))));
        // The first listener handles cancel and the second handles continue.
        DialogManager.getInstance().showSimpleConfirmDialog(getContext(), title, message,
                v -> cancelHealModal(v),
                v -> continueExternalLink(v)
        );
    }

    private void continueExternalLink(View v) {
        DialogManager.getInstance().dismissIfActive(getActivity());
        externalLinkPending = true;
        AnalyticsTracker.getInstance().trackScreenEvent("External Links", "Dashboard", "my_strength Modal: Continue", "memberportal: my_strength: Dashboard");
        // Called a second time after the analytics event, just before the overlay is shown.
        DialogManager.getInstance().dismissIfActive(getActivity());
        Dialog dialog = DialogManager.getInstance().showLoadingOverlay(getContext());
        ExternalLinkOpener.getInstance().requestMyStrengthSso(getActivity(), ApiUrls.getPingConnectUrl(), ApiUrls.getPingOneUrl(), dialog);
    }

    /**
     * Static because it uses only the singletons. It dismisses whatever dialog the manager
     * currently tracks.
     */
    private static void cancelHealModal(View v) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        AnalyticsTracker.getInstance().trackScreenEvent("My Plan and Benefits", "Heal", "My Plan and Benefits: Heal Modal: Cancel", "memberportal: my_strength: Dashboard");
    }

    /**
     * Takes effect at the next onResume, which clears it again.
     */
    public void setClickOnResume(boolean clickOnResume) {
        this.clickOnResume = clickOnResume;
    }

}
