/*
 * Holds one benefit limit entry as plain fields and carries it between Android components through
 * a Parcel. An instance can come from the field constructor, from the no-argument constructor plus
 * setters, or from the Parcel constructor through CREATOR. The @SerializedName marks show the
 * class is also read by Gson. writeToParcel and the Parcel constructor share one fixed sequence of
 * 33 entries, so adding, removing or reordering a field means changing both together, or every
 * later field reads the wrong data. Text fields go through writeString, while the Integer,
 * BigDecimal and map fields go through writeValue.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Mutable holder: every field has a public setter and no method checks its input, so any field may
 * be null when read.
 */
public class BenefitLimits implements Parcelable {

    /**
     * Android's Parcelable contract looks up this public static field by name to rebuild
     * instances. createFromParcel hands the parcel to the Parcel constructor, which must read in
     * the order writeToParcel wrote.
     */
    public static final Creator<BenefitLimits> CREATOR = new Creator<BenefitLimits>() {
        @Override
        public BenefitLimits createFromParcel(Parcel parcel) {
            return new BenefitLimits(parcel);
        }

        @Override
        public BenefitLimits[] newArray(int size) {
            // Returns an array of nulls of the requested size, for the framework to fill when it
            // unparcels a typed array of this class.
            return new BenefitLimits[size];
        }
    };

    private String benefitType;
    private String paymentTypeCode;
    private String paymentValue;
    private String networkName;
    /**
     * networkCd and networkCode are separate fields: each is stored, parceled and exposed on its
     * own, and nothing here copies one into the other.
     */
    private String networkCd;
    private String networkCode;
    /**
     * Boxed Integer rather than int, so absence stays null instead of turning into 0. A caller
     * that unboxes it into an int must check for null first.
     */
    private Integer networkSortOrder;
    private Integer orderId;
    /**
     * Kept as text, not a boolean, so whatever indicator value arrives is stored unchanged, and
     * callers do any comparison.
     */
    private String firstDollarApplyInd;
    private String categoryDisplayDescription;
    private String paymentFrequencyDescription;
    /**
     * Like networkCd, this and the two short-named description fields below are kept apart from
     * their longer-named counterparts, with no syncing between them.
     */
    private String paymentTypeCd;
    private String ordered;
    private String categoryDisplayDesc;
    private String paymentFrequencyDesc;
    /**
     * Amounts are BigDecimal, so decimals keep their exact digits and scale: 1500.50 with scale 2
     * prints as 1500.50, not 1500.5.
     */
    private BigDecimal individualLimit;
    private BigDecimal individualUsage;
    /**
     * Nothing in this class relates usage to limit or totals to parts. A figure such as a limit of
     * 1000 minus a usage of 250, giving 750, has to be worked out by callers, each of which must
     * handle a null on either side.
     */
    private BigDecimal individualTotalUsage;
    private BigDecimal individualTotalLimit;
    /**
     * The annotation names the same key as the field, so Gson maps it just as it would without
     * one. It does pin the JSON key: renaming the Java field still reads familyTotalUsage.
     */
    @SerializedName("familyTotalUsage")
    private BigDecimal familyTotalUsage;
    /**
     * Same as above: the JSON key stays familyTotalLimit even if the field is renamed.
     */
    @SerializedName("familyTotalLimit")
    private BigDecimal familyTotalLimit;
    private BigDecimal familyLimit;
    private BigDecimal familyUsage;
    /**
     * The provider-level amounts follow the same rules as the other amounts: nullable, stored as
     * given, and written with writeValue.
     */
    private BigDecimal individualProviderLimit;
    private BigDecimal individualProviderUsage;
    private BigDecimal familyProviderLimit;
    private BigDecimal familyProviderUsage;
    /**
     * Held as text, so any formatting in the incoming value is kept; nothing here parses it as a
     * number.
     */
    private String paymentPrcntValue;
    /**
     * Dates stay plain strings, with no parsing, format check or start-before-end check in this
     * class.
     */
    private String startDate;
    private String endDate;
    private String helpLink;
    private String appliesToOopMax;
    /**
     * Set only through setHelpLinkInfo or the Parcel constructor; both other constructors leave it
     * at Java's default of null.
     */
    private HashMap<String, String> helpLinkInfo;

