package app.base;

import app.ui.CardValidator;
import app.ui.SdkHelpers;
import field.FieldValidator;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;

import java.util.Calendar;

/**
 * The payment card form (card holder, number, expiry and billing address): it finds the form's
 * card fields once they are rendered, and before sending the form checks the card number and that
 * the card has not expired.
 */
public class CreditCardController extends FormController {

    protected FormFieldView firstNameField;
    protected FormFieldView lastNameField;
    protected FormFieldView cardNumberField;
    protected FormFieldView expMonthField;
    protected FormFieldView expYearField;
    protected FormFieldView address1Field;
    protected FormFieldView address2Field;
    protected FormFieldView cityField;
    protected FormFieldView stateField;
    protected FormFieldView zipField;

    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);
        bindFormViews(screen);
    }

    /** Finds the card fields by their names in the form. */
    public void bindFormViews(Screen screen) {
        firstNameField = field("first_nm");
        lastNameField = field("last_nm");
        cardNumberField = field("card_number");
        expMonthField = field("exp_month");
        expYearField = field("exp_year");
        address1Field = field("address1");
        address2Field = field("address2");
        cityField = field("city");
        stateField = field("state");
        zipField = field("zip");
    }

    private FormFieldView field(String name) {
        Object view = views.get(name);
        return view instanceof FormFieldView ? (FormFieldView) view : null;
    }

    @Override
    public boolean validate() {
        String number = cardNumberField != null ? cardNumberField.getFieldValue() : null;
        // A masked number ("****1234") is the saved card and is not checked again; a number the
        // field's own rules refuse with their message is left to the field checks below.
        if (number != null && !number.isEmpty() && !number.contains("*")
                && FieldValidator.getValidationError(cardNumberField) == null && !CardValidator.isValidCardNumber(number)) {
            showCardError("The card number is not valid.");
            return false;
        }
        boolean saved = number != null && number.contains("*");
        if (saved) {
            cardNumberField.getField().params.add("TDFieldOptionViewOnly");
        }
        boolean valid = super.validate();
        if (saved) {
            cardNumberField.getField().params.remove("TDFieldOptionViewOnly");
        }
        if (!valid) {
            return false;
        }
        int month = expMonthField != null ? SdkHelpers.parseIntOrDefault(expMonthField.getFieldValue()) : -1;
        int year = expYearField != null ? SdkHelpers.parseIntOrDefault(expYearField.getFieldValue()) : -1;
        if (month > 0 && year > 0) {
            Calendar now = Calendar.getInstance();
            int fullYear = year < 100 ? 2000 + year : year;
            if (fullYear < now.get(Calendar.YEAR) || (fullYear == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)) {
                showCardError("Your credit card is expired.");
                return false;
            }
        }
        return true;
    }

    private void showCardError(String message) {
        if (activity != null) {
            activity.showError(SdkCore.appCallbacks != null ? SdkCore.appCallbacks.localize(message) : message);
        }
    }
}
