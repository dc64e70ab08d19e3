/*
 * Carries a single authentication reference string and passes it through a Parcel with one
 * writeString and one matching readString.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SSOTokenResponseBody implements Parcelable {
    /**
     * There is no SerializedName annotation, so Gson's default naming would match a JSON key
     * identical to this field name.
     */
    private String autheticationReferenceIdentifier;


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(autheticationReferenceIdentifier);

    }
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR when it unparcels a body nested inside another
     * Parcelable.
     */
    public static final Parcelable.Creator<SSOTokenResponseBody> CREATOR = new Parcelable.Creator<SSOTokenResponseBody>() {
        @Override
        public SSOTokenResponseBody createFromParcel(Parcel parcel) {
            return new SSOTokenResponseBody(parcel);
        }

        @Override
        public SSOTokenResponseBody[] newArray(int size) {
            return new SSOTokenResponseBody[size];
        }
    };

    /**
     * The only declared constructor takes a Parcel. A string written as null is read back as null.
     */
    public SSOTokenResponseBody(Parcel in) {
        autheticationReferenceIdentifier = in.readString();
    }

    public String getAutheticationReferenceIdentifier() {
        return autheticationReferenceIdentifier;
    }

    public void setAutheticationReferenceIdentifier(String autheticationReferenceIdentifier) {
        this.autheticationReferenceIdentifier = autheticationReferenceIdentifier;
    }

    @Override
    public String toString() {
        return "SSOTokenResponseBody{" +
                "autheticationReferenceIdentifier='" + autheticationReferenceIdentifier + '\'' +
                '}';
    }
}
