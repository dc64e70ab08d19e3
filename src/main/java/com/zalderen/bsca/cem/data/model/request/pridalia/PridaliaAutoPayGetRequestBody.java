/*
 * Holds the body of the auto-pay get request, which carries only member details. The get envelope
 * holds it, and it is copied through a Parcel as one nested parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaAutoPayGetRequestBody implements Parcelable {

    private MemberDetails memberDetails;

    public PridaliaAutoPayGetRequestBody() {
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    @Override
    public String toString() {
        return "PridaliaAutoPayGetRequestBody{" +
                "memberDetails=" + memberDetails +
                '}';
    }

    protected PridaliaAutoPayGetRequestBody(Parcel in) {
        // The single read matches the single write below, and a null member details written out
        // returns as null.
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the caller's flags to the nested member details.
        dest.writeParcelable(memberDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PridaliaAutoPayGetRequestBody> CREATOR = new Creator<PridaliaAutoPayGetRequestBody>() {
        @Override
        public PridaliaAutoPayGetRequestBody createFromParcel(Parcel in) {
            return new PridaliaAutoPayGetRequestBody(in);
        }

        @Override
        public PridaliaAutoPayGetRequestBody[] newArray(int size) {
            return new PridaliaAutoPayGetRequestBody[size];
        }
    };
}
