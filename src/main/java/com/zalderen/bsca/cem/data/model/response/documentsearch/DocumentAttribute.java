/*
 * Holds one attribute as a name/value pair of strings and lets it travel in an Android Parcel.
 * writeToParcel writes the name and then the value. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentAttribute implements Parcelable {

    private String attributeName;
    private String attributeValue;

    public DocumentAttribute() {
    }

    /**
     * Each string is written as is, and a null is written as a null string that reads back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attributeName);
        dest.writeString(attributeValue);
    }

    /**
     * Reads must follow the write order, name first, or the two values come back swapped.
     */
    public DocumentAttribute(Parcel in) {
        attributeName = in.readString();
        attributeValue = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<DocumentAttribute> CREATOR = new Creator<DocumentAttribute>() {
        @Override
        public DocumentAttribute createFromParcel(Parcel in) {
            return new DocumentAttribute(in);
        }

        @Override
        public DocumentAttribute[] newArray(int size) {
            return new DocumentAttribute[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object carries no file descriptors.
        return 0;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Override
    public String toString() {
        return "DocumentAttribute{" +
                "attributeName='" + attributeName + '\'' +
                ", attributeValue='" + attributeValue + '\'' +
                '}';
    }
}
