/*
 * Carries two strings, requestString and memberNumber, as a Parcelable value; the Parcel
 * constructor must read them in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class DecryptionRequestBody implements Parcelable {
    private String requestString;

    /**
     * Sets both fields to null explicitly, which matches their default values.
     */
    public DecryptionRequestBody() {
        requestString = null;
        memberNumber = null;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getRequestString() {
        return requestString;
    }

    /**
     * Declared below the getters but still part of the Parcel layout, written second after
     * requestString.
     */
    private String memberNumber;

    public void setMemberNumber(String srcText) {
        memberNumber = srcText;
    }

    public void setRequestString(String srcText) {
        requestString = srcText;
    }

    @Override
    public String toString() {
        return "DecryptionRequestBody{" + "requestString='" + requestString + '\'' + ", memberNumber='" + memberNumber
                + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // requestString goes first and memberNumber second; the Parcel constructor relies on this
        // order.
        out.writeString(requestString);
        out.writeString(memberNumber);
    }

    public static final Parcelable.Creator<DecryptionRequestBody> CREATOR = new Parcelable.Creator<DecryptionRequestBody>() {
        @Override
        public DecryptionRequestBody createFromParcel(Parcel in) {
            return new DecryptionRequestBody(in);
        }

        @Override
        public DecryptionRequestBody[] newArray(int size) {
            return new DecryptionRequestBody[size];
        }
    };

    /**
     * Reverse of writeToParcel; called from CREATOR when the platform unpacks a Parcel.
     */
    public DecryptionRequestBody(Parcel in) {
        requestString = in.readString();
        memberNumber = in.readString();
    }

}
