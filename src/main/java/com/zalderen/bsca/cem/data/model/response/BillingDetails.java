/*
 * Holds the line items of one bill statement as strings and exposes the money items as BigDecimal
 * values. The six amount getters share one pattern: null or empty text gives null, and anything
 * else is parsed with new BigDecimal. Of those, the two credits, fedCredit and caSubsidy, come
 * back negated. Instances come from the ten-argument constructor or from a Parcel. A Parcel round
 * trip writes and reads the ten strings in one fixed order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class BillingDetails implements Parcelable {
    /**
     * Amounts are parsed again on every getter call, not when set. Malformed text such as "12,50"
     * therefore throws NumberFormatException when it is read, not when it is stored.
     */
    private String prevUnpaid;
    private String premium;
    private String fedCredit;
    private String caSubsidy;
    private String adjustments;
    private String currentBalance;
    private String title;
    private String dueDate;
    private String docName;
    private String docType;

    public static final Creator<BillingDetails> CREATOR = new Creator<BillingDetails>() {
        @Override
        public BillingDetails createFromParcel(Parcel in) {
            return new BillingDetails(in);
        }

        @Override
        public BillingDetails[] newArray(int size) {
            return new BillingDetails[size];
        }
    };

    public BigDecimal getAdjustments() {
        return (adjustments != null && !adjustments.isEmpty()) ?
                new BigDecimal(adjustments) : null;
    }

    /**
     * Negates the parsed value, so "150.00" returns -150.00 and "-150.00" returns 150.00.
     * BigDecimal keeps the scale, so two decimals stay two.
     */
    public BigDecimal getCaSubsidy() {
        return (caSubsidy != null && !caSubsidy.isEmpty()) ?
                new BigDecimal(caSubsidy).negate() : null;
    }

    public BigDecimal getCurrentBalance() {
        return (currentBalance != null && !currentBalance.isEmpty()) ?
                new BigDecimal(currentBalance) : null;
    }

    /**
     * Negated like getCaSubsidy, so "75.25" returns -75.25. An empty string returns null, not
     * zero.
     */
    public BigDecimal getFedCredit() {
        return (fedCredit != null && !fedCredit.isEmpty()) ?
                new BigDecimal(fedCredit).negate(): null;
    }

    public BigDecimal getPremium() {
        return (premium != null && !premium.isEmpty()) ?
                new BigDecimal(premium) : null;
    }

    public BigDecimal getPrevUnpaid() {
        return (prevUnpaid != null && !prevUnpaid.isEmpty()) ?
                new BigDecimal(prevUnpaid) : null;
    }

    public void setAdjustments(String adjustments) {
        this.adjustments = adjustments;
    }

    public void setCaSubsidy(String caSubsidy) {
        this.caSubsidy = caSubsidy;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setFedCredit(String fedCredit) {
        this.fedCredit = fedCredit;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setPrevUnpaid(String prevUnpaid) {
        this.prevUnpaid = prevUnpaid;
    }

    /**
     * Arguments come in the same order as the Parcel layout and are stored unchanged. Empty or
     * non-numeric amounts only surface when a getter parses them.
     */
    public BillingDetails (String prevUnpaid,
                           String premium, String fedCredit,
                           String caSubsidy, String adjustments,
                           String currentBalance, String title,
                           String dueDate, String docName, String docType) {

        this.prevUnpaid = prevUnpaid;
        this.premium = premium;
        this.fedCredit = fedCredit;
        this.caSubsidy = caSubsidy;
        this.adjustments = adjustments;
        this.currentBalance = currentBalance;
        this.title = title;
        this.dueDate = dueDate;
        this.docName = docName;
        this.docType = docType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw strings rather than parsed values, so a round trip keeps null and empty
     * amounts apart and preserves the exact text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prevUnpaid);
        dest.writeString(premium);
        dest.writeString(fedCredit);
        dest.writeString(caSubsidy);
        dest.writeString(adjustments);
        dest.writeString(currentBalance);
        dest.writeString(title);
        dest.writeString(dueDate);
        dest.writeString(docName);
        dest.writeString(docType);
    }

    /**
     * Must read in the order writeToParcel writes. All fields are strings, so a swapped order
     * would not fail but would move values between fields.
     */
    protected BillingDetails(Parcel in) {
        prevUnpaid = in.readString();
        premium = in.readString();
        fedCredit = in.readString();
        caSubsidy = in.readString();
        adjustments = in.readString();
        currentBalance = in.readString();
        title = in.readString();
        dueDate = in.readString();
        docName = in.readString();
        docType = in.readString();
    }
}
