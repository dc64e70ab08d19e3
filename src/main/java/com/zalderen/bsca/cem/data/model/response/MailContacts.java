package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MailContacts implements Parcelable {
    @SerializedName("mailContact")
    private MailContact[] mailContact;

    public MailContacts(Parcel in) {
        // readParcelableArray returns a Parcelable[] whose runtime type is not MailContact[], so a
        // plain cast would fail; Arrays.copyOf with MailContact[].class builds a typed array of
        // the same length. A null array written by writeToParcel comes back as null and leaves the
        // field null.
        Parcelable[] parcelables = in.readParcelableArray(MailContact.class.getClassLoader());
        if (parcelables != null) {
            mailContact = Arrays.copyOf(parcelables, parcelables.length, MailContact[].class);
        }
    }

    public MailContacts() {
    }

    public static final Creator<MailContacts> CREATOR = new Creator<MailContacts>() {
        @Override
        public MailContacts createFromParcel(Parcel in) {
            return new MailContacts(in);
        }

        @Override
        public MailContacts[] newArray(int size) {
            return new MailContacts[size];
        }
    };

    public static Creator<MailContacts> getCREATOR() {
        return CREATOR;
    }

    public MailContact[] getMailContact() {
        return mailContact;
    }

    public void setMailContact(MailContact[] mailContact) {
        this.mailContact = mailContact;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(mailContact, flags);
    }

    @Override
    public String toString() {
        // Arrays.toString prints each contact's own toString, or "null" when the array is null.
        return "MailContacts{" +
                "mailContact=" + Arrays.toString(mailContact) +
                '}';
    }
}
