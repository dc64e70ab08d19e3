/*
 * Carries three search codes, for provider type, language and origin, which Gson writes under the
 * fixed JSON keys in the annotations and which can also travel through a Parcel. Values come in
 * through the setters or the Parcel constructor; the class has no getters, so they leave only
 * through serialization, parcelling or toString. ProviderPlanSelectionRequestBody wraps one
 * instance under the key planSelection.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderPlanSelection implements Parcelable {

    /**
     * The annotation fixes the JSON key, so renaming the field leaves the wire format unchanged.
     */
    @SerializedName("searchProviderTypeCode")
    private String searchProviderTypeCode;

    @SerializedName("searchLanguageCode")
    private String searchLanguageCode;

    @SerializedName("searchOrigin")
    private String searchOrigin;


    public ProviderPlanSelection() {
    }

    /**
     * Writes the type code, then the language code, then the origin; the Parcel constructor must
     * read them in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchProviderTypeCode);
        dest.writeString(this.searchLanguageCode);
        dest.writeString(this.searchOrigin);
    }

    /**
     * Protected, so code outside the package and subclasses rebuilds instances through CREATOR
     * rather than calling this directly.
     */
    protected ProviderPlanSelection(Parcel in) {
        this.searchProviderTypeCode = in.readString();
        this.searchLanguageCode = in.readString();
        this.searchOrigin = in.readString();
    }

    /**
     * The framework finds this field by its name CREATOR, and newArray supplies typed arrays when
     * a list of these is read.
     */
    public static final Creator<ProviderPlanSelection> CREATOR = new Creator<ProviderPlanSelection>() {
        @Override
        public ProviderPlanSelection createFromParcel(Parcel source) {
            return new ProviderPlanSelection(source);
        }

        @Override
        public ProviderPlanSelection[] newArray(int size) {
            return new ProviderPlanSelection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setSearchLanguageCode(String searchLanguageCode) {
        this.searchLanguageCode = searchLanguageCode;
    }

    public void setSearchOrigin(String searchOrigin) {
        this.searchOrigin = searchOrigin;
    }

    public void setSearchProviderTypeCode(String searchProviderTypeCode) {
        this.searchProviderTypeCode = searchProviderTypeCode;
    }

    @Override
    public String toString() {
        return "ProviderPlanSelection{" +
                "searchProviderTypeCode='" + searchProviderTypeCode + '\'' +
                ", searchLanguageCode='" + searchLanguageCode + '\'' +
                ", searchOrigin='" + searchOrigin + '\'' +
                '}';
    }
}
