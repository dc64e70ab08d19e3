/*
 * Holds one member's coverage eligibility record: plain strings, one string array and two nested
 * Parcelable objects, set either by JSON mapping or through the setters and read back through
 * matching getters. Android components pass it around as a Parcelable. writeToParcel writes every
 * field in one fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence, so the two lists must always be edited together. toString renders
 * every field, including the array's elements and the nested objects' own text.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

/**
 * Nothing here validates or converts values, so every field stays null until a mapper, a setter or
 * the Parcel constructor fills it.
 */
public class MemberCoverageEligibility implements LoggerProvider, Parcelable {


    /**
     * Flag-like and date values are kept as the strings received; no code in this class parses
     * them, so callers must handle null and whatever format the source supplies.
     */
    private String isRecentCoverage;
    private String isActiveToday;
    private String eligibilityEffectiveDate;
    private String eligibilityTerminationDate;
    private String planEntryDate;
    private String planTypeCode;
    private String planTypeDescription;
    private String planDescription;
    private String planYearBeginDate;
    private String eligibilityIndicator;
    private String familyIndicator;
    private String classIdentifier;
    private String  classPlanIdentifier;
    private String  productIdentifier;
    /**
     * This is the only multi-valued field, so it is parcelled with writeStringArray and
     * createStringArray instead of writeString, and its getter and setter pass the array reference
     * itself.
     */
    private String   []   productLineOfBusinessCode;
    private String productCategoryCode;
    private String productCategoryDescription;
    private String consumerPlanName;
    private String internalPlanName;
    private String networkCode;
    private String tierTypeCode;
    private String tierTypeIdentifier;
    private String isGrandFatherPlan;
    private String isPcpEnabled;
    private String itsPrefix;
    private String rxCoverageCode;
    private String isValraLio;

    /**
     * The JSON keys named here equal the field names; both nested types must implement Parcelable,
     * because writeToParcel hands them to writeParcelable.
     */
    @SerializedName("systemIdentifiers")
    private SystemIdentifiers systemIdentifiers;

    @SerializedName("planNetworkInfos")
    private PlanNetworkInfos planNetworkInfos;

    /**
     * Android finds this public static field by name when it rebuilds instances from a Parcel;
     * createFromParcel delegates to the Parcel constructor, which must mirror writeToParcel.
     */
    public static final Creator<MemberCoverageEligibility> CREATOR = new Creator<MemberCoverageEligibility>() {
        @Override
        public MemberCoverageEligibility createFromParcel(Parcel in) {
            return new MemberCoverageEligibility(in);
        }

        @Override
        public MemberCoverageEligibility[] newArray(int size) {
            // The returned array holds only nulls; the framework fills each slot afterwards.
            return new MemberCoverageEligibility[size];
        }
    };

    /**
     * Arrays.toString prints the array's elements (or "null") instead of the array's identity
     * hash, and the nested objects contribute whatever their own toString returns.
     */
    @Override
    public String toString() {
        return "MemberCoverageEligibility{" +
                "isRecentCoverage='" + isRecentCoverage + '\'' +
                ", isActiveToday='" + isActiveToday + '\'' +
                ", eligibilityEffectiveDate='" + eligibilityEffectiveDate + '\'' +
                ", eligibilityTerminationDate='" + eligibilityTerminationDate + '\'' +
                ", planEntryDate='" + planEntryDate + '\'' +
                ", planTypeCode='" + planTypeCode + '\'' +
                ", planTypeDescription='" + planTypeDescription + '\'' +
                ", planDescription='" + planDescription + '\'' +
                ", planYearBeginDate='" + planYearBeginDate + '\'' +
                ", eligibilityIndicator='" + eligibilityIndicator + '\'' +
                ", familyIndicator='" + familyIndicator + '\'' +
                ", classIdentifier='" + classIdentifier + '\'' +
                ", classPlanIdentifier='" + classPlanIdentifier + '\'' +
                ", productIdentifier='" + productIdentifier + '\'' +
                ", productLineOfBusinessCode=" + Arrays.toString(productLineOfBusinessCode) +
                ", productCategoryCode='" + productCategoryCode + '\'' +
                ", productCategoryDescription='" + productCategoryDescription + '\'' +
                ", consumerPlanName='" + consumerPlanName + '\'' +
                ", internalPlanName='" + internalPlanName + '\'' +
                ", networkCode='" + networkCode + '\'' +
                ", tierTypeCode='" + tierTypeCode + '\'' +
                ", tierTypeIdentifier='" + tierTypeIdentifier + '\'' +
                ", isGrandFatherPlan='" + isGrandFatherPlan + '\'' +
                ", isPcpEnabled='" + isPcpEnabled + '\'' +
                ", itsPrefix='" + itsPrefix + '\'' +
                ", rxCoverageCode='" + rxCoverageCode + '\'' +
                ", isValraLio='" + isValraLio + '\'' +
                ", systemIdentifiers=" + systemIdentifiers +
                ", planNetworkInfos=" + planNetworkInfos +
                '}';
    }

