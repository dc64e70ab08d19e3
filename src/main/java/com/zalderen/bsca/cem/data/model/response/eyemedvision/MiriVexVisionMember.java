/*
 * Describes one vision plan member returned by a lookup: ids, name parts, member type, group and a
 * transaction id, all strings. Gson fills it through the field annotations at the bottom of the
 * class, and the Parcel constructor and writeToParcel move the nine strings in one fixed order.
 * Setters let other code replace any value after parsing or unparcelling.
 */
package com.zalderen.bsca.cem.data.model.response.eyemedvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiriVexVisionMember implements Parcelable
{
	/**
	 * Public, so callers can build from a Parcel directly as well as through CREATOR. It reads
	 * nine strings in the exact order writeToParcel writes them. Because all are strings, a
	 * swapped pair would not fail; it would silently trade values, for example memberLastName and
	 * memberFirstName.
	 */
	public MiriVexVisionMember(Parcel in)
	{
		miriVexMemberId = in.readString();
		clientMemberId = in.readString();
		memberLastName = in.readString();
		memberFirstName = in.readString();
		memberMiddleInitial = in.readString();
		memberType = in.readString();
		groupName = in.readString();
		groupId = in.readString();
		miriVexTransactionId = in.readString();
	}

	/**
	 * Any field added to the class must be written here and read in the constructor at the same
	 * position, otherwise every later string shifts by one.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(miriVexMemberId);
		dest.writeString(clientMemberId);
		dest.writeString(memberLastName);
		dest.writeString(memberFirstName);
		dest.writeString(memberMiddleInitial);
		dest.writeString(memberType);
		dest.writeString(groupName);
		dest.writeString(groupId);
		dest.writeString(miriVexTransactionId);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android looks up this static field by name when a MiriVexVisionMember is read with
	 * readParcelable, as the lookup response does for its member.
	 */
	public static final Creator<MiriVexVisionMember> CREATOR = new Creator<MiriVexVisionMember>()
	{
		@Override
		public MiriVexVisionMember createFromParcel(Parcel parcel)
		{
			return new MiriVexVisionMember(parcel);
		}

		@Override
		public MiriVexVisionMember[] newArray(int size)
		{
			return new MiriVexVisionMember[size];
		}
	};

	public String getClientMemberId()
	{
		return clientMemberId;
	}

	public String getMiriVexMemberId()
	{
		return miriVexMemberId;
	}

	public String getMiriVexTransactionId()
	{
		return miriVexTransactionId;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public String getMemberFirstName()
	{
		return memberFirstName;
	}

	public String getMemberLastName()
	{
		return memberLastName;
	}

	public String getMemberMiddleInitial()
	{
		return memberMiddleInitial;
	}

	public String getMemberType()
	{
		return memberType;
	}

	public void setClientMemberId(String clientMemberId)
	{
		this.clientMemberId = clientMemberId;
	}

	public void setMiriVexMemberId(String miriVexMemberId)
	{
		this.miriVexMemberId = miriVexMemberId;
	}

	public void setMiriVexTransactionId(String miriVexTransactionId)
	{
		this.miriVexTransactionId = miriVexTransactionId;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setGroupName(String groupName)
	{
		this.groupName = groupName;
	}

	public void setMemberFirstName(String memberFirstName)
	{
		this.memberFirstName = memberFirstName;
	}

	public void setMemberLastName(String memberLastName)
	{
		this.memberLastName = memberLastName;
	}

	public void setMemberMiddleInitial(String memberMiddleInitial)
	{
		this.memberMiddleInitial = memberMiddleInitial;
	}

	public void setMemberType(String memberType)
	{
		this.memberType = memberType;
	}

	/**
	 * Lists the nine fields in the same order they are parcelled. Single quotes mark where each
	 * string value starts and ends, so a null prints as 'null'.
	 */
	@Override
	public String toString()
	{
		return "MiriVexVisionMember{"
				+ "miriVexMemberId='" + miriVexMemberId + '\''
				+ ", clientMemberId='" + clientMemberId + '\''
				+ ", memberLastName='" + memberLastName + '\''
				+ ", memberFirstName='" + memberFirstName + '\''
				+ ", memberMiddleInitial='" + memberMiddleInitial + '\''
				+ ", memberType='" + memberType + '\''
				+ ", groupName='" + groupName + '\''
				+ ", groupId='" + groupId + '\''
				+ ", miriVexTransactionId='" + miriVexTransactionId + '\''
				+ '}';
	}

	/**
	 * The JSON keys use the lowercase "mirivex" spelling while the Java names use "miriVex". The
	 * annotation carries the mapping, so do not rename the key to match the field.
	 */
	@SerializedName("mirivexMemberId")
	private String miriVexMemberId;
	@SerializedName("clientMemberId")
	private String clientMemberId;
	@SerializedName("memberLastName")
	private String memberLastName;
	@SerializedName("memberFirstName")
	private String memberFirstName;
	@SerializedName("memberMiddleInitial")
	private String memberMiddleInitial;
	@SerializedName("memberType")
	private String memberType;
	@SerializedName("groupName")
	private String groupName;
	@SerializedName("groupId")
	private String groupId;
	/**
	 * The same lowercase "mirivex" key spelling applies here.
	 */
	@SerializedName("mirivexTransactionId")
	private String miriVexTransactionId;
}
