/*
 * Bundles nineteen string parameters and an array of Member objects for a benefit search and moves
 * them across Android Parcels. writeToParcel and the Parcel constructor walk the same fixed
 * sequence, the nineteen strings followed by the members array, and CREATOR links the framework to
 * that constructor. Setters fill a request made with the no-argument constructor, and getters
 * return the stored values as they are.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class BenefitSearchRequest implements Parcelable {

    private String mbrNum;
    private String birthDate;
    private String prodId;
    private String categoryCode;
    private String subCategoryCode;
    private String serviceCode;
    /**
     * The is-prefixed fields hold flags as text, not booleans; the class neither parses nor checks
     * their values.
     */
    private String isDrugCostComparison;
    private String isCopay;
    private String isMedicalDeductible;
    private String isOopMax;
    private String tierTypeCd;
    private String isFirstDollar;
    private String isPharmacy;
    private String srcSysCd;
    private String grpBlgUnitNum;
    private String svcExternalUserId;
    private String personIdNum;
    /**
     * Kept as text and not derived from members; setting one does not update the other, and
     * nothing here keeps them consistent.
     */
    private String noOfMembers;
    private String year;
    /**
     * Travels after all the strings as a parcelable array; it may be null, for instance when null
     * was written.
     */
    private Member[] members;

    /**
     * Reads the nineteen strings in the same order as writeToParcel, then the members array. A new
     * field has to go at the same position in both methods, otherwise every later value shifts: a
     * string written before year but not read here would land in year, and the array read would
     * start at the wrong offset.
     */
    public BenefitSearchRequest(Parcel in) {

        this.mbrNum = in.readString();
        this.birthDate = in.readString();
        this.prodId = in.readString();
        this.categoryCode = in.readString();
        this.subCategoryCode = in.readString();
        this.serviceCode = in.readString();
        this.isDrugCostComparison = in.readString();
        this.isCopay = in.readString();
        this.isMedicalDeductible = in.readString();
        this.isOopMax = in.readString();
        this.tierTypeCd = in.readString();
        this.isFirstDollar = in.readString();
        this.isPharmacy = in.readString();
        this.srcSysCd = in.readString();
        this.grpBlgUnitNum = in.readString();
        this.svcExternalUserId = in.readString();
        this.personIdNum = in.readString();
        this.noOfMembers = in.readString();
        this.year = in.readString();
        // readParcelableArray returns Parcelable[], which cannot be cast to Member[], so
        // Arrays.copyOf with Member[].class copies it into a typed array of the same length; if
        // null was written the read returns null and members stays null.
        Parcelable[] parcelableArray = in.readParcelableArray(Member.class.getClassLoader());
        if (null != parcelableArray) {
            this.members = Arrays.copyOf(parcelableArray, parcelableArray.length, Member[].class);
        }
    }

    /**
     * members goes through Arrays.toString, so a null array shows as 'null' and a two-element
     * array as '[a, b]', both inside the quotes.
     */
    @Override
    public String toString() {
        return "BenefitSearchRequest{" +
                "mbrNum='" + mbrNum + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", prodId='" + prodId + '\'' +
                ", categoryCode='" + categoryCode + '\'' +
                ", subCategoryCode='" + subCategoryCode + '\'' +
                ", serviceCode='" + serviceCode + '\'' +
                ", isDrugCostComparison='" + isDrugCostComparison + '\'' +
                ", isCopay='" + isCopay + '\'' +
                ", isMedicalDeductible='" + isMedicalDeductible + '\'' +
                ", isOopMax='" + isOopMax + '\'' +
                ", tierTypeCd='" + tierTypeCd + '\'' +
                ", isFirstDollar='" + isFirstDollar + '\'' +
                ", isPharmacy='" + isPharmacy + '\'' +
                ", srcSysCd='" + srcSysCd + '\'' +
                ", grpBlgUnitNum='" + grpBlgUnitNum + '\'' +
                ", svcExternalUserId='" + svcExternalUserId + '\'' +
                ", personIdNum='" + personIdNum + '\'' +
                ", noOfMembers='" + noOfMembers + '\'' +
                ", year='" + year + '\'' +
                ", members='" + Arrays.toString(members) + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.mbrNum);
        dest.writeString(this.birthDate);
        dest.writeString(this.prodId);
        dest.writeString(this.categoryCode);
        dest.writeString(this.subCategoryCode);
        dest.writeString(this.serviceCode);
        dest.writeString(this.isDrugCostComparison);
        dest.writeString(this.isCopay);
        dest.writeString(this.isMedicalDeductible);
        dest.writeString(this.isOopMax);
        dest.writeString(this.tierTypeCd);
        dest.writeString(this.isFirstDollar);
        dest.writeString(this.isPharmacy);
        dest.writeString(this.srcSysCd);
        dest.writeString(this.grpBlgUnitNum);
        dest.writeString(this.svcExternalUserId);
        dest.writeString(this.personIdNum);
        dest.writeString(this.noOfMembers);
        dest.writeString(this.year);
        // The array goes last, matching the constructor, which reads it after the nineteenth
        // string; flags are passed on to each Member's own writeToParcel.
        dest.writeParcelableArray(this.members, flags);
    }

    /**
     * Leaves every field null so the request can be filled in through the setters.
     */
    public BenefitSearchRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getGrpBlgUnitNum() {
        return grpBlgUnitNum;
    }

    public String getIsCopay() {
        return isCopay;
    }

    public String getIsDrugCostComparison() {
        return isDrugCostComparison;
    }

    public String getIsFirstDollar() {
        return isFirstDollar;
    }

    public String getIsMedicalDeductible() {
        return isMedicalDeductible;
    }

    public String getIsOopMax() {
        return isOopMax;
    }

    public String getIsPharmacy() {
        return isPharmacy;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes to its elements are seen by
     * this request.
     */
    public Member[] getMembers() {
        return members;
    }

    public String getNoOfMembers() {
        return noOfMembers;
    }

    public String getPersonIdNum() {
        return personIdNum;
    }

    public String getProdId() {
        return prodId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getSrcSysCd() {
        return srcSysCd;
    }

    public String getSubCategoryCode() {
        return subCategoryCode;
    }

    public String getSvcExternalUserId() {
        return svcExternalUserId;
    }

    public String getTierTypeCd() {
        return tierTypeCd;
    }

    public String getYear() {
        return year;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public void setGrpBlgUnitNum(String grpBlgUnitNum) {
        this.grpBlgUnitNum = grpBlgUnitNum;
    }

    public void setIsCopay(String isCopay) {
        this.isCopay = isCopay;
    }

    public void setIsDrugCostComparison(String isDrugCostComparison) {
        this.isDrugCostComparison = isDrugCostComparison;
    }

    public void setIsFirstDollar(String isFirstDollar) {
        this.isFirstDollar = isFirstDollar;
    }

    public void setIsMedicalDeductible(String isMedicalDeductible) {
        this.isMedicalDeductible = isMedicalDeductible;
    }

    public void setIsOopMax(String isOopMax) {
        this.isOopMax = isOopMax;
    }

    public void setIsPharmacy(String isPharmacy) {
        this.isPharmacy = isPharmacy;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    /**
     * Stores the given array reference without copying; later changes the caller makes to that
     * array show up here and in what writeToParcel sends.
     */
    public void setMembers(Member[] members) {
        this.members = members;
    }

    public void setNoOfMembers(String noOfMembers) {
        this.noOfMembers = noOfMembers;
    }

    public void setPersonIdNum(String personIdNum) {
        this.personIdNum = personIdNum;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setSrcSysCd(String srcSysCd) {
        this.srcSysCd = srcSysCd;
    }

    public void setSubCategoryCode(String subCategoryCode) {
        this.subCategoryCode = subCategoryCode;
    }

    public void setSvcExternalUserId(String svcExternalUserId) {
        this.svcExternalUserId = svcExternalUserId;
    }

    public void setTierTypeCd(String tierTypeCd) {
        this.tierTypeCd = tierTypeCd;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Parcelable requires a public static field named CREATOR: createFromParcel rebuilds a request
     * from a Parcel and newArray allocates arrays of requests.
     */
    public static final Parcelable.Creator<BenefitSearchRequest> CREATOR = new Parcelable.Creator<BenefitSearchRequest>() {

        @Override
        public BenefitSearchRequest createFromParcel(Parcel source) {
            return new BenefitSearchRequest(source);
        }

        @Override
        public BenefitSearchRequest[] newArray(int size) {
            return new BenefitSearchRequest[size];
        }
    };
}