    /**
     * The write sequence is a positional contract with the Parcel constructor: a Parcel carries no
     * field names, so inserting, removing or reordering a write here without the same change there
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeString accepts null and readString returns it as null, so absent values survive the
        // round trip.
        parcel.writeString(isRecentCoverage);
        parcel.writeString(isActiveToday);
        parcel.writeString(eligibilityEffectiveDate);
        parcel.writeString(eligibilityTerminationDate);
        parcel.writeString(planEntryDate);
        parcel.writeString(planTypeCode);
        parcel.writeString(planTypeDescription);
        parcel.writeString(planDescription);
        parcel.writeString(planYearBeginDate);
        parcel.writeString(eligibilityIndicator);
        parcel.writeString(familyIndicator);
        parcel.writeString(classIdentifier);
        parcel.writeString(classPlanIdentifier);
        parcel.writeString(productIdentifier);
        // The array needs the array-specific write so the length travels with the elements;
        // createStringArray in the constructor reads it back.
        parcel.writeStringArray(productLineOfBusinessCode);
        parcel.writeString(productCategoryCode);
        parcel.writeString(productCategoryDescription);
        parcel.writeString(consumerPlanName);
        parcel.writeString(internalPlanName);
        parcel.writeString(networkCode);
        parcel.writeString(tierTypeCode);
        parcel.writeString(tierTypeIdentifier);
        parcel.writeString(isGrandFatherPlan);
        parcel.writeString(isPcpEnabled);
        parcel.writeString(itsPrefix);
        parcel.writeString(rxCoverageCode);
        parcel.writeString(isValraLio);
        // writeParcelable records the object's class name before its contents, so a null nested
        // object is written as an empty marker and read back as null; the caller's flags are
        // forwarded unchanged.
        parcel.writeParcelable(systemIdentifiers,flags);
        parcel.writeParcelable(planNetworkInfos, flags);
    }

    /**
     * Reads must follow exactly the order of writeToParcel; for example, swapping the
     * planEntryDate and planTypeCode reads would throw no error but would silently exchange the
     * two values.
     */
    public MemberCoverageEligibility(Parcel in) {
        isRecentCoverage = in.readString();
        isActiveToday = in.readString();
        eligibilityEffectiveDate = in.readString();
        eligibilityTerminationDate = in.readString();
        planEntryDate = in.readString();
        planTypeCode = in.readString();
        planTypeDescription = in.readString();
        planDescription = in.readString();
        planYearBeginDate = in.readString();
        eligibilityIndicator = in.readString();
        familyIndicator = in.readString();
        classIdentifier = in.readString();
        classPlanIdentifier = in.readString();
        productIdentifier = in.readString();
        // Pairs with writeStringArray and allocates a new array of the written length.
        productLineOfBusinessCode = in.createStringArray();
        productCategoryCode = in.readString();
        productCategoryDescription = in.readString();
        consumerPlanName = in.readString();
        internalPlanName = in.readString();
        networkCode = in.readString();
        tierTypeCode = in.readString();
        tierTypeIdentifier = in.readString();
        isGrandFatherPlan = in.readString();
        isPcpEnabled = in.readString();
        itsPrefix = in.readString();
        rxCoverageCode = in.readString();
        isValraLio = in.readString();

        // Each nested type's own class loader is passed so the framework can resolve the class
        // name stored by writeParcelable and find that type's CREATOR; a loader unable to see the
        // class would make the read fail.
        systemIdentifiers =in.readParcelable(SystemIdentifiers.class.getClassLoader());
        planNetworkInfos = in.readParcelable(PlanNetworkInfos.class.getClassLoader());


    }

    /**
     * Returns the same shared static instance as CREATOR; no new creator is made per call.
     */
    public static Creator<MemberCoverageEligibility> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero means no file descriptors are written by writeToParcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null; Gson builds instances through a no-argument constructor when one
     * exists, and other code can fill an instance through the setters.
     */
    public MemberCoverageEligibility() {
    }

    public String getClassIdentifier() {
        return classIdentifier;
    }

    public String getClassPlanIdentifier() {
        return classPlanIdentifier;
    }

    public String getConsumerPlanName() {
        return consumerPlanName;
    }

    public String getEligibilityEffectiveDate() {
        return eligibilityEffectiveDate;
    }

    public String getEligibilityIndicator() {
        return eligibilityIndicator;
    }

    public String getEligibilityTerminationDate() {
        return eligibilityTerminationDate;
    }

    public String getFamilyIndicator() {
        return familyIndicator;
    }

    public String getInternalPlanName() {
        return internalPlanName;
    }

    public String getIsActiveToday() {
        return isActiveToday;
    }

    public String getIsGrandFatherPlan() {
        return isGrandFatherPlan;
    }

    public String getIsPcpEnabled() {
        return isPcpEnabled;
    }

    public String getIsRecentCoverage() {
        return isRecentCoverage;
    }

    public String getIsValraLio() {
        return isValraLio;
    }

