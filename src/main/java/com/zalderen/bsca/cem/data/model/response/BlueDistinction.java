/*
 * Carries four strings that Gson reads from the capitalised JSON keys CardiacCare,
 * BariatricSurgery, KneeHipReplacement and SpineSurgery, on top of the BaseResponse type. The
 * object is Parcelable, and writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BlueDistinction extends BaseResponse implements Parcelable {
    public static final Creator<BlueDistinction> CREATOR = new Creator<BlueDistinction>() {
        @Override
        public BlueDistinction createFromParcel(Parcel in) {
            return new BlueDistinction(in);
        }

        @Override
        public BlueDistinction[] newArray(int size) {
            return new BlueDistinction[size];
        }
    };
    /**
     * The JSON keys are case-sensitive and differ from the field names, so renaming a field leaves
     * parsing unchanged, while editing a key string stops that value from being read.
     */
    @SerializedName("CardiacCare")
    private String cardiacCare;
    @SerializedName("BariatricSurgery")
    private String bariatricSurgery;
    @SerializedName("KneeHipReplacement")
    private String kneeHipReplacement;
    @SerializedName("SpineSurgery")
    private String spineSurgery;

    public BlueDistinction() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the four strings declared here are written, with no call to the superclass, so
        // state held through BaseResponse does not come back after a parcel round trip.
        dest.writeString(cardiacCare);
        dest.writeString(bariatricSurgery);
        dest.writeString(kneeHipReplacement);
        dest.writeString(spineSurgery);
    }

    /**
     * Reads in the same sequence as writeToParcel; a null string written there comes back as null,
     * so every getter may return null.
     */
    public BlueDistinction(Parcel in) {
        cardiacCare = in.readString();
        bariatricSurgery = in.readString();
        kneeHipReplacement = in.readString();
        spineSurgery = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBariatricSurgery() {
        return bariatricSurgery;
    }

    public String getCardiacCare() {
        return cardiacCare;
    }

    public String getKneeHipReplacement() {
        return kneeHipReplacement;
    }

    public String getSpineSurgery() {
        return spineSurgery;
    }

    public void setBariatricSurgery(String bariatricSurgery) {
        this.bariatricSurgery = bariatricSurgery;
    }

    public void setCardiacCare(String cardiacCare) {
        this.cardiacCare = cardiacCare;
    }

    public void setKneeHipReplacement(String kneeHipReplacement) {
        this.kneeHipReplacement = kneeHipReplacement;
    }

    public void setSpineSurgery(String spineSurgery) {
        this.spineSurgery = spineSurgery;
    }

    @Override
    public String toString() {
        return "BlueDistinction{" +
                "cardiacCare='" + cardiacCare + '\'' +
                ", bariatricSurgery='" + bariatricSurgery + '\'' +
                ", kneeHipReplacement='" + kneeHipReplacement + '\'' +
                ", spineSurgery='" + spineSurgery + '\'' +
                '}';
    }
}