    /**
     * Writes 33 entries in field declaration order. A parcel keeps no field names, only positions,
     * so the Parcel constructor must read back in exactly this sequence. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null and the matching readString returns null, so absent text fields
        // come back unchanged.
        parcel.writeString(this.benefitType);
        parcel.writeString(this.paymentTypeCode);
        parcel.writeString(this.paymentValue);
        parcel.writeString(this.networkName);
        parcel.writeString(this.networkCd);
        parcel.writeString(this.networkCode);
        // Written as values so that missing sort order / order id survive parceling
        parcel.writeValue(this.networkSortOrder);
        parcel.writeValue(this.orderId);
        // Text resumes here: these seven must be read back with readString, in this same order.
        parcel.writeString(this.firstDollarApplyInd);
        parcel.writeString(this.categoryDisplayDescription);
        parcel.writeString(this.paymentFrequencyDescription);
        parcel.writeString(this.paymentTypeCd);
        parcel.writeString(this.ordered);
        parcel.writeString(this.categoryDisplayDesc);
        parcel.writeString(this.paymentFrequencyDesc);
        // writeValue stores a type tag before each BigDecimal, so null goes in as a null tag and
        // comes back as null. A non-null BigDecimal is written through Java serialization because
        // it is Serializable.
        parcel.writeValue(this.individualLimit);
        parcel.writeValue(this.individualUsage);
        parcel.writeValue(this.individualTotalUsage);
        parcel.writeValue(this.individualTotalLimit);
        parcel.writeValue(this.familyTotalUsage);
        parcel.writeValue(this.familyTotalLimit);
        parcel.writeValue(this.familyLimit);
        parcel.writeValue(this.familyUsage);
        // The same writeValue handling as the other amounts; these four sit just before the last
        // five strings, and the reads must match that.
        parcel.writeValue(this.individualProviderLimit);
        parcel.writeValue(this.individualProviderUsage);
        parcel.writeValue(this.familyProviderLimit);
        parcel.writeValue(this.familyProviderUsage);
        parcel.writeString(this.paymentPrcntValue);
        parcel.writeString(this.startDate);
        parcel.writeString(this.endDate);
        parcel.writeString(this.helpLink);
        parcel.writeString(this.appliesToOopMax);
        // The map goes last. writeValue records its size and then each key and value, so a null
        // map reads back as null and an empty map as empty.
        parcel.writeValue(this.helpLinkInfo);
    }

    /**
     * Sets 32 of the 33 fields in declaration order; helpLinkInfo is not a parameter and stays
     * null until setHelpLinkInfo is called. Position matters: networkCd is the fifth argument and
     * networkCode the sixth, and since most parameters are String, swapping two still compiles.
     * Arguments are stored as given, with no null or range checks.
     */
    public BenefitLimits(String benefitType, String paymentTypeCode, String paymentValue, String networkName, String networkCd, String networkCode, Integer networkSortOrder, Integer orderId, String firstDollarApplyInd, String categoryDisplayDescription, String paymentFrequencyDescription, String paymentTypeCd, String ordered, String categoryDisplayDesc, String paymentFrequencyDesc, BigDecimal individualLimit, BigDecimal individualUsage, BigDecimal individualTotalUsage, BigDecimal individualTotalLimit, BigDecimal familyTotalUsage, BigDecimal familyTotalLimit, BigDecimal familyLimit, BigDecimal familyUsage, BigDecimal individualProviderLimit, BigDecimal individualProviderUsage, BigDecimal familyProviderLimit, BigDecimal familyProviderUsage, String paymentPrcntValue, String startDate, String endDate, String helpLink, String appliesToOopMax) {
        this.benefitType = benefitType;
        this.paymentTypeCode = paymentTypeCode;
        this.paymentValue = paymentValue;
        this.networkName = networkName;
        this.networkCd = networkCd;
        this.networkCode = networkCode;
        this.networkSortOrder = networkSortOrder;
        this.orderId = orderId;
        this.firstDollarApplyInd = firstDollarApplyInd;
        this.categoryDisplayDescription = categoryDisplayDescription;
        this.paymentFrequencyDescription = paymentFrequencyDescription;
        this.paymentTypeCd = paymentTypeCd;
        this.ordered = ordered;
        this.categoryDisplayDesc = categoryDisplayDesc;
        this.paymentFrequencyDesc = paymentFrequencyDesc;
        this.individualLimit = individualLimit;
        this.individualUsage = individualUsage;
        this.individualTotalUsage = individualTotalUsage;
        this.individualTotalLimit = individualTotalLimit;
        this.familyTotalUsage = familyTotalUsage;
        this.familyTotalLimit = familyTotalLimit;
        this.familyLimit = familyLimit;
        this.familyUsage = familyUsage;
        this.individualProviderLimit = individualProviderLimit;
        this.individualProviderUsage = individualProviderUsage;
        this.familyProviderLimit = familyProviderLimit;
        this.familyProviderUsage = familyProviderUsage;
        this.paymentPrcntValue = paymentPrcntValue;
        this.startDate = startDate;
        this.endDate = endDate;
        this.helpLink = helpLink;
        this.appliesToOopMax = appliesToOopMax;
    }

