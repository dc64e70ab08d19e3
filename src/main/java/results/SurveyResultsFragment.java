package results;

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
import app.ui.survey.FeedbackHandler;
import feedback.OpinionLabFeedback;
import tracing.ClickTracer;

/**
 * The survey's last step ("almost done"): how well the care found through the app and its
 * availability were rated, and a comment. Submit sends every answer to the survey service and
 * lets FeedbackHandler ask a high scorer to rate the app in the store.
 */
public class SurveyResultsFragment extends Fragment {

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
        Button closeButton = rootView.findViewById(R.id.survey_close_button);
        submitButton.setOnClickListener(v -> onSubmitClick(this, v));
        closeButton.setOnClickListener(v -> onCloseClick(this, v));
        return rootView;
    }

    private static void onSubmitClick(SurveyResultsFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.submit();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCloseClick(SurveyResultsFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.close();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * A score that the first step did not store counts as the middle value, as FeedbackHandler
     * reads it.
     */
    private void submit() {
        String score = SessionManager.getInstance().getValue("SLIDER_VALUE");
        if (score == null) {
            score = "5";
        }
        String accessRating = SessionManager.getInstance().getValue("SURVEY_ACCESS_RATING");
        OpinionLabFeedback.getInstance().submitFeedback(requireContext(), score,
                accessRating == null ? "" : accessRating,
                commentInput.getText().toString(),
                String.valueOf(Math.round(providerRating.getRating())),
                String.valueOf(Math.round(availabilityRating.getRating())));
        AppUtil.onOpinionLabClosed(requireContext());

        FeedbackHandler feedbackHandler = new FeedbackHandler(this);
        String surveyType = SessionManager.getInstance().getValue("SURVEY_TYPE");
        if (!AppUtil.isNullOrBlank(surveyType)) {
            feedbackHandler.setSurveyType(surveyType);
        }
        feedbackHandler.showRatingPrompt();
    }

    private void close() {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Question 3: Almost Done: Close", "Close");
        AppUtil.onOpinionLabClosed(requireContext());
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
