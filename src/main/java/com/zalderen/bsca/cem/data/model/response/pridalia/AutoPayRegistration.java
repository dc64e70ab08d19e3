/*
 * Holds one automatic payment registration: the billing account and sub-account, a status, two
 * reference values, an email address, add and update dates, a funding account, an array of custom
 * presentment entries, a maximum payment amount, a boolean flag and a date preference. Every value
 * is a string except the flag, the funding account and the array, and this class neither checks
 * nor parses any of them. writeToParcel and the protected Parcel constructor share one fixed order
 * of thirteen values, and any change to a field must be made at the same position in both.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class AutoPayRegistration implements Parcelable {

    private String billingAccount;
    private String billingSubAccount;
    private String status;

    private String referenceId;
    private String referenceCode;
    private String emailAddress;
    private String addDate;
    private String lastUpdatedDate;
    private FundingAccount fundingAccount;
    private CustomPresentment[] paymentCustomList;
    private String maxAllowedPaymentAmount;
    private boolean doNotPayOverMaxAmount;
    private String autoPaymentDatePreference;

    /**
     * Because this constructor is protected and there is no no-argument constructor, code outside
     * the package and subclasses gets instances through CREATOR.
     */
    protected AutoPayRegistration(Parcel in) {
        billingAccount = in.readString();
        billingSubAccount = in.readString();
        status = in.readString();
        referenceId = in.readString();
        referenceCode = in.readString();
        emailAddress = in.readString();
        addDate = in.readString();
        lastUpdatedDate = in.readString();
        // readParcelable uses FundingAccount's class loader to resolve the class name that
        // writeParcelable stored; a null funding account is read back as null.
        fundingAccount = in.readParcelable(FundingAccount.class.getClassLoader());
        // createTypedArray pairs with writeTypedArray: it reads a length, builds each entry
        // through CustomPresentment.CREATOR, and returns null when a null array was written.
        paymentCustomList = in.createTypedArray(CustomPresentment.CREATOR);
        maxAllowedPaymentAmount = in.readString();
        // The flag travels as a single byte, and any nonzero byte reads as true, so the 1 written
        // for true and the 0 written for false both come back unchanged.
        doNotPayOverMaxAmount = in.readByte() != 0;
        autoPaymentDatePreference = in.readString();
    }

    @Override
    public String toString() {
        // The presentment list prints through Arrays.toString, which gives "null" for an unset
        // array.
        return "AutoPayRegistration{" +
                "billingAccount='" + billingAccount + '\'' +
                ", billingSubAccount='" + billingSubAccount + '\'' +
                ", status='" + status + '\'' +
                ", referenceId='" + referenceId + '\'' +
                ", referenceCode='" + referenceCode + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", addDate='" + addDate + '\'' +
                ", lastUpdatedDate='" + lastUpdatedDate + '\'' +
                ", fundingAccount=" + fundingAccount +
                ", paymentCustomList=" + Arrays.toString(paymentCustomList) +
                ", maxAllowedPaymentAmount='" + maxAllowedPaymentAmount + '\'' +
                ", doNotPayOverMaxAmount=" + doNotPayOverMaxAmount +
                ", autoPaymentDatePreference='" + autoPaymentDatePreference + '\'' +
                '}';
    }

    /**
     * Android finds this field by name when unparceling, so it must remain public, static and
     * called CREATOR.
     */
    public static final Creator<AutoPayRegistration> CREATOR = new Creator<AutoPayRegistration>() {
        @Override
        public AutoPayRegistration createFromParcel(Parcel in) {
            return new AutoPayRegistration(in);
        }

        @Override
        public AutoPayRegistration[] newArray(int size) {
            return new AutoPayRegistration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billingAccount);
        dest.writeString(billingSubAccount);
        dest.writeString(status);
        dest.writeString(referenceId);
        dest.writeString(referenceCode);
        dest.writeString(emailAddress);
        dest.writeString(addDate);
        dest.writeString(lastUpdatedDate);
        dest.writeParcelable(fundingAccount, flags);
        // writeTypedArray writes the length, or -1 for a null array, and then each entry, which is
        // the layout createTypedArray in the constructor reads back.
        dest.writeTypedArray(paymentCustomList, 0);
        dest.writeString(maxAllowedPaymentAmount);
        // The boolean is stored as one byte, so it is converted to 1 or 0 here, and the
        // constructor reverses this with a nonzero test.
        dest.writeByte((byte) (doNotPayOverMaxAmount ? 1 : 0));
        dest.writeString(autoPaymentDatePreference);
    }

    /**
     * @return String
     */
    public String getAddDate() {
        return this.addDate;
    }

    /**
     * @return String
     */
    public String getAutoPaymentDatePreference() {
        return this.autoPaymentDatePreference;
    }

    /**
     * @return String
     */
    public String getBillingAccount() {
        return this.billingAccount;
    }

    /**
     * @return String
     */
    public String getBillingSubAccount() {
        return this.billingSubAccount;
    }

    /**
     * @return String
     */
    public String getEmailAddress() {
        return this.emailAddress;
    }

    public FundingAccount getFundingAccount() {
        return fundingAccount;
    }

    /**
     * @return String
     */
    public String getLastUpdatedDate() {
        return this.lastUpdatedDate;
    }

    /**
     * @return String
     */
    public String getMaxAllowedPaymentAmount() {
        // The amount is kept as a string, so callers must parse it themselves before comparing it
        // with a payment.
        return this.maxAllowedPaymentAmount;
    }

    /**
     * @return CustomPresentment[]
     */
    public CustomPresentment[] getPaymentCustomList() {
        return this.paymentCustomList;
    }

    /**
     * @return String
     */
    public String getReferenceCode() {
        return this.referenceCode;
    }

    /**
     * @return String
     */
    public String getReferenceId() {
        return this.referenceId;
    }

    /**
     * @return String
     */
    public String getStatus() {
        return this.status;
    }

    /**
     * @param addDate
     */
    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    /**
     * @param autoPaymentDatePreference
     */
    public void setAutoPaymentDatePreference(String autoPaymentDatePreference) {
        this.autoPaymentDatePreference = autoPaymentDatePreference;
    }

    /**
     * @param billingAccount
     */
    public void setBillingAccount(String billingAccount) {
        this.billingAccount = billingAccount;
    }

    /**
     * @param billingSubAccount
     */
    public void setBillingSubAccount(String billingSubAccount) {
        this.billingSubAccount = billingSubAccount;
    }

    /**
     * @param emailAddress
     */
    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setFundingAccount(FundingAccount fundingAccount) {
        this.fundingAccount = fundingAccount;
    }

    /**
     * @param lastUpdatedDate
     */
    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    /**
     * @param maxAllowedPaymentAmount
     */
    public void setMaxAllowedPaymentAmount(String maxAllowedPaymentAmount) {
        this.maxAllowedPaymentAmount = maxAllowedPaymentAmount;
    }

    /**
     * @param paymentCustomList
     */
    public void setPaymentCustomList(CustomPresentment[] paymentCustomList) {
        // The array is stored as given, not copied, so later changes the caller makes to its
        // entries show up here.
        this.paymentCustomList = paymentCustomList;
    }

    /**
     *
     * @param referenceCode
     */
    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    /**
     * @param referenceId
     */
    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * When the JSON has no value for this flag, the field keeps the Java default of false.
     */
    public boolean isDoNotPayOverMaxAmount() {
        return doNotPayOverMaxAmount;
    }

    public void setDoNotPayOverMaxAmount(boolean doNotPayOverMaxAmount) {
        this.doNotPayOverMaxAmount = doNotPayOverMaxAmount;
    }
}
