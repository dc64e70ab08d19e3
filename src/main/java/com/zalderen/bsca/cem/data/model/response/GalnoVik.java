/*
 * Holds one group record that Gson fills from JSON and that Android passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same ten fields in one fixed
 * order. compareTo and hashCode both depend only on groupFullName, so sorting and hashing need
 * that name set. The address, the ValleRel array and the PerformanceProfile travel as Parcelables
 * of their own.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class GalnoVik extends BaseResponse implements Parcelable, Comparable<GalnoVik>{

	/**
	 * These first four strings start empty rather than null, so a record built by the no-arg
	 * constructor, or by Gson when a key is absent, returns empty text from their getters.
	 */
	private String acceptPatientInd = "";
	/**
	 * Either key is read, so {"groupNum":"7"} and {"groupNumber":"7"} both set this field to "7";
	 * Gson writes it back under groupNum.
	 */
	@SerializedName(value="groupNum", alternate= {"groupNumber"})
	private String groupNum = "";
	@SerializedName(value="groupFullName", alternate="groupName")
	private String groupFullName = "";
	private String phoneNumber = "";
	@SerializedName("address")
	private GalnoVikAddress address = null;    
	@SerializedName("valleRel")
	private ValleRel[] acceptedPlanses;
	@SerializedName("accessPlusInd")
	private String accessPlus;
	private String trioPlusInd;
	@SerializedName("networkType")
	private String networkType;
	/**
	 * Gson matches this JSON key exactly as spelled here, including its capital letter.
	 */
	@SerializedName("PerfomanceProfile")
	private PerformanceProfile performanceProfile;



	@Override
	public String toString() {
		// Arrays.toString lists each ValleRel, or prints null when the array is unset.
		return "GalnoVik{" +
				"acceptPatientInd='" + acceptPatientInd + '\'' +
				", groupNum='" + groupNum + '\'' +
				", groupFullName='" + groupFullName + '\'' +
				", phoneNumber='" + phoneNumber + '\'' +
				", address=" + address +
				", acceptedPlanses=" + Arrays.toString(acceptedPlanses) +
				", accessPlus='" + accessPlus + '\'' +
				", trioPlusInd='" + trioPlusInd + '\'' +
				", networkType='" + networkType + '\'' +
				", performanceProfile=" + performanceProfile +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the reads in the Parcel constructor: six strings, address,
		// the plan array, networkType, then performanceProfile. Moving one line here without its
		// pair shifts every later value.
		dest.writeString(acceptPatientInd);
		dest.writeString(groupNum);
		dest.writeString(groupFullName);
		dest.writeString(phoneNumber);
		dest.writeString(accessPlus);
		dest.writeString(trioPlusInd);
		dest.writeParcelable(address, flags);
		dest.writeParcelableArray(acceptedPlanses, flags);
		dest.writeString(networkType);
		dest.writeParcelable(performanceProfile, flags);
	}

	@Override
	public int compareTo(GalnoVik o) {
		// Sorts alphabetically by groupFullName with the case-sensitive String.compareTo; a null
		// name in either record throws NullPointerException.
		return this.getGroupFullName().compareTo(o.getGroupFullName());
	}

	/**
	 * Android looks up this static field by name to rebuild GalnoVik objects from a Parcel.
	 */
	public static final Parcelable.Creator<GalnoVik> CREATOR =
			new Parcelable.Creator<GalnoVik>() {
				@Override
				public GalnoVik createFromParcel(Parcel in) {
					return new GalnoVik(in);
				}

				@Override
				public GalnoVik[] newArray(int size) {
					return new GalnoVik[size];
				}
			};

	public GalnoVik() {
	}

	public GalnoVik(Parcel in) {
		// Each read replaces the field default, so a string written as null comes back null, not
		// empty.
		acceptPatientInd = in.readString();
		groupNum = in.readString();
		groupFullName = in.readString();
		phoneNumber = in.readString();
		accessPlus = in.readString();
		trioPlusInd = in.readString();
		address = in.readParcelable(GalnoVikAddress.class.getClassLoader());
		// readParcelableArray returns Parcelable[], so the array is copied into ValleRel[]; a
		// null array stays null.
		final Parcelable[] tempAcc = in.readParcelableArray(ValleRel.class.getClassLoader());
		if (tempAcc != null) {
			// copyOf into ValleRel[].class throws ArrayStoreException if any element is not a
			// ValleRel.
			acceptedPlanses = Arrays.copyOf(tempAcc, tempAcc.length, ValleRel[].class);
		}
		networkType = in.readString();
		performanceProfile = in.readParcelable(PerformanceProfile.class.getClassLoader());
	}
	/**
	 * This constructor never sets performanceProfile, so it stays null.
	 */
	public GalnoVik(String acceptPatientInd, String groupNum, String groupFullName, String phoneNumber, String accessPlus, String trioPlusInd, String interfaceSystemCD, String declineMessage, GalnoVikAddress address, ValleRel[] acceptedPlanses, String networkType) {
		this.acceptPatientInd = acceptPatientInd;
		this.groupNum = groupNum;
		this.groupFullName = groupFullName;
		this.phoneNumber = phoneNumber;
		this.accessPlus = accessPlus;
		this.trioPlusInd = trioPlusInd;
		this.address = address;
		this.acceptedPlanses = acceptedPlanses;
		this.networkType = networkType;
	}

	/**
	 * Sets all ten fields, the same set that writeToParcel stores.
	 */
	public GalnoVik(String acceptPatientInd, String groupNum, String groupFullName, String phoneNumber, GalnoVikAddress address, ValleRel[] acceptedPlanses, String accessPlus, String trioPlusInd, String networkType, PerformanceProfile performanceProfile) {
		this.acceptPatientInd = acceptPatientInd;
		this.groupNum = groupNum;
		this.groupFullName = groupFullName;
		this.phoneNumber = phoneNumber;
		this.address = address;
		this.acceptedPlanses = acceptedPlanses;
		this.accessPlus = accessPlus;
		this.trioPlusInd = trioPlusInd;
		this.networkType = networkType;
		this.performanceProfile = performanceProfile;
	}

	////////////////////////////////////////////////////////////////////////////
	//
	//   Getters
	//
	////////////////////////////////////////////////////////////////////////////
	public String getAcceptPatientInd() {
		return acceptPatientInd;
	}

	public String getGroupNum() {
		return groupNum;
	}

	public String getGroupFullName() {
		return groupFullName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public GalnoVikAddress getAddress() {
		return address;
	}

	public ValleRel[] getAcceptedPlanses() {
		// Returns the stored array itself, so changes to its elements also change this record.
		return acceptedPlanses;
	}


	public String getAccessPlus() {
		return accessPlus;
	}

	public String getTrioPlusInd() {
		return trioPlusInd;
	}

	public String getNetworkType() {
		return networkType;
	}

	public PerformanceProfile getPerformanceProfile() {
		return performanceProfile;
	}


	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Hashes only groupFullName and throws NullPointerException if that name has been set to
		// null.
		return groupFullName.hashCode();
	}

	public void setAcceptPatientInd(String acceptPatientInd) {
		this.acceptPatientInd = acceptPatientInd;
	}

	public void setAcceptedPlanses(ValleRel[] acceptedPlanses) {
		this.acceptedPlanses = acceptedPlanses;
	}

	public void setAccessPlus(String accessPlus) {
		this.accessPlus = accessPlus;
	}

	public void setAddress(GalnoVikAddress address) {
		this.address = address;
	}

	public void setGroupFullName(String groupFullName) {
		this.groupFullName = groupFullName;
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPerformanceProfile(PerformanceProfile performanceProfile) {
		this.performanceProfile = performanceProfile;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setTrioPlusInd(String trioPlusInd) {
		this.trioPlusInd = trioPlusInd;
	}
}
