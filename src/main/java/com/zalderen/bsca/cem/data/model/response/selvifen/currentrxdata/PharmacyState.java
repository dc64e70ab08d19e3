package com.zalderen.bsca.cem.data.model.response.selvifen.currentrxdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.drugsearch.Autosuggestions;

/**
 * Pairs a pharmacy's details with the price lookup state shown for that pharmacy, so both can be
 * saved and restored together.
 */
public class PharmacyState implements Parcelable
{
	private Autosuggestions pharmacyDetails;
	private DrugPriceFetched drugPriceFetched;

	public PharmacyState(Autosuggestions pharmacyDetails, DrugPriceFetched drugPriceFetched)
	{
		this.pharmacyDetails = pharmacyDetails;
		this.drugPriceFetched = drugPriceFetched;
	}

	/**
	 * Describe the kinds of special objects contained in this Parcelable
	 * instance's marshaled representation. For example, if the object will
	 * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
	 * the return value of this method must include the
	 * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
	 *
	 * @return a bitmask indicating the set of special object types marshalled
	 * by this Parcelable object instance.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Flatten this object in to a Parcel.
	 *
	 * @param dest  The Parcel in which the object should be written.
	 * @param flags Additional flags about how the object should be written.
	 *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// writeParcelable stores each object's class name along with its data, so the reader needs
		// a class loader that can resolve it; a null field is written as null and read back as
		// null.
		dest.writeParcelable(this.pharmacyDetails, flags);
		dest.writeParcelable(this.drugPriceFetched, flags);
	}

	/**
	 * Reads the pharmacy details first and the price state second, the same order writeToParcel
	 * uses.
	 */
	protected PharmacyState(Parcel in)
	{
		this.pharmacyDetails = in.readParcelable(Autosuggestions.class.getClassLoader());
		this.drugPriceFetched = in.readParcelable(DrugPriceFetched.class.getClassLoader());
	}

	public static final Creator<PharmacyState> CREATOR = new Creator<PharmacyState>()
	{
		@Override
		public PharmacyState createFromParcel(Parcel source)
		{
			return new PharmacyState(source);
		}

		@Override
		public PharmacyState[] newArray(int size)
		{
			return new PharmacyState[size];
		}
	};

	public DrugPriceFetched getDrugPriceFetched()
	{
		return drugPriceFetched;
	}

	public Autosuggestions getPharmacyDetails()
	{
		return pharmacyDetails;
	}


	public void setDrugPriceFetched(DrugPriceFetched drugPriceFetched)
	{
		this.drugPriceFetched = drugPriceFetched;
	}

	public void setPharmacyDetails(Autosuggestions pharmacyDetails)
	{
		this.pharmacyDetails = pharmacyDetails;
	}
}
