/*
 * Holds the response body, a single CategoryDetails object that Gson reads from the
 * catagoryDetails JSON key, and passes it through a Parcel as one nested parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ElsaTixResponseBody implements Parcelable {
    @SerializedName("catagoryDetails")
    private CategoryDetails categoryDetails;

    public ElsaTixResponseBody(Parcel in) {
        // Reads back what writeToParcel at the end of the class writes. The CategoryDetails class
        // loader lets readParcelable find that class's CREATOR, and a null categoryDetails stays
        // null.
        categoryDetails = in.readParcelable(CategoryDetails.class.getClassLoader());
    }

    public static final Parcelable.Creator<ElsaTixResponseBody> CREATOR = new Parcelable.Creator<ElsaTixResponseBody>() {
        public ElsaTixResponseBody createFromParcel(Parcel in) {
            return new ElsaTixResponseBody(in);
        }

        public ElsaTixResponseBody[] newArray(int size) {
            return new ElsaTixResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public CategoryDetails getCategoryDetails() {
        return categoryDetails;
    }

    public void setCategoryDetails(CategoryDetails categoryDetails) {
        this.categoryDetails = categoryDetails;
    }

    @Override
    public String toString() {
        return "ElsaTixResponseBody{" +
                "categoryDetails=" + categoryDetails +
                '}';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This is the only value in the parcel, so the one ordering rule is that the constructor
        // reads it with the matching readParcelable.
        out.writeParcelable(categoryDetails, flags);
    }
}
