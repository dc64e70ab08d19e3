/*
 * Describes one selectable value of an additional search criterion: a code, a description, a group
 * name and a flag marking the entry as a header. The three strings and the flag pass through a
 * Parcel in a fixed order, written by writeToParcel and read back by the Parcel constructor. The
 * flag is transient, so Gson neither fills nor emits it and it is set only through setHeader. It
 * is still carried across a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderSearchAdditionalCriteriaValue implements Parcelable {
    private String providerSearchAdditionalCriteriaValueCode;
    private String providerSearchAdditionalCriteriaValueDescription;
    private String providerSearchAdditionalCriteriaValueGroupName;
    /**
     * Because the field is transient, Gson skips it, and objects it deserializes always start with
     * false here.
     */
    private transient boolean isHeader;

    public static final Creator<ProviderSearchAdditionalCriteriaValue> CREATOR = new Creator<ProviderSearchAdditionalCriteriaValue>() {
        @Override
        public ProviderSearchAdditionalCriteriaValue createFromParcel(Parcel source) {
            return new ProviderSearchAdditionalCriteriaValue(source);
        }

        @Override
        public ProviderSearchAdditionalCriteriaValue[] newArray(int size) {
            return new ProviderSearchAdditionalCriteriaValue[size];
        }
    };

    /**
     * Leaves every string null and the flag false; values then come from Gson or the setters.
     */
    public ProviderSearchAdditionalCriteriaValue(){
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.providerSearchAdditionalCriteriaValueCode);
        dest.writeString(this.providerSearchAdditionalCriteriaValueDescription);
        dest.writeString(this.providerSearchAdditionalCriteriaValueGroupName);
        // The flag is stored as a single byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isHeader?1:0));
    }

    public ProviderSearchAdditionalCriteriaValue(Parcel in){
        this.providerSearchAdditionalCriteriaValueCode = in.readString();
        this.providerSearchAdditionalCriteriaValueDescription = in.readString();
        this.providerSearchAdditionalCriteriaValueGroupName = in.readString();
        // Any nonzero byte reads as true. The four reads must follow the order of the writes in
        // writeToParcel, or values land in the wrong fields.
        this.isHeader = in.readByte()!=0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the other getters, this one returns a null code as an empty string, so callers can
     * compare or concatenate without checking for null.
     */
    public String getProviderSearchAdditionalCriteriaValueCode() {
        return this.providerSearchAdditionalCriteriaValueCode == null ? "" : this.providerSearchAdditionalCriteriaValueCode;
    }

    public String getProviderSearchAdditionalCriteriaValueDescription() {
        return this.providerSearchAdditionalCriteriaValueDescription;
    }

    public String getProviderSearchAdditionalCriteriaValueGroupName() {
        return this.providerSearchAdditionalCriteriaValueGroupName;
    }

    public boolean isHeader(){
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public void setProviderSearchAdditionalCriteriaValueCode(String providerSearchAdditionalCriteriaValueCode) {
        this.providerSearchAdditionalCriteriaValueCode = providerSearchAdditionalCriteriaValueCode;
    }

    public void setProviderSearchAdditionalCriteriaValueDescription(String providerSearchAdditionalCriteriaValueDescription) {
        this.providerSearchAdditionalCriteriaValueDescription = providerSearchAdditionalCriteriaValueDescription;
    }

    public void setProviderSearchAdditionalCriteriaValueGroupName(String providerSearchAdditionalCriteriaValueGroupName) {
        this.providerSearchAdditionalCriteriaValueGroupName = providerSearchAdditionalCriteriaValueGroupName;
    }

    /**
     * The header flag is left out of this text.
     */
    @Override
    public String toString() {
        return "ProviderSearchAdditionalCriteriaValue{" +
                "providerSearchAdditionalCriteriaValueCode='" + providerSearchAdditionalCriteriaValueCode + '\'' +
                ", providerSearchAdditionalCriteriaValueDescription='" + providerSearchAdditionalCriteriaValueDescription + '\'' +
                ", providerSearchAdditionalCriteriaValueGroupName='" + providerSearchAdditionalCriteriaValueGroupName + '\'' +
                '}';
    }
}
