/*
 * Holds one identifier string and the type that qualifies it, and makes the pair Parcelable so it
 * can sit inside a SystemIdentifiers array. writeToParcel and the Parcel constructor handle
 * systemIdentifier and then systemIdentifierType, and that shared order is the only rule of the
 * format. getCREATOR returns the same static CREATOR that Android looks up.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class SystemIdentifier implements LoggerProvider, Parcelable {

    /**
     * Both strings default to null, and null passes through the Parcel unchanged.
     */
    private String systemIdentifier = null;
    private String systemIdentifierType = null;

    public SystemIdentifier() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(systemIdentifier);
        dest.writeString(systemIdentifierType);
    }

    public SystemIdentifier(Parcel in) {
        this.systemIdentifier = in.readString();
        this.systemIdentifierType = in.readString();
    }

    public static final Creator<SystemIdentifier> CREATOR = new Creator<SystemIdentifier>() {
        @Override
        public SystemIdentifier createFromParcel(Parcel source) {
            return new SystemIdentifier(source);
        }

        @Override
        public SystemIdentifier[] newArray(int size) {
            return new SystemIdentifier[size];
        }
    };

    public static Creator<SystemIdentifier> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getSystemIdentifier() {
        return systemIdentifier;
    }

    public String getSystemIdentifierType() {
        return systemIdentifierType;
    }

    public void setSystemIdentifier(String systemIdentifier) {
        this.systemIdentifier = systemIdentifier;
    }

    public void setSystemIdentifierType(String systemIdentifierType) {
        this.systemIdentifierType = systemIdentifierType;
    }

    @Override
    public String toString() {
        // Example: identifier A1 of type X prints as {systemIdentifier='A1',
        // systemIdentifierType='X'}, and a null field prints as 'null' in quotes.
        return "{" +
                "systemIdentifier='" + systemIdentifier + '\'' +
                ", systemIdentifierType='" + systemIdentifierType + '\'' +
                '}';
    }
}
