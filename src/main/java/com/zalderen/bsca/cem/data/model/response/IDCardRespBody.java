/*
 * Holds one subscriber identification card object, which Gson fills from the key
 * subscriberIdentificationCard. The object is parceled as a single nested Parcelable with its
 * class recorded. The card can be supplied through the one-argument constructor, through the
 * setter, or through unparceling.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IDCardRespBody implements Parcelable {

    /**
     * Leaves the card null until the setter is called or Gson fills it.
     */
    public IDCardRespBody() {

    }

    public IDCardRespBody(IDCardSubIdentification subscriberIdentificationCard) {
        this.subscriberIdentificationCard = subscriberIdentificationCard;
    }

    @SerializedName("subscriberIdentificationCard")
    private IDCardSubIdentification subscriberIdentificationCard;

    public IDCardSubIdentification getSubscriberIdentificationCard() {
        return subscriberIdentificationCard;
    }

    public void setSubscriberIdentificationCard(IDCardSubIdentification subscriberIdentificationCard) {
        this.subscriberIdentificationCard = subscriberIdentificationCard;
    }

    /**
     * Reads back the one value that writeToParcel wrote, using the card class's loader. A null
     * card round-trips as null.
     */
    public IDCardRespBody(Parcel in) {
        subscriberIdentificationCard = in.readParcelable(IDCardSubIdentification.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(subscriberIdentificationCard, flags);
    }

    /**
     * The output begins with a bare brace and carries no class name, unlike the other response
     * bodies.
     */
    @Override
    public String toString() {
        return "{" +
                "subscriberIdentificationCard=" + subscriberIdentificationCard +
                '}';
    }

    public static final Creator<IDCardRespBody> CREATOR = new Creator<IDCardRespBody>() {
        @Override
        public IDCardRespBody createFromParcel(Parcel in) {
            return new IDCardRespBody(in);
        }

        @Override
        public IDCardRespBody[] newArray(int size) {
            return new IDCardRespBody[size];
        }
    };
}
