package app.doctorreview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.home.NewHomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dashboard.GetCareFragment;
import app.facility.ProviderDetailsFragment;
import app.location.AddressSearchFragment;
import app.provider.search.ProviderSearchFragment;
import app.providersearch.ProviderResultsFragment2;
import host.AppDriver;
import testsupport.SignedIn;
import typeahead.TypeaheadSearchFragment;

import static host.AppDriver.click;
import static host.AppDriver.fragment;
import static org.junit.Assert.assertTrue;

/**
 * Doctor reviews (job F4): a found doctor's details open her reviews (reviews/multiple/v2, kept under
 * the FACETS id of her location), and a review the member writes there (reviews/submit/v2) is
 * listed when her reviews are opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class DoctorReviewJobTest {

    private NewHomeActivity home;

    @After
    public void tearDown() {
        AppDriver.tearDown();
    }

    @Test
    public void reviewsAreReadAndAWrittenOneComesBack() throws Exception {
        home = SignedIn.home();
        click(home, R.id.new_dashboard_get_care_cta);
        click(view(GetCareFragment.class).findViewById(R.id.get_care_fad_layout));
        click(view(ProviderSearchFragment.class).findViewById(R.id.name_specialty_medical_group_layout));
        ((android.widget.SearchView) view(TypeaheadSearchFragment.class).findViewById(R.id.search_view_search_page)).setQuery("internal", false);
        click(row(TypeaheadSearchFragment.class, R.id.specialties_list, "Internal Medicine"));
        click(view(ProviderSearchFragment.class).findViewById(R.id.location_layout));
        ((androidx.appcompat.widget.SearchView) view(AddressSearchFragment.class).findViewById(R.id.search_view)).setQuery("94115", false);
        click(row(AddressSearchFragment.class, R.id.recycler_view, "San Francisco, CA 94115"));
        SignedIn.await("the ZIP on the search screen", () -> shows(ProviderSearchFragment.class, "94115"));
        click(view(ProviderSearchFragment.class).findViewById(R.id.search_btn));
        click(row(ProviderResultsFragment2.class, R.id.recycler_view_provider, "Chen, Maya MD").findViewById(R.id.card_view_provider_info));

        click(view(ProviderDetailsFragment.class).findViewById(R.id.provider_details_reviews_layout));
        SignedIn.await("her review", () -> shows(DoctorReviewDetailsFragment.class, "Very thorough annual check-up."));

        click(view(DoctorReviewDetailsFragment.class).findViewById(R.id.relative_doctor_details_write_review_layout));
        View form = view(WriteDoctorReviewFragment.class);
        for (int bar : new int[] {R.id.users_update_satisfaction_rating_bar, R.id.users_update_communication_rating_bar,
                R.id.users_update_scheduling_rating_bar, R.id.users_update_office_rating_bar}) {
            RatingBar stars = form.findViewById(bar);
            stars.setRating(4);
            stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        }
        click(form.findViewById(R.id.image_like_physician));
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_message_title), "Great listener");
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_message), "Dr. Chen explained everything clearly.");
        AppDriver.type(form.findViewById(R.id.edit_text_users_review_screen_name), "JordanH");
        click(form.findViewById(R.id.submit_review_button));
        SignedIn.await("back on her reviews", () -> fragment(home, WriteDoctorReviewFragment.class) == null);

        home.onBackPressed();
        click(view(ProviderDetailsFragment.class).findViewById(R.id.provider_details_reviews_layout));
        SignedIn.await("the written review", () -> shows(DoctorReviewDetailsFragment.class, "Dr. Chen explained everything clearly."));
        String reviews = SignedIn.shownText(view(DoctorReviewDetailsFragment.class));
        assertTrue(reviews, reviews.contains("Great listener") && reviews.contains("Very thorough annual check-up."));
    }

    /** True when the fragment of that type is on screen and shows the text. */
    private boolean shows(Class<? extends Fragment> type, String text) {
        return fragment(home, type) != null && SignedIn.shownText(fragment(home, type).getView()).contains(text);
    }

    /** The view of the fragment of that type once the app shows it. */
    private View view(Class<? extends Fragment> type) throws InterruptedException {
        SignedIn.await(type.getSimpleName() + " on screen", () -> fragment(home, type) != null && fragment(home, type).getView() != null);
        return fragment(home, type).getView();
    }

    /** The row of the fragment's list that shows the text, once it is there. */
    private View row(Class<? extends Fragment> type, int listId, String text) throws InterruptedException {
        View[] found = new View[1];
        SignedIn.await("\"" + text + "\" in the list", () -> {
            Fragment f = fragment(home, type);
            ViewGroup list = f == null || f.getView() == null ? null : f.getView().findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (SignedIn.shownText(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
