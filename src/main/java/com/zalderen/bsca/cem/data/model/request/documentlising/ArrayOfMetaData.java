/*
 * Holds one pair of strings, a metadata field and its value, and makes the pair parcelable. The
 * two strings are written and read by position, field before value, so writeToParcel and the
 * Parcel constructor must keep that order.
 */
package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

/**
 * Each instance stores a single field and value, not a collection.
 */
public class ArrayOfMetaData implements LoggerProvider, Parcelable {

    private String metaDataField;
    private String metaDataValue;

    public static final Parcelable.Creator<ArrayOfMetaData> CREATOR = new Parcelable.Creator<ArrayOfMetaData>() {
        public ArrayOfMetaData createFromParcel(Parcel in) {
            return new ArrayOfMetaData(in);
        }

        public ArrayOfMetaData[] newArray(int size) {
            return new ArrayOfMetaData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the field before the value. Swapping only this side would put the value into
        // metaDataField when the object is read back.
        out.writeString(metaDataField);
        out.writeString(metaDataValue);
    }

    public ArrayOfMetaData() {

    }

    /**
     * Reads the field and then the value, matching the write order above.
     */
    public ArrayOfMetaData(Parcel in) {
        metaDataField = in.readString();
        metaDataValue = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMetaDataField() {
        return metaDataField;
    }

    public String getMetaDataValue() {
        return metaDataValue;
    }

    public void setMetaDataField(String metaDataField) {
        this.metaDataField = metaDataField;
    }

    public void setMetaDataValue(String metaDataValue) {
        this.metaDataValue = metaDataValue;
    }

    /**
     * Both strings are quoted, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "ArrayOfMetaData{"
                + "metaDataField='" + metaDataField + '\''
                + ", metaDataValue='" + metaDataValue + '\''
                + '}';
    }
}
