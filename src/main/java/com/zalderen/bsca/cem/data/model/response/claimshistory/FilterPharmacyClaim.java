/*
 * Holds a set of pharmacy-claim filter choices (drug, pharmacy, prescriber, date range, three
 * flags, user type and member) so they can be passed between Android components in a Parcel. The
 * public constructor sets every field once and there are no setters, so an instance keeps its
 * values. writeToParcel and the Parcel constructor copy them in one fixed order: five strings,
 * three flag bytes, then three strings.
 */
package com.zalderen.bsca.cem.data.model.response.claimshistory;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterPharmacyClaim implements Parcelable {
  /**
   * Dates are kept as plain strings; this class does not parse them or check that dateFrom comes
   * before dateTo.
   */
  private String drugName;
  private String pharmacyName;
  private String prescriberName;
  private String dateFrom;
  private String dateTo;
  private boolean isDeductible;
  private boolean isFsa;
  private boolean  isHra;
  private String userType;
  private String memberName;
  private String memberId;

  /**
   * Arguments are taken by position, and several neighbouring ones are Strings, so swapping two of
   * them compiles but stores each value in the wrong field.
   */
  public FilterPharmacyClaim(String drugName, String pharmacyName,
      String prescriberName, String dateFrom, String dateTo,
      boolean isDeductible, boolean isFsa, boolean isHra, String userType,
      String memberName, String memberId) {
    this.drugName = drugName;
    this.pharmacyName = pharmacyName;
    this.prescriberName = prescriberName;
    this.dateFrom = dateFrom;
    this.dateTo = dateTo;
    this.isDeductible = isDeductible;
    this.isFsa = isFsa;
    this.isHra = isHra;
    this.userType = userType;
    this.memberName = memberName;
    this.memberId = memberId;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.drugName);
    dest.writeString(this.pharmacyName);
    dest.writeString(this.prescriberName);
    dest.writeString(this.dateFrom);
    dest.writeString(this.dateTo);
    // Each flag is written as one byte, 1 for true and 0 for false.
    dest.writeByte(this.isDeductible ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isFsa ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isHra ? (byte) 1 : (byte) 0);
    dest.writeString(this.userType);
    dest.writeString(this.memberName);
    dest.writeString(this.memberId);
  }

  protected FilterPharmacyClaim(Parcel in) {
    this.drugName = in.readString();
    this.pharmacyName = in.readString();
    this.prescriberName = in.readString();
    this.dateFrom = in.readString();
    this.dateTo = in.readString();
    // Any nonzero byte reads back as true, so the 1 written for true gives true and 0 gives false.
    this.isDeductible = in.readByte() != 0;
    this.isFsa = in.readByte() != 0;
    this.isHra = in.readByte() != 0;
    this.userType = in.readString();
    this.memberName = in.readString();
    this.memberId = in.readString();
  }

  public static final Parcelable.Creator<FilterPharmacyClaim> CREATOR =
      new Parcelable.Creator<FilterPharmacyClaim>() {
        @Override public FilterPharmacyClaim createFromParcel(Parcel source) {
          return new FilterPharmacyClaim(source);
        }

        @Override public FilterPharmacyClaim[] newArray(int size) {
          return new FilterPharmacyClaim[size];
        }
      };

  public String getDateFrom() {
    return dateFrom;
  }

  public String getDateTo() {
    return dateTo;
  }

  public String getDrugName() {
    return drugName;
  }

  public String getMemberId() {
    return memberId;
  }

  public String getMemberName() {
    return memberName;
  }

  public String getPharmacyName() {
    return pharmacyName;
  }

  public String getPrescriberName() {
    return prescriberName;
  }

  public String getUserType() {
    return userType;
  }

  public boolean isDeductible() {
    return isDeductible;
  }

  public boolean isFsa() {
    return isFsa;
  }

  public boolean isHra() {
    return isHra;
  }
}
