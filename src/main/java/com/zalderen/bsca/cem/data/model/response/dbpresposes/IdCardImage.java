/*
 * One entry of an imageList: three strings as they come from the JSON, carried across a Parcel in
 * the order idCardByteData, binLength, contentType. The strings are stored unchanged. Nothing here
 * decodes idCardByteData or checks it against binLength, so both stay text until a caller converts
 * them.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

//{
//   "idCardByteData": "0x3061E33",
//   "binLength": "10834",
//   "contentType": "MIME/TYPE"
//}
public class IdCardImage implements Parcelable {

    private String idCardByteData;
    private String binLength;
    private String contentType;

    public IdCardImage() {
    }

    ///////////////
    // Parcelable
    ///////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below, which reads the same three strings
        // back by position. Adding a field means adding it at the same point in both.
        dest.writeString(this.idCardByteData);
        dest.writeString(this.binLength);
        dest.writeString(this.contentType);
    }

    public IdCardImage(Parcel in) {
        this.idCardByteData = in.readString();
        this.binLength = in.readString();
        this.contentType = in.readString();
    }

    /**
     * Used for single instances and also when IdCardGetResponseBody and IdCardSearchResponseBody
     * read whole arrays of IdCardImage from a Parcel, since each element is rebuilt through this
     * creator.
     */
    public static final Parcelable.Creator<IdCardImage> CREATOR = new Parcelable.Creator<IdCardImage>() {
        @Override
        public IdCardImage createFromParcel(Parcel source) {
            return new IdCardImage(source);
        }

        @Override
        public IdCardImage[] newArray(int size) {
            return new IdCardImage[size];
        }
    };


    ///////////////
    // Getters / Setters
    ///////////////

    public String getBinLength() {
        return binLength;
    }

    public String getContentType() {
        return contentType;
    }

    public String getIdCardByteData() {
        return idCardByteData;
    }

    public void setBinLength(String binLength) {
        this.binLength = binLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setIdCardByteData(String idCardByteData) {
        this.idCardByteData = idCardByteData;
    }

    @Override
    public String toString() {
        return "IdCardImage{" +
                "idCardByteData='" + idCardByteData + '\'' +
                ", binLength='" + binLength + '\'' +
                ", contentType='" + contentType + '\'' +
                '}';
    }
}
