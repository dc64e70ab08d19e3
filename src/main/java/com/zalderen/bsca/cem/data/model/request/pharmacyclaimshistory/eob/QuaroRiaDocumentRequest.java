/*
 * Moves the header and body through an Android Parcel as two nested Parcelables, header first and
 * body second. Both writeToParcel and the protected constructor that CREATOR calls use that order.
 * Because the Parcel constructor is not public, the no-argument constructor and the setters are
 * the way to build an instance to send.
 */
package com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * EOB document request. It pairs a header with a QuaroRiaDocumentRequestBody, and Gson nests
 * them under "requestHeader" and "requestBody".
 */
public class QuaroRiaDocumentRequest implements Parcelable, LoggerProvider {

  @SerializedName("requestHeader")
  private AIPRequestHeader requestHeader;
  @SerializedName("requestBody")
  private QuaroRiaDocumentRequestBody requestBody;

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order here, header then body, must match the reads in the constructor below. A mismatch
    // would hand the body's data to the header reader.
    dest.writeParcelable(requestHeader, flags);
    dest.writeParcelable(requestBody, flags);
  }

  protected QuaroRiaDocumentRequest(Parcel in) {
    requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    // Each nested read passes its own type's class loader so the Parcel can create that class, and
    // a null that was written comes back as null.
    requestBody = in.readParcelable(QuaroRiaDocumentRequestBody.class.getClassLoader());
  }

  public static final Creator<QuaroRiaDocumentRequest> CREATOR = new Creator<QuaroRiaDocumentRequest>() {
    @Override
    public QuaroRiaDocumentRequest createFromParcel(Parcel in) {
      return new QuaroRiaDocumentRequest(in);
    }

    @Override
    public QuaroRiaDocumentRequest[] newArray(int size) {
      return new QuaroRiaDocumentRequest[size];
    }
  };

  public QuaroRiaDocumentRequest() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  public QuaroRiaDocumentRequestBody getRequestBody() {
    return requestBody;
  }

  public AIPRequestHeader getRequestHeader() {
    return requestHeader;
  }

  public void setRequestBody(QuaroRiaDocumentRequestBody requestBody) {
    this.requestBody = requestBody;
  }

  public void setRequestHeader(AIPRequestHeader requestHeader) {
    this.requestHeader = requestHeader;
  }

  @Override
  public String toString() {
    // The printed label is "QuaroRiaServiceEOBDocumentRequest" rather than the class name, which
    // matters when searching logs for this text.
    return "QuaroRiaServiceEOBDocumentRequest{" +
        "requestHeader=" + requestHeader +
        ", requestBody=" + requestBody +
        '}';
  }
}
