/*
 * Holds a pharmacy claims history request as a header and a body, which Gson nests under
 * "requestHeader" and "requestBody". writeToParcel and the public Parcel constructor handle the
 * two parts in the same order, header then body. CREATOR calls that constructor when Android
 * rebuilds the object.
 */
package com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class PharmacyClaimsHistoryRequest implements Parcelable {

  @SerializedName("requestHeader")
  private AIPRequestHeader requestHeader;

  @SerializedName("requestBody")
  private PharmacyClaimsHistoryRequestBody requestBody;

  public PharmacyClaimsHistoryRequest(Parcel in) {
    requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    // Read second because writeToParcel writes the body after the header. Swapping the order on
    // only one side would make each read take the other part's data.
    requestBody = in.readParcelable(PharmacyClaimsHistoryRequestBody.class.getClassLoader());
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(requestHeader,flags);
    dest.writeParcelable(requestBody,flags);
  }

  public static final Creator<PharmacyClaimsHistoryRequest> CREATOR = new Creator<PharmacyClaimsHistoryRequest>() {
    @Override
    public PharmacyClaimsHistoryRequest createFromParcel(Parcel in) {
      return new PharmacyClaimsHistoryRequest(in);
    }

    @Override
    public PharmacyClaimsHistoryRequest[] newArray(int size) {
      return new PharmacyClaimsHistoryRequest[size];
    }
  };

  public PharmacyClaimsHistoryRequest() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public PharmacyClaimsHistoryRequestBody getRequestBody() {
    return requestBody;
  }

  public AIPRequestHeader getRequestHeader() {
    return requestHeader;
  }

  public void setRequestBody(PharmacyClaimsHistoryRequestBody requestBody) {
    this.requestBody = requestBody;
  }

  public void setRequestHeader(AIPRequestHeader requestHeader) {
    this.requestHeader = requestHeader;
  }

  @Override
  public String toString() {
    // Unlike the other request classes here, this output has no class-name prefix and starts
    // directly with the brace.
    return "{" +
        "requestHeader=" + requestHeader +
        ", requestBody=" + requestBody +
        '}';
  }
}
