/*
 * Finishes a satisfaction survey by reporting the stored slider score and the survey type to two
 * analytics sinks and marking the survey submitted, then either asks the user to rate the app in
 * the Play Store or simply leaves the screen. The handler keeps the hosting Fragment, and every
 * navigation and prompt method uses that fragment's context, strings and activity fragment
 * manager, so it must be built with a non-null Fragment. The rating dialog's two buttons go
 * through static wrappers that bracket each action with click tracing, and both actions dismiss
 * the shared dialog and pop the back stack. The survey start and results screens are opened by
 * popping the current entry and then pushing the new fragment.
 */
package app.ui.survey;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;
import com.soltefen.mobile.Glassbox;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import tracing.ClickTracer;
import intro.SurveyStartFragment;
import app.logging.LoggerProvider;
import results.SurveyResultsFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the survey callbacks, when the user have completed the survey and wants to rate the android app in the android playstore!
 */
public class FeedbackHandler implements LoggerProvider
{

    private static final String TAG = "c";
    /**
     * Stays null when the constructor receives null, which leaves the surveyType label unset as
     * well.
     */
    private Fragment fragment = null;
    /**
     * Sent as survey_type in both submit events; the constructor sets a screen-entry label, and
     * setSurveyType can replace it before showRatingPrompt runs.
     */
    private String surveyType = null;

    /**
     * Constructor for the FeedbackHandler
     *
     * @param feedbackCallback Fragment instance
     */
    public FeedbackHandler(Fragment feedbackCallback)
    {

        if (feedbackCallback != null)
        {
            this.fragment = feedbackCallback;
            setSurveyType("Screen Entry");
        }
    }

    /**
     * Callback for play store rating. handles the callbacks for rating in playstore when you select 'YES'
     *
     * @param view view instance
     */
    private static void onRateButtonClick(FeedbackHandler owner, View view) {
        // The end call sits in finally, so tracing is closed even when the click action throws.
        ClickTracer.onClickStart(view);
        try {
            owner.onRateAppClick(view);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    /**
     * Callback for play store rating. handles the callbacks for notift you later in playstore when you select 'NO'
     *
     * @param view view instance
     */
    private static void onLaterButtonClick(FeedbackHandler owner, View view) {
        ClickTracer.onClickStart(view);
        try {
            owner.onLaterClick(view);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private void onRateAppClick(View view) {
        // The rating is recorded before the dialog closes and the store opens.
        AnalyticsTracker.getInstance().trackExternalLink(fragment.getContext(), "More", "Google Play Modal", "Rate");
        DialogManager.getInstance().getDialog().dismiss();
        try
        {
            // The market: scheme is tried first; if no installed app can handle it,
            // ActivityNotFoundException sends the user to the same listing as an https web page
            // instead.
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.getString(R.string.prod_package_name))));
        }
        catch (ActivityNotFoundException anfe)
        {
            this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + fragment.getString(R.string.prod_package_name))));
        }

        // Popping after the store launches removes the survey screen, so the user does not come
        // back to it.
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void onLaterClick(View view) {
        AnalyticsTracker.getInstance().trackExternalLink(fragment.getContext(), "More", "Google Play Modal", "Cancel");
        DialogManager.getInstance().getDialog().dismiss();
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
    }

    private void sendSurveySubmitEvent()
    {
        // These are the same four keys that reportSurveySubmitToGlassbox sends; msat_score is the
        // raw slider string, for example "5" when no score was stored.
        Map<String, Object> map = new HashMap<>();
        map.put("event_category", "OpinionLab");
        map.put("event_action", "Survey Submit");
        map.put("msat_score", getSliderValue());
        map.put("survey_type", surveyType);

        AnalyticsTracker.getInstance().sendEventMap("OpinionLab", map);
    }

    private void reportSurveySubmitToGlassbox()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("event_category", "OpinionLab");
        map.put("event_action", "Survey Submit");
        map.put("msat_score", getSliderValue());
        map.put("survey_type", surveyType);

        Glassbox.reportCustomEvent("opinion_lab", map);
    }

    public void openSurveyStart()
    {
        // Popping before pushing makes the new screen replace the current one instead of stacking
        // on top of it.
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
        AppUtil.pushFragment(new SurveyStartFragment(), fragment.requireActivity().getSupportFragmentManager(), null);
    }

    public void openSurveyResults()
    {
        fragment.requireActivity().getSupportFragmentManager().popBackStack();
        AppUtil.pushFragment(new SurveyResultsFragment(), fragment.requireActivity().getSupportFragmentManager(), null);
    }

    public void showRatingPrompt()
    {
        // Both submit events go out before the score check, so they are reported whether or not
        // the rating prompt appears.
        reportSurveySubmitToGlassbox();
        sendSurveySubmitEvent();

        String ALERT_TITLE_VALUE = fragment.getString(R.string.playstore_alert_title);
        String ALERT_MESSAGE_VALUE = fragment.getString(R.string.playstore_alert_msg);
        AppUtil.handleSurveySubmitted(fragment.getContext());
        // Only high slider ratings get the play store rating prompt.
        if (Integer.parseInt(getSliderValue()) > 7)
        {
            // A stored "8" parses to 8, which is above 7, so this branch logs the score and opens
            // the rating dialog.
            LoggerProvider.logger.d(TAG, "Google play Slider value is " + getSliderValue());
            AnalyticsTracker.getInstance().trackExternalLink(fragment.getContext(), "More", "Google Play Modal", "Google Play Modal");
            // The first listener runs the later/cancel action and the second runs the rate action;
            // each passes this handler to its static wrapper.
            DialogManager.getInstance().showConfirmationDialog(this.fragment.getContext(), ALERT_TITLE_VALUE, ALERT_MESSAGE_VALUE, v -> onLaterButtonClick(FeedbackHandler.this, v), v -> onRateButtonClick(FeedbackHandler.this, v));
        }
        else
        {
            // Scores of 7 or less, including the default "5", leave the screen without a dialog.
            fragment.requireActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private String getSliderValue() {
        // The score is kept as a string in the session; a missing value becomes "5", which stays
        // below the prompt threshold.
        String strVal = SessionManager.getInstance().getValue("SLIDER_VALUE");
        if (strVal == null) {
            strVal = "5";
        }
        return strVal;
    }

    /**
     * gets the survey type
     *
     * @return String
     */
    public String getSurveyType() {
        return surveyType;
    }

    /**
     * sets the survey type
     *
     * @param surveyType String
     */
    public void setSurveyType(String surveyType) {
        this.surveyType = surveyType;
    }
}
