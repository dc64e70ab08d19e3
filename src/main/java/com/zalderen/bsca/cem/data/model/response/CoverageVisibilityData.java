/*
 * Carries one coverage visibility rule as fourteen plain strings, from data-control identity
 * through rule dates and numbers to visibility and claim, accumulator and benefit types, and moves
 * it between Android components as a Parcel. writeToParcel and the Parcel constructor walk the
 * fields in one shared fixed order, and CREATOR links them when the system rebuilds an instance.
 * No value is parsed or checked: dates and numbers stay as the strings supplied, and the getters
 * and setters only read and replace them. toString lists every field by name.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class CoverageVisibilityData implements LoggerProvider, Parcelable
{
    /**
     * Every field is a String, including the two dates and the rule and version numbers, so no
     * format or range is enforced; a null field is allowed and round-trips as null through the
     * Parcel.
     */
    private String dataControlId;
    private String dataControlName;
    private String dataControlPath;
    private String ruleEffectiveDate;
    private String ruleEndDate;
    private String ruleNumber;
    private String versionNumber;
    private String visibility;
    private String visibilityText;
    private String customBenefitRule;
    private String pharmacyCoverage;
    private String claimType;
    private String accumulatorType;
    private String benefitType;

    public CoverageVisibilityData()
    {
    }

    /**
     * Static accessor that returns the same CREATOR instance held in the field below.
     */
    public static Creator<CoverageVisibilityData> getCREATOR()
    {
        return CREATOR;
    }

    /**
     * Rebuilds instances from a Parcel through the constructor below. newArray returns an array of
     * nulls of the requested size; for example, size 3 gives three null slots.
     */
    public static final Creator<CoverageVisibilityData> CREATOR = new Creator<CoverageVisibilityData>()
    {
        @Override
        public CoverageVisibilityData createFromParcel(Parcel in)
        {
            return new CoverageVisibilityData(in);
        }

        @Override
        public CoverageVisibilityData[] newArray(int size)
        {
            return new CoverageVisibilityData[size];
        }
    };

    /**
     * Reads the fourteen strings in exactly the order that writeToParcel writes them, with
     * dataControlId first and benefitType last. A Parcel is a flat sequence with no field names,
     * so a new field needs its read and its write at the same position on both sides; a mismatch
     * would shift every later value into the wrong field.
     */
    public CoverageVisibilityData(Parcel in)
    {
        dataControlId = in.readString();
        dataControlName = in.readString();
        dataControlPath = in.readString();
        ruleEffectiveDate = in.readString();
        ruleEndDate = in.readString();
        ruleNumber = in.readString();
        versionNumber = in.readString();
        visibility = in.readString();
        visibilityText = in.readString();
        customBenefitRule = in.readString();
        pharmacyCoverage = in.readString();
        claimType = in.readString();
        accumulatorType = in.readString();
        benefitType = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them; flags goes unused because
     * every value is a plain string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(dataControlId);
        dest.writeString(dataControlName);
        dest.writeString(dataControlPath);
        dest.writeString(ruleEffectiveDate);
        dest.writeString(ruleEndDate);
        dest.writeString(ruleNumber);
        dest.writeString(versionNumber);
        dest.writeString(visibility);
        dest.writeString(visibilityText);
        dest.writeString(customBenefitRule);
        dest.writeString(pharmacyCoverage);
        dest.writeString(claimType);
        dest.writeString(accumulatorType);
        dest.writeString(benefitType);
    }

    /**
     * Zero means the object carries no file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Prints every field name with its value in quotes; a null field appears as the text null,
     * because string concatenation turns null into that word.
     */
    @Override
    public String toString()
    {
        return "CoverageVisibilityData{" +
               "dataControlId='" + dataControlId + '\'' +
               ", dataControlName='" + dataControlName + '\'' +
               ", dataControlPath='" + dataControlPath + '\'' +
               ", ruleEffectiveDate='" + ruleEffectiveDate + '\'' +
               ", ruleEndDate='" + ruleEndDate + '\'' +
               ", ruleNumber='" + ruleNumber + '\'' +
               ", versionNumber='" + versionNumber + '\'' +
               ", visibility='" + visibility + '\'' +
               ", visibilityText='" + visibilityText + '\'' +
               ", customBenefitRule='" + customBenefitRule + '\'' +
               ", pharmacyCoverage='" + pharmacyCoverage + '\'' +
               ", claimType='" + claimType + '\'' +
               ", accumulatorType='" + accumulatorType + '\'' +
               ", benefitType='" + benefitType + '\'' +
               '}';
    }

    public String getAccumulatorType()
    {
        return accumulatorType;
    }

    public String getBenefitType()
    {
        return benefitType;
    }

    public String getClaimType()
    {
        return claimType;
    }

    public String getCustomBenefitRule()
    {
        return customBenefitRule;
    }

    public String getDataControlId()
    {
        return dataControlId;
    }

    public String getDataControlName()
    {
        return dataControlName;
    }

    public String getDataControlPath()
    {
        return dataControlPath;
    }

    public String getPharmacyCoverage()
    {
        return pharmacyCoverage;
    }

    public String getRuleEffectiveDate()
    {
        return ruleEffectiveDate;
    }

    public String getRuleEndDate()
    {
        return ruleEndDate;
    }

    public String getRuleNumber()
    {
        return ruleNumber;
    }

    public String getVersionNumber()
    {
        return versionNumber;
    }

    public String getVisibility()
    {
        return visibility;
    }

    public String getVisibilityText()
    {
        return visibilityText;
    }

    public void setAccumulatorType(String value)
    {
        this.accumulatorType = value;
    }

    public void setBenefitType(String value)
    {
        this.benefitType = value;
    }

    public void setClaimType(String value)
    {
        this.claimType = value;
    }

    public void setCustomBenefitRule(String value)
    {
        this.customBenefitRule = value;
    }

    public void setDataControlId(String value)
    {
        this.dataControlId = value;
    }

    public void setDataControlName(String value)
    {
        this.dataControlName = value;
    }

    public void setDataControlPath(String value)
    {
        this.dataControlPath = value;
    }

    public void setPharmacyCoverage(String value)
    {
        this.pharmacyCoverage = value;
    }

    public void setRuleEffectiveDate(String value)
    {
        this.ruleEffectiveDate = value;
    }

    public void setRuleEndDate(String value)
    {
        this.ruleEndDate = value;
    }

    public void setRuleNumber(String value)
    {
        this.ruleNumber = value;
    }

    public void setVersionNumber(String value)
    {
        this.versionNumber = value;
    }

    public void setVisibility(String value)
    {
        this.visibility = value;
    }

    public void setVisibilityText(String value)
    {
        this.visibilityText = value;
    }
}