    /**
     * The explicit nulls below are each replaced by the reads that follow, so the result depends
     * only on what the parcel holds.
     */
    public BenefitLimits(Parcel parcel) {
        this.benefitType = null;
        this.paymentTypeCode = null;
        this.paymentValue = null;
        this.networkName = null;
        this.networkCd = null;
        this.networkCode = null;
        this.networkSortOrder = null;
        this.orderId = null;
        this.firstDollarApplyInd = null;
        this.categoryDisplayDescription = null;
        this.paymentFrequencyDescription = null;
        this.paymentTypeCd = null;
        this.ordered = null;
        this.categoryDisplayDesc = null;
        this.paymentFrequencyDesc = null;
        this.individualLimit = null;
        this.individualUsage = null;
        this.individualTotalUsage = null;
        this.individualTotalLimit = null;
        this.familyTotalUsage = null;
        this.familyTotalLimit = null;
        this.familyLimit = null;
        this.familyUsage = null;
        this.individualProviderLimit = null;
        this.individualProviderUsage = null;
        this.familyProviderLimit = null;
        this.familyProviderUsage = null;
        this.paymentPrcntValue = null;
        this.startDate = null;
        this.endDate = null;
        this.helpLink = null;
        this.appliesToOopMax = null;
        // From here each read must match the type and position of its write: readString for
        // writeString, readValue for writeValue.
        this.benefitType = parcel.readString();
        this.paymentTypeCode = parcel.readString();
        this.paymentValue = parcel.readString();
        this.networkName = parcel.readString();
        this.networkCd = parcel.readString();
        this.networkCode = parcel.readString();
        // readValue returns Object, so the cast must match what was written at that position. A
        // null entry casts to null without error, while an entry read out of position would throw
        // ClassCastException.
        this.networkSortOrder = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.orderId = (Integer) parcel.readValue(Integer.class.getClassLoader());
        // Back to readString for the seven text fields written between orderId and
        // individualLimit.
        this.firstDollarApplyInd = parcel.readString();
        this.categoryDisplayDescription = parcel.readString();
        this.paymentFrequencyDescription = parcel.readString();
        this.paymentTypeCd = parcel.readString();
        this.ordered = parcel.readString();
        this.categoryDisplayDesc = parcel.readString();
        this.paymentFrequencyDesc = parcel.readString();
        // Twelve BigDecimal reads in the same order as the twelve writeValue calls; a null written
        // for any amount comes back as null.
        this.individualLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.individualUsage = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.individualTotalUsage = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.individualTotalLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.familyTotalUsage = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.familyTotalLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.familyLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.familyUsage = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.individualProviderLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.individualProviderUsage = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.familyProviderLimit = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        this.familyProviderUsage = (BigDecimal) parcel.readValue(BigDecimal.class.getClassLoader());
        // The last five text fields, followed by the map as the final entry.
        this.paymentPrcntValue = parcel.readString();
        this.startDate = parcel.readString();
        this.endDate = parcel.readString();
        this.helpLink = parcel.readString();
        this.appliesToOopMax = parcel.readString();
        // Raw HashMap cast: generics are not checked at run time, so a non-String key or value
        // would only fail later, when a caller uses it as a String.
        this.helpLinkInfo = (HashMap) parcel.readValue(HashMap.class.getClassLoader());
    }

    /**
     * Yields an instance with every field null, helpLinkInfo included through Java's default;
     * callers fill it with setters.
     */
    public BenefitLimits() {
        this.benefitType = null;
        this.paymentTypeCode = null;
        this.paymentValue = null;
        this.networkName = null;
        this.networkCd = null;
        this.networkCode = null;
        this.networkSortOrder = null;
        this.orderId = null;
        this.firstDollarApplyInd = null;
        this.categoryDisplayDescription = null;
        this.paymentFrequencyDescription = null;
        this.paymentTypeCd = null;
        this.ordered = null;
        this.categoryDisplayDesc = null;
        this.paymentFrequencyDesc = null;
        this.individualLimit = null;
        this.individualUsage = null;
        this.individualTotalUsage = null;
        this.individualTotalLimit = null;
        this.familyTotalUsage = null;
        this.familyTotalLimit = null;
        this.familyLimit = null;
        this.familyUsage = null;
        this.individualProviderLimit = null;
        this.individualProviderUsage = null;
        this.familyProviderLimit = null;
        this.familyProviderUsage = null;
        this.paymentPrcntValue = null;
        this.startDate = null;
        this.endDate = null;
        this.helpLink = null;
        this.appliesToOopMax = null;
    }

