/*
 * Models one medication entry from a JSON response, holding its supply, cost, savings, pharmacy,
 * deductible and dosage details, filled by Gson through the serialized names and passed between
 * Android components as a Parcelable. The fields are final and there are no setters, so values are
 * set only by Gson or by the Parcel constructor. The Parcel constructor and writeToParcel must
 * walk the fields in the same order. The three nullable Double fields each carry a presence byte
 * so that null survives the round trip.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.ddpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata.RxDataPharmacy;
import com.google.gson.annotations.SerializedName;

public class RxMedicationResponse implements Parcelable {

    @SerializedName("days_supply")
    private final int daysSupply;
    @SerializedName("deductible")
    private final RxDeductible rxDeductible;
    @SerializedName("denial_reason")
    private final String denialReasons;
    @SerializedName("medication_name")
    private final String medicationName;
    @SerializedName("ndc")
    private final String ndc;
    /**
     * A boxed Double rather than double, so a key missing from the JSON stays null instead of
     * becoming 0.0; quantity and totalSavings follow the same rule.
     */
    @SerializedName("patient_cost_numeric")
    private final Double patientCost;
    @SerializedName("pharmacy")
    private final RxDataPharmacy rxPharmacy;
    @SerializedName("prior_auth_needed")
    private final String prideVanNeeded;
    @SerializedName("quantity")
    private final Double quantity;
    @SerializedName("total_savings_numeric")
    private final Double totalSavings;
    @SerializedName("brand_generic_indicator")
    private final String brandGenericIndicator;
    @SerializedName("drug_type")
    private final String drugType;
    @SerializedName("pharmacy_type")
    private final String pharmacyType;
    @SerializedName("patient_cost_text")
    private final String patientCostText;
    @SerializedName("dosage_form_description")
    private final String dosageDescription;
    @SerializedName("strength_unit_of_measure")
    private final String strengthUom;
    @SerializedName("strength")
    private final String strength;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added to one method but
     * not the other, or at a different position, shifts every later read onto the wrong bytes.
     */
    protected RxMedicationResponse(Parcel in) {
        daysSupply = in.readInt();
        // Nested Parcelables are read with their own class loader; a null written by
        // writeParcelable comes back as null here.
        rxDeductible = in.readParcelable(RxDeductible.class.getClassLoader());
        denialReasons = in.readString();
        medicationName = in.readString();
        ndc = in.readString();
        // A 0 byte means the Double was null and no value follows; otherwise the double comes
        // next, e.g. patientCost 12.5 is stored as byte 1 then 12.5, while null is stored as byte
        // 0 alone.
        if (in.readByte() == 0) {
            patientCost = null;
        } else {
            patientCost = in.readDouble();
        }
        rxPharmacy = in.readParcelable(RxDataPharmacy.class.getClassLoader());
        prideVanNeeded = in.readString();
        if (in.readByte() == 0) {
            quantity = null;
        } else {
            quantity = in.readDouble();
        }
        if (in.readByte() == 0) {
            totalSavings = null;
        } else {
            totalSavings = in.readDouble();
        }
        brandGenericIndicator = in.readString();
        drugType = in.readString();
        pharmacyType = in.readString();
        patientCostText = in.readString();
        dosageDescription = in.readString();
        strengthUom = in.readString();
        strength = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract the Parcel constructor reads back, so both lists must stay
        // aligned field for field.
        dest.writeInt(daysSupply);
        dest.writeParcelable(rxDeductible, flags);
        dest.writeString(denialReasons);
        dest.writeString(medicationName);
        dest.writeString(ndc);
        // writeDouble takes a primitive, so passing a null Double would throw NullPointerException
        // on unboxing; the flag byte avoids that and lets the reader restore null.
        if (patientCost == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(patientCost);
        }
        dest.writeParcelable(rxPharmacy, flags);
        dest.writeString(prideVanNeeded);
        if (quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(quantity);
        }
        if (totalSavings == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(totalSavings);
        }
        dest.writeString(brandGenericIndicator);
        dest.writeString(drugType);
        dest.writeString(pharmacyType);
        dest.writeString(patientCostText);
        dest.writeString(dosageDescription);
        dest.writeString(strengthUom);
        dest.writeString(strength);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<RxMedicationResponse> CREATOR = new Creator<RxMedicationResponse>() {
        @Override
        public RxMedicationResponse createFromParcel(Parcel in) {
            return new RxMedicationResponse(in);
        }

        @Override
        public RxMedicationResponse[] newArray(int size) {
            return new RxMedicationResponse[size];
        }
    };

    public String getBrandGenericIndicator() {
        return brandGenericIndicator;
    }

    public int getDaysSupply() {
        return daysSupply;
    }

    public String getDenialReasons() {
        return denialReasons;
    }

    public String getDosageDescription() {
        return dosageDescription;
    }

    public String getDrugType() {
        return drugType;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getNdc() {
        return ndc;
    }

    /**
     * May be null when the JSON value was absent, so callers must check before unboxing.
     */
    public Double getPatientCost() {
        return patientCost;
    }

    public String getPatientCostText() {
        return patientCostText;
    }

    public String getPharmacyType() {
        return pharmacyType;
    }

    public String getPrideVanNeeded() {
        return prideVanNeeded;
    }

    public Double getQuantity() {
        return quantity;
    }

    public RxDeductible getRxDeductible() {
        return rxDeductible;
    }

    public RxDataPharmacy getRxPharmacy() {
        return rxPharmacy;
    }

    public String getStrength() {
        return strength;
    }

    public String getStrengthUom() {
        return strengthUom;
    }

    public Double getTotalSavings() {
        return totalSavings;
    }

    @Override
    public String toString() {
        // Builds a debug string from the field values; a null field prints as the text null, and
        // some fields are quoted while others are not.
        return "RxMedicationResponse{" +
                "daysSupply=" + daysSupply +
                ", rxDeductible=" + rxDeductible +
                ", denialReasons=" + denialReasons +
                ", medicationName='" + medicationName + '\'' +
                ", ndc='" + ndc + '\'' +
                ", patientCost=" + patientCost +
                ", rxPharmacy=" + rxPharmacy +
                ", prideVanNeeded='" + prideVanNeeded + '\'' +
                ", quantity=" + quantity +
                ", totalSavings=" + totalSavings +
                ", brandGenericIndicator='" + brandGenericIndicator + '\'' +
                ", drugType='" + drugType + '\'' +
                ", pharmacyType='" + pharmacyType + '\'' +
                ", patientCostText='" + patientCostText + '\'' +
                ", strengthUom='" + strengthUom + '\'' +
                ", strength='" + strength + '\'' +
                '}';
    }
}
