package app.doctorreview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.HealthCareProviderServiceLocation;
import com.zalderen.bsca.cem.data.model.response.HealthcareProviderInfo;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.facility.ProviderDetailsFragment;
import app.providersearch.ProviderResultsListFragment;
import app.velmelin.ReportIncorrectFragment;
import host.AppDriver;
import testsupport.SignedIn;

import static host.AppDriver.click;
import static host.AppDriver.dialog;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.SignedIn.row;
import static testsupport.SignedIn.shows;
import static testsupport.SignedIn.view;

/**
 * Doctor reviews: a found doctor's details open her reviews (reviews/multiple/v2, kept under
 * the FACETS id of her location), and a review the member writes there (reviews/submit/v2; its fields
 * say what they take) is listed when her reviews are opened again, and counted in their header.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorReviewJobTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void reviewsAreReadAndAWrittenOneComesBack() throws Exception {
        home = SignedIn.home();
        SignedIn.searchInternalMedicineNear94115(home);
        click(row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Chen, Maya MD").findViewById(R.id.card_view_provider_info));

        click(view(home, ProviderDetailsFragment.class).findViewById(R.id.provider_details_reviews_layout));
        SignedIn.await("her review", () -> shows(home, DoctorReviewDetailsFragment.class, "Very thorough annual check-up."));
        assertTrue("she is in the member's network", shows(home, DoctorReviewDetailsFragment.class, "In network"));

        assertEquals("Write a review", AppDriver.text(view(home, DoctorReviewDetailsFragment.class), R.id.textview_doctor_details_write_review_txt));
        click(view(home, DoctorReviewDetailsFragment.class).findViewById(R.id.relative_doctor_details_write_review_layout));
        View form = view(home, WriteDoctorReviewFragment.class);
        assertEquals("Review title", String.valueOf(((android.widget.TextView) form.findViewById(R.id.edit_text_users_review_message_title)).getHint()));
        // An empty review (no stars, nothing typed) cannot be sent.
        assertFalse(form.findViewById(R.id.submit_review_button).isEnabled());
        // A doctor's specialties help shows its tooltip at the first tap.
        click(form.findViewById(R.id.doctor_details_specialities_help_imageview));
        SignedIn.await("the specialties tooltip", () -> dialog() != null
                && SignedIn.shownText(dialog().getWindow().getDecorView()).contains("The areas of medicine this provider practices."));
        click(dialog().findViewById(R.id.claims_ok));
        SignedIn.rateAll(form, 4);
        click(form.findViewById(R.id.image_like_physician));
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_message_title), "Great listener");
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_message), "Dr. Chen explained everything clearly.");
        // A screen name longer than the field takes (50): the field keeps 50, each counter under its field.
        String name = "JordanH".repeat(8);
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_screen_name), name);
        assertTrue(SignedIn.shownText(form), SignedIn.shownText(form).contains("Dr. Chen explained everything clearly.\n12 characters left\n"
                + "Great listener\n36 characters left\n" + name.substring(0, 50) + "\n0 characters left"));
        click(form.findViewById(R.id.checkbox_verify_before_submission));
        assertTrue(form.findViewById(R.id.submit_review_button).isEnabled());
        click(form.findViewById(R.id.submit_review_button));
        SignedIn.await("back on her reviews", () -> fragment(home, WriteDoctorReviewFragment.class) == null);

        home.onBackPressed();
        click(view(home, ProviderDetailsFragment.class).findViewById(R.id.provider_details_reviews_layout));
        SignedIn.await("the written review", () -> shows(home, DoctorReviewDetailsFragment.class, "Dr. Chen explained everything clearly."));
        String reviews = SignedIn.shownText(view(home, DoctorReviewDetailsFragment.class));
        assertTrue(reviews, reviews.contains("Great listener") && reviews.contains("Very thorough annual check-up."));
        assertEquals("2 Reviews", AppDriver.text(view(home, DoctorReviewDetailsFragment.class), R.id.textview_review_status));

        // A like on each review redraws its row; each row keeps its own review and count.
        RecyclerView list = view(home, DoctorReviewDetailsFragment.class).findViewById(R.id.doctors_details_user_review_recycler_list);
        like(list, "Dr. Chen explained everything clearly.", "(1)");
        like(list, "Very thorough annual check-up.", "(2)");
        assertEquals("(1)", AppDriver.text(AppDriver.rowWith(list, R.id.textview_users_review_txt, "Dr. Chen explained everything clearly."), R.id.txt_users_review_like));
    }

    /** A doctor whose locations carry no reviews id: the service lists no provider, and her page still shows. */
    @Test
    public void theReviewsPageShowsWhenNoProviderIsListed() throws Exception {
        home = SignedIn.home();
        SignedIn.searchInternalMedicineNear94115(home);
        click(row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Chen, Maya MD").findViewById(R.id.card_view_provider_info));
        for (HealthCareProviderServiceLocation location : ((HealthcareProviderInfo) CacheManager.getInstance().get("HealthcareProviderInfo")).getProviderServiceLocations()) {
            location.setAdditionalIdentifiers(null);
        }

        click(view(home, ProviderDetailsFragment.class).findViewById(R.id.provider_details_reviews_layout));
        View reviews = view(home, DoctorReviewDetailsFragment.class);
        SignedIn.await("her reviews page", () -> reviews.findViewById(R.id.scroll_view_doctor_details).isShown());
    }

    /** Likes the review with that text, then waits until the list is still and the review's row shows the count. */
    private static void like(RecyclerView list, String review, String count) throws InterruptedException {
        click(AppDriver.rowWith(list, R.id.textview_users_review_txt, review).findViewById(R.id.image_users_review_like));
        SignedIn.await("the like on " + review, () -> !list.isAnimating() && AppDriver.rowWith(list, R.id.textview_users_review_txt, review) != null
                && count.equals(AppDriver.text(AppDriver.rowWith(list, R.id.textview_users_review_txt, review), R.id.txt_users_review_like)));
    }

    /**
     * Report incorrect provider information: the report form of a found doctor's details,
     * taller than the phone's screen, shows her current information, each value beside its label, and
     * takes a new phone number and other information and sends them
     * (sendnotification/v3); the member is thanked.
     */
    @Test
    public void aReportOfIncorrectInformationIsSent() throws Exception {
        home = SignedIn.home();
        SignedIn.searchInternalMedicineNear94115(home);
        click(row(home, ProviderResultsListFragment.class, R.id.recycler_view_provider, "Chen, Maya MD").findViewById(R.id.card_view_provider_info));

        click(view(home, ProviderDetailsFragment.class).findViewById(R.id.provider_details_report_incorrect));
        View form = view(home, ReportIncorrectFragment.class);
        // Each value of the provider's current information beside its label, the new-patient status too.
        assertTrue(SignedIn.shownText(form), SignedIn.shownText(form).contains("Specialty\nInternal Medicine\nOpen to new patients\n   No   "));
        assertEquals("Correct phone number", String.valueOf(((android.widget.TextView) form.findViewById(R.id.edittext_proposed_phone_no)).getHint()));
        click(form.findViewById(R.id.edittext_proposed_phone_no));
        AppDriver.type(form.findViewById(R.id.edittext_proposed_phone_no), "4155550142");
        click(form.findViewById(R.id.edit_text_proposed_other_info));
        AppDriver.type(form.findViewById(R.id.edit_text_proposed_other_info), "The office moved to suite 300.");
        click(form.findViewById(R.id.btn_report_incorrect_submit));
        SignedIn.await("the thanks", () -> dialog() != null
                && SignedIn.shownText(dialog().getWindow().getDecorView()).contains("Thank you for your submission"));
        // The dialog's title above its message.
        assertTrue(SignedIn.shownText(dialog().getWindow().getDecorView()).startsWith("Confirmation\nThank you for your submission"));
    }
}
