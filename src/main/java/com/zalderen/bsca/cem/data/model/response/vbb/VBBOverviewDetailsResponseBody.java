/*
 * Holds one overview response body: four strings and an array of HealthIncentivePrograms, filled
 * from JSON or through setters and passed between Android components as a Parcel. writeToParcel
 * and the Parcel constructor must use the same field order, four strings and then the array.
 * CREATOR sends Parcel reads into that constructor. The two flag strings have no plain getters;
 * the is methods turn them into booleans that are true only when the stored text is "Y" in any
 * case.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VBBOverviewDetailsResponseBody implements Parcelable {
	private String extuId;
	private String memberReward;
	private String wellVolution;
	private String shieldSupport;
	/**
	 * Gson reads the JSON key "healthIncentivePrograms" into this array.
	 */
	@SerializedName("healthIncentivePrograms")
	private HealthIncentivePrograms[] healthIncentivePrograms;

	/**
	 * No-argument constructor that leaves every field null until Gson or the setters fill it.
	 */
	public VBBOverviewDetailsResponseBody() {

	}

	@Override
	public String toString() {
		// Arrays.toString prints the array's elements rather than its identity hash, and prints
		// "null" for a null array.
		return "VBBOverviewDetailsResponseBody{" +
				"extuId='" + extuId + '\'' +
				", memberReward='" + memberReward + '\'' +
				", wellVolution='" + wellVolution + '\'' +
				", shieldSupport='" + shieldSupport + '\'' +
				", healthIncentivePrograms=" + Arrays.toString(healthIncentivePrograms) +
				'}';
	}

	@Override
	public int describeContents() {
		// Zero, because no special contents such as file descriptors are flagged.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.extuId);
		dest.writeString(this.memberReward);
		dest.writeString(this.wellVolution);
		dest.writeString(this.shieldSupport);
		// The array goes last, matching the read order in the Parcel constructor.
		// writeParcelableArray records each element's class so that element can be rebuilt.
		dest.writeParcelableArray(this.healthIncentivePrograms, flags);
	}

	public VBBOverviewDetailsResponseBody(Parcel source) {
		this.extuId = source.readString();
		this.memberReward = source.readString();
		this.wellVolution = source.readString();
		this.shieldSupport = source.readString();
		// The class loader of HealthIncentivePrograms is passed so the element classes recorded in
		// the parcel can be resolved.
		Parcelable[] data = source.readParcelableArray(HealthIncentivePrograms.class.getClassLoader());
		if (data != null) {
			// The result is copied into a typed array because a Parcelable[] cannot be cast to
			// HealthIncentivePrograms[]. A null array in the parcel leaves the field null.
			this.healthIncentivePrograms = Arrays.copyOf(data, data.length, HealthIncentivePrograms[].class);
		}
	}


	public String getExtuId() {
		return extuId;
	}

	public void setExtuId(String extuId) {
		this.extuId = extuId;
	}

	public HealthIncentivePrograms[] getHealthIncentivePrograms() {
		return healthIncentivePrograms;
	}

	public void setHealthIncentivePrograms(HealthIncentivePrograms[] healthIncentivePrograms) {
		this.healthIncentivePrograms = healthIncentivePrograms;
	}

	public String getMemberReward() {
		return memberReward;
	}

	public void setMemberReward(String memberReward) {
		this.memberReward = memberReward;
	}

	public boolean isShieldSupport() {
		// A null value or any text other than "Y" or "y" gives false; for example, "N" or "Yes"
		// both give false.
		return "Y".equalsIgnoreCase(shieldSupport);
	}

	public void setShieldSupport(String shieldSupport) {
		this.shieldSupport = shieldSupport;
	}

	public boolean isWellVolution() {
		return "Y".equalsIgnoreCase(wellVolution);
	}

	public void setWellVolution(String wellVolution) {
		this.wellVolution = wellVolution;
	}

	/**
	 * Android calls createFromParcel to rebuild an instance from a Parcel and newArray to allocate
	 * typed arrays of this class.
	 */
	public static final Parcelable.Creator<VBBOverviewDetailsResponseBody> CREATOR = new Parcelable.Creator<VBBOverviewDetailsResponseBody>() {
		@Override
		public VBBOverviewDetailsResponseBody createFromParcel(Parcel source) {
			return new VBBOverviewDetailsResponseBody(source);
		}

		@Override
		public VBBOverviewDetailsResponseBody[] newArray(int size) {
			return new VBBOverviewDetailsResponseBody[size];
		}
	};
}
