/*
 * Shows one pharmacy and submits it. onScreenLoaded reads "selectedData" from screen_data and
 * copies screen_data into the screen action's data. It then parses the pharmacy through
 * PharmacyListViewController.parsePharmacy and fills the name, address, phone, fax and 24-hour
 * fields before the base load. buildRequestParams keeps only the two member ids from the base
 * parameters and adds the pharmacy as a flat map from buildPharmacyMap. After a response, the
 * first PharmacyListViewController in the navigator stack is passed the selected pharmacy.
 */
package app.screens;

import androidx.annotation.Nullable;

import app.base.FieldController;
import app.base.FormController;

import api.ActionEvent;
import api.RequestParams;

import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.StoreLocation;

import java.util.HashMap;
import java.util.Stack;

import org.json.JSONObject;

public final class PharmacyDetailScreen extends FieldController {
    /**
     * Comes from screen_data and stays null when it is absent. buildRequestParams and onResponse
     * both read it.
     */
    private JSONObject selectedData;

    @Override
    public void onScreenLoaded(Screen screen) {
        Object screenDataObj = screen.data.get("screen_data");
        if (screenDataObj != null && screenDataObj instanceof JSONObject) {
            this.selectedData = ((JSONObject)screenDataObj).optJSONObject("selectedData");

            // The action on this.screen, not on the screen passed in, receives the whole
            // screen_data object as its data.
            Action action = this.screen.action;
            if (action != null) {
                action.data = (JSONObject)screenDataObj;
            }
        }

        // The base load runs only inside this branch, so without selectedData the fields are
        // neither filled nor handed to the base class.
        if (selectedData != null) {
            StoreLocation store = PharmacyListViewController.parsePharmacy(this.activity, this.selectedData);

            FormField pharmacyNameField = FormField.getFieldByName(screen.fields, "pharmacy_name");
            if (pharmacyNameField != null) {
                pharmacyNameField.text = store.storeName;
            }

            FormField addressField = FormField.getFieldByName(screen.fields, "pharmacy_details");
            if (addressField != null) {
                // An empty address or fax marks its field with the "TDFieldOptionIgnore" option
                // instead of setting text. The address accessibility label is set in both cases.
                if (store.addressStringRaw.isEmpty()) {
                    addressField.params.add("TDFieldOptionIgnore");
                } else {
                    addressField.text = store.addressStringRaw;
                }
                addressField.accessibilityLabel = store.addressForAccessibilityString;
            }

            FormField phoneField = FormField.getFieldByName(screen.fields, "pharmacy_phone_button");
            if (phoneField != null) {
                // The formatted phone number is used both as the button title and as the value of
                // its action.
                phoneField.title = store.formattedPhoneNumber;
                Action phoneAction = phoneField.action;
                if (phoneAction != null) {
                    phoneAction.value = store.formattedPhoneNumber;
                }
            }

            FormField faxField = FormField.getFieldByName(screen.fields, "pharmacy_fax_button");
            if (faxField != null) {
                if (store.formattedFaxNumber.isEmpty() ) {
                    faxField.params.add("TDFieldOptionIgnore");
                } else {
                    faxField.title = store.formattedFaxNumber;
                }
            }

            FormField twentyFourHourField = FormField.getFieldByName(screen.fields, "pharmacy_twenty_four_hour");
            if (twentyFourHourField != null) {
                twentyFourHourField.text = store.is24hrLabel;
            }
            super.onScreenLoaded(screen);
        }
    }

    @Override
    public void onResponse(@Nullable ActionEvent actionEvent) {
        super.onResponse(actionEvent);

        // Stack iteration starts at the bottom, so the earliest-pushed list controller is the one
        // notified.
        for (FormController fieldController : (Stack<FormController>) this.navigator.screenStack) {
            if (fieldController instanceof PharmacyListViewController) {
                ((PharmacyListViewController) fieldController).onPharmacyUpdated(this.selectedData);
                break;
            }
        }
    }

    /**
     * Flattens a pharmacy JSON object into form-style keys such as "Address|City". A null input
     * gives an empty map. opt stores null for missing keys, so absent fields appear as null
     * values.
     */
    public static HashMap buildPharmacyMap(JSONObject jsonObject) {
        HashMap hashMap = new HashMap();
        if (jsonObject != null) {
            JSONObject addressObject = jsonObject.optJSONObject("address");
            if (addressObject != null) {
                hashMap.put("Address|AddressLine1", addressObject.opt("address_line1"));
                hashMap.put("Address|City", addressObject.opt("city"));
                hashMap.put("Address|State", addressObject.opt("state_province"));
                hashMap.put("Address|ZipCode", addressObject.opt("postal"));
                hashMap.put("party_address_id", addressObject.opt("party_address_id"));
            }

            JSONObject phoneFaxObject = jsonObject.optJSONObject("work_fax");
            if (phoneFaxObject != null) {
                // The area code and number are joined with no separator, e.g. "312" and "5550100"
                // give "3125550100".
                hashMap.put("PrimaryFax", phoneFaxObject.optString("area_code") + phoneFaxObject.optString("phone_number"));
            }

            phoneFaxObject = jsonObject.optJSONObject("work_phone");
            if (phoneFaxObject != null) {
                hashMap.put("PrimaryPhone", phoneFaxObject.optString("area_code") + phoneFaxObject.optString("phone_number"));
                hashMap.put("party_phone_fax_id", phoneFaxObject.opt("party_phone_fax_id"));
            }

            hashMap.put("StoreName", jsonObject.opt("pharmacy_nm"));
            hashMap.put("member_pharmacy_relation_id", jsonObject.opt("member_pharmacy_relation_id"));
            hashMap.put("erx_vendor_id", jsonObject.opt("erx_vendor_id"));
            hashMap.put("erx_vendor_code", jsonObject.opt("erx_vendor_code"));
            hashMap.put("isBranded", jsonObject.opt("isBranded"));
            hashMap.put("pharmacy_id", jsonObject.opt("pharmacy_id"));
            hashMap.put("twenty_four_hour_flg", jsonObject.opt("twenty_four_hour_flg"));
            hashMap.put("mail_order_flg", jsonObject.opt("mail_order_flg"));
            hashMap.put("serviceable_provinces", jsonObject.opt("serviceable_provinces"));
        }
        return hashMap;
    }

    @Override
    public RequestParams buildRequestParams() {
        // All base parameters except the two member ids are discarded. If the base lacks either
        // id, null is stored for it.
        RequestParams requestParams = super.buildRequestParams();
        Object loggedInMemberId = requestParams.parameters.get("logged_in_member_id");
        Object memberId = requestParams.parameters.get("member_id");
        requestParams.parameters.clear();
        requestParams.parameters.put("logged_in_member_id", loggedInMemberId);
        requestParams.parameters.put("member_id", memberId);
        requestParams.parameters.put("selectedData", buildPharmacyMap(this.selectedData));
        return requestParams;
    }
}
