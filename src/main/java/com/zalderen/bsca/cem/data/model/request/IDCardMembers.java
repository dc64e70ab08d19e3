/*
 * Wraps an array of IDCardMember under the JSON key member and carries it through a Parcel.
 * writeToParcel writes the array, and the Parcel constructor rebuilds it as a typed array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class IDCardMembers implements LoggerProvider, Parcelable {
    @SerializedName("member")
    private IDCardMember[] member;

    public IDCardMembers() {

    }

    public IDCardMembers(Parcel in) {
        // readParcelableArray returns Parcelable[], which cannot simply be cast to IDCardMember[].
        // Arrays.copyOf therefore builds a new array of the exact type. A null array read back
        // leaves member null.
        Parcelable[] parCurrencyArray = in.readParcelableArray(IDCardMember.class.getClassLoader());
        if (parCurrencyArray != null) {
            member = Arrays.copyOf(parCurrencyArray, parCurrencyArray.length, IDCardMember[].class);
        }
    }

    public static final Creator<IDCardMembers> CREATOR = new Creator<IDCardMembers>() {
        @Override
        public IDCardMembers createFromParcel(Parcel in) {
            return new IDCardMembers(in);
        }

        @Override
        public IDCardMembers[] newArray(int size) {
            return new IDCardMembers[size];
        }
    };

    public IDCardMember[] getMember() {
        return member;
    }

    public void setMember(IDCardMember[] member) {
        this.member = member;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with its class name, so the constructor can recreate it through
        // IDCardMember's class loader.
        dest.writeParcelableArray(member, flags);
    }

    @Override
    public String toString() {
        return "IDCardMembers{" +
                "member=" + Arrays.toString(member) +
                '}';
    }
}
