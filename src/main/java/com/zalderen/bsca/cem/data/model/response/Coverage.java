/*
 * Holds one coverage record from a response payload and carries it between Android components as a
 * Parcelable. Data arrives through the long positional constructor, through setters on an empty
 * instance, or through JSON field mapping, where three fields take explicit Gson names. It leaves
 * through getters, toString and writeToParcel, and writeToParcel and the Parcel constructor form a
 * pair that must visit every field in the same order with matching read and write kinds. Four
 * predicates derive yes-or-no answers by comparing the tier type code and the coverage status
 * against fixed literals.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Instances are mutable and do not override equals, so two copies restored from the same parcel
 * are distinct objects that compare unequal with equals.
 */
public class Coverage implements Parcelable {

    /**
     * The three accumulation counts and prodTypeCd are boxed Integers, so absence is representable
     * as null; a caller that unboxes one to int gets a NullPointerException when it is null.
     */
    private Integer accumulationCurrentYear;

    private Integer accumulationLastYear;

    private Integer accumulationPreviousYear;

    private String consumerPlanName;

    private String coverageStatus;

    private String customerId;

    /**
     * This and every other date field are kept as raw strings; nothing in this class parses or
     * compares them, so their format is whatever the source sent.
     */
    private String cvrgCancellationDate;

    private String cvrgEffectiveDate;

    private String cvrgNum;

    private String dentalCancelDate;

    private String dentalEffectiveDate;

    private String dentalRiderCd;

    private String drugRiderCd;

    private String internalPlanName;

    private String mdcrGrpBlgCd;

    private String mdcrId;

    private String medSuppPlanName;

    private String newProductId;

    private String planActiveIndicator;

    private String policyChange;

    private String prodCd;

    private String prodId;

    private Integer prodTypeCd;

    private String riderCancelDate;

    private String riderCd;

    private String riderDesc;

    private String riderEffectiveDate;

    private String sbstCvrgCancellationDate;

    private String sbstCvrgEffectiveDate;

    private String sbstCvrgNum;

    private String sbstCvrgTypeCd;

    private String sbstSequenceDate;

    private String tierTypeCd;

    private String tierTypeId;

    private String visionCancelDate;

    private String visionEffectiveDate;

    private String visionRiderCd;

    private String clientId;

    /**
     * internalPlanCode, benefits and coverageFlags are set to null explicitly, which matches the
     * default every other reference field already gets.
     */
    private String internalPlanCode = null;

    private String classId;

    private String classPlanId;

    @SerializedName("benefits")
    private Benefit benefits = null;

    @SerializedName("coverageFlags")
    private CoverageFlags coverageFlags = null;

    /**
     * This nested array may be null, and both the getter and the setter pass the same array
     * reference through without copying it.
     */
    @SerializedName("healthElsaTix")
    private HealthElsaTix[] healthElsaTix;

    /**
     * dentalPlanId is the last constructor argument and the last value parceled, so it is the
     * final value written to and read from the parcel.
     */
    private String dentalPlanId;

