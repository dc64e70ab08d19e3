/*
 * Holds the delete-item request body: a funding account token and member details. The delete-item
 * envelope holds it as its requestBody, and a Parcel copies it as a string followed by a nested
 * parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaDeleteItemRequestBody implements Parcelable {
    private String fundingAccountToken;
    private MemberDetails memberDetails;

    public PridaliaDeleteItemRequestBody() {
    }

    public String getFundingAccountToken() {
        return fundingAccountToken;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public void setFundingAccountToken(String fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    @Override
    public String toString() {
        // Quotes the token but not member details, which prints through its own toString.
        return "PridaliaDeleteItemRequestBody{" +
                "fundingAccountToken='" + fundingAccountToken + '\'' +
                ", memberDetails=" + memberDetails +
                '}';
    }

    /**
     * Reads the token and then member details, mirroring writeToParcel. A null token that was
     * written comes back as null.
     */
    protected PridaliaDeleteItemRequestBody(Parcel in) {
        fundingAccountToken = in.readString();
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is written as a plain string, and member details follows with the caller's
        // flags. The constructor depends on this order.
        dest.writeString(fundingAccountToken);
        dest.writeParcelable(memberDetails, flags);
    }

    @Override
    public int describeContents() {
        // Zero means none of the contents carry file descriptors.
        return 0;
    }

    public static final Creator<PridaliaDeleteItemRequestBody> CREATOR = new Creator<PridaliaDeleteItemRequestBody>() {
        @Override
        public PridaliaDeleteItemRequestBody createFromParcel(Parcel in) {
            return new PridaliaDeleteItemRequestBody(in);
        }

        @Override
        public PridaliaDeleteItemRequestBody[] newArray(int size) {
            return new PridaliaDeleteItemRequestBody[size];
        }
    };

}
