package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.auditlog.AuditDataBean;
import com.google.gson.annotations.SerializedName;

/**
 * The Class AuditLogRequestBody.
 */
public class AuditLogRequestBody implements Parcelable {

    public AuditLogRequestBody() {

    }

    /** The audit request. */
    @SerializedName("auditRequest")
    private AuditDataBean auditRequest;

    /**
     * Gets the audit request.
     *
     * @return the auditRequest
     */
    public AuditDataBean getAuditRequest() {
        return auditRequest;
    }

    /**
     * Sets the audit request.
     *
     * @param auditRequest the auditRequest to set
     */
    public void setAuditRequest(AuditDataBean auditRequest) {
        this.auditRequest = auditRequest;
    }

    /**
     * Instantiates a new audit log request body.
     *
     * @param in the in
     */
    public AuditLogRequestBody(Parcel in)
    {
        // The one field is read back with AuditDataBean's class loader and can be null if null was
        // written.
        auditRequest = in.readParcelable(AuditDataBean.class.getClassLoader());
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes only auditRequest, which is the single value the Parcel constructor reads back.
        dest.writeParcelable(auditRequest, flags);
    }

    /** The Constant CREATOR. */
    public static final Parcelable.Creator<AuditLogRequestBody> CREATOR = new Parcelable.Creator<AuditLogRequestBody>()
    {
        @Override
        public AuditLogRequestBody createFromParcel(Parcel source)
        {
            return new AuditLogRequestBody(source);
        }

        @Override
        public AuditLogRequestBody[] newArray(int size)
        {
            return new AuditLogRequestBody[size];
        }
    };
}
