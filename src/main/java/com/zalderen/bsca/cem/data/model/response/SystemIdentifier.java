/*
 * Pairs an identifier string with a string naming its type, and flattens both into an Android
 * Parcel. writeToParcel writes identifier and then identifierType, and the Parcel constructor used
 * by CREATOR reads them in that same order. Swapping either side would swap the two values on
 * arrival. Instances can also come from the no-argument constructor plus the setters.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class SystemIdentifier implements LoggerProvider, Parcelable {

    private String identifier;
    private String identifierType;
    public static final Creator<SystemIdentifier> CREATOR = new Creator<SystemIdentifier>() {
        @Override
        public SystemIdentifier createFromParcel(Parcel in) {
            return new SystemIdentifier(in);
        }

        @Override
        public SystemIdentifier[] newArray(int size) {
            return new SystemIdentifier[size];
        }
    };

    public SystemIdentifier(Parcel in) {
        super();
        // A null string written by writeString comes back as null from readString, so missing
        // values survive the round trip.
        identifier = in.readString();
        identifierType = in.readString();
    }

    public static Creator<SystemIdentifier> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(identifierType);
    }

    public SystemIdentifier() {

    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIdentifierType() {
        return identifierType;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentifierType(String identifierType) {
        this.identifierType = identifierType;
    }

    @Override
    public String toString() {
        // Both values are single-quoted; for identifier A1 of type T the output is
        // {identifier='A1', identifierType='T'}.
        return "{" + "identifier='" + identifier + "', " +
                "identifierType='" + identifierType + "'}";
    }
}
