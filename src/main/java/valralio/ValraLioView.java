/*
 * Callbacks the presenter uses to drive the screen: showing the option list, routing a selection,
 * and three kinds of dialog.
 */
package valralio;

import java.util.List;

import app.wallet.model.PaymentResult;

public interface ValraLioView
{
	void showOptions(List<ValraLioModel> options);

	void onOptionSelected(ValraLioModel option);

	void showMemberDialog(PaymentResult paymentResult);

	void showInfoDialog(String title, String message);

	void showLinkDialog(String title, String message, String link);
}
