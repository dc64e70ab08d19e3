/*
 * One set of claim search criteria: a control modifiers object plus five string fields. Only the
 * modifiers use a custom JSON key, controlModifiers, so under Gson's default naming the strings go
 * out under their own field names. Instances travel inside the searchInputs array of
 * DentalClaimsSummaryCompositeRequest. In the Parcel form, the modifiers object comes first and
 * the five strings follow in a fixed order that writeToParcel and the Parcel constructor share.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimSearchInputs implements Parcelable {

    @SerializedName("controlModifiers")
    private DentalControlModifiers dentalControlModifiers;

    /**
     * These string fields have no SerializedName, so renaming any of them also renames its JSON
     * key.
     */
    private String memberContrivedKey;

    private String ehbMemberContrivedKey;

    private String groupPolicy;

    /**
     * Kept as a raw String: this class checks and converts no date format and passes the text
     * through unchanged.
     */
    private String claimServiceFromDate;

    private String pteClaimsIndicator;

    public DentalClaimSearchInputs(){}

    /**
     * The order is modifiers, memberContrivedKey, ehbMemberContrivedKey, groupPolicy,
     * claimServiceFromDate, pteClaimsIndicator. Adding or moving a field means changing both this
     * method and the Parcel constructor in the same way.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dentalControlModifiers, flags);
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip.
        dest.writeString(this.memberContrivedKey);
        dest.writeString(this.ehbMemberContrivedKey);
        dest.writeString(this.groupPolicy);
        dest.writeString(this.claimServiceFromDate);
        dest.writeString(this.pteClaimsIndicator);
    }

    /**
     * Must mirror writeToParcel exactly. For example, swapping the groupPolicy and
     * claimServiceFromDate reads would silently put the date text into groupPolicy and the policy
     * text into the date.
     */
    public DentalClaimSearchInputs(Parcel in) {
        this.dentalControlModifiers = in.readParcelable(DentalControlModifiers.class.getClassLoader());
        this.memberContrivedKey = in.readString();
        this.ehbMemberContrivedKey = in.readString();
        this.groupPolicy = in.readString();
        this.claimServiceFromDate = in.readString();
        this.pteClaimsIndicator = in.readString();
    }

    public static final Parcelable.Creator<DentalClaimSearchInputs> CREATOR = new Parcelable.Creator<DentalClaimSearchInputs>() {
        @Override public DentalClaimSearchInputs createFromParcel(Parcel source) {
            return new DentalClaimSearchInputs(source);
        }

        @Override public DentalClaimSearchInputs[] newArray(int size) {
            return new DentalClaimSearchInputs[size];
        }
    };

    @Override public int describeContents() {
        return 0;
    }

    public String getClaimServiceFromDate() {
        return claimServiceFromDate;
    }

    public DentalControlModifiers getDentalControlModifiers() {
        return dentalControlModifiers;
    }

    public String getEhbMemberContrivedKey() {
        return ehbMemberContrivedKey;
    }

    public String getGroupPolicy() {
        return groupPolicy;
    }

    public String getMemberContrivedKey() {
        return memberContrivedKey;
    }

    public String getPteClaimsIndicator() {
        return pteClaimsIndicator;
    }

    public void setClaimServiceFromDate(String claimServiceFromDate) {
        this.claimServiceFromDate = claimServiceFromDate;
    }

    public void setDentalControlModifiers(
            DentalControlModifiers dentalControlModifiers) {
        this.dentalControlModifiers = dentalControlModifiers;
    }

    public void setEhbMemberContrivedKey(String ehbMemberContrivedKey) {
        this.ehbMemberContrivedKey = ehbMemberContrivedKey;
    }

    public void setGroupPolicy(String groupPolicy) {
        this.groupPolicy = groupPolicy;
    }

    public void setMemberContrivedKey(String memberContrivedKey) {
        this.memberContrivedKey = memberContrivedKey;
    }

    public void setPteClaimsIndicator(String pteClaimsIndicator) {
        this.pteClaimsIndicator = pteClaimsIndicator;
    }

    /**
     * Each string is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DentalClaimSearchInputs{" +
                "dentalControlModifiers=" + dentalControlModifiers +
                ", memberContrivedKey='" + memberContrivedKey + '\'' +
                ", ehbMemberContrivedKey='" + ehbMemberContrivedKey + '\'' +
                ", groupPolicy='" + groupPolicy + '\'' +
                ", claimServiceFromDate='" + claimServiceFromDate + '\'' +
                ", pteClaimsIndicator='" + pteClaimsIndicator + '\'' +
                '}';
    }
}
