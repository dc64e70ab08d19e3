/*
 * Models one benefit inside a program group. It has five strings (id, name, description,
 * reward-achieved flag, gift-card URL), arrays of HealthIncentiveBenefitConditions and
 * HealthIncentiveClaims, and a single Achievement. Gson binds the three nested members to the JSON
 * keys named in their annotations. writeToParcel and the Parcel constructor walk the same
 * eight-step sequence: the strings first, then conditions, claims and achievement. Each nested
 * object parcels itself through its own writeToParcel and CREATOR, so a new field must be added at
 * the same position in both methods.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthIncentiveProgramBenefits implements Parcelable {
    private String benefitId;
    private String name;
    private String description;
    private String isProgramRewardAchieved;
    private String giftCardURL;

    @SerializedName("healthIncentiveBenefitConditions")
    private HealthIncentiveBenefitConditions[] healthIncentiveBenefitConditions;

    @SerializedName("healthIncentiveClaims")
    private HealthIncentiveClaims[] healthIncentiveClaims;

    @SerializedName("achievement")
    private Achievement achievement;

    public HealthIncentiveProgramBenefits() {

    }

    @Override
    public String toString() {
        return "HealthIncentiveProgramBenefits{" +
                "benefitId='" + benefitId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", isProgramRewardAchieved='" + isProgramRewardAchieved + '\'' +
                ", giftCardURL='" + giftCardURL + '\'' +
                ", healthIncentiveBenefitConditions=" + Arrays.toString(healthIncentiveBenefitConditions) +
                ", healthIncentiveClaims=" + Arrays.toString(healthIncentiveClaims) +
                ", achievement=" + achievement +
                '}';
    }

    public static final Parcelable.Creator<HealthIncentiveProgramBenefits> CREATOR = new Parcelable.Creator<HealthIncentiveProgramBenefits>() {
        public HealthIncentiveProgramBenefits createFromParcel(Parcel source) {
            return new HealthIncentiveProgramBenefits(source);
        }

        public HealthIncentiveProgramBenefits[] newArray(int size) {
            return new HealthIncentiveProgramBenefits[size];
        }
    };

    /**
     * A null array or a null achievement is written as a null marker and read back as null, so
     * none of these members needs a value before parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.benefitId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.isProgramRewardAchieved);
        dest.writeString(this.giftCardURL);
        // writeParcelableArray stores each element's class name along with its data, and the
        // reader uses that name to find the element's CREATOR.
        dest.writeParcelableArray(this.healthIncentiveBenefitConditions, flags);
        dest.writeParcelableArray(this.healthIncentiveClaims, flags);
        dest.writeParcelable(this.achievement, flags);
    }

    /**
     * Reads in writeToParcel order. If a read is skipped or moved, every later field picks up the
     * wrong data.
     */
    public HealthIncentiveProgramBenefits(Parcel in) {
        this.benefitId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.isProgramRewardAchieved = in.readString();
        this.giftCardURL = in.readString();
        // A plain Parcelable[] comes back here. Copying it into HealthIncentiveBenefitConditions[]
        // with Arrays.copyOf gives a typed array, where a direct cast would throw
        // ClassCastException.
        Parcelable[] parcelables1 = in.readParcelableArray(HealthIncentiveBenefitConditions.class.getClassLoader());
        // A written null leaves the field null, which keeps null distinct from empty: a
        // zero-length array written returns as a zero-length typed array.
        if (parcelables1 != null) {
            this.healthIncentiveBenefitConditions = Arrays.copyOf(parcelables1, parcelables1.length, HealthIncentiveBenefitConditions[].class);
        }
        // Same conversion for the claims array, read second because it was written second.
        Parcelable[] parcelables2 = in.readParcelableArray(HealthIncentiveClaims.class.getClassLoader());
        if (parcelables2 != null) {
            this.healthIncentiveClaims = Arrays.copyOf(parcelables2, parcelables2.length, HealthIncentiveClaims[].class);
        }

        // This is the last value in the parcel; it is null if the achievement was null when
        // written.
        this.achievement = in.readParcelable(Achievement.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Achievement getAchievement() {
        return achievement;
    }

    public String getBenefitId() {
        return benefitId;
    }

    public String getDescription() {
        return description;
    }

    public String getGiftCardURL() {
        return giftCardURL;
    }

    /**
     * Returns the stored array, not a copy; the same holds for the claims getter.
     */
    public HealthIncentiveBenefitConditions[] getHealthIncentiveBenefitConditions() {
        return healthIncentiveBenefitConditions;
    }

    public HealthIncentiveClaims[] getHealthIncentiveClaims() {
        return healthIncentiveClaims;
    }

    public String getIsProgramRewardAchieved() {
        return isProgramRewardAchieved;
    }

    public String getName() {
        return name;
    }

    public void setAchievement(Achievement achievement) {
        this.achievement = achievement;
    }

    public void setBenefitId(String benefitId) {
        this.benefitId = benefitId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGiftCardURL(String giftCardURL) {
        this.giftCardURL = giftCardURL;
    }

    public void setHealthIncentiveBenefitConditions(HealthIncentiveBenefitConditions[] healthIncentiveBenefitConditions) {
        this.healthIncentiveBenefitConditions = healthIncentiveBenefitConditions;
    }

    public void setHealthIncentiveClaims(HealthIncentiveClaims[] healthIncentiveClaims) {
        this.healthIncentiveClaims = healthIncentiveClaims;
    }

    public void setIsProgramRewardAchieved(String isProgramRewardAchieved) {
        this.isProgramRewardAchieved = isProgramRewardAchieved;
    }

    public void setName(String name) {
        this.name = name;
    }
}
