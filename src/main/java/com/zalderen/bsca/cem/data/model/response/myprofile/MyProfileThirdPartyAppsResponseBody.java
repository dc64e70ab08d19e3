/*
 * Wraps the array of third-party app entries taken from the JSON field "appDetails" and carries it
 * across a Parcel as one parcelable array. After parsing or unparcelling, the array may be null,
 * and toString then prints "null" through Arrays.toString.
 */
package com.zalderen.bsca.cem.data.model.response.myprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MyProfileThirdPartyAppsResponseBody implements Parcelable {
    @SerializedName("appDetails")
    private ThirdPartyAppDetails[] appDetails;

    public MyProfileThirdPartyAppsResponseBody() {
    }

    @Override
    public String toString() {
        return "MyProfileThirdPartyAppsResponseBody{" +
                "appDetails=" + Arrays.toString(appDetails) +
                '}';
    }

    public MyProfileThirdPartyAppsResponseBody(Parcel in) {
        // readParcelableArray returns a plain Parcelable[], so it is copied into a new
        // ThirdPartyAppDetails[] of the same length, since a direct cast would throw
        // ClassCastException. An element of another class would make the copy throw
        // ArrayStoreException. For example, an array of 3 entries that was written comes back as a
        // typed array of 3.
        Parcelable[] parcelableArray = in.readParcelableArray(ThirdPartyAppDetails.class.getClassLoader());
        // A null array written by writeToParcel reads back as null, which leaves appDetails null
        // rather than empty.
        if (parcelableArray != null) {
            this.appDetails = Arrays.copyOf(parcelableArray, parcelableArray.length, ThirdPartyAppDetails[].class);
        }
    }

    public static final Creator<MyProfileThirdPartyAppsResponseBody> CREATOR = new Creator<MyProfileThirdPartyAppsResponseBody>() {
        @Override
        public MyProfileThirdPartyAppsResponseBody createFromParcel(Parcel in) {
            return new MyProfileThirdPartyAppsResponseBody(in);
        }

        @Override
        public MyProfileThirdPartyAppsResponseBody[] newArray(int size) {
            return new MyProfileThirdPartyAppsResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ThirdPartyAppDetails[] getAppDetails() {
        return appDetails;
    }

    public void setAppDetails(ThirdPartyAppDetails[] appDetails) {
        this.appDetails = appDetails;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(appDetails, flags);
    }
}
