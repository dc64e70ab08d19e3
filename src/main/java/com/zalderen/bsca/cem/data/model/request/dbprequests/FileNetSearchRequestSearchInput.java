/*
 * Carries six string parameters for a document search and moves them between Android components
 * through a Parcel. No field has @SerializedName, so the JSON names depend on the naming policy of
 * the Gson instance in use. writeToParcel writes the strings in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them in that same order. Parcel strings carry no
 * field names, so only their position ties each value to its field.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class FileNetSearchRequestSearchInput implements Parcelable
{
    // Private Instance Variables

    private String facetsIdentifierId;
    private String imageType;
    private String dcnStartChar;
    private String dcnLastChar;
    private String dcn;
    private String backendService;

    // Constructors

    public FileNetSearchRequestSearchInput()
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
        // Parcel.writeString accepts null, and the value reads back as null. A new field needs a
        // write here and a read at the same position in the constructor, or every later field
        // shifts by one.
        dest.writeString(facetsIdentifierId);
        dest.writeString(imageType);
        dest.writeString(dcnStartChar);
        dest.writeString(dcnLastChar);
        dest.writeString(dcn);
        dest.writeString(backendService);
    }

    public FileNetSearchRequestSearchInput(Parcel in)
    {
        // Reads must match the writes exactly. For example, reading imageType first would put the
        // facets identifier's value into imageType with no error.
        facetsIdentifierId = in.readString();
        imageType = in.readString();
        dcnStartChar = in.readString();
        dcnLastChar = in.readString();
        dcn = in.readString();
        backendService = in.readString();
    }

    /**
     * The framework locates this CREATOR by name to rebuild instances. newArray returns a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<FileNetSearchRequestSearchInput> CREATOR = new Parcelable.Creator<FileNetSearchRequestSearchInput>()
    {
        public FileNetSearchRequestSearchInput createFromParcel(Parcel in)
        {
            return new FileNetSearchRequestSearchInput(in);
        }

        @Override
        public FileNetSearchRequestSearchInput[] newArray(int size)
        {
            return new FileNetSearchRequestSearchInput[size];
        }
    };

    // Getters and Setters

    public String getBackendService()
    {
        return backendService;
    }

    public String getDcn()
    {
        return dcn;
    }

    public String getDcnLastChar()
    {
        return dcnLastChar;
    }

    public String getDcnStartChar()
    {
        return dcnStartChar;
    }

    public String getFacetsIdentifierId()
    {
        return facetsIdentifierId;
    }

    public String getImageType()
    {
        return imageType;
    }

    public void setBackendService(String backendService)
    {
        this.backendService = backendService;
    }

    public void setDcn(String dcn)
    {
        this.dcn = dcn;
    }

    public void setDcnLastChar(String dcnLastChar)
    {
        this.dcnLastChar = dcnLastChar;
    }

    public void setDcnStartChar(String dcnStartChar)
    {
        this.dcnStartChar = dcnStartChar;
    }

    public void setFacetsIdentifierId(String facetsIdentifierId)
    {
        this.facetsIdentifierId = facetsIdentifierId;
    }

    public void setImageType(String imageType)
    {
        this.imageType = imageType;
    }

    // Object Methods

    @Override
    public String toString()
    {
        // Each value is quoted, so a null field prints as 'null' and an empty one as ''.
        return "FileNetSearchRequestSearchInput{" +
                "facetsIdentifierId='" + facetsIdentifierId + '\'' +
                ", imageType='" + imageType + '\'' +
                ", dcnStartChar='" + dcnStartChar + '\'' +
                ", dcnLastChar='" + dcnLastChar + '\'' +
                ", dcn='" + dcn + '\'' +
                ", backendService='" + backendService + '\'' +
                '}';
    }
}
