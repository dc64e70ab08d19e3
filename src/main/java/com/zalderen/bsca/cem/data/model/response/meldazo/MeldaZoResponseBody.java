/*
 * Holds one string flag, isFacetsDown, which Gson sets from the JSON key of the same name unless a
 * naming policy overrides it. The flag stays a string rather than a boolean, and it is the only
 * value written to and read from a Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.meldazo;

import android.os.Parcel;
import android.os.Parcelable;

public class MeldaZoResponseBody implements Parcelable {

  private String isFacetsDown;

  /**
   * A flag written as null with writeString reads back as null.
   */
  protected MeldaZoResponseBody(Parcel in) {
    isFacetsDown = in.readString();
  }

  public static final Creator<MeldaZoResponseBody> CREATOR = new Creator<MeldaZoResponseBody>() {
    @Override
    public MeldaZoResponseBody createFromParcel(Parcel in) {
      return new MeldaZoResponseBody(in);
    }

    @Override
    public MeldaZoResponseBody[] newArray(int size) {
      return new MeldaZoResponseBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(isFacetsDown);
  }

  public MeldaZoResponseBody() {}

  public String getIsFacetsDown() {
    return isFacetsDown;
  }

  public void setIsFacetsDown(String isFacetsDown) {
    this.isFacetsDown = isFacetsDown;
  }

  @Override
  public String toString() {
    return "MeldaZoResponseBody{" +
        "isFacetsDown='" + isFacetsDown + '\'' +
        '}';
  }
}
