package com.zalderen.bsca.cem.ui.mvp.opinionlabalmost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import feedback.OpinionLabFeedback;
import tracing.ClickTracer;

/**
 * Question 3 of the survey screens ("almost done"): the care and availability ratings and a
 * comment. Submit sends the whole survey, with the answers of questions 1 and 2 kept in the
 * session, and closes the survey.
 */
public class OpinionAlmostFragment extends Fragment {

    private RatingBar providerRating;
    private RatingBar availabilityRating;
    private EditText commentInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_results, container, false);
        providerRating = rootView.findViewById(R.id.survey_provider_rating);
        availabilityRating = rootView.findViewById(R.id.survey_availability_rating);
        commentInput = rootView.findViewById(R.id.survey_comment);
        Button submitButton = rootView.findViewById(R.id.survey_submit_button);
        rootView.findViewById(R.id.survey_close_button).setVisibility(View.GONE);
        submitButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onSubmitClicked();
            } finally {
                ClickTracer.onClickExit();
            }
        });
        return rootView;
    }

    /**
     * The label the submit event is reported under.
     */
    protected String getQuestionLabel() {
        return "Question 3: Almost Done";
    }

    private void onSubmitClicked() {
        String score = SessionManager.getInstance().getValue("SLIDER_VALUE");
        String accessRating = SessionManager.getInstance().getValue("SURVEY_ACCESS_RATING");
        OpinionLabFeedback.getInstance().submitFeedback(requireContext(),
                score == null ? "5" : score,
                accessRating == null ? "" : accessRating,
                commentInput.getText().toString(),
                String.valueOf(Math.round(providerRating.getRating())),
                String.valueOf(Math.round(availabilityRating.getRating())));
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", getQuestionLabel(), "Submit");
        AppUtil.handleSurveySubmitted(requireContext());
        AppUtil.onOpinionLabClosed(requireContext());
        requireActivity().finish();
    }
}
