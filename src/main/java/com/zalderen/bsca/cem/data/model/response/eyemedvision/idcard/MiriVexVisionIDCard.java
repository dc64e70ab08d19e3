/*
 * Holds one string value, the ID card blob, which Gson fills from the "mirivexVisionIdCardBlob"
 * key and which can pass through an Android Parcel, where it is the only value written and read.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiriVexVisionIDCard implements Parcelable {

  /**
   * The JSON key spells "mirivex" in lower case, so renaming the field needs this annotation kept
   * as is.
   */
  @SerializedName("mirivexVisionIdCardBlob")
  private String miriVexVisionIdCardBlob;

  public MiriVexVisionIDCard() {}

  public String getMiriVexVisionIdCardBlob() {
    return miriVexVisionIdCardBlob;
  }

  public void setMiriVexVisionIdCardBlob(String miriVexVisionIdCardBlob) {
    this.miriVexVisionIdCardBlob = miriVexVisionIdCardBlob;
  }

  /**
   * Rebuilds the card from a Parcel written by writeToParcel; readString gives back null where
   * null was written, so an unset blob survives the trip.
   */
  protected MiriVexVisionIDCard(Parcel in) {
    miriVexVisionIdCardBlob = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(miriVexVisionIdCardBlob);
  }

  /**
   * Does the same read as the Parcel constructor, but overwrites the blob on an existing instance.
   */
  public void readFromParcel(Parcel dest) {
    miriVexVisionIdCardBlob = dest.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MiriVexVisionIDCard> CREATOR = new Creator<MiriVexVisionIDCard>() {
    @Override
    public MiriVexVisionIDCard createFromParcel(Parcel in) {
      return new MiriVexVisionIDCard(in);
    }

    @Override
    public MiriVexVisionIDCard[] newArray(int size) {
      return new MiriVexVisionIDCard[size];
    }
  };

  @Override
  public String toString() {
    return "MiriVexVisionIDCard{" +
        "miriVexVisionIdCardBlob='" + miriVexVisionIdCardBlob + '\'' +
        '}';
  }
}
