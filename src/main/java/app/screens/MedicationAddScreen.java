/*
 * Collects a new medication and hands it back to the screen that opened this one. bindFields wires
 * the addButton view to saveMedication, wrapped in ClickTracer enter and exit. saveMedication
 * validates the form and reads the dosage, the frequency text and value, and the status switch. It
 * takes name, code and code type from screen_data, passes all of them to a MedicationListener
 * delegate, then pops back to MyMedicalHistory after 100 ms.
 */
package app.screens;

import android.view.View;

import app.base.FieldController;
import tracing.ClickTracer;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.FormFieldView;
import com.gardafen.members.sdk.views.SwitchFieldView;

import org.json.JSONObject;

public final class MedicationAddScreen extends FieldController {

	@Override
	public void bindFields(Screen screen) {
		super.bindFields(screen);
		View saveMedicationView = views.get("addButton");
		if (saveMedicationView != null) {
			saveMedicationView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exiting in finally keeps enter and exit paired even if saveMedication
					// throws.
					ClickTracer.enter(v);
					try {
						saveMedication();
					} finally {
						ClickTracer.exit();
					}
				}
			});
		}
	}

	private void saveMedication() {
		SdkHelpers.hideKeyboardAndClearFocus(activity);
		// On failed validation, returns without notifying the delegate or navigating.
		if (!validateFields()) {
			return;
		}
		View dosageView = views.get("medication_dosage");
		String dosage = "";
		if (dosageView != null && dosageView instanceof FormFieldView) {
			dosage = ((FormFieldView) dosageView).getText();
		}

		View frequencyView = views.get("medication_frequency");
		String frequency = "";
		String frequencyText = "";
		// Keeps both the displayed text and the field value; a missing view leaves both as empty
		// strings.
		if (frequencyView != null && frequencyView instanceof FormFieldView) {
			FormFieldView fieldView = (FormFieldView) frequencyView;
			frequencyText = fieldView.getText();
			frequency = fieldView.getFieldValue();
		}
		View statusView = views.get("statusQuestion");

		boolean isOnMedication = false;
		if (statusView != null && statusView instanceof SwitchFieldView) {
			isOnMedication = ((SwitchFieldView) statusView).isSwitchOn();
		}
		String name = "";
		String code = "";
		String codeType = "";
		Object screenData = screen.data.get("screen_data");
		if (screenData != null && screenData instanceof JSONObject) {
			JSONObject jsonObject = (JSONObject) screenData;
			// optString yields "" for keys that are absent.
			name = jsonObject.optString("name");
			code = jsonObject.optString("code");
			codeType = jsonObject.optString("code_type");
		}
		if (screen.delegate != null && screen.delegate instanceof MedicalHistoryScreen.MedicationListener) {
			((MedicalHistoryScreen.MedicationListener) screen.delegate).onMedicationChosen(name, code, codeType, dosage, frequency, frequencyText, isOnMedication);
		}
		// Navigation is posted with a 100 ms delay rather than run at once; the delegate has
		// already been called by then.
		activity.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				navigator.popToScreen(true, false, "MyMedicalHistory");
			}
		}, 100);
	}

}
