/*
 * Lists a member's saved pharmacies taken from the screen data's "pharmacies" array. buildRowItems
 * turns each JSON entry into a StoreLocation through parsePharmacies and parsePharmacy, then into
 * one TableRowData row. onPharmacyUpdated removes the entry that matches a vendor id or pharmacy
 * id, rebuilds the rows, refreshes and reloads the screen, and shows the empty title when none
 * remain. onAddManually pushes the "PharmacyAddSearch" screen, and onJsonReceived can open a
 * dialog named in the screen data.
 */
package app.screens;

import android.content.Context;
import android.widget.TextView;

import app.base.FormController;

import app.ui.AddressFormatter;
import app.ui.SdkLogger;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Dialog2;
import com.gardafen.members.sdk.data.DialogUtils;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.StoreLocation;

import java.util.ArrayList;
import java.util.Iterator;

import messageinbox.TableRowData;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PharmacyListViewController extends ListScreen {
    /**
     * Parsed pharmacies; refilled by each buildRowItems and used by onPharmacyUpdated and
     * hasMoreRows.
     */
    private ArrayList pharmacies = new ArrayList();

    private void reloadScreen() {
        // Asks the screen manager to reload this screen by its name.
        this.bodyView.screenManager.reloadScreen(true, false, this.viewState.name);
    }

    @Override
    public final String getAddButtonTitle() {
        // Uses "footer_text" when it is a String, otherwise a localized default.
        Object footerText = SdkHelpers.getScreenDataValue(this.viewState, "footer_text");
        return footerText instanceof String ? (String) footerText : SdkCore.appCallbacks.localize("Add a Pharmacy");
    }

    @Override
    public final JSONArray getScreenListData() {
        Screen screen = this.viewState;
        if (screen.data.containsKey("screen_data")) {
            Object screenData = this.viewState.data.get("screen_data");
            if (screenData instanceof JSONObject) {
                return ((JSONObject) screenData).optJSONArray("pharmacies");
            }
        }
        return null;
    }

    @Override
    public final boolean hasMoreRows() {
        // True when more pharmacies were parsed than are visible; 12 parsed with 10 visible gives
        // true.
        return this.pharmacies.size() > this.visibleRowCount;
    }

    @Override
    public final void buildRowItems() {
        // Passes bodyView as the Context and refills pharmacies from listData before the rows are
        // rebuilt.
        parsePharmacies(this.bodyView, this.listData, this.pharmacies);
        this.rowItems.clear();
        Iterator it = this.pharmacies.iterator();
        while (it.hasNext()) {
            StoreLocation storeLocation = (StoreLocation) it.next();
            TableRowData tableRowData = new TableRowData(storeLocation.storeName, storeLocation.addressString, storeLocation.rawData, this);
            tableRowData.is24hr = storeLocation.is24hr;
            tableRowData.isMailOrder = storeLocation.isMailOrder;
            // The accessibility label is applied only when isPushEnabled is false.
            if (!SdkCore.isPushEnabled) {
                tableRowData.applyAccessibilityLabel(storeLocation);
            }
            this.rowItems.add(tableRowData);
        }
    }

    @Override
    public final void onAddManually() {
        // Does nothing if no "PharmacyAddSearch" screen is found.
        Screen screen = SdkCore.trackingHelper.findScreen("PharmacyAddSearch");
        if (screen == null) {
            return;
        }
        screen.delegate = this;
        // Builds the controller named by the screen, gives it the screen and this navigation
        // context, and pushes it.
        FormController controller = this.bodyView.viewState.createController(screen.osController);
        controller.viewState = screen;
        controller.navigationContext = this.navigationContext;
        this.titleView.pushController(controller, null);
    }

    @Override
    public final void onJsonReceived(JSONObject jSONObject) {
        super.onJsonReceived(jSONObject);
        // After the base handling, a String "screenDialogName" picks a dialog; when an object
        // "screenDialogMappings" exists, its "fieldName" and "fieldTitle" (empty strings when
        // missing) are applied before the dialog is shown.
        Object dialogName = SdkHelpers.getScreenDataValue(this.viewState, "screenDialogName");
        if (dialogName instanceof String) {
            SdkLogger.logInfo(this, "Triggering dialog with name: " + dialogName);
            Dialog2 dialog = DialogUtils.dialogByName(this.viewState, (String) dialogName);
            if (dialog != null) {
                Object dialogMappings = SdkHelpers.getScreenDataValue(this.viewState, "screenDialogMappings");
                if (dialogMappings instanceof JSONObject) {
                    JSONObject mappings = (JSONObject) dialogMappings;
                    dialog.mapFieldTitle(mappings.optString("fieldName"), mappings.optString("fieldTitle"));
                }
                this.bodyView.setScreenData(this, dialog);
            }
        }
    }

    public final void onPharmacyUpdated(JSONObject pharmacy) {
        // Refreshes listData from the screen data; the pharmacies list itself is changed only by
        // the removal below.
        this.listData = getScreenListData();
        if (pharmacy != null) {
            String vendorId = pharmacy.optString("erx_vendor_id");
            String pharmacyId = pharmacy.optString("pharmacy_id");
            Iterator it = this.pharmacies.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StoreLocation storeLocation = (StoreLocation) it.next();
                // Matches on erx_vendor_id or pharmacy_id, ignoring case; an empty id from the
                // update never matches.
                if (((vendorId.isEmpty() || !storeLocation.erxVendorId.equalsIgnoreCase(vendorId)) ? false : true) || ((pharmacyId.isEmpty() ? false : storeLocation.pharmacy_id.equalsIgnoreCase(pharmacyId)))) {
                    // Only the first match is removed, and the break after it is needed because
                    // continuing the iteration after removing from the list would throw
                    // ConcurrentModificationException.
                    this.pharmacies.remove(storeLocation);
                    this.rowItems.clear();
                    Iterator remainingIterator = this.pharmacies.iterator();
                    while (remainingIterator.hasNext()) {
                        StoreLocation remainingPharmacy = (StoreLocation) remainingIterator.next();
                        // Rebuilt rows carry only name, address and raw data.
                        this.rowItems.add(new TableRowData(remainingPharmacy.storeName, remainingPharmacy.addressString, remainingPharmacy.rawData, this));
                    }
                    refreshRowsThen(() -> reloadScreen());
                    break;
                }
            }
            TextView label;
            // The empty title is set only when no pharmacies remain and an empty-title view
            // exists.
            if (this.pharmacies.size() != 0 || (label = this.emptyTitleView) == null) {
                return;
            }
            label.setText(getEmptyTitle(true));
        }
    }

    public static void parsePharmacies(Context context, JSONArray jSONArray, ArrayList arrayList) {
        // The output list is cleared first, so a null array yields an empty list; entries that are
        // not JSONObjects are skipped.
        arrayList.clear();
        if (jSONArray == null) {
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONObject pharmacyData = jSONArray.optJSONObject(i);
            if (pharmacyData != null) {
                arrayList.add(parsePharmacy(context, pharmacyData));
            }
        }
    }

    @Override
    public final String getEmptyTitle(boolean isEmpty) {
        // Custom titles apply only to the "PharmacyList" screen: true gives the no-pharmacies
        // message, false the list heading.
        if (!this.viewState.name.equals("PharmacyList")) {
            return super.getEmptyTitle(isEmpty);
        }
        return isEmpty ? SdkCore.appCallbacks.localize("You have no saved pharmacies") : SdkCore.appCallbacks.localize("Your pharmacies");
    }

    public static StoreLocation parsePharmacy(Context context, JSONObject jSONObject) {
        StoreLocation storeLocation = new StoreLocation();
        // Missing keys give empty strings, since every field is read with optString.
        storeLocation.rawData = jSONObject;
        storeLocation.storeName = jSONObject.optString("pharmacy_nm");
        JSONObject address = jSONObject.optJSONObject("address");
        if (address != null) {
            storeLocation.addressLine1 = address.optString("address_line1");
            storeLocation.addressLine2 = address.optString("address_line2");
            storeLocation.city = address.optString("city");
            storeLocation.state = address.optString("state_province");
            storeLocation.zip = address.optString("postal");
            storeLocation.stateName = address.optString("state_name");
            if (!storeLocation.addressLine1.isEmpty() || !storeLocation.city.isEmpty() || !storeLocation.state.isEmpty() || !storeLocation.zip.isEmpty() || !storeLocation.stateName.isEmpty()) {
                storeLocation.addressStringRaw = AddressFormatter.formatAddress(storeLocation, false);
                storeLocation.addressForAccessibilityString = AddressFormatter.formatAddress(storeLocation, true);
            }
        }
        storeLocation.addressString.append(storeLocation.addressStringRaw);
        // Flags are true only for the exact string "Y".
        storeLocation.is24hr = jSONObject.optString("twenty_four_hour_flg").equals("Y");
        storeLocation.is24hrLabel = jSONObject.optString("twenty_four_hour_flg_label");
        storeLocation.isMailOrder = jSONObject.optString("mail_order_flg").equals("Y");
        JSONObject workPhone = jSONObject.optJSONObject("work_phone");
        if (workPhone != null) {
            String areaCode = workPhone.optString("area_code");
            String phoneNumber = workPhone.optString("phone_number");
            String fullPhone = areaCode + phoneNumber;
            // primaryPhone is set even when the number is too short to format.
            storeLocation.primaryPhone = fullPhone;
            // Needs more than four digits in the number; area "555" and number "1234567" give
            // "(555) 123-4567".
            if (!fullPhone.isEmpty() && phoneNumber.length() > 4) {
                storeLocation.formattedPhoneNumber = "(" + areaCode + ") " + phoneNumber.substring(0, 3) + "-" + phoneNumber.substring(3, phoneNumber.length());
            }
        }
        JSONObject workFax = jSONObject.optJSONObject("work_fax");
        if (workFax != null) {
            String faxAreaCode = workFax.optString("area_code");
            String faxNumber = workFax.optString("phone_number");
            String fullFax = faxAreaCode + faxNumber;
            // The fax uses the same rule and format, but keeps no unformatted copy.
            if (!fullFax.isEmpty() && faxNumber.length() > 4) {
                storeLocation.formattedFaxNumber = "(" + faxAreaCode + ") " + faxNumber.substring(0, 3) + "-" + faxNumber.substring(3, faxNumber.length());
            }
        }
        storeLocation.erxVendorId = jSONObject.optString("erx_vendor_id");
        storeLocation.erxVendorCode = jSONObject.optString("erx_vendor_code");
        storeLocation.pharmacy_id = jSONObject.optString("pharmacy_id");
        return storeLocation;
    }
}
