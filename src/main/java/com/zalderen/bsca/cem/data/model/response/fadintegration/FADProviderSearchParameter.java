/*
 * Holds one search parameter as three strings: a type code, its description and a value. With no
 * @SerializedName annotations, Gson's default naming matches JSON keys to the field names as
 * written. The three strings cross a Parcel in the order code, description, value, and the Parcel
 * constructor must read them in that same order.
 */
package com.zalderen.bsca.cem.data.model.response.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

public class FADProviderSearchParameter implements Parcelable {

    private String externalSearchParameterTypeCode;
    private String externalSearchParameterTypeDescription;
    private String externalSearchParameterValue;

    /**
     * readString returns null where null was written, so unset fields come back as null after a
     * round trip.
     */
    public FADProviderSearchParameter(Parcel source) {
        externalSearchParameterTypeCode = source.readString();
        externalSearchParameterTypeDescription = source.readString();
        externalSearchParameterValue = source.readString();

    }

    /**
     * The body class's readParcelableArray uses this to rebuild each element, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<FADProviderSearchParameter> CREATOR = new Creator<FADProviderSearchParameter>() {
        @Override
        public FADProviderSearchParameter createFromParcel(Parcel source) {
            return new FADProviderSearchParameter(source);
        }

        @Override
        public FADProviderSearchParameter[] newArray(int size) {
            return new FADProviderSearchParameter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Swapping two writeString calls here without swapping the matching reads would not fail; it
     * would silently exchange the values, for example turning the code into the description.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(externalSearchParameterTypeCode);
        dest.writeString(externalSearchParameterTypeDescription);
        dest.writeString(externalSearchParameterValue);
    }

    public FADProviderSearchParameter() {

    }

    /**
     * @return String
     */
    public String getExternalSearchParameterTypeCode() {
        return this.externalSearchParameterTypeCode;
    }

    /**
     * @return String
     */
    public String getExternalSearchParameterTypeDescription() {
        return this.externalSearchParameterTypeDescription;
    }

    /**
     * @return String
     */
    public String getExternalSearchParameterValue() {
        return this.externalSearchParameterValue;
    }

    /**
     * @param externalSearchParameterTypeCode
     */
    public void setExternalSearchParameterTypeCode(String externalSearchParameterTypeCode) {
        this.externalSearchParameterTypeCode = externalSearchParameterTypeCode;
    }

    /**
     * @param externalSearchParameterTypeDescription
     */
    public void setExternalSearchParameterTypeDescription(String externalSearchParameterTypeDescription) {
        this.externalSearchParameterTypeDescription = externalSearchParameterTypeDescription;
    }

    /**
     * @param externalSearchParameterValue
     */
    public void setExternalSearchParameterValue(String externalSearchParameterValue) {
        this.externalSearchParameterValue = externalSearchParameterValue;
    }


    /**
     * Each string is wrapped in single quotes, so an empty value shows as '' and an unset one as
     * 'null'.
     */
    @Override
    public String toString() {
        return "FADProviderSearchParameter{" +
                "externalSearchParameterTypeCode='" + externalSearchParameterTypeCode + '\'' +
                ", externalSearchParameterTypeDescription='" + externalSearchParameterTypeDescription + '\'' +
                ", externalSearchParameterValue='" + externalSearchParameterValue + '\'' +
                '}';
    }
}