    /**
     * Arguments are assigned in the same sequence that writeToParcel uses, not in field
     * declaration order. Because almost all parameters are Strings, two swapped arguments still
     * compile and silently land in the wrong fields, so calls should be checked against the
     * parameter names. No argument is validated or copied: nulls are stored as given and the array
     * argument is kept by reference.
     */
    public Coverage(String cvrgNum, String cvrgEffectiveDate, String coverageStatus, String mdcrGrpBlgCd, String mdcrId,
                    String cvrgCancellationDate, String prodId, String prodCd, String tierTypeId, String tierTypeCd,
                    String internalPlanName, Integer prodTypeCd, String riderCd, String riderDesc, String riderEffectiveDate,
                    String riderCancelDate, String dentalRiderCd, String dentalEffectiveDate, String dentalCancelDate,
                    String visionRiderCd, String visionEffectiveDate, String visionCancelDate, String sbstCvrgNum,
                    String sbstCvrgTypeCd, String sbstCvrgEffectiveDate, String sbstCvrgCancellationDate,
                    String consumerPlanName, String planActiveIndicator, String sbstSequenceDate,
                    String newProductId, String policyChange, Integer accumulationCurrentYear,
                    Integer accumulationLastYear, Integer accumulationPreviousYear, String medSuppPlanName,
                    String internalPlanCode, String classId, String classPlanId, String customerId, String clientId, String drugRiderCd, Benefit benefits,
                    CoverageFlags coverageFlags, HealthElsaTix[] healthElsaTix, String dentalPlanId) {

        this.cvrgNum = cvrgNum;
        this.cvrgEffectiveDate = cvrgEffectiveDate;
        this.coverageStatus = coverageStatus;
        this.mdcrGrpBlgCd = mdcrGrpBlgCd;
        this.mdcrId = mdcrId;
        this.cvrgCancellationDate = cvrgCancellationDate;
        this.prodId = prodId;
        this.prodCd = prodCd;
        this.tierTypeId = tierTypeId;
        this.tierTypeCd = tierTypeCd;
        this.internalPlanName = internalPlanName;
        this.prodTypeCd = prodTypeCd;
        this.riderCd = riderCd;
        this.riderDesc = riderDesc;
        this.riderEffectiveDate = riderEffectiveDate;
        this.riderCancelDate = riderCancelDate;
        this.dentalRiderCd = dentalRiderCd;
        this.dentalEffectiveDate = dentalEffectiveDate;
        this.dentalCancelDate = dentalCancelDate;
        this.visionRiderCd = visionRiderCd;
        this.visionEffectiveDate = visionEffectiveDate;
        this.visionCancelDate = visionCancelDate;
        this.sbstCvrgNum = sbstCvrgNum;
        this.sbstCvrgTypeCd = sbstCvrgTypeCd;
        this.sbstCvrgEffectiveDate = sbstCvrgEffectiveDate;
        this.sbstCvrgCancellationDate = sbstCvrgCancellationDate;
        this.consumerPlanName = consumerPlanName;
        this.planActiveIndicator = planActiveIndicator;
        this.sbstSequenceDate = sbstSequenceDate;
        this.newProductId = newProductId;
        this.policyChange = policyChange;
        this.accumulationCurrentYear = accumulationCurrentYear;
        this.accumulationLastYear = accumulationLastYear;
        this.accumulationPreviousYear = accumulationPreviousYear;
        this.medSuppPlanName = medSuppPlanName;
        this.internalPlanCode = internalPlanCode;
        this.classId = classId;
        this.classPlanId = classPlanId;
        this.customerId = customerId;
        this.clientId = clientId;
        this.drugRiderCd = drugRiderCd;
        this.benefits = benefits;
        this.coverageFlags = coverageFlags;
        this.healthElsaTix = healthElsaTix;
        this.dentalPlanId = dentalPlanId;
    }

