/*
 * Holds one medication entry: name, display name, quantity, supply days, prescriber, last-filled
 * value and strength text. Gson maps each field to its JSON key, and instances are carried between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must walk the
 * fields in the same order. CREATOR is what the platform calls to rebuild an instance from that
 * stream.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdditionalMedications implements Parcelable {

    @SerializedName("drugName")
    private String drugName;

    @SerializedName("displayName")
    private String displayName;

    @SerializedName("quantity")
    private Double quantity;

    @SerializedName("daysOfSupply")
    private String daysOfSupply;

    @SerializedName("prescriberName")
    private String prescriberName;

    @SerializedName("lastFilled")
    private String lastFilled;

    @SerializedName("strengthUomAndDosageForm")
    private String strengthUomAndDosageForm;

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.drugName);
        dest.writeString(this.displayName);
        // A null quantity writes only byte 0 and no double; a value writes byte 1 and then the
        // double, so 30.0 becomes byte 1 followed by 30.0.
        if (this.quantity == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.quantity);
        }
        dest.writeString(this.daysOfSupply);
        dest.writeString(this.prescriberName);
        dest.writeString(this.lastFilled);
        dest.writeString(this.strengthUomAndDosageForm);
    }

    /**
     * Gives Gson and callers an empty instance to fill field by field through the setters.
     */
    public AdditionalMedications() {
    }

    protected AdditionalMedications(Parcel in) {
        this.drugName = in.readString();
        this.displayName = in.readString();
        // The double is read only after a non-zero marker, so a null quantity uses just one byte
        // and the strings that follow stay aligned with what was written.
        if (in.readByte() == 0) {
            this.quantity = null;
        } else {
            this.quantity = in.readDouble();
        }
        this.daysOfSupply = in.readString();
        this.prescriberName = in.readString();
        this.lastFilled = in.readString();
        this.strengthUomAndDosageForm = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, and
     * createFromParcel hands the work to the Parcel constructor above.
     */
    public static final Creator<AdditionalMedications> CREATOR = new Creator<AdditionalMedications>() {
        @Override
        public AdditionalMedications createFromParcel(Parcel source) {
            return new AdditionalMedications(source);
        }

        @Override
        public AdditionalMedications[] newArray(int size) {
            return new AdditionalMedications[size];
        }
    };

    public String getDisplayName() {
        return displayName;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDaysOfSupply(String daysOfSupply) {
        this.daysOfSupply = daysOfSupply;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setLastFilled(String lastFilled) {
        this.lastFilled = lastFilled;
    }

    public void setPrescriberName(String prescriberName) {
        this.prescriberName = prescriberName;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public void setStrengthUomAndDosageForm(String strengthUomAndDosageForm) {
        this.strengthUomAndDosageForm = strengthUomAndDosageForm;
    }

    @Override
    public String toString() {
        return "AdditionalMedications{" +
                "displayName='" + displayName + '\'' +
                ", quantity=" + quantity +
                ", daysOfSupply='" + daysOfSupply + '\'' +
                ", prescriberName='" + prescriberName + '\'' +
                ", lastFilled='" + lastFilled + '\'' +
                ", strengthUomAndDosageForm='" + strengthUomAndDosageForm + '\'' +
                '}';
    }
}
