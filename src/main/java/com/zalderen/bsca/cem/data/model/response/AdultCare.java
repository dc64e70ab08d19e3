/*
 * Holds three adult screening values as text, read by Gson from capitalized JSON keys, and passes
 * them between Android components as a Parcelable; writeToParcel and the Parcel constructor handle
 * only these three fields, in one shared order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AdultCare extends BaseResponse implements Parcelable {

    /**
     * Matched to the JSON key exactly as written, so a differently capitalized key leaves the
     * field null.
     */
    @SerializedName("BreastCancerScreening")
    private String breastCancerScreening;

    @SerializedName("CervicalCancerScreening")
    private String cervicalCancerScreening;

    @SerializedName("ColorectalScreening")
    private String colorectalScreening;

    public AdultCare(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(breastCancerScreening);
        dest.writeString(cervicalCancerScreening);
        dest.writeString(colorectalScreening);
    }

    public AdultCare(Parcel in){
        // Must read the three strings in the order writeToParcel wrote them: breast, cervical,
        // then colorectal.
        breastCancerScreening = in.readString();
        cervicalCancerScreening = in.readString();
        colorectalScreening = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdultCare> CREATOR = new Creator<AdultCare>() {
        @Override
        public AdultCare createFromParcel(Parcel in) {
            return new AdultCare(in);
        }

        @Override
        public AdultCare[] newArray(int size) {
            return new AdultCare[size];
        }
    };

    public String getBreastCancerScreening() {
        return breastCancerScreening;
    }

    public String getCervicalCancerScreening() {
        return cervicalCancerScreening;
    }

    public String getColorectalScreening() {
        return colorectalScreening;
    }

    /**
     * Setters accept null or empty text without checks.
     */
    public void setBreastCancerScreening(String breastCancerScreening) {
        this.breastCancerScreening = breastCancerScreening;
    }

    public void setCervicalCancerScreening(String cervicalCancerScreening) {
        this.cervicalCancerScreening = cervicalCancerScreening;
    }

    public void setColorectalScreening(String colorectalScreening) {
        this.colorectalScreening = colorectalScreening;
    }

    @Override
    public String toString() {
        // Prints without a class name, starting with '{'.
        return "{" +
                "breastCancerScreening='" + breastCancerScreening + '\'' +
                ", cervicalCancerScreening='" + cervicalCancerScreening + '\'' +
                ", colorectalScreening='" + colorectalScreening + '\'' +
                '}';
    }
}