    // Read order must match writeToParcel
    public Coverage(Parcel in) {
        // Each String is read with readString, which returns null where writeString stored null,
        // so optional text fields survive the round trip unchanged rather than turning into empty
        // strings.
        cvrgNum = in.readString();
        cvrgEffectiveDate = in.readString();
        coverageStatus = in.readString();
        mdcrGrpBlgCd = in.readString();
        mdcrId = in.readString();
        cvrgCancellationDate = in.readString();
        prodId = in.readString();
        prodCd = in.readString();
        tierTypeId = in.readString();
        tierTypeCd = in.readString();
        internalPlanName = in.readString();
        // readValue restores the boxed value as written, so a null field stays null.
        prodTypeCd = (Integer) in.readValue(Integer.class.getClassLoader());
        riderCd = in.readString();
        riderDesc = in.readString();
        riderEffectiveDate = in.readString();
        riderCancelDate = in.readString();
        dentalRiderCd = in.readString();
        dentalEffectiveDate = in.readString();
        dentalCancelDate = in.readString();
        visionRiderCd = in.readString();
        visionEffectiveDate = in.readString();
        visionCancelDate = in.readString();
        sbstCvrgNum = in.readString();
        sbstCvrgTypeCd = in.readString();
        sbstCvrgEffectiveDate = in.readString();
        sbstCvrgCancellationDate = in.readString();
        consumerPlanName = in.readString();
        planActiveIndicator = in.readString();
        sbstSequenceDate = in.readString();
        newProductId = in.readString();
        policyChange = in.readString();
        accumulationCurrentYear = (Integer) in.readValue(Integer.class.getClassLoader());
        accumulationLastYear = (Integer) in.readValue(Integer.class.getClassLoader());
        accumulationPreviousYear = (Integer) in.readValue(Integer.class.getClassLoader());
        medSuppPlanName = in.readString();
        internalPlanCode = in.readString();
        classId = in.readString();
        classPlanId = in.readString();
        customerId = in.readString();
        clientId = in.readString();
        drugRiderCd = in.readString();
        // readParcelable needs a class loader that can see the nested type; passing Benefit's own
        // loader lets the parcel rebuild the object from the class name stored by writeParcelable,
        // and a null written there reads back as null.
        benefits = in.readParcelable(Benefit.class.getClassLoader());
        coverageFlags = in.readParcelable(CoverageFlags.class.getClassLoader());
        // readParcelableArray returns a Parcelable[], which cannot be cast directly to
        // HealthElsaTix[]. Arrays.copyOf builds an array of the right runtime type with the same
        // length. For example, 3 read entries give a HealthElsaTix[3].
        Parcelable[] docParceles = in.readParcelableArray(HealthElsaTix.class.getClassLoader());
        // When the array was written as null, the read returns null and healthElsaTix keeps its
        // default null rather than becoming an empty array.
        if (docParceles != null) healthElsaTix = Arrays.copyOf(docParceles, docParceles.length, HealthElsaTix[].class);
        // This must stay the final read; a field appended after it in writeToParcel needs a
        // matching read placed after this line.
        dentalPlanId = in.readString();
    }

    /**
     * Leaves every field at its default, so all getters return null and all four predicates return
     * false until setters or a JSON mapper fill the object.
     */
    public Coverage() {

    }

    /**
     * The literal is compared first so a null tier code yields false instead of throwing. The
     * match is exact and case-sensitive, so "Active Choice" returns true while "active choice" or
     * a value with a trailing space returns false.
     */
    public boolean isActiveChoiceTierType(){
        if("Active Choice".equals(getTierTypeCd())){
            return true;
        }
        return false;
    }

    /**
     * Unlike the tier checks, this one ignores case: "ACTIVE", "Active" and "active" all return
     * true, while "inactive" or null return false because the whole string must match. The answer
     * depends only on coverageStatus; planActiveIndicator is not consulted.
     */
    public boolean isActivePlan(){
        if("active".equalsIgnoreCase(getCoverageStatus())){
            return true;
        }
        return false;
    }

