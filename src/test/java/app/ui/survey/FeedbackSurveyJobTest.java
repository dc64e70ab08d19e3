package app.ui.survey;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.SeekBar;

import com.blueshieldca.prod.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import host.AppDriver;
import intro.SurveyStartFragment;
import results.SurveyResultsFragment;
import testsupport.SignedIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The feedback survey: More > Feedback, the survey's two steps, and Submit, which sends
 * the answers to the survey service (OpinionLabUrl, the replacement server's opl/); a score above
 * 7 brings the rating prompt, whose positive button opens the app's page in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSurveyJobTest {

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void aSentSurveyWithAHighScoreLeadsToTheStore() throws Exception {
        NewHomeActivity home = SignedIn.home();
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.navhost_more);
        SignedIn.await("the Feedback row", () -> home.findViewById(R.id.more_menu_feedback) != null && home.findViewById(R.id.more_menu_feedback).isShown());
        AppDriver.click(home, R.id.more_menu_feedback);
        SignedIn.await("the survey", () -> home.findViewById(R.id.survey_take_button) != null);
        AppDriver.click(home, R.id.survey_take_button);

        SignedIn.await("the first questions", () -> AppDriver.fragment(home, SurveyStartFragment.class) != null
                && AppDriver.fragment(home, SurveyStartFragment.class).getView() != null);
        assertTrue(SignedIn.shows(home, SurveyStartFragment.class, "Overall, how satisfied are you with the app?"));
        ((SeekBar) home.findViewById(R.id.survey_score_seekbar)).setProgress(9);
        ((RatingBar) home.findViewById(R.id.survey_access_rating)).setRating(4);
        AppDriver.click(home, R.id.survey_next_button);

        SignedIn.await("the last step", () -> AppDriver.fragment(home, SurveyResultsFragment.class) != null
                && AppDriver.fragment(home, SurveyResultsFragment.class).getView() != null);
        assertTrue(SignedIn.shows(home, SurveyResultsFragment.class, "How would you rate the care you found through the app?"));
        ((EditText) home.findViewById(R.id.survey_comment)).setText("Easy to find my claims");
        AppDriver.click(home, R.id.survey_submit_button);

        SignedIn.await("the answers at the survey service", () -> responses().contains("Easy to find my claims"));
        assertTrue(responses(), responses().contains("\"answer_33\":\"9\""));

        AppDriver.tapDialogButton(R.id.dialog_btn_continue);
        Intent store = SignedIn.started("the store", Intent.ACTION_VIEW);
        assertEquals("market://details?id=com.blueshieldca.prod", store.getDataString());
    }

    private static String responses() {
        try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.port() + "/opl/v1/response").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return e.toString();
        }
    }
}
