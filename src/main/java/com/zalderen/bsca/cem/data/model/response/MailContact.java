package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MailContact implements Parcelable {
    
    @SerializedName("address")
    private ContactMailingAddress address;
    private String contactCategory;

    public MailContact(Parcel in) {
        // Passes the ContactMailingAddress class loader so that the nested object's CREATOR can be
        // found; the readString that follows must come after this read to mirror writeToParcel.
        address = in.readParcelable(ContactMailingAddress.class.getClassLoader());
        contactCategory = in.readString();
    }

    public MailContact() {
    }

    public MailContact(ContactMailingAddress address, String contactCategory) {
        this.address = address;
        this.contactCategory = contactCategory;
    }

    public static final Creator<MailContact> CREATOR = new Creator<MailContact>() {
        @Override
        public MailContact createFromParcel(Parcel in) {
            return new MailContact(in);
        }

        @Override
        public MailContact[] newArray(int size) {
            return new MailContact[size];
        }
    };

    public static Creator<MailContact> getCREATOR() {
        return CREATOR;
    }

    public ContactMailingAddress getAddress() {
        return address;
    }

    public void setAddress(ContactMailingAddress address) {
        this.address = address;
    }

    public String getContactCategory() {
        return contactCategory;
    }

    public void setContactCategory(String contactCategory) {
        this.contactCategory = contactCategory;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nested address with its class name and the same flags; a null address is
        // stored as a null marker and reads back as null.
        dest.writeParcelable(address, flags);
        dest.writeString(contactCategory);
    }

    @Override
    public String toString() {
        return "{" +
                "address=" + address +
                ", contactCategory='" + contactCategory + '\'' +
                '}';
    }
}
