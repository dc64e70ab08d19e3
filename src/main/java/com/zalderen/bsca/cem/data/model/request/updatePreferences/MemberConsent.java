/*
 * Holds one consent record for a member as eleven string fields, among them channel, phone type,
 * consent status and the first and last name of whoever made the update. Values go in and out
 * through plain accessors, toString prints all of them, and the record crosses a Parcel as eleven
 * strings in declaration order.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberConsent implements Parcelable {
    private String type;
    private String channelType;
    private String phoneType;
    private String consentGivenMode;
    /**
     * Kept as an unparsed string, so no date format is checked or enforced here.
     */
    private String timeStamp;
    private String source;
    private String userType;
    private String updatedByFirstName;
    private String updatedByLastName;
    private String contactPointUUID;
    private String consentStatus;

    /**
     * Leaves every field null; callers set only the fields they need, and any field left unset
     * stays null through a Parcel round trip.
     */
    public MemberConsent() {
    }

    /***** Setter Methods *****/
    public void setType(String type) {
        this.type = type;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setConsentGivenMode(String consentGivenMode) {
        this.consentGivenMode = consentGivenMode;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUpdatedByFirstName(String updatedByFirstName) {
        this.updatedByFirstName = updatedByFirstName;
    }

    public void setUpdatedByLastName(String updatedByLastName) {
        this.updatedByLastName = updatedByLastName;
    }

    public void setContactPointUUID(String contactPointUUID) {
        this.contactPointUUID = contactPointUUID;
    }

    public void setConsentStatus(String consentStatus) {
        this.consentStatus = consentStatus;
    }

    /***** Getter Methods *****/
    public String getType() {
        return type;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getConsentGivenMode() {
        return consentGivenMode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSource() {
        return source;
    }

    public String getUserType() {
        return userType;
    }

    public String getUpdatedByFirstName() {
        return updatedByFirstName;
    }

    public String getUpdatedByLastName() {
        return updatedByLastName;
    }

    public String getContactPointUUID() {
        return contactPointUUID;
    }

    public String getConsentStatus() {
        return consentStatus;
    }

    @Override
    public String toString() {
        // Builds one line with each value inside single quotes; string concatenation turns a null
        // field into the text null, so an unset type prints as type='null'.
        return "MemberConsent{" +
                "type='" + type + '\'' +
                ", channelType='" + channelType + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", consentGivenMode='" + consentGivenMode + '\'' +
                ", timeStamp='" + timeStamp + '\'' +
                ", source='" + source + '\'' +
                ", userType='" + userType + '\'' +
                ", updatedByFirstName='" + updatedByFirstName + '\'' +
                ", updatedByLastName='" + updatedByLastName + '\'' +
                ", contactPointUUID='" + contactPointUUID + '\'' +
                ", consentStatus='" + consentStatus + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value is a string, so a misordered read in the Parcel constructor would not fail;
        // it would silently swap values, for example putting the channelType text into type.
        dest.writeString(this.type);
        dest.writeString(this.channelType);
        dest.writeString(this.phoneType);
        dest.writeString(this.consentGivenMode);
        dest.writeString(this.timeStamp);
        dest.writeString(this.source);
        dest.writeString(this.userType);
        dest.writeString(this.updatedByFirstName);
        dest.writeString(this.updatedByLastName);
        dest.writeString(this.contactPointUUID);
        dest.writeString(this.consentStatus);
    }

    /**
     * Reads the eleven strings in the same order writeToParcel wrote them; readString returns null
     * for a string written as null.
     */
    protected MemberConsent(Parcel in) {
        this.type = in.readString();
        this.channelType = in.readString();
        this.phoneType = in.readString();
        this.consentGivenMode = in.readString();
        this.timeStamp = in.readString();
        this.source = in.readString();
        this.userType = in.readString();
        this.updatedByFirstName = in.readString();
        this.updatedByLastName = in.readString();
        this.contactPointUUID = in.readString();
        this.consentStatus = in.readString();
    }

    /**
     * Required by Android's Parcelable contract; UpdateProfileBody stores arrays of this class,
     * and newArray makes such arrays when they are read.
     */
    public static final Creator<MemberConsent> CREATOR = new Creator<MemberConsent>() {
        @Override
        public MemberConsent createFromParcel(Parcel source) {
            return new MemberConsent(source);
        }

        @Override
        public MemberConsent[] newArray(int size) {
            return new MemberConsent[size];
        }
    };
}
