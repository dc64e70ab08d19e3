/*
 * Holds a provider's rating data as Gson parses it from JSON, and lets it travel between Android
 * components as a Parcelable. Gson fills the fields by reflection through the no-argument
 * constructor. CREATOR rebuilds an instance through the Parcel constructor, which must read values
 * in exactly the order writeToParcel writes them. The nested ratings objects and the summary array
 * are Parcelable themselves and are read with their own class loaders.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DoctorRating implements Parcelable, LoggerProvider {

    private String sourceSystemCode;
    /**
     * Exposed through getReviewCount and setReviewCount rather than accessors named after the
     * field, and labelled reviewCount in toString.
     */
    private String memberSubmittedReviewCount;
    private String providerReviewStatusCode;
    private String providerReviewStatusDescription;
    private ConsumerSubmitAggregatedRatings consumerSubmitAggregatedRatings;
    /**
     * This JSON key starts with a capital R; the other fields use Gson's default of matching the
     * field name exactly.
     */
    @SerializedName("RatingSummary")
    private RatingSummary[] ratingSummary;
    private ConsumerSubmittedReviews consumerSubmittedReviews;

    /**
     * The Android framework calls this to rebuild instances and typed arrays from a Parcel; both
     * methods only delegate.
     */
    public static final Creator<DoctorRating> CREATOR = new Creator<DoctorRating>() {
        @Override
        public DoctorRating createFromParcel(Parcel in) {
            return new DoctorRating(in);
        }

        @Override
        public DoctorRating[] newArray(int size) {
            return new DoctorRating[size];
        }
    };

    public DoctorRating() {
    }

    @Override
    public String toString() {
        return "DoctorRating{" +
                "sourceSystemCode='" + sourceSystemCode + '\'' +
                ", reviewCount='" + memberSubmittedReviewCount + '\'' +
                ", providerReviewStatusCode='" + providerReviewStatusCode + '\'' +
                ", providerReviewStatusDescription='" + providerReviewStatusDescription + '\'' +
                ", consumerSubmitAggregatedRatings='" + consumerSubmitAggregatedRatings + '\'' +
                ",ratingSummary='" + Arrays.toString(ratingSummary) + '\'' +
                ",ConsumerSubmittedReviews='" + consumerSubmittedReviews +
                '}';
    }

    /**
     * Reads seven values in the order writeToParcel writes them: four strings, the aggregated
     * ratings, the summary array, then the submitted reviews. Changing the order or count in only
     * one of the two methods shifts every later read onto the wrong value.
     */
    public DoctorRating(Parcel in) {
        sourceSystemCode = in.readString();
        memberSubmittedReviewCount = in.readString();
        providerReviewStatusCode = in.readString();
        providerReviewStatusDescription = in.readString();
        consumerSubmitAggregatedRatings = in.readParcelable(ConsumerSubmitAggregatedRatings.class.getClassLoader());
        // readParcelableArray yields a Parcelable[], which cannot be cast to RatingSummary[], so
        // Arrays.copyOf builds a new array of the right runtime type; three parceled summaries
        // become a RatingSummary[3]. When a null array was written, p is null and the field stays
        // null.
        Parcelable[] p = in.readParcelableArray(RatingSummary.class.getClassLoader());
        if (null != p)
        ratingSummary = Arrays.copyOf(p, p.length, RatingSummary[].class);
        consumerSubmittedReviews = in.readParcelable(ConsumerSubmittedReviews.class.getClassLoader());
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public ConsumerSubmitAggregatedRatings getConsumerSubmitAggregatedRatings() {
        return consumerSubmitAggregatedRatings;
    }

    public ConsumerSubmittedReviews getConsumerSubmittedReviews() {
        return consumerSubmittedReviews;
    }

    public String getProviderReviewStatusCode() {
        return providerReviewStatusCode;
    }

    public String getProviderReviewStatusDescription() {
        return providerReviewStatusDescription;
    }

    public RatingSummary[] getRatingSummary() {
        return ratingSummary;
    }

    public String getReviewCount() {
        return memberSubmittedReviewCount;
    }

    public String getSourceSystemCode() {
        return sourceSystemCode;
    }

    public void setConsumerSubmitAggregatedRatings(ConsumerSubmitAggregatedRatings consumerSubmitAggregatedRatings) {
        this.consumerSubmitAggregatedRatings = consumerSubmitAggregatedRatings;
    }

    public void setConsumerSubmittedReviews(ConsumerSubmittedReviews consumerSubmittedReviews) {
        this.consumerSubmittedReviews = consumerSubmittedReviews;
    }

    public void setProviderReviewStatusCode(String providerReviewStatusCode) {
        this.providerReviewStatusCode = providerReviewStatusCode;
    }

    public void setProviderReviewStatusDescription(String providerReviewStatusDescription) {
        this.providerReviewStatusDescription = providerReviewStatusDescription;
    }

    public void setRatingSummary(RatingSummary[] ratingSummary) {
        this.ratingSummary = ratingSummary;
    }

    public void setReviewCount(String memberSubmittedReviewCount) {
        this.memberSubmittedReviewCount = memberSubmittedReviewCount;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }
    /**
     * The Parcel constructor reads back in this exact order, so a new field must be added at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(sourceSystemCode);
        parcel.writeString(memberSubmittedReviewCount);
        parcel.writeString(providerReviewStatusCode);
        parcel.writeString(providerReviewStatusDescription);
        parcel.writeParcelable(consumerSubmitAggregatedRatings,flags);
        parcel.writeParcelableArray(ratingSummary,flags);
        parcel.writeParcelable(consumerSubmittedReviews,flags);
    }
}
