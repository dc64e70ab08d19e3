/*
 * Holds the token string of the token response; with no SerializedName annotation, Gson's default
 * naming matches it to the JSON key "token". The token is the only value this class writes to and
 * reads from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.token;

import android.os.Parcel;
import android.os.Parcelable;

public class MiriVexVisionTokenResponseBody implements Parcelable {

  private String token;


  public MiriVexVisionTokenResponseBody() {}

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  /**
   * readString returns null where a null token was written, so an unset token stays null after the
   * trip.
   */
  protected MiriVexVisionTokenResponseBody(Parcel in) {
    token = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(token);
  }

  public void readFromParcel(Parcel dest) {
    token = dest.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MiriVexVisionTokenResponseBody> CREATOR = new Creator<MiriVexVisionTokenResponseBody>() {
    @Override
    public MiriVexVisionTokenResponseBody createFromParcel(Parcel in) {
      return new MiriVexVisionTokenResponseBody(in);
    }

    @Override
    public MiriVexVisionTokenResponseBody[] newArray(int size) {
      return new MiriVexVisionTokenResponseBody[size];
    }
  };

  @Override
  public String toString() {
    return "MiriVexVisionIdCardInfoResponseBody{" +
        "token='" + token + '\'' +
        '}';
  }
}
