/*
 * Provides a generic form that splits phone numbers in the submitted data with no field prefix
 * and, when shown, sends the user home through the base onShowWithCallback.
 */
package app.screens;

import app.base.FormController;

import api.ActionEvent;
import api.RequestParams;
import app.ui.SdkHelpers;

public final class DefaultFormScreen extends FormController {
  @Override
  public RequestParams buildFormData() {
    RequestParams requestParams = super.buildFormData();
    // With a null prefix, the split applies to the form's unprefixed phone fields.
    requestParams = SdkHelpers.splitPhoneNumberDefault(requestParams, null);
    return requestParams;
  }

  @Override
  public void onShow(ActionEvent options) {
    // The callback is handed to the base class, which decides when to run it. When it runs, it
    // goes to the home screen.
    super.onShowWithCallback(options, new ExecuteCallback() {
      @Override
      public void execute() {
        navigator.goToHome(true, false, null);
      }
    });
  }
}
