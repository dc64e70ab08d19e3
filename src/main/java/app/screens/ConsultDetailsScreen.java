/*
 * Fills a read-only consultation detail form from the "selectedData" object inside the screen's
 * "screen_data". The JSON is turned into a ConsultRecord by
 * ConsultationListScreen.parseConsultation, and its values are copied into named form fields
 * before the base load runs. Diagnosis and prescription fields with no content, and the
 * excuse-note button when the consultation has no excuse, are marked with the TDFieldOptionIgnore
 * param instead of being filled in.
 */
package app.screens;

import app.base.FormController;

import com.gardafen.members.sdk.data.ConsultRecord;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;

import org.json.JSONObject;

/**
 * Implementation of ConsultDetails screen.
 */
public final class ConsultDetailsScreen extends FormController {
  private JSONObject selectedData;

  @Override
  public void onScreenLoad(Screen screen) {
    // When "screen_data" is missing or is not a JSONObject, selectedData stays null and the fields
    // are left untouched.
    Object jsonObject = screen.data.get("screen_data");
    if (jsonObject != null && jsonObject instanceof JSONObject) {
      this.selectedData = ((JSONObject) jsonObject).optJSONObject("selectedData");
    }
    if (this.selectedData != null) {
      ConsultRecord consultation = ConsultationListScreen.parseConsultation(this.activity, this.selectedData);
      FormField field = FormField.getFieldByName(screen.fields, "consult_patient");
      if (field != null) {
        field.text = consultation.patientName;
      }
      field = FormField.getFieldByName(screen.fields, "consult_doctor");
      if (field != null) {
        field.text = consultation.doctorsName;
      }
      field = FormField.getFieldByName(screen.fields, "consult_specialty");
      if (field != null) {
        field.text = consultation.doctorsSpecialty;
      }
      field = FormField.getFieldByName(screen.fields, "consult_date");
      if (field != null) {
        field.text = consultation.formattedDate;
      }
      field = FormField.getFieldByName(screen.fields, "consult_diagnosis");
      if (field != null) {
        // The diagnosis text can carry the appended excuse-note line, so it is treated as empty
        // only when neither a diagnosis nor an excuse is present.
        if (consultation.diagnosis.toString().isEmpty()) {
          field.params.add("TDFieldOptionIgnore");
        } else {
          field.text = consultation.diagnosis.toString();
        }
      }
      field = FormField.getFieldByName(screen.fields, "consult_rx");
      if (field != null) {
        if (consultation.rxPrescribed.isEmpty()) {
          field.params.add("TDFieldOptionIgnore");
        } else {
          field.text = consultation.rxPrescribed;
        }
      }
      field = FormField.getFieldByName(screen.fields, "excuseNoteButton");
      if (field != null && !consultation.hasExcuse) {
        field.params.add("TDFieldOptionIgnore");
      }
    }
    // Runs after the fields are edited, so the base load sees the filled text and the added
    // params.
    super.onScreenLoad(screen);
  }
}
