/*
 * Wraps the ID card as the body of the ID card response: Gson fills it from the
 * "mirivexVisionIdCard" key, and in a Parcel it is written as one nested Parcelable. The nested
 * card writes its own fields, so this class only passes the card and the flags through.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiriVexVisionIDCardResponseBody implements Parcelable {

  @SerializedName("mirivexVisionIdCard")
  private MiriVexVisionIDCard miriVexVisionIdCard;

  public MiriVexVisionIDCardResponseBody() {}

  public MiriVexVisionIDCard getMiriVexVisionIdCard() {
    return miriVexVisionIdCard;
  }

  public void setMiriVexVisionIdCard(MiriVexVisionIDCard miriVexVisionIdCard) {
    this.miriVexVisionIdCard = miriVexVisionIdCard;
  }


  /**
   * readParcelable needs a class loader that can load MiriVexVisionIDCard, and it returns null
   * when a null card was written.
   */
  protected MiriVexVisionIDCardResponseBody(Parcel in) {
    miriVexVisionIdCard = in.readParcelable(MiriVexVisionIDCard.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(miriVexVisionIdCard, flags);
  }

  /**
   * Does the same read as the Parcel constructor, applied to an existing instance.
   */
  public void readFromParcel(Parcel dest) {
    miriVexVisionIdCard = dest.readParcelable(MiriVexVisionIDCard.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MiriVexVisionIDCardResponseBody> CREATOR = new Creator<MiriVexVisionIDCardResponseBody>() {
    @Override
    public MiriVexVisionIDCardResponseBody createFromParcel(Parcel in) {
      return new MiriVexVisionIDCardResponseBody(in);
    }

    @Override
    public MiriVexVisionIDCardResponseBody[] newArray(int size) {
      return new MiriVexVisionIDCardResponseBody[size];
    }
  };

  @Override
  public String toString() {
    return "MiriVexVisionIDCardRequestBody{" +
        "miriVexVisionIdCard=" + miriVexVisionIdCard +
        '}';
  }
}
