/*
 * Describes a payment whose status is to be checked: its custom entries, amount, last four digits
 * of the funding account, a duration string and member details. No field carries a SerializedName,
 * so any Gson mapping uses the Java field names. The class implements LoggerProvider as well as
 * Parcelable. Parceling writes the custom list, amount, last four, duration and member details in
 * that order. The Parcel constructor reads them back in the same sequence.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.PaymentCustomList;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class PridaliaPaymentStatusCheckRequestBody implements LoggerProvider, Parcelable {

    private PaymentCustomList[] paymentCustomList;
    /**
     * Unlike the one-time-payment body, this amount is a float. It defaults to 0.0 when not set
     * and is parceled with writeFloat.
     */
    private float paymentAmount;
    private String fundingAccountLastFourDigit;
    private String duration;
    private MemberDetails memberDetails;

    public static final Creator<PridaliaPaymentStatusCheckRequestBody> CREATOR =
            new Creator<PridaliaPaymentStatusCheckRequestBody>() {
                @Override
                public PridaliaPaymentStatusCheckRequestBody createFromParcel(Parcel source) {
                    return new PridaliaPaymentStatusCheckRequestBody(source);
                }

                @Override
                public PridaliaPaymentStatusCheckRequestBody[] newArray(int size) {
                    return new PridaliaPaymentStatusCheckRequestBody[size];
                }
            };

    public PridaliaPaymentStatusCheckRequestBody() {
    }

    /**
     * Prints the float with Java's default formatting, so 12.5f shows as 12.5 and an amount that
     * was never set shows as 0.0.
     */
    @Override
    public String toString() {
        return "PridaliaPaymentStatusCheckRequestBody{" +
                "paymentCustomList=" + Arrays.toString(paymentCustomList) +
                ", paymentAmount=" + paymentAmount +
                ", fundingAccountLastFourDigit='" + fundingAccountLastFourDigit + '\'' +
                ", duration='" + duration + '\'' +
                ", memberDetails=" + memberDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is stored as a marker, which createTypedArray turns back into null.
        dest.writeTypedArray(this.paymentCustomList, 0);
        dest.writeFloat(this.paymentAmount);
        dest.writeString(this.fundingAccountLastFourDigit);
        dest.writeString(this.duration);
        dest.writeParcelable(this.memberDetails, flags);
    }

    /**
     * Each read must match the write above in both position and type. Reading a float where a
     * string was written would garble every field after it.
     */
    public PridaliaPaymentStatusCheckRequestBody(Parcel in) {
        this.paymentCustomList = in.createTypedArray(PaymentCustomList.CREATOR);
        this.paymentAmount = in.readFloat();
        this.fundingAccountLastFourDigit = in.readString();
        // The duration is kept as an opaque string, and nothing in this class parses it.
        this.duration = in.readString();
        this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDuration() {
        return duration;
    }

    public String getFundingAccountLastFourDigit() {
        return fundingAccountLastFourDigit;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public float getPaymentAmount() {
        return paymentAmount;
    }

    public PaymentCustomList[] getPaymentCustomList() {
        return paymentCustomList;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFundingAccountLastFourDigit(String cardLastFourDigit) {
        this.fundingAccountLastFourDigit = cardLastFourDigit;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setPaymentAmount(float payAmount) {
        this.paymentAmount = payAmount;
    }

    public void setPaymentCustomList(PaymentCustomList[] payCustomLists) {
        this.paymentCustomList = payCustomLists;
    }
}
