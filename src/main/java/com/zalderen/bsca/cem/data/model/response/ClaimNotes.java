/*
 * Holds one claim note and the claim line number it refers to, both as strings, and parcels them
 * as two strings so that ClaimDetail can nest an array of notes.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ClaimNotes implements Parcelable {
    private String claimNote;
    private String claimLineNumber;

    /**
     * Writes the note, then the line number. The Parcel constructor reads them in the same order,
     * and because both are strings, swapping either side silently swaps the two values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(claimNote);
        dest.writeString(claimLineNumber);
    }

    public ClaimNotes() {
    }

    public ClaimNotes(String claimNote, String claimLineNumber) {
        this.claimNote = claimNote;
        this.claimLineNumber = claimLineNumber;
    }

    protected ClaimNotes(Parcel in) {
        this.claimNote = in.readString();
        this.claimLineNumber = in.readString();
    }

    /**
     * When ClaimDetail reads its notes array, this CREATOR rebuilds each note.
     */
    public static final Parcelable.Creator<ClaimNotes> CREATOR = new Parcelable.Creator<ClaimNotes>() {
        @Override
        public ClaimNotes createFromParcel(Parcel source) {
            return new ClaimNotes(source);
        }

        @Override
        public ClaimNotes[] newArray(int size) {
            return new ClaimNotes[size];
        }
    };

    public static Creator<ClaimNotes> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The line number stays a string; nothing here validates it.
     */
    public String getClaimLineNumber() {
        return claimLineNumber;
    }

    public String getClaimNote() {
        return claimNote;
    }

    public void setClaimLineNumber(String claimLineNumber) {
        this.claimLineNumber = claimLineNumber;
    }

    public void setClaimNote(String claimNote) {
        this.claimNote = claimNote;
    }

    @Override
    public String toString() {
        return "ClaimNotes{" +
                "claimNote='" + claimNote + '\'' +
                ", claimLineNumber='" + claimLineNumber + '\'' +
                '}';
    }
}
