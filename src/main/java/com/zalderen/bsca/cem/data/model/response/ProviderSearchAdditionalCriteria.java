/*
 * Represents one additional search criterion: a type code, its description and an array of value
 * objects. Parcelling writes the two strings and then the value array. The Parcel constructor must
 * read them in that order. toString lists the values through Arrays.toString, so each value's own
 * toString appears in the output.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ProviderSearchAdditionalCriteria implements Parcelable {

    /**
     * These two strings carry no SerializedName, so by default Gson matches them to JSON keys
     * spelled exactly as the field names.
     */
    private String
            providerSearchAdditionalCriteriaTypeCode,
            providerSearchAdditionalCriteriaTypeDescription;

    /**
     * The annotated key equals the field name, so the JSON mapping would be the same without it.
     */
    @SerializedName("providerSearchAdditionalCriteriaValue")
    private ProviderSearchAdditionalCriteriaValue[] providerSearchAdditionalCriteriaValue;

    @Override
    public String toString() {
        // Arrays.toString prints each value object's own toString, or null when the array is
        // unset.
        return "ProviderSearchAdditionalCriteria{" +
                "providerSearchAdditionalCriteriaTypeCode='" + providerSearchAdditionalCriteriaTypeCode + '\'' +
                ", providerSearchAdditionalCriteriaTypeDescription='" + providerSearchAdditionalCriteriaTypeDescription + '\'' +
                ", providerSearchAdditionalCriteriaValue=" + Arrays.toString(providerSearchAdditionalCriteriaValue) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerSearchAdditionalCriteriaTypeCode);
        dest.writeString(this.providerSearchAdditionalCriteriaTypeDescription);
        // The value array is written after both strings. A null array is written so that
        // readParcelableArray returns null on reading.
        dest.writeParcelableArray(this.providerSearchAdditionalCriteriaValue, flags);
    }

    public ProviderSearchAdditionalCriteria(Parcel in) {
        this.providerSearchAdditionalCriteriaTypeCode = in.readString();
        this.providerSearchAdditionalCriteriaTypeDescription = in.readString();
        // The Parcel hands back a plain Parcelable[], which cannot be cast to the value type's
        // array. Arrays.copyOf with the target class makes a typed array of the same length. If
        // the array was written as null, the field remains null.
        Parcelable[] parcelables = in.readParcelableArray(ProviderSearchAdditionalCriteriaValue.class.getClassLoader());
        if (parcelables != null) {
            this.providerSearchAdditionalCriteriaValue =
                    Arrays.copyOf(parcelables, parcelables.length, ProviderSearchAdditionalCriteriaValue[].class);
        }
    }

    /**
     * Android looks up this static field by name to recreate instances and to allocate typed
     * arrays.
     */
    public static final Creator<ProviderSearchAdditionalCriteria> CREATOR = new Creator<ProviderSearchAdditionalCriteria>() {
        @Override
        public ProviderSearchAdditionalCriteria createFromParcel(Parcel source) {
            return new ProviderSearchAdditionalCriteria(source);
        }

        @Override
        public ProviderSearchAdditionalCriteria[] newArray(int size) {
            return new ProviderSearchAdditionalCriteria[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getProviderSearchAdditionalCriteriaTypeCode() {
        return providerSearchAdditionalCriteriaTypeCode;
    }

    public String getProviderSearchAdditionalCriteriaTypeDescription() {
        return providerSearchAdditionalCriteriaTypeDescription;
    }

    /**
     * Returns the stored array itself, so edits a caller makes to its elements reach this object.
     */
    public ProviderSearchAdditionalCriteriaValue[] getProviderSearchAdditionalCriteriaValue() {
        return providerSearchAdditionalCriteriaValue;
    }

    public void setProviderSearchAdditionalCriteriaTypeCode(String providerSearchAdditionalCriteriaTypeCode) {
        this.providerSearchAdditionalCriteriaTypeCode = providerSearchAdditionalCriteriaTypeCode;
    }

    public void setProviderSearchAdditionalCriteriaTypeDescription(String providerSearchAdditionalCriteriaTypeDescription) {
        this.providerSearchAdditionalCriteriaTypeDescription = providerSearchAdditionalCriteriaTypeDescription;
    }

    public void setProviderSearchAdditionalCriteriaValue(ProviderSearchAdditionalCriteriaValue[] providerSearchAdditionalCriteriaValue) {
        this.providerSearchAdditionalCriteriaValue = providerSearchAdditionalCriteriaValue;
    }
}
