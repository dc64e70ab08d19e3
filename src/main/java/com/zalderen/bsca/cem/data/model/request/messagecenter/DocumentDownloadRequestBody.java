/*
 * Holds a single SearchCriteria value, which Gson maps to the key searchCriteria. Parcel carries
 * it as one nested Parcelable, written by writeToParcel and rebuilt through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class DocumentDownloadRequestBody implements LoggerProvider, Parcelable {
    @SerializedName("searchCriteria")
    private SearchCriteria searchCriteria;

    public DocumentDownloadRequestBody() {
    }

    public DocumentDownloadRequestBody(Parcel in) {
        // Reads back the one entry that writeToParcel wrote; a null criteria object comes back as
        // null.
        this.searchCriteria = in.readParcelable(SearchCriteria.class.getClassLoader());
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    @Override
    public String toString() {
        return "MessageCenterRequestBody{" +
                "searchCriteria=" + searchCriteria +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested write: SearchCriteria writes its own array, so a change to its layout carries
        // through here without edits.
        dest.writeParcelable(this.searchCriteria, flags);
    }

    public static final Parcelable.Creator<DocumentDownloadRequestBody> CREATOR = new Parcelable.Creator<DocumentDownloadRequestBody>() {
        @Override
        public DocumentDownloadRequestBody createFromParcel(Parcel source) {
            return new DocumentDownloadRequestBody(source);
        }

        @Override
        public DocumentDownloadRequestBody[] newArray(int size) {
            return new DocumentDownloadRequestBody[size];
        }
    };
}
