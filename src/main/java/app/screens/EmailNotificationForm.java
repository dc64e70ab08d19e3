/*
 * Adds an email value to the request data built by the superclass, choosing it by which of two
 * notification field keys the form contains: the member's, an additional participant's, both, or
 * neither. Values not written here keep whatever the superclass put in the map.
 */
package app.screens;

import android.view.View;

import app.base.FormController;

import api.RequestParams;

import com.gardafen.members.sdk.views.FormFieldView;

public final class EmailNotificationForm extends FormController {

	@Override
	public RequestParams buildFormData() {
		RequestParams data = super.buildFormData();
		// With neither field present, only the notification flag is forced to "0".
		if ((!fieldViews.containsKey("email_notification")) && (!fieldViews.containsKey("additional_participants.0.email_notification"))) {
			data.values.put("email_notification", "0");
		} else if ((!fieldViews.containsKey("email_notification")) && (fieldViews.containsKey("additional_participants.0.email_notification"))) {
			// The flag is still "0" here, but the participant's field text becomes the email.
			data.values.put("email_notification", "0");
			View bmrField = fieldViews.get("additional_participants.0.email_notification");
			if ((bmrField != null) && (bmrField instanceof FormFieldView)) {
				data.values.put("email", ((FormFieldView) bmrField).getText());
			}
		} else if ((fieldViews.containsKey("email_notification")) && (!fieldViews.containsKey("additional_participants.0.email_notification"))) {
			// Only the member's field exists, so the flag is left as the superclass set it.
			View nativeField = fieldViews.get("email_notification");
			if ((nativeField != null) && (nativeField instanceof FormFieldView)) {
				data.values.put("email", ((FormFieldView) nativeField).getText());
			}
		} else {
			// Both the member's and the additional participant's email notification fields are present
			View nativeField = fieldViews.get("email_notification");
			View bmrField = fieldViews.get("additional_participants.0.email_notification");
			if ((nativeField != null) && (nativeField instanceof FormFieldView) && (bmrField != null) && (bmrField instanceof FormFieldView)) {
				// Example: texts "a@x" and "b@y" give "a@x & b@y"; if either view is not a
				// FormFieldView, no email is written.
				String defaultEmail = ((FormFieldView) nativeField).getText() + " & " + ((FormFieldView) bmrField).getText();
				data.values.put("email", defaultEmail);
			}
		}
		return data;
	}

}
