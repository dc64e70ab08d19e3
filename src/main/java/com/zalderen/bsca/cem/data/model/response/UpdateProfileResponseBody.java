/*
 * Package-private Parcelable body type for the Update Profile reply. It declares no fields, so
 * toString always returns the fixed text "UpdateProfileResponseBody{}". CREATOR builds instances
 * through the protected Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

class UpdateProfileResponseBody implements Parcelable {
    public static final Creator<UpdateProfileResponseBody> CREATOR = new Creator<UpdateProfileResponseBody>() {
        @Override
        public UpdateProfileResponseBody createFromParcel(Parcel in) {
            return new UpdateProfileResponseBody(in);
        }

        @Override
        public UpdateProfileResponseBody[] newArray(int size) {
            return new UpdateProfileResponseBody[size];
        }
    };

    protected UpdateProfileResponseBody(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public String toString() {
        return "UpdateProfileResponseBody{}";
    }
}
