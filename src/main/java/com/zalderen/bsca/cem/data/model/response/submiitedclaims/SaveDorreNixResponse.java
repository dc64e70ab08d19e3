/*
 * Holds the header and body of the reply to a claim save, which Gson takes from the
 * "responseHeader" and "responseBody" keys, and passes them between Android components through a
 * Parcel. Both fields are final and have only getters. Gson fills them by reflection, and the
 * Parcel constructor fills them when the object is unparcelled. The header is always written and
 * read first and the body second, and both sides have to keep this order.
 */
package com.zalderen.bsca.cem.data.model.response.submiitedclaims;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class SaveDorreNixResponse implements Parcelable {

    @SerializedName("responseHeader")
    private final AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private final SaveDorreNixResponseBody responseBody;


    /**
     * Reads each field with the class loader of its own type so the Parcel can find that class,
     * and a null field comes back as null.
     */
    protected SaveDorreNixResponse(Parcel in) {
        responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = in.readParcelable(SaveDorreNixResponseBody.class.getClassLoader());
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

    public static final Creator<SaveDorreNixResponse> CREATOR = new Creator<SaveDorreNixResponse>() {
        @Override
        public SaveDorreNixResponse createFromParcel(Parcel in) {
            return new SaveDorreNixResponse(in);
        }

        @Override
        public SaveDorreNixResponse[] newArray(int size) {
            return new SaveDorreNixResponse[size];
        }
    };

    public SaveDorreNixResponseBody getResponseBody() {
        return responseBody;
    }


    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    @Override
    public String toString() {
        return "SaveDorreNixResponse{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }
}
