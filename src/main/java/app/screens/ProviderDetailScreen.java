/*
 * Edits a provider built from the selectedData in screen_data. bindFields builds a ProviderInfo
 * through DoctorsListScreen.buildProvider and prefills name, specialty option, phone and fax
 * numbers, extensions and the primary flag before the base binding. applyPendingUpdate and
 * resetTreatmentData add the provider's ids to outgoing values. onActionCompleted reports to the
 * first DoctorsListScreen found on the navigator stack: edit actions refresh that list, and other
 * actions remove the provider from it.
 */
package app.screens;

import app.base.FieldController;

import com.gardafen.members.sdk.data.FieldOption;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ProviderInfo;
import com.gardafen.members.sdk.data.Screen;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONObject;

import api.ActionEvent;
import api.RequestParams;
import app.navbar.ScreenEventType;

public final class ProviderDetailScreen extends FieldController {
	/**
	 * Kept so onActionCompleted can pass it to onProviderRemoved.
	 */
	private JSONObject selectedData;
	private ProviderInfo selectedProvider;

	@Override
	public void applyPendingUpdate(ScreenEventType type, HashMap params) {
		// The ids are written after the base update, so they are in formValues whenever a provider
		// was bound.
		super.applyPendingUpdate(type, params);
		if (selectedProvider != null) {
			formValues.values.put("provider_id", selectedProvider.providerId);
			formValues.values.put("member_provider_relation_id", selectedProvider.memberProviderRelationId);
		}
	}

	@Override
	public void bindFields(Screen screen) {
		Object o = screen.data.get("screen_data");
		if (o != null && o instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) o;
			selectedData = jsonObject.optJSONObject("selectedData");
			// selectedProvider is only set when screen data is a JSONObject; resetTreatmentData
			// adds no provider ids when it is not set.
			selectedProvider = DoctorsListScreen.buildProvider(activity, selectedData);
			FormField firstNameField = FormField.getFieldByName(screen.fields, "first_nm");
			if (firstNameField != null) {
				firstNameField.text = selectedProvider.firstName;
			}
			FormField lastNameField = FormField.getFieldByName(screen.fields, "last_nm");
			if (lastNameField != null) {
				lastNameField.text = selectedProvider.lastName;
			}

			FormField specialityField = FormField.getFieldByName(screen.fields, "provider_specialties.0.provider_taxonomy_cd");
			// Matches against the last entry of specialities, trimmed and case-insensitive, so
			// option "cardiology" matches "Cardiology ". Options with null text keep their
			// previous selection.
			if (specialityField != null && selectedProvider.specialities.size() > 0) {
				for (FieldOption option : specialityField.options) {
					String optionText = option.text;
					String textToMatch = selectedProvider.specialities.getLast().getSpecialtyName();
					if (optionText != null && textToMatch != null) {
						if (optionText.trim().equalsIgnoreCase(textToMatch.trim())) {
							option.selected = true;
						} else {
							option.selected = false;
						}
					}
				}
			}
			// In the phone_faxes fields, index 0 holds the phone and index 1 the fax.
			FormField phoneField = FormField.getFieldByName(screen.fields, "phone_faxes.0.phone_number");
			if (phoneField != null) {
				phoneField.text = selectedProvider.formattedPhoneNumber;
			}
			FormField faxField = FormField.getFieldByName(screen.fields, "phone_faxes.1.phone_number");
			if (faxField != null) {
				faxField.text = selectedProvider.formattedFaxNumber;
			}
			FormField phoneLabelField = FormField.getFieldByName(screen.fields, "phone_faxes.0.extension");
			if (phoneLabelField != null) {
				phoneLabelField.text = selectedProvider.extensionPhoneNumber;
			}
			FormField faxLabelField = FormField.getFieldByName(screen.fields, "phone_faxes.1.extension");
			if (faxLabelField != null) {
				faxLabelField.text = selectedProvider.extensionFaxNumber;
			}
			FormField primaryField = FormField.getFieldByName(screen.fields, "pcp_flg");
			if ((primaryField != null) && (primaryField.options.size() > 0)) {
				// Only the first option carries the primary flag.
				primaryField.options.get(0).selected = selectedProvider.isPrimary;
			}
		}
		super.bindFields(screen);
	}

	@Override
	public void onActionCompleted(ActionEvent event) {
		super.onActionCompleted(event);
		// Walks the stack from its first element and stops at the first DoctorsListScreen; if
		// there is none, nothing more happens.
		for (FieldController previous : (Stack<FieldController>) navigator.screenStack) {
			if (previous instanceof DoctorsListScreen) {
				DoctorsListScreen doctorsListScreen = (DoctorsListScreen) previous;
				// An action containing "edit" refreshes the list with the response and returns to
				// it after 100 ms. Any other action reports the provider as removed and navigates
				// nowhere here.
				if ((event.getAction() != null) && (event.getAction().contains("edit"))) {
					doctorsListScreen.onJsonReceived(event.response);
					activity.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							activity.navigator.popToScreen(true, false, previous.screen.name);
						}
					}, 100);
				} else {
					doctorsListScreen.onProviderRemoved(selectedData);
				}
				break;
			}
		}
	}

	@Override
	public RequestParams resetTreatmentData() {
		RequestParams params = super.resetTreatmentData();
		// With no bound provider, the base params are sent without any ids.
		if (selectedProvider == null) {
			return params;
		}
		// The specialty id is sent only when a specialty value was submitted and the provider has
		// at least one specialty. It is primarySpecialityID, not looked up from the chosen option.
		if (params.values.containsKey("provider_specialties.0.provider_taxonomy_cd")) {
			if ((selectedProvider.specialities != null) && (selectedProvider.specialities.size() > 0)) {
				params.values.put("provider_specialties.0.provider_specialty_id", selectedProvider.primarySpecialityID);
			}
		}

		if ((selectedProvider.phoneNumberID != null) && (!selectedProvider.phoneNumberID.isEmpty())) {
			params.values.put("phone_faxes.0.party_phone_fax_id", selectedProvider.phoneNumberID);
		}


		// The fax id is added only with a non-empty submitted fax number, whereas the phone id
		// above is added whatever the phone value.
		if (params.values.get("phone_faxes.1.phone_number") != null && !((String) params.values.get("phone_faxes.1.phone_number")).isEmpty()) {
			if ((selectedProvider.faxNumberID != null) && (!selectedProvider.faxNumberID.isEmpty())) {
				params.values.put("phone_faxes.1.party_phone_fax_id", selectedProvider.faxNumberID);
			}
		}
		return params;
	}

}
