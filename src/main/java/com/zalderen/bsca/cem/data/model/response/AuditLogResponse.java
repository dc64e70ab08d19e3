/*
 * Holds the reply to an audit-log call as a header and a body of three status strings, mapped from
 * JSON by the annotated keys. Parcelling writes the header and then the body, and the Parcel
 * constructor reads them back in that same order. The CREATOR rebuilds instances through that
 * constructor when Android unparcels them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AuditLogResponse  implements Parcelable {
    @SerializedName("responseHeader")
    private AIPResponseHeader responseHeader;

    @SerializedName("responseBody")
    private AuditLogResponseBody responseBody;


    /**
     * Used by Android to unparcel this type. createFromParcel goes through the Parcel constructor,
     * and newArray returns an array of nulls.
     */
    public static final Creator<AuditLogResponse> CREATOR = new Creator<AuditLogResponse>() {
        @Override
        public AuditLogResponse createFromParcel(Parcel in) {
            return new AuditLogResponse(in);
        }

        @Override
        public AuditLogResponse[] newArray(int size) {
            return new AuditLogResponse[size];
        }
    };

    public AuditLogResponse() {
        /*no implementation*/
    }

    public static Creator<AuditLogResponse> getCREATOR() {
        return CREATOR;
    }

    public AuditLogResponseBody getResponseBody() {
        return responseBody;
    }

    public AIPResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(AuditLogResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(AIPResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        return "{" +
                "responseHeader=" + responseHeader +
                ", responseBody=" + responseBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The header must come before the body, because the Parcel constructor reads them
     * positionally. A null field is written as a null marker.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(responseHeader, flags);
        parcel.writeParcelable(responseBody, flags);
    }

    public AuditLogResponse(Parcel parcel) {
        responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
        responseBody = parcel.readParcelable(AuthenticationResponseBody.class.getClassLoader());
    }
}
