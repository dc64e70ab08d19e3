package app.claims;

import com.zalderen.bsca.cem.data.model.request.ClaimDetailsRequest;
import com.zalderen.bsca.cem.data.model.response.AIPClaimDetailsResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.claim.detail.ClaimDetailsRepository;

/**
 * Presenter of the claim details screen (ClaimDetailsFragment): requests the details of the claim
 * opened from the claims list or a deep link and formats its dates.
 */
public class PresenterHolder extends ClaimDetailsPresenter {

    private final ClaimDetailsFragment fragment;

    public PresenterHolder(ClaimDetailsFragment fragment) {
        super(null);
        this.fragment = fragment;
    }

    public void requestClaimDetails(String memberNumber, String claimNumber, String statusDesc, String alternateMemberIdentifier) {
        ClaimDetailsRequest request = new ClaimDetailsRequest();
        request.setMbrNum(memberNumber);
        request.setClaimNumber(claimNumber);
        request.setClaimsStatusDesc(statusDesc);
        request.setAlternateMemberIdentifier(alternateMemberIdentifier);
        ClaimDetailsRepository.getInstance().fetchClaimDetails(request, this);
    }

    /**
     * Dates come as yyyyMMdd or yyyy-MM-dd and are shown as MM/dd/yyyy; anything else is shown as
     * it came.
     */
    public String formatDate(String date) {
        for (String pattern : new String[]{"yyyyMMdd", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
                parser.setLenient(false);
                Date parsed = parser.parse(date.trim());
                return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(parsed);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return date;
    }

    @Override
    public void showLoading() {
        fragment.showLoading();
    }

    @Override
    public void notifyDetailsLoaded(AIPClaimDetailsResponse response) {
        finishView();
        fragment.onClaimDetailsLoaded(response);
    }

    @Override
    public void showFailure() {
        finishView();
        fragment.showError();
    }

    @Override
    public void finishView() {
        fragment.hideLoading();
    }

    @Override
    public void hideView() {
        fragment.showError();
    }
}
