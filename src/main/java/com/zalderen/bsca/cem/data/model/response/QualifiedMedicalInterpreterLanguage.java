package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A language a qualified medical interpreter at the provider speaks.
 */
public class QualifiedMedicalInterpreterLanguage implements Parcelable {
    @SerializedName("name")
    private String name;

    public QualifiedMedicalInterpreterLanguage() {
    }

    protected QualifiedMedicalInterpreterLanguage(Parcel in) {
        name = in.readString();
    }

    public static final Creator<QualifiedMedicalInterpreterLanguage> CREATOR = new Creator<QualifiedMedicalInterpreterLanguage>() {
        @Override
        public QualifiedMedicalInterpreterLanguage createFromParcel(Parcel in) {
            return new QualifiedMedicalInterpreterLanguage(in);
        }

        @Override
        public QualifiedMedicalInterpreterLanguage[] newArray(int size) {
            return new QualifiedMedicalInterpreterLanguage[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public String toString() {
        return "QualifiedMedicalInterpreterLanguage{" +
                "name=" + name +
                '}';
    }
}