    /**
     * Same null-safe, case-sensitive pattern as isActiveChoiceTierType: a tierTypeCd of "HMO"
     * gives true and "hmo" gives false. At most one of the three tier predicates can be true for a
     * given value, since each tests equality with a different literal.
     */
    public boolean isHmoTierType(){
        if("HMO".equals(getTierTypeCd())){
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a tierTypeCd exactly equal to "POS"; null and any other spelling
     * return false.
     */
    public boolean isPosTierType(){
        if("POS".equals(getTierTypeCd())){
            return true;
        }
        return false;
    }

    /**
     * Builds a single-line dump of every field, using each nested object's own toString and
     * Arrays.toString for the array, which prints null when the array is null rather than
     * throwing. Most String values are wrapped in single quotes, so a null String shows as 'null'
     * while the Integers and nested objects appear bare.
     */
    @Override
    public String toString() {
        return "Coverage{" +
                "cvrgNum='" + cvrgNum + '\'' +
                ", cvrgEffectiveDate='" + cvrgEffectiveDate + '\'' +
                ", coverageStatus='" + coverageStatus + '\'' +
                ", mdcrGrpBlgCd='" + mdcrGrpBlgCd + '\'' +
                ", mdcrId='" + mdcrId + '\'' +
                ", cvrgCancellationDate='" + cvrgCancellationDate + '\'' +
                ", prodId='" + prodId + '\'' +
                ", prodCd='" + prodCd + '\'' +
                ", tierTypeId='" + tierTypeId + '\'' +
                ", tierTypeCd='" + tierTypeCd + '\'' +
                ", internalPlanName='" + internalPlanName + '\'' +
                ", prodTypeCd=" + prodTypeCd +
                ", riderCd='" + riderCd + '\'' +
                ", riderDesc='" + riderDesc + '\'' +
                ", riderEffectiveDate='" + riderEffectiveDate + '\'' +
                ", riderCancelDate='" + riderCancelDate + '\'' +
                ", dentalRiderCd='" + dentalRiderCd + '\'' +
                ", dentalEffectiveDate='" + dentalEffectiveDate + '\'' +
                ", dentalCancelDate='" + dentalCancelDate + '\'' +
                ", visionRiderCd='" + visionRiderCd + '\'' +
                ", visionEffectiveDate='" + visionEffectiveDate + '\'' +
                ", visionCancelDate='" + visionCancelDate + '\'' +
                ", sbstCvrgNum='" + sbstCvrgNum + '\'' +
                ", sbstCvrgTypeCd='" + sbstCvrgTypeCd + '\'' +
                ", sbstCvrgEffectiveDate='" + sbstCvrgEffectiveDate + '\'' +
                ", sbstCvrgCancellationDate='" + sbstCvrgCancellationDate + '\'' +
                ", consumerPlanName='" + consumerPlanName + '\'' +
                ", planActiveIndicator='" + planActiveIndicator + '\'' +
                ", sbstSequenceDate='" + sbstSequenceDate + '\'' +
                ", newProductId='" + newProductId + '\'' +
                ", policyChange='" + policyChange + '\'' +
                ", accumulationCurrentYear=" + accumulationCurrentYear +
                ", accumulationLastYear=" + accumulationLastYear +
                ", accumulationPreviousYear=" + accumulationPreviousYear +
                ", medSuppPlanName='" + medSuppPlanName + '\'' +
                ", internalPlanCode='" + internalPlanCode + '\'' +
                ", classId='" + classId + '\'' +
                ", classPlanId='" + classPlanId + '\'' +
                ", customerId='" + customerId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", drugRiderCd='" + drugRiderCd + '\'' +
                ", benefits=" + benefits +
                ", coverageFlags=" + coverageFlags +
                ", healthElsaTix=" + Arrays.toString(healthElsaTix) +
                ", dentalPlanId=" + dentalPlanId +
                '}';
    }

    /**
     * Returning 0 declares that this object's parcel contents hold no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel carries no field names, so the Parcel constructor simply takes the next value for
     * each field in turn. If a write is inserted here without a matching read at the same
     * position, every later read shifts by one; for example, the read meant for riderCd would
     * consume whatever the new write put there, and the fields after it would come back wrong or
     * the read may throw.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and marks it, so the matching readString returns null rather
        // than an empty string.
        dest.writeString(cvrgNum);
        dest.writeString(cvrgEffectiveDate);
        dest.writeString(coverageStatus);
        dest.writeString(mdcrGrpBlgCd);
        dest.writeString(mdcrId);
        dest.writeString(cvrgCancellationDate);
        dest.writeString(prodId);
        dest.writeString(prodCd);
        dest.writeString(tierTypeId);
        dest.writeString(tierTypeCd);
        dest.writeString(internalPlanName);
        // writeValue keeps the boxed Integer, including null.
        dest.writeValue(prodTypeCd);
        dest.writeString(riderCd);
        dest.writeString(riderDesc);
        dest.writeString(riderEffectiveDate);
        dest.writeString(riderCancelDate);
        dest.writeString(dentalRiderCd);
        dest.writeString(dentalEffectiveDate);
        dest.writeString(dentalCancelDate);
        dest.writeString(visionRiderCd);
        dest.writeString(visionEffectiveDate);
        dest.writeString(visionCancelDate);
        dest.writeString(sbstCvrgNum);
        dest.writeString(sbstCvrgTypeCd);
        dest.writeString(sbstCvrgEffectiveDate);
        dest.writeString(sbstCvrgCancellationDate);
        dest.writeString(consumerPlanName);
        dest.writeString(planActiveIndicator);
        dest.writeString(sbstSequenceDate);
        dest.writeString(newProductId);
        dest.writeString(policyChange);
        // These three values are written boxed, as with prodTypeCd.
        dest.writeValue(accumulationCurrentYear);
        dest.writeValue(accumulationLastYear);
        dest.writeValue(accumulationPreviousYear);
        dest.writeString(medSuppPlanName);
        dest.writeString(internalPlanCode);
        dest.writeString(classId);
        dest.writeString(classPlanId);
        dest.writeString(customerId);
        dest.writeString(clientId);
        dest.writeString(drugRiderCd);
        // The same flags value is handed to the nested objects so they write under the same
        // conditions as this one; writeParcelable also records the nested class name ahead of the
        // contents, which the class loader in the reading constructor resolves.
        dest.writeParcelable(benefits, flags);
        dest.writeParcelable(coverageFlags, flags);
        // A null array is written as a null marker, which is why the reading side checks for null
        // before copying.
        dest.writeParcelableArray(healthElsaTix, flags);
        dest.writeString(dentalPlanId);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so its name
     * and modifiers must stay as they are; createFromParcel delegates all reading to the Parcel
     * constructor.
     */
    public static final Creator<Coverage> CREATOR = new Creator<Coverage>() {
        @Override
        public Coverage createFromParcel(Parcel in) {
            return new Coverage(in);
        }

        // Allocates an array of the requested size with every slot null; Parcel fills the slots
        // when it reads a typed array of Coverage.
        @Override
        public Coverage[] newArray(int size) {
            return new Coverage[size];
        }
    };

    /**
     * Returns the boxed value as stored; null means no value was provided, and unboxing it into an
     * int would throw.
     */
    public Integer getAccumulationCurrentYear() {
        return accumulationCurrentYear;
    }

    public Integer getAccumulationLastYear() {
        return accumulationLastYear;
    }

    public Integer getAccumulationPreviousYear() {
        return accumulationPreviousYear;
    }

    /**
     * Returns the stored nested object itself, so changes made through it are visible in this
     * Coverage and in anything later written from it.
     */
    public Benefit getBenefits() {
        return benefits;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassPlanId() {
        return classPlanId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getConsumerPlanName() {
        return consumerPlanName;
    }

    public CoverageFlags getCoverageFlags() {
        return coverageFlags;
    }

    /**
     * isActivePlan reads the status through this getter, so overriding it in a subclass changes
     * that predicate as well.
     */
    public String getCoverageStatus() {
        return coverageStatus;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCvrgCancellationDate() {
        return cvrgCancellationDate;
    }

    public String getCvrgEffectiveDate() {
        return cvrgEffectiveDate;
    }

    public String getCvrgNum() {
        return cvrgNum;
    }

    public String getDentalCancelDate() {
        return dentalCancelDate;
    }

    public String getDentalEffectiveDate() {
        return dentalEffectiveDate;
    }

    public String getDentalPlanId() {
        return dentalPlanId;
    }

    public String getDentalRiderCd() {
        return dentalRiderCd;
    }

    public String getDrugRiderCd() {
        return drugRiderCd;
    }

    /**
     * Returns the internal array, not a copy, so writing to its elements replaces entries held by
     * this object; it is null when nothing was provided or when a null array was parceled.
     */
    public HealthElsaTix[] getHealthElsaTix() {
        return healthElsaTix;
    }

    public String getInternalPlanCode() {
        return internalPlanCode;
    }

    public String getInternalPlanName() {
        return internalPlanName;
    }

    public String getMdcrGrpBlgCd() {
        return mdcrGrpBlgCd;
    }

    public String getMdcrId() {
        return mdcrId;
    }

    public String getMedSuppPlanName() {
        return medSuppPlanName;
    }

    public String getNewProductId() {
        return newProductId;
    }

    public String getPlanActiveIndicator() {
        return planActiveIndicator;
    }

    public String getPolicyChange() {
        return policyChange;
    }

    public String getProdCd() {
        return prodCd;
    }

    public String getProdId() {
        return prodId;
    }

    public Integer getProdTypeCd() {
        return prodTypeCd;
    }

    public String getRiderCancelDate() {
        return riderCancelDate;
    }

    public String getRiderCd() {
        return riderCd;
    }

    public String getRiderDesc() {
        return riderDesc;
    }

    public String getRiderEffectiveDate() {
        return riderEffectiveDate;
    }

    public String getSbstCvrgCancellationDate() {
        return sbstCvrgCancellationDate;
    }

    public String getSbstCvrgEffectiveDate() {
        return sbstCvrgEffectiveDate;
    }

    public String getSbstCvrgNum() {
        return sbstCvrgNum;
    }

    public String getSbstCvrgTypeCd() {
        return sbstCvrgTypeCd;
    }

    public String getSbstSequenceDate() {
        return sbstSequenceDate;
    }

    /**
     * All three tier predicates read through this getter rather than the field, so an override
     * here changes them too.
     */
    public String getTierTypeCd() {
        return tierTypeCd;
    }

    public String getTierTypeId() {
        return tierTypeId;
    }

    public String getVisionCancelDate() {
        return visionCancelDate;
    }

    public String getVisionEffectiveDate() {
        return visionEffectiveDate;
    }

    public String getVisionRiderCd() {
        return visionRiderCd;
    }


    /**
     * Setters assign directly with no checks; any value, including null, is accepted and is later
     * written to the parcel as given.
     */
    public void setAccumulationCurrentYear(Integer accumulationCurrentYear) {
        this.accumulationCurrentYear = accumulationCurrentYear;
    }

    public void setAccumulationLastYear(Integer accumulationLastYear) {
        this.accumulationLastYear = accumulationLastYear;
    }

    public void setAccumulationPreviousYear(Integer accumulationPreviousYear) {
        this.accumulationPreviousYear = accumulationPreviousYear;
    }

    public void setBenefits(Benefit benefits) {
        this.benefits = benefits;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassPlanId(String classPlanId) {
        this.classPlanId = classPlanId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setConsumerPlanName(String consumerPlanName) {
        this.consumerPlanName = consumerPlanName;
    }

    public void setCoverageFlags(CoverageFlags coverageFlags) {
        this.coverageFlags = coverageFlags;
    }

    /**
     * A new status changes the result of isActivePlan on its next call, since that predicate keeps
     * no cached answer.
     */
    public void setCoverageStatus(String coverageStatus) {
        this.coverageStatus = coverageStatus;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCvrgCancellationDate(String cvrgCancellationDate) {
        this.cvrgCancellationDate = cvrgCancellationDate;
    }

    public void setCvrgEffectiveDate(String cvrgEffectiveDate) {
        this.cvrgEffectiveDate = cvrgEffectiveDate;
    }

    public void setCvrgNum(String cvrgNum) {
        this.cvrgNum = cvrgNum;
    }

    public void setDentalCancelDate(String dentalCancelDate) {
        this.dentalCancelDate = dentalCancelDate;
    }

    public void setDentalEffectiveDate(String dentalEffectiveDate) {
        this.dentalEffectiveDate = dentalEffectiveDate;
    }

    public void setDentalPlanId(String dentalPlanId) {
        this.dentalPlanId = dentalPlanId;
    }

    public void setDentalRiderCd(String dentalRiderCd) {
        this.dentalRiderCd = dentalRiderCd;
    }

    public void setDrugRiderCd(String drugRiderCd) {
        this.drugRiderCd = drugRiderCd;
    }

    /**
     * Stores the caller's array reference, so later edits to that array by the caller show up in
     * this object and in the next writeToParcel.
     */
    public void setHealthElsaTix(HealthElsaTix[] healthElsaTix) {
        this.healthElsaTix = healthElsaTix;
    }

    public void setInternalPlanCode(String internalPlanCode) {
        this.internalPlanCode = internalPlanCode;
    }

    public void setInternalPlanName(String internalPlanName) {
        this.internalPlanName = internalPlanName;
    }

    public void setMdcrGrpBlgCd(String mdcrGrpBlgCd) {
        this.mdcrGrpBlgCd = mdcrGrpBlgCd;
    }

    public void setMdcrId(String mdcrId) {
        this.mdcrId = mdcrId;
    }

    public void setMedSuppPlanName(String medSuppPlanName) {
        this.medSuppPlanName = medSuppPlanName;
    }

    public void setNewProductId(String newProductId) {
        this.newProductId = newProductId;
    }

    public void setPlanActiveIndicator(String planActiveIndicator) {
        this.planActiveIndicator = planActiveIndicator;
    }

    public void setPolicyChange(String policyChange) {
        this.policyChange = policyChange;
    }

    public void setProdCd(String prodCd) {
        this.prodCd = prodCd;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdTypeCd(Integer prodTypeCd) {
        this.prodTypeCd = prodTypeCd;
    }

    public void setRiderCancelDate(String riderCancelDate) {
        this.riderCancelDate = riderCancelDate;
    }

    public void setRiderCd(String riderCd) {
        this.riderCd = riderCd;
    }

    public void setRiderDesc(String riderDesc) {
        this.riderDesc = riderDesc;
    }

    public void setRiderEffectiveDate(String riderEffectiveDate) {
        this.riderEffectiveDate = riderEffectiveDate;
    }

    public void setSbstCvrgCancellationDate(String sbstCvrgCancellationDate) {
        this.sbstCvrgCancellationDate = sbstCvrgCancellationDate;
    }

    public void setSbstCvrgEffectiveDate(String sbstCvrgEffectiveDate) {
        this.sbstCvrgEffectiveDate = sbstCvrgEffectiveDate;
    }

    public void setSbstCvrgNum(String sbstCvrgNum) {
        this.sbstCvrgNum = sbstCvrgNum;
    }

    public void setSbstCvrgTypeCd(String sbstCvrgTypeCd) {
        this.sbstCvrgTypeCd = sbstCvrgTypeCd;
    }

    public void setSbstSequenceDate(String sbstSequenceDate) {
        this.sbstSequenceDate = sbstSequenceDate;
    }

    /**
     * The three tier predicates pick up a new value on their next call; a value that differs in
     * case or has extra spaces makes all three return false.
     */
    public void setTierTypeCd(String tierTypeCd) {
        this.tierTypeCd = tierTypeCd;
    }

    public void setTierTypeId(String tierTypeId) {
        this.tierTypeId = tierTypeId;
    }

    public void setVisionCancelDate(String visionCancelDate) {
        this.visionCancelDate = visionCancelDate;
    }

    public void setVisionEffectiveDate(String visionEffectiveDate) {
        this.visionEffectiveDate = visionEffectiveDate;
    }

    public void setVisionRiderCd(String visionRiderCd) {
        this.visionRiderCd = visionRiderCd;
    }
}
