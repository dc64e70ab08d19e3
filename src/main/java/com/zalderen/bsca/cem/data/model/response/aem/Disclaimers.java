/*
 * Holds a title and body text pair parsed from JSON by Gson and carried across Android components
 * as a Parcelable. The Parcel constructor must read the two strings in the order writeToParcel
 * writes them.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Disclaimers implements Parcelable {

    @SerializedName("body")
    private final String body;

    @SerializedName("title")
    private final String title;

    /**
     * Reads body before title to mirror writeToParcel; swapping either side silently exchanges the
     * two texts.
     */
    protected Disclaimers(Parcel in) {
        body = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Prints both fields quoted, showing a missing one as 'null'.
     */
    @Override
    public String toString() {
        return "Disclaimers{" +
                "body='" + body + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    public static final Creator<Disclaimers> CREATOR = new Creator<Disclaimers>() {
        @Override
        public Disclaimers createFromParcel(Parcel in) {
            return new Disclaimers(in);
        }

        @Override
        public Disclaimers[] newArray(int size) {
            return new Disclaimers[size];
        }
    };
}
