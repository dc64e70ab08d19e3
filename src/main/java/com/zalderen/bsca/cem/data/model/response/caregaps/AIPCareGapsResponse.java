/*
 * Carries a care-gaps reply as a header and a body, filled by Gson from the "responseHeader" and
 * "responseBody" keys and moved between Android components as a Parcelable. writeToParcel puts the
 * header in with writeParcelable and the body with writeValue. The Parcel constructor takes them
 * out with the matching read calls, and CREATOR is how Android reaches that constructor.
 */
package com.zalderen.bsca.cem.data.model.response.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.AIPResponseHeader;
import com.google.gson.annotations.SerializedName;

public class AIPCareGapsResponse implements Parcelable {
  @SerializedName("responseHeader")
  private AIPResponseHeader responseHeader;

  @SerializedName("responseBody")
  private CareGapsResponseBody responseBody;

  /**
   * Android looks up this exact static field by name to rebuild instances from a Parcel, so it
   * must stay public, static and named CREATOR.
   */
  public static final Creator<AIPCareGapsResponse> CREATOR =
      new Creator<AIPCareGapsResponse>() {
        @Override
        public AIPCareGapsResponse createFromParcel(Parcel parcel) {
          return new AIPCareGapsResponse(parcel);
        }

        @Override
        public AIPCareGapsResponse[] newArray(int size) {
          return new AIPCareGapsResponse[size];
        }
      };

  /**
   * Reads back the header and then the body, in the order they were written.
   */
  protected AIPCareGapsResponse(Parcel parcel) {
    this.responseHeader = parcel.readParcelable(AIPResponseHeader.class.getClassLoader());
    // readValue pairs with the writeValue call in writeToParcel and returns Object, hence the
    // cast; changing only one side to the Parcelable calls would misread the stream.
    this.responseBody =
        (CareGapsResponseBody) parcel.readValue(CareGapsResponseBody.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public CareGapsResponseBody getResponseBody() {
    return responseBody;
  }

  public AIPResponseHeader getResponseHeader() {
    return responseHeader;
  }

  public void setResponseBody(CareGapsResponseBody responseBody) {
    this.responseBody = responseBody;
  }

  public void setResponseHeader(AIPResponseHeader responseHeader) {
    this.responseHeader = responseHeader;
  }

  @Override
  public String toString() {
    return "AIPCareGapsResponse{"
        + "responseHeader="
        + responseHeader
        + ", responseBody="
        + responseBody
        + '}';
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Writes the header and then the body; the read side must keep to this order or it will read
    // past the data.
    parcel.writeParcelable(this.responseHeader, flags);
    parcel.writeValue(this.responseBody);
  }
}
