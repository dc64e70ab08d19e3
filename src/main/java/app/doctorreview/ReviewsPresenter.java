/*
 * Relays review-loading callbacks to the details fragment: hideLoading ends its loading state, and
 * onReviewsLoaded hands it the response to flatten into the list.
 */
package app.doctorreview;

import com.zalderen.bsca.cem.data.model.response.readreviews.ReadReviewsResponse;

public class ReviewsPresenter {

    private final DoctorReviewDetailsFragment view;

    public ReviewsPresenter(DoctorReviewDetailsFragment view) {
        this.view = view;
    }

    public void hideLoading() {
        view.hideLoadingState();
    }

    public void onReviewsLoaded(ReadReviewsResponse response) {

        view.onReviewsLoaded(response);
    }

}
