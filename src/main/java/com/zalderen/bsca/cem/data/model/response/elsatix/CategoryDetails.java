/*
 * Wraps the array of CategoryDetail entries that Gson reads from the catagoryDetail JSON key, and
 * copies that array through a Parcel. The constructor's createTypedArray mirrors the single
 * writeTypedArray call in writeToParcel.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class CategoryDetails implements Parcelable
{
	@SerializedName("catagoryDetail") private CategoryDetail[] categoryDetail;
	
	public CategoryDetails(Parcel in)
	{
		// CategoryDetail.CREATOR rebuilds each element, which in turn reads its RepBenefits,
		// Content and Categories; a null array comes back as null.
		categoryDetail = in.createTypedArray(CategoryDetail.CREATOR);
	}
	
	public static final Parcelable.Creator<CategoryDetails> CREATOR = new Parcelable.Creator<CategoryDetails>()
	{
		public CategoryDetails createFromParcel(Parcel in)
		{
			return new CategoryDetails(in);
		}
		
		public CategoryDetails[] newArray(int size)
		{
			return new CategoryDetails[size];
		}
	};
	
	public static Parcelable.Creator<CategoryDetails> getCREATOR()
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
		out.writeTypedArray(categoryDetail, 0);
	}
	
	public CategoryDetail[] getCategoryDetail()
	{
		return categoryDetail;
	}
	
	public void setCategoryDetail(CategoryDetail[] categoryDetail)
	{
		this.categoryDetail = categoryDetail;
	}
	
	@Override
	public String toString()
	{
		return "CategoryDetails{" +
				"categoryDetail=" + Arrays.toString(categoryDetail) +
				'}';
	}
}
