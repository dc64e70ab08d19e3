/*
 * Wraps a single SearchCriteria, which Gson maps to the JSON key "searchCriteria". writeToParcel
 * and the Parcel constructor move only that one nested object, so a null criteria written to the
 * Parcel comes back as null.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch.elasticsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DocumentSearchRequestBody implements Parcelable {

    @SerializedName("searchCriteria")
    private SearchCriteria searchCriteria;

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    @Override
    public String toString() {
        return "DocumentSearchRequestBody{" +
                "searchCriteria=" + searchCriteria +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor must make exactly one matching
        // read.
        dest.writeParcelable(this.searchCriteria, flags);
    }

    public DocumentSearchRequestBody() { }

    public DocumentSearchRequestBody(Parcel in) {
        // Passing SearchCriteria's class loader lets readParcelable resolve that type's CREATOR
        // when the Parcel is read in another context.
        this.searchCriteria = in.readParcelable(SearchCriteria.class.getClassLoader());
    }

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
}
