/*
 * Carries the details of a scheduled payment: amount, schedule date, funding token, email, wallet
 * flag, member details and a list of custom entries. Gson maps each field to the JSON key given in
 * @SerializedName. The Parcel code writes the seven fields as a flat sequence, and the Parcel
 * constructor consumes them in the same order. The boolean travels as a single byte and the custom
 * entries as a typed array, so any change on one side of the Parcel code must be matched on the
 * other.
 */
package com.zalderen.bsca.cem.data.model.request.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.pridalia.MemberDetails;
import com.zalderen.bsca.cem.data.model.response.pridalia.PaymentCustomList;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PridaliaSchedulePaymentRequestBody implements Parcelable {

    @SerializedName("paymentAmount")
    private String paymentAmount;

    /**
     * Kept as an array and parcelled with writeTypedArray, then rebuilt through
     * PaymentCustomList.CREATOR, so that type must expose a CREATOR.
     */
    @SerializedName("paymentCustomList")
    private PaymentCustomList[] paymentCustomList;

    @SerializedName("addToWallet")
    private boolean addToWallet;

    @SerializedName("fundingAccountToken")
    private String fundingAccountToken;

    @SerializedName("emailAddress")
    private String emailAddress;

    @SerializedName("paymentScheduleDate")
    private String paymentScheduleDate;

    @SerializedName("memberDetails")
    private MemberDetails memberDetails;

    public static final Creator<PridaliaSchedulePaymentRequestBody> CREATOR = new Creator<PridaliaSchedulePaymentRequestBody>() {
        @Override
        public PridaliaSchedulePaymentRequestBody createFromParcel(Parcel in) {
            return new PridaliaSchedulePaymentRequestBody(in);
        }

        @Override
        public PridaliaSchedulePaymentRequestBody[] newArray(int size) {
            return new PridaliaSchedulePaymentRequestBody[size];
        }
    };

    public PridaliaSchedulePaymentRequestBody() {
    }

    /**
     * Arrays.toString prints the list's elements, where an array's own toString would print only a
     * type and hash; an unset list prints as "null". The field order here differs from the Parcel
     * order and has no effect on it.
     */
    public String toString() {
        return "PridaliaSchedulePaymentRequestBody{paymentAmount='" + this.paymentAmount + "', paymentCustomList=" + Arrays.toString(this.paymentCustomList) + ", paymentScheduleDate='" + this.paymentScheduleDate + "', fundingAccountToken='" + this.fundingAccountToken + "', addToWallet=" + this.addToWallet + ", emailAddress='" + this.emailAddress + "', memberDetails=" + this.memberDetails + "}";
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentAmount);
        // writeTypedArray writes the length and then each element without its class name. A null
        // array is written as length -1, so createTypedArray returns null on read.
        dest.writeTypedArray(this.paymentCustomList, 0);
        // The flag is stored as 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.addToWallet ? (byte) 1 : (byte) 0);
        dest.writeString(this.fundingAccountToken);
        dest.writeString(this.emailAddress);
        dest.writeString(this.paymentScheduleDate);
        dest.writeParcelable(this.memberDetails, flags);
    }

    public PridaliaSchedulePaymentRequestBody(Parcel in) {
        this.paymentAmount = in.readString();
        this.paymentCustomList = in.createTypedArray(PaymentCustomList.CREATOR);
        // Starts as true and drops to false only when the byte is 0. A written 1 therefore gives
        // true and a written 0 gives false.
        boolean readAddToWallet = true;
        if (in.readByte() == 0) {
            readAddToWallet = false;
        }
        this.addToWallet = readAddToWallet;
        this.fundingAccountToken = in.readString();
        this.emailAddress = in.readString();
        this.paymentScheduleDate = in.readString();
        // This must stay the last read because memberDetails is the last field written. The
        // MemberDetails class loader resolves the class name that writeParcelable recorded.
        this.memberDetails = in.readParcelable(MemberDetails.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getFundingAccountToken() {
        return this.fundingAccountToken;
    }

    public MemberDetails getMemberDetails() {
        return this.memberDetails;
    }

    public String getPaymentAmount() {
        return this.paymentAmount;
    }

    public PaymentCustomList[] getPaymentCustomList() {
        return this.paymentCustomList;
    }

    public String getPaymentScheduleDate() {
        return this.paymentScheduleDate;
    }

    public boolean isAddToWallet() {
        return this.addToWallet;
    }

    public void setAddToWallet(boolean addToWallet) {
        this.addToWallet = addToWallet;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFundingAccountToken(String fundingAccountToken) {
        this.fundingAccountToken = fundingAccountToken;
    }

    public void setMemberDetails(MemberDetails memberDetails) {
        this.memberDetails = memberDetails;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentCustomList(PaymentCustomList[] paymentCustomList) {
        this.paymentCustomList = paymentCustomList;
    }

    public void setPaymentScheduleDate(String paymentScheduleDate) {
        this.paymentScheduleDate = paymentScheduleDate;
    }
}
