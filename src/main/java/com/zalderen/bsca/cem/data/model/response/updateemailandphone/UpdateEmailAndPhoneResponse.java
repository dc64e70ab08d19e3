/*
 * Holds the reply to an email and phone update as a header and a body. Gson fills the two fields
 * from the JSON keys named in @SerializedName, and callers read them through the getters. CREATOR
 * meets Android's Parcelable contract by handing each parcel to the protected constructor.
 */
package com.zalderen.bsca.cem.data.model.response.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class UpdateEmailAndPhoneResponse implements Parcelable {

    /**
     * Gson maps the JSON key responseHeader onto this field, so the field can be renamed without
     * changing the expected key.
     */
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private UpdateEmailAndPhoneResponseBody responseBody;

    /**
     * Android looks this field up by name when unparcelling, so it must stay public static final
     * and named CREATOR.
     */
    public static final Parcelable.Creator<UpdateEmailAndPhoneResponse> CREATOR = new Parcelable.Creator<UpdateEmailAndPhoneResponse>() {
        @Override
        public UpdateEmailAndPhoneResponse createFromParcel(Parcel in) {
            return new UpdateEmailAndPhoneResponse(in);
        }

        @Override
        public UpdateEmailAndPhoneResponse[] newArray(int size) {
            return new UpdateEmailAndPhoneResponse[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected UpdateEmailAndPhoneResponse(Parcel in) {

    }

    public UpdateEmailAndPhoneResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(UpdateEmailAndPhoneResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    /**
     * Builds its text from the toString of the header and the body, and a null part prints as
     * null.
     */
    @Override
    public String toString() {
        return "UpdateEmailAndPhoneResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
