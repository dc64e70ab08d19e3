/*
 * Holds a server reply made of a response header and a body of third-party app details, and lets
 * it pass through an Android Parcel. writeToParcel writes the header and then the body, each as a
 * nested Parcelable. The Parcel constructor reads them back in that same order, so the two methods
 * must change together. Either part may be null: writeParcelable records a null marker, and
 * readParcelable then returns null.
 */
package com.zalderen.bsca.cem.data.model.response.myprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;

public class MyProfileThirdPartyAppsResponse implements Parcelable {
    private AIPResponseHeader responseHeader;
    private MyProfileThirdPartyAppsResponseBody responseBody;

    public MyProfileThirdPartyAppsResponse() {
    }

    /**
     * Each readParcelable call needs a class loader that can find the nested class, because the
     * parcel stores the class name ahead of that object's fields.
     */
    public MyProfileThirdPartyAppsResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(MyProfileThirdPartyAppsResponseBody.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild instances from a parcel; newArray only allocates an
     * array of the given size, filled with nulls.
     */
    public static final Creator<MyProfileThirdPartyAppsResponse> CREATOR = new Creator<MyProfileThirdPartyAppsResponse>() {
        @Override
        public MyProfileThirdPartyAppsResponse createFromParcel(Parcel in) {
            return new MyProfileThirdPartyAppsResponse(in);
        }

        @Override
        public MyProfileThirdPartyAppsResponse[] newArray(int size) {
            return new MyProfileThirdPartyAppsResponse[size];
        }
    };

    public MyProfileThirdPartyAppsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.responseHeader, flags);
        parcel.writeParcelable(this.responseBody, flags);
    }

    public void setResponseBody(MyProfileThirdPartyAppsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "MyProfileThirdPartyAppsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
