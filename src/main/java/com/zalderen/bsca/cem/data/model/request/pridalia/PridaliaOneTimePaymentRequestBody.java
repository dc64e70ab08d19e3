/*
 * Holds every field of a one-time payment. These are the amount as a string, a list of custom
 * payment entries, a note, and flags for duplicate payment and add-to-wallet. They also include
 * the payment type, security code, last four digits, funding-account token, email and member
 * details. Gson maps most fields through SerializedName keys, but securityCode has none and is
 * keyed by its field name. The parcel layout differs from the order in which the fields are
 * declared. writeToParcel and the Parcel constructor alone define that layout, so they must be
 * edited together. Booleans travel as single bytes, and the custom list travels as a typed array.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.PaymentCustomList;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaOneTimePaymentRequestBody implements Parcelable {

    /**
     * Kept as a string, so nothing here parses or rounds the amount. The status-check body holds
     * its amount as a float instead.
     */
    @SerializedName("paymentAmount")
    private String paymentAmount;
    @SerializedName("paymentCustomList")
    private PaymentCustomList[] paymentCustomList;
    @SerializedName("transactionNote")
    private String transactionNote;
    @SerializedName("allowDuplicatePayment")
    private boolean allowDuplicatePayment;
    @SerializedName("paymentType")
    private String paymentType;
    /**
     * With no annotation, Gson keys this field by its name securityCode, so renaming the field
     * changes the JSON.
     */
    private String securityCode;
    @SerializedName("paymentAccountLastFourDigit")
    private String paymentAccountLastFourDigit;
    @SerializedName("fundingAccountToken")
    private String fundingAccountToken;
    @SerializedName("addToWallet")
    private boolean addToWallet;
    @SerializedName("emailAddress")
    private String emailAddress;
    @SerializedName("memberDetails")
    private MemberDetails memberDetails;

    public PridaliaOneTimePaymentRequestBody() {
    }

    /**
     * Arrays.toString prints each entry of the custom list, or prints null when the list is not
     * set.
     */
    @Override
    public String toString() {
        return "PridaliaOneTimePaymentRequestBody{" +
                "paymentAmount='" + paymentAmount + '\'' +
                ", paymentCustomList=" + Arrays.toString(paymentCustomList) +
                ", transactionNote='" + transactionNote + '\'' +
                ", allowDuplicatePayment=" + allowDuplicatePayment +
                ", paymentType='" + paymentType + '\'' +
                ", securityCode='" + securityCode + '\'' +
                ", paymentAccountLastFourDigit='" + paymentAccountLastFourDigit + '\'' +
                ", fundingAccountToken='" + fundingAccountToken + '\'' +
                ", addToWallet=" + addToWallet +
                ", emailAddress='" + emailAddress + '\'' +
                ", memberDetails=" + memberDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentAmount);
        // A typed array is stored as its length followed by each entry. A null array is stored as
        // a marker that reads back as null.
        dest.writeTypedArray(this.paymentCustomList, 0);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.addToWallet ? (byte) 1 : (byte) 0);
        dest.writeString(this.fundingAccountToken);
        dest.writeString(this.emailAddress);
        dest.writeString(this.transactionNote);
        dest.writeByte(this.allowDuplicatePayment ? (byte) 1 : (byte) 0);
        dest.writeString(this.paymentType);
        dest.writeString(this.paymentAccountLastFourDigit);
        dest.writeString(this.securityCode);
        dest.writeParcelable(this.memberDetails, flags);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. For example, reading the token before
     * the add-to-wallet byte would misread both that value and everything after it.
     */
    public PridaliaOneTimePaymentRequestBody(Parcel in) {
        this.paymentAmount = in.readString();
        // Rebuilds each entry with PaymentCustomList.CREATOR. The length stored by writeTypedArray
        // sets the size of the array.
        this.paymentCustomList = in.createTypedArray(PaymentCustomList.CREATOR);
        // Any nonzero byte reads as true, so a written 1 restores true and a written 0 restores
        // false.
        this.addToWallet = in.readByte() != 0;
        this.fundingAccountToken = in.readString();
        this.emailAddress = in.readString();
        this.transactionNote = in.readString();
        this.allowDuplicatePayment = in.readByte() != 0;
        this.paymentType = in.readString();
        this.paymentAccountLastFourDigit = in.readString();
        this.securityCode = in.readString();
        this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    public static final Creator<PridaliaOneTimePaymentRequestBody> CREATOR =
            new Creator<PridaliaOneTimePaymentRequestBody>() {
                @Override
                public PridaliaOneTimePaymentRequestBody createFromParcel(Parcel source) {
                    return new PridaliaOneTimePaymentRequestBody(source);
                }

                @Override
                public PridaliaOneTimePaymentRequestBody[] newArray(int size) {
                    return new PridaliaOneTimePaymentRequestBody[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFundingAccountToken() {
        return fundingAccountToken;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    public String getPaymentAccountLastFourDigit() {
        return paymentAccountLastFourDigit;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its entries show up in this
     * body.
     */
    public PaymentCustomList[] getPaymentCustomList() {
        return paymentCustomList;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getTransactionNote() {
        return transactionNote;
    }

    public boolean isAddToWallet() {
        return addToWallet;
    }

    public boolean isAllowDuplicatePayment() {
        return allowDuplicatePayment;
    }

    public void setAddToWallet(boolean addToWallet) {
        this.addToWallet = addToWallet;
    }

    public void setAllowDuplicatePayment(boolean allowDuplicatePayment) {
        this.allowDuplicatePayment = allowDuplicatePayment;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFundingAccountToken(String cardToken) {
        this.fundingAccountToken = cardToken;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setPaymentAccountLastFourDigit(String payAccountLastFourDigit) {
        this.paymentAccountLastFourDigit = payAccountLastFourDigit;
    }

    public void setPaymentAmount(String payAmount) {
        this.paymentAmount = payAmount;
    }

    public void setPaymentCustomList(PaymentCustomList[] payCustomLists) {
        this.paymentCustomList = payCustomLists;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public void setTransactionNote(String transactionNote) {
        this.transactionNote = transactionNote;
    }
}
