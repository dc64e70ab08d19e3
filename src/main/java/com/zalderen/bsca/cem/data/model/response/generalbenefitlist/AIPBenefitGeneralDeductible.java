/*
 * Holds one deductible entry of the general benefit list as twelve text fields. They cover
 * individual, family and two-party amounts and provider limits, along with network code, name and
 * sort order. Gson fills the entry by field name, since no field carries SerializedName. Amounts
 * stay strings, so any numeric parsing or formatting happens outside this class. The Parcel
 * constructor and writeToParcel handle all twelve strings in one fixed order, and
 * AIPBenefitGeneralDeductibles carries an array of these entries.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitGeneralDeductible implements Parcelable {

    /**
     * The fields are declared in the order they are parceled, which makes mismatches easy to spot.
     * The order that actually matters is the one shared by writeToParcel and the Parcel
     * constructor. Each field name is also the JSON key Gson binds.
     */
    private String benefitType;
    private String individualAmount;
    private String familyAmount;
    private String twoPartyAmount;
    private String twoPartyCheck;
    private String appliesToOop;
    /**
     * Kept as text, so comparing two values as strings puts "10" ahead of "2".
     */
    private String networkSortOrder;
    private String networkCode;
    private String networkName;
    private String individualProviderLimit;
    private String familyProviderLimit;
    private String twoPartyProviderLimit;
    /**
     * No-argument constructor for building an entry in code. Every field starts null until it is
     * set.
     */
    public AIPBenefitGeneralDeductible() {

    }

    /**
     * Writes the twelve strings by position only, with no names and no count. The Parcel
     * constructor must therefore read exactly twelve strings in this same sequence. For example,
     * dropping the twoPartyCheck write would make the reader store appliesToOop's value in
     * twoPartyCheck and networkSortOrder's value in appliesToOop, and every later field would
     * shift down by one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefitType);
        dest.writeString(individualAmount);
        dest.writeString(familyAmount);
        dest.writeString(twoPartyAmount);
        dest.writeString(twoPartyCheck);
        dest.writeString(appliesToOop);
        dest.writeString(networkSortOrder);
        dest.writeString(networkCode);
        dest.writeString(networkName);
        dest.writeString(individualProviderLimit);
        dest.writeString(familyProviderLimit);
        dest.writeString(twoPartyProviderLimit);
    }
    /**
     * Reads the strings back in writeToParcel order. writeString(null) reads back as null, so a
     * value missing from the JSON stays null after the round-trip rather than becoming empty text.
     */
    public AIPBenefitGeneralDeductible(Parcel in) {
        benefitType = in.readString();
        individualAmount = in.readString();
        familyAmount = in.readString();
        twoPartyAmount = in.readString();
        twoPartyCheck = in.readString();
        appliesToOop = in.readString();
        networkSortOrder = in.readString();
        networkCode = in.readString();
        networkName = in.readString();
        individualProviderLimit = in.readString();
        familyProviderLimit = in.readString();
        twoPartyProviderLimit = in.readString();
    }

    /**
     * Reached when readParcelableArray in AIPBenefitGeneralDeductibles rebuilds each element.
     * Android finds this public static CREATOR through the class name stored with the element.
     */
    public static final Creator<AIPBenefitGeneralDeductible> CREATOR = new Creator<AIPBenefitGeneralDeductible>() {
        @Override
        public AIPBenefitGeneralDeductible createFromParcel(Parcel in) {
            return new AIPBenefitGeneralDeductible(in);
        }

        @Override
        public AIPBenefitGeneralDeductible[] newArray(int size) {
            return new AIPBenefitGeneralDeductible[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppliesToOop() {
        return appliesToOop;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public String getFamilyAmount() {
        return familyAmount;
    }

    public String getFamilyProviderLimit() {
        return familyProviderLimit;
    }

    public String getIndividualAmount() {
        return individualAmount;
    }

    public String getIndividualProviderLimit() {
        return individualProviderLimit;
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

    public String getTwoPartyAmount() {
        return twoPartyAmount;
    }

    public String getTwoPartyCheck() {
        return twoPartyCheck;
    }

    public String getTwoPartyProviderLimit() {
        return twoPartyProviderLimit;
    }

    public void setAppliesToOop(String appliesToOop) {
        this.appliesToOop = appliesToOop;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public void setFamilyAmount(String familyAmount) {
        this.familyAmount = familyAmount;
    }

    public void setFamilyProviderLimit(String familyProviderLimit) {
        this.familyProviderLimit = familyProviderLimit;
    }

    public void setIndividualAmount(String individualAmount) {
        this.individualAmount = individualAmount;
    }

    public void setIndividualProviderLimit(String individualProviderLimit) {
        this.individualProviderLimit = individualProviderLimit;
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

    public void setTwoPartyAmount(String twoPartyAmount) {
        this.twoPartyAmount = twoPartyAmount;
    }

    public void setTwoPartyCheck(String twoPartyCheck) {
        this.twoPartyCheck = twoPartyCheck;
    }

    public void setTwoPartyProviderLimit(String twoPartyProviderLimit) {
        this.twoPartyProviderLimit = twoPartyProviderLimit;
    }

    /**
     * Wraps each value in single quotes, so a null field prints as 'null' and an empty one as ''.
     * The output lists every amount and limit.
     */
    @Override
    public String toString() {
        return "AIPBenefitGeneralDeductible{" +
                "benefitType='" + benefitType + '\'' +
                ", individualAmount='" + individualAmount + '\'' +
                ", familyAmount='" + familyAmount + '\'' +
                ", twoPartyAmount='" + twoPartyAmount + '\'' +
                ", twoPartyCheck='" + twoPartyCheck + '\'' +
                ", appliesToOop='" + appliesToOop + '\'' +
                ", networkSortOrder='" + networkSortOrder + '\'' +
                ", networkCode='" + networkCode + '\'' +
                ", networkName='" + networkName + '\'' +
                ", individualProviderLimit='" + individualProviderLimit + '\'' +
                ", familyProviderLimit='" + familyProviderLimit + '\'' +
                ", twoPartyProviderLimit='" + twoPartyProviderLimit + '\'' +
                '}';
    }
}
