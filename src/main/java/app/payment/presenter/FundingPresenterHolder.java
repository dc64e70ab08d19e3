/*
 * Holds a MakePaymentFragment in a final field so it can be passed where a
 * SelectPaymentMethodFragment.PaymentMethodListener is expected.
 */
package app.payment.presenter;

import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakePaymentFragment;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.SelectPaymentMethodFragment;

public final class FundingPresenterHolder implements SelectPaymentMethodFragment.PaymentMethodListener {

    public final MakePaymentFragment presenter;

    public FundingPresenterHolder(MakePaymentFragment presenter) {
        this.presenter = presenter;
    }

}
