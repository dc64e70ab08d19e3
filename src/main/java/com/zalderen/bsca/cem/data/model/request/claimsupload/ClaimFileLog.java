/*
 * Records the subscriber id, file name and submission date of one uploaded claims file as plain
 * strings, and can be copied through a Parcel. It has no Gson annotations, so any JSON mapping
 * would use the field names as they stand.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimFileLog implements Parcelable
{
    public static final Creator<ClaimFileLog> CREATOR = new Creator<ClaimFileLog>()
    {

        public ClaimFileLog createFromParcel(Parcel in)
        {
            return new ClaimFileLog(in);
        }

        public ClaimFileLog[] newArray(int size)
        {
            return new ClaimFileLog[size];
        }

    };

    /**
     * These fields have package-private access, so classes in this package can read them directly
     * as well as through the getters.
     */
    String subscriberId;
    String fileName;
    String submissionDate;

    /**
     * The read order must match writeToParcel exactly: subscriber id, then file name, then
     * submission date.
     */
    public ClaimFileLog(Parcel in)
    {
        subscriberId = in.readString();
        fileName = in.readString();
        submissionDate = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(subscriberId);
        dest.writeString(fileName);
        dest.writeString(submissionDate);
    }

    public ClaimFileLog()
    {
    }

    public int describeContents()
    {
        return 0;
    }

    public String getFileName()
    {
        return fileName;
    }

    public String getSubmissionDate()
    {
        return submissionDate;
    }

    public String getSubscriberId()
    {
        return subscriberId;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setSubmissionDate(String submissionDate)
    {
        this.submissionDate = submissionDate;
    }

    public void setSubscriberId(String subscriberId)
    {
        this.subscriberId = subscriberId;
    }

    public String toString()
    {
        // Any unset field appears as the text null.
        return "ClaimFileLog{, subscriberId='" + subscriberId + '\'' + ", fileName='" + fileName + '\'' + ", submissionDate='" + submissionDate + '\'' + '}';
    }
}
