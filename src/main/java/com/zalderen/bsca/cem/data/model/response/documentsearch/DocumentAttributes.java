/*
 * Wraps an array of DocumentAttribute so that Gson can fill it from the JSON key
 * "documentAttribute" and so that it can be passed through a Parcel. The array is written with
 * writeParcelableArray. It is rebuilt in the Parcel constructor and then converted back to its
 * concrete element type.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class DocumentAttributes implements Parcelable {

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
        // readParcelableArray returns a plain Parcelable[], which cannot be cast directly to
        // DocumentAttribute[].
        Parcelable[] parcelableArray = in.readParcelableArray(DocumentAttributes.class.getClassLoader());
        if (parcelableArray != null) {
            // Arrays.copyOf with a target class builds a real DocumentAttribute[] of the same
            // length. A null array read from the Parcel leaves the field null.
            documentAttribute = Arrays.copyOf(parcelableArray, parcelableArray.length, DocumentAttribute[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DocumentAttributes> CREATOR = new Creator<DocumentAttributes>() {
        @Override
        public DocumentAttributes createFromParcel(Parcel in) {
            return new DocumentAttributes(in);
        }

        @Override
        public DocumentAttributes[] newArray(int size) {
            return new DocumentAttributes[size];
        }
    };

    public DocumentAttribute[] getDocumentAttribute() {
        return documentAttribute;
    }

    public void setDocumentAttribute(DocumentAttribute[] documentAttribute) {
        this.documentAttribute = documentAttribute;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written together with its class name, which lets the reader recreate the
        // elements through their own CREATOR.
        dest.writeParcelableArray(documentAttribute, flags);
    }
}
