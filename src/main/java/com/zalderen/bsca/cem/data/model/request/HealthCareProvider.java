/*
 * Holds one provider's codes, review data, blue-pin string and extra identifiers. Gson maps it to
 * and from JSON, and it can also be flattened into an Android Parcel and rebuilt from one. The
 * Parcel constructor and writeToParcel must use the same fixed order: seven strings, three nested
 * Parcelables, the blue-pin string, then the identifier array. Any change to one side must be
 * mirrored on the other. Android uses CREATOR to rebuild an instance, and toString renders every
 * field as text.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.zalderen.bsca.cem.data.model.response.ConsumerSubmitAggregatedRatings;
import com.zalderen.bsca.cem.data.model.response.ConsumerSubmittedReviews;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The no-argument constructor leaves every field null; Gson and callers then fill the fields
 * directly or through the setters.
 */
@NoArgsConstructor
public class HealthCareProvider implements LoggerProvider, Parcelable {
    @Getter
    @Setter
    private ConsumerSubmitAggregatedRatings consumerSubmitAggregatedRatings;

    @Getter
    @Setter
    private ConsumerSubmittedReview consumerSubmittedReview;
    @Getter
    @Setter
    private ConsumerSubmittedReviews consumerSubmittedReviews;

    @Getter
    @Setter
    private String healthCareProviderIdentifier;
    @Getter
    @Setter
    private String healthCareProviderIdentifierTypeCode;
    @Getter
    @Setter
    private String healthCareProviderTypeCode;

    /**
     * SerializedName fixes the JSON key to this exact spelling, so renaming the Java field does
     * not change the key Gson reads or writes.
     */
    @Getter
    @Setter
    @SerializedName("healthcareProviderAdditionalIdentifier")
    private HealthcareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier;

    @Getter
    @Setter
    private String healthcareProviderBluePin;

    /**
     * The count is kept as a String through JSON and the Parcel, so no number parsing happens here
     * and a value such as "12" round-trips unchanged.
     */
    @Getter
    @Setter
    private String memberSubmittedReviewCount;
    @Getter
    @Setter
    private String providerReviewStatusCode;
    @Getter
    @Setter
    private String providerReviewStatusDescription;
    @Getter
    @Setter
    private String sourceSystemCode;


    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so a mismatch shifts values silently; for example, swapping only the first two reads
     * would put the identifier into the identifier type code and the reverse.
     */
    public HealthCareProvider(Parcel in) {
        healthCareProviderIdentifier= in.readString();
        healthCareProviderIdentifierTypeCode = in.readString();
        healthCareProviderTypeCode = in.readString();
        sourceSystemCode = in.readString();
        memberSubmittedReviewCount = in.readString();
        providerReviewStatusCode = in.readString();
        providerReviewStatusDescription = in.readString();
        // Each nested read passes that class's own ClassLoader so the Parcel can find its CREATOR;
        // a null written by writeParcelable reads back as null.
        consumerSubmitAggregatedRatings  = in.readParcelable(ConsumerSubmitAggregatedRatings.class.getClassLoader());
        consumerSubmittedReview = in.readParcelable(ConsumerSubmittedReview.class.getClassLoader());
        consumerSubmittedReviews = in.readParcelable(ConsumerSubmittedReviews.class.getClassLoader());
        healthcareProviderBluePin = in.readString();
        // Parcel returns a plain Parcelable[], so copy it into a typed array
        Parcelable[] parcelables = in.readParcelableArray(HealthcareProviderAdditionalIdentifier.class.getClassLoader());
        // A null array written by writeParcelableArray reads back as null, and the field is then
        // left null rather than made empty; a zero-length array stays zero-length. copyOf with the
        // target array type throws ArrayStoreException if any element is of another class.
        if(parcelables!=null)
            this.healthcareProviderAdditionalIdentifier = Arrays.copyOf(parcelables, parcelables.length, HealthcareProviderAdditionalIdentifier[].class);
    }

