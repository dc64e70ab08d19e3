/*
 * Holds one claim note as three strings (note, reference and type) and lets it travel between
 * Android components as a Parcelable. writeToParcel flattens the strings in a fixed order, and the
 * Parcel constructor reads them back in that same order. CREATOR is the entry point Android calls
 * to rebuild single objects or arrays.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model class for AIPClaimNotes data parsing and display.
 *
 */

public class AIPClaimNotes implements Parcelable {
    /**
     * Any of the three fields may be null, and writeString and readString carry null through a
     * parcel unchanged.
     */
    private String note;
    private String reference;
    private String type;


    public AIPClaimNotes() {
    }


    /**
     * The write order here is the wire format: adding or moving a field means changing the Parcel
     * constructor the same way, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(note);
        dest.writeString(reference);
        dest.writeString(type);
    }

    public AIPClaimNotes(Parcel parcel) {

        note = parcel.readString();
        reference = parcel.readString();
        type = parcel.readString();

    }

    public static final Creator<AIPClaimNotes> CREATOR = new Creator<AIPClaimNotes>() {
        @Override
        public AIPClaimNotes createFromParcel(Parcel in) {
            return new AIPClaimNotes(in);
        }

        @Override
        public AIPClaimNotes[] newArray(int size) {
            return new AIPClaimNotes[size];
        }
    };

    public static Creator<AIPClaimNotes> getCREATOR() {
        return CREATOR;
    }

    /**
     * Zero means the parcel holds no file descriptors, which stays true while every field is a
     * String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getter for note
     *
     * @return note value
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Getter for reference
     *
     * @return reference value
     */
    public String getReference() {
        return reference;
    }

    /**
     * Setter for reference
     *
     * @param reference reference value
     */

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Getter for type
     *
     * @return type value
     */
    public String getType() {
        return type;
    }

    /**
     * Setter for type
     *
     * @param type type value
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "AIPClaimNotes{" +
                "note='" + note + '\'' +
                ", reference='" + reference + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
