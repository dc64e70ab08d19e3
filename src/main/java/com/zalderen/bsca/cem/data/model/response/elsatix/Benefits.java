/*
 * Holds one benefit (an id, a label and an array of CostShares entries), filled by Gson from the
 * annotated JSON keys and copied through an Android Parcel by writeToParcel and the Parcel
 * constructor. Those two methods must handle id, label and costShares in the same order, because a
 * Parcel stores bare values with no field names.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Benefits implements Parcelable
{
	@SerializedName("id")         private String     id;
	@SerializedName("label")      private String     label;
	@SerializedName("costShares") private CostShares[] costShares;
	
	@Override
	public String toString()
	{
		return "Benefits{" +
				"id='" + id + '\'' +
				", label='" + label + '\'' +
				", costShares=" + Arrays.toString(costShares) +
				'}';
	}
	
	public Benefits(Parcel in)
	{
		id = in.readString();
		label = in.readString();
		// createTypedArray rebuilds each element through CostShares.CREATOR, and an array that
		// writeTypedArray wrote as null comes back as null.
		costShares = in.createTypedArray(CostShares.CREATOR);
	}
	
	public static final Parcelable.Creator<Benefits> CREATOR = new Parcelable.Creator<Benefits>()
	{
		public Benefits createFromParcel(Parcel in)
		{
			return new Benefits(in);
		}
		
		public Benefits[] newArray(int size)
		{
			return new Benefits[size];
		}
	};
	
	public static Parcelable.Creator<Benefits> getCREATOR()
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
		out.writeString(id);
		out.writeString(label);
		out.writeTypedArray(costShares, flags);
	}
	
	public CostShares[] getCostShares()
	{
		return costShares;
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public void setCostShares(CostShares[] costShares)
	{
		this.costShares = costShares;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
}
