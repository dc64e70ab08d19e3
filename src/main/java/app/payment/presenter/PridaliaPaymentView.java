/*
 * Receives payment outcomes from the presenter: list and detail results or failures, plus funding
 * failures that carry no exception.
 */
package app.payment.presenter;

import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;

import java.util.List;

public interface PridaliaPaymentView {

    void onListReceived(List redeemedValue);

    void onListFailed(PridaliaException pridaliaException);

    void onDetailReceived(List redeemedValue);

    void onDetailFailed(PridaliaException pridaliaException);

    void onFundingFailed();
}
