/*
 * Binds the payment card form's fields, looked up by field name, to the slots that
 * CreditCardController works with.
 */
package app.screens;

import app.base.CreditCardController;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;

/**
 * Implementation of PaymentCard screen.
 */
public final class PaymentCardScreen extends CreditCardController {
  @Override
  public void bindFormViews(Screen screen) {
    firstNameField = (FormFieldView) views.get("first_nm");
    lastNameField = (FormFieldView) views.get("last_nm");
    cardNumberField = (FormFieldView) views.get("masked_card_number");
    expMonthField = (FormFieldView) views.get("exp_month");
    expYearField = (FormFieldView) views.get("exp_year");
    address1Field = (FormFieldView) views.get("address1");
    address2Field = (FormFieldView) views.get("address2");
    cityField = (FormFieldView) views.get("city");
    stateField = (FormFieldView) views.get("state");
    zipField = (FormFieldView) views.get("zip");
  }
}
