/*
 * Wraps the array found under the memberCoverageEligibility JSON key so Gson can read it and
 * Android can pass it as a Parcelable. writeToParcel stores it as one Parcelable array and the
 * Parcel constructor reads it back, so the two must stay paired.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MemberCoverageEligibilities implements Parcelable {

	@SerializedName("memberCoverageEligibility")
	private MemberCoverageEligibility[] memberCoverageEligibility;

	@Override
	public String toString() {
		// Arrays.toString prints null when the array is unset.
		return "{" +
				"memberCoverageEligibility=" + Arrays.toString(memberCoverageEligibility) +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelableArray(memberCoverageEligibility, flags);
	}

	public static final Creator<MemberCoverageEligibilities> CREATOR =
			new Creator<MemberCoverageEligibilities>() {
				@Override
				public MemberCoverageEligibilities createFromParcel(Parcel in) {
					return new MemberCoverageEligibilities(in);
				}

				@Override
				public MemberCoverageEligibilities[] newArray(int size) {
					return new MemberCoverageEligibilities[size];
				}
			};

	public MemberCoverageEligibilities() {
	}

	public MemberCoverageEligibilities(Parcel in) {
		// readParcelableArray returns Parcelable[], which is copied into the typed array. If null
		// was written the field stays null, and an element of another type makes copyOf throw
		// ArrayStoreException.
		Parcelable[] tempMCE = in.readParcelableArray(MemberCoverageEligibility.class.getClassLoader());
		if (tempMCE != null)
			this.memberCoverageEligibility = Arrays.copyOf(tempMCE, tempMCE.length, MemberCoverageEligibility[].class);
	}

	public MemberCoverageEligibility[] getMemberCoverageEligibility() {
		return memberCoverageEligibility;
	}

	public void setMemberCoverageEligibility(MemberCoverageEligibility[] memberCoverageEligibility) {
		this.memberCoverageEligibility = memberCoverageEligibility;
	}

}
