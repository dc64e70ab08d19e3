/*
 * Holds a provider's name parts (full name, first, last, middle initial and title) and moves them
 * through an Android Parcel. Each getter normalizes its field and returns an empty string when
 * AppUtil.isNullOrBlank flags the value or when the value is the text "null" in any letter case.
 * The setters, writeToParcel, the Parcel constructor and toString all use the raw stored values,
 * so a parcel round trip keeps a null or the text "null" intact.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.util.AppUtil;

public class HealthcareProviderName implements Parcelable {

    private String fullName;
    private String firstName;
    private String lastName;
    private String middleInitial;
    private String titleName;

    /**
     * The no-argument constructor leaves every field null, and each getter then reports it as "".
     */
    public HealthcareProviderName() {
    }

    public String getFirstName() {
        // For example, a firstName of "NULL" fails the second check and yields "", while "Ann" is
        // returned unchanged. The case-insensitive comparison runs only after the blank check has
        // passed.
        if (!AppUtil.isNullOrBlank(firstName) && !firstName.equalsIgnoreCase("null")) {
            return firstName;
        } else {
            return "";
        }
    }

    public String getFullName() {

        if (!AppUtil.isNullOrBlank(fullName) && !fullName.equalsIgnoreCase("null")) {
            return fullName;
        } else {
            return "";
        }
    }

    public String getLastName() {
        if (!AppUtil.isNullOrBlank(lastName) && !lastName.equalsIgnoreCase("null")) {
            return lastName;
        } else {
            return "";
        }
    }

    public String getMiddleInitial() {
        if (!AppUtil.isNullOrBlank(middleInitial) && !middleInitial.equalsIgnoreCase("null")) {
            return middleInitial;
        } else {
            return "";
        }
    }

    public String getTitleName() {
        if (!AppUtil.isNullOrBlank(titleName) && !titleName.equalsIgnoreCase("null")) {
            return titleName;
        } else {
            return "";
        }
    }

    public static final Creator<HealthcareProviderName> CREATOR = new Creator<HealthcareProviderName>() {
        @Override
        public HealthcareProviderName createFromParcel(Parcel in) {
            return new HealthcareProviderName(in);
        }

        @Override
        public HealthcareProviderName[] newArray(int size) {
            return new HealthcareProviderName[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw fields, not the getter results, in the order full, first, last, middle and
     * title that the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleInitial);
        dest.writeString(titleName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleInitial(String middleInitial) {
        this.middleInitial = middleInitial;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Shows the raw values, so it can print null or "null" where a getter would return "".
     */
    @Override
    public String toString() {
        return "HealthcareProviderName{" +
               "fullName='" +
               fullName +
               '\'' +
               ", firstName='" +
               firstName +
               '\'' +
               ", lastName='" +
               lastName +
               '\'' +
               ", middleInitial='" +
               middleInitial +
               '\'' +
               ", titleName='" +
               titleName +
               '\'' +
               '}';
    }

    /**
     * Reads in writeToParcel's order. CREATOR calls this constructor even though it sits at the
     * end of the class.
     */
    public HealthcareProviderName(Parcel parcel) {
        fullName = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        middleInitial = parcel.readString();
        titleName = parcel.readString();
    }
}
