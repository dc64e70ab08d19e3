/*
 * Holds a payment-info request payload of two strings, customerType and numberOfMonths, plus an
 * array of CustomerIdentificationRequest entries, for Gson to turn into JSON and for Android to
 * pass through a Parcel. writeToParcel and the Parcel constructor handle the fields in one order:
 * the two strings, then the array. CREATOR calls that constructor when Android rebuilds an
 * instance.
 */
package com.zalderen.bsca.cem.data.model.request.paymentinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class PaymentInfoRequestBody implements Parcelable {

  /**
   * Only this field names its JSON key; the two string fields have no annotation, so Gson uses
   * their field names as keys.
   */
  @SerializedName("customerIdentification")
  private CustomerIdentificationRequest[] customerIdentification;
  private String customerType;
  private String numberOfMonths;

  public PaymentInfoRequestBody() {}

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public String toString() {
    // Arrays.toString prints each element's own text, or "null" for a null array, instead of the
    // array's identity hash.
    return (
      "PaymentInfoRequestBody{" +
      "customerType='" +
      customerType +
      '\'' +
      ", numberOfMonths='" +
      numberOfMonths +
      '\'' +
      ", customerIdentification=" +
      Arrays.toString(customerIdentification) +
      '}'
    );
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(customerType);
    dest.writeString(numberOfMonths);
    // Written last because the constructor reads it after both strings; moving this call would
    // shift every value read back.
    dest.writeParcelableArray(customerIdentification, flags);
  }

  protected PaymentInfoRequestBody(Parcel in) {
    customerType = in.readString();
    numberOfMonths = in.readString();
    Parcelable[] tempCustomerIdentification = in.readParcelableArray(
      CustomerIdentificationRequest.class.getClassLoader()
    );
    // A null array written by writeToParcel reads back as null, and the field is then left null.
    if (tempCustomerIdentification != null) {
      // readParcelableArray returns a Parcelable[], which cannot be cast to
      // CustomerIdentificationRequest[]. Arrays.copyOf builds a new array of that subtype with the
      // same length, and throws ArrayStoreException if any element is of another type.
      customerIdentification =
        Arrays.copyOf(
          tempCustomerIdentification,
          tempCustomerIdentification.length,
          CustomerIdentificationRequest[].class
        );
    }
  }

  public static final Creator<PaymentInfoRequestBody> CREATOR = new Creator<PaymentInfoRequestBody>() {
    @Override
    public PaymentInfoRequestBody createFromParcel(Parcel in) {
      return new PaymentInfoRequestBody(in);
    }

    @Override
    public PaymentInfoRequestBody[] newArray(int size) {
      return new PaymentInfoRequestBody[size];
    }
  };

  public CustomerIdentificationRequest[] getCustomerIdentification() {
    return customerIdentification;
  }

  public String getCustomerType() {
    return customerType;
  }

  public String getNumberOfMonths() {
    return numberOfMonths;
  }

  public void setCustomerIdentification(
    CustomerIdentificationRequest[] customerIdentification
  ) {
    this.customerIdentification = customerIdentification;
  }

  public void setCustomerType(String customerType) {
    this.customerType = customerType;
  }

  public void setNumberOfMonths(String numberOfMonths) {
    this.numberOfMonths = numberOfMonths;
  }
}
