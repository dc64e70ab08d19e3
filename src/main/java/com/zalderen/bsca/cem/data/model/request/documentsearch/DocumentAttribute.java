/*
 * Holds one name/value pair of strings that describes a document attribute and carries it through
 * an Android Parcel.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentAttribute implements Parcelable {
    /**
     * Android needs this to rebuild single instances and arrays of this type from a Parcel;
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<DocumentAttribute> CREATOR = new Parcelable.Creator<DocumentAttribute>() {
        @Override
        public DocumentAttribute createFromParcel(Parcel source) {
            return new DocumentAttribute(source);
        }

        @Override
        public DocumentAttribute[] newArray(int size) {
            return new DocumentAttribute[size];
        }
    };
    private String attributeName;
    private String attributeValue;

    public DocumentAttribute() {
    }

    /**
     * Writes the name before the value, and the Parcel constructor must read them in the same
     * order or the two strings come back swapped. writeString accepts null, so an unset field is
     * restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.attributeName);
        dest.writeString(this.attributeValue);
    }

    public DocumentAttribute(Parcel in) {
        this.attributeName = in.readString();
        this.attributeValue = in.readString();
    }

    @Override
    public int describeContents() {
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
