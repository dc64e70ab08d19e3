/*
 * Wraps the single VisionIdCardPrint carried in the body of the print reply. Gson binds it from
 * the JSON key mesVisionIdcard. For parceling, the print is written as one nested Parcelable and
 * read back through that class's CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Implementation of {@link Parcelable}
 *
 * Stores an VisionIdCardPrint object which contains a print blob.
 */
public class VisionIdCardPrintResponseBody implements Parcelable {

    /**
     * The JSON key spells Idcard with a lowercase c, unlike the field and class names. It must
     * match the JSON exactly, or Gson leaves this field null.
     */
    @SerializedName("mesVisionIdcard")
    private VisionIdCardPrint visionIdCardPrint;

    public VisionIdCardPrintResponseBody() { }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the print's class name before its blob. A null print is written
        // as null and reads back as null.
        dest.writeParcelable(this.visionIdCardPrint, flags);
    }

    /**
     * constructor for parcelable
     *
     * @param parcel source parcel
     */
    public VisionIdCardPrintResponseBody(Parcel parcel) {
        // The VisionIdCardPrint class loader lets readParcelable resolve the class name that
        // writeParcelable recorded and reach its CREATOR.
        this.visionIdCardPrint = parcel.readParcelable(VisionIdCardPrint.class.getClassLoader());
    }

    public VisionIdCardPrint getVisionIdCardPrint() {
        return visionIdCardPrint;
    }

    public void setVisionIdCardPrint(VisionIdCardPrint visionIdCardPrint) {
        this.visionIdCardPrint = visionIdCardPrint;
    }

    @Override
    public String toString() {
        return "VisionIdCardPrintResponseBody{" +
                "visionIdCardPrint=" + visionIdCardPrint +
                '}';
    }

    public static final Creator<VisionIdCardPrintResponseBody> CREATOR = new Creator<VisionIdCardPrintResponseBody>() {
        @Override
        public VisionIdCardPrintResponseBody createFromParcel(Parcel in) {
            return new VisionIdCardPrintResponseBody(in);
        }

        @Override
        public VisionIdCardPrintResponseBody[] newArray(int size) {
            return new VisionIdCardPrintResponseBody[size];
        }
    };
}
