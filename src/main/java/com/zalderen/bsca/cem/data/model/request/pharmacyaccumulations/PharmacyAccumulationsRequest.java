/*
 * Holds a pharmacy accumulations request as a header and a body, which Gson serializes under
 * "requestHeader" and "requestBody". The Java field name of the body does not affect its JSON key.
 * Android rebuilds an instance through CREATOR, which calls the Parcel constructor, and that
 * constructor reads the two nested objects in the order writeToParcel writes them. Outgoing
 * requests are built with the no-argument constructor and the two setters.
 */
package com.zalderen.bsca.cem.data.model.request.pharmacyaccumulations;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class PharmacyAccumulationsRequest implements Parcelable {

  /**
   * The annotation, not the longer field name, sets the JSON key, so renaming the field leaves the
   * request format unchanged.
   */
  @SerializedName("requestBody")
  private PharmacyAccumulationsRequestBody pharmacyAccumulationsRequestBody;

  @SerializedName("requestHeader")
  private AIPRequestHeader requestHeader;

  protected PharmacyAccumulationsRequest(Parcel in) {
    // The header and the body are read here. This read has to stay matched to what writeToParcel writes.
    requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    // Each nested read passes its own type's class loader so the Parcel can create that class.
    pharmacyAccumulationsRequestBody = in.readParcelable(PharmacyAccumulationsRequestBody.class.getClassLoader());
  }

  public static final Creator<PharmacyAccumulationsRequest> CREATOR = new Creator<PharmacyAccumulationsRequest>() {
    @Override
    public PharmacyAccumulationsRequest createFromParcel(Parcel in) {
      return new PharmacyAccumulationsRequest(in);
    }

    @Override
    public PharmacyAccumulationsRequest[] newArray(int size) {
      return new PharmacyAccumulationsRequest[size];
    }
  };

  public PharmacyAccumulationsRequest() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  public PharmacyAccumulationsRequestBody getPharmacyAccumulationsRequestBody() {
    return pharmacyAccumulationsRequestBody;
  }

  public AIPRequestHeader getRequestHeader() {
    return requestHeader;
  }

  public void setPharmacyAccumulationsRequestBody(
    PharmacyAccumulationsRequestBody pharmacyAccumulationsRequestBody
  ) {
    this.pharmacyAccumulationsRequestBody =
      pharmacyAccumulationsRequestBody;
  }

  public void setRequestHeader(AIPRequestHeader requestHeader) {
    this.requestHeader = requestHeader;
  }

  @Override
  public String toString() {
    // Each part is wrapped in single quotes, and a null part prints as the text null because
    // string concatenation turns null into "null".
    return "PharmacyAccumulationsRequest{" +
      "requestBody = '" + pharmacyAccumulationsRequestBody + '\'' +
      ",requestHeader = '" + requestHeader + '\'' +
      "}";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The header and the body are written, in the order the constructor reads them.
    dest.writeParcelable(requestHeader,flags);
    dest.writeParcelable(pharmacyAccumulationsRequestBody,flags);
  }

}
