/*
 * Stores one notification preference: a type string, an opted-in flag, and strings recording when
 * and by whom it was last changed. Instances come from the no-arg constructor plus setters, or are
 * rebuilt from a Parcel through CREATOR. writeToParcel and the protected Parcel constructor must
 * list the six fields in the same order, since Parcel values are read back by position and any
 * mismatch shifts every later field.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The NotificationPreference class is a wrapper for the json response object that retrieves the
 * information about a notification preference.  Each notification preference represents a preference
 * for a certain notification type.
 */

public class NotificationPreference implements Parcelable {

    private String type;
    private boolean isOptedIn;
    private String updateDate;
    private String updatedUserType;
    private String updatedByFirstName;
    private String updatedByLastName;

    /**
     * Leaves every string null and isOptedIn false until setters or a deserializer fill them.
     */
    public NotificationPreference() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // The flag is stored as a single byte, 1 for true and 0 for false; the Parcel constructor
        // turns any nonzero byte back into true.
        dest.writeByte((byte) (isOptedIn ? 1 : 0));
        dest.writeString(updateDate);
        dest.writeString(updatedUserType);
        dest.writeString(updatedByFirstName);
        dest.writeString(updatedByLastName);
    }

    /**
     * Protected, so outside code normally rebuilds instances through CREATOR rather than calling
     * this directly.
     */
    protected NotificationPreference(Parcel in) {
        type = in.readString();
        // Reads the byte written second by writeToParcel; reading it at another position would
        // take part of a string as the flag.
        isOptedIn = in.readByte() != 0;
        updateDate = in.readString();
        updatedUserType = in.readString();
        updatedByFirstName = in.readString();
        updatedByLastName = in.readString();
    }

    public static final Creator<NotificationPreference> CREATOR = new Creator<NotificationPreference>() {
        @Override
        public NotificationPreference createFromParcel(Parcel in) {
            return new NotificationPreference(in);
        }

        @Override
        public NotificationPreference[] newArray(int size) {
            return new NotificationPreference[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields needs special marshalling.
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdatedByFirstName() {
        return updatedByFirstName;
    }

    public String getUpdatedByLastName() {
        return updatedByLastName;
    }

    public String getUpdatedUserType() {
        return updatedUserType;
    }

    public boolean isOptedIn() {
        return isOptedIn;
    }

    public void setOptedIn(boolean optedIn) {
        isOptedIn = optedIn;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdatedByFirstName(String updatedByFirstName) {
        this.updatedByFirstName = updatedByFirstName;
    }

    public void setUpdatedByLastName(String updatedByLastName) {
        this.updatedByLastName = updatedByLastName;
    }

    public void setUpdatedUserType(String updatedUserType) {
        this.updatedUserType = updatedUserType;
    }

    @Override
    public String toString() {
        // The label printed here is NotificationPreferences, so searches in logs must use that
        // spelling rather than the class name.
        return "NotificationPreferences{" +
                "type='" + type + '\'' +
                ", isOptedIn=" + isOptedIn +
                ", updateDate='" + updateDate + '\'' +
                ", updatedUserType='" + updatedUserType + '\'' +
                ", updatedByFirstName='" + updatedByFirstName + '\'' +
                ", updatedByLastName='" + updatedByLastName + '\'' +
                '}';
    }
}
