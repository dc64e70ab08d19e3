package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class LanguagePreferences implements LoggerProvider, Parcelable {
    private String type;
    private String code;
    private String description;
    private String isPrimary;


    /**
     * Reads the fields in the order writeToParcel writes them; changing either order without the
     * other shifts each value into the wrong field.
     */
    public LanguagePreferences(Parcel in) {
        type = in.readString();
        code = in.readString();
        description = in.readString();
        isPrimary = in.readString();
    }

    public static final Creator<LanguagePreferences> CREATOR = new Creator<LanguagePreferences>() {
        @Override
        public LanguagePreferences createFromParcel(Parcel in) {
            return new LanguagePreferences(in);
        }

        @Override
        public LanguagePreferences[] newArray(int size) {
            return new LanguagePreferences[size];
        }
    };

    /**
     * Returns the same static CREATOR, for callers that reach it through a getter.
     */
    public static Creator<LanguagePreferences> getCREATOR() {
        return CREATOR;
    }

    public LanguagePreferences() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * Matches the stored text without regard to case: "true" or "TRUE" gives true, while "yes",
     * "1" or null give false, since equalsIgnoreCase returns false for null.
     */
    public boolean isPrimaryLanguage() {
        return "true".equalsIgnoreCase(getIsPrimary());
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(final String isPrimary) {
        this.isPrimary = isPrimary;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(isPrimary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LanguagePreferences{" +
                "type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", description='" + description + '\'' +
                ", isPrimary='" + isPrimary + '\'' +
                '}';
    }
}
