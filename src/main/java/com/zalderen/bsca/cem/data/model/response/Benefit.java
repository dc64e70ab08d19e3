/*
 * Models a member's benefit summary: category arrays, benefit limits, network maximums, lifetime
 * and annual maximums, a timely-filing value, status fields and two display flags, bound by Gson
 * where the JSON keys differ from the field names. Its Parcelable support carries only part of
 * this state. It writes three arrays, three strings and two flags, and the Parcel constructor
 * reads them back in exactly that order. statusCode, statusDesc and networkMaximums do not take
 * part in parceling, so a copy rebuilt from a parcel has them at their defaults. The two Boolean
 * flags pass through the parcel as bytes.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Benefit implements Parcelable {

    /**
     * The JSON key is "categories", while the field name is benefitCategories.
     */
    @SerializedName("categories")
    private BenefitCategory [] benefitCategories = null;

    @SerializedName("baseCategories")
    private BaseCategories [] baseCategories = null;

    @SerializedName("benefitLimits")
    private BenefitLimits[] benefitLimits = null;

    private String statusCode;
    private String statusDesc;
    /**
     * These three strings and the arrays start as null, so getters return null until Gson, a
     * constructor or a setter fills them.
     */
    private String individualLifetimeMax=null;
    private String individualAnnualBenMax=null;
    private String timelyFiling=null;
    private BenefitNetworkMaximum[] networkMaximums;
    /**
     * The two flags are boxed Booleans, so they can be null on objects built by Gson or the
     * setters. After a parcel round trip they are never null.
     */
    private Boolean individualDisplay;
    private Boolean familyDisplay;

    public Benefit() {
    }

    /**
     * The last two parameters come as familyDisplay and then individualDisplay, the reverse of the
     * field order above, so positional callers must keep that order. statusCode and statusDesc are
     * left null here.
     */
    public Benefit(String individualLifetimeMax,
    String individualAnnualBenMax,
            String timelyFiling,BenefitCategory[] benefitCategories,BaseCategories [] baseCategories ,BenefitLimits[] benefitLimits , BenefitNetworkMaximum[]networkMaximums,Boolean familyDisplay,Boolean individualDisplay) {
        this.individualLifetimeMax=individualLifetimeMax;
        this.individualAnnualBenMax=individualAnnualBenMax;
        this.timelyFiling=timelyFiling;
        this.benefitCategories = benefitCategories;
        this.baseCategories =baseCategories;
        this.benefitLimits = benefitLimits;
        this.networkMaximums =networkMaximums;
        this.familyDisplay =familyDisplay;
        this.individualDisplay=individualDisplay;
    }

    /**
     * Reads in the same order as writeToParcel: categories, base categories, limits, the three
     * strings, then individual flag and family flag. Any array that was written as null stays null
     * here because of the p != null checks.
     */
    public Benefit(Parcel in) {
        Parcelable p[] = in.readParcelableArray(BenefitCategory.class.getClassLoader());
        // Arrays.copyOf with a typed class builds a BenefitCategory[] from the Parcelable[] that
        // the platform returns. A plain cast would throw ClassCastException.
        if (p != null)
            benefitCategories=Arrays.copyOf(p, p.length, BenefitCategory[].class);

        // The same local p is reused for each array. The null check before each copy prevents a
        // NullPointerException from p.length.
        p = in.readParcelableArray(BaseCategories.class.getClassLoader());
        if (p != null)
            baseCategories=Arrays.copyOf(p, p.length, BaseCategories[].class);

        p = in.readParcelableArray(BenefitLimits.class.getClassLoader());
        if (p != null)
            benefitLimits =Arrays.copyOf(p, p.length, BenefitLimits[].class);

        // The three strings follow the arrays, in the order lifetime max, annual max, timely
        // filing, which matches the three writeString calls.
        individualLifetimeMax = in.readString();
        individualAnnualBenMax = in.readString();
        timelyFiling = in.readString();
        // Any non-zero byte becomes true. Together with the writer, a flag that was null before
        // parceling comes back as false, not null.
        individualDisplay = in.readByte() != 0;
        familyDisplay = in.readByte() != 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each array goes through writeParcelableArray. A null array is written as a marker, which
        // the constructor turns back into a null field.
        parcel.writeParcelableArray((android.os.Parcelable[]) benefitCategories, flags);
        parcel.writeParcelableArray((android.os.Parcelable[]) baseCategories, flags);
        parcel.writeParcelableArray((android.os.Parcelable[]) benefitLimits, flags);
        parcel.writeString(individualLifetimeMax);
        parcel.writeString(individualAnnualBenMax);
        parcel.writeString(timelyFiling);
        // Writes 1 only when the flag is non-null and true, and 0 otherwise. For example,
        // individualDisplay == null writes 0 and reads back as Boolean.FALSE.
        parcel.writeByte((byte) (individualDisplay != null && individualDisplay ? 1 : 0));
        parcel.writeByte((byte) (familyDisplay != null && familyDisplay ? 1 : 0));
    }

    /**
     * Android rebuilds instances through this field by its exact name CREATOR.
     */
    public static final Creator<Benefit> CREATOR = new Creator<Benefit>() {
        @Override
        public Benefit createFromParcel(Parcel in) {
            return new Benefit(in);
        }

        @Override
        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };


    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getIndividualLifetimeMax() {
        return individualLifetimeMax;
    }

    public void setIndividualLifetimeMax(String individualLifetimeMax) {
        this.individualLifetimeMax = individualLifetimeMax;
    }

    public String getIndividualAnnualBenMax() {
        return individualAnnualBenMax;
    }

    public void setIndividualAnnualBenMax(String individualAnnualBenMax) {
        this.individualAnnualBenMax = individualAnnualBenMax;
    }

    public String getTimelyFiling() {
        return timelyFiling;
    }

    public void setTimelyFiling(String timelyFiling) {
        this.timelyFiling = timelyFiling;
    }

    public BenefitCategory[] getBenefitCategories() {
        return benefitCategories;
    }

    public void setBenefitCategories(BenefitCategory[] benefitCategories) {
        this.benefitCategories = benefitCategories;
    }

    public BaseCategories[] getBaseCategories() {
        return baseCategories;
    }

    public void setBaseCategories(BaseCategories[] baseCategories) {
        this.baseCategories = baseCategories;
    }

    public BenefitLimits[] getBenefitLimits() {
        return benefitLimits;
    }

    public void setBenefitLimits(BenefitLimits[] benefitLimits) {
        this.benefitLimits = benefitLimits;
    }

    public BenefitNetworkMaximum[] getNetworkMaximums() {
        return networkMaximums;
    }

    public void setNetworkMaximums(BenefitNetworkMaximum[] networkMaximums) {
        this.networkMaximums = networkMaximums;
    }

    /**
     * Returns the boxed value as stored, so callers that unbox it can get a NullPointerException
     * on an instance whose flag was never set.
     */
    public Boolean isFamilyDisplay() {
        return familyDisplay;
    }

    public void setFamilyDisplay(Boolean familyDisplay) {
        this.familyDisplay = familyDisplay;
    }

    public Boolean isIndividualDisplay() {
        return individualDisplay;
    }

    public void setIndividualDisplay(Boolean individualDisplay) {
        this.individualDisplay = individualDisplay;
    }

    /**
     * Arrays.toString prints "null" for a missing array instead of throwing. The two display flags
     * are not included in the output.
     */
    @Override
    public String toString() {
        return "Benefit{" +
                "statusCode='" + statusCode + '\'' +
                ", statusDesc='" + statusDesc + '\'' +
                ", benefitCategories=" + Arrays.toString(benefitCategories) +
                ", baseCategories=" + Arrays.toString(baseCategories) +
                ", benefitLimits=" + Arrays.toString(benefitLimits) +
                ", individualLifetimeMax='" + individualLifetimeMax + '\'' +
                ", individualAnnualBenMax='" + individualAnnualBenMax + '\'' +
                ", timelyFiling='" + timelyFiling + '\'' +
                ", networkMaximums=" + Arrays.toString(networkMaximums) +
                '}';
    }
}
