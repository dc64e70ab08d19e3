/*
 * Holds the name of a single staff language. Gson reads it from the JSON key "name" into langName,
 * and it is parcelled as one string. ProviderAddress keeps these in its staffLanguages array and
 * prints them through this class's toString.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProviderLanguage implements Parcelable {

    public ProviderLanguage(String langName) {
        this.langName = langName;
    }

    public ProviderLanguage(Parcel in) {
        this.langName = in.readString();
    }

    /**
     * The JSON key differs from the field name, so this annotation is what lets Gson fill the
     * field.
     */
    @SerializedName("name")
    private String langName;

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    @Override
    public String toString() {
        return "{" +
                "langName='" + langName + '\'' +
                '}';
    }

    public static final Creator<ProviderLanguage> CREATOR = new Creator<ProviderLanguage>() {
        @Override
        public ProviderLanguage createFromParcel(Parcel source) {
            return new ProviderLanguage(source);
        }

        @Override
        public ProviderLanguage[] newArray(int size) {
            return new ProviderLanguage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the one string, which is exactly what the Parcel constructor reads back.
        dest.writeString(this.langName);
    }
}
