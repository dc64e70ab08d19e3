/*
 * Adjusts a phone and fax form. After a form update, it passes the response JSON to the screen's
 * delegate when that delegate is a JsonHandler, then refreshes the screen shortly after. Before
 * submission, it splits the first phone number into an area code and a local number.
 */
package app.screens;

import api.ActionEvent;
import api.RequestParams;

import app.base.FormController;

import app.ui.JsonHandler;
import app.ui.SdkHelpers;

import org.json.JSONObject;

public final class PhoneFaxFormScreen extends FormController {
    @Override
    public void onFormUpdated(ActionEvent inputData) {
        super.onFormUpdated(inputData);
        Object delegate = this.screen.delegate;
        if (delegate != null && delegate instanceof JsonHandler) {
            JsonHandler jsonHandler = (JsonHandler) delegate;
            JSONObject responseObject = inputData.response;
            jsonHandler.onJsonReceived(responseObject);
        }

        // The refresh is posted with a 100 ms delay and runs even when there is no JsonHandler
        // delegate.
        this.activity.getHandler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        activity.screenManager.refreshScreen();
                    }
                },
                100);
    }

    @Override
    public RequestParams buildSubmitData() {
        RequestParams mainParameters = super.buildSubmitData();
        // Only the entry at index 0 is split; other keys pass through unchanged.
        Object phoneValue = mainParameters.values.get("phone_faxes.0.phone_number");
        if (phoneValue != null && (phoneValue instanceof String)) {
            String fieldValue = SdkHelpers.stripPhoneFormatting(phoneValue.toString());
            String areaCode = "";
            // The first three digits are sent separately as the area code
            if (fieldValue.length() > 3) {
                areaCode = fieldValue.substring(0, 3);
                fieldValue = fieldValue.substring(3);
            }
            // Example: a stripped value of 5551234567 gives area_code 555 and phone_number
            // 1234567, while a value of three characters or fewer is sent whole with an empty area
            // code.
            mainParameters.values.put("phone_faxes.0.area_code", areaCode);
            mainParameters.values.put("phone_faxes.0.phone_number", fieldValue);
        }
        return mainParameters;
    }
}
