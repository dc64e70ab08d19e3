/*
 * Describes one copay entry: display text, ordering and category codes, a help link, and a nested
 * AIPBenefitCopayInformation that leads to the provider list. Gson fills the fields by their JSON
 * names, with copayInformation mapped onto aipBenefitCopayInformation. The public no-argument
 * constructor gives an empty instance to fill through setters. For Parcel transport, writeToParcel
 * and the Parcel constructor walk the nine strings and then the nested object in one fixed order,
 * and the nested object carries its providers through its own Parcelable methods.
 */
package com.zalderen.bsca.cem.data.model.response.benefitcopay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPBenefitCopay implements Parcelable {

    private String displayValue;
    private String categoryDisplayDescription;
    private String orderId;
    private String firstDollarApplyInd;
    private String baseCategoryCd;
    private String helpLink;
    private String categoryCode;
    private String subCategoryCode;
    private String serviceCode;

    /**
     * Gson reads and writes this field under the JSON key copayInformation, not under the field
     * name. Renaming the Java field leaves the JSON mapping unchanged, while changing the
     * annotation value breaks the match with that key.
     */
    @SerializedName("copayInformation")
    private AIPBenefitCopayInformation aipBenefitCopayInformation;

    /**
     * Leaves every field null; writeString and writeParcelable accept null, so an instance can be
     * parcelled before any setter runs.
     */
    public AIPBenefitCopay() {

    }

    /**
     * Writes the nine strings in declaration order and the nested copay information last, and the
     * Parcel constructor must read them in this same sequence. Adding a field therefore means
     * adding it at the same position in both methods. Passing flags on gives nested objects the
     * same write context, such as a return-value write.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayValue);
        dest.writeString(categoryDisplayDescription);
        dest.writeString(orderId);
        dest.writeString(firstDollarApplyInd);
        dest.writeString(baseCategoryCd);
        dest.writeString(helpLink);
        dest.writeString(categoryCode);
        dest.writeString(subCategoryCode);
        dest.writeString(serviceCode);
        dest.writeParcelable(aipBenefitCopayInformation, flags);
    }

    /**
     * Mirrors writeToParcel step by step. Reading one string too many or too few shifts every
     * later field: skipping orderId, for example, would put firstDollarApplyInd's value into
     * orderId and read the nested object from the wrong position.
     */
    public AIPBenefitCopay(Parcel in) {
        displayValue = in.readString();
        categoryDisplayDescription = in.readString();
        orderId = in.readString();
        firstDollarApplyInd = in.readString();
        baseCategoryCd = in.readString();
        helpLink = in.readString();
        categoryCode = in.readString();
        subCategoryCode = in.readString();
        serviceCode = in.readString();
        // The class loader lets the Parcel find AIPBenefitCopayInformation.CREATOR for the nested
        // object; a null nested object comes back as null.
        aipBenefitCopayInformation = in.readParcelable(AIPBenefitCopayInformation.class.getClassLoader());
    }

    /**
     * createFromParcel is what rebuilds each element when AIPBenefitCopays reads its array with
     * readParcelableArray.
     */
    public static final Creator<AIPBenefitCopay> CREATOR = new Creator<AIPBenefitCopay>() {

        @Override
        public AIPBenefitCopay createFromParcel(Parcel in) {
            return new AIPBenefitCopay(in);
        }

        @Override
        public AIPBenefitCopay[] newArray(int size) {
            return new AIPBenefitCopay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public AIPBenefitCopayInformation getAipBenefitCopayInformation() {
        return aipBenefitCopayInformation;
    }

    public String getBaseCategoryCd() {
        return baseCategoryCd;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDisplayDescription() {
        return categoryDisplayDescription;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public String getFirstDollarApplyInd() {
        return firstDollarApplyInd;
    }

    public String getHelpLink() {
        return helpLink;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getSubCategoryCode() {
        return subCategoryCode;
    }

    public void setAipBenefitCopayInformation(AIPBenefitCopayInformation aipBenefitCopayInformation) {
        this.aipBenefitCopayInformation = aipBenefitCopayInformation;
    }

    public void setBaseCategoryCd(String baseCategoryCd) {
        this.baseCategoryCd = baseCategoryCd;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setCategoryDisplayDescription(String categoryDisplayDescription) {
        this.categoryDisplayDescription = categoryDisplayDescription;
    }

    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public void setFirstDollarApplyInd(String firstDollarApplyInd) {
        this.firstDollarApplyInd = firstDollarApplyInd;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }

    @Override
    public String toString() {
        return "AIPBenefitCopay{" +
                "displayValue='" + displayValue + '\'' +
                ", categoryDisplayDescription='" + categoryDisplayDescription + '\'' +
                ", orderId='" + orderId + '\'' +
                ", firstDollarApplyInd='" + firstDollarApplyInd + '\'' +
                ", baseCategoryCd='" + baseCategoryCd + '\'' +
                ", helpLink='" + helpLink + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", subCategoryCode='" + subCategoryCode + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", aipBenefitCopayInformation=" + aipBenefitCopayInformation +
                '}';
    }
}
