/*
 * Starts a benefit request and relays its result. requestBenefitDetail hands the request and this
 * object to a new BenefitSummaryInteractor. forwardBenefitDetail passes any response it is given
 * on to the callback supplied at construction. The callback is the only state kept here.
 */
package app.benefits2;

import com.zalderen.bsca.cem.data.model.request.generalbenefitlist.AIPBenefitGeneralRequest;
import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitDetailGeneralResponse;

import app.logging.LoggerProvider;

import app.benefits.BenefitSummaryInteractor;

public class BenefitDetailRequester implements LoggerProvider {

    private final BenefitDetailCallback callback;

    public BenefitDetailRequester(BenefitDetailCallback callback) {
        this.callback = callback;
    }

    public void requestBenefitDetail(AIPBenefitGeneralRequest aipBenefitGeneralRequest) {
        // A new interactor is created for every call. Passing this as the first argument gives the
        // interactor a path back to forwardBenefitDetail.
        new BenefitSummaryInteractor().requestBenefits(this, aipBenefitGeneralRequest);
    }

    public void forwardBenefitDetail(AIPBenefitDetailGeneralResponse benefitDetailGeneralResponse) {
        callback.onBenefitDetailReceived(benefitDetailGeneralResponse);
    }

}
