/*
 * Models the MeldaZo response envelope, an AIPResponseHeader and a MeldaZoResponseBody that Gson
 * fills from "responseHeader" and "responseBody". For a Parcel the two are written as nested
 * Parcelables, header first, and the Parcel constructor, reached through CREATOR, reads them back
 * in that order.
 */
package com.zalderen.bsca.cem.data.model.response.meldazo;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class MeldaZoResponse implements Parcelable {

  @SerializedName("responseHeader")
  private AIPResponseHeader responseHeader;

  @SerializedName("responseBody")
  private MeldaZoResponseBody responseBody;

  public MeldaZoResponse() {}

  public AIPResponseHeader getResponseHeader() {
    return responseHeader;
  }

  public void setResponseHeader(AIPResponseHeader responseHeader) {
    this.responseHeader = responseHeader;
  }

  public MeldaZoResponseBody getResponseBody() {
    return responseBody;
  }

  public void setResponseBody(MeldaZoResponseBody responseBody) {
    this.responseBody = responseBody;
  }

  /**
   * readParcelable uses each type's class loader to find its CREATOR and returns null for a part
   * written as null.
   */
  protected MeldaZoResponse(Parcel in) {
    responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
    responseBody = in.readParcelable(MeldaZoResponseBody.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The body must follow the header, because the constructor reads them in this order.
    dest.writeParcelable(responseHeader, flags);
    dest.writeParcelable(responseBody, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MeldaZoResponse> CREATOR = new Creator<MeldaZoResponse>() {
    @Override
    public MeldaZoResponse createFromParcel(Parcel in) {
      return new MeldaZoResponse(in);
    }

    @Override
    public MeldaZoResponse[] newArray(int size) {
      return new MeldaZoResponse[size];
    }
  };

  @Override
  public String toString() {
    return "MeldaZoResponse{" +
        "responseHeader=" + responseHeader +
        ", responseBody=" + responseBody +
        '}';
  }
}
