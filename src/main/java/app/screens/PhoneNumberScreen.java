/*
 * Form screen that splits a non-empty phone number in its request parameters and refreshes the
 * stack after each action.
 */
package app.screens;

import app.base.FormController;

import api.ActionEvent;
import api.RequestParams;

import app.ui.SdkHelpers;

public final class PhoneNumberScreen extends FormController {
    @Override
    public RequestParams getRequestParams() {
        RequestParams params = super.getRequestParams();
        // Only a non-empty phone_number string is split; otherwise the base parameters are
        // returned unchanged.
        if(params.values.get("phone_number") != null && !((String) params.values.get("phone_number")).isEmpty())
            return SdkHelpers.splitPhoneNumber(params,null,true);
        return params;
    }

    @Override
    public void onActionEvent(ActionEvent action) {
        // The refresh runs as the callback passed to dispatchAction.
        super.dispatchAction(action, new ExecuteCallback() {
            @Override
            public void execute() {
                activity.stack.refreshScreen();
            }
        });
    }
}
