/*
 * One provider speciality read from a JSON object, made of a taxonomy code, a name and a numeric
 * id.
 */
package com.gardafen.members.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class Specialty {

   // Specialty Data variables
    String providerTaxonomyCd;
    String specialtyName;
    int providerSpecialtyId;


    /**
     * Keys are read in order, and the first missing or mistyped one throws. The stack trace is
     * printed, that field and all later ones stay null or 0, and the object is still returned. For
     * example, a missing "specialty_nm" keeps the code but leaves the name null and the id 0.
     */
    public Specialty(JSONObject jsonData) {
        // construct a Specialty object
        try {
            providerTaxonomyCd = jsonData.getString("provider_taxonomy_cd");
            specialtyName = jsonData.getString("specialty_nm");
            providerSpecialtyId = jsonData.getInt("provider_specialty_id");
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public int getProviderSpecialtyId() {
        return providerSpecialtyId;
    }

    public String getSpecialtyName() {
        return specialtyName;
    }

}
