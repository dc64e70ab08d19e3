/*
 * Holds one top-level category detail: ids, a label, a representative RepBenefits, a Content block
 * and a list of Categories, and each Categories in turn holds Benefits and CostShares. Gson fills
 * it from the annotated JSON keys. The Parcel constructor and writeToParcel copy it through a
 * Parcel in one fixed order: an int, three strings, two parcelables, then the typed list. A new
 * field has to go in at the same position in both methods.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetail implements Parcelable
{
	@SerializedName("elsaTixId")            private int          elsaTixId;
	@SerializedName("benCapId")              private String       benCapId;
	@SerializedName("facetsProductId") private String       facetsProductId;
	@SerializedName("label") private String            label;
	@SerializedName("representativeBenefit") private RepBenefits representativeBenefit;
	@SerializedName("content") private Content         content;
	@SerializedName("categories") private List<Categories> categories;
	
	public CategoryDetail(Parcel in)
	{
		elsaTixId = in.readInt();
		benCapId = in.readString();
		facetsProductId = in.readString();
		label = in.readString();
		// writeParcelable stores RepBenefits and Content together with their class names, so each
		// read passes that type's class loader to resolve the name.
		this.representativeBenefit = in.readParcelable(RepBenefits.class.getClassLoader());
		content = in.readParcelable(Content.class.getClassLoader());
		// readTypedList fills an existing list, so one is created first. When writeToParcel was
		// given a null categories list it writes a count of -1, and this list stays empty, so the
		// field comes back as an empty list rather than null.
		categories = new ArrayList<>();
		in.readTypedList(categories, Categories.CREATOR);
	}
	
	public static final Creator<CategoryDetail> CREATOR = new Creator<CategoryDetail>()
	{
		@Override
		public CategoryDetail createFromParcel(Parcel in)
		{
			return new CategoryDetail(in);
		}
		
		@Override
		public CategoryDetail[] newArray(int size)
		{
			return new CategoryDetail[size];
		}
	};
	
	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(elsaTixId);
		out.writeString(benCapId);
		out.writeString(facetsProductId);
		out.writeString(label);
		out.writeParcelable(representativeBenefit, flags);
		out.writeParcelable(content, flags);
		// writeTypedList takes no flags argument, so flags reach only the two nested parcelables
		// above.
		out.writeTypedList(categories);
	}
	
	public static Parcelable.Creator<CategoryDetail> getCREATOR()
	{
		return CREATOR;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	public String getBenCapId()
	{
		return benCapId;
	}
	
	public List<Categories> getCategories()
	{
		return categories;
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
	
	public RepBenefits getRepresentativeBenefit()
	{
		return representativeBenefit;
	}
	
	public void setBenCapId(String benCapId)
	{
		this.benCapId = benCapId;
	}
	
	public void setCategories(List<Categories> categories)
	{
		this.categories = categories;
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
	
	public void setRepresentativeBenefit(RepBenefits representativeBenefit)
	{
		this.representativeBenefit = representativeBenefit;
	}
	
	@Override
	public String toString()
	{
		return "CategoryDetail{" +
				"elsaTixId=" + elsaTixId +
				", benCapId='" + benCapId + '\'' +
				", facetsProductId='" + facetsProductId + '\'' +
				", label='" + label + '\'' +
				", representativeBenefit=" + representativeBenefit +
				", content=" + content +
				", categories=" + categories +
				'}';
	}
}
