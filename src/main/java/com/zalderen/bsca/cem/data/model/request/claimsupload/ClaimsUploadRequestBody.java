/*
 * Holds the subscriber part of a claims upload request under the JSON key "subscriber" and copies
 * it through a Parcel as one nested Parcelable. The single field is written and then read back by
 * the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClaimsUploadRequestBody implements Parcelable
{

    public static final Creator<ClaimsUploadRequestBody> CREATOR = new Creator<ClaimsUploadRequestBody>()
    {

        public ClaimsUploadRequestBody createFromParcel(Parcel in)
        {
            return new ClaimsUploadRequestBody(in);
        }

        public ClaimsUploadRequestBody[] newArray(int size)
        {
            return new ClaimsUploadRequestBody[size];
        }

    };
    @SerializedName("subscriber")
    private Claimsuploadsubscriber subscriber;

    public Claimsuploadsubscriber getSubscriber()
    {
        return subscriber;
    }

    public void setSubscriber(Claimsuploadsubscriber subscriber)
    {
        this.subscriber = subscriber;
    }

    public String toString()
    {
        // If no subscriber is set, the text null appears in its place.
        return "ClaimsUploadRequestBody{" + "Claimsuploadsubscriber=" + subscriber + '}';
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        // writeParcelable stores the subscriber's class name before its fields, so it must be read
        // back with readParcelable and a class loader that can find that class.
        dest.writeParcelable(subscriber, flags);
    }

    public ClaimsUploadRequestBody()
    {
    }

    public ClaimsUploadRequestBody(Parcel in)
    {
        // If null was written for the subscriber, it reads back as null, so callers of
        // getSubscriber must allow for a missing subscriber.
        subscriber = in.readParcelable(Claimsuploadsubscriber.class.getClassLoader());
    }

}
