/*
 * Wraps an array of DocumentAttribute pairs, which Gson reads and writes under the JSON key
 * documentAttribute. The same array travels through an Android Parcel as a parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DocumentAttributes implements Parcelable {
    public static final Parcelable.Creator<DocumentAttributes> CREATOR = new Parcelable.Creator<DocumentAttributes>() {
        @Override
        public DocumentAttributes createFromParcel(Parcel source) {
            return new DocumentAttributes(source);
        }

        @Override
        public DocumentAttributes[] newArray(int size) {
            return new DocumentAttributes[size];
        }
    };
    @SerializedName("documentAttribute")
    private DocumentAttribute[] documentAttribute;

    public DocumentAttributes() {
    }

    @Override
    public String toString() {
        return "DocumentAttributes{" +
                "documentAttribute=" + Arrays.toString(documentAttribute) +
                '}';
    }

    public DocumentAttributes(Parcel in) {
        // The elements come back as a Parcelable[], which cannot be cast to DocumentAttribute[].
        // They are copied into a typed array of the same length. A null array written by
        // writeToParcel comes back as null and leaves the field unset.
        Parcelable[] parcelableArray = in.readParcelableArray(DocumentAttributes.class.getClassLoader());
        if (parcelableArray != null) {
            this.documentAttribute = Arrays.copyOf(parcelableArray, parcelableArray.length, DocumentAttribute[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentAttribute[] getDocumentAttribute() {
        return documentAttribute;
    }

    public void setDocumentAttribute(DocumentAttribute[] documentAttribute) {
        this.documentAttribute = documentAttribute;
    }

    /**
     * writeParcelableArray writes each element's class name before the element's own data, which
     * is what lets the constructor rebuild them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(this.documentAttribute, flags);
    }
}
