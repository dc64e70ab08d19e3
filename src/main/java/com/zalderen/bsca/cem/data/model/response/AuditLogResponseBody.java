/*
 * Carries the status of an audit-log call as three strings: a code, a description and a trace. The
 * object is parcelled field by field, and the Parcel constructor must read the strings in the same
 * order writeToParcel writes them. A separate constructor sets all three at once, but takes its
 * arguments in a different order from the parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AuditLogResponseBody implements Parcelable {
    private String statusDesc;
    private String statusCode;
    private String statusTrace;


    public static final Creator<AuditLogResponseBody> CREATOR = new Creator<AuditLogResponseBody>() {
        @Override
        public AuditLogResponseBody createFromParcel(Parcel in) {
            return new AuditLogResponseBody(in);
        }

        @Override
        public AuditLogResponseBody[] newArray(int size) {
            return new AuditLogResponseBody[size];
        }
    };

    public AuditLogResponseBody() {

        /* no implementation */
    }

    public static Creator<AuditLogResponseBody> getCREATOR() {
        return CREATOR;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStatusTrace() {
        return statusTrace;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusTrace(String statusTrace) {
        this.statusTrace = statusTrace;
    }

    /**
     * Each value is wrapped in single quotes. A null field prints as 'null', so missing values can
     * be told apart from empty ones.
     */
    @Override
    public String toString() {
        return "{" +
                "statusCode='" + statusCode+ '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", statusTrace='"+statusTrace+'\''+
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is code, description, trace, which differs from the field declaration order.
     * The Parcel constructor below follows this write order, not the declarations.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(statusCode);
        parcel.writeString(statusDesc);
        parcel.writeString(statusTrace);
    }

    public AuditLogResponseBody(Parcel parcel) {
        statusCode = parcel.readString();
        statusDesc = parcel.readString();
        statusTrace = parcel.readString();

    }
    /**
     * The arguments run description, code, trace. So new AuditLogResponseBody("OK", "200", null)
     * sets statusDesc to "OK", statusCode to "200" and statusTrace to null.
     */
    public AuditLogResponseBody(String statusDesc,String statusCode,String statusTrace){
        this.statusDesc = statusDesc;
        this.statusCode=statusCode;
        this.statusTrace=statusTrace;

    }
}
