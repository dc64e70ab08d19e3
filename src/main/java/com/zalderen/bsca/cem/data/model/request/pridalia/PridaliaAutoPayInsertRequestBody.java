/*
 * Holds the body of the auto-pay insert request: contact email, funding account token, a wallet
 * flag, amount limits kept as strings, a reference id, an array of custom payment entries and
 * member details. The insert envelope holds it as its requestBody. Setters fill it before sending,
 * and writeToParcel and the Parcel constructor copy all eight fields in one fixed order, so any
 * new field must be added at the same position in both.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.PaymentCustomList;

import java.util.Arrays;

public class PridaliaAutoPayInsertRequestBody implements Parcelable {

    private String emailAddress;
    private String fundingAccountToken;
    private boolean addToWallet;
    /**
     * The amount is kept as text, so no number parsing or range check happens in this class.
     */
    private String maxAllowedPaymentAmount;
    private String referenceId;
    /**
     * Stored as a String, not a boolean, unlike addToWallet.
     */
    private String doNotPayOverMaxAmount;
    private PaymentCustomList[] paymentCustomList;
    private MemberDetails memberDetails;

    public PridaliaAutoPayInsertRequestBody() {
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getFundingAccountToken() {
        return fundingAccountToken;
    }

    public String getMaxAllowedPaymentAmount() {
        return maxAllowedPaymentAmount;
    }

    public MemberDetails getMemberDetails() {
        return memberDetails;
    }

    /**
     * Returns the stored array itself, so any change a caller makes to its elements is seen by
     * this body.
     */
    public PaymentCustomList[] getPaymentCustomList() {
        return paymentCustomList;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public boolean isAddToWallet() {
        return addToWallet;
    }

    /**
     * Returns the stored String as is, even though the getter has an is- prefix.
     */
    public String isDoNotPayOverMaxAmount() {
        return doNotPayOverMaxAmount;
    }

    public void setAddToWallet(boolean addToWallet) {
        this.addToWallet = addToWallet;
    }

    public void setDoNotPayOverMaxAmount(String doNotPayOverMaxAmount) {
        this.doNotPayOverMaxAmount = doNotPayOverMaxAmount;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFundingAccountToken(String fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setMaxAllowedPaymentAmount(String maxAllowedPaymentAmount) {
        this.maxAllowedPaymentAmount = maxAllowedPaymentAmount;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setPaymentCustomList(PaymentCustomList[] paymentCustomList) {
        this.paymentCustomList = paymentCustomList;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each entry through its own toString, or "null" for a null array.
        // doNotPayOverMaxAmount and referenceId are printed without the quotes used for the other
        // strings.
        return "PridaliaAutoPayInsertRequestBody{" +
                "emailAddress='" + emailAddress + '\'' +
                ", fundingAccountToken='" + fundingAccountToken + '\'' +
                ", addToWallet=" + addToWallet +
                ", maxAllowedPaymentAmount='" + maxAllowedPaymentAmount + '\'' +
                ", doNotPayOverMaxAmount=" + doNotPayOverMaxAmount +
                ", referenceId=" + referenceId +
                ", paymentCustomList=" + Arrays.toString(paymentCustomList) +
                ", memberDetails=" + memberDetails +
                '}';
    }

    protected PridaliaAutoPayInsertRequestBody(Parcel in) {
        emailAddress = in.readString();
        fundingAccountToken = in.readString();
        // The boolean travels as one byte. Any non-zero byte reads as true, matching the 1 or 0
        // written below.
        addToWallet = in.readByte() != 0;
        maxAllowedPaymentAmount = in.readString();
        referenceId = in.readString();
        doNotPayOverMaxAmount = in.readString();
        // createTypedArray reads a length and then builds each element with
        // PaymentCustomList.CREATOR. A null array written below comes back as null, and an empty
        // array comes back as an empty array.
        paymentCustomList = in.createTypedArray(PaymentCustomList.CREATOR);
        memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emailAddress);
        dest.writeString(fundingAccountToken);
        // Encodes true as 1 and false as 0, since the boolean is written as a single byte.
        dest.writeByte((byte) (addToWallet ? 1 : 0));
        dest.writeString(maxAllowedPaymentAmount);
        dest.writeString(referenceId);
        dest.writeString(doNotPayOverMaxAmount);
        // writeTypedArray stores no class names, only the length and each element's own data, so
        // the reader must use PaymentCustomList.CREATOR directly. Here the elements get flags 0
        // rather than the caller's flags.
        dest.writeTypedArray(paymentCustomList, 0);
        // Member details goes last with the caller's flags, and the constructor reads it last to
        // match.
        dest.writeParcelable(memberDetails, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PridaliaAutoPayInsertRequestBody> CREATOR = new Creator<PridaliaAutoPayInsertRequestBody>() {
        @Override
        public PridaliaAutoPayInsertRequestBody createFromParcel(Parcel in) {
            return new PridaliaAutoPayInsertRequestBody(in);
        }

        @Override
        public PridaliaAutoPayInsertRequestBody[] newArray(int size) {
            return new PridaliaAutoPayInsertRequestBody[size];
        }
    };
}
