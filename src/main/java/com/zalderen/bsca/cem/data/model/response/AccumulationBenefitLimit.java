/*
 * Holds one benefit-limit entry of accumulation data, with every limit, usage and date kept as
 * text, and moves it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same eighteen string fields in one fixed order, and CREATOR, also
 * reachable through getCREATOR, calls that constructor when a parcel is read. The no-argument
 * constructor leaves every field null until setters or deserialization fill it.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class AccumulationBenefitLimit implements LoggerProvider, Parcelable {

    /**
     * All fields are Strings, so any numeric limit or usage must be parsed by callers; none of
     * these accessors convert or check the text.
     */
    private String benefitType;

    private String networkCode;

    /**
     * Held as text, so comparing two sort orders as strings puts "10" before "9"; parse before
     * ordering numerically.
     */
    private String networkSortOrder;

    private String networkName;

    private String individualProviderLimit;

    private String individualProviderUsage;

    /**
     * Dates are stored as received, with no format or range check.
     */
    private String startDate;

    private String endDate;

    private String familyProviderLimit;

    private String familyProviderUsage;

    /**
     * The individual and family fields below mirror each other: each limit has a matching usage
     * field, and the total variants sit at the end of the parcel order.
     */
    private String individualLimit;

    private String familyLimit;

    private String individualUsage;

    private String familyUsage;

    private String familyTotalLimit;

    private String individualTotalLimit;

    private String familyTotalUsage;

    private String individualTotalUsage;

    /**
     * Builds an empty instance before setters run; every field starts null.
     */
    public AccumulationBenefitLimit(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefitType);
        dest.writeString(networkCode);
        dest.writeString(networkSortOrder);
        dest.writeString(networkName);
        dest.writeString(individualProviderLimit);
        dest.writeString(individualProviderUsage);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(familyProviderLimit);
        dest.writeString(familyProviderUsage);
        dest.writeString(individualLimit);
        dest.writeString(familyLimit);
        dest.writeString(individualUsage);
        dest.writeString(familyUsage);
        dest.writeString(familyTotalLimit);
        dest.writeString(individualTotalLimit);
        dest.writeString(familyTotalUsage);
        dest.writeString(individualTotalUsage);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; writeString preserves
     * null, so a null field stays null after the round trip.
     */
    public AccumulationBenefitLimit(Parcel in){
        benefitType = in.readString();
        networkCode = in.readString();
        networkSortOrder = in.readString();
        networkName = in.readString();
        individualProviderLimit = in.readString();
        individualProviderUsage = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        familyProviderLimit = in.readString();
        familyProviderUsage = in.readString();
        individualLimit = in.readString();
        familyLimit = in.readString();
        individualUsage = in.readString();
        familyUsage = in.readString();
        familyTotalLimit = in.readString();
        individualTotalLimit = in.readString();
        familyTotalUsage = in.readString();
        individualTotalUsage = in.readString();
    }

    /**
     * Returns the same static CREATOR instance on each call rather than a new one.
     */
    public static Creator<AccumulationBenefitLimit> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android finds this public static field by name when unparcelling, so it must keep the name
     * CREATOR.
     */
    public static final Creator<AccumulationBenefitLimit> CREATOR = new Creator<AccumulationBenefitLimit>() {
        @Override
        public AccumulationBenefitLimit createFromParcel(Parcel in) {
            return new AccumulationBenefitLimit(in);
        }

        @Override
        public AccumulationBenefitLimit[] newArray(int size) {
            return new AccumulationBenefitLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Plain accessors follow; each returns the stored text, which may be null.
     */
    public String getBenefitType() {
        return benefitType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getFamilyLimit() {
        return familyLimit;
    }

    public String getFamilyProviderLimit() {
        return familyProviderLimit;
    }

    public String getFamilyProviderUsage() {
        return familyProviderUsage;
    }

    public String getFamilyTotalLimit() {
        return familyTotalLimit;
    }

    public String getFamilyTotalUsage() {
        return familyTotalUsage;
    }

    public String getFamilyUsage() {
        return familyUsage;
    }

    public String getIndividualLimit() {
        return individualLimit;
    }

    public String getIndividualProviderLimit() {
        return individualProviderLimit;
    }

    public String getIndividualProviderUsage() {
        return individualProviderUsage;
    }

    public String getIndividualTotalLimit() {
        return individualTotalLimit;
    }

    public String getIndividualTotalUsage() {
        return individualTotalUsage;
    }

    public String getIndividualUsage() {
        return individualUsage;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkSortOrder() {
        return networkSortOrder;
    }

    public String getStartDate() {
        return startDate;
    }

    /**
     * Setters store the given value as is, including null or empty strings, with no validation.
     */
    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setFamilyLimit(String familyLimit) {
        this.familyLimit = familyLimit;
    }

    public void setFamilyProviderLimit(String familyProviderLimit) {
        this.familyProviderLimit = familyProviderLimit;
    }

    public void setFamilyProviderUsage(String familyProviderUsage) {
        this.familyProviderUsage = familyProviderUsage;
    }

    public void setFamilyTotalLimit(String familyTotalLimit) {
        this.familyTotalLimit = familyTotalLimit;
    }

    public void setFamilyTotalUsage(String familyTotalUsage) {
        this.familyTotalUsage = familyTotalUsage;
    }

    public void setFamilyUsage(String familyUsage) {
        this.familyUsage = familyUsage;
    }

    public void setIndividualLimit(String individualLimit) {
        this.individualLimit = individualLimit;
    }

    public void setIndividualProviderLimit(String individualProviderLimit) {
        this.individualProviderLimit = individualProviderLimit;
    }

    public void setIndividualProviderUsage(String individualProviderUsage) {
        this.individualProviderUsage = individualProviderUsage;
    }

    public void setIndividualTotalLimit(String individualTotalLimit) {
        this.individualTotalLimit = individualTotalLimit;
    }

    public void setIndividualTotalUsage(String individualTotalUsage) {
        this.individualTotalUsage = individualTotalUsage;
    }

    public void setIndividualUsage(String individualUsage) {
        this.individualUsage = individualUsage;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public void setNetworkSortOrder(String networkSortOrder) {
        this.networkSortOrder = networkSortOrder;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Prints all eighteen fields in parcel order, with null values shown as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "AccumulationBenefitLimit{" +
                "benefitType='" + benefitType + '\'' +
                ", networkCode='" + networkCode + '\'' +
                ", networkSortOrder='" + networkSortOrder + '\'' +
                ", networkName='" + networkName + '\'' +
                ", individualProviderLimit='" + individualProviderLimit + '\'' +
                ", individualProviderUsage='" + individualProviderUsage + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", familyProviderLimit='" + familyProviderLimit + '\'' +
                ", familyProviderUsage='" + familyProviderUsage + '\'' +
                ", individualLimit='" + individualLimit + '\'' +
                ", familyLimit='" + familyLimit + '\'' +
                ", individualUsage='" + individualUsage + '\'' +
                ", familyUsage='" + familyUsage + '\'' +
                ", familyTotalLimit='" + familyTotalLimit + '\'' +
                ", individualTotalLimit='" + individualTotalLimit + '\'' +
                ", familyTotalUsage='" + familyTotalUsage + '\'' +
                ", individualTotalUsage='" + individualTotalUsage + '\'' +
                '}';
    }

}
