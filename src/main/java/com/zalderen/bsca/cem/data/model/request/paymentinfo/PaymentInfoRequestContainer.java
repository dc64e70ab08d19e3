/*
 * Wraps one PaymentInfoRequest so that Gson nests it under the "getPaymentDetails" key, and sends
 * it through a Parcel as a single nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class PaymentInfoRequestContainer implements Parcelable, LoggerProvider {

  @SerializedName("getPaymentDetails")
  private PaymentInfoRequest getPaymentDetails;

  public PaymentInfoRequestContainer(Parcel in) {
    // Reads back the only value writeToParcel writes. The class loader lets the Parcel create the
    // PaymentInfoRequest type, and a null that was written reads back as null.
    getPaymentDetails = in.readParcelable(PaymentInfoRequest.class.getClassLoader());
  }

  public static final Creator<PaymentInfoRequestContainer> CREATOR = new Creator<PaymentInfoRequestContainer>() {
    @Override
    public PaymentInfoRequestContainer createFromParcel(Parcel in) {
      return new PaymentInfoRequestContainer(in);
    }

    @Override
    public PaymentInfoRequestContainer[] newArray(int size) {
      return new PaymentInfoRequestContainer[size];
    }
  };

  public PaymentInfoRequestContainer() {}

  @Override
  public int describeContents() {
    return 0;
  }

  public PaymentInfoRequest getGetPaymentDetails() {
    return getPaymentDetails;
  }

  public void setGetPaymentDetails(PaymentInfoRequest getPaymentDetails) {
    this.getPaymentDetails = getPaymentDetails;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This is the only field written, so the constructor above only has to match this one call.
    dest.writeParcelable(getPaymentDetails, flags);
  }

}
