/*
 * Holds the cost terms for one provider type within a benefit: a copay, a coinsurance value, the
 * copay interval, and two yes/no flags for the deductible and the out-of-pocket maximum, all
 * mapped by Gson from the annotated keys. copay and coinsurance are boxed Integers, so an absent
 * value can be told apart from zero, and the Parcel code keeps that distinction. writeToParcel and
 * the Parcel constructor use matching write and read calls in one fixed order.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CostShares implements Parcelable
{
	@SerializedName("providerTypeId")        private int    providerTypeId;
	@SerializedName("copay")                 private Integer copay;
	@SerializedName("coinsurance")           private Integer coinsurance;
	@SerializedName("copayInterval") private String  copayInterval;
	@SerializedName("subjectToDeductible")   private boolean  subjectToDeductible;
	@SerializedName("appliesToOutOfPocketMax")private boolean appliesToOutOfPocketMax;
	
	public CostShares(Parcel in)
	{
		providerTypeId = in.readInt();
		// readValue gives back the boxed value, so a null from JSON survives a parcel round trip.
		copay = (Integer) in.readValue(Integer.class.getClassLoader());
		coinsurance = (Integer) in.readValue(Integer.class.getClassLoader());
		copayInterval = in.readString();
		// Each boolean travels as an int, 1 for true and 0 for false; this read treats only 1 as
		// true, which matches what writeToParcel writes.
		subjectToDeductible = in.readInt() == 1;
		appliesToOutOfPocketMax = in.readInt() == 1;
	}
	
	public static final Parcelable.Creator<CostShares> CREATOR = new Parcelable.Creator<CostShares>()
	{
		public CostShares createFromParcel(Parcel in)
		{
			return new CostShares(in);
		}
		
		public CostShares[] newArray(int size)
		{
			return new CostShares[size];
		}
	};
	
	public static Parcelable.Creator<CostShares> getCREATOR()
	{
		return CREATOR;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(providerTypeId);
		// writeValue keeps a null copay or coinsurance as null, where writeInt would unbox it.
		out.writeValue(copay);
		out.writeValue(coinsurance);
		out.writeString(copayInterval);
		// subjectToDeductible must be written before appliesToOutOfPocketMax because the
		// constructor reads the two ints in that order. Swapping either side would swap the flags
		// without raising any error.
		out.writeInt(subjectToDeductible ? 1 : 0);
		out.writeInt(appliesToOutOfPocketMax ? 1 : 0);
	}
	
	/**
	 * Returns null when the response carried no coinsurance, so callers must check before
	 * unboxing.
	 */
	public Integer getCoinsurance()
	{
		return coinsurance;
	}
	
	/**
	 * Returns null when the response carried no copay, so callers must check before unboxing.
	 */
	public Integer getCopay()
	{
		return copay;
	}
	
	public String getCopayInterval()
	{
		return copayInterval;
	}
	
	public int getProviderTypeId()
	{
		return providerTypeId;
	}
	
	public boolean isAppliesToOutOfPocketMax()
	{
		return appliesToOutOfPocketMax;
	}
	
	public boolean isSubjectToDeductible()
	{
		return subjectToDeductible;
	}
	
	public void setAppliesToOutOfPocketMax(boolean appliesToOutOfPocketMax)
	{
		this.appliesToOutOfPocketMax = appliesToOutOfPocketMax;
	}
	
	public void setCoinsurance(Integer coinsurance)
	{
		this.coinsurance = coinsurance;
	}
	
	public void setCopay(Integer copay)
	{
		this.copay = copay;
	}
	
	public void setCopayInterval(String copayInterval)
	{
		this.copayInterval = copayInterval;
	}
	
	public void setProviderTypeId(int providerTypeId)
	{
		this.providerTypeId = providerTypeId;
	}
	
	public void setSubjectToDeductible(boolean subjectToDeductible)
	{
		this.subjectToDeductible = subjectToDeductible;
	}
	
	@Override
	public String toString()
	{
		return "CostShares{" +
				"providerTypeId=" + providerTypeId +
				", copay=" + copay +
				", coinsurance=" + coinsurance +
				", copayInterval='" + copayInterval + '\'' +
				", subjectToDeductible=" + subjectToDeductible +
				", appliesToOutOfPocketMax=" + appliesToOutOfPocketMax +
				'}';
	}
}
