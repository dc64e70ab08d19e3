/*
 * Fills a doctor detail form from the selectedData object inside screen_data, before the base
 * class binds the fields. DoctorsListScreen.buildProvider turns that JSON into provider info. The
 * name, specialty, phone, fax and primary flag are then written into fields found by name. After
 * the base binding, the primary checkbox's view is disabled.
 */
package app.screens;

import app.base.FieldController;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.ProviderInfo;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CheckBoxFieldContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class DoctorDetailScreen extends FieldController {
	private FormField primaryCheckbox;
	private JSONObject selectedData;

	@Override
	public void bindFields(Screen screen) {
		Object screenData = screen.data.get("screen_data");
		if (screenData instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) screenData;
			selectedData = jsonObject.optJSONObject("selectedData");
			// The whole screen_data object becomes the action's data, even when it has no
			// selectedData.
			if (this.screen.action != null) {
				this.screen.action.data = jsonObject;
			}

		}
		if (selectedData != null) {
			List<FormField> fields = screen.fields;
			ProviderInfo providerInfo = DoctorsListScreen.buildProvider(activity, selectedData);
			// set doctor name field
			FormField nameField = FormField.getFieldByName(fields, "doctor_name");
			if (nameField != null) {
				nameField.text = providerInfo.fullName;
			}
			// set doctor speciality field
			FormField specialityField = FormField.getFieldByName(fields, "doctor_specialty");
			if (specialityField != null) {
				// An empty specialty is shown as the localized "None".
				if (providerInfo.speciality.isEmpty()) {
					specialityField.text = SdkCore.appCallbacks.localize("None");
				} else {
					specialityField.text = providerInfo.speciality;
				}
			}
			// set doctor phone field
			FormField phoneField = FormField.getFieldByName(fields, "doctor_phone_button");
			if (phoneField != null) {
				if (providerInfo.extensionPhoneNumber.isEmpty()) {
					phoneField.title = providerInfo.formattedPhoneNumber;
				} else {
					// The extension follows " +", so "(555) 010-2000" with extension "34" gives
					// the title "(555) 010-2000 +34". The action value gets only the number.
					phoneField.title = providerInfo.formattedPhoneNumber + " +" + providerInfo.extensionPhoneNumber;
				}
				if (phoneField.action != null) {
					phoneField.action.value = providerInfo.formattedPhoneNumber;
				}
			}

			// The button lookup comes first and the label second; either entry may be null.
			ArrayList<FormField> faxFieldList = new ArrayList<FormField>() {{
				add(FormField.getFieldByName(fields, "doctor_fax_button"));
				add(FormField.getFieldByName(fields, "doctor_fax_label"));
			}};
			for (FormField faxField : faxFieldList) {
				if (faxField == null) {
					// only supporting one field, skip to next if not found
					continue;
				}
				if (!providerInfo.formattedFaxNumber.isEmpty()) {
					if (providerInfo.extensionFaxNumber.isEmpty()) {
						faxField.title = providerInfo.formattedFaxNumber;
					} else {
						faxField.title = providerInfo.formattedFaxNumber + " +" + providerInfo.extensionFaxNumber;
					}
				} else {
					// With no fax number, the field gets the TDFieldOptionIgnore param instead of
					// a title.
					faxField.params.add("TDFieldOptionIgnore");
				}
				// if the first fax field was found and processed, break out of the loop
				break;
			}

			primaryCheckbox = FormField.getFieldByName(fields, "makePrimaryCheckbox");
			// Only the first option carries the primary flag; a field with no options is skipped.
			if ((primaryCheckbox != null) && (primaryCheckbox.options.size() > 0)) {
				primaryCheckbox.options.get(0).selected = providerInfo.isPrimary;
			}
		}
		// Runs after the field texts are set, and the checkbox view is checked only after this
		// call.
		super.bindFields(screen);
		if (primaryCheckbox != null) {
			if (primaryCheckbox.view != null) {
				// disable checkbox
				((CheckBoxFieldContainer) primaryCheckbox.view).getCheckbox().setEnabled(false);
			}
		}
	}
}
