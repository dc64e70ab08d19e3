/*
 * Wraps a single ClaimFileLog under the JSON key "claimFileLog" and serves as the body of
 * SubmitFilenameRequest. Parceling is delegated to ClaimFileLog through writeParcelable and
 * readParcelable.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubmitFilenameRequestBody implements Parcelable {

    @SerializedName("claimFileLog")
    private ClaimFileLog claimFileLog;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(this.claimFileLog, flags);
    }

    /**
     * Android looks this field up from the class name stored in the parcel, and it rebuilds
     * instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SubmitFilenameRequestBody> CREATOR = new Parcelable.Creator<SubmitFilenameRequestBody>() {
        @Override
        public SubmitFilenameRequestBody createFromParcel(final Parcel source) {
            return new SubmitFilenameRequestBody(source);
        }

        @Override
        public SubmitFilenameRequestBody[] newArray(final int size) {
            return new SubmitFilenameRequestBody[size];
        }
    };
    public SubmitFilenameRequestBody() {
    }

    public ClaimFileLog getClaimFileLog() {
        return claimFileLog;
    }

    public void setClaimFileLog(ClaimFileLog claimFileLog) {
        this.claimFileLog = claimFileLog;
    }

    protected SubmitFilenameRequestBody(final Parcel in) {
        // The class loader resolves the stored class name to ClaimFileLog's CREATOR. A log that
        // was null when written comes back null.
        this.claimFileLog = in.readParcelable(ClaimFileLog.class.getClassLoader());
    }

    @Override
    public String toString() {
        // The nested log prints through its own toString, or as null when it is unset.
        return "SubmitFilenameRequestBody{" +
                "claimFileLog=" + claimFileLog +
                '}';
    }
}
