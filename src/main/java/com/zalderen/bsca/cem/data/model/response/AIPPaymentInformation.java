/*
 * Holds seven text fields about a check payment: amount, issue date, number, status code, summary,
 * payee name and payee type. Every value, including the amount and the date, stays as the raw
 * string it was given, and nothing here parses or checks it. The Parcel constructor and
 * writeToParcel move the same seven strings in the same order, and any edit to the fields must
 * keep both sides in step.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPPaymentInformation implements Parcelable {

    /**
     * The amount and issue date are plain strings, so no currency or date format is enforced.
     * Callers that need numbers or dates must convert them and handle null or malformed text.
     */
    private String checkAmount;
    private String checkIssueDate;
    private String checkNumber;
    private String checkStatusCode;
    private String checkSummary;
    private String payeeName;
    private String payeeType;

    public AIPPaymentInformation(){}

    /**
     * Reads the seven strings in the same order writeToParcel writes them. If the orders differ,
     * for example by swapping checkNumber and checkStatusCode in one place only, each value
     * silently lands in the other field.
     */
    public AIPPaymentInformation(Parcel in) {
        checkAmount = in.readString();
        checkIssueDate = in.readString();
        checkNumber = in.readString();
        checkStatusCode = in.readString();
        checkSummary = in.readString();
        payeeName = in.readString();
        payeeType = in.readString();
    }

    public static final Creator<AIPPaymentInformation> CREATOR = new Creator<AIPPaymentInformation>() {
        @Override
        public AIPPaymentInformation createFromParcel(Parcel in) {
            return new AIPPaymentInformation(in);
        }

        @Override
        public AIPPaymentInformation[] newArray(int size) {
            return new AIPPaymentInformation[size];
        }
    };

    /**
     * Returns the same static CREATOR that Android uses to rebuild instances.
     */
    public static Creator<AIPPaymentInformation> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCheckAmount() {
        return checkAmount;
    }

    public String getCheckIssueDate() {
        return checkIssueDate;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getCheckStatusCode() {
        return checkStatusCode;
    }

    public String getCheckSummary() {
        return checkSummary;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPayeeType() {
        return payeeType;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }

    public void setCheckIssueDate(String checkIssueDate) {
        this.checkIssueDate = checkIssueDate;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setCheckStatusCode(String checkStatusCode) {
        this.checkStatusCode = checkStatusCode;
    }

    public void setCheckSummary(String checkSummary) {
        this.checkSummary = checkSummary;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPayeeType(String payeeType) {
        this.payeeType = payeeType;
    }

    @Override
    public String toString() {
        return "AIPPaymentInformation{" +
                "checkAmount='" + checkAmount + '\'' +
                ", checkIssueDate='" + checkIssueDate + '\'' +
                ", checkNumber='" + checkNumber + '\'' +
                ", checkStatusCode='" + checkStatusCode + '\'' +
                ", checkSummary='" + checkSummary + '\'' +
                ", payeeName='" + payeeName + '\'' +
                ", payeeType='" + payeeType + '\'' +
                '}';
    }

    /**
     * writeString and readString both accept null, so unset fields round-trip as null rather than
     * failing.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(checkAmount);
        parcel.writeString(checkIssueDate);
        parcel.writeString(checkNumber);
        parcel.writeString(checkStatusCode);
        parcel.writeString(checkSummary);
        parcel.writeString(payeeName);
        parcel.writeString(payeeType);
    }
}
