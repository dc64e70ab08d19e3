/*
 * Holds one customer's billing record as plain strings plus a nested array of Billing entries.
 * Gson fills it from JSON, and it travels between Android components as a Parcelable. Gson matches
 * each JSON key to a field of the same name, except the two keys given by @SerializedName,
 * "discount_credits" and "billing". Parcelling runs writeToParcel on the sending side and the
 * Parcel constructor, reached through CREATOR, on the receiving side. Both walk one fixed sequence
 * of 23 strings and one array, so a new field must go at the same position in both.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BillingCustomer implements Parcelable {
    /**
     * Amounts, dates, counts and flags are all kept as the text received. Nothing in this class
     * parses or checks them, so callers must cope with null, empty or malformed values themselves.
     */
    private String id;
    private String idType;
    private String type;
    private String subscriberFirstName;
    private String subscriberLastName;
    private String onExchangeIndicator;
    private String autoPayCutoffDate;
    private String autoPayStartDate;
    private String futureBillAvailableDate;
    private String coverageStatus;
    private String cumulativePaidAmount;
    @SerializedName("discount_credits")
    private String discountCredits;
    /**
     * Gson fills this from the JSON array "billing", and it stays null when the key is absent. A
     * null array also survives a Parcel round trip as null rather than becoming an empty array.
     */
    @SerializedName("billing")
    private Billing[] billings;
    private String reinstatementStatus;
    private String noOfReinstatments;
    private String reinstatementEligibility;
    private String reinstatementStatusTimestamp;
    private String previousBalance;
    private String pastDue;
    private String currentMonthGenerated;
    private String isDlnqNoticeInNAS;
    private String medicareSubCategory;
    private String easyPay;
    /** The plan's monthly premium in dollars, as received (for example "412.50"). */
    private String monthlyPlanPremium;

    /**
     * Android's Parcel machinery finds this static field by name to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<BillingCustomer> CREATOR = new Creator<BillingCustomer>() {
        @Override
        public BillingCustomer createFromParcel(Parcel in) {
            return new BillingCustomer(in);
        }

        @Override
        public BillingCustomer[] newArray(int size) {
            return new BillingCustomer[size];
        }
    };


    /**
     * Leaves every field null, so Gson can create the object with this constructor and then set
     * fields reflectively.
     */
    public BillingCustomer () {}


    public String getReinstatementStatus() {
        return reinstatementStatus;
    }

    public void setReinstatementStatus(String reinstatementStatus) {
        this.reinstatementStatus = reinstatementStatus;
    }

    public String getNoOfReinstatments() {
        return noOfReinstatments;
    }

    public void setNoOfReinstatments(String noOfReinstatments) {
        this.noOfReinstatments = noOfReinstatments;
    }

    public String getReinstatementEligibility() {
        return reinstatementEligibility;
    }

    public void setReinstatementEligibility(String reinstatementEligibility) {
        this.reinstatementEligibility = reinstatementEligibility;
    }

    public String getReinstatementStatusTimestamp() {
        return reinstatementStatusTimestamp;
    }

    public void setReinstatementStatusTimestamp(String reinstatementStatusTimestamp) {
        this.reinstatementStatusTimestamp = reinstatementStatusTimestamp;
    }

    public String getPreviousBalance() {
        return previousBalance;
    }

    public void setPreviousBalance(String previousBalance) {
        this.previousBalance = previousBalance;
    }

    public String getPastDue() {
        return pastDue;
    }

    public void setPastDue(String pastDue) {
        this.pastDue = pastDue;
    }

    public String getCurrentMonthGenerated() {
        return currentMonthGenerated;
    }

    public void setCurrentMonthGenerated(String currentMonthGenerated) {
        this.currentMonthGenerated = currentMonthGenerated;
    }

    public String getIsDlnqNoticeInNAS() {
        return isDlnqNoticeInNAS;
    }

    public void setIsDlnqNoticeInNAS(String isDlnqNoticeInNAS) {
        this.isDlnqNoticeInNAS = isDlnqNoticeInNAS;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubscriberFirstName() {
        return subscriberFirstName;
    }

    public void setSubscriberFirstName(String subscriberFirstName) {
        this.subscriberFirstName = subscriberFirstName;
    }

    public String getSubscriberLastName() {
        return subscriberLastName;
    }

    public void setSubscriberLastName(String subscriberLastName) {
        this.subscriberLastName = subscriberLastName;
    }

    public String getOnExchangeIndicator() {
        return onExchangeIndicator;
    }

    public void setOnExchangeIndicator(String onExchangeIndicator) {
        this.onExchangeIndicator = onExchangeIndicator;
    }

    public String getAutoPayCutoffDate() {
        return autoPayCutoffDate;
    }

    public void setAutoPayCutoffDate(String autoPayCutoffDate) {
        this.autoPayCutoffDate = autoPayCutoffDate;
    }

    public String getAutoPayStartDate() {
        return autoPayStartDate;
    }

    public void setAutoPayStartDate(String autoPayStartDate) {
        this.autoPayStartDate = autoPayStartDate;
    }

    public String getFutureBillAvailableDate() {
        return futureBillAvailableDate;
    }

    public void setFutureBillAvailableDate(String futureBillAvailableDate) {
        this.futureBillAvailableDate = futureBillAvailableDate;
    }

    public String getCoverageStatus() {
        return coverageStatus;
    }

    public void setCoverageStatus(String coverageStatus) {
        this.coverageStatus = coverageStatus;
    }

    public String getCumulativePaidAmount() {
        return cumulativePaidAmount;
    }

    public void setCumulativePaidAmount(String cumulativePaidAmount) {
        this.cumulativePaidAmount = cumulativePaidAmount;
    }

    public String getDiscountCredits() {
        return discountCredits;
    }

    public String getMonthlyPlanPremium() {
        return monthlyPlanPremium;
    }

    public void setMonthlyPlanPremium(String monthlyPlanPremium) {
        this.monthlyPlanPremium = monthlyPlanPremium;
    }

    public void setDiscountCredits(String discountCredits) {
        this.discountCredits = discountCredits;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that changes its slots also changes
     * this object and any later parcel of it.
     */
    public Billing[] getBillings() {
        return billings;
    }

    /**
     * Keeps the caller's array reference as is, without copying it.
     */
    public void setBillings(Billing[] billings) {
        this.billings = billings;
    }

    public String getMedicareSubCategory() {
        return medicareSubCategory;
    }

    public void setMedicareSubCategory(String medicareSubCategory) {
        this.medicareSubCategory = medicareSubCategory;
    }

    public String getEasyPay() {
        return easyPay;
    }

    public void setEasyPay(String easyPay) {
        this.easyPay = easyPay;
    }

    /**
     * Returning 0 declares that the parcelled form carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeString also records null, and the reader's readString turns that back into null.
     * The flags are passed on to the nested Billing entries.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order and types as read back in BillingCustomer(Parcel)
        dest.writeString(id);
        dest.writeString(idType);
        dest.writeString(type);
        dest.writeString(subscriberFirstName);
        dest.writeString(subscriberLastName);
        dest.writeString(reinstatementStatus);
        dest.writeString(noOfReinstatments);
        dest.writeString(reinstatementEligibility);
        dest.writeString(reinstatementStatusTimestamp);
        dest.writeString(onExchangeIndicator);
        dest.writeString(autoPayStartDate);
        dest.writeString(autoPayCutoffDate);
        dest.writeString(previousBalance);
        dest.writeString(pastDue);
        dest.writeString(futureBillAvailableDate);
        dest.writeString(coverageStatus);
        dest.writeString(currentMonthGenerated);
        dest.writeString(isDlnqNoticeInNAS);
        dest.writeString(cumulativePaidAmount);
        dest.writeString(discountCredits);
        // Writes the array length and then each element with its class name, so the reader needs a
        // class loader that can see Billing. A null array is written as a marker and read back as
        // null.
        dest.writeParcelableArray(billings, flags);
        // These three strings come after the array, so the constructor must also read them after
        // the array.
        dest.writeString(medicareSubCategory);
        dest.writeString(easyPay);
        dest.writeString(monthlyPlanPremium);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Every value is a string, so a swapped pair
     * would fail silently, for example putting pastDue into previousBalance with no error.
     */
    protected BillingCustomer(Parcel in) {
        id = in.readString();
        idType = in.readString();
        type = in.readString();
        subscriberFirstName = in.readString();
        subscriberLastName = in.readString();
        reinstatementStatus = in.readString();
        noOfReinstatments = in.readString();
        reinstatementEligibility = in.readString();
        reinstatementStatusTimestamp = in.readString();
        onExchangeIndicator = in.readString();
        autoPayStartDate = in.readString();
        autoPayCutoffDate = in.readString();
        previousBalance = in.readString();
        pastDue = in.readString();
        futureBillAvailableDate = in.readString();
        coverageStatus = in.readString();
        currentMonthGenerated = in.readString();
        isDlnqNoticeInNAS = in.readString();
        cumulativePaidAmount = in.readString();
        discountCredits = in.readString();
        // readParcelableArray returns a Parcelable[], which cannot be cast straight to Billing[].
        Parcelable[] billings = in.readParcelableArray(Billing.class.getClassLoader());
        if (billings != null) {
            // Arrays.copyOf with Billing[].class builds a typed array of the same length holding
            // the same objects, so a 3-element Parcelable[] becomes a 3-element Billing[]. When
            // null was written, the field keeps its null default.
            this.billings = Arrays.copyOf(billings, billings.length, Billing[].class);
        }
        medicareSubCategory = in.readString();
        easyPay = in.readString();
        monthlyPlanPremium = in.readString();
    }

    /**
     * Arrays.toString prints each Billing through its own toString, or prints "null" when the
     * array is null.
     */
    @Override
    public String toString() {
        return "BillingCustomer{" +
                "id='" + id + '\'' +
                ", idType='" + idType + '\'' +
                ", type='" + type + '\'' +
                ", subscriberFirstName='" + subscriberFirstName + '\'' +
                ", subscriberLastName='" + subscriberLastName + '\'' +
                ", onExchangeIndicator='" + onExchangeIndicator + '\'' +
                ", onReinstatementStatus='" + reinstatementStatus + '\'' +
                ", onNoOfReinstatments='" + noOfReinstatments + '\'' +
                ", onReinstatementEligibility='" + reinstatementEligibility + '\'' +
                ", onReinstatementStatusTimestamp='" + reinstatementStatusTimestamp + '\'' +
                ", autoPayStartDate='" + autoPayStartDate + '\'' +
                ", autoPayCutoffDate='" + autoPayCutoffDate + '\'' +
                ", futureBillAvailableDate='" + futureBillAvailableDate + '\'' +
                ", coverageStatus='" + coverageStatus + '\'' +
                ", previousBalance='" + previousBalance + '\'' +
                ", pastDue='" + pastDue + '\'' +
                ", currentMonthGenerated='" + currentMonthGenerated + '\'' +
                ", isDlnqNoticeInNAS='" + isDlnqNoticeInNAS + '\'' +
                ", cumulativePaidAmount='" + cumulativePaidAmount + '\'' +
                ", discountCredits='" + discountCredits + '\'' +
                ", billings=" + Arrays.toString(billings) +
                ", medicareSubCategory='" + medicareSubCategory + '\'' +
                ", easyPay='" + easyPay + '\'' +
                '}';
    }
}
