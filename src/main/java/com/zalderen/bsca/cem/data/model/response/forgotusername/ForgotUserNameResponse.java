/*
 * Top-level result of the forgot-username call. Gson maps the JSON responseHeader and responseBody
 * objects onto its two fields. Parceling hands each child to writeParcelable, which writes it
 * through the child's own writeToParcel. Reading rebuilds each child with that child type's class
 * loader, so the header and the body must both stay Parcelable for the nested round-trip to work.
 */
package com.zalderen.bsca.cem.data.model.response.forgotusername;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class ForgotUserNameResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private ForgotUserNameResponseBody responseBody;

    /**
     * Reads the header first and then the body, in the order writeToParcel writes them.
     * writeParcelable stores each child's class name, and the class loader passed here lets
     * readParcelable resolve it. A child that was null when written reads back as null.
     */
    protected ForgotUserNameResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(ForgotUserNameResponseBody.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseHeader, flags);
        dest.writeParcelable(responseBody, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForgotUserNameResponse> CREATOR = new Creator<ForgotUserNameResponse>() {
        @Override
        public ForgotUserNameResponse createFromParcel(Parcel in) {
            return new ForgotUserNameResponse(in);
        }

        @Override
        public ForgotUserNameResponse[] newArray(int size) {
            return new ForgotUserNameResponse[size];
        }
    };

    public ForgotUserNameResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ForgotUserNameResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "ForgotUserNameResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
