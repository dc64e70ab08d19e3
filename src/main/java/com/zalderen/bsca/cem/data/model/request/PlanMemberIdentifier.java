/*
 * Pairs an identifier value with a string naming its type; both are parceled as strings, value
 * first, and rebuilt in that order by the Parcel constructor that CREATOR calls.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class PlanMemberIdentifier implements LoggerProvider, Parcelable {

    /**
     * Nothing ties the two fields together, so either may be set without the other and either may
     * be null.
     */
    private String planMemberIdentifier;

    private String planMemberIdentifierType;

    public PlanMemberIdentifier() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.planMemberIdentifier);
        parcel.writeString(this.planMemberIdentifierType);
    }

    /**
     * Reads the value before the type to mirror writeToParcel, because a Parcel holds only the
     * values in sequence.
     */
    public PlanMemberIdentifier(Parcel in) {
        this.planMemberIdentifier = in.readString();
        this.planMemberIdentifierType = in.readString();
    }

    public static final Creator<PlanMemberIdentifier> CREATOR = new Creator<PlanMemberIdentifier>() {
        @Override
        public PlanMemberIdentifier createFromParcel(Parcel in) {
            return new PlanMemberIdentifier(in);
        }

        @Override
        public PlanMemberIdentifier[] newArray(int size) {
            return new PlanMemberIdentifier[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPlanMemberIdentifier() {
        return this.planMemberIdentifier;
    }

    public String getPlanMemberIdentifierType() {
        return this.planMemberIdentifierType;
    }

    public void setPlanMemberIdentifier(String planMemberIdentifier) {
        this.planMemberIdentifier = planMemberIdentifier;
    }

    public void setPlanMemberIdentifierType(String planMemberIdentifierType) {
        this.planMemberIdentifierType = planMemberIdentifierType;
    }

    @Override
    public String toString() {
        // Prints both fields quoted with no class name, so an unset field appears as 'null' inside
        // the quotes.
        return "{planMemberIdentifier='" + this.planMemberIdentifier + '\'' + ", planMemberIdentifierType='" + this.planMemberIdentifierType + '\'' + '}';
    }
}
