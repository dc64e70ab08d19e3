/*
 * Mutable record of one store location: its name, address parts, phone and fax numbers, vendor
 * ids, distance, 24-hour flags and coordinates, with an optional map Marker.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import com.google.android.gms.maps.model.Marker;

import org.json.JSONObject;

public final class StoreLocation {
    public String storeName = "";

    public String addressLine1 = "";

    public String addressLine2 = "";

    public String addressStringRaw = "";

    public JSONObject rawData;
    public String addressForAccessibilityString = "";
    public SpannableStringBuilder addressString = new SpannableStringBuilder();
    public String city = "";
    public String state = "";
    public String stateName = "";
    public String zip = "";
    public String primaryPhone = "";
    public String formattedPhoneNumber = "";
    public String formattedFaxNumber = "";
    public String erxVendorId = "";
    public String erxVendorCode = "";
    public String pharmacy_id = "";
    public String distance = "";
    public String is24hrLabel = "";
    /**
     * lat and lng start at -1.0 until set. All string fields start empty rather than null.
     */
    public double lat = -1.0D;
    public double lng = -1.0D;
    public boolean is24hr = false;
    public boolean isMailOrder;
    public String isBranded = "";
    public Marker marker;
}
