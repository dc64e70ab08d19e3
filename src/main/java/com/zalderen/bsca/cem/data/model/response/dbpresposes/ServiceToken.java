/*
 * Holds the single service token from a response, read by Gson from the JSON key service_token and
 * passed between Android components as a one-string Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceToken implements Parcelable {
    /**
     * The annotation binds the snake_case JSON key to this camelCase field. Without it, Gson's
     * default naming would look for the key serviceToken.
     */
    @SerializedName("service_token")
    private String serviceToken;

    public ServiceToken(){

    }

    public static final Creator<ServiceToken> CREATOR = new Creator<ServiceToken>() {
        @Override
        public ServiceToken createFromParcel(Parcel source) {
            return new ServiceToken(source);
        }

        @Override
        public ServiceToken[] newArray(int size) {
            return new ServiceToken[size];
        }
    };

    /**
     * Reads the one string that writeToParcel wrote, so a null token round-trips as null.
     */
    public ServiceToken(Parcel in) {
        this.serviceToken = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getServiceToken() {
        return serviceToken;
    }


    public void setServiceToken(String serviceToken) {
        this.serviceToken = serviceToken;
    }

    @Override
    public String toString() {
        return "ServiceToken{" +
                "serviceToken='" + serviceToken + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceToken);
    }
}
