/*
 * Holds the check payment on a dental claim. Dates, number, amount and other values are strings,
 * alongside a status Code and a payee name and DentalClaimAddress. Gson maps JSON onto the fields,
 * and the class moves between Android components in a Parcel whose constructor reads the fourteen
 * fields in the exact order writeToParcel writes them. Values are stored and returned as given,
 * with no parsing of dates or amounts.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimPayment implements Parcelable {

    /**
     * Dates are plain strings: this class neither checks nor converts their format, so any value
     * passes through unchanged.
     */
    private String checkIssueDate;
    private String checkNumber;
    private String seriesDesignator;
    private String paymentType;
    /**
     * The amount is a String rather than a number, so it keeps the response's exact text, such as
     * leading zeros or a currency sign, and must be parsed before any arithmetic.
     */
    private String checkAmount;
    private String checkPrintDate;
    private String checkReIssueDate;
    private String checkCashedDate;
    private String checkVoidedDate;

    /**
     * The key is pinned to the field name so a Gson naming policy cannot rename it; payeeAddress
     * below works the same way.
     */
    @SerializedName("currentCheckStatus")
    private Code currentCheckStatus;

    private String checkStock;
    private String bulkCheckFlag;
    private String payeeName;

    @SerializedName("payeeAddress")
    private DentalClaimAddress payeeAddress;

    /**
     * Reads nine strings, the status Code, three more strings and then the address. This must
     * match writeToParcel exactly because a Parcel stores no field names; dropping one string read
     * here would put checkStock's text into bulkCheckFlag.
     */
    protected DentalClaimPayment(Parcel in) {
        checkIssueDate = in.readString();
        checkNumber = in.readString();
        seriesDesignator = in.readString();
        paymentType = in.readString();
        checkAmount = in.readString();
        checkPrintDate = in.readString();
        checkReIssueDate = in.readString();
        checkCashedDate = in.readString();
        checkVoidedDate = in.readString();
        // Code's class loader resolves the class name that writeParcelable stored; a null status
        // comes back as null.
        currentCheckStatus = in.readParcelable(Code.class.getClassLoader());
        checkStock = in.readString();
        bulkCheckFlag = in.readString();
        payeeName = in.readString();
        payeeAddress = in.readParcelable(DentalClaimAddress.class.getClassLoader());
    }

    /**
     * The nested objects go through writeParcelable with the same flags, which writes each class
     * name ahead of its data and allows null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(checkIssueDate);
        parcel.writeString(checkNumber);
        parcel.writeString(seriesDesignator);
        parcel.writeString(paymentType);
        parcel.writeString(checkAmount);
        parcel.writeString(checkPrintDate);
        parcel.writeString(checkReIssueDate);
        parcel.writeString(checkCashedDate);
        parcel.writeString(checkVoidedDate);
        parcel.writeParcelable(currentCheckStatus, flags);
        parcel.writeString(checkStock);
        parcel.writeString(bulkCheckFlag);
        parcel.writeString(payeeName);
        parcel.writeParcelable(payeeAddress, flags);
    }

    /**
     * Returns 0 because none of the fields carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DentalClaimPayment> CREATOR = new Creator<DentalClaimPayment>() {
        @Override
        public DentalClaimPayment createFromParcel(Parcel in) {
            return new DentalClaimPayment(in);
        }

        @Override
        public DentalClaimPayment[] newArray(int size) {
            return new DentalClaimPayment[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR field; Android itself reads the field, not this
     * method.
     */
    public static Creator<DentalClaimPayment> getCREATOR() {
        return CREATOR;
    }

    public String getBulkCheckFlag() {
        return bulkCheckFlag;
    }

    public String getCheckAmount() {
        return checkAmount;
    }

    public String getCheckCashedDate() {
        return checkCashedDate;
    }

    public String getCheckIssueDate() {
        return checkIssueDate;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getCheckPrintDate() {
        return checkPrintDate;
    }

    public String getCheckReIssueDate() {
        return checkReIssueDate;
    }

    public String getCheckStock() {
        return checkStock;
    }

    public String getCheckVoidedDate() {
        return checkVoidedDate;
    }

    public Code getCurrentCheckStatus() {
        return currentCheckStatus;
    }

    public DentalClaimAddress getPayeeAddress() {
        return payeeAddress;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSeriesDesignator() {
        return seriesDesignator;
    }

    public void setBulkCheckFlag(String bulkCheckFlag) {
        this.bulkCheckFlag = bulkCheckFlag;
    }

    public void setCheckAmount(String checkAmount) {
        this.checkAmount = checkAmount;
    }

    public void setCheckCashedDate(String checkCashedDate) {
        this.checkCashedDate = checkCashedDate;
    }

    public void setCheckIssueDate(String checkIssueDate) {
        this.checkIssueDate = checkIssueDate;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setCheckPrintDate(String checkPrintDate) {
        this.checkPrintDate = checkPrintDate;
    }

    public void setCheckReIssueDate(String checkReIssueDate) {
        this.checkReIssueDate = checkReIssueDate;
    }

    public void setCheckStock(String checkStock) {
        this.checkStock = checkStock;
    }

    public void setCheckVoidedDate(String checkVoidedDate) {
        this.checkVoidedDate = checkVoidedDate;
    }

    public void setCurrentCheckStatus(Code currentCheckStatus) {
        this.currentCheckStatus = currentCheckStatus;
    }

    public void setPayeeAddress(DentalClaimAddress payeeAddress) {
        this.payeeAddress = payeeAddress;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSeriesDesignator(String seriesDesignator) {
        this.seriesDesignator = seriesDesignator;
    }

    /**
     * All fourteen fields appear: strings in quotes, and the nested status and address through
     * their own toString or as null.
     */
    @Override
    public String toString() {
        return "DentalClaimPayment{" +
                "checkIssueDate='" + checkIssueDate + '\'' +
                ", checkNumber='" + checkNumber + '\'' +
                ", seriesDesignator='" + seriesDesignator + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", checkAmount='" + checkAmount + '\'' +
                ", checkPrintDate='" + checkPrintDate + '\'' +
                ", checkReIssueDate='" + checkReIssueDate + '\'' +
                ", checkCashedDate='" + checkCashedDate + '\'' +
                ", checkVoidedDate='" + checkVoidedDate + '\'' +
                ", currentCheckStatus=" + currentCheckStatus +
                ", checkStock='" + checkStock + '\'' +
                ", bulkCheckFlag='" + bulkCheckFlag + '\'' +
                ", payeeName='" + payeeName + '\'' +
                ", payeeAddress=" + payeeAddress +
                '}';
    }
}
