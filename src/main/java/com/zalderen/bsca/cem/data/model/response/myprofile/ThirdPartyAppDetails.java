/*
 * Holds one third-party app entry, an id and a name, and parcels them as two strings.
 * writeToParcel writes appId and then appName, and the Parcel constructor reads them in that
 * order. Swapping the order on one side only would exchange the two values without raising any
 * error.
 */
package com.zalderen.bsca.cem.data.model.response.myprofile;

import android.os.Parcel;
import android.os.Parcelable;

public class ThirdPartyAppDetails implements Parcelable {
    private String appId;
    private String appName;

    public ThirdPartyAppDetails() {
    }

    public ThirdPartyAppDetails(Parcel in) {
        // readString returns null wherever null was written, so a missing id or name survives the
        // round trip.
        appId = in.readString();
        appName = in.readString();
    }

    public static final Creator<ThirdPartyAppDetails> CREATOR = new Creator<ThirdPartyAppDetails>() {
        @Override
        public ThirdPartyAppDetails createFromParcel(Parcel in) {
            return new ThirdPartyAppDetails(in);
        }

        @Override
        public ThirdPartyAppDetails[] newArray(int size) {
            return new ThirdPartyAppDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.appId);
        parcel.writeString(this.appName);
    }

    @Override
    public String toString() {
        // Both values are shown in single quotes, so a null prints as 'null' and an empty string
        // as ''.
        return "ThirdPartyAppDetails{" +
                "appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                '}';
    }
}
