/*
 * Edits a member's phone number. bindFields prefills first_nm, last_nm and phone_number (from
 * home_phone) out of screen_data's selectedData. When non_member_id is present, it is added as an
 * extra request parameter. Before sending, resetTreatmentData splits the stripped phone number
 * into area code and remainder. After a completed action, the screen pops back.
 */
package app.screens;

import app.base.FieldController;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import api.ActionEvent;
import api.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

public final class MemberPhoneScreen extends FieldController {

	@Override
	public void bindFields(Screen view) {
		Object o = view.data.get("screen_data");
		JSONObject jsonObject = null;
		if (o != null && o instanceof JSONObject) {
			jsonObject = ((JSONObject) o).optJSONObject("selectedData");

		}
		// Field prefill happens before the base binding, which receives the updated field texts.
		if (jsonObject != null) {
			for (FormField field : view.fields) {
				if (field.name.equals("first_nm")) {
					field.text = jsonObject.optString("first_nm");
				}
				if (field.name.equals("last_nm")) {
					field.text = jsonObject.optString("last_nm");
				}
				if (field.name.equals("phone_number")) {
					field.text = jsonObject.optString("home_phone");
				}
			}
			if (jsonObject.has("non_member_id")) {
                HashMap params = new HashMap();
                params.put("non_member_id", jsonObject.optString("non_member_id"));
                putExtraParams(params);
			}
		}
		super.bindFields(view);
	}

	@Override
	public void onActionCompleted(ActionEvent event) {
		super.onActionCompleted(event);
		activity.navigator.popToScreen(true, false, null);
	}

	@Override
	public RequestParams resetTreatmentData() {
		RequestParams params = super.resetTreatmentData();
		Object tmp = params.values.get("phone_number");
		if (tmp != null && tmp instanceof String) {
			String tmpString = SdkHelpers.stripPhoneFormatting((String) tmp);
			// If the stripped value is "5551234567", area_code becomes "555" and phone_number
			// "1234567". Values shorter than ten characters are sent unsplit, with no area_code.
			if (tmpString.length() >= 10) {
				// split off the three-digit area code
				String partOne = tmpString.substring(0, 3);
				String partTwo = tmpString.substring(3);
				params.values.put("area_code", partOne);
				params.values.put("phone_number", partTwo);
			}
		}
		return params;
	}
}
