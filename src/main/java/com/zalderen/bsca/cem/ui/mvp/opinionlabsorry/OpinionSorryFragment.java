package com.zalderen.bsca.cem.ui.mvp.opinionlabsorry;

import com.zalderen.bsca.cem.ui.mvp.opinionlabalmost.OpinionAlmostFragment;

/**
 * Question 3 for a member who gave a low score ("sorry"): the same ratings and comment as the
 * "almost done" question, reported under its own label.
 */
public class OpinionSorryFragment extends OpinionAlmostFragment {

    @Override
    protected String getQuestionLabel() {
        return "Question 3: Sorry";
    }
}
