/*
 * Holds one named block of extra text with a flag saying whether that text carries markdown, as
 * Gson maps it from the name, content and hasMarkdown keys. The three fields are copied through a
 * Parcel in the same order both ways.
 */
package com.zalderen.bsca.cem.data.model.response.elsatix;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OptionalContent implements Parcelable
{
	@SerializedName("name")        private String  name;
	@SerializedName("content")     private String  content;
	@SerializedName("hasMarkdown") private boolean hasMarkdown;
	
	public OptionalContent(Parcel in)
	{
		name = in.readString();
		content = in.readString();
		// The flag travels as a single byte: any non-zero byte reads as true, and writeToParcel
		// only ever writes 1 or 0.
		hasMarkdown = in.readByte() != 0;
	}
	
	public static final Parcelable.Creator<OptionalContent> CREATOR = new Parcelable.Creator<OptionalContent>()
	{
		public OptionalContent createFromParcel(Parcel in)
		{
			return new OptionalContent(in);
		}
		
		public OptionalContent[] newArray(int size)
		{
			return new OptionalContent[size];
		}
	};
	
	public static Parcelable.Creator<OptionalContent> getCREATOR()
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
		out.writeString(name);
		out.writeString(content);
		out.writeByte((byte) (hasMarkdown ? 1 : 0));
	}
	
	public String getContent()
	{
		return content;
	}
	
	public String getName()
	{
		return name;
	}
	
	/**
	 * Returns false when the JSON had no hasMarkdown key, since a primitive boolean defaults to
	 * false.
	 */
	public boolean isHasMarkdown()
	{
		return hasMarkdown;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public void setHasMarkdown(boolean hasMarkdown)
	{
		this.hasMarkdown = hasMarkdown;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	@Override
	public String toString()
	{
		return "OptionalContent{" +
				"name='" + name + '\'' +
				", content='" + content + '\'' +
				", hasMarkdown=" + hasMarkdown +
				'}';
	}
}
