/*
 * Wraps a header and a UserVerificationRequestBody, which Gson writes under "requestHeader" and
 * "requestBody", and lets the pair move between Android components as a Parcelable. writeToParcel
 * stores the header and then the body, and the Parcel constructor reads them back in that order.
 * An instance built with the no-argument constructor holds null in both fields until the setters
 * run.
 */
package com.zalderen.bsca.cem.data.model.request.userverification;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class UserVerificationRequest implements Parcelable {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private UserVerificationRequestBody requestBody;

    /**
     * Each readParcelable gets the class loader of its expected type so the nested CREATOR
     * resolves. A field that was null when written comes back null, and the order must match
     * writeToParcel.
     */
    public UserVerificationRequest(Parcel in) {
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        this.requestBody = in.readParcelable(UserVerificationRequestBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestHeader, flags);
        dest.writeParcelable(this.requestBody, flags);
    }

    public UserVerificationRequest() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling, and createFromParcel
     * defers to the Parcel constructor.
     */
    public static final Creator<UserVerificationRequest> CREATOR = new Creator<UserVerificationRequest>() {

        @Override
        public UserVerificationRequest createFromParcel(Parcel source) {
            return new UserVerificationRequest(source);
        }

        @Override
        public UserVerificationRequest[] newArray(int size) {
            return new UserVerificationRequest[size];
        }
    };

    public UserVerificationRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(UserVerificationRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "UserVerificationRequest{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }
}
