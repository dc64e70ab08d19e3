/*
 * Holds two strings, group and subscriber, and carries them across Android Parcels. The Parcel
 * constructor reads them in the order writeToParcel writes them, group first.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class Type implements Parcelable {
    private String group;
    private String subscriber;

    /**
     * The two reads must stay in this order, because a Parcel has no names and swapping them would
     * swap the values.
     */
    protected Type(Parcel in) {
        group = in.readString();
        subscriber = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group);
        dest.writeString(subscriber);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android finds this field by its exact name when rebuilding a Type.
     */
    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    public String getGroup() {
        return group;
    }

    public String getSubscriber() {
        return subscriber;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSubscriber(String subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public String toString() {
        return "Type{" +
                "group='" + group + '\'' +
                ", subscriber='" + subscriber + '\'' +
                '}';
    }

}
