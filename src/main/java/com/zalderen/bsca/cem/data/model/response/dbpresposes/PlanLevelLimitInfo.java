/*
 * Carries one plan-level limit record: a limitType object plus String fields for member and family
 * accumulators, maxima and amounts satisfied in the current and previous year, a limit period and
 * a related category. Gson fills it from JSON, and Android moves it through a Parcel using
 * writeToParcel and the Parcel constructor, which share one fixed field order. Only limitType is a
 * nested object. The other eighteen values are Strings kept as received and never parsed or
 * compared here, so any totals or remaining amounts must be worked out by callers.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PlanLevelLimitInfo implements Parcelable {

    /**
     * limitType is a Code, which must be Parcelable because writeToParcel hands it to
     * writeParcelable. Gson builds it from the JSON value under the key limitType.
     */
    @SerializedName("limitType")
    private Code limitType;
    /**
     * The remaining fields carry no annotation, so under Gson's default naming each binds to the
     * JSON key spelled exactly like the field, and a missing key leaves it null.
     */
    private String limitIndicator;
    private String limitMemberAccumNumber;
    private String limitMemberAccumDesc;
    /**
     * Member-side fields use the limit prefix and family-side fields the oop prefix. Keep the
     * names as they stand, because Gson binds them to JSON keys by name.
     */
    private String oopFamilyAccumNumber;
    private String oopFamilyAccumDesc;
    private String limitNonEmbeddedInd;
    private String limitPeriod;
    private String limitMemberMaxAmt;
    private String oopFamilyMaxAmt;
    /**
     * Current-year and previous-year figures are separate fields, and nothing here rolls one into
     * the other, so both hold exactly what the response sent.
     */
    private String limitCurrentYear;
    private String currYearLimitMemberAmtSatisfied;
    private String currYearOopFamilyAmtSatisfied;
    private String limitPreviousYear;
    private String prevYearOopMemberMaximumAmount;
    private String prevYearOopFamilyMaximumAmount;
    private String prevYearLimitMemberAmtSatisfied;
    private String prevYearOopFamilyAmtSatisfied;
    private String relatedCategory;

    public PlanLevelLimitInfo(){

    }


    /**
     * Android reflects on the static name CREATOR to unparcel this type. createFromParcel only
     * delegates to the Parcel constructor, so that constructor alone defines how data is read.
     */
    public static final Parcelable.Creator<PlanLevelLimitInfo> CREATOR = new Parcelable.Creator<PlanLevelLimitInfo>() {
        @Override
        public PlanLevelLimitInfo createFromParcel(Parcel source) {
            return new PlanLevelLimitInfo(source);
        }

        @Override
        public PlanLevelLimitInfo[] newArray(int size) {
            return new PlanLevelLimitInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // limitType goes first and is written with its class name, so a null limitType round-trips
        // as null and a non-null one is rebuilt by Code's own creator.
        dest.writeParcelable(this.limitType, flags);
        // The eighteen strings follow in a fixed order, and that order is the Parcel's only
        // layout; there are no names or lengths to recover from a mismatch.
        dest.writeString(this.limitIndicator);
        dest.writeString(this.limitMemberAccumNumber);
        dest.writeString(this.limitMemberAccumDesc);
        dest.writeString(this.oopFamilyAccumNumber);
        dest.writeString(this.oopFamilyAccumDesc);
        dest.writeString(this.limitNonEmbeddedInd);
        dest.writeString(this.limitPeriod);
        dest.writeString(this.limitMemberMaxAmt);
        dest.writeString(this.oopFamilyMaxAmt);
        dest.writeString(this.limitCurrentYear);
        dest.writeString(this.currYearLimitMemberAmtSatisfied);
        dest.writeString(this.currYearOopFamilyAmtSatisfied);
        dest.writeString(this.limitPreviousYear);
        dest.writeString(this.prevYearOopMemberMaximumAmount);
        dest.writeString(this.prevYearOopFamilyMaximumAmount);
        dest.writeString(this.prevYearLimitMemberAmtSatisfied);
        dest.writeString(this.prevYearOopFamilyAmtSatisfied);
        // Any field added to this class must be written here and read at the same position in the
        // constructor, or every later value shifts by one.
        dest.writeString(this.relatedCategory);
    }

    /**
     * Mirrors writeToParcel step by step. If limitPeriod and limitMemberMaxAmt were read in
     * swapped order, the period text would land in the maximum-amount field with no exception,
     * since both are Strings.
     */
    public PlanLevelLimitInfo(Parcel in) {
        // Code's class loader lets readParcelable load the class named in the Parcel and find its
        // CREATOR.
        this.limitType = in.readParcelable(Code.class.getClassLoader());
        this.limitIndicator = in.readString();
        this.limitMemberAccumNumber = in.readString();
        this.limitMemberAccumDesc = in.readString();
        this.oopFamilyAccumNumber = in.readString();
        this.oopFamilyAccumDesc = in.readString();
        this.limitNonEmbeddedInd = in.readString();
        this.limitPeriod = in.readString();
        this.limitMemberMaxAmt = in.readString();
        this.oopFamilyMaxAmt = in.readString();
        this.limitCurrentYear = in.readString();
        this.currYearLimitMemberAmtSatisfied = in.readString();
        this.currYearOopFamilyAmtSatisfied = in.readString();
        this.limitPreviousYear = in.readString();
        this.prevYearOopMemberMaximumAmount = in.readString();
        this.prevYearOopFamilyMaximumAmount = in.readString();
        this.prevYearLimitMemberAmtSatisfied = in.readString();
        this.prevYearOopFamilyAmtSatisfied = in.readString();
        this.relatedCategory = in.readString();
    }

    /**
     * Returns 0, marking no file descriptors in the parcelled content.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Accessors return and store references as given, with no validation. Amounts stay Strings, so
     * a caller comparing currYearLimitMemberAmtSatisfied with limitMemberMaxAmt must parse both
     * first; as text, "1000" sorts before "250".
     */
    public String getCurrYearLimitMemberAmtSatisfied() {
        return currYearLimitMemberAmtSatisfied;
    }

    public String getCurrYearOopFamilyAmtSatisfied() {
        return currYearOopFamilyAmtSatisfied;
    }

    public String getLimitCurrentYear() {
        return limitCurrentYear;
    }

    public String getLimitIndicator() {
        return limitIndicator;
    }

    public String getLimitMemberAccumDesc() {
        return limitMemberAccumDesc;
    }

    public String getLimitMemberAccumNumber() {
        return limitMemberAccumNumber;
    }

    public String getLimitMemberMaxAmt() {
        return limitMemberMaxAmt;
    }

    public String getLimitNonEmbeddedInd() {
        return limitNonEmbeddedInd;
    }

    public String getLimitPeriod() {
        return limitPeriod;
    }

    public String getLimitPreviousYear() {
        return limitPreviousYear;
    }

    /**
     * Returns the nested Code object itself, so changes made through this reference show in this
     * record.
     */
    public Code getLimitType() {
        return limitType;
    }

    public String getOopFamilyAccumDesc() {
        return oopFamilyAccumDesc;
    }

    public String getOopFamilyAccumNumber() {
        return oopFamilyAccumNumber;
    }

    public String getOopFamilyMaxAmt() {
        return oopFamilyMaxAmt;
    }

    public String getPrevYearLimitMemberAmtSatisfied() {
        return prevYearLimitMemberAmtSatisfied;
    }

    public String getPrevYearOopFamilyAmtSatisfied() {
        return prevYearOopFamilyAmtSatisfied;
    }

    public String getPrevYearOopFamilyMaximumAmount() {
        return prevYearOopFamilyMaximumAmount;
    }

    public String getPrevYearOopMemberMaximumAmount() {
        return prevYearOopMemberMaximumAmount;
    }

    public String getRelatedCategory() {
        return relatedCategory;
    }

    public void setCurrYearLimitMemberAmtSatisfied(String currYearLimitMemberAmtSatisfied) {
        this.currYearLimitMemberAmtSatisfied = currYearLimitMemberAmtSatisfied;
    }

    public void setCurrYearOopFamilyAmtSatisfied(String currYearOopFamilyAmtSatisfied) {
        this.currYearOopFamilyAmtSatisfied = currYearOopFamilyAmtSatisfied;
    }

    public void setLimitCurrentYear(String limitCurrentYear) {
        this.limitCurrentYear = limitCurrentYear;
    }

    public void setLimitIndicator(String limitIndicator) {
        this.limitIndicator = limitIndicator;
    }

    public void setLimitMemberAccumDesc(String limitMemberAccumDesc) {
        this.limitMemberAccumDesc = limitMemberAccumDesc;
    }

    public void setLimitMemberAccumNumber(String limitMemberAccumNumber) {
        this.limitMemberAccumNumber = limitMemberAccumNumber;
    }

    public void setLimitMemberMaxAmt(String limitMemberMaxAmt) {
        this.limitMemberMaxAmt = limitMemberMaxAmt;
    }

    public void setLimitNonEmbeddedInd(String limitNonEmbeddedInd) {
        this.limitNonEmbeddedInd = limitNonEmbeddedInd;
    }

    public void setLimitPeriod(String limitPeriod) {
        this.limitPeriod = limitPeriod;
    }

    public void setLimitPreviousYear(String limitPreviousYear) {
        this.limitPreviousYear = limitPreviousYear;
    }

    /**
     * Accepts null, and a null limitType parcels and reads back as null.
     */
    public void setLimitType(Code limitType) {
        this.limitType = limitType;
    }

    public void setOopFamilyAccumDesc(String oopFamilyAccumDesc) {
        this.oopFamilyAccumDesc = oopFamilyAccumDesc;
    }

    public void setOopFamilyAccumNumber(String oopFamilyAccumNumber) {
        this.oopFamilyAccumNumber = oopFamilyAccumNumber;
    }

    public void setOopFamilyMaxAmt(String oopFamilyMaxAmt) {
        this.oopFamilyMaxAmt = oopFamilyMaxAmt;
    }

    public void setPrevYearLimitMemberAmtSatisfied(String prevYearLimitMemberAmtSatisfied) {
        this.prevYearLimitMemberAmtSatisfied = prevYearLimitMemberAmtSatisfied;
    }

    public void setPrevYearOopFamilyAmtSatisfied(String prevYearOopFamilyAmtSatisfied) {
        this.prevYearOopFamilyAmtSatisfied = prevYearOopFamilyAmtSatisfied;
    }

    public void setPrevYearOopFamilyMaximumAmount(String prevYearOopFamilyMaximumAmount) {
        this.prevYearOopFamilyMaximumAmount = prevYearOopFamilyMaximumAmount;
    }

    public void setPrevYearOopMemberMaximumAmount(String prevYearOopMemberMaximumAmount) {
        this.prevYearOopMemberMaximumAmount = prevYearOopMemberMaximumAmount;
    }

    public void setRelatedCategory(String relatedCategory) {
        this.relatedCategory = relatedCategory;
    }

    @Override
    public String toString() {
        // limitType is appended unquoted through Code's own toString, while every String field is
        // quoted, so Code's text is nested inside this output.
        return "PlanLevelLimitInfo{" +
                "limitType=" + limitType +
                ", limitIndicator='" + limitIndicator + '\'' +
                ", limitMemberAccumNumber='" + limitMemberAccumNumber + '\'' +
                ", limitMemberAccumDesc='" + limitMemberAccumDesc + '\'' +
                ", oopFamilyAccumNumber='" + oopFamilyAccumNumber + '\'' +
                ", oopFamilyAccumDesc='" + oopFamilyAccumDesc + '\'' +
                ", limitNonEmbeddedInd='" + limitNonEmbeddedInd + '\'' +
                ", limitPeriod='" + limitPeriod + '\'' +
                ", limitMemberMaxAmt='" + limitMemberMaxAmt + '\'' +
                ", oopFamilyMaxAmt='" + oopFamilyMaxAmt + '\'' +
                ", limitCurrentYear='" + limitCurrentYear + '\'' +
                ", currYearLimitMemberAmtSatisfied='" + currYearLimitMemberAmtSatisfied + '\'' +
                ", currYearOopFamilyAmtSatisfied='" + currYearOopFamilyAmtSatisfied + '\'' +
                ", limitPreviousYear='" + limitPreviousYear + '\'' +
                ", prevYearOopMemberMaximumAmount='" + prevYearOopMemberMaximumAmount + '\'' +
                ", prevYearOopFamilyMaximumAmount='" + prevYearOopFamilyMaximumAmount + '\'' +
                ", prevYearLimitMemberAmtSatisfied='" + prevYearLimitMemberAmtSatisfied + '\'' +
                ", prevYearOopFamilyAmtSatisfied='" + prevYearOopFamilyAmtSatisfied + '\'' +
                ", relatedCategory='" + relatedCategory + '\'' +
                '}';
    }
}
