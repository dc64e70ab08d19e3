/*
 * Carries four screening values as strings, each bound to a capitalized JSON key such as
 * BreastCancerScreening. They are copied through a Parcel in the order breast, cervical,
 * chlamydia, colorectal. The class extends BaseResponse, but writeToParcel and the Parcel
 * constructor handle only the four fields declared here, so nothing from the parent travels in the
 * parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreventiveHealthCancerScreenings extends BaseResponse implements Parcelable {
    /**
     * The JSON keys start with a capital letter and the fields don't; these annotations are what
     * let Gson match them. Without one, a key like CervicalCancerScreening would leave its field
     * null.
     */
    @SerializedName("BreastCancerScreening")
    private String breastCancerScreening;

    @SerializedName("CervicalCancerScreening")
    private String cervicalCancerScreening;

    @SerializedName("ChlamydiaScreening")
    private String chlamydiaScreening;

    @SerializedName("ColorectalScreening")
    private String colorectalScreening;

    public PreventiveHealthCancerScreenings() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.breastCancerScreening);
        dest.writeString(this.cervicalCancerScreening);
        dest.writeString(this.chlamydiaScreening);
        dest.writeString(this.colorectalScreening);
    }

    /**
     * Reads the four strings in the positions writeToParcel wrote them. Swapping two reads would
     * put, for example, the chlamydia value into the cervical field with no error.
     */
    public PreventiveHealthCancerScreenings(Parcel in) {
        this.breastCancerScreening = in.readString();
        this.cervicalCancerScreening = in.readString();
        this.chlamydiaScreening = in.readString();
        this.colorectalScreening = in.readString();
    }

    public static final Creator<PreventiveHealthCancerScreenings> CREATOR = new Creator<PreventiveHealthCancerScreenings>() {
        @Override
        public PreventiveHealthCancerScreenings createFromParcel(Parcel source) {
            return new PreventiveHealthCancerScreenings(source);
        }

        @Override
        public PreventiveHealthCancerScreenings[] newArray(int size) {
            return new PreventiveHealthCancerScreenings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBreastCancerScreening() {
        return breastCancerScreening;
    }

    public String getCervicalCancerScreening() {
        return cervicalCancerScreening;
    }

    public String getChlamydiaScreening() {
        return chlamydiaScreening;
    }

    public String getColorectalScreening() {
        return colorectalScreening;
    }

    public void setBreastCancerScreening(String breastCancerScreening) {
        this.breastCancerScreening = breastCancerScreening;
    }

    public void setCervicalCancerScreening(String cervicalCancerScreening) {
        this.cervicalCancerScreening = cervicalCancerScreening;
    }

    public void setChlamydiaScreening(String chlamydiaScreening) {
        this.chlamydiaScreening = chlamydiaScreening;
    }

    public void setColorectalScreening(String colorectalScreening) {
        this.colorectalScreening = colorectalScreening;
    }

    @Override
    public String toString() {
        // Omits the class name, so the output starts with a bare brace. Each value is labelled
        // with its field name rather than its JSON key.
        return "{" +
                "breastCancerScreening='" + breastCancerScreening + '\'' +
                ", cervicalCancerScreening='" + cervicalCancerScreening + '\'' +
                ", chlamydiaScreening='" + chlamydiaScreening + '\'' +
                ", colorectalScreening='" + colorectalScreening + '\'' +
                '}';
    }
}
