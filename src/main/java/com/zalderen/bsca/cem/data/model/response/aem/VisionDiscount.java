/*
 * Models a block with a title, a description, a nested Items value and a closing description. Gson
 * fills it from the annotated keys, and it can be passed between components as a Parcel. Items
 * must itself be Parcelable, since writeToParcel nests it with writeParcelable.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VisionDiscount implements Parcelable {

    public static final Creator<VisionDiscount> CREATOR = new Creator<VisionDiscount>() {
        @Override
        public VisionDiscount createFromParcel(Parcel in) {
            return new VisionDiscount(in);
        }

        @Override
        public VisionDiscount[] newArray(int size) {
            return new VisionDiscount[size];
        }
    };


    @SerializedName("title")
    private final String title;

    @SerializedName("description")
    private final String description;

    @SerializedName("list")
    private final Items list;

    @SerializedName("descriptionBottom")
    private final String descriptionBottom;


    protected VisionDiscount(Parcel in) {
        title = in.readString();
        description = in.readString();
        // readParcelable needs a class loader to find the nested object's CREATOR, so Items' own
        // loader is passed. This read is third, matching the third write.
        list = in.readParcelable(Items.class.getClassLoader());
        descriptionBottom = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        // writeParcelable records the class name before the content. A null list is written as a
        // null marker that reads back as null, and flags pass through unchanged.
        dest.writeParcelable(list, flags);
        dest.writeString(descriptionBottom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionBottom() {
        return descriptionBottom;
    }

    public Items getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "VisionDiscount{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", list=" + list +
                ", descriptionBottom='" + descriptionBottom + '\'' +
                '}';
    }

}
