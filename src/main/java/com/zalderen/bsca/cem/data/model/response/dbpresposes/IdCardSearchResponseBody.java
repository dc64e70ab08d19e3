/*
 * Holds the two arrays of an ID card search body, idCardSearchList and imageList, as IdCard and
 * IdCardImage arrays, and parcels them one after the other. Both arrays go through the same
 * typed-copy step when read, and either may be absent and stay null. toString prints only the card
 * list.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

//{
//  "idCardSearchList": [
//    {
//      "documentId": "ID Card: 225432",
//      "firstName": "JANE DOE",
//      "groupNumber": "1122",
//      "memberId": "1234586",
//      "cardEffectiveDate": "06302010",
//      "cardType": "v4 (10pt)",
//      "runDate": "07022007",
//      "pageCount": "02",
//      "resultPage": "0",
//      "memberSequenceNumberOrDivision": "1",
//      "cardCut": "Net Cut"
//    }
//  ]
//  "imageList": [
//    {
//      "idCardByteData": "0x3061E331",
//      "binLength": "10834",
//      "contentType": "MIME/TYPE"
//    }
//  ]
//}

public class IdCardSearchResponseBody implements Parcelable {

    /**
     * Maps the JSON key idCardSearchList onto this field. Without the annotation, Gson would look
     * for a key named idCardList.
     */
    @SerializedName("idCardSearchList")
    private IdCard[] idCardList;

    @SerializedName("imageList")
    private IdCardImage[] idCardImages;

    public IdCardSearchResponseBody() {
    }

    @Override
    public String toString() {
        return "IdCardSearchResponseBody{" +
                "idCardList=" + Arrays.toString(idCardList) +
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
        dest.writeParcelableArray(this.idCardList, flags);
        // Cards are written before images, and the Parcel constructor reads them in the same
        // order. Each array is preceded by its length, or by a null marker if the field is null.
        dest.writeParcelableArray(this.idCardImages, flags);
    }

    public IdCardSearchResponseBody(Parcel in) {
        // Each array read back has runtime type Parcelable[], so Arrays.copyOf converts it into an
        // array of the element class; casting directly would throw ClassCastException. A null
        // array leaves the field null.
        Parcelable[] parcelables = in.readParcelableArray(IdCard.class.getClassLoader());
        if (parcelables != null) {
            this.idCardList = Arrays.copyOf(parcelables, parcelables.length, IdCard[].class);
        }
        // Read second because images were written second. Reading out of order would try to build
        // cards from image data.
        Parcelable[] parcelables2 = in.readParcelableArray(IdCardImage.class.getClassLoader());
        if (parcelables2 != null) {
            this.idCardImages = Arrays.copyOf(parcelables2, parcelables2.length, IdCardImage[].class);
        }
    }

    public static final Creator<IdCardSearchResponseBody> CREATOR = new Creator<IdCardSearchResponseBody>() {
        @Override
        public IdCardSearchResponseBody createFromParcel(Parcel source) {
            return new IdCardSearchResponseBody(source);
        }

        @Override
        public IdCardSearchResponseBody[] newArray(int size) {
            return new IdCardSearchResponseBody[size];
        }
    };


    /////////////////
    // Getters / Setters
    /////////////////

    public IdCardImage[] getIdCardImages() {
        return idCardImages;
    }

    public IdCard[] getIdCardList() {
        return idCardList;
    }

    public void setIdCardImages(IdCardImage[] idCardImages) {
        this.idCardImages = idCardImages;
    }

    public void setIdCardList(IdCard[] idCardList) {
        this.idCardList = idCardList;
    }
}
