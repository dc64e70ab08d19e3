package com.zalderen.bsca.cem.ui.mvp.medicalbenefits;

import com.zalderen.bsca.cem.data.model.response.generalbenefitlist.AIPBenefitDetailGeneralResponse;

import app.benefits2.BenefitDetailCallback;

/**
 * A screen of the plan's general benefit details (maximums, exclusions), fed by
 * {@link app.benefits2.BenefitDetailRequester}.
 */
public interface BenefitDetailsView extends BenefitDetailCallback {

    void onBenefitDetailLoaded(AIPBenefitDetailGeneralResponse response);

    void showLoading();

    void hideLoading();

    @Override
    default void onBenefitDetailReceived(AIPBenefitDetailGeneralResponse response) {
        hideLoading();
        onBenefitDetailLoaded(response);
    }
}
