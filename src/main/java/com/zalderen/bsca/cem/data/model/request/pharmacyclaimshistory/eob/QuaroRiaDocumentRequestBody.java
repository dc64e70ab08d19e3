/*
 * Holds the six string fields of a document request: a document id, plus the member's first and
 * last name, member id, date of birth and gender. Gson serializes them under the annotated keys,
 * and Android passes them through a Parcel. A Parcel stores the strings by position, not by name,
 * so writeToParcel and the protected Parcel constructor must list the fields in the same order.
 * CREATOR is what Android calls to rebuild an instance.
 */
package com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.eob;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class QuaroRiaDocumentRequestBody implements Parcelable, LoggerProvider {

  @SerializedName("documentId")
  private String documentId;
  @SerializedName("firstName")
  private String firstName;
  @SerializedName("lastName")
  private String lastName;
  /**
   * The blank line between this annotation and the field does not matter; the annotation still
   * applies to memberId.
   */
  @SerializedName("memberId")

  private String memberId;
  @SerializedName("dateOfBirth")

  private String dateOfBirth;
  @SerializedName("gender")
  private String gender;

  protected QuaroRiaDocumentRequestBody(Parcel in) {
    // Read in exactly the order writeToParcel writes them: documentId, firstName, lastName,
    // memberId, dateOfBirth, gender. All six are strings, so swapping two writes without swapping
    // the reads would silently swap those values, and no error would show it.
    documentId = in.readString();
    firstName = in.readString();
    lastName = in.readString();
    memberId = in.readString();
    dateOfBirth = in.readString();
    gender = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(documentId);
    dest.writeString(firstName);
    dest.writeString(lastName);
    dest.writeString(memberId);
    dest.writeString(dateOfBirth);
    dest.writeString(gender);
  }

  public static final Creator<QuaroRiaDocumentRequestBody> CREATOR = new Creator<QuaroRiaDocumentRequestBody>() {
    @Override
    public QuaroRiaDocumentRequestBody createFromParcel(Parcel in) {
      return new QuaroRiaDocumentRequestBody(in);
    }

    @Override
    public QuaroRiaDocumentRequestBody[] newArray(int size) {
      return new QuaroRiaDocumentRequestBody[size];
    }
  };

  public QuaroRiaDocumentRequestBody() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getDocumentId() {
    return documentId;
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

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setDocumentId(String documentId) {
    this.documentId = documentId;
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

  @Override
  public String toString() {
    // A null field prints inside the quotes as 'null', so a null value and the literal text null
    // look the same here.
    return "QuaroRiaServiceEOBDocumentRequestBody{" +
        "documentId='" + documentId + '\'' +
        ", firstName='" + firstName + '\'' +
        ", lastName='" + lastName + '\'' +
        ", memberId='" + memberId + '\'' +
        ", dateOfBirth='" + dateOfBirth + '\'' +
        ", gender='" + gender + '\'' +
        '}';
  }
}
