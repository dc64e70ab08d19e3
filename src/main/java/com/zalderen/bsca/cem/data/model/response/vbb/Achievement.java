/*
 * Holds six string fields of one achievement record and carries them through an Android Parcel.
 * writeToParcel writes level, serviceDate, claimID, provider, description and comments in that
 * order, and the Parcel constructor reads them back in the same order, so the two must change
 * together. If the order differs, values silently move into the wrong fields instead of failing.
 * CREATOR hands the Parcel constructor to the framework, and the getters and setters give plain
 * access with no check on any value.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

public class Achievement implements Parcelable {

    private String level;
    private String serviceDate;
    private String claimID;
    private String provider;
    private String description;
    private String comments;

    // Parcelling part


    public Achievement() {

    }

    /**
     * Null fields are written as null strings and come back as null from readString, so no field
     * needs a value before parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.level);
        dest.writeString(this.serviceDate);
        dest.writeString(this.claimID);
        dest.writeString(this.provider);
        dest.writeString(this.description);
        dest.writeString(this.comments);
    }

    /**
     * Reads in exactly the write order of writeToParcel. Each readString takes the next string
     * slot, so moving one line shifts every later field.
     */
    public Achievement(Parcel in) {
        this.level = in.readString();
        this.serviceDate = in.readString();
        this.claimID = in.readString();
        this.provider = in.readString();
        this.description = in.readString();
        this.comments = in.readString();
    }

    /**
     * The framework uses this to rebuild instances, for example when
     * HealthIncentiveProgramBenefits reads its achievement with readParcelable. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Creator<Achievement> CREATOR = new Creator<Achievement>() {
        public Achievement createFromParcel(Parcel source) {
            return new Achievement(source);
        }

        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getClaimID() {
        return claimID;
    }

    public String getComments() {
        return comments;
    }

    public String getDescription() {
        return description;
    }


    public String getLevel() {
        return level;
    }

    public String getProvider() {
        return provider;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setClaimID(String claimID) {
        this.claimID = claimID;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    @Override
    public String toString() {
        return "Achievement{" +
                "level='" + level + '\'' +
                ", serviceDate='" + serviceDate + '\'' +
                ", claimID='" + claimID + '\'' +
                ", provider='" + provider + '\'' +
                ", description='" + description + '\'' +
                ", comments='" + comments + '\'' +
                '}';
    }
}
