/*
 * Groups the phone, email and mail contact sections of a contact-us response, filled by Gson
 * through the serialized names and carried across Android parcels. Each section is written as a
 * nested Parcelable and read back in the same order with its own class loader, and CREATOR
 * rebuilds the object. Sections that are absent stay null.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ContactUsResponseBody implements Parcelable {

  // response body
  @SerializedName("phoneContacts")
  private PhoneContacts phoneContacts;
  @SerializedName("emailContacts")
  private EmailContacts emailContacts;
  @SerializedName("mailContacts")
  private MailContacts mailContacts;

  public ContactUsResponseBody() {

  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable records each section's class name before its data, and a null section is
    // written as null; the phone, email, mail order must match the Parcel constructor.
    dest.writeParcelable(this.phoneContacts, flags);
    dest.writeParcelable(this.emailContacts, flags);
    dest.writeParcelable(this.mailContacts, flags);
  }

  public ContactUsResponseBody(Parcel in) {
    // Each class loader lets the reader resolve the class name that writeParcelable stored.
    this.phoneContacts = in.readParcelable(PhoneContacts.class.getClassLoader());
    this.emailContacts = in.readParcelable(EmailContacts.class.getClassLoader());
    this.mailContacts = in.readParcelable(MailContacts.class.getClassLoader());
  }

  public static final Creator<ContactUsResponseBody> CREATOR = new Creator<ContactUsResponseBody>() {
    @Override
    public ContactUsResponseBody createFromParcel(Parcel source) {
      return new ContactUsResponseBody(source);
    }

    @Override
    public ContactUsResponseBody[] newArray(int size) {
      return new ContactUsResponseBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public EmailContacts getEmailContacts() {
    return emailContacts;
  }

  public MailContacts getMailContacts() {
    return mailContacts;
  }

  public PhoneContacts getPhoneContacts() {
    return phoneContacts;
  }

  public void setEmailContacts(EmailContacts emailContacts) {
    this.emailContacts = emailContacts;
  }

  public void setMailContacts(MailContacts mailContacts) {
    this.mailContacts = mailContacts;
  }

  public void setPhoneContacts(PhoneContacts phoneContacts) {
    this.phoneContacts = phoneContacts;
  }

  @Override
  public String toString() {
    // Nested sections print through their own toString, and an absent section prints as null.
    return "ContactUsResponseBody{" +
            "phoneContacts=" + phoneContacts +
            ", emailContacts=" + emailContacts +
            ", mailContacts=" + mailContacts +
            '}';
  }
}
