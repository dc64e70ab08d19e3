/*
 * Response model carrying an asthma medication string, read by Gson from the JSON key
 * "AsthmaMedication" with a capital A. It extends BaseResponse, but its own parceling writes and
 * reads only this one string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Asthma  extends BaseResponse implements Parcelable {

    /**
     * The JSON key differs from the field name only in the case of its first letter, so the
     * annotation is required for the value to bind.
     */
    @SerializedName("AsthmaMedication")
    private String asthmaMedication;

    public Asthma() {}

    /**
     * Reads back the single string that writeToParcel wrote.
     */
    public Asthma(Parcel in) {
        asthmaMedication=in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(asthmaMedication);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getAsthmaMedication() {
        return asthmaMedication;
    }

    public void setAsthmaMedication(String asthmaMedication) {
        this.asthmaMedication = asthmaMedication;
    }

    @Override
    public String toString() {
        return "Asthma{" +
                "asthmaMedication='" + asthmaMedication + '\'' +
                '}';
    }

    /**
     * Android calls this to rebuild instances and to allocate typed arrays of them.
     */
    public static final Creator<Asthma> CREATOR = new Creator<Asthma>() {
        @Override
        public Asthma createFromParcel(Parcel in) {
            return new Asthma(in);
        }

        @Override
        public Asthma[] newArray(int size) {
            return new Asthma[size];
        }
    };
}
