/*
 * Holds the billing request body: a billing account request and member details. The billing
 * envelope holds it as its requestBody. Both fields are nested parcelables, written and read in
 * the same order, with billing account first and member details second. The CREATOR calls the
 * public Parcel constructor at the end of the class to rebuild an instance.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;

public class PridaliaBillingRequestBody implements Parcelable {
    /**
     * BillingAccountRequest is used here only as a Parcelable. The parcel code reads it with its
     * own class loader.
     */
    private BillingAccountRequest billingAccountRequest;
    private MemberDetails memberDetails;

    public PridaliaBillingRequestBody(){

    }

    public BillingAccountRequest getBillingAccountRequest() {
        return billingAccountRequest;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public void setBillingAccountRequest(BillingAccountRequest billingAccountRequest) {
        this.billingAccountRequest = billingAccountRequest;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    @Override
    public String toString() {
        // The labels printed here differ from the field names. Log output will show the
        // pridalia-prefixed names.
        return "PridaliaBillingRequestBody{" +
                "pridaliaBillingAccountRequest=" + billingAccountRequest +
                ", pridaliaBillingMemberDetails=" + memberDetails +
                '}';
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: billing account is written first and member details second, which is the
        // order the Parcel constructor reads them. The flags are passed on to both.
        dest.writeParcelable(billingAccountRequest, flags);
        dest.writeParcelable(memberDetails, flags);
    }

    public static final Creator<PridaliaBillingRequestBody> CREATOR = new Creator<PridaliaBillingRequestBody>() {
        @Override
        public PridaliaBillingRequestBody createFromParcel(Parcel in) {
            return new PridaliaBillingRequestBody(in);
        }

        @Override
        public PridaliaBillingRequestBody[] newArray(int size) {
            return new PridaliaBillingRequestBody[size];
        }
    };

    /**
     * Mirrors writeToParcel. Each nested object is located through its class loader, and a null
     * that was written is read back as null.
     */
    public PridaliaBillingRequestBody(Parcel in) {
        billingAccountRequest = in.readParcelable(BillingAccountRequest.class.getClassLoader());
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }
}
