/*
 * Holds one preferred contact channel as three strings: a type, a preferred channel value and a
 * value. It is filled from JSON through Gson's SerializedName keys, or rebuilt from a Parcel in
 * the order type, preferred channel value, value.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PreferredChannel implements Parcelable {
    @SerializedName("type")
    private String type;

    /**
     * The JSON key preferredChannelValue binds to this shorter field name. Renaming the field
     * keeps the mapping, but changing the annotation string does not.
     */
    @SerializedName("preferredChannelValue")
    private String prefChannelVal;

    @SerializedName("value")
    private String value;

    /**
     * Protected, so code outside the package and subclasses gets instances from a Parcel only
     * through CREATOR. The reads must follow the write order in writeToParcel.
     */
    protected PreferredChannel(Parcel in) {
        type = in.readString();
        prefChannelVal = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(prefChannelVal);
        dest.writeString(value);
    }

    public static final Creator<PreferredChannel> CREATOR = new Creator<PreferredChannel>() {
        @Override
        public PreferredChannel createFromParcel(Parcel in) {
            return new PreferredChannel(in);
        }

        @Override
        public PreferredChannel[] newArray(int size) {
            return new PreferredChannel[size];
        }
    };

    /**
     * Assigns all three fields through their setters; any argument may be null and is stored as
     * is.
     */
    public PreferredChannel(String type, String prefChannelVal, String value) {
        setType(type);
        setPrefChannelVal(prefChannelVal);
        setValue(value);
    }

    public PreferredChannel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrefChannelVal() {
        return prefChannelVal;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setPrefChannelVal(String prefChannelVal) {
        this.prefChannelVal = prefChannelVal;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, the same as the literal string null
        // would.
        return "PreferredChannel{" +
                "type='" + type + '\'' +
                ", prefChannelVal='" + prefChannelVal + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
