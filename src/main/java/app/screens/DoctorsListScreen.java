/*
 * Shows the member's doctors. It converts each entry of the "doctors" array in screen_data into a
 * ProviderInfo through buildProvider, then into a row with the full name and a styled sub label.
 * The providers field is shared state: buildRowItems rebuilds it from listData, onProviderRemoved
 * removes from it in place, and hasMoreRows counts it. Adding a doctor pushes a ConfirmScreen for
 * the "DoctorNew" screen, with this list set as that screen's delegate.
 */
package app.screens;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.FieldController;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.StyledTypefaceSpan;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.ProviderInfo;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.Specialty;

import java.util.ArrayList;
import java.util.Iterator;

import messageinbox.TableRowData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorsListScreen extends ListScreen {

	/**
	 * Raw list of ProviderInfo objects, so elements are cast back on read. It is filled by
	 * loadProviders and kept in listData order.
	 */
	ArrayList providers;

	public DoctorsListScreen() {
		providers = new ArrayList();
	}

	/**
	 * Names, specialties and phone numbers come from the nested "provider" object. pcp_flg and
	 * member_provider_relation_id are read from the top-level entry. When "provider" is missing,
	 * only those top-level values are set.
	 */
	public static ProviderInfo buildProvider(Context context, JSONObject object) {
		// Create a new provider from the json object
		ProviderInfo provider = new ProviderInfo();
		// Save raw data for later
		provider.rawData = object;
		// Parse the provider json into a provider object
		JSONObject providerObject = object.optJSONObject("provider");
		if(providerObject != null) {
			provider.firstName = providerObject.optString("first_nm");
			provider.lastName = providerObject.optString("last_nm");
			provider.fullName = provider.firstName + " " + provider.lastName;
			// Build specialty string
			StringBuilder specialityString = new StringBuilder();
			JSONArray providerSpecialties = providerObject.optJSONArray("provider_specialties");
			// Each specialty name is followed by a space, so the result keeps a trailing space,
			// e.g. "Cardiology Pediatrics ". primarySpecialityID is taken only while it still
			// equals -1, so the first parsed specialty sets it.
			if(providerSpecialties != null && providerSpecialties.length() > 0) {
				for(int i=0; i<providerSpecialties.length(); i++) {
					JSONObject specialityObject = providerSpecialties.optJSONObject(i);
					if(specialityObject != null) {
						Specialty s = new Specialty(specialityObject);
						specialityString.append(s.getSpecialtyName());
						specialityString.append(" ");
						provider.specialities.add(s);

						if(provider.primarySpecialityID == -1) {
							provider.primarySpecialityID = s.getProviderSpecialtyId();
						}
					}
				}
				// speciality is assigned only for a non-empty array; otherwise it keeps whatever
				// value ProviderInfo already holds.
				provider.speciality = specialityString.toString();
			}
			// Set as the default sub label
			provider.subLabel.append(provider.speciality);

			// Process Phone Numbers
			JSONArray phoneFaxes = providerObject.optJSONArray("party_phone_faxes");
			if(phoneFaxes != null && phoneFaxes.length() > 0) {
				// Only work-phone and work-fax entries are used. With several work phones, the
				// last one sets the number fields, but each is appended to the sub label on its
				// own line. A newline is added only when the label already has text.
				for(int i=0; i<phoneFaxes.length(); i++) {
					JSONObject pfObject = phoneFaxes.optJSONObject(i);
					if(pfObject.optString("phone_fax_type_cd").equals("PHONEFAXTYPE_WORK")) {
						provider.formattedPhoneNumber = pfObject.optString("formatted_phone_number");
						provider.extensionPhoneNumber = pfObject.optString("extension");
						provider.phoneNumberID = pfObject.optString("party_phone_fax_id");

						if(!provider.subLabel.toString().isEmpty()) {
							provider.subLabel.append("\n");
						}

						provider.subLabel.append(provider.formattedPhoneNumber);

					} else if(pfObject.optString("phone_fax_type_cd").equals("PHONEFAXTYPE_WORKFAX")) {
						provider.formattedFaxNumber = pfObject.optString("formatted_phone_number");
						provider.extensionFaxNumber = pfObject.optString("extension");
						provider.faxNumberID = pfObject.optString("party_phone_fax_id");
					}
				}
			}

			// optInt gives 0 when provider_id is missing.
			provider.providerId = providerObject.optInt("provider_id");
		}

		// Handle primary care provider
		if(object.optString("pcp_flg").equals("Y")) {
			provider.isPrimary = true;
			// Both spans start at the old length, so they cover the added newline and label and
			// colour them black and bold. For example, a 12-character label gives spans from 12 to
			// the new end.
			int primaryLabelStartIndex = provider.subLabel.length();
			String primaryCareProviderLabel = (SdkHelpers.usesProviderTitle(context)) ? SdkCore.appCallbacks.localize("Primary Care Provider") : SdkCore.appCallbacks.localize("Primary Care Physician");
			provider.subLabel.append("\n");
			provider.subLabel.append(primaryCareProviderLabel);
			provider.subLabel.setSpan(new ForegroundColorSpan(Color.BLACK), primaryLabelStartIndex, provider.subLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			provider.subLabel.setSpan(new StyledTypefaceSpan(FontStyles.fieldBodyFont().inBold().getTypeface()), primaryLabelStartIndex, provider.subLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		provider.memberProviderRelationId = object.optInt("member_provider_relation_id");
		return provider;
	}

	private void loadProviders(@Nullable JSONArray providerList) {
		providers.clear();
		// The list is cleared before the null check, so a null input leaves no providers.
		if(providerList == null) {
			return;
		}
		for(int i=0; i<providerList.length(); i++) {
			JSONObject providerObject = providerList.optJSONObject(i);
			if(providerObject != null) {
				providers.add(DoctorsListScreen.buildProvider(activity, providerObject));
			}
		}
	}

	@Override
	@NonNull
	public String getAddButtonTitle() {
		if(SdkCore.trackingHelper.getScreen("DoctorNew") != null) {
			// A string "footer_text" in the screen data overrides the default localized title.
			Object footerTextObject = SdkHelpers.getScreenDataValue(this.screen, "footer_text");
			if (footerTextObject instanceof String) {
				return (String) footerTextObject;
			}
			return SdkCore.appCallbacks.localize("Add a Doctor");
		}
		return "";
	}


	@Nullable
	@Override
	public JSONArray getScreenListData() {
		if(this.screen.data.containsKey("screen_data")) {
			Object screenDataObject = this.screen.data.get("screen_data");
			if(screenDataObject instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject)screenDataObject;
				return jsonObject.optJSONArray("doctors");
			}
		}
		return null;
	}

	@NonNull
	@Override
	public String getEmptyTitle(boolean pane) {
		// Only the "DoctorsList" screen uses its own title when the list is empty; other screens
		// fall back to the base text.
		if(this.screen.name.equals("DoctorsList")) {
			return screen.title;
		} else {
			return super.getEmptyTitle(pane);
		}
	}

	@Override
	public void onAddManually() {
		Screen screen = SdkCore.trackingHelper.getScreen("DoctorNew");
		// The confirm controller gets the new-doctor screen with this list as its delegate, and it
		// shares this screen's formValues.
		screen.delegate = this;

		FieldController cont = new ConfirmScreen();
		cont.screen = screen;
		cont.formValues = formValues;
		navigator.pushController(cont, null);
	}

	@Override
	public void buildRowItems() {
		// Providers are reparsed from listData on every build, so rows always follow the current
		// listData order.
		loadProviders(listData);

		this.rowItems.clear();
		for(Iterator it = providers.iterator(); it.hasNext();) {
			ProviderInfo provider = (ProviderInfo)it.next();
			TableRowData rowData = new TableRowData(provider.fullName, provider.subLabel, provider.rawData, this);
			rowItems.add(rowData);
		}
	}

	public void onProviderRemoved(@NonNull JSONObject providerData) {
		// listData is re-read, but providers is not reparsed from it. Removal works on the
		// in-memory list, and only the first provider with a matching relation id is removed. When
		// nothing matches, the rows are not rebuilt and the screen is not reloaded.
		this.listData = getScreenListData();
		int memberProviderID = providerData.optInt("member_provider_relation_id");
		for(int i=0; i<providers.size(); i++) {
			if(memberProviderID == ((ProviderInfo)providers.get(i)).memberProviderRelationId) {
				providers.remove(i);
				this.rowItems.clear();
				for(Iterator it = providers.iterator(); it.hasNext();) {
					ProviderInfo provider = (ProviderInfo)it.next();
					TableRowData rowData = new TableRowData(provider.fullName, provider.subLabel, provider.rawData, this);
					rowItems.add(rowData);
				}
				// The rows are refreshed first, and only then is the whole screen reloaded by
				// name.
				refreshRowsThen(this::refreshScreen);
				break;
			}
		}
		if(providers.size() == 0) {
			getEmptyTitle(true);
		}
	}

	public void refreshScreen() {
		activity.screenManager.reloadScreen(true, false, screen.name);
	}

	@Override
	public boolean hasMoreRows() {
		// Reports more rows while the parsed provider count exceeds visibleRowCount.
		return providers.size() > visibleRowCount;
	}
}
