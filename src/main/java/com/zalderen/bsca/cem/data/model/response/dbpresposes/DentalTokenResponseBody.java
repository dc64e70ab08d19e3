/*
 * Carries the body of the dental token reply: when Gson parses it, the JSON key token fills
 * dentalToken and serviceToken fills serviceToken. As a Parcelable it writes the two nested tokens
 * with writeParcelable and reads them back in the same order through the Parcel constructor that
 * CREATOR invokes.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Represents response body
 *
 */
public class DentalTokenResponseBody implements Parcelable {

    /**
     * The JSON key is token, not the field name, so renaming the field keeps parsing intact, while
     * changing this string stops the value from being filled.
     */
    @SerializedName("token")
    private DentalToken dentalToken;

    @SerializedName("serviceToken")
    private ServiceToken serviceToken;

    public static final Creator<DentalTokenResponseBody> CREATOR = new Creator<DentalTokenResponseBody>() {
        @Override
        public DentalTokenResponseBody createFromParcel(Parcel in) {
            return new DentalTokenResponseBody(in);
        }

        @Override
        public DentalTokenResponseBody[] newArray(int size) {
            return new DentalTokenResponseBody[size];
        }
    };

    /**
     * Reads dentalToken before serviceToken to match writeToParcel. Each read passes its own
     * class's loader so that the nested Parcelable class named in the stream can be found.
     */
    public DentalTokenResponseBody(Parcel in) {
        dentalToken = in.readParcelable(DentalToken.class.getClassLoader());
        serviceToken = in.readParcelable(ServiceToken.class.getClassLoader());
    }

    public DentalTokenResponseBody() {
    }

    public DentalToken getDentalToken() {
        return dentalToken;
    }

    public ServiceToken getServiceToken() {
        return serviceToken;
    }

    public void setDentalToken(DentalToken dentalToken) {
        this.dentalToken = dentalToken;
    }

    public void setServiceToken(ServiceToken serviceToken) {
        this.serviceToken = serviceToken;
    }

    @Override
    public String toString() {
        return "DentalTokenResponseBody{" +
                "dentalToken=" + dentalToken +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(dentalToken, flags);
        dest.writeParcelable(serviceToken, flags);
    }
}
