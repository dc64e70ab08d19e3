/*
 * Carries a capture reply as a header and a MelriRenCaptureResponseBody, filled by Gson from the
 * "responseHeader" and "responseBody" keys and passed through a Parcel. Both parts go out with
 * writeParcelable and come back with readParcelable in the same header-then-body order. CREATOR
 * leads to the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class MelriRenCaptureResponse implements Parcelable {

  @SerializedName("responseHeader")
  private AIPResponseHeader responseHeader;

  @SerializedName("responseBody")
  private MelriRenCaptureResponseBody responseBody;

  public static final Creator<MelriRenCaptureResponse> CREATOR =
      new Creator<MelriRenCaptureResponse>() {
        @Override
        public MelriRenCaptureResponse createFromParcel(Parcel parcel) {
          return new MelriRenCaptureResponse(parcel);
        }

        @Override
        public MelriRenCaptureResponse[] newArray(int size) {
          return new MelriRenCaptureResponse[size];
        }
      };

  /**
   * The header must be read first because writeToParcel writes it first; each readParcelable uses
   * the class name stored by writeParcelable to pick the matching CREATOR.
   */
  protected MelriRenCaptureResponse(Parcel parcel) {
    this.responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
    this.responseBody =
        parcel.readParcelable(MelriRenCaptureResponseBody.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.responseHeader, flags);
    // The body uses writeParcelable, not writeValue as AIPCareGapsResponse does, so the reading
    // side must stay readParcelable.
    dest.writeParcelable(this.responseBody, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public MelriRenCaptureResponseBody getResponseBody() {
    return responseBody;
  }

  public AIPResponseHeader getResponseHeader() {
    return responseHeader;
  }

  public void setResponseBody(MelriRenCaptureResponseBody responseBody) {
    this.responseBody = responseBody;
  }

  public void setResponseHeader(AIPResponseHeader responseHeader) {
    this.responseHeader = responseHeader;
  }

  @Override
  public String toString() {
    return "MelriRenCaptureResponse{"
        + "responseHeader="
        + responseHeader
        + ", responseBody="
        + responseBody
        + '}';
  }
}
