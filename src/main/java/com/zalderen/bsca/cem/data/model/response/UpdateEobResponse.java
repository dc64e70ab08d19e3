/*
 * Reply to an update call, pairing the shared header with a body. Gson maps both from the
 * annotated JSON keys. The body reuses UpdateEobWprRequestBody from the request package, so the
 * reply body has the same shape as the request body.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.updatePreferences.UpdateEobWprRequestBody;
import com.google.gson.annotations.SerializedName;

public class UpdateEobResponse implements Parcelable {

    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    /**
     * The type comes from the request package. Any change to that class also changes how this
     * reply's body is parsed.
     */
    @SerializedName("responseBody")
    private UpdateEobWprRequestBody responseBody;

    /**
     * This class declares no no-arg constructor. Outside the CREATOR, this protected constructor
     * can only be called from this package or a subclass.
     */
    protected UpdateEobResponse(Parcel in) {
    }

    /**
     * Android calls createFromParcel, which goes through the Parcel constructor. newArray only
     * allocates an empty array.
     */
    public static final Creator<UpdateEobResponse> CREATOR = new Creator<UpdateEobResponse>() {
        @Override
        public UpdateEobResponse createFromParcel(Parcel in) {
            return new UpdateEobResponse(in);
        }

        @Override
        public UpdateEobResponse[] newArray(int size) {
            return new UpdateEobResponse[size];
        }
    };

    public UpdateEobWprRequestBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(UpdateEobWprRequestBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "UpdateProfileResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

    }
}
