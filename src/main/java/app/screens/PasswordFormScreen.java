/*
 * A password change form with two submit buttons that choose which fields are checked.
 * validateFields sets bypass flags before the base check: "passwordButton" bypasses only the
 * verification field, and "questionButton" bypasses the three password fields. buildRequestParams
 * reads the password field's bypass flag as the sign of the question path, strips the password
 * entries and adds the current username. The four field views are cached after the base attach and
 * are used without null checks elsewhere, so the screen data must define all of them.
 */
package app.screens;

import app.base.FormController;

import api.ActionEvent;
import api.ApiError;
import api.RequestParams;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;

public final class PasswordFormScreen extends FormController {
	private FormFieldView oldPasswordField;
	private FormFieldView passwordField;
	private FormFieldView confirmationField;
	private FormFieldView verificationField;
	
	@Override
	public boolean validateFields(FormField formField)
	{
		if((formField != null) && (formField.name != null))
		{
			if(formField.name.equals("passwordButton"))
			{
				// The verification field is skipped and the three password fields are checked.
				verificationField.setBypassIsValid(true);
				oldPasswordField.setBypassIsValid(false);
				passwordField.setBypassIsValid(false);
				confirmationField.setBypassIsValid(false);
			}
			else if(formField.name.equals("questionButton"))
			{
				// The verification field's flag is left as it was.
				oldPasswordField.setBypassIsValid(true);
				passwordField.setBypassIsValid(true);
				confirmationField.setBypassIsValid(true);
			}
		}
		// A null field or any other name leaves all flags unchanged before the base validation.
		return super.validateFields(formField);
	}
	
	@Override
	public void onScreenAttached(Screen screen)
	{
		if((screen.fields != null)&&(!screen.fields.isEmpty()))
		{
			// Give the first field an initial top padding if it has none.
			if (screen.fields.get(0).padding != null && screen.fields.get(0).padding.top == 0)
			{
				screen.fields.get(0).padding.top += defaultFieldPadding;
			}
		}
		super.onScreenAttached(screen);
		// These casts run after the base attach has filled fieldViews; a field view of another
		// type throws ClassCastException here.
		oldPasswordField = (FormFieldView) fieldViews.get("old_password");
		passwordField = (FormFieldView) fieldViews.get("password");
		confirmationField = (FormFieldView) fieldViews.get("password_confirmation");
		verificationField = (FormFieldView) fieldViews.get("verification_response");
	}
	
	@Override
	public void onRequestFailed(ApiError apiError)
	{
		super.onRequestFailed(apiError);
		// Clearing every bypass flag means the next submit starts with all fields checked, until a
		// button sets the flags again.
		oldPasswordField.setBypassIsValid(false);
		passwordField.setBypassIsValid(false);
		confirmationField.setBypassIsValid(false);
		verificationField.setBypassIsValid(false);
	}
	
	@Override
	public void onActionSuccess(ActionEvent actionEvent)
	{
		super.onActionSuccess(actionEvent);
		// After a successful submit, this screen is popped from the screen manager.
		activity.screenManager.popScreen(true, false, null);
	}
	
	@Override
	public RequestParams buildRequestParams()
	{
		RequestParams requestParams = super.buildRequestParams();
		// The flag is true only after a "questionButton" validation that has not been followed by
		// a failure or a "passwordButton" validation.
		if(passwordField.getBypassIsValid())
		{
			if (SdkCore.currentUser != null)
				requestParams.params.put("user_nm", SdkCore.currentUser.getUsername());
			requestParams.params.remove("old_password");
			requestParams.params.remove("password");
			requestParams.params.remove("password_confirmation");
		}
		return requestParams;
	}
}
