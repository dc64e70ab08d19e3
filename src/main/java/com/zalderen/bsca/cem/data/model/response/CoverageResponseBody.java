/*
 * Holds the body of a coverage response. Gson fills the planMembers object and two text values
 * from their JSON keys, and the object is parcelled field by field. writeToParcel and the Parcel
 * constructor both use the order isMyStrength, planMembers, isLifeReferral, which differs from the
 * field declaration order. The two must therefore change together.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoverageResponseBody implements Parcelable {

    public static final Parcelable.Creator<CoverageResponseBody> CREATOR
            = new Parcelable.Creator<CoverageResponseBody>() {
        public CoverageResponseBody createFromParcel(Parcel in) {
            return new CoverageResponseBody(in);
        }

        public CoverageResponseBody[] newArray(int size) {
            return new CoverageResponseBody[size];
        }
    };
    @SerializedName("planMembers")
    private CoveragePlanMembers planMembers;
    /**
     * Kept as the raw JSON text. Nothing in this class turns it into a boolean, so callers must
     * compare the string themselves, and it is null when the key is absent.
     */
    @SerializedName("isMyStrength")
    private String isMyStrength;
    @SerializedName("isLifeReferral")
    private String isLifeReferral;


    public CoverageResponseBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIsLifeReferral() {
        return isLifeReferral;
    }

    public String getIsMyStrength() {
        return isMyStrength;
    }

    public CoveragePlanMembers getPlanMembers() {
        return planMembers;
    }

    public void setIsLifeReferral(String isLifeReferral) {
        this.isLifeReferral = isLifeReferral;
    }

    public void setIsMyStrength(String isMyStrength) {
        this.isMyStrength = isMyStrength;
    }

    public void setPlanMembers(CoveragePlanMembers planMembers) {
        this.planMembers = planMembers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the parcel format: a string, a nested Parcelable, then a string.
        // writeString accepts null and readString returns it as null.
        dest.writeString(isMyStrength);
        dest.writeParcelable(planMembers, flags);
        dest.writeString(isLifeReferral);
    }

    @Override
    public String toString() {
        // Wraps both strings in single quotes, so a missing value prints as 'null'.
        return "CoverageResponseBody{" +
                "planMembers=" + planMembers +
                ", isMyStrength='" + isMyStrength + '\'' +
                ", isLifeReferral='" + isLifeReferral + '\'' +
                '}';
    }

    /**
     * Reads in the same order as writeToParcel. Reading planMembers first would interpret the
     * bytes of the isMyStrength string as a Parcelable and misread every value after it.
     */
    public CoverageResponseBody(Parcel in) {
        isMyStrength = in.readString();
        planMembers = in.readParcelable(CoveragePlanMembers.class.getClassLoader());
        isLifeReferral = in.readString();

    }
}
