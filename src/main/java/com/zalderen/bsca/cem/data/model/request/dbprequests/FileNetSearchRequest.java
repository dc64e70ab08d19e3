/*
 * Holds the search input for a document lookup and wraps it under the JSON key "searchInput", even
 * though the Java field has a different name. The input is parceled as one nested object.
 * writeToParcel writes it, and the Parcel constructor, reached through CREATOR, reads it back.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FileNetSearchRequest implements Parcelable
{
    // Private Instance Variables

    @SerializedName("searchInput")
    private FileNetSearchRequestSearchInput fileNetSearchRequestSearchInput;

    // Constructors

    public FileNetSearchRequest()
    {

    }

    // Parcelable Methods

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The nested input may be null. In that case it round-trips as null through
        // readParcelable.
        dest.writeParcelable(fileNetSearchRequestSearchInput, flags);
    }

    public FileNetSearchRequest(Parcel in)
    {
        // The input class's loader lets the framework resolve its CREATOR from the class name
        // stored in the Parcel.
        fileNetSearchRequestSearchInput = in.readParcelable(FileNetSearchRequestSearchInput.class.getClassLoader());
    }

    public static final Parcelable.Creator<FileNetSearchRequest> CREATOR = new Parcelable.Creator<FileNetSearchRequest>()
    {
        public FileNetSearchRequest createFromParcel(Parcel in)
        {
            return new FileNetSearchRequest(in);
        }

        @Override
        public FileNetSearchRequest[] newArray(int size)
        {
            return new FileNetSearchRequest[size];
        }
    };

    // Getters and Setters

    public FileNetSearchRequestSearchInput getFileNetSearchRequestSearchInput()
    {
        return fileNetSearchRequestSearchInput;
    }

    public void setFileNetSearchRequestSearchInput(FileNetSearchRequestSearchInput fileNetSearchRequestSearchInput)
    {
        this.fileNetSearchRequestSearchInput = fileNetSearchRequestSearchInput;
    }

    // Object Methods

    @Override
    public String toString()
    {
        // This label uses the Java field name, while the JSON uses "searchInput", so logs and
        // request bodies name this part differently.
        return "FileNetSearchRequest{" +
                "fileNetSearchRequestSearchInput=" + fileNetSearchRequestSearchInput +
                '}';
    }
}
