/*
 * Holds five positional text slots, item1 to item5, from CMS JSON parsed by Gson and moved between
 * components as a Parcelable. Any key missing from the payload leaves its slot null, and that null
 * travels through the Parcel unchanged.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Items implements Parcelable {

    @SerializedName("item1")
    private final String item1;

    @SerializedName("item2")
    private final String item2;

    @SerializedName("item3")
    private final String item3;

    @SerializedName("item4")
    private final String item4;

    @SerializedName("item5")
    private final String item5;

    /**
     * Reads the five strings in the same ascending order writeToParcel writes them. Adding a slot
     * means inserting it at the same position in both methods.
     */
    protected Items(Parcel in) {
        item1 = in.readString();
        item2 = in.readString();
        item3 = in.readString();
        item4 = in.readString();
        item5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(item1);
        dest.writeString(item2);
        dest.writeString(item3);
        dest.writeString(item4);
        dest.writeString(item5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }

    public String getItem5() {
        return item5;
    }

    /**
     * Builds a debug string with all five slots quoted, printing a missing one as 'null'.
     */
    @Override
    public String toString() {
        return "Items{" +
                "item1='" + item1 + '\'' +
                ", item2='" + item2 + '\'' +
                ", item3='" + item3 + '\'' +
                ", item4='" + item4 + '\'' +
                ", item5='" + item5 + '\'' +
                '}';
    }

    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };
}
