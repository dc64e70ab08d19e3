/*
 * Holds one contact entry of a provider service location as five strings (two code/description
 * pairs plus the contact text) and moves it between Android components through a Parcel.
 * writeToParcel writes the five fields in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 * Getters and setters expose each field without checks, and a null string passes through
 * parcelling unchanged.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthCareProviderServiceLocationContact implements Parcelable {
    private String contactMethodTypeCode;
    private String contactMethodTypeDescription;
    private String contactTypeCode;
    private String contactTypeDescription;
    private String contactText;

    /**
     * Reads the five strings in the exact order writeToParcel wrote them. Reading one out of place
     * would put the method description into contactTypeCode, for instance, with no error, since
     * every slot is a string.
     */
    public HealthCareProviderServiceLocationContact(Parcel parcel){
        contactMethodTypeCode = parcel.readString();
        contactMethodTypeDescription = parcel.readString();
        contactTypeCode = parcel.readString();
        contactTypeDescription = parcel.readString();
        contactText = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is the format the Parcel constructor depends on, so add any new field at the
        // same position in both methods.
        parcel.writeString(contactMethodTypeCode);
        parcel.writeString(contactMethodTypeDescription);
        parcel.writeString(contactTypeCode);
        parcel.writeString(contactTypeDescription);
        parcel.writeString(contactText);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, because the content is plain strings.
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances, and newArray
     * supplies typed arrays for array unmarshalling.
     */
    public static final Creator<HealthCareProviderServiceLocationContact> CREATOR = new Creator<HealthCareProviderServiceLocationContact>() {
        @Override
        public HealthCareProviderServiceLocationContact createFromParcel(Parcel in) {
            return new HealthCareProviderServiceLocationContact(in);
        }

        @Override
        public HealthCareProviderServiceLocationContact[] newArray(int size) {
            return new HealthCareProviderServiceLocationContact[size];
        }
    };

    public String getContactMethodTypeCode() {
        return contactMethodTypeCode;
    }

    public void setContactMethodTypeCode(String contactMethodTypeCode) {
        this.contactMethodTypeCode = contactMethodTypeCode;
    }

    public String getContactMethodTypeDescription() {
        return contactMethodTypeDescription;
    }

    public void setContactMethodTypeDescription(String contactMethodTypeDescription) {
        this.contactMethodTypeDescription = contactMethodTypeDescription;
    }

    public String getContactTypeCode() {
        return contactTypeCode;
    }

    public void setContactTypeCode(String contactTypeCode) {
        this.contactTypeCode = contactTypeCode;
    }

    public String getContactTypeDescription() {
        return contactTypeDescription;
    }

    public void setContactTypeDescription(String contactTypeDescription) {
        this.contactTypeDescription = contactTypeDescription;
    }

    public String getContactText() {
        return contactText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }

    @Override
    public String toString() {
        // A null field renders as the text null inside the quotes, for example contactText='null'.
        return "HealthCareProviderServiceLocationContact{" +
                "contactMethodTypeCode='" + contactMethodTypeCode + '\'' +
                ", contactMethodTypeDescription='" + contactMethodTypeDescription + '\'' +
                ", contactTypeCode='" + contactTypeCode + '\'' +
                ", contactTypeDescription='" + contactTypeDescription + '\'' +
                ", contactText='" + contactText + '\'' +
                '}';
    }
}
