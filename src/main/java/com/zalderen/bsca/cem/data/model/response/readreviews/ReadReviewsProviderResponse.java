/*
 * Carries one provider's review result: identifier and type codes, a source system code, a count
 * of member-submitted reviews, a status code and description, and nested aggregated ratings and
 * submitted reviews. As a Parcelable, writeToParcel and the Parcel constructor must handle all
 * nine fields in the same order and with matching types: seven string or int values, then the two
 * nested Parcelables. The no-argument constructor leaves the strings and nested objects null and
 * the count 0 until setters fill them.
 */
package com.zalderen.bsca.cem.data.model.response.readreviews;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.ConsumerSubmitAggregatedRatings;
import com.zalderen.bsca.cem.data.model.response.ConsumerSubmittedReviews;

import app.logging.LoggerProvider;

public class ReadReviewsProviderResponse implements LoggerProvider, Parcelable {
    private String healthCareProviderIdentifier;
    private String healthCareProviderIdentifierTypeCode;
    private String healthCareProviderTypeCode;
    private String sourceSystemCode;
    /**
     * Being a primitive, this is 0 rather than null when never set. It travels as an int, so the
     * reader must call readInt at the same position.
     */
    private int memberSubmittedReviewCount;
    private String providerReviewStatusCode;
    private String providerReviewStatusDescription;
    /**
     * Both nested objects are written with writeParcelable, which records each one's class so the
     * reader can find its CREATOR. Their own field layout is defined in their classes.
     */
    private ConsumerSubmitAggregatedRatings consumerSubmitAggregatedRatings;
    private ConsumerSubmittedReviews consumerSubmittedReviews;

    /**
     * Lets a deserializer or caller create an empty instance that setters or field injection then
     * fill.
     */
    public ReadReviewsProviderResponse() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(healthCareProviderIdentifier);
        parcel.writeString(healthCareProviderIdentifierTypeCode);
        parcel.writeString(healthCareProviderTypeCode);
        parcel.writeString(sourceSystemCode);
        // Fifth slot. Swapping it with a neighbouring string makes readInt and readString misread
        // everything that follows.
        parcel.writeInt(memberSubmittedReviewCount);
        parcel.writeString(providerReviewStatusCode );
        parcel.writeString(providerReviewStatusDescription);
        // The nested objects go last. Each may be null, and the reader passes the matching class
        // loader to resolve each one.
        parcel.writeParcelable(consumerSubmitAggregatedRatings, flags);
        parcel.writeParcelable(consumerSubmittedReviews, flags);
    }

    /**
     * Mirrors writeToParcel field for field. Any change to one order must be made in the other
     * too, or every later field reads the wrong data.
     */
    public ReadReviewsProviderResponse(Parcel in) {
        healthCareProviderIdentifier= in.readString();
        healthCareProviderIdentifierTypeCode= in.readString();
        healthCareProviderTypeCode= in.readString();
        sourceSystemCode= in.readString();
        memberSubmittedReviewCount= in.readInt();
        providerReviewStatusCode= in.readString();
        providerReviewStatusDescription= in.readString();
        // The nested type's class loader lets the framework load that class while unparcelling; a
        // null written above comes back null.
        consumerSubmitAggregatedRatings= in.readParcelable(ConsumerSubmitAggregatedRatings.class.getClassLoader());
        consumerSubmittedReviews= in.readParcelable(ConsumerSubmittedReviews.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no flags are set.
        return 0;
    }

    public ConsumerSubmitAggregatedRatings getConsumerSubmitAggregatedRatings() {
        return consumerSubmitAggregatedRatings;
    }

    public ConsumerSubmittedReviews getConsumerSubmittedReviews() {
        return consumerSubmittedReviews;
    }

    public String getHealthCareProviderIdentifier() {
        return healthCareProviderIdentifier;
    }

    public String getHealthCareProviderIdentifierTypeCode() {
        return healthCareProviderIdentifierTypeCode;
    }

    public String getHealthCareProviderTypeCode() {
        return healthCareProviderTypeCode;
    }

    public int getMemberSubmittedReviewCount() {
        return memberSubmittedReviewCount;
    }

    public String getProviderReviewStatusCode() {
        return providerReviewStatusCode;
    }

    public String getProviderReviewStatusDescription() {
        return providerReviewStatusDescription;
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

    public void setHealthCareProviderIdentifier(String healthCareProviderIdentifier) {
        this.healthCareProviderIdentifier = healthCareProviderIdentifier;
    }

    public void setHealthCareProviderIdentifierTypeCode(String healthCareProviderIdentifierTypeCode) {
        this.healthCareProviderIdentifierTypeCode = healthCareProviderIdentifierTypeCode;
    }

    public void setHealthCareProviderTypeCode(String healthCareProviderTypeCode) {
        this.healthCareProviderTypeCode = healthCareProviderTypeCode;
    }

    public void setMemberSubmittedReviewCount(int memberSubmittedReviewCount) {
        this.memberSubmittedReviewCount = memberSubmittedReviewCount;
    }

    public void setProviderReviewStatusCode(String providerReviewStatusCode) {
        this.providerReviewStatusCode = providerReviewStatusCode;
    }

    public void setProviderReviewStatusDescription(String providerReviewStatusDescription) {
        this.providerReviewStatusDescription = providerReviewStatusDescription;
    }

    public void setSourceSystemCode(String sourceSystemCode) {
        this.sourceSystemCode = sourceSystemCode;
    }

    /**
     * Used by readParcelableArray in ReadReviewHealthCareProviderResponse to rebuild instances
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<ReadReviewsProviderResponse> CREATOR = new Parcelable.Creator<ReadReviewsProviderResponse>() {

        @Override
        public ReadReviewsProviderResponse createFromParcel(Parcel source) {
            return new ReadReviewsProviderResponse(source);
        }

        @Override
        public ReadReviewsProviderResponse[] newArray(int size) {
            return new ReadReviewsProviderResponse[size];
        }
    };

    @Override
    public String toString() {
        // Nested objects print through their own toString, and the count prints unquoted.
        return "ReadReviewsProviderResponse{" +
                "healthCareProviderIdentifier='" + healthCareProviderIdentifier + '\'' +
                ", healthCareProviderIdentifierTypeCode='" + healthCareProviderIdentifierTypeCode + '\'' +
                ", healthCareProviderTypeCode='" + healthCareProviderTypeCode + '\'' +
                ", sourceSystemCode='" + sourceSystemCode + '\'' +
                ", memberSubmittedReviewCount=" + memberSubmittedReviewCount +
                ", providerReviewStatusCode='" + providerReviewStatusCode + '\'' +
                ", providerReviewStatusDescription='" + providerReviewStatusDescription + '\'' +
                ", consumerSubmitAggregatedRatings=" + consumerSubmitAggregatedRatings +
                ", consumerSubmittedReviews=" + consumerSubmittedReviews +
                '}';
    }
}
