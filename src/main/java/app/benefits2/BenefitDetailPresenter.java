/*
 * Relays benefit detail results to a medical benefit detail fragment, and starts detail or copay
 * fetches through the shared search handler, passing itself along as the second argument.
 */
package app.benefits2;

import com.zalderen.bsca.cem.data.model.request.benefitcopay.AIPBenefitCopayRequest;
import com.zalderen.bsca.cem.data.model.request.benefitdetails.AIPBenefitDetailRequest;
import com.zalderen.bsca.cem.data.model.response.benefitdetail.AIPBenefitDetailResponse;

import app.benefits.BenefitSearchHandler;
import app.logging.LoggerProvider;

public class BenefitDetailPresenter implements LoggerProvider {
    private MedicalBenefitDetailFragment view;

    /**
     * Leaves view null, so onDetailLoaded and onDetailError would throw a NullPointerException
     * with this constructor; callers that expect results must use the other one.
     */
    public BenefitDetailPresenter() {
    }

    public BenefitDetailPresenter(MedicalBenefitDetailFragment view) {
        this.view = view;
    }

    public void onDetailLoaded(AIPBenefitDetailResponse detail) {
        this.view.populateBenefitDetails(detail);
    }

    public void onDetailError() {
        this.view.resetViews();
    }

    public void fetchCopay(AIPBenefitCopayRequest request) {
        BenefitSearchHandler.getInstance().fetchCopayDetails(request, this);
    }

    public void fetchDetail(AIPBenefitDetailRequest request) {
        BenefitSearchHandler.getInstance().fetchBenefitDetails(request, this);
    }
}
