/*
 * Holds the two string fields of an email-and-phone update body, a member identifier and an email
 * address, and carries them across a Parcel as two consecutive strings. The Parcel constructor and
 * writeToParcel must agree on field order. No annotations fix the JSON keys, so serialization
 * follows the Gson instance's handling of field names.
 */
package com.zalderen.bsca.cem.data.model.request.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class UpdateEmailAndPhoneRequestBody implements Parcelable {
    private String memberIdentifier;
    private String emailAddress;

    public static final Creator<UpdateEmailAndPhoneRequestBody> CREATOR = new Creator<UpdateEmailAndPhoneRequestBody>() {
        public UpdateEmailAndPhoneRequestBody createFromParcel(Parcel in) {
            return new UpdateEmailAndPhoneRequestBody (in);
        }

        public UpdateEmailAndPhoneRequestBody[] newArray(int size) {
            return new UpdateEmailAndPhoneRequestBody[size];
        }
    };

    public UpdateEmailAndPhoneRequestBody(){
        super();
    }

    public UpdateEmailAndPhoneRequestBody(Parcel in) {
        // Reads back in the order writeToParcel writes, memberIdentifier then emailAddress.
        // Swapping either side would put the email into memberIdentifier and the identifier into
        // emailAddress. A null written by writeString reads back as null.
        memberIdentifier = in.readString();
        emailAddress = in.readString();
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @NonNull
    @Override
    public String toString() {
        return "UpdateEmailAndPhoneRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(emailAddress);
    }
};
