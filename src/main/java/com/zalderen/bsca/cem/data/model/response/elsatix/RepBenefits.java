/*
 * Carries one benefit from a response: a numeric id, a benefit id, a label and an array of
 * CostShares, mapped by Gson from the keys id, benefitId, label and costShares. The same data
 * travels between Android components as a Parcelable, written as two ints, a string and a typed
 * array, and read back in that order by the Parcel constructor. toString prints every field, using
 * Arrays.toString so each CostShares element is shown rather than the array reference.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class RepBenefits implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("benefitId")
    private int benefitId;
    @SerializedName("label")
    private String label;
    @SerializedName("costShares")
    private CostShares[] costShares;

    @Override
    public String toString() {
        return "RepBenefits{" +
                "id=" + id +
                ", benefitId=" + benefitId +
                ", label='" + label + '\'' +
                ", costShares=" + Arrays.toString(costShares) +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBenefitId() {
        return benefitId;
    }

    public void setBenefitId(int benefitId) {
        this.benefitId = benefitId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the held array itself, so changes made to its elements are visible through this
     * object.
     */
    public CostShares[] getCostShares() {
        return costShares;
    }

    public void setCostShares(CostShares[] costShares) {
        this.costShares = costShares;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.benefitId);
        dest.writeString(this.label);
        // writeTypedArray records a length of -1 for a null array, which createTypedArray turns
        // back into null rather than an empty array.
        dest.writeTypedArray(costShares, flags);
    }

    public RepBenefits(Parcel in ) {
        this.id = in.readInt();
        this.benefitId = in.readInt();
        this.label = in.readString();
        this.costShares = in.createTypedArray(CostShares.CREATOR);
    }
    public static final Creator<RepBenefits> CREATOR = new Creator<RepBenefits>() {
        public RepBenefits createFromParcel(Parcel source) {
            return new RepBenefits(source);
        }

        public RepBenefits[] newArray(int size) {
            return new RepBenefits[size];
        }
    };

    public static Creator<RepBenefits> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
