/*
 * Holds the body of a billing request: start and end date strings, a BillingCustomer and member
 * reinstatement details, the last two named "customer" and "memberDetails" in JSON. writeToParcel
 * and the protected constructor, called through CREATOR, handle the fields in the same sequence.
 * The details object is written with writeValue and read with readValue rather than as a plain
 * parcelable, so its type is recorded in the stream and resolved on reading.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BillingRequestBody implements Parcelable {

    /**
     * Dates are kept as plain strings; no format is parsed or checked here.
     */
    private String startDate;
    private String endDate;
    @SerializedName("customer")
    private BillingCustomer customer;
    @SerializedName("memberDetails")
    private MemberReinstatementDetails memberReinstatementDetails;

    public BillingRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeParcelable(customer, flags);
        // writeValue prefixes the value with a type tag and then writes it according to that type;
        // a null is written as a null tag.
        dest.writeValue(memberReinstatementDetails);
    }

    /**
     * Rebuilds the body from a Parcel produced by writeToParcel.
     */
    protected BillingRequestBody(Parcel in) {
        // Read in the same order as writeToParcel
        startDate = in.readString();
        endDate = in.readString();
        customer = in.readParcelable(BillingCustomer.class.getClassLoader());
        // readValue reads the tag written by writeValue and returns an Object, hence the cast; a
        // null that was written comes back as null, and a value of another type would fail the
        // cast with ClassCastException.
        memberReinstatementDetails = (MemberReinstatementDetails) in.readValue(MemberReinstatementDetails.class.getClassLoader());
    }

    public static final Creator<BillingRequestBody> CREATOR = new Creator<BillingRequestBody>() {
        @Override
        public BillingRequestBody createFromParcel(Parcel in) {
            return new BillingRequestBody(in);
        }

        @Override
        public BillingRequestBody[] newArray(int size) {
            return new BillingRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public BillingCustomer getCustomer() {
        return customer;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * The getter and setter use the JSON-facing name memberDetails, while the field is
     * memberReinstatementDetails.
     */
    public MemberReinstatementDetails getMemberDetails() {
        return memberReinstatementDetails;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCustomer(BillingCustomer customer) {
        this.customer = customer;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMemberDetails(MemberReinstatementDetails memberReinstatementDetails) {
        this.memberReinstatementDetails = memberReinstatementDetails;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {
        return "BillingRequestBody{" +
                "startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", customer=" + customer +
                ", memberReinstatementDetails=" + memberReinstatementDetails +
                '}';
    }
}
