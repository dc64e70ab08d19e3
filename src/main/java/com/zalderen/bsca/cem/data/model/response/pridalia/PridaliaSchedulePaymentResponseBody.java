/*
 * Holds the body of a scheduled payment reply: the outcome result, two reference strings, the
 * amount validation state and two nested validity objects, all filled by Gson from the keys in the
 * annotations. The Parcelable methods copy them as a fixed sequence of seven entries that mixes
 * nested objects and strings, and the parcel constructor must read that sequence in the same order
 * writeToParcel writes it. The getters and setters cover six fields and do no checking.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaSchedulePaymentResponseBody implements Parcelable {
    @SerializedName("result")
    private PridaliaResult paymentAuthResult;
    @SerializedName("referenceId")
    private String referenceId;
    @SerializedName("referenceCode")
    private String referenceCode;
    @SerializedName("paymentAmountValidationState")
    private String paymentAmountValidationState;
    @SerializedName("billingAccountValidity")
    private BillingAccountValidity billingAccountValidity;
    @SerializedName("fundingAccountTokenValidationResult")
    private FundingAccountTokenValidationResult fundingAccountTokenValidationResult;

    /**
     * Reads the seven entries in write order: the result, referenceId, referenceCode, the
     * validation state, the two nested validity objects, and a final string that also goes into
     * paymentAmountValidationState, so the value kept is the last string in the parcel. Each
     * readString takes the next slot, so dropping one read on this side alone shifts every later
     * value. For example, skipping the referenceCode read would put the code into
     * paymentAmountValidationState and then try to read a nested object where a string was
     * written.
     */
    public PridaliaSchedulePaymentResponseBody(Parcel in) {
        paymentAuthResult = in.readParcelable(PridaliaResult.class.getClassLoader());
        referenceId = in.readString();
        referenceCode = in.readString();
        paymentAmountValidationState = in.readString();
        billingAccountValidity = in.readParcelable(BillingAccountValidity.class.getClassLoader());
        fundingAccountTokenValidationResult = in.readParcelable(FundingAccountTokenValidationResult.class.getClassLoader());
        paymentAmountValidationState = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<PridaliaSchedulePaymentResponseBody> CREATOR = new Creator<PridaliaSchedulePaymentResponseBody>() {
        @Override
        public PridaliaSchedulePaymentResponseBody createFromParcel(Parcel in) {
            return new PridaliaSchedulePaymentResponseBody(in);
        }

        @Override
        public PridaliaSchedulePaymentResponseBody[] newArray(int size) {
            return new PridaliaSchedulePaymentResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven entries, with paymentAmountValidationState in both the fourth and the seventh
     * slot. The constructor reads both slots, so the two methods stay aligned only while they
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentAuthResult, flags);
        dest.writeString(referenceId);
        dest.writeString(referenceCode);
        dest.writeString(paymentAmountValidationState);
        dest.writeParcelable(billingAccountValidity, flags);
        dest.writeParcelable(fundingAccountTokenValidationResult, flags);
        dest.writeString(paymentAmountValidationState);
    }

    public BillingAccountValidity getBillingAccountValidity() {
        return billingAccountValidity;
    }

    public FundingAccountTokenValidationResult getFundingAccountTokenValidationResult() {
        return fundingAccountTokenValidationResult;
    }

    public String getPaymentAmountValidationState() {
        return paymentAmountValidationState;
    }

    public PridaliaResult getPaymentAuthResult() {
        return paymentAuthResult;
    }

    public String getReferenceCode() {
        return referenceCode;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setBillingAccountValidity(BillingAccountValidity billingAccountValidity) {
        this.billingAccountValidity = billingAccountValidity;
    }

    public void setFundingAccountTokenValidationResult(FundingAccountTokenValidationResult fundingAccountTokenValidationResult) {
        this.fundingAccountTokenValidationResult = fundingAccountTokenValidationResult;
    }

    public void setPaymentAmountValidationState(String paymentAmountValidationState) {
        this.paymentAmountValidationState = paymentAmountValidationState;
    }

    public void setPaymentAuthResult(PridaliaResult paymentAuthResult) {
        this.paymentAuthResult = paymentAuthResult;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * Lists six fields; the nested result and validity objects print through their own toString
     * methods.
     */
    @Override
    public String toString() {
        return "PridaliaSchedulePaymentResponseBody{" +
                "paymentAuthResult=" + paymentAuthResult +
                ", referenceId='" + referenceId + '\'' +
                ", referenceCode='" + referenceCode + '\'' +
                ", paymentAmountValidationState='" + paymentAmountValidationState + '\'' +
                ", billingAccountValidity=" + billingAccountValidity +
                ", fundingAccountTokenValidationResult=" + fundingAccountTokenValidationResult +
                '}';
    }
}
