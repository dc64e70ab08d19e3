/*
 * Identifies one card document to fetch by two strings, a document id and a statement portion, and
 * passes them through an Android Parcel. writeToParcel writes documentId and then
 * statementPortion. The Parcel constructor, reached through CREATOR, reads them back in that
 * order. With no @SerializedName, the JSON names follow the Gson naming policy in use.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

public class IdCardGetRequest implements Parcelable
{
    // Private Instance Variables

    private String documentId;
    private String statementPortion;

    // Constructors

    public IdCardGetRequest()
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
        // Parcel.writeString accepts null, so an unset field comes back as null instead of
        // failing.
        dest.writeString(documentId);
        dest.writeString(statementPortion);
    }

    public IdCardGetRequest(Parcel in)
    {
        // Both values are plain strings, so only their order tells them apart. Swapping these
        // reads would silently exchange the document id and the statement portion.
        documentId = in.readString();
        statementPortion = in.readString();
    }

    /**
     * Android looks up this field by name when unparceling. newArray yields an array of nulls.
     */
    public static final Parcelable.Creator<IdCardGetRequest> CREATOR = new Parcelable.Creator<IdCardGetRequest>()
    {
        public IdCardGetRequest createFromParcel(Parcel in)
        {
            return new IdCardGetRequest(in);
        }

        @Override
        public IdCardGetRequest[] newArray(int size)
        {
            return new IdCardGetRequest[size];
        }
    };

    // Getters and Setters

    public String getDocumentId()
    {
        return documentId;
    }

    public String getStatementPortion()
    {
        return statementPortion;
    }

    public void setDocumentId(String documentId)
    {
        this.documentId = documentId;
    }

    public void setStatementPortion(String statementPortion)
    {
        this.statementPortion = statementPortion;
    }

    // Object Methods

    @Override
    public String toString()
    {
        return "IdCardGetRequest{" +
                "documentId='" + documentId + '\'' +
                ", statementPortion='" + statementPortion + '\'' +
                '}';
    }
}