    public String getItsPrefix() {
        return itsPrefix;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getPlanDescription() {
        return planDescription;
    }

    public String getPlanEntryDate() {
        return planEntryDate;
    }

    /**
     * Returns null if the source JSON lacked the object or a null was parcelled.
     */
    public PlanNetworkInfos getPlanNetworkInfos() {
        return planNetworkInfos;
    }

    public String getPlanTypeCode() {
        return planTypeCode;
    }

    public String getPlanTypeDescription() {
        return planTypeDescription;
    }

    public String getPlanYearBeginDate() {
        return planYearBeginDate;
    }

    public String getProductCategoryCode() {
        return productCategoryCode;
    }

    public String getProductCategoryDescription() {
        return productCategoryDescription;
    }

    public String getProductIdentifier() {
        return productIdentifier;
    }

    /**
     * Hands out the stored array itself, not a copy, so element changes made by a caller are
     * visible through this object and in later parcelling or toString output.
     */
    public String[] getProductLineOfBusinessCode() {
        return productLineOfBusinessCode;
    }

    public String getRxCoverageCode() {
        return rxCoverageCode;
    }

    /**
     * Returns null if the source JSON lacked the object or a null was parcelled.
     */
    public SystemIdentifiers getSystemIdentifiers() {
        return systemIdentifiers;
    }

    public String getTierTypeCode() {
        return tierTypeCode;
    }

    public String getTierTypeIdentifier() {
        return tierTypeIdentifier;
    }

    public void setClassIdentifier(String classIdentifier) {
        this.classIdentifier = classIdentifier;
    }

    public void setClassPlanIdentifier(String classPlanIdentifier) {
        this.classPlanIdentifier = classPlanIdentifier;
    }

    public void setConsumerPlanName(String consumerPlanName) {
        this.consumerPlanName = consumerPlanName;
    }

    public void setEligibilityEffectiveDate(String eligibilityEffectiveDate) {
        this.eligibilityEffectiveDate = eligibilityEffectiveDate;
    }

    public void setEligibilityIndicator(String eligibilityIndicator) {
        this.eligibilityIndicator = eligibilityIndicator;
    }

    public void setEligibilityTerminationDate(String eligibilityTerminationDate) {
        this.eligibilityTerminationDate = eligibilityTerminationDate;
    }

    public void setFamilyIndicator(String familyIndicator) {
        this.familyIndicator = familyIndicator;
    }

    public void setInternalPlanName(String internalPlanName) {
        this.internalPlanName = internalPlanName;
    }

    public void setIsActiveToday(String isActiveToday) {
        this.isActiveToday = isActiveToday;
    }

    public void setIsGrandFatherPlan(String isGrandFatherPlan) {
        this.isGrandFatherPlan = isGrandFatherPlan;
    }

    public void setIsPcpEnabled(String isPcpEnabled) {
        this.isPcpEnabled = isPcpEnabled;
    }

    public void setIsRecentCoverage(String isRecentCoverage) {
        this.isRecentCoverage = isRecentCoverage;
    }

    public void setIsValraLio(String isValraLio) {
        this.isValraLio = isValraLio;
    }

    public void setItsPrefix(String itsPrefix) {
        this.itsPrefix = itsPrefix;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setPlanDescription(String planDescription) {
        this.planDescription = planDescription;
    }

    public void setPlanEntryDate(String planEntryDate) {
        this.planEntryDate = planEntryDate;
    }

    public void setPlanNetworkInfos(PlanNetworkInfos planNetworkInfos) {
        this.planNetworkInfos = planNetworkInfos;
    }

    public void setPlanTypeCode(String planTypeCode) {
        this.planTypeCode = planTypeCode;
    }

    public void setPlanTypeDescription(String planTypeDescription) {
        this.planTypeDescription = planTypeDescription;
    }

    public void setPlanYearBeginDate(String planYearBeginDate) {
        this.planYearBeginDate = planYearBeginDate;
    }

    public void setProductCategoryCode(String productCategoryCode) {
        this.productCategoryCode = productCategoryCode;
    }

    public void setProductCategoryDescription(String productCategoryDescription) {
        this.productCategoryDescription = productCategoryDescription;
    }

    public void setProductIdentifier(String productIdentifier) {
        this.productIdentifier = productIdentifier;
    }

    /**
     * Stores the caller's array reference as is, so the caller and this object share one array
     * afterwards.
     */
    public void setProductLineOfBusinessCode(String[] productLineOfBusinessCode) {
        this.productLineOfBusinessCode = productLineOfBusinessCode;
    }

    public void setRxCoverageCode(String rxCoverageCode) {
        this.rxCoverageCode = rxCoverageCode;
    }

    public void setSystemIdentifiers(SystemIdentifiers systemIdentifiers) {
        this.systemIdentifiers = systemIdentifiers;
    }

    public void setTierTypeCode(String tierTypeCode) {
        this.tierTypeCode = tierTypeCode;
    }

    public void setTierTypeIdentifier(String tierTypeIdentifier) {
        this.tierTypeIdentifier = tierTypeIdentifier;
    }
}
