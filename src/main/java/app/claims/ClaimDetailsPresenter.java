package app.claims;

import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.claim.detail.ClaimDetailsRepository;
import app.claims2.ClaimDetailsFragment;

/**
 * Loads one claim's details through ClaimDetailsRepository and hands the outcome to the claim
 * details screen. The repository calls back on the presenter that made the latest request.
 */
public class ClaimDetailsPresenter {

    private final ClaimDetailsFragment view;

    public ClaimDetailsPresenter(ClaimDetailsFragment view) {
        this.view = view;
    }

    public void requestDetailsById(String claimNumber) {
        showLoading();
        ClaimDetailsRepository.getInstance().fetchClaimDetailsByNumber(claimNumber, this);
    }

    public void showLoading() {
        view.showLoading();
    }

    public void notifyDetailsLoaded(AIPClaimDetailsResponse response) {
        finishView();
        view.bindClaimDetails(response);
    }

    public void showClaimDetails(AIPClaimDetailsResponse response) {
        notifyDetailsLoaded(response);
    }

    /** The server answered with an error status. */
    public void showFailure() {
        finishView();
        view.showError(false);
    }

    /** Ends the waiting state. */
    public void finishView() {
        view.showSessionPrompt();
    }

    /** The request could not be made or got no answer. */
    public void hideView() {
        view.showError(!AppUtil.isNetworkAvailable());
    }
}
