/*
 * Wraps one DocumentListingSearchCriteria as the body of a listing request and parcels it as a
 * single nested object. The criteria's own writeToParcel handles their contents.
 * DocumentListingRequest writes this body after its header.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentListingRequestBody implements Parcelable {

    private DocumentListingSearchCriteria searchCriteria;

    public static final Parcelable.Creator<DocumentListingRequestBody> CREATOR = new Parcelable.Creator<DocumentListingRequestBody>() {
        public DocumentListingRequestBody createFromParcel(Parcel in) {
            return new DocumentListingRequestBody(in);
        }

        public DocumentListingRequestBody[] newArray(int size) {
            return new DocumentListingRequestBody[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes a class-name marker followed by the criteria, or a null marker if no criteria
        // were set.
        out.writeParcelable(searchCriteria, flags);
    }

    public DocumentListingRequestBody() {

    }

    public DocumentListingRequestBody(Parcel in) {
        // Reads the one nested object written above. The DocumentListingSearchCriteria loader lets
        // Parcel find its CREATOR.
        searchCriteria = in.readParcelable(DocumentListingSearchCriteria.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public DocumentListingSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(DocumentListingSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    /**
     * The criteria print through their own toString.
     */
    @Override
    public String toString() {
        return "DocumentListingRequestBody{"
                + "searchCriteria=" + searchCriteria
                + '}';
    }
}