    public String getBenefitType() {
        return this.benefitType;
    }

    public void setBenefitType(String benefitType) {
        this.benefitType = benefitType;
    }

    public String getPaymentTypeCode() {
        return this.paymentTypeCode;
    }

    public void setPaymentTypeCode(String paymentTypeCode) {
        this.paymentTypeCode = paymentTypeCode;
    }

    public String getPaymentValue() {
        return this.paymentValue;
    }

    public void setPaymentValue(String paymentValue) {
        this.paymentValue = paymentValue;
    }

    public String getNetworkName() {
        return this.networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkCd() {
        return this.networkCd;
    }

    public void setNetworkCd(String networkCd) {
        this.networkCd = networkCd;
    }

    public String getNetworkCode() {
        return this.networkCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    /**
     * May return null; unboxing the result into int without a check throws NullPointerException.
     */
    public Integer getNetworkSortOrder() {
        return this.networkSortOrder;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setNetworkSortOrder(Integer networkSortOrder) {
        this.networkSortOrder = networkSortOrder;
    }

    public Integer getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getFirstDollarApplyInd() {
        return this.firstDollarApplyInd;
    }

    public void setFirstDollarApplyInd(String firstDollarApplyInd) {
        this.firstDollarApplyInd = firstDollarApplyInd;
    }

    public String getCategoryDisplayDescription() {
        return this.categoryDisplayDescription;
    }

    public void setCategoryDisplayDescription(String categoryDisplayDescription) {
        this.categoryDisplayDescription = categoryDisplayDescription;
    }

    public String getPaymentFrequencyDescription() {
        return this.paymentFrequencyDescription;
    }

    public void setPaymentFrequencyDescription(String paymentFrequencyDescription) {
        this.paymentFrequencyDescription = paymentFrequencyDescription;
    }

    public String getPaymentTypeCd() {
        return this.paymentTypeCd;
    }

    public void setPaymentTypeCd(String paymentTypeCd) {
        this.paymentTypeCd = paymentTypeCd;
    }

    public String getOrdered() {
        return this.ordered;
    }

    public void setOrdered(String ordered) {
        this.ordered = ordered;
    }

    public String getCategoryDisplayDesc() {
        return this.categoryDisplayDesc;
    }

    public void setCategoryDisplayDesc(String categoryDisplayDesc) {
        this.categoryDisplayDesc = categoryDisplayDesc;
    }

    public String getPaymentFrequencyDesc() {
        return this.paymentFrequencyDesc;
    }

    public void setPaymentFrequencyDesc(String paymentFrequencyDesc) {
        this.paymentFrequencyDesc = paymentFrequencyDesc;
    }

    /**
     * Returns the stored BigDecimal itself. BigDecimal is immutable, so sharing it cannot change
     * this object.
     */
    public BigDecimal getIndividualLimit() {
        return this.individualLimit;
    }

    /**
     * Stores the reference as given, with no sign or scale check.
     */
    public void setIndividualLimit(BigDecimal individualLimit) {
        this.individualLimit = individualLimit;
    }

    public BigDecimal getIndividualUsage() {
        return this.individualUsage;
    }

    public void setIndividualUsage(BigDecimal individualUsage) {
        this.individualUsage = individualUsage;
    }

    public BigDecimal getIndividualTotalUsage() {
        return this.individualTotalUsage;
    }

    public void setIndividualTotalUsage(BigDecimal individualTotalUsage) {
        this.individualTotalUsage = individualTotalUsage;
    }

    public BigDecimal getIndividualTotalLimit() {
        return this.individualTotalLimit;
    }

    public void setIndividualTotalLimit(BigDecimal individualTotalLimit) {
        this.individualTotalLimit = individualTotalLimit;
    }

    public BigDecimal getFamilyTotalUsage() {
        return this.familyTotalUsage;
    }

    public void setFamilyTotalUsage(BigDecimal familyTotalUsage) {
        this.familyTotalUsage = familyTotalUsage;
    }

    public BigDecimal getFamilyTotalLimit() {
        return this.familyTotalLimit;
    }

    public void setFamilyTotalLimit(BigDecimal familyTotalLimit) {
        this.familyTotalLimit = familyTotalLimit;
    }

    public BigDecimal getFamilyLimit() {
        return this.familyLimit;
    }

    public void setFamilyLimit(BigDecimal familyLimit) {
        this.familyLimit = familyLimit;
    }

    public BigDecimal getFamilyUsage() {
        return this.familyUsage;
    }

    public void setFamilyUsage(BigDecimal familyUsage) {
        this.familyUsage = familyUsage;
    }

    public BigDecimal getIndividualProviderLimit() {
        return this.individualProviderLimit;
    }

    public void setIndividualProviderLimit(BigDecimal individualProviderLimit) {
        this.individualProviderLimit = individualProviderLimit;
    }

    public BigDecimal getIndividualProviderUsage() {
        return this.individualProviderUsage;
    }

    public void setIndividualProviderUsage(BigDecimal individualProviderUsage) {
        this.individualProviderUsage = individualProviderUsage;
    }

    public BigDecimal getFamilyProviderLimit() {
        return this.familyProviderLimit;
    }

    public void setFamilyProviderLimit(BigDecimal familyProviderLimit) {
        this.familyProviderLimit = familyProviderLimit;
    }

    public BigDecimal getFamilyProviderUsage() {
        return this.familyProviderUsage;
    }

    public void setFamilyProviderUsage(BigDecimal familyProviderUsage) {
        this.familyProviderUsage = familyProviderUsage;
    }

    public String getPaymentPrcntValue() {
        return this.paymentPrcntValue;
    }

    public void setPaymentPrcntValue(String paymentPrcntValue) {
        this.paymentPrcntValue = paymentPrcntValue;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getHelpLink() {
        return this.helpLink;
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    public String getAppliesToOopMax() {
        return this.appliesToOopMax;
    }

    public void setAppliesToOopMax(String appliesToOopMax) {
        this.appliesToOopMax = appliesToOopMax;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's changes to it show up in this
     * object and in any later parcel.
     */
    public HashMap<String, String> getHelpLinkInfo() {
        return this.helpLinkInfo;
    }

    /**
     * Keeps the caller's map by reference, so later changes the caller makes to it also change
     * this object.
     */
    public void setHelpLinkInfo(HashMap<String, String> helpLinkInfo) {
        this.helpLinkInfo = helpLinkInfo;
    }

    /**
     * 0 because none of the written entries is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings print in single quotes and numbers without them. For example, a null benefitType and
     * an individualLimit of 250.00 print as benefitType='null' and individualLimit=250.00.
     * helpLinkInfo prints the map's own text in quotes, such as helpLinkInfo='{label=Help}'.
     */
    @Override
    public String toString() {
        return "BenefitLimits{benefitType='" + this.benefitType + "', paymentTypeCode='" + this.paymentTypeCode + "', paymentValue='" + this.paymentValue + "', networkName='" + this.networkName + "', networkCd='" + this.networkCd + "', networkCode='" + this.networkCode + "', networkSortOrder=" + this.networkSortOrder + ", orderId=" + this.orderId + ", firstDollarApplyInd='" + this.firstDollarApplyInd + "', categoryDisplayDescription='" + this.categoryDisplayDescription + "', paymentFrequencyDescription='" + this.paymentFrequencyDescription + "', paymentTypeCd='" + this.paymentTypeCd + "', ordered='" + this.ordered + "', categoryDisplayDesc='" + this.categoryDisplayDesc + "', paymentFrequencyDesc='" + this.paymentFrequencyDesc + "', individualLimit=" + this.individualLimit + ", individualUsage=" + this.individualUsage + ", individualTotalUsage=" + this.individualTotalUsage + ", individualTotalLimit=" + this.individualTotalLimit + ", familyTotalUsage=" + this.familyTotalUsage + ", familyTotalLimit=" + this.familyTotalLimit + ", familyLimit=" + this.familyLimit + ", familyUsage=" + this.familyUsage + ", individualProviderLimit=" + this.individualProviderLimit + ", individualProviderUsage=" + this.individualProviderUsage + ", familyProviderLimit=" + this.familyProviderLimit + ", familyProviderUsage=" + this.familyProviderUsage + ", paymentPrcntValue='" + this.paymentPrcntValue + "', startDate='" + this.startDate + "', endDate='" + this.endDate + "', helpLink='" + this.helpLink + "', appliesToOopMax='" + this.appliesToOopMax + "', helpLinkInfo='" + this.helpLinkInfo + "'}";
    }
}