    /**
     * Android looks up a public static field named exactly CREATOR to rebuild this class. That
     * includes each element of the HealthCareProvider array read by
     * HealthCareProviderSearchRequest.
     */
    public static final Creator<HealthCareProvider> CREATOR = new Creator<HealthCareProvider>() {
        @Override
        public HealthCareProvider createFromParcel(Parcel in) {
            return new HealthCareProvider(in);
        }

        @Override
        public HealthCareProvider[] newArray(int size) {
            // Returns an array of nulls sized for the Parcel to fill slot by slot.
            return new HealthCareProvider[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means none of the contents carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above. A new field has to be
        // added at the same position on both sides, most simply at the end.
        dest.writeString(healthCareProviderIdentifier);
        dest.writeString(healthCareProviderIdentifierTypeCode);
        dest.writeString(healthCareProviderTypeCode);
        dest.writeString(sourceSystemCode);
        dest.writeString(memberSubmittedReviewCount);
        dest.writeString(providerReviewStatusCode);
        dest.writeString(providerReviewStatusDescription);
        // The same flags are passed down so each nested object is written under the same write
        // context as this one.
        dest.writeParcelable(consumerSubmitAggregatedRatings, flags);
        dest.writeParcelable(consumerSubmittedReview, flags);
        dest.writeParcelable(consumerSubmittedReviews, flags);
        dest.writeString(healthcareProviderBluePin);
        // A null array is recorded as null, so the constructor can tell it apart from an empty
        // one.
        dest.writeParcelableArray(healthcareProviderAdditionalIdentifier, flags);
    }

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes, and nested objects print through their own
        // toString. For example, identifier "A1" with all else unset gives
        // "HealthCareProvider{healthCareProviderIdentifier='A1',
        // healthCareProviderIdentifierTypeCode='null', ...". Arrays.toString prints a null array
        // as null and an empty one as [].
        return "HealthCareProvider{" +
                "healthCareProviderIdentifier='" + healthCareProviderIdentifier + '\'' +
                ", healthCareProviderIdentifierTypeCode='" + healthCareProviderIdentifierTypeCode + '\'' +
                ", healthCareProviderTypeCode='" + healthCareProviderTypeCode + '\'' +
                ", sourceSystemCode='" + sourceSystemCode + '\'' +
                ", memberSubmittedReviewCount='" + memberSubmittedReviewCount + '\'' +
                ", providerReviewStatusCode='" + providerReviewStatusCode + '\'' +
                ", providerReviewStatusDescription='" + providerReviewStatusDescription + '\'' +
                ", consumerSubmitAggregatedRatings=" + consumerSubmitAggregatedRatings +
                ", consumerSubmittedReview=" + consumerSubmittedReview +
                ", consumerSubmittedReviews=" + consumerSubmittedReviews +
                ", healthcareProviderBluePin='" + healthcareProviderBluePin + '\'' +
                ", healthcareProviderAdditionalIdentifier=" + Arrays.toString(healthcareProviderAdditionalIdentifier) +
                '}';
    }

    // ---------------------------------------------------------------- accessors

    public ConsumerSubmitAggregatedRatings getConsumerSubmitAggregatedRatings() {
        // The accessors hand out and store references directly with no copying, so changing a
        // returned nested object changes this instance too.
        return consumerSubmitAggregatedRatings;
    }

    public void setConsumerSubmitAggregatedRatings(ConsumerSubmitAggregatedRatings consumerSubmitAggregatedRatings) {
        this.consumerSubmitAggregatedRatings = consumerSubmitAggregatedRatings;
    }

    public ConsumerSubmittedReview getConsumerSubmittedReview() {
        return consumerSubmittedReview;
    }

    public void setConsumerSubmittedReview(ConsumerSubmittedReview consumerSubmittedReview) {
        this.consumerSubmittedReview = consumerSubmittedReview;
    }

    public ConsumerSubmittedReviews getConsumerSubmittedReviews() {
        return consumerSubmittedReviews;
    }

    public void setConsumerSubmittedReviews(ConsumerSubmittedReviews consumerSubmittedReviews) {
        this.consumerSubmittedReviews = consumerSubmittedReviews;
    }

    public String getHealthCareProviderIdentifier() {
        return healthCareProviderIdentifier;
    }

    public void setHealthCareProviderIdentifier(String healthCareProviderIdentifier) {
        this.healthCareProviderIdentifier = healthCareProviderIdentifier;
    }

    public String getHealthCareProviderIdentifierTypeCode() {
        return healthCareProviderIdentifierTypeCode;
    }

    public void setHealthCareProviderIdentifierTypeCode(String healthCareProviderIdentifierTypeCode) {
        this.healthCareProviderIdentifierTypeCode = healthCareProviderIdentifierTypeCode;
    }

    public String getHealthCareProviderTypeCode() {
        return healthCareProviderTypeCode;
    }

    public void setHealthCareProviderTypeCode(String healthCareProviderTypeCode) {
        this.healthCareProviderTypeCode = healthCareProviderTypeCode;
    }

    /**
     * Returns the internal array itself, so writing into it changes this object and whatever is
     * parcelled or serialized from it later.
     */
    public HealthcareProviderAdditionalIdentifier[] getHealthcareProviderAdditionalIdentifier() {
        return healthcareProviderAdditionalIdentifier;
    }

    /**
     * Keeps the caller's array as given; null is accepted and is parcelled and read back as null.
     */
    public void setHealthcareProviderAdditionalIdentifier(HealthcareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier) {
        this.healthcareProviderAdditionalIdentifier = healthcareProviderAdditionalIdentifier;
    }

    public String getHealthcareProviderBluePin() {
        return healthcareProviderBluePin;
    }

    public void setHealthcareProviderBluePin(String healthcareProviderBluePin) {
        this.healthcareProviderBluePin = healthcareProviderBluePin;
    }

    /**
     * Returns the raw string as received, which may be null; a caller that needs a number must
     * parse it.
     */
    public String getMemberSubmittedReviewCount() {
        return memberSubmittedReviewCount;
    }

    public void setMemberSubmittedReviewCount(String memberSubmittedReviewCount) {
        this.memberSubmittedReviewCount = memberSubmittedReviewCount;
    }

    public String getProviderReviewStatusCode() {
        return providerReviewStatusCode;
    }

    public void setProviderReviewStatusCode(String providerReviewStatusCode) {
        this.providerReviewStatusCode = providerReviewStatusCode;
    }

    public String getProviderReviewStatusDescription() {
        return providerReviewStatusDescription;
    }

    public void setProviderReviewStatusDescription(String providerReviewStatusDescription) {
        this.providerReviewStatusDescription = providerReviewStatusDescription;
    }

    public String getSourceSystemCode() {
        return sourceSystemCode;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }
}
