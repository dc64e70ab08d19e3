/*
 * Presenter contract: load the options, forward a selection, and open each of three searches.
 */
package valralio;

import app.wallet.model.PaymentResult;

public interface ValraLioPresenter
{
	void onOptionSelected(ValraLioModel option);

	void openProviderSearch(PaymentResult paymentResult);

	void loadOptions();

	void openVirtualVisit();

	void openFadSearch(PaymentResult paymentResult);
}
