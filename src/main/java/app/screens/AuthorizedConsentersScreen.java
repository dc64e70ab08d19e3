/*
 * Lists a member's authorized consenters from the screen payload and offers a way to add one.
 * getScreenListData pulls the "authorized_consenters" array out of the "screen_data" JSON object.
 * buildRowItems turns each entry into a row showing the full name and home phone, first writing a
 * spoken accessibility label into that entry's cell data. The add button and onAddManually both
 * depend on the "AccountAuthorizedConsenterNew" screen, which onAddManually binds to a pushed
 * PhoneNumberScreen.
 */
package app.screens;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.FieldController;
import app.base.FormController;
import app.format.FieldFormatterKt;
import app.ui.SdkLogger;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;

import messageinbox.TableRowData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AuthorizedConsentersScreen extends ListScreen {

	@NonNull
	@Override
	public String getAddButtonTitle() {
		// Returns an empty string rather than null when the new-consenter screen is not
		// registered, which keeps the @NonNull contract.
		if(SdkCore.trackingHelper.getScreen("AccountAuthorizedConsenterNew") != null) {
			return SdkCore.appCallbacks.localize("Add an authorized consenter");
		}
		return "";
	}

	@Nullable
	@Override
	public JSONArray getScreenListData() {
		// Null comes back when screen_data is absent, is not a JSONObject, or has no
		// "authorized_consenters" array.
		if(this.screen.data.containsKey("screen_data")) {
			Object screenDataObject = this.screen.data.get("screen_data");
			if(screenDataObject instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject)screenDataObject;
				return jsonObject.optJSONArray("authorized_consenters");
			}
		}
		return null;
	}

	@Override
	public void onAddManually() {
		Screen screen = SdkCore.trackingHelper.getScreen("AccountAuthorizedConsenterNew");

		FormController cont = new PhoneNumberScreen();
		cont.screen = screen;
		navigator.pushController(cont, null);
	}

	@Override
	public void buildRowItems() {
		// A null listData returns before the clear, so any rows already built stay in place.
		if(this.listData == null) {
			return;
		}

		this.rowItems.clear();
		for(int i=0; i<this.listData.length(); i++) {
			JSONObject object = this.listData.optJSONObject(i);
			if(object != null) {
				// optString yields "" for a missing key, so a missing last name still leaves a
				// trailing space, e.g. "First ".
				String fullName = object.optString("first_nm") + " " + object.optString("last_nm");

				String label = object.optString("home_phone");
				String accessibilityLabel = buildAccessibilityLabel(fullName, label);
				// This writes into the entry object itself, so the TableRowData built next
				// receives the entry with its cell data already attached.
				addAccessibilityData(object, accessibilityLabel);

				TableRowData rowData = new TableRowData(fullName, label, object, this);
				this.rowItems.add(rowData);
			}
		}
	}

	/**
	 * Builds {CELL_DATA_KEY: {ACCESSIBILITY_DATA_KEY: {ACCESSIBILITY_LABEL_KEY: label}}} and puts
	 * it on the row object, replacing any earlier value under that key. A JSONException is only
	 * logged.
	 */
	private void addAccessibilityData(JSONObject rowObject, String accessibilityLabel) {
		JSONObject cellData = new JSONObject();
		JSONObject accessibilityData = new JSONObject();
		try {
			accessibilityData.put(TableRowData.ACCESSIBILITY_LABEL_KEY, accessibilityLabel);
			cellData.put(TableRowData.ACCESSIBILITY_DATA_KEY, accessibilityData);
			rowObject.put(TableRowData.CELL_DATA_KEY, cellData);
		} catch (JSONException e) {
			SdkLogger.logError(this, e.getMessage());
		}

	}

	/**
	 * Example: name "First Last" and phone "555-0100" give "Button. First Last. 555-0100. To edit
	 * authorized consenter Double tap to activate", with the three fixed phrases localized.
	 */
	private String buildAccessibilityLabel(String fullName, String label) {
		StringBuilder builder = new StringBuilder();
		builder.append(FieldFormatterKt.localize("Button"));
		builder.append(". ");
		builder.append(fullName);
		builder.append(". ");
		builder.append(label);
		builder.append(". ");
		builder.append(FieldFormatterKt.localize("To edit authorized consenter"));
		builder.append(" ");
		builder.append(FieldFormatterKt.localize("Double tap to activate"));
		return builder.toString();
	}
}
