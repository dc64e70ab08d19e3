/*
 * Holds the seven string fields of a list request: a start date and an end date, plus the member's
 * first and last name, member id, date of birth and gender. Gson maps them to JSON under the
 * annotated keys. Android moves them through a Parcel by position, so writeToParcel and the
 * protected Parcel constructor must list the fields in one order. The dates are plain strings, and
 * nothing here checks their format or that the start comes before the end.
 */
package com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class QuaroRiaListRequestBody implements Parcelable, LoggerProvider {

  @SerializedName("startDate")
  private String startDate;
  @SerializedName("endDate")
  private String endDate;
  @SerializedName("firstName")
  private String firstName;
  @SerializedName("lastName")
  private String lastName;
  @SerializedName("memberId")
  private String memberId;
  @SerializedName("dateOfBirth")
  private String dateOfBirth;
  @SerializedName("gender")
  private String gender;

  public QuaroRiaListRequestBody() {
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The two dates come first, ahead of the five fields this body shares with the document
    // request body, and the constructor below reads the same sequence.
    dest.writeString(startDate);
    dest.writeString(endDate);
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(memberId);
    dest.writeString(dateOfBirth);
    dest.writeString(gender);
  }

  protected QuaroRiaListRequestBody(Parcel in) {
    // All seven values are strings, so a read that falls out of step with writeToParcel raises no
    // error; it just puts each value in the wrong field.
    startDate = in.readString();
    endDate = in.readString();
    firstName = in.readString();
    lastName = in.readString();
    memberId = in.readString();
    dateOfBirth = in.readString();
    gender = in.readString();
  }

  public static final Creator<QuaroRiaListRequestBody> CREATOR = new Creator<QuaroRiaListRequestBody>() {
    @Override
    public QuaroRiaListRequestBody createFromParcel(Parcel in) {
      return new QuaroRiaListRequestBody(in);
    }

    @Override
    public QuaroRiaListRequestBody[] newArray(int size) {
      return new QuaroRiaListRequestBody[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getFirstName() {
    return firstName;
  }

  public String getGender() {
    return gender;
  }

  public String getLastName() {
    return lastName;
  }

  public String getMemberId() {
    return memberId;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public void setMemberId(String memberId) {
    this.memberId = memberId;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  @Override
  public String toString() {
    // Fields print in the same order they are written to the Parcel, each in single quotes, with a
    // null field shown as 'null'.
    return "QuaroRiaServiceEOBListRequestBody{" +
        "startDate='" + startDate + '\'' +
        ", endDate='" + endDate + '\'' +
        ", firstName='" + firstName + '\'' +
        ", lastName='" + lastName + '\'' +
        ", memberId='" + memberId + '\'' +
        ", dateOfBirth='" + dateOfBirth + '\'' +
        ", gender='" + gender + '\'' +
        '}';
  }

}
