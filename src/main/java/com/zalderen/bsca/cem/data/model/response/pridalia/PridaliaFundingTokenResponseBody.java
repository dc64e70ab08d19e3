/*
 * Holds two nested results, one for payment authorisation and one for funding account validation,
 * and copies them through a Parcel. Gson maps the JSON key "result" onto paymentAuthResult, so the
 * Java name differs from the name used in the JSON.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaFundingTokenResponseBody implements Parcelable {

    /**
     * Uses fields that are declared further down, which Java allows because fields belong to the
     * whole class. Reads the payment result and then the validation result, the order that
     * writeToParcel uses.
     */
    public PridaliaFundingTokenResponseBody(Parcel in) {
        paymentAuthResult = in.readParcelable(PridaliaResult.class.getClassLoader());
        fundingAccountValidationResult = in.readParcelable(FundingAccountValidationResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Each writeParcelable stores a class name and the contents, or a null marker, so either
        // result may be null and still round-trip.
        dest.writeParcelable(paymentAuthResult,flags);
        dest.writeParcelable(fundingAccountValidationResult,flags);


    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Renaming this field leaves parsing unaffected while the annotation stays; removing the
     * annotation would make Gson look for a "paymentAuthResult" key instead.
     */
    @SerializedName("result")
    private PridaliaResult paymentAuthResult;
    @SerializedName("fundingAccountValidationResult")
    private FundingAccountValidationResult fundingAccountValidationResult;

    public FundingAccountValidationResult getFundingAccountValidationResult() {
        return fundingAccountValidationResult;
    }

    public PridaliaResult getPaymentAuthResult() {
        return paymentAuthResult;
    }

    public void setFundingAccountValidationResult(FundingAccountValidationResult fundingAccountValidationResult) {
        this.fundingAccountValidationResult = fundingAccountValidationResult;
    }

    public void setPaymentAuthResult(PridaliaResult paymentAuthResult) {
        this.paymentAuthResult = paymentAuthResult;
    }

    @Override
    public String toString() {
        return "PridaliaFundingTokenResponseBody{" +
                "paymentAuthResult=" + paymentAuthResult +
                ", fundingAccountValidationResult=" + fundingAccountValidationResult +
                '}';
    }

    public static final Creator<PridaliaFundingTokenResponseBody> CREATOR = new Creator<PridaliaFundingTokenResponseBody>() {
        @Override
        public PridaliaFundingTokenResponseBody createFromParcel(Parcel in) {
            return new PridaliaFundingTokenResponseBody(in);
        }

        @Override
        public PridaliaFundingTokenResponseBody[] newArray(int size) {
            return new PridaliaFundingTokenResponseBody[size];
        }
    };
}
