/*
 * Models a send-SMS reply body that has no fields, so Gson drops any JSON under the body key and
 * the parcel form carries no data.
 */
package com.zalderen.bsca.cem.data.model.response.sendsms;

import android.os.Parcel;
import android.os.Parcelable;

public class SendSmsResponseBody implements Parcelable {


    /**
     * Reads nothing, which matches writeToParcel writing nothing.
     */
    protected SendSmsResponseBody(Parcel in) {
    }

    public static final Creator<SendSmsResponseBody> CREATOR = new Creator<SendSmsResponseBody>() {
        @Override
        public SendSmsResponseBody createFromParcel(Parcel in) {
            return new SendSmsResponseBody(in);
        }

        @Override
        public SendSmsResponseBody[] newArray(int size) {
            return new SendSmsResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    @Override
    public String toString() {
        return "SendSmsResponseBody{}";
    }
}
