/*
 * Callback pair through which a payment request reports its response container or an error text.
 */
package app.payment;

import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;

public interface PaymentInfoCallback {

	public void onPaymentInfo(PaymentInfoResposneContainer paymentInfoResposneContainer);
	public void onError(String data);
	

}
