/*
 * Holds the body of the auto-pay delete request: a reference id string and a member details
 * object. The delete envelope keeps it as its requestBody. Setters fill it, and a Parcel copies it
 * as a string followed by a nested parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaAutoPayDeleteRequestBody implements Parcelable {

    private String referenceId;
    private MemberDetails memberDetails;

    public PridaliaAutoPayDeleteRequestBody() {
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public String toString() {
        // Quotes the reference id but not member details, which prints through its own toString or
        // as null.
        return "PridaliaAutoPayDeleteRequestBody{" +
                "referenceId='" + referenceId + '\'' +
                ", memberDetails=" + memberDetails +
                '}';
    }

    /**
     * Reads the string and then member details, the same order writeToParcel uses. A null string
     * that was written comes back as null.
     */
    protected PridaliaAutoPayDeleteRequestBody(Parcel in) {
        referenceId = in.readString();
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(referenceId);
        // The caller's flags are passed on, so member details is written under the same flags as
        // this body.
        dest.writeParcelable(memberDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PridaliaAutoPayDeleteRequestBody> CREATOR = new Creator<PridaliaAutoPayDeleteRequestBody>() {
        @Override
        public PridaliaAutoPayDeleteRequestBody createFromParcel(Parcel in) {
            return new PridaliaAutoPayDeleteRequestBody(in);
        }

        @Override
        public PridaliaAutoPayDeleteRequestBody[] newArray(int size) {
            return new PridaliaAutoPayDeleteRequestBody[size];
        }
    };
}
