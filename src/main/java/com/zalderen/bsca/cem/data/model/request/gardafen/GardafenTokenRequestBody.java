/*
 * Holds ten string fields describing a member (names, birth date, three identifier values, gender,
 * language, phone and email) as the body of a token request, and carries them through a Parcel.
 * The Parcel constructor and writeToParcel must visit the fields in exactly the same order,
 * because a Parcel stores values by position and records no field names.
 */
package com.zalderen.bsca.cem.data.model.request.gardafen;

import android.os.Parcel;
import android.os.Parcelable;

public  class GardafenTokenRequestBody implements Parcelable {

    private String firstName;

    private String lastName;

    /**
     * The birth date is kept as an unparsed string, and this class neither enforces nor checks its
     * format.
     */
    private String dob;

    private String memberIdPrefix;

    private String memberIdentifier;

    private String memberNumber;

    private String gender;

    private String language;

    private String phonenumber;

    private String email;

    public GardafenTokenRequestBody() {

    }

    /**
     * Reads the ten strings in the order writeToParcel wrote them: firstName, lastName, dob,
     * memberIdPrefix, memberIdentifier, memberNumber, gender, language, phonenumber, email.
     * Swapping any two reads would not fail. It would silently put one field's value into another,
     * for example the phone number into the language. Null strings survive the round trip as null.
     */
    public GardafenTokenRequestBody(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        dob = in.readString();
        memberIdPrefix = in.readString();
        memberIdentifier = in.readString();
        memberNumber = in.readString();
        gender = in.readString();
        language = in.readString();
        phonenumber = in.readString();
        email = in.readString();
    }

    public static final Creator<GardafenTokenRequestBody> CREATOR = new Creator<GardafenTokenRequestBody>() {
        @Override
        public GardafenTokenRequestBody createFromParcel(Parcel in) {
            return new GardafenTokenRequestBody(in);
        }

        @Override
        public GardafenTokenRequestBody[] newArray(int size) {
            return new GardafenTokenRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to this class must be written here and read at the same position in the
     * Parcel constructor. Otherwise every field after it shifts by one on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(dob);
        dest.writeString(memberIdPrefix);
        dest.writeString(memberIdentifier);
        dest.writeString(memberNumber);
        dest.writeString(gender);
        dest.writeString(language);
        dest.writeString(phonenumber);
        dest.writeString(email);
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMemberIdPrefix() {
        return memberIdPrefix;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberIdPrefix(String memberIdPrefix) {
        this.memberIdPrefix = memberIdPrefix;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    /**
     * Builds a single-line dump of every field with each value quoted, so an unset field prints as
     * firstName='null' and an empty one as firstName=''.
     */
    @Override
    public String toString() {
        return "GardafenTokenRequestBody{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", dob='" + dob + '\'' +
                ", memberIdPrefix='" + memberIdPrefix + '\'' +
                ", memberIdentifier='" + memberIdentifier + '\'' +
                ", memberNumber='" + memberNumber + '\'' +
                ", gender='" + gender + '\'' +
                ", language='" + language + '\'' +
                ", phonenumber='" + phonenumber + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
