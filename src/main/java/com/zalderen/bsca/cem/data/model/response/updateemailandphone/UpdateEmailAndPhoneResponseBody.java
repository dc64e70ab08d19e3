/*
 * Stands for the body of the email and phone update reply, which declares no fields. Its toString
 * therefore prints fixed text.
 */
package com.zalderen.bsca.cem.data.model.response.updateemailandphone;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateEmailAndPhoneResponseBody implements Parcelable {

    /**
     * Android finds this creator by the name CREATOR when unparcelling, and it passes each parcel
     * to the protected constructor.
     */
    public static final Parcelable.Creator<UpdateEmailAndPhoneResponseBody> CREATOR = new Parcelable.Creator<UpdateEmailAndPhoneResponseBody>() {
        @Override
        public UpdateEmailAndPhoneResponseBody createFromParcel(Parcel in) {
            return new UpdateEmailAndPhoneResponseBody(in);
        }

        @Override
        public UpdateEmailAndPhoneResponseBody[] newArray(int size) {
            return new UpdateEmailAndPhoneResponseBody[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    protected UpdateEmailAndPhoneResponseBody(Parcel in) {

    }

    @Override
    public String toString() {
        return "UpdateEmailAndPhoneResponseBody{}";
    }
}
