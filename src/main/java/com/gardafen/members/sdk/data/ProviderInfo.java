/*
 * Plain holder for one provider's details: names, specialities, phone and fax numbers with
 * extensions and ids, a display sub-label, relation ids, a primary flag and the raw JSON. It has
 * no behaviour. Its strings default to "" and its speciality list starts empty.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import java.util.LinkedList;

import org.json.JSONObject;

public final class ProviderInfo {

    // Provider Data variables
    public String firstName = "";
    public String lastName = "";
    public String fullName = "";
    public String speciality = "";
    /**
     * Starts at -1 until a caller assigns an id.
     */
    public int primarySpecialityID = -1;
    public LinkedList<Specialty> specialities = new LinkedList<Specialty>();
    public String formattedPhoneNumber = "";
    public String extensionPhoneNumber = "";
    public String phoneNumberID = "";
    public SpannableStringBuilder subLabel = new SpannableStringBuilder();
    public int providerId;
    public int memberProviderRelationId;
    public boolean isPrimary = false;
    public JSONObject rawData;
    public String formattedFaxNumber = "";
    public String extensionFaxNumber= "";
    public String faxNumberID=  "";
}
