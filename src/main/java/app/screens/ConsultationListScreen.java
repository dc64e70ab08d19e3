/*
 * Lists past consultations taken from the "consultations" array in the screen data.
 * parseConsultation turns each JSON entry into a ConsultRecord with a styled diagnosis, display
 * names, a short date and a bullet list of prescriptions. ConsultDetailsScreen uses the same
 * method. buildRowItems re-parses listData on every call and produces one row for each object
 * entry, titled with the specialty flavour name when present and otherwise with the specialty
 * name, with the date as the right label. The add button leads to the "ConsultationMembers"
 * screen.
 */
package app.screens;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import messageinbox.TableRowData;
import app.support.ColorIds;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.StyledTypefaceSpan;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.ConsultRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementation of ConsultationList screen
 */
public final class ConsultationListScreen extends ListScreen {
  /**
   * Rebuilt from scratch on each parse. Entries in the array that are not objects are dropped.
   */
  private ArrayList consultations = new ArrayList();

  public static ConsultRecord parseConsultation(Context context, JSONObject data) {
    ConsultRecord consultRecord = new ConsultRecord();
    consultRecord.rawData = data;
    consultRecord.specialtyName = SdkCore.appCallbacks.getLocalizedString(data.optString("specialty_name"));
    // A JSON null is skipped here, so the flavour name keeps its default and the row title falls
    // back to the specialty name.
    if (!data.isNull("specialty_flavor_name")) {
      consultRecord.specialtyFlavorName = data.optString("specialty_flavor_name");
    }

    consultRecord.hasExcuse = data.optBoolean("excuse_note_present");

    String diagnosis = data.optString("diagnosis_name");
    consultRecord.diagnosis.append(diagnosis);
    // When an excuse note exists, a localized notice is added after the diagnosis, on a new line
    // only if a diagnosis precedes it.
    if (consultRecord.hasExcuse) {
      if (!diagnosis.isEmpty()) {
        consultRecord.diagnosis.append("\n");
      }
      // formatLen marks where the notice starts, so the colour and bold spans cover only the
      // notice and not the diagnosis.
      int formatLen = consultRecord.diagnosis.length();
      consultRecord.diagnosis.append(SdkCore.appCallbacks.getLocalizedString("Authorized Excuse Note Available"));
      // apply styles on the excuse note
      int color = context.getResources().getColor(ColorIds.excuseNoteColor);
      consultRecord.diagnosis.setSpan(new ForegroundColorSpan(color), formatLen, consultRecord.diagnosis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      StyledTypefaceSpan boldSpan = new StyledTypefaceSpan(FontStyles.fieldBodyFont().inBold().getTypeface());
      consultRecord.diagnosis.setSpan(boldSpan, formatLen, consultRecord.diagnosis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // Each missing part becomes an empty string, so a record with no names still gives a single
    // space.
    consultRecord.patientName = data.optString("member_first_name") + " " + data.optString("member_last_name");
    consultRecord.doctorsName = data.optString("provider_first_name") + " " + data.optString("provider_last_name");
    consultRecord.doctorsSpecialty = data.optString("specialty_name");
    consultRecord.formattedDate = SdkHelpers.formatShortDate(data.optString("time_zone"), data.optString("request_date"));
    JSONArray prescriptions = data.optJSONArray("prescriptions");
    if (prescriptions != null && prescriptions.length() > 0) {
      StringBuilder rxPrescribed = new StringBuilder();
      for (int i = 0; i < prescriptions.length(); i++) {
        String value = prescriptions.optString(i);
        if (!value.isEmpty()) {
          // Entries are separated by newlines and empty entries are skipped. For example, ["A",
          // "", "B"] gives "- A\n- B".
          if (!rxPrescribed.toString().isEmpty()) {
            rxPrescribed.append("\n");
          }
          rxPrescribed.append("- ");
          rxPrescribed.append(value);
        }
      }
      consultRecord.rxPrescribed = rxPrescribed.toString();
    }
    return consultRecord;
  }

  @Override
  public JSONArray getScreenListData() {
    // Returns null when "screen_data" is absent or not an object. parseConsultations then treats
    // null as an empty list.
    if (screen.data.containsKey("screen_data")) {
      Object jsonData = screen.data.get("screen_data");
      if (jsonData != null && jsonData instanceof JSONObject) {
        return ((JSONObject) jsonData).optJSONArray("consultations");
      }
    }
    return null;
  }

  @Override
  public String getEmptyTitle(boolean userInitiated) {
    // On the "ConsultationList" screen the empty-state title is the screen's own title. Other
    // screen names use the base text.
    if (!screen.name.equals("ConsultationList")) {
      return super.getEmptyTitle(userInitiated);
    } else {
      return this.screen.title;
    }
  }

  private void parseConsultations(JSONArray data) {
    consultations.clear();
    if (data == null) {
      return;
    }
    for (var idx = 0; idx < data.length(); idx++) {
      JSONObject consultation = data.optJSONObject(idx);
      if (consultation != null) {
        consultations.add(parseConsultation(activity, consultation));
      }
    }
  }

  /**
   * Redirects to `ConsultationMembers` screen.
   */
  @Override
  public void onAddManually() {
    var addManuallyAction = new Action();
    addManuallyAction.type = "screen";
    addManuallyAction.value = "ConsultationMembers";

    this.processAction(addManuallyAction, null);
  }

  @Override
  public void buildRowItems() {
    // Parsing runs before rowItems is cleared, so both lists are rebuilt together from the current
    // listData.
    parseConsultations(listData);
    rowItems.clear();
    for (ConsultRecord consult : (ArrayList<ConsultRecord>) consultations) {
      String displayName = consult.specialtyName;
      if (!TextUtils.isEmpty(consult.specialtyFlavorName)) {
        displayName = consult.specialtyFlavorName;
      }
      TableRowData rowData = new TableRowData(displayName, consult.diagnosis, consult.rawData, this);
      rowData.rightLabel = consult.formattedDate;
      rowItems.add(rowData);
    }
  }

  @Override
  public String getAddButtonTitle() {
    return SdkCore.appCallbacks.getLocalizedString("Speak to a Doctor");
  }
}
