/*
 * Holds a tooltip's body and title as strings, filled by Gson from the annotated keys and
 * Parcelable so it can be handed between screens.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ToolTips implements Parcelable {

    public static final Creator<ToolTips> CREATOR = new Creator<ToolTips>() {
        @Override
        public ToolTips createFromParcel(Parcel in) {
            return new ToolTips(in);
        }

        @Override
        public ToolTips[] newArray(int size) {
            return new ToolTips[size];
        }
    };

    @SerializedName("body")
    private final String body;

    @SerializedName("title")
    private final String title;

    /**
     * The order follows writeToParcel: body, then title. A Parcel has no keys, so reordering only
     * one side swaps the two strings.
     */
    protected ToolTips(Parcel in) {
        body = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
        dest.writeString(title);
    }

    /**
     * Zero means the Parcel holds no file descriptors.
     */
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

    @Override
    public String toString() {
        return "ToolTips{" +
                "body='" + body + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

}
