/*
 * Carries a terms entry of three strings (type, content and items), bound by Gson to the matching
 * JSON keys and made Parcelable so it can travel in an Intent or Bundle.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Terms implements Parcelable {

    public static final Creator<Terms> CREATOR = new Creator<Terms>() {
        @Override
        public Terms createFromParcel(Parcel in) {
            return new Terms(in);
        }

        @Override
        public Terms[] newArray(int size) {
            return new Terms[size];
        }
    };


    @SerializedName("type")
    private final String type;

    @SerializedName("content")
    private final String content;

    @SerializedName("items")
    private final String items;


    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads would silently put one
     * string in another's field, and a null that was written reads back as null.
     */
    protected Terms(Parcel in) {
        type = in.readString();
        content = in.readString();
        items = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(items);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    /**
     * items is stored as one raw string, so any structure inside it is left for the caller to
     * parse.
     */
    public String getItems() {
        return items;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Terms{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", items='" + items + '\'' +
                '}';
    }

}
