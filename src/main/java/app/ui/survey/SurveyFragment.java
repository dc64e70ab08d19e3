package app.ui.survey;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import app.request.ToolbarFragment;
import tracing.ClickTracer;

/**
 * Asks the member to rate the app. Taking the survey goes on to its questions through
 * FeedbackHandler; declining closes it. The survey type ("survey_type" argument, "Screen Entry"
 * when none is given) is kept in the session for the submit events.
 */
public class SurveyFragment extends ToolbarFragment {

    private FeedbackHandler feedbackHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey, container, false);
        feedbackHandler = new FeedbackHandler(this);
        if (getArguments() != null && !AppUtil.isNullOrBlank(getArguments().getString("survey_type"))) {
            feedbackHandler.setSurveyType(getArguments().getString("survey_type"));
        }
        SessionManager.getInstance().putValue("SURVEY_TYPE", feedbackHandler.getSurveyType());
        AppUtil.onOpinionLabOpened();

        Button takeSurveyButton = rootView.findViewById(R.id.survey_take_button);
        Button noThanksButton = rootView.findViewById(R.id.survey_no_thanks_button);
        takeSurveyButton.setOnClickListener(v -> onTakeSurveyClick(this, v));
        noThanksButton.setOnClickListener(v -> onNoThanksClick(this, v));
        return rootView;
    }

    private static void onTakeSurveyClick(SurveyFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.takeSurvey();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onNoThanksClick(SurveyFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.declineSurvey();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void takeSurvey() {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Survey Entry", "Take Survey");
        feedbackHandler.openSurveyStart();
    }

    private void declineSurvey() {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Survey Entry", "No Thanks");
        AppUtil.onOpinionLabClosed(requireContext());
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
