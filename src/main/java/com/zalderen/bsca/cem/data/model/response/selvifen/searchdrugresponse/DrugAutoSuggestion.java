/*
 * Holds one drug suggestion from a drug search response as sixteen JSON string fields, mapped by
 * Gson through the serialized names and made Parcelable. SearchDrugResponseBody rebuilds a list of
 * these through CREATOR. The Parcel constructor and writeToParcel handle the strings in one shared
 * order.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.searchdrugresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DrugAutoSuggestion implements Parcelable {

    @SerializedName("gpi_04")
    private final String gpi04;
    @SerializedName("gpi_10")
    private final String gpi10;
    @SerializedName("drugName")
    private final String drugName;
    @SerializedName("route")
    private final String route;
    @SerializedName("strength")
    private final String strength;
    /**
     * Gson matches JSON keys exactly, so this key must keep its mixed case to be filled.
     */
    @SerializedName("strength_Uom")
    private final String strengthUom;
    @SerializedName("dosageForm")
    private final String dosageForm;
    @SerializedName("gpi_14")
    private final String gpi14;
    @SerializedName("extendedDrugName")
    private final String extendedDrugName;
    @SerializedName("drugTypeID")
    private final String drugTypeID;
    @SerializedName("brandNameCode")
    private final String brandNameCode;
    @SerializedName("labelerID")
    private final String labelerID;
    @SerializedName("displayName")
    private final String displayName;
    @SerializedName("gpi10Name")
    private final String gpi10Name;
    @SerializedName("docSubmitDate")
    private final String docSubmitDate;
    @SerializedName("hash")
    private final String hash;


    /**
     * Reads the sixteen strings in the same order writeToParcel writes them; a string written as
     * null is read back as null.
     */
    public DrugAutoSuggestion(Parcel in) {
        gpi04 = in.readString();
        gpi10 = in.readString();
        drugName = in.readString();
        route = in.readString();
        strength = in.readString();
        strengthUom = in.readString();
        dosageForm = in.readString();
        gpi14 = in.readString();
        extendedDrugName = in.readString();
        drugTypeID = in.readString();
        brandNameCode = in.readString();
        labelerID = in.readString();
        displayName = in.readString();
        gpi10Name = in.readString();
        docSubmitDate = in.readString();
        hash = in.readString();
    }


    /**
     * SearchDrugResponseBody passes this CREATOR to createTypedArrayList to rebuild each list
     * element.
     */
    public static final Creator<DrugAutoSuggestion> CREATOR = new Creator<DrugAutoSuggestion>() {
        @Override
        public DrugAutoSuggestion createFromParcel(Parcel in) {
            return new DrugAutoSuggestion(in);
        }

        @Override
        public DrugAutoSuggestion[] newArray(int size) {
            return new DrugAutoSuggestion[size];
        }
    };

    public String getBrandNameCode() {
        return brandNameCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDocSubmitDate() {
        return docSubmitDate;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugTypeID() {
        return drugTypeID;
    }

    public String getExtendedDrugName() {
        return extendedDrugName;
    }

    public String getGpi04() {
        return gpi04;
    }

    public String getGpi10() {
        return gpi10;
    }

    public String getGpi10Name() {
        return gpi10Name;
    }

    public String getGpi14() {
        return gpi14;
    }

    public String getHash() {
        return hash;
    }

    public String getLabelerID() {
        return labelerID;
    }

    public String getRoute() {
        return route;
    }

    public String getStrength() {
        return strength;
    }

    public String getStrengthUom() {
        return strengthUom;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor; since every field is a String, a
     * mismatch raises no error and silently swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gpi04);
        dest.writeString(gpi10);
        dest.writeString(drugName);
        dest.writeString(route);
        dest.writeString(strength);
        dest.writeString(strengthUom);
        dest.writeString(dosageForm);
        dest.writeString(gpi14);
        dest.writeString(extendedDrugName);
        dest.writeString(drugTypeID);
        dest.writeString(brandNameCode);
        dest.writeString(labelerID);
        dest.writeString(displayName);
        dest.writeString(gpi10Name);
        dest.writeString(docSubmitDate);
        dest.writeString(hash);
    }


    /**
     * Each value is wrapped in single quotes, so a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "DrugAutoSuggestion{" +
                "gpi04='" + gpi04 + '\'' +
                ", gpi10='" + gpi10 + '\'' +
                ", drugName='" + drugName + '\'' +
                ", route='" + route + '\'' +
                ", strength='" + strength + '\'' +
                ", strengthUom='" + strengthUom + '\'' +
                ", dosageForm='" + dosageForm + '\'' +
                ", gpi14='" + gpi14 + '\'' +
                ", extendedDrugName='" + extendedDrugName + '\'' +
                ", drugTypeID='" + drugTypeID + '\'' +
                ", brandNameCode='" + brandNameCode + '\'' +
                ", labelerID='" + labelerID + '\'' +
                ", displayName='" + displayName + '\'' +
                ", gpi10Name='" + gpi10Name + '\'' +
                ", docSubmitDate='" + docSubmitDate + '\'' +
                ", hash='" + hash + '\'' +
                '}';
    }
}
