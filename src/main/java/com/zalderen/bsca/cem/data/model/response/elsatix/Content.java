/*
 * Holds the text of one page (its title, descriptions, section headers and footer) along with
 * arrays of Providers and OptionalContent, as parsed by Gson from the annotated JSON keys.
 * Categories and CategoryDetail each embed one Content and parcel it through writeParcelable.
 * writeToParcel and the Parcel constructor walk the same nine fields in the same order, with
 * strings interleaved with the two typed arrays. A change to one of these methods needs the same
 * change in the other.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Content implements Parcelable
{
	@SerializedName("pageTitle")                     private String   pageTitle;
	@SerializedName("pageTitleDescription")          private String   pageTitleDescription;
	@SerializedName("pageDescriptionTitleAndContent")private String   pageDescriptionTitleAndContent;
	@SerializedName("outOfPocketCostsTitle")         private String   outOfPocketCostsTitle;
	@SerializedName("providers")                     private Providers[] providers;
	@SerializedName("servicesSectionHeader")         private String   servicesSectionHeader;
	@SerializedName("servicesSubSection")            private String servicesSubSection;
	@SerializedName("servicesSectionFooter")         private String   servicesSectionFooter;
	@SerializedName("optionalContent") private OptionalContent[] optionalContent;
	
	public Content(Parcel in)
	{
		pageTitle = in.readString();
		pageTitleDescription = in.readString();
		pageDescriptionTitleAndContent = in.readString();
		outOfPocketCostsTitle = in.readString();
		// providers sits between the fourth and fifth strings in the parcel. Moving this read
		// without moving the matching writeTypedArray would make every later read take the wrong
		// value.
		providers = in.createTypedArray(Providers.CREATOR);
		servicesSectionHeader = in.readString();
		servicesSubSection = in.readString();
		servicesSectionFooter = in.readString();
		// OptionalContent.CREATOR rebuilds each entry, including its markdown flag stored as a
		// byte; a null array stays null.
		optionalContent = in.createTypedArray(OptionalContent.CREATOR);
	}
	
	public static final Parcelable.Creator<Content> CREATOR = new Parcelable.Creator<Content>()
	{
		public Content createFromParcel(Parcel in)
		{
			return new Content(in);
		}
		
		public Content[] newArray(int size)
		{
			return new Content[size];
		}
	};
	
	public static Parcelable.Creator<Content> getCREATOR()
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
		out.writeString(pageTitle);
		out.writeString(pageTitleDescription);
		out.writeString(pageDescriptionTitleAndContent);
		out.writeString(outOfPocketCostsTitle);
		// writeTypedArray passes flags on to the writeToParcel of each Providers element, and
		// likewise for each OptionalContent element below.
		out.writeTypedArray(providers, flags);
		out.writeString(servicesSectionHeader);
		out.writeString(servicesSubSection);
		out.writeString(servicesSectionFooter);
		out.writeTypedArray(optionalContent, flags);
	}
	
	public OptionalContent[] getOptionalContent()
	{
		return optionalContent;
	}
	
	public String getOutOfPocketCostsTitle()
	{
		return outOfPocketCostsTitle;
	}
	
	public String getPageDescriptionTitleAndContent()
	{
		return pageDescriptionTitleAndContent;
	}
	
	public String getPageTitle()
	{
		return pageTitle;
	}
	
	public String getPageTitleDescription()
	{
		return pageTitleDescription;
	}
	
	public Providers[] getProviders()
	{
		return providers;
	}
	
	public String getServicesSectionFooter()
	{
		return servicesSectionFooter;
	}
	
	public String getServicesSectionHeader()
	{
		return servicesSectionHeader;
	}
	
	public String getServicesSubSection()
	{
		return servicesSubSection;
	}
	
	public void setOptionalContent(OptionalContent[] optionalContent)
	{
		this.optionalContent = optionalContent;
	}
	
	public void setOutOfPocketCostsTitle(String outOfPocketCostsTitle)
	{
		this.outOfPocketCostsTitle = outOfPocketCostsTitle;
	}
	
	public void setPageDescriptionTitleAndContent(String pageDescriptionTitleAndContent)
	{
		this.pageDescriptionTitleAndContent = pageDescriptionTitleAndContent;
	}
	
	public void setPageTitle(String pageTitle)
	{
		this.pageTitle = pageTitle;
	}
	
	public void setPageTitleDescription(String pageTitleDescription)
	{
		this.pageTitleDescription = pageTitleDescription;
	}
	
	public void setProviders(Providers[] providers)
	{
		this.providers = providers;
	}
	
	public void setServicesSectionFooter(String servicesSectionFooter)
	{
		this.servicesSectionFooter = servicesSectionFooter;
	}
	
	public void setServicesSectionHeader(String servicesSectionHeader)
	{
		this.servicesSectionHeader = servicesSectionHeader;
	}
	
	public void setServicesSubSection(String servicesSubSection)
	{
		this.servicesSubSection = servicesSubSection;
	}
	
	@Override
	public String toString()
	{
		// Arrays.toString prints the element strings of providers and optionalContent, and prints
		// null for a null array rather than throwing.
		return "Content{" +
				"pageTitle='" + pageTitle + '\'' +
				", pageTitleDescription='" + pageTitleDescription + '\'' +
				", pageDescriptionTitleAndContent='" + pageDescriptionTitleAndContent + '\'' +
				", outOfPocketCostsTitle='" + outOfPocketCostsTitle + '\'' +
				", providers=" + Arrays.toString(providers) +
				", servicesSectionHeader='" + servicesSectionHeader + '\'' +
				", servicesSubSection='" + servicesSubSection + '\'' +
				", servicesSectionFooter='" + servicesSectionFooter + '\'' +
				", optionalContent=" + Arrays.toString(optionalContent) +
				'}';
	}
}
