/*
 * Wraps the "base" list of strings from an error message, for both JSON and Parcel transfer. The
 * list is written with writeStringList and read back with createStringArrayList, so the order of
 * the strings is kept and a null list stays null.
 */
package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RxMessage implements Parcelable {
    @SerializedName("base")
    private final ArrayList<String> base;

    protected RxMessage(Parcel in) {
        base = in.createStringArrayList();
    }

    /**
     * Returns the stored list itself, so a caller's changes to it affect this object.
     */
    public ArrayList<String> getBase() {
        return base;
    }

    @Override
    public String toString() {
        return "RxMessage{" +
                "base=" + base +
                '}';
    }

    public static final Creator<RxMessage> CREATOR = new Creator<RxMessage>() {
        @Override
        public RxMessage createFromParcel(Parcel in) {
            return new RxMessage(in);
        }

        @Override
        public RxMessage[] newArray(int size) {
            return new RxMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(base);
    }
}
