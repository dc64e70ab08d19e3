/*
 * Represents one provider: a pin string, a suppression indicator, accepted plans, names, detailed
 * information, reviews, ratings and performance ratings. Gson maps it from JSON, and it is passed
 * between components as a Parcelable. writeToParcel writes the two strings, then the accepted-plan
 * object, the name array, the information object and three more arrays, and the Parcel constructor
 * reads in that same order. Single nested objects go through readParcelable, while arrays go
 * through readParcelableArray followed by a typed copy.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.providers.PerformanceRating;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthcareProvider implements Parcelable {

    /**
     * Gson matches this field by its own name, since it has no annotation.
     */
    private String healthcareProviderBluePin;

    @SerializedName("healthcareProviderName")
    private HealthcareProviderName[] healthcareProviderName;

    /**
     * The JSON key spells HealthCare with a capital C while the field uses Healthcare; the
     * annotation bridges the two spellings.
     */
    @SerializedName("healthCareProviderInformation")
    private HealthCareProviderInformation healthcareProviderInformation;

    /**
     * Gson fills this field from the JSON key acceptedPlan, so renaming the field does not change
     * the key it reads.
     */
    @SerializedName("acceptedPlan")
    private HealthcareProviderValleRel valleRel;

    @SerializedName("healthcareProviderReview")
    private HealthcareProviderReview[] healthcareProviderReview;

    /**
     * These two arrays have no annotation, so Gson matches them by their field names.
     */
    private HealthcareProviderRating[] healthcareProviderRating;

    private PerformanceRating[] performanceRatings;

    @SerializedName("isSuppressionInd")
    private String isSuppressionInd;

    /**
     * Reads pin, suppression indicator, accepted plans, names, information, reviews, ratings and
     * then performance ratings. This mirrors writeToParcel exactly, and any change must be made in
     * both places or later fields are read from the wrong position.
     */
    public HealthcareProvider(Parcel in) {

        healthcareProviderBluePin = in.readString();
        isSuppressionInd = in.readString();
        // readParcelable uses the class loader to find the CREATOR of the class recorded in the
        // parcel; a null written by writeParcelable comes back as null.
        valleRel = in.readParcelable(HealthcareProviderValleRel.class.getClassLoader());
        // Each array read follows one pattern: take a Parcelable[] from the parcel, then use
        // Arrays.copyOf to make an array of the concrete type, since casting a Parcelable[] would
        // fail. If the array was written as null, the field stays null.
        Parcelable[] pName = in.readParcelableArray(HealthcareProviderName.class.getClassLoader());
        if (pName != null) {
            healthcareProviderName = Arrays.copyOf(pName, pName.length, HealthcareProviderName[].class);
        }
        healthcareProviderInformation = in.readParcelable(HealthCareProviderInformation.class.getClassLoader());
        Parcelable[] pReview = in.readParcelableArray(HealthcareProviderReview.class.getClassLoader());
        if (pReview != null) {
            healthcareProviderReview = Arrays.copyOf(pReview, pReview.length, HealthcareProviderReview[].class);
        }
        // Ratings are restored here even though the class offers no accessor for them, so they
        // survive a parcel round trip.
        Parcelable[] pRating = in.readParcelableArray(HealthcareProviderRating.class.getClassLoader());
        if (pRating != null) {
            healthcareProviderRating = Arrays.copyOf(pRating, pRating.length, HealthcareProviderRating[].class);
        }
        Parcelable[] pPerfRating = in.readParcelableArray(PerformanceRating.class.getClassLoader());
        if (pPerfRating != null) {
            performanceRatings = Arrays.copyOf(pPerfRating, pPerfRating.length, PerformanceRating[].class);
        }
    }

    @Override
    public String toString() {
        return "HealthcareProvider{" +
                "healthcareProviderBluePin='" + healthcareProviderBluePin + '\'' +
                ", healthcareProviderName=" + Arrays.toString(healthcareProviderName) +
                ", healthcareProviderInformation=" + healthcareProviderInformation +
                ", valleRel=" + valleRel +
                ", healthcareProviderReview=" + Arrays.toString(healthcareProviderReview) +
                ", healthcareProviderRating=" + Arrays.toString(healthcareProviderRating) +
                ", performanceRatings=" + Arrays.toString(performanceRatings) +
                '}';
    }

    /**
     * The same flags are passed to every nested write, so each nested Parcelable receives them
     * unchanged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(healthcareProviderBluePin);
        dest.writeString(isSuppressionInd);
        dest.writeParcelable(valleRel, flags);
        dest.writeParcelableArray(healthcareProviderName, flags);
        dest.writeParcelable(healthcareProviderInformation, flags);
        dest.writeParcelableArray(healthcareProviderReview, flags);
        dest.writeParcelableArray(healthcareProviderRating, flags);
        dest.writeParcelableArray(performanceRatings, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name; createFromParcel delegates to the Parcel constructor,
     * which performs the ordered reads.
     */
    public static final Creator<HealthcareProvider> CREATOR = new Creator<HealthcareProvider>() {
        @Override
        public HealthcareProvider createFromParcel(Parcel in) {
            return new HealthcareProvider(in);
        }

        @Override
        public HealthcareProvider[] newArray(int size) {
            return new HealthcareProvider[size];
        }
    };

    public HealthcareProviderValleRel getValleRel() {
        return valleRel;
    }

    public String getHealthcareProviderBluePin() {
        return healthcareProviderBluePin;
    }

    public HealthCareProviderInformation getHealthcareProviderInformation() {
        return healthcareProviderInformation;
    }

    public HealthcareProviderName[] getHealthcareProviderName() {
        return healthcareProviderName;
    }

    public HealthcareProviderReview[] getHealthcareProviderReview() {
        return healthcareProviderReview;
    }

    public String getIsSuppressionInd() {
        return isSuppressionInd;
    }

    public void setValleRel(HealthcareProviderValleRel valleRel) {
        this.valleRel = valleRel;
    }

    public void setHealthcareProviderBluePin(String healthcareProviderBluePin) {
        this.healthcareProviderBluePin = healthcareProviderBluePin;
    }

    public void setHealthcareProviderName(HealthcareProviderName[] healthcareProviderName) {
        this.healthcareProviderName = healthcareProviderName;
    }

    public void setHealthcareProviderInformation(HealthCareProviderInformation healthcareProviderInformation) {
        this.healthcareProviderInformation = healthcareProviderInformation;
    }

    public void setHealthcareProviderReview(HealthcareProviderReview[] healthcareProviderReview) {
        this.healthcareProviderReview = healthcareProviderReview;
    }

    public void setIsSuppressionInd(String isSuppressionInd) {
        this.isSuppressionInd = isSuppressionInd;
    }

    public PerformanceRating[] getPerformanceRatings() {
        return performanceRatings;
    }

    public void setPerformanceRatings(PerformanceRating[] performanceRatings) {
        this.performanceRatings = performanceRatings;
    }

}
