/*
 * Wraps a response header and an AIPClaimDetailsResponseBody, which Gson fills from the
 * "responseHeader" and "responseBody" keys, and makes the pair Parcelable for transfer between
 * Android components. The body leads down to PlanMembers. The header goes into the Parcel before
 * the body and is read back first.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPClaimDetailsResponse implements Parcelable {

    private static final String TAG = "AIPClaimDetailsResponse";
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;
    @SerializedName("responseBody")
    private AIPClaimDetailsResponseBody responseBody;


    /**
     * Each read passes its type's class loader so the nested CREATOR resolves. The order must
     * mirror writeToParcel, and a field written as null returns as null.
     */
    public AIPClaimDetailsResponse(Parcel in) {
        this.responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        this.responseBody = in.readParcelable(AIPClaimDetailsResponseBody.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.responseHeader, flags);
        dest.writeParcelable(this.responseBody, flags);
    }

    public AIPClaimDetailsResponse() {

    }

    /**
     * Gives callers the same instance as the static CREATOR field.
     */
    public static Parcelable.Creator<AIPClaimDetailsResponse> getCREATOR() {
        return CREATOR;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR by name, and createFromParcel defers to the Parcel
     * constructor.
     */
    public static final Creator<AIPClaimDetailsResponse> CREATOR = new Creator<AIPClaimDetailsResponse>() {

        @Override
        public AIPClaimDetailsResponse createFromParcel(Parcel source) {
            return new AIPClaimDetailsResponse(source);
        }

        @Override
        public AIPClaimDetailsResponse[] newArray(int size) {
            return new AIPClaimDetailsResponse[size];
        }
    };

    public AIPClaimDetailsResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AIPClaimDetailsResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "AIPClaimDetailsResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
