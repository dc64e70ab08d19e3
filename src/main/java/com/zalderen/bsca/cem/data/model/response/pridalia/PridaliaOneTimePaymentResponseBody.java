/*
 * Holds the body of a one-time payment reply. Gson fills the six fields from the JSON keys named
 * in the annotations, and the Parcelable methods copy the same fields through an Android Parcel so
 * the object can pass between components. Because a Parcel stores no field names, the parcel
 * constructor and writeToParcel must handle the fields in one fixed order: the nested result
 * first, then the five strings. The accessors only read and replace fields and do no checking, so
 * a field stays null when its key is absent from the JSON.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PridaliaOneTimePaymentResponseBody implements Parcelable {

    /**
     * Gson matches on the annotation value, not the field name, so the JSON key "result" fills
     * paymentAuthResult, and renaming the field does not change parsing.
     */
    @SerializedName("result")
    private PridaliaResult paymentAuthResult;
    @SerializedName("confirmationCode")
    private String confirmationCode;
    @SerializedName("paymentAuthorizationStatus")
    private String paymentAuthorizationStatus;
    @SerializedName("fundingMethod")
    private String fundingMethod;
    @SerializedName("paymentDateTimeStamp")
    private String paymentDateTimeStamp;
    @SerializedName("paymentAmountValidationState")
    private String paymentAmountValidationState;

    /**
     * Reads in the order writeToParcel writes: the nested result, then confirmationCode,
     * paymentAuthorizationStatus, fundingMethod, paymentDateTimeStamp and
     * paymentAmountValidationState. Swapping two reads would put one string into another's field
     * with no error. A result written as null by writeParcelable is read back as null.
     */
    public PridaliaOneTimePaymentResponseBody(Parcel in) {
        paymentAuthResult = in.readParcelable(PridaliaResult.class.getClassLoader());
        confirmationCode = in.readString();
        paymentAuthorizationStatus = in.readString();
        fundingMethod = in.readString();
        paymentDateTimeStamp = in.readString();
        paymentAmountValidationState = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances from a Parcel,
     * including arrays of them through newArray.
     */
    public static final Creator<PridaliaOneTimePaymentResponseBody> CREATOR = new Creator<PridaliaOneTimePaymentResponseBody>() {
        @Override
        public PridaliaOneTimePaymentResponseBody createFromParcel(Parcel in) {
            return new PridaliaOneTimePaymentResponseBody(in);
        }

        @Override
        public PridaliaOneTimePaymentResponseBody[] newArray(int size) {
            return new PridaliaOneTimePaymentResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on so that the nested result is written under the same conditions
        // as this object.
        dest.writeParcelable(paymentAuthResult, flags);
        dest.writeString(confirmationCode);
        dest.writeString(paymentAuthorizationStatus);
        dest.writeString(fundingMethod);
        dest.writeString(paymentDateTimeStamp);
        dest.writeString(paymentAmountValidationState);
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public String getFundingMethod() {
        return fundingMethod;
    }

    public String getPaymentAmountValidationState() {
        return paymentAmountValidationState;
    }

    public PridaliaResult getPaymentAuthResult() {
        return paymentAuthResult;
    }

    public String getPaymentAuthorizationStatus() {
        return paymentAuthorizationStatus;
    }

    public String getPaymentDateTimeStamp() {
        return paymentDateTimeStamp;
    }

    public void setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
    }

    public void setFundingMethod(String fundingMethod) {
        this.fundingMethod = fundingMethod;
    }

    public void setPaymentAmountValidationState(String paymentAmountValidationState) {
        this.paymentAmountValidationState = paymentAmountValidationState;
    }

    public void setPaymentAuthResult(PridaliaResult paymentAuthResult) {
        this.paymentAuthResult = paymentAuthResult;
    }

    public void setPaymentAuthorizationStatus(String paymentAuthorizationStatus) {
        this.paymentAuthorizationStatus = paymentAuthorizationStatus;
    }

    public void setPaymentDateTimeStamp(String paymentDateTimeStamp) {
        this.paymentDateTimeStamp = paymentDateTimeStamp;
    }

    /**
     * Strings are wrapped in single quotes even when null, so a missing confirmation code prints
     * as confirmationCode='null'.
     */
    @Override
    public String toString() {
        return "PridaliaPaymentAuthResponseBody{" +
                "paymentAuthResult=" + paymentAuthResult +
                ", confirmationCode='" + confirmationCode + '\'' +
                ", paymentAuthorizationStatus='" + paymentAuthorizationStatus + '\'' +
                ", fundingMethod='" + fundingMethod + '\'' +
                ", paymentDateTimeStamp='" + paymentDateTimeStamp + '\'' +
                ", paymentAmountValidationState='" + paymentAmountValidationState + '\'' +
                '}';
    }
}
