/*
 * A Parcelable holder for a provider's name as four separate strings: full name, first name, last
 * name and middle initial. Nothing here derives fullName from the parts, so each field is set and
 * read on its own. The Parcel round trip keeps the four in one fixed order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderName implements Parcelable {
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
    private String fullName;
    private String firstName;
    private String lastName;
    /**
     * Held as a String with no length check, so it can contain more than one character or be null.
     */
    private String middleInitial;

    public HealthcareProviderName() {

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is fullName, firstName, lastName, middleInitial; the Parcel constructor reads
        // in that order, and since all four are strings a mismatch would mix the names up rather
        // than fail.
        parcel.writeString(this.fullName);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.middleInitial);
    }

    public HealthcareProviderName(Parcel parcel) {
        this.fullName = parcel.readString();
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        this.middleInitial = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleInitial() {
        return middleInitial;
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

    /**
     * Prints each field in quotes, so an unset field appears as null inside the quotes.
     */
    @Override
    public String toString() {
        return "HealthcareProviderName{" +
                "fullName='" + fullName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", middleInitial='" + middleInitial + '\'' +
                '}';
    }
}
