/*
 * Holds the imageList array of an ID card image response, mapped to idCardImages through
 * @SerializedName, and carries it through a Parcel as a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

//{
//  "imageList": [
//    {
//      "idCardByteData": "0x3061E331",
//      "binLength": "10834",
//      "contentType": "MIME/TYPE"
//    }
//  ]
//}

public class IdCardGetResponseBody implements Parcelable {

    @SerializedName("imageList")
    private IdCardImage[] idCardImages;

    public IdCardGetResponseBody() {
    }

    @Override
    public String toString() {
        return "IdCardGetResponseBody{" +
                "idCardImages=" + Arrays.toString(idCardImages) +
                '}';
    }

    //////////////////
    // Parcelable
    //////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null array is written as a null marker. Otherwise the array's length is written,
        // followed by each element with its class name.
        dest.writeParcelableArray(this.idCardImages, flags);
    }

    public IdCardGetResponseBody(Parcel in) {
        // readParcelableArray returns an array whose runtime type is Parcelable[], not
        // IdCardImage[], so a plain cast would throw ClassCastException. Arrays.copyOf instead
        // copies the elements into a new IdCardImage[] of the same length. When null was written,
        // the field stays null rather than becoming an empty array.
        Parcelable[] parcelables = in.readParcelableArray(IdCardImage.class.getClassLoader());
        if (parcelables != null) {
            this.idCardImages = Arrays.copyOf(parcelables, parcelables.length, IdCardImage[].class);
        }
    }

    public static final Creator<IdCardGetResponseBody> CREATOR = new Creator<IdCardGetResponseBody>() {
        @Override
        public IdCardGetResponseBody createFromParcel(Parcel source) {
            return new IdCardGetResponseBody(source);
        }

        @Override
        public IdCardGetResponseBody[] newArray(int size) {
            return new IdCardGetResponseBody[size];
        }
    };


    /////////////////
    // Getters / Setters
    /////////////////

    public IdCardImage[] getIdCardImages() {
        return idCardImages;
    }

    public void setIdCardImages(IdCardImage[] idCardImages) {
        this.idCardImages = idCardImages;
    }
}
