/*
 * Holds one onboarding entry of three strings: an image URL, a title and a body. Gson binds them
 * to the JSON keys named in the annotations, and Android can pass the object between components as
 * a Parcel. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * because a Parcel stores values by position, not by name.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OnBoarding implements Parcelable {

    /**
     * Android calls createFromParcel to rebuild an instance when unparcelling. newArray returns an
     * array of the given size with every slot null.
     */
    public static final Creator<OnBoarding> CREATOR = new Creator<OnBoarding>() {
        @Override
        public OnBoarding createFromParcel(Parcel in) {
            return new OnBoarding(in);
        }

        @Override
        public OnBoarding[] newArray(int size) {
            return new OnBoarding[size];
        }
    };

    @SerializedName("imageUrl")
    private final String imageUrl;

    @SerializedName("title")
    private final String title;

    @SerializedName("body")
    private final String body;

    protected OnBoarding(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        body = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(body);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBody() {
        return body;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "OnBoarding{" +
                "imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
