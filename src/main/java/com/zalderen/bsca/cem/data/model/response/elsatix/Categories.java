/*
 * Holds one category: an int id, two string ids, a label, one Content block and an array of
 * Benefits, mapped by Gson from the annotated JSON keys. The Parcel constructor reads back exactly
 * what writeToParcel writes, field by field and in the same order. It hands the nested Content and
 * Benefits to their own parcel code, so a Categories instance carries its whole subtree through
 * one Parcel.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Categories implements Parcelable
{
	@SerializedName("elsaTixId")     private int      elsaTixId;
	@SerializedName("benCapId")       private String   benCapId;
	@SerializedName("facetsProductId")private String   facetsProductId;
	@SerializedName("label")          private String   label;
	@SerializedName("content")        private Content  content;
	@SerializedName("benefits")       private Benefits[] benefits;
	
	@Override
	public String toString()
	{
		return "Categories{" +
				"elsaTixId=" + elsaTixId +
				", benCapId='" + benCapId + '\'' +
				", facetsProductId='" + facetsProductId + '\'' +
				", label='" + label + '\'' +
				", content=" + content +
				", benefits=" + Arrays.toString(benefits) +
				'}';
	}
	
	public Categories(Parcel in)
	{
		// elsaTixId is a primitive int, so a missing JSON key leaves it at 0 rather than null. It
		// is read first because writeToParcel writes it first.
		this.elsaTixId = in.readInt();
		this.benCapId = in.readString();
		this.facetsProductId = in.readString();
		this.label = in.readString();
		// readParcelable needs Content's class loader to find Content's CREATOR from the class
		// name that writeParcelable stored; a null content is written and read back as null.
		this.content = in.readParcelable(Content.class.getClassLoader());
		this.benefits = in.createTypedArray(Benefits.CREATOR);
	}
	
	public static final Parcelable.Creator<Categories> CREATOR = new Parcelable.Creator<Categories>()
	{
		public Categories createFromParcel(Parcel in)
		{
			return new Categories(in);
		}
		
		public Categories[] newArray(int size)
		{
			return new Categories[size];
		}
	};
	
	public static Parcelable.Creator<Categories> getCREATOR()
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
		out.writeInt(this.elsaTixId);
		out.writeString(this.benCapId);
		out.writeString(this.facetsProductId);
		out.writeString(this.label);
		out.writeParcelable(this.content, flags);
		out.writeTypedArray(this.benefits, flags);
	}
	
	public String getBenCapId()
	{
		return benCapId;
	}
	
	public Benefits[] getBenefits()
	{
		return benefits;
	}
	
	public Content getContent()
	{
		return content;
	}
	
	public String getFacetsProductId()
	{
		return facetsProductId;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public int getElsaTixId()
	{
		return elsaTixId;
	}
	
	public void setBenCapId(String benCapId)
	{
		this.benCapId = benCapId;
	}
	
	public void setBenefits(Benefits[] benefits)
	{
		this.benefits = benefits;
	}
	
	public void setContent(Content content)
	{
		this.content = content;
	}
	
	public void setFacetsProductId(String facetsProductId)
	{
		this.facetsProductId = facetsProductId;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	
	public void setElsaTixId(int elsaTixId)
	{
		this.elsaTixId = elsaTixId;
	}
}
