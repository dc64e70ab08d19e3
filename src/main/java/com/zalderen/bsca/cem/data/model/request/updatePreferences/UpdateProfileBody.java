/*
 * Holds the body of an update-profile request: member and group identifiers, user and name fields,
 * current and new contact details, a relationship description, a contact-points object, and arrays
 * of preferred channels, notification preferences and member consents. Callers fill it through
 * setters and read most fields back through getters, and three fields carry @SerializedName to fix
 * their JSON keys. toString renders every field and uses Arrays.toString so that array contents
 * appear rather than array identities. A CREATOR builds instances through the Parcel constructor,
 * which is how UpdateProfile's Parcel constructor obtains its body.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.ContactPoints;
import com.zalderen.bsca.cem.data.model.response.NotificationPreference;
import com.zalderen.bsca.cem.data.model.response.PreferredChannel;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UpdateProfileBody implements Parcelable {

    private String memberIdentifier;
    private String groupIdentifier;
    private String userId;
    private String username;
    private String constituentSubType;
    private String currentEmailAddress;
    private String newEmailAddress;
    private String mbrFirstName;
    private String mbrLastName;
    private String newCellPhoneNumber;
    private String newLandlineNumber;
    private String csrEmailAddress;
    private String relationshipDesc;

    @SerializedName("contactPoints")
    private ContactPoints contactPoints;

    /**
     * Setters store the caller's array by reference, so later changes the caller makes to that
     * array also show up in this body.
     */
    @SerializedName("preferredChannel")
    private PreferredChannel[] preferredChannel;
    @SerializedName("notificationPreferences")
    private NotificationPreference[] notificationPreferences;
    private MemberConsent[] memberConsent;

    /**
     * All fields start null, and each one stays null until its setter is called.
     */
    public UpdateProfileBody() {
    }

    /*** Setter Methods  ***/
    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setGroupIdentifier(String groupIdentifier) {
        this.groupIdentifier = groupIdentifier;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setConstituentSubType(String constituentSubType) {
        this.constituentSubType = constituentSubType;
    }

    public void setCurrentEmailAddress(String currentEmailAddress) {
        this.currentEmailAddress = currentEmailAddress;
    }

    public void setNewEmailAddress(String newEmailAddress) {
        this.newEmailAddress = newEmailAddress;
    }

    public void setMbrFirstName(String mbrFirstName) {
        this.mbrFirstName = mbrFirstName;
    }

    public void setMbrLastName(String mbrLastName) {
        this.mbrLastName = mbrLastName;
    }

    public void setContactPoints(ContactPoints contactPoints) {
        this.contactPoints = contactPoints;
    }

    public void setNewCellPhoneNumber(String newCellPhoneNumber) {
        this.newCellPhoneNumber = newCellPhoneNumber;
    }

    public void setNewLandlineNumber(String newLandlineNumber) {
        this.newLandlineNumber = newLandlineNumber;
    }

    public void setCsrEmailAddress(String csrEmailAddress) {
        this.csrEmailAddress = csrEmailAddress;
    }

    public void setRelationshipDesc(String relationshipDesc) {
        this.relationshipDesc = relationshipDesc;
    }

    public void setPreferredChannel(PreferredChannel[] preferredChannel) {
        this.preferredChannel = preferredChannel;
    }

    public void setNotificationPreferences(NotificationPreference[] notificationPreferences) {
        this.notificationPreferences = notificationPreferences;
    }

    public void setMemberConsent(MemberConsent[] memberConsent) {
        this.memberConsent = memberConsent;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getGroupIdentifier() {
        return groupIdentifier;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getConstituentSubType() {
        return constituentSubType;
    }

    public String getCurrentEmailAddress() {
        return currentEmailAddress;
    }

    public String getNewEmailAddress() {
        return newEmailAddress;
    }

    public String getMbrFirstName() {
        return mbrFirstName;
    }

    public String getMbrLastName() {
        return mbrLastName;
    }

    public ContactPoints getContactPoints() {
        return contactPoints;
    }

    public String getNewCellPhoneNumber() {
        return newCellPhoneNumber;
    }

    public String getRelationshipDesc() {
        return relationshipDesc;
    }

    /**
     * Returns the stored array itself, not a copy, so writing to its elements changes this body.
     */
    public PreferredChannel[] getPreferredChannel() {
        return preferredChannel;
    }

    public NotificationPreference[] getNotificationPreferences() {
        return notificationPreferences;
    }

    public MemberConsent[] getMemberConsent() {
        return memberConsent;
    }

    @Override
    public String toString() {
        // String fields go inside single quotes, contactPoints uses its own toString, and each
        // array goes through Arrays.toString, which prints its elements, for example
        // [MemberConsent{...}, MemberConsent{...}] for two consents, or prints null for a null
        // array.
        return "UpdateProfileBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", groupIdentifier='" + groupIdentifier + '\'' +
                ", userId='" + userId + '\'' +
                ", username='" + username + '\'' +
                ", constituentSubType='" + constituentSubType + '\'' +
                ", currentEmailAddress='" + currentEmailAddress + '\'' +
                ", newEmailAddress='" + newEmailAddress + '\'' +
                ", mbrFirstName='" + mbrFirstName + '\'' +
                ", mbrLastName='" + mbrLastName + '\'' +
                ", relationshipDesc='" + relationshipDesc + '\'' +
                ", contactPoints=" + contactPoints +
                ", preferredChannel=" + Arrays.toString(preferredChannel) +
                ", notificationPreferences=" + Arrays.toString(notificationPreferences) +
                ", memberConsent=" + Arrays.toString(memberConsent) +
                ", newCellPhoneNumber=" + newCellPhoneNumber +
                "newLandlineNumber, =" + newLandlineNumber +
                "csrEmailAddress, =" + csrEmailAddress +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected UpdateProfileBody(Parcel in) {
    }

    /**
     * Android looks this public static field up by name whenever this type is read from a Parcel,
     * including through the readParcelable call in UpdateProfile's Parcel constructor.
     */
    public static final Creator<UpdateProfileBody> CREATOR = new Creator<UpdateProfileBody>() {
        @Override
        public UpdateProfileBody createFromParcel(Parcel source) {
            return new UpdateProfileBody(source);
        }

        @Override
        public UpdateProfileBody[] newArray(int size) {
            return new UpdateProfileBody[size];
        }
    };
}
