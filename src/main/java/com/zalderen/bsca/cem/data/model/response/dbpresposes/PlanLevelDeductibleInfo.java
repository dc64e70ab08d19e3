/*
 * Holds one plan-level deductible record covering accumulator identifiers and the member and
 * family maximum, carryover and current-year satisfied amounts. Every value is a String that Gson
 * takes as is from JSON, and nothing here parses it, so callers that need numbers must convert
 * them. The ten fields travel through a Parcel as ten strings, in one fixed order shared by
 * writeToParcel and the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

public class PlanLevelDeductibleInfo implements Parcelable {
    /**
     * None of these fields has an annotation, so under Gson's default naming each binds to the
     * JSON key spelled like the field. A key missing from the response leaves that field null.
     */
    private String deductibleAccumNumber;
    private String deductibleAccumDesc;
    private String deductibleNonEmbeddedInd;
    private String memberDeductibleMaxAmt;
    private String memberCarryoverAmt;
    private String familyDeductibleMaxAmt;
    private String familyCarryoverAmt;
    private String deductibleCurrentYear;
    private String currYearMemberDeductibleAmtSatisfied;
    private String currYearFamilyDeductibleAmtSatisfied;

    public PlanLevelDeductibleInfo(){

    }


    /**
     * Android looks up this static field named CREATOR to rebuild instances. newArray supplies
     * typed arrays, for example when these objects are read as a parcelled array.
     */
    public static final Parcelable.Creator<PlanLevelDeductibleInfo> CREATOR = new Parcelable.Creator<PlanLevelDeductibleInfo>() {
        @Override
        public PlanLevelDeductibleInfo createFromParcel(Parcel source) {
            return new PlanLevelDeductibleInfo(source);
        }

        @Override
        public PlanLevelDeductibleInfo[] newArray(int size) {
            return new PlanLevelDeductibleInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the whole wire format, because the Parcel holds no field names, so the
        // constructor must read in exactly this order. A new field has to be added at the same
        // position in both methods.
        dest.writeString(deductibleAccumNumber);
        dest.writeString(deductibleAccumDesc);
        dest.writeString(deductibleNonEmbeddedInd);
        // Amounts are written as text, so a value such as "1500.00" passes through unchanged and a
        // null passes through as null.
        dest.writeString(memberDeductibleMaxAmt);
        dest.writeString(memberCarryoverAmt);
        dest.writeString(familyDeductibleMaxAmt);
        dest.writeString(familyCarryoverAmt);
        dest.writeString(deductibleCurrentYear);
        dest.writeString(currYearMemberDeductibleAmtSatisfied);
        dest.writeString(currYearFamilyDeductibleAmtSatisfied);

    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them. If the two lists drift apart,
     * values shift into neighbouring fields with no error, for example the description landing in
     * the accumulator number, since every field is a String.
     */
    public PlanLevelDeductibleInfo(Parcel in) {
        this.deductibleAccumNumber = in.readString();
        this.deductibleAccumDesc = in.readString();
        this.deductibleNonEmbeddedInd = in.readString();
        this.memberDeductibleMaxAmt = in.readString();
        this.memberCarryoverAmt = in.readString();
        this.familyDeductibleMaxAmt = in.readString();
        this.familyCarryoverAmt = in.readString();
        this.deductibleCurrentYear = in.readString();
        this.currYearMemberDeductibleAmtSatisfied = in.readString();
        this.currYearFamilyDeductibleAmtSatisfied = in.readString();

    }

    /**
     * Zero says the parcelled data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters and setters pass values through as is, with no checks or copies. Setting null is
     * allowed and parcels as null.
     */
    public String getCurrYearFamilyDeductibleAmtSatisfied() {
        return currYearFamilyDeductibleAmtSatisfied;
    }

    public String getCurrYearMemberDeductibleAmtSatisfied() {
        return currYearMemberDeductibleAmtSatisfied;
    }

    public String getDeductibleAccumDesc() {
        return deductibleAccumDesc;
    }

    public String getDeductibleAccumNumber() {
        return deductibleAccumNumber;
    }

    public String getDeductibleCurrentYear() {
        return deductibleCurrentYear;
    }

    public String getDeductibleNonEmbeddedInd() {
        return deductibleNonEmbeddedInd;
    }

    public String getFamilyCarryoverAmt() {
        return familyCarryoverAmt;
    }

    public String getFamilyDeductibleMaxAmt() {
        return familyDeductibleMaxAmt;
    }

    public String getMemberCarryoverAmt() {
        return memberCarryoverAmt;
    }

    public String getMemberDeductibleMaxAmt() {
        return memberDeductibleMaxAmt;
    }

    public void setCurrYearFamilyDeductibleAmtSatisfied(String currYearFamilyDeductibleAmtSatisfied) {
        this.currYearFamilyDeductibleAmtSatisfied = currYearFamilyDeductibleAmtSatisfied;
    }

    public void setCurrYearMemberDeductibleAmtSatisfied(String currYearMemberDeductibleAmtSatisfied) {
        this.currYearMemberDeductibleAmtSatisfied = currYearMemberDeductibleAmtSatisfied;
    }

    public void setDeductibleAccumDesc(String deductibleAccumDesc) {
        this.deductibleAccumDesc = deductibleAccumDesc;
    }

    public void setDeductibleAccumNumber(String deductibleAccumNumber) {
        this.deductibleAccumNumber = deductibleAccumNumber;
    }

    public void setDeductibleCurrentYear(String deductibleCurrentYear) {
        this.deductibleCurrentYear = deductibleCurrentYear;
    }

    public void setDeductibleNonEmbeddedInd(String deductibleNonEmbeddedInd) {
        this.deductibleNonEmbeddedInd = deductibleNonEmbeddedInd;
    }

    public void setFamilyCarryoverAmt(String familyCarryoverAmt) {
        this.familyCarryoverAmt = familyCarryoverAmt;
    }

    public void setFamilyDeductibleMaxAmt(String familyDeductibleMaxAmt) {
        this.familyDeductibleMaxAmt = familyDeductibleMaxAmt;
    }

    public void setMemberCarryoverAmt(String memberCarryoverAmt) {
        this.memberCarryoverAmt = memberCarryoverAmt;
    }

    public void setMemberDeductibleMaxAmt(String memberDeductibleMaxAmt) {
        this.memberDeductibleMaxAmt = memberDeductibleMaxAmt;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "PlanLevelDeductibleInfo{" +
                "deductibleAccumNumber='" + deductibleAccumNumber + '\'' +
                ", deductibleAccumDesc='" + deductibleAccumDesc + '\'' +
                ", deductibleNonEmbeddedInd='" + deductibleNonEmbeddedInd + '\'' +
                ", memberDeductibleMaxAmt='" + memberDeductibleMaxAmt + '\'' +
                ", memberCarryoverAmt='" + memberCarryoverAmt + '\'' +
                ", familyDeductibleMaxAmt='" + familyDeductibleMaxAmt + '\'' +
                ", familyCarryoverAmt='" + familyCarryoverAmt + '\'' +
                ", deductibleCurrentYear='" + deductibleCurrentYear + '\'' +
                ", currYearMemberDeductibleAmtSatisfied='" + currYearMemberDeductibleAmtSatisfied + '\'' +
                ", currYearFamilyDeductibleAmtSatisfied='" + currYearFamilyDeductibleAmtSatisfied + '\'' +

                '}';
    }
}
