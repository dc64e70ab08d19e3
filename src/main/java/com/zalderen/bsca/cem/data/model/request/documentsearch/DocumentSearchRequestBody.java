/*
 * Carries the body of a document search request, made of the search criteria and the pagination
 * criteria, which Gson exposes as searchCriteria and paginationCriteria. Both are nested
 * Parcelables written in that order and read back in the same order by the Parcel constructor, so
 * the body can cross component boundaries in an Android Parcel.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentSearchRequestBody implements Parcelable {
    public static final Parcelable.Creator<DocumentSearchRequestBody> CREATOR = new Parcelable.Creator<DocumentSearchRequestBody>() {
        @Override
        public DocumentSearchRequestBody createFromParcel(Parcel source) {
            return new DocumentSearchRequestBody(source);
        }

        @Override
        public DocumentSearchRequestBody[] newArray(int size) {
            return new DocumentSearchRequestBody[size];
        }
    };
    @SerializedName("searchCriteria")
    private SearchCriteria searchCriteria;
    @SerializedName("paginationCriteria")
    private PaginationCriteria paginationCriteria;

    public DocumentSearchRequestBody() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.searchCriteria, flags);
        dest.writeParcelable(this.paginationCriteria, flags);
    }

    /**
     * Each readParcelable call gets the nested type's class loader so that its CREATOR can be
     * found, and a nested object that was null when written comes back as null.
     */
    public DocumentSearchRequestBody(Parcel in) {
        this.searchCriteria = in.readParcelable(SearchCriteria.class.getClassLoader());
        this.paginationCriteria = in.readParcelable(PaginationCriteria.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PaginationCriteria getPaginationCriteria() {
        return paginationCriteria;
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setPaginationCriteria(PaginationCriteria paginationCriteria) {
        this.paginationCriteria = paginationCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    /**
     * Builds its text from the toString methods of the nested objects, so printing the body also
     * prints every search and pagination field.
     */
    @Override
    public String toString() {
        return "DocumentSearchRequestBody{" +
                "searchCriteria=" + searchCriteria +
                ", paginationCriteria=" + paginationCriteria +
                '}';
    }
}
