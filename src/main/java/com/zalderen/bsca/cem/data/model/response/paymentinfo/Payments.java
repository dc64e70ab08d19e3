/*
 * Holds one payment record as a mutable bean that Gson fills from a response and that Android can
 * pass between components as a Parcelable. Most values stay as raw strings with no parsing or
 * checks, amounts and dates included, while billing, bank and group are nested Parcelable objects.
 * writeToParcel flattens the fields in a fixed sequence. CREATOR rebuilds an instance through the
 * protected Parcel constructor, which must read that same sequence back. The getters and setters
 * only return and store fields, and toString prints every field.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Payments implements Parcelable {
    /**
     * Returns 0 to report no special contents such as file descriptors among the values written
     * for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in exactly the sequence writeToParcel writes them. A Parcel stores no field
     * names, so swapping two reads, or adding a field on one side only, shifts each later value
     * into the wrong field. It would also make the nested objects be read from string data. Each
     * nested object is read with its own class's loader so its CREATOR can be found.
     */
    protected Payments(Parcel in) {
        paymentMethodCode = in.readString();
        confirmationNumber = in.readString();
        paymentReasonCodeDescription = in.readString();
        reversalIndicator = in.readString();
        associatedPaymentReceiptId = in.readString();
        paymentStatus = in.readString();
        checkNumber = in.readString();
        paymentTypeCode = in.readString();
        // A null billing written by writeParcelable comes back here as null, so a missing nested
        // object survives the round trip.
        billing = in.readParcelable(Billing.class.getClassLoader());
        paymentCreateDate = in.readString();
        paymentAmount = in.readString();
        holdingAccountType = in.readString();
        paymentReceiptId = in.readString();
        holdingAccountTypeDescription = in.readString();
        paymentUpdateDate = in.readString();
        bank = in.readParcelable(Bank.class.getClassLoader());
        group = in.readParcelable(Group.class.getClassLoader());
        paymentReceivedDate = in.readString();
        paymentReasonCode = in.readString();



    }

    /**
     * Writes all nineteen fields. This order is the contract the Parcel constructor depends on, so
     * any change here needs the matching change there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodCode);
        dest.writeString(confirmationNumber);
        dest.writeString(paymentReasonCodeDescription);
        dest.writeString(reversalIndicator);
        dest.writeString(associatedPaymentReceiptId);
        dest.writeString(paymentStatus);
        dest.writeString(checkNumber);
        dest.writeString(paymentTypeCode);
        // The caller's flags are passed on so the nested billing, bank and group objects are
        // written under the same write context as this one.
        dest.writeParcelable(billing, flags);
        dest.writeString(paymentCreateDate);
        dest.writeString(paymentAmount);
        dest.writeString(holdingAccountType);
        dest.writeString(paymentReceiptId);
        dest.writeString(holdingAccountTypeDescription);
        dest.writeString(paymentUpdateDate);
        dest.writeParcelable(bank, flags);
        dest.writeParcelable(group, flags);
        dest.writeString(paymentReceivedDate);
        dest.writeString(paymentReasonCode);
    }





    /**
     * Android looks this field up by its exact public static name CREATOR when unparcelling a
     * Payments, so renaming it breaks every readParcelable of this type.
     */
    public static final Creator<Payments> CREATOR = new Creator<Payments>() {
        @Override
        public Payments createFromParcel(Parcel in) {
            return new Payments(in);
        }

        // Only allocates a typed array. For example, newArray(3) gives three null slots that the
        // framework then fills.
        @Override
        public Payments[] newArray(int size) {
            return new Payments[size];
        }
    };

    /**
     * Getters hand back the stored reference unchanged, which is null when the JSON key was absent
     * or a null was parcelled.
     */
    public String getAssociatedPaymentReceiptId() {
        return associatedPaymentReceiptId;
    }

    public Bank getBank() {
        return bank;
    }

    public Billing getBilling() {
        return billing;
    }

    public String getCheckNumber() {
        return checkNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public Group getGroup() {
        return group;
    }

    public String getHoldingAccountType() {
        return holdingAccountType;
    }

    public String getHoldingAccountTypeDescription() {
        return holdingAccountTypeDescription;
    }

    /**
     * The amount stays the string that was received, so a caller must parse it and handle null or
     * non-numeric text itself.
     */
    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentCreateDate() {
        return paymentCreateDate;
    }

    public String getPaymentMethodCode() {
        return paymentMethodCode;
    }

    public String getPaymentReasonCode() {
        return paymentReasonCode;
    }

    public String getPaymentReasonCodeDescription() {
        return paymentReasonCodeDescription;
    }

    public String getPaymentReceiptId() {
        return paymentReceiptId;
    }

    public String getPaymentReceivedDate() {
        return paymentReceivedDate;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentTypeCode() {
        return paymentTypeCode;
    }

    public String getPaymentUpdateDate() {
        return paymentUpdateDate;
    }

    public String getReversalIndicator() {
        return reversalIndicator;
    }

    /**
     * Setters assign without any validation. A copy already rebuilt from a Parcel is a separate
     * object and does not see later changes.
     */
    public void setAssociatedPaymentReceiptId(String associatedPaymentReceiptId) {
        this.associatedPaymentReceiptId = associatedPaymentReceiptId;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }

    public void setBilling(Billing billing) {
        this.billing = billing;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setHoldingAccountType(String holdingAccountType) {
        this.holdingAccountType = holdingAccountType;
    }

    public void setHoldingAccountTypeDescription(String holdingAccountTypeDescription) {
        this.holdingAccountTypeDescription = holdingAccountTypeDescription;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentCreateDate(String paymentCreateDate) {
        this.paymentCreateDate = paymentCreateDate;
    }

    public void setPaymentMethodCode(String paymentMethodCode) {
        this.paymentMethodCode = paymentMethodCode;
    }

    public void setPaymentReasonCode(String paymentReasonCode) {
        this.paymentReasonCode = paymentReasonCode;
    }

    public void setPaymentReasonCodeDescription(String paymentReasonCodeDescription) {
        this.paymentReasonCodeDescription = paymentReasonCodeDescription;
    }

    public void setPaymentReceiptId(String paymentReceiptId) {
        this.paymentReceiptId = paymentReceiptId;
    }

    public void setPaymentReceivedDate(String paymentReceivedDate) {
        this.paymentReceivedDate = paymentReceivedDate;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public void setPaymentUpdateDate(String paymentUpdateDate) {
        this.paymentUpdateDate = paymentUpdateDate;
    }

    public void setReversalIndicator(String reversalIndicator) {
        this.reversalIndicator = reversalIndicator;
    }

    private String paymentMethodCode;
    private String confirmationNumber;
    private String paymentReasonCodeDescription;
    private String reversalIndicator;
    private String associatedPaymentReceiptId;
    private String paymentStatus;
    private String checkNumber;
    private String paymentTypeCode;
    /**
     * The explicit name pins the JSON key to billing, so the Java field can be renamed without
     * affecting parsing. The same holds for bank and group below.
     */
    @SerializedName("billing")
    private Billing billing;
    private String paymentCreateDate;
    private String paymentAmount;
    private String holdingAccountType;
    private String paymentReceiptId;
    private String holdingAccountTypeDescription;
    private String paymentUpdateDate;
    @SerializedName("bank")
    private Bank bank;
    @SerializedName("group")
    private Group group;
    private String paymentReceivedDate;
    private String paymentReasonCode;


    /**
     * String fields are wrapped in single quotes, while nested objects are appended through their
     * own toString. A null string therefore prints as 'null', and a null nested object prints as
     * null without quotes.
     */
    @Override
    public String toString() {
        return "Payments{" +
                "paymentMethodCode='" + paymentMethodCode + '\'' +
                ", confirmationNumber='" + confirmationNumber + '\'' +
                ", paymentReasonCodeDescription='" + paymentReasonCodeDescription + '\'' +
                ", reversalIndicator='" + reversalIndicator + '\'' +
                ", associatedPaymentReceiptId='" + associatedPaymentReceiptId + '\'' +
                ", paymentStatus='" + paymentStatus + '\'' +
                ", checkNumber='" + checkNumber + '\'' +
                ", paymentTypeCode='" + paymentTypeCode + '\'' +
                ", billing=" + billing +
                ", paymentCreateDate='" + paymentCreateDate + '\'' +
                ", paymentAmount='" + paymentAmount + '\'' +
                ", holdingAccountType='" + holdingAccountType + '\'' +
                ", paymentReceiptId='" + paymentReceiptId + '\'' +
                ", holdingAccountTypeDescription='" + holdingAccountTypeDescription + '\'' +
                ", paymentUpdateDate='" + paymentUpdateDate + '\'' +
                ", bank=" + bank +
                ", group=" + group +
                ", paymentReceivedDate='" + paymentReceivedDate + '\'' +
                ", paymentReasonCode='" + paymentReasonCode + '\'' +
                '}';
    }
}
