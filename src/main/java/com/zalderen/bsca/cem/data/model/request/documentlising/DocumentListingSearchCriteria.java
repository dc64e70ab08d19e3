/*
 * Wraps an array of ArrayOfMetaData entries as the search criteria of a document listing request
 * and carries it through an Android Parcel. The array is written as a parcelable array and rebuilt
 * on read as a typed array.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class DocumentListingSearchCriteria implements Parcelable {
    public static final Parcelable.Creator<DocumentListingSearchCriteria> CREATOR = new Parcelable.Creator<DocumentListingSearchCriteria>() {
        @Override
        public DocumentListingSearchCriteria createFromParcel(Parcel source) {
            return new DocumentListingSearchCriteria(source);
        }

        @Override
        public DocumentListingSearchCriteria[] newArray(int size) {
            return new DocumentListingSearchCriteria[size];
        }
    };
    private ArrayOfMetaData[] arrayOfMetaData;

    public DocumentListingSearchCriteria() {
    }

    @Override
    public String toString() {
        return "DocumentListingSearchCriteria{" +
                "arrayOfMetaData=" + Arrays.toString(arrayOfMetaData) +
                '}';
    }

    public DocumentListingSearchCriteria(Parcel in) {
        // readParcelableArray returns a Parcelable[], or null when a null array was written, and
        // that cannot be cast to ArrayOfMetaData[] directly. Arrays.copyOf with the target array
        // class copies it into a correctly typed array of the same length, so three entries in
        // give a three-element ArrayOfMetaData[]. A null array skips the copy and leaves the field
        // null.
        Parcelable[] parcelableArray = in.readParcelableArray(ArrayOfMetaData.class.getClassLoader());
        if (parcelableArray != null) {
            this.arrayOfMetaData = Arrays.copyOf(parcelableArray, parcelableArray.length, ArrayOfMetaData[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayOfMetaData[] getArrayOfMetaData() {
        return arrayOfMetaData;
    }

    public void setArrayOfMetaData(ArrayOfMetaData[] arrayOfMetaData) {
        this.arrayOfMetaData = arrayOfMetaData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.arrayOfMetaData, flags);
    }

}
