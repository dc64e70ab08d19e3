/*
 * Wraps a header and a body for an update-profile request, and @SerializedName maps the two fields
 * to the JSON keys requestHeader and requestBody. It offers a getter and setter for each part, a
 * toString that nests each part's own toString output, and Parcelable support whose constructor
 * reads the header first and the body second.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class UpdateProfile implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private UpdateProfileBody requestBody;

    public UpdateProfile() {
    }

    public UpdateProfileBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(UpdateProfileBody requestBody) {
        this.requestBody = requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Each read passes the nested type's class loader so Android can locate that type's CREATOR;
     * the header must come before the body in the Parcel.
     */
    public UpdateProfile(Parcel in) {
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(UpdateProfileBody.class.getClassLoader());
    }

    public static final Creator<UpdateProfile> CREATOR = new Creator<UpdateProfile>() {
        @Override
        public UpdateProfile createFromParcel(Parcel in) {
            return new UpdateProfile(in);
        }

        @Override
        public UpdateProfile[] newArray(int size) {
            return new UpdateProfile[size];
        }
    };

    @Override
    public String toString() {
        // Each part is printed with its own toString, so the body's detailed text appears inline,
        // and a part that is not set prints as null.
        return "UpdateProfile{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
