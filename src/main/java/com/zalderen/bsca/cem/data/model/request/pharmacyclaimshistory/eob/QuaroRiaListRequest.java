/*
 * Sends the header and body through an Android Parcel as two nested Parcelables, header first.
 * They are rebuilt in that same order through CREATOR and the protected Parcel constructor. New
 * requests are built with the public no-argument constructor and the two setters.
 */
package com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * EOB list request. It pairs a header with a QuaroRiaListRequestBody, and Gson nests them under
 * "requestHeader" and "requestBody".
 */
public class QuaroRiaListRequest implements Parcelable, LoggerProvider {

  @SerializedName("requestHeader")
  private AIPRequestHeader requestHeader;
  @SerializedName("requestBody")
  private QuaroRiaListRequestBody requestBody;

  public QuaroRiaListRequest() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The header goes first, and the constructor below reads in this same order.
    dest.writeParcelable(requestHeader, flags);
    dest.writeParcelable(requestBody, flags);
  }

  protected QuaroRiaListRequest(Parcel in) {
    // Each read passes the nested type's class loader so the Parcel can create that class, and a
    // null written by writeToParcel comes back as null.
    requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    requestBody = in.readParcelable(QuaroRiaListRequestBody.class.getClassLoader());
  }

  public static final Creator<QuaroRiaListRequest> CREATOR = new Creator<QuaroRiaListRequest>() {
    @Override
    public QuaroRiaListRequest createFromParcel(Parcel in) {
      return new QuaroRiaListRequest(in);
    }

    @Override
    public QuaroRiaListRequest[] newArray(int size) {
      return new QuaroRiaListRequest[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public QuaroRiaListRequestBody getRequestBody() {
    return requestBody;
  }

  public AIPRequestHeader getRequestHeader() {
    return requestHeader;
  }

  public void setRequestBody(QuaroRiaListRequestBody requestBody) {
    this.requestBody = requestBody;
  }

  public void setRequestHeader(AIPRequestHeader requestHeader) {
    this.requestHeader = requestHeader;
  }

  @Override
  public String toString() {
    // The printed label is "QuaroRiaServiceEOBListRequest" rather than the class name, which
    // matters when searching logs for this text.
    return "QuaroRiaServiceEOBListRequest{" +
        "requestHeader=" + requestHeader +
        ", requestBody=" + requestBody +
        '}';
  }
}
