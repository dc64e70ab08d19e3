/*
 * Wraps a single encoded ID card string. Gson parses it under the key idCardEncoded, and it
 * travels between Android components as a Parcel that holds only that string.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IDCardDisplayRespBody implements Parcelable {

    /**
     * Leaves idCardEncoded null until setIdCardEncoded is called.
     */
    public IDCardDisplayRespBody() {}

    /**
     * Reads the one string that writeToParcel wrote. A null string round-trips as null.
     */
    public IDCardDisplayRespBody(Parcel in) {
        idCardEncoded = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idCardEncoded);
    }

    public static final Creator<IDCardDisplayRespBody> CREATOR =
            new Creator<IDCardDisplayRespBody>() {
                @Override
                public IDCardDisplayRespBody createFromParcel(Parcel in) {
                    return new IDCardDisplayRespBody(in);
                }

                @Override
                public IDCardDisplayRespBody[] newArray(int size) {
                    return new IDCardDisplayRespBody[size];
                }
            };

    @SerializedName("idCardEncoded")
    private String idCardEncoded;

    public String getIdCardEncoded() {
        return idCardEncoded;
    }

    public void setIdCardEncoded(String idCardEncoded) {
        this.idCardEncoded = idCardEncoded;
    }

    /**
     * Prints the whole encoded string under the label AIPIDCardDisplayRespBody, which is not this
     * class's name.
     */
    @Override
    public String toString() {
        return "AIPIDCardDisplayRespBody{" +
                "idCardEncoded='" + idCardEncoded + '\'' +
                '}';
    }
}
