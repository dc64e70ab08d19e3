/*
 * Wraps the array of contacts that Gson reads from the JSON key emailContact, and parcels that
 * array as its only value.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class EmailContacts implements Parcelable {
    @SerializedName("emailContact")
    private Contact[] emailContact;

    public EmailContacts() {
    }

    @Override
    public String toString() {
        return "EmailContacts{" +
                "emailContact=" + Arrays.toString(emailContact) +
                '}';
    }

    /**
     * The read array is retyped into Contact[] by copying: two parceled contacts yield a
     * Contact[2]. A null array leaves emailContact null.
     */
    public EmailContacts(Parcel in) {
        Parcelable[] p = in.readParcelableArray(Contact.class.getClassLoader());
        if (null != p)
        emailContact = Arrays.copyOf(p, p.length, Contact[].class);
    }
    public static final Creator<EmailContacts> CREATOR = new Creator<EmailContacts>() {
        @Override
        public EmailContacts createFromParcel(Parcel in) {
            return new EmailContacts(in);
        }

        @Override
        public EmailContacts[] newArray(int size) {
            return new EmailContacts[size];
        }
    };

    /**
     * Returns the same static CREATOR object that the framework reads from the field.
     */
    public static Creator<EmailContacts> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Contact[] getEmailContact() {
        return emailContact;
    }

    public void setEmailContact(Contact[] emailContact) {
        this.emailContact = emailContact;
    }

    /**
     * Writes only the array, matching the single read in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(emailContact,flags);
    }
}
