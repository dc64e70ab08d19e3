/*
 * Wraps the array of ranked care-gap entries under the "RankedResults" key and moves it through a
 * Parcel with writeTypedArray and createTypedArray, which rely on each entry's own writeToParcel
 * and CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CareGapsResponseBody implements Parcelable {

  @SerializedName("RankedResults")
  private CareGapsRankedResults[] rankedResults;

  public static final Creator<CareGapsResponseBody> CREATOR =
      new Creator<CareGapsResponseBody>() {
        @Override
        public CareGapsResponseBody createFromParcel(Parcel parcel) {
          return new CareGapsResponseBody(parcel);
        }

        @Override
        public CareGapsResponseBody[] newArray(int size) {
          return new CareGapsResponseBody[size];
        }
      };

  @Override
  public String toString() {
    // Arrays.toString prints "null" for a missing array and otherwise each entry's toString in
    // order.
    return "CareGapsResponseBody{" + "rankedResults=" + Arrays.toString(rankedResults) + '}';
  }

  /**
   * Reads back the rankedResults array that writeToParcel writes; a null array stays null.
   */
  protected CareGapsResponseBody(Parcel in) {
    rankedResults = in.createTypedArray(CareGapsRankedResults.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the stored array itself, so changing its elements changes this body too.
   */
  public CareGapsRankedResults[] getRankedResults() {
    return rankedResults;
  }

  public void setRankedResults(CareGapsRankedResults[] rankedResults) {
    this.rankedResults = rankedResults;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeTypedArray writes the length before the entries, which createTypedArray in the
    // constructor needs to size the array.
    dest.writeTypedArray(rankedResults, flags);
  }
}
