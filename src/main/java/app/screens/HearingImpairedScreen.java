/*
 * Builds the submit parameters for a form with two phone entries and a hearing-impaired checkbox,
 * and shows a progress indicator after the base class has handled an action event.
 */
package app.screens;

import app.base.FieldController;

import app.ui.SdkHelpers;

import api.ActionEvent;
import api.RequestParams;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.CheckBoxFieldContainer;

public final class HearingImpairedScreen extends FieldController {
    @Override
    public void onActionEvent(ActionEvent event) {
        super.onActionEvent(event);
        activity.navigator.showProgress(true, false, null);
    }

    @Override
    public RequestParams buildRequestParams() {
        RequestParams params = super.buildRequestParams();
        // Each helper call returns a params object that is reassigned, and the same step runs for
        // the entries at index 0 and index 1.
        params = SdkHelpers.splitPhoneNumberDefault(params, "phone_faxes.0.");
        params = SdkHelpers.splitPhoneNumberDefault(params, "phone_faxes.1.");

        FormField field = FormField.getFieldByName(screen.fields, "hearing_impaired");
        if (field != null && field.view != null) {
            CheckBoxFieldContainer container = (CheckBoxFieldContainer) field.view;
            if (container.getFieldValue() != null) {
                // A null checkbox value is not recorded, and the value goes into formParams, not
                // the params that are returned.
                formParams.values.put("hearing_impaired_orig", container.getFieldValue());
            }
        }

        return params;
    }
}
