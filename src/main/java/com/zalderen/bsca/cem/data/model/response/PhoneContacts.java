/*
 * Wraps an array of Contact objects from the "phoneContact" JSON key and parcels it as a single
 * parcelable array. The Parcel constructor, used by CREATOR, converts the untyped array it reads
 * into Contact[] with Arrays.copyOf, and leaves the field null when a null array was written.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PhoneContacts  implements Parcelable {

    @SerializedName("phoneContact")
    private Contact[] phoneContact;

    public PhoneContacts() {
        //Default constructor
    }

    @Override
    public String toString() {
        // Arrays.toString lists each contact, or prints null when the array is missing.
        return "PhoneContacts{" +
                "phoneContact=" + Arrays.toString(phoneContact) +
                '}';
    }

    public PhoneContacts(Parcel in) {
        // The read array is typed Parcelable[] and cannot be cast to Contact[], so a typed copy of
        // the same length is made instead.
        Parcelable[] parcelables = in.readParcelableArray(Contact.class.getClassLoader());
        if (parcelables != null) {
            phoneContact = Arrays.copyOf(parcelables, parcelables.length, Contact[].class);
        }
    }

    public static final Creator<PhoneContacts> CREATOR = new Creator<PhoneContacts>() {
        @Override
        public PhoneContacts createFromParcel(Parcel in) {
            return new PhoneContacts(in);
        }

        @Override
        public PhoneContacts[] newArray(int size) {
            return new PhoneContacts[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same static CREATOR, for callers that prefer a getter to the field.
     */
    public static Creator<PhoneContacts> getCREATOR() {
        return CREATOR;
    }

    public Contact[] getPhoneContact() {
        return phoneContact;
    }

    public void setPhoneContact(Contact[] phoneContact) {
        this.phoneContact = phoneContact;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written; the Parcel constructor reads just this array back.
        dest.writeParcelableArray(phoneContact, flags);
    }
}
