/*
 * Models a response envelope made of a shared AIPResponseHeader, an ID card body and a
 * string-to-string map of headers, each bound by Gson to the key of the same name. Instances cross
 * an Android Parcel as three entries in fixed order: the header, the body, then the map as a count
 * followed by alternating key and value strings. The Parcel constructor, reached through CREATOR,
 * and readFromParcel both read back in that same order, so any change to writeToParcel must be
 * mirrored in both readers.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsResponseBody;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class MiriVexVisionIDCardResponse implements Parcelable {

  @SerializedName("responseHeader")
  private AIPResponseHeader responseHeader;

  @SerializedName("responseBody")
  private MiriVexVisionIDCardResponseBody responseBody;

  @SerializedName("responseHeaders")
  private Map<String, String> responseHeaders;

  public MiriVexVisionIDCardResponse() {}

  public AIPResponseHeader getResponseHeader() {
    return responseHeader;
  }

  public void setResponseHeader(AIPResponseHeader responseHeader) {
    this.responseHeader = responseHeader;
  }

  public MiriVexVisionIDCardResponseBody getResponseBody() {
    return responseBody;
  }

  public void setResponseBody(MiriVexVisionIDCardResponseBody responseBody) {
    this.responseBody = responseBody;
  }

  public Map<String, String> getResponseHeaders() {
    return responseHeaders;
  }

  public void setResponseHeaders(
      Map<String, String> responseHeaders) {
    this.responseHeaders = responseHeaders;
  }

  protected MiriVexVisionIDCardResponse(Parcel in) {
    responseHeader = in.readParcelable(AIPResponseHeader.class.getClassLoader());
    responseBody = in.readParcelable(MiriVexVisionClaimsResponseBody.class.getClassLoader());
    // The count comes first so the loop knows how many pairs follow; for a map {"a": "1", "b":
    // "2"} the Parcel holds 2, then "a", "1", "b", "2" in the map's iteration order.
    int responseHeadersSize = in.readInt();
    // A new map is always built here, so after a round trip the field is a non-null map even if it
    // was null before writing.
    responseHeaders = new HashMap<>(responseHeadersSize);
    for (int i = 0; i < responseHeadersSize; i++) {
      String key = in.readString();
      String value = in.readString();
      responseHeaders.put(key, value);
    }
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Header and body each go in with writeParcelable, which records their class so readParcelable
    // can recreate them or return null for a part written as null.
    dest.writeParcelable(responseHeader, flags);
    dest.writeParcelable(responseBody, flags);
    // A null map is written as an empty one, so an instance from the no-arg constructor can be
    // parcelled without its headers set.
    Map<String, String> headers = responseHeaders != null ? responseHeaders : new HashMap<String, String>();
    dest.writeInt(headers.size());
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      dest.writeString(entry.getKey());
      dest.writeString(entry.getValue());
    }
  }

  /**
   * Repeats the constructor's reads in the same order to refill an existing instance, replacing
   * any header map it held with a new one.
   */
  public void readFromParcel(Parcel dest) {
    responseHeader = dest.readParcelable(AIPResponseHeader.class.getClassLoader());
    responseBody = dest.readParcelable(MiriVexVisionClaimsResponseBody.class.getClassLoader());
    int responseHeadersSize = dest.readInt();
    responseHeaders = new HashMap<>(responseHeadersSize);
    for (int i = 0; i < responseHeadersSize; i++) {
      String key = dest.readString();
      String value = dest.readString();
      responseHeaders.put(key, value);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MiriVexVisionIDCardResponse> CREATOR = new Creator<MiriVexVisionIDCardResponse>() {
    @Override
    public MiriVexVisionIDCardResponse createFromParcel(Parcel in) {
      return new MiriVexVisionIDCardResponse(in);
    }

    @Override
    public MiriVexVisionIDCardResponse[] newArray(int size) {
      return new MiriVexVisionIDCardResponse[size];
    }
  };

  @Override
  public String toString() {
    return "MiriVexVisionIDCardResponse{" +
        "responseHeader=" + responseHeader +
        ", responseBody=" + responseBody +
        ", responseHeaders=" + responseHeaders +
        '}';
  }
}
