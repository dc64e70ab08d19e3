/*
 * Carries two strings about the member, displayVBB and typeOfMember, and copies them through an
 * Android Parcel in that order. Both stay as text; nothing here parses or checks their values.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberVbbInformation implements Parcelable {
    private String displayVBB;
    private String typeOfMember;

    // Parcelling part

    public MemberVbbInformation() {

    }

    /**
     * displayVBB is written first and typeOfMember second, and the Parcel constructor reads in
     * this order. Swapping either side exchanges the two values without an error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayVBB);
        dest.writeString(this.typeOfMember);
    }

    /**
     * Null strings written by writeToParcel come back as null.
     */
    public MemberVbbInformation(Parcel in) {
        this.displayVBB = in.readString();
        this.typeOfMember = in.readString();
    }

    public static final Parcelable.Creator<MemberVbbInformation> CREATOR = new Parcelable.Creator<MemberVbbInformation>() {
        public MemberVbbInformation createFromParcel(Parcel source) {
            return new MemberVbbInformation(source);
        }

        public MemberVbbInformation[] newArray(int size) {
            return new MemberVbbInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisplayVBB() {
        return displayVBB;
    }

    public String getTypeOfMember() {
        return typeOfMember;
    }

    public void setDisplayVBB(String displayVBB) {
        this.displayVBB = displayVBB;
    }

    public void setTypeOfMember(String typeOfMember) {
        this.typeOfMember = typeOfMember;
    }

    @Override
    public String toString() {
        return "MemberVbbInformation{" +
                "displayVBB='" + displayVBB + '\'' +
                ", typeOfMember='" + typeOfMember + '\'' +
                '}';
    }
}
