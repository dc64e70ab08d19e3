/*
 * Models the token response envelope, an AIPResponseHeader paired with a token body, bound by Gson
 * to "responseHeader" and "responseBody". Both parts are written to a Parcel as nested
 * Parcelables, header first, and the Parcel constructor and readFromParcel read them back in that
 * order. Changing the order on one side only would hand each reader the other part's data.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.token;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class MiriVexVisionTokenResponse implements Parcelable {

  @SerializedName("responseHeader")
  private AIPResponseHeader responseHeader;

  @SerializedName("responseBody")
  private MiriVexVisionTokenResponseBody responseBody;

  public MiriVexVisionTokenResponse() {}

  public AIPResponseHeader getResponseHeader() {
    return responseHeader;
  }

  public void setResponseHeader(AIPResponseHeader responseHeader) {
    this.responseHeader = responseHeader;
  }

  public MiriVexVisionTokenResponseBody getResponseBody() {
    return responseBody;
  }

  public void setResponseBody(MiriVexVisionTokenResponseBody responseBody) {
    this.responseBody = responseBody;
  }

  /**
   * Either part may be null: writeParcelable marks a null value and readParcelable returns null
   * for it, so an unset header or body survives the trip.
   */
  protected MiriVexVisionTokenResponse(Parcel in) {
    responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
    responseBody = in.readParcelable(MiriVexVisionTokenResponseBody.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(responseHeader, flags);
    dest.writeParcelable(responseBody, flags);
  }

  /**
   * Refills an existing instance from a Parcel in the same order as the constructor.
   */
  public void readFromParcel(Parcel dest) {
    responseHeader = dest.readParcelable(AIPResponseHeader.class.getClassLoader());
    responseBody = dest.readParcelable(MiriVexVisionTokenResponseBody.class.getClassLoader());
  }


  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MiriVexVisionTokenResponse> CREATOR = new Creator<MiriVexVisionTokenResponse>() {
    @Override
    public MiriVexVisionTokenResponse createFromParcel(Parcel in) {
      return new MiriVexVisionTokenResponse(in);
    }

    @Override
    public MiriVexVisionTokenResponse[] newArray(int size) {
      return new MiriVexVisionTokenResponse[size];
    }
  };

  @Override
  public String toString() {
    return "MiriVexVisionTokenResponse{" +
        "responseHeader=" + responseHeader +
        ", responseBody=" + responseBody +
        '}';
  }
}
