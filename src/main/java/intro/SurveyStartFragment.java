package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import app.ui.survey.FeedbackHandler;
import tracing.ClickTracer;

/**
 * The survey's first questions: the overall score on a 0 to 10 slider and how easy the app is to
 * use. The answers are kept in the session ("SLIDER_VALUE", "SURVEY_ACCESS_RATING") for the last
 * step, which sends them.
 */
public class SurveyStartFragment extends Fragment {

    private SeekBar scoreSeekBar;
    private RatingBar accessRating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_start, container, false);
        scoreSeekBar = rootView.findViewById(R.id.survey_score_seekbar);
        final TextView scoreValue = rootView.findViewById(R.id.survey_score_value);
        accessRating = rootView.findViewById(R.id.survey_access_rating);
        Button nextButton = rootView.findViewById(R.id.survey_next_button);
        Button closeButton = rootView.findViewById(R.id.survey_close_button);

        scoreSeekBar.setMax(10);
        scoreValue.setText(String.valueOf(scoreSeekBar.getProgress()));
        scoreSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                scoreValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        nextButton.setOnClickListener(v -> onNextClick(this, v));
        closeButton.setOnClickListener(v -> onCloseClick(this, v));
        return rootView;
    }

    private static void onNextClick(SurveyStartFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.saveAndContinue();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCloseClick(SurveyStartFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.close();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void saveAndContinue() {
        SessionManager.getInstance().putValue("SLIDER_VALUE", String.valueOf(scoreSeekBar.getProgress()));
        SessionManager.getInstance().putValue("SURVEY_ACCESS_RATING", String.valueOf(Math.round(accessRating.getRating())));
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Question 1 and 2", "Next");
        new FeedbackHandler(this).openSurveyResults();
    }

    private void close() {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Question 1 and 2:Close", "Close");
        AppUtil.onOpinionLabClosed(requireContext());
        requireActivity().getSupportFragmentManager().popBackStack();
    }
}
