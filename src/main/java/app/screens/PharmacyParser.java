/*
 * Turns JSON pharmacy records into StoreLocation objects by copying flat keys, some written with a
 * "|" in the name, into its fields. Coordinates are parsed as doubles when they can be, and a
 * one-line address is appended when any address part is present. The list and nullable variants
 * hand off to the JsonDeserializer default implementations, which call back into fromJson.
 */
package app.screens;

import android.text.SpannableStringBuilder;

import app.format.AppendableKt;

import com.gardafen.members.sdk.data.StoreLocation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.json.JsonDeserializer;
import kotlin.text.StringsKt;

final class PharmacyParser implements JsonDeserializer {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final PharmacyParser instance = new PharmacyParser();

    private PharmacyParser() {}

    @Override
    public StoreLocation fromJson(JSONObject rawData) {
        StoreLocation result = new StoreLocation();
        result.rawData = rawData;
        // optString returns an empty string for a missing key, so these text fields are never
        // null.
        result.storeName = rawData.optString("StoreName");
        result.addressLine1 = rawData.optString("Address|AddressLine1");
        result.addressLine2 = rawData.optString("Address|AddressLine2");
        result.state = rawData.optString("Address|State");
        result.zip = rawData.optString("Address|ZipCode");
        result.primaryPhone = rawData.optString("PrimaryPhone");
        result.pharmacy_id = rawData.optString("id");
        result.erxVendorId = rawData.optString("erx_vendor_id");
        result.erxVendorCode = rawData.optString("erx_vendor_code");
        result.distance = rawData.optString("distance");
        result.city = rawData.optString("Address|City");
        result.isBranded = rawData.optString("isBranded");
        String latString = rawData.optString("Address|Latitude");
        // An empty or non-numeric value gives null, and lat keeps its default.
        Double lat = StringsKt.toDoubleOrNull(latString);
        if (lat != null) {
            result.lat = lat.doubleValue();
        }
        String lngString = rawData.optString("Address|Longitude");
        Double lng = StringsKt.toDoubleOrNull(lngString);
        if (lng != null) {
            result.lng = lng.doubleValue();
        }
        // The address string is only built when at least one address part is present
        CharSequence addressLine1 = result.addressLine1;
        boolean hasAddress = addressLine1.length() > 0;
        if (!hasAddress) {
            CharSequence city = result.city;
            if (city.length() == 0) {
                CharSequence state = result.state;
                if (state.length() == 0) {
                    CharSequence zip = result.zip;
                    if (zip.length() == 0) {
                        return result;
                    }
                }
            }
        }
        // Appends to the builder that the StoreLocation already holds.
        SpannableStringBuilder addressString = result.addressString;
        // Line 1 and city are joined with a comma when both are present, so "1 Main St" and
        // "Boston" become "1 Main St, Boston, MA 02101".
        String separator = result.addressLine1.isEmpty() || result.city.isEmpty() ? "" : ", ";
        AppendableKt.appendSafely(addressString, result.addressLine1 + separator + result.city + ", " + result.state + " " + result.zip);
        return result;
    }

    @Override
    public StoreLocation fromJsonOrNull(JSONObject rawData) {
        // A Java class implementing this interface calls its default bodies through DefaultImpls.
        return (StoreLocation) JsonDeserializer.DefaultImpls.fromJsonOrNull(this, rawData);
    }

    @Override
    public List fromJson(JSONArray rawDataArray) {
        return JsonDeserializer.DefaultImpls.fromJson(this, rawDataArray);
    }

    @Override
    public List fromJsonOrNull(JSONArray rawDataArray) {
        return JsonDeserializer.DefaultImpls.fromJsonOrNull(this, rawDataArray);
    }
}
