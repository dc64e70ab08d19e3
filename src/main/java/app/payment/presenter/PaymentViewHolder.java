/*
 * Holds an AutoPaySetupFragment in a final field so it can be passed where a
 * SelectPaymentMethodFragment.PaymentMethodListener is expected.
 */
package app.payment.presenter;

import com.zalderen.bsca.cem.ui.mvp.makeapayment.AutoPaySetupFragment;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.SelectPaymentMethodFragment;

public final class PaymentViewHolder implements SelectPaymentMethodFragment.PaymentMethodListener {

    public final AutoPaySetupFragment view;

    public PaymentViewHolder(AutoPaySetupFragment view) {
        this.view = view;
    }

}
