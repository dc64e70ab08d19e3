package com.zalderen.bsca.cem.ui.mvp.opinionlab;

import android.content.Intent;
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
import com.zalderen.bsca.cem.ui.mvp.opinionlabalmost.OpinionAlmostActivity;
import com.zalderen.bsca.cem.ui.mvp.opinionlabsorry.OpinionSorryActivity;
import com.zalderen.bsca.cem.util.SessionManager;

import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;

/**
 * Questions 1 and 2 of the survey screens: the overall score (0 to 10) and how easy the app is
 * to use. A score of 7 or more goes on to the "almost done" question, a lower one to the "sorry"
 * question; both send the survey.
 */
public class OpinionFragment extends Fragment {

    private SeekBar scoreSeekBar;
    private RatingBar accessRating;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_start, container, false);
        scoreSeekBar = rootView.findViewById(R.id.survey_score_seekbar);
        final TextView scoreValue = rootView.findViewById(R.id.survey_score_value);
        accessRating = rootView.findViewById(R.id.survey_access_rating);
        Button nextButton = rootView.findViewById(R.id.survey_next_button);
        rootView.findViewById(R.id.survey_close_button).setVisibility(View.GONE);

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
        nextButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onNextClicked();
            } finally {
                ClickTracer.onClickExit();
            }
        });
        return rootView;
    }

    private void onNextClicked() {
        int score = scoreSeekBar.getProgress();
        SessionManager.getInstance().putValue("SLIDER_VALUE", String.valueOf(score));
        SessionManager.getInstance().putValue("SURVEY_ACCESS_RATING", String.valueOf(Math.round(accessRating.getRating())));
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Question 1 and 2", "Next");
        Class next = score >= 7 ? OpinionAlmostActivity.class : OpinionSorryActivity.class;
        startActivity(new Intent(requireActivity(), next));
        requireActivity().finish();
    }
}
