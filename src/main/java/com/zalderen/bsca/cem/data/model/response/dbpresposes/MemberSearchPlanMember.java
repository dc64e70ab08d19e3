/*
 * Describes one plan member from a member search, shaped like the sample JSON above. Name,
 * identifiers, relationship, gender, postal address and group are nested Parcelable objects, while
 * date of birth and member suffix are plain strings. writeToParcel interleaves the nested objects
 * and strings in one fixed order, and the Parcel constructor reads them back in that order, so any
 * change must be made at the same position in both. Values are stored exactly as received; nothing
 * is parsed or validated.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

//{
//  "name": {
//    "firstName": "Jane",
//    "middleName": "Jane",
//    "lastName": "Doe"
//  },
//  "identifiers": {
//    "subscriberID": "00012345",
//    "memberSequenceNumberOrDivision": "000"
//  },
//  "dateOfBirth": "19800101",
//  "memberSuffix": "01",
//  "relationshipCode": {
//    "code": "00",
//    "codeDescription": "Primary subscriber"
//  },
//  "gender": {
//    "code": "F",
//    "codeDescription": "Female"
//  },
//  "postalAddress": {
//    "addressLine1": "...",
//    "addressLine2": null,
//    "city": "...",
//    "state": {
//      "code": "TX",
//      "codeDescription": "TX"
//    },
//    "postalCode": "...",
//    "country": {
//      "code": "USA",
//      "codeDescription": "United States of America"
//    }
//  },
//  "groupInfo": {
//    "groupNumber": "00008888",
//    "groupName": "ABC INDUSTRIES",
//    "benefitPlanID": "0001",
//    "benefitPlanName": "AREA 1"
//  }
//}

public class MemberSearchPlanMember implements Parcelable {

    @SerializedName("name")
    private DentalMemberName name;

    @SerializedName("identifiers")
    private DbpIdentifiers identifiers;

    private String dateOfBirth;
    private String memberSuffix;

    /**
     * relationshipCode and gender both use the Code type. Only their separate JSON keys and their
     * separate Parcel slots tell them apart.
     */
    @SerializedName("relationshipCode")
    private Code relationshipCode;

    @SerializedName("gender")
    private Code gender;

    @SerializedName("postalAddress")
    private PostalAddress postalAddress;

    @SerializedName("groupInfo")
    private GroupInfo groupInfo;

    /**
     * Leaves all fields null. A response that omits a key leaves the matching field null, and the
     * getters return that null unchanged.
     */
    public MemberSearchPlanMember() {
    }

    /////////////
    // Parcels
    /////////////


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects go through writeParcelable, which stores their class name and writes a
        // null marker for a null field. The two strings sit between identifiers and
        // relationshipCode, and that exact order is what the constructor below expects.
        dest.writeParcelable(this.name, flags);
        dest.writeParcelable(this.identifiers, flags);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.memberSuffix);
        dest.writeParcelable(this.relationshipCode, flags);
        dest.writeParcelable(this.gender, flags);
        dest.writeParcelable(this.postalAddress, flags);
        dest.writeParcelable(this.groupInfo, flags);
    }

    public MemberSearchPlanMember(Parcel in) {
        // Reads in the same order as writeToParcel: two objects, then two strings, then four
        // objects. Reading a string where an object was written would misread the rest of the
        // stream.
        this.name = in.readParcelable(DentalMemberName.class.getClassLoader());
        this.identifiers = in.readParcelable(DbpIdentifiers.class.getClassLoader());
        this.dateOfBirth = in.readString();
        this.memberSuffix = in.readString();
        // gender and relationshipCode are both Code values, read with the same class loader from
        // adjacent slots, so only their order decides which value lands in which field.
        this.relationshipCode = in.readParcelable(Code.class.getClassLoader());
        this.gender = in.readParcelable(Code.class.getClassLoader());
        this.postalAddress = in.readParcelable(PostalAddress.class.getClassLoader());
        this.groupInfo = in.readParcelable(GroupInfo.class.getClassLoader());
    }

    /**
     * Found by name by Android when a MemberSearchPlanMember is read back from a Parcel. newArray
     * returns an array of nulls of the given size.
     */
    public static final Creator<MemberSearchPlanMember> CREATOR = new Creator<MemberSearchPlanMember>() {
        @Override
        public MemberSearchPlanMember createFromParcel(Parcel source) {
            return new MemberSearchPlanMember(source);
        }

        @Override
        public MemberSearchPlanMember[] newArray(int size) {
            return new MemberSearchPlanMember[size];
        }
    };


    //////////////
    // Getters / Setters
    //////////////


    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public Code getGender() {
        return gender;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public DbpIdentifiers getIdentifiers() {
        return identifiers;
    }

    public String getMemberSuffix() {
        return memberSuffix;
    }

    public DentalMemberName getName() {
        return name;
    }

    public PostalAddress getPostalAddress() {
        return postalAddress;
    }

    public Code getRelationshipCode() {
        return relationshipCode;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setGender(Code gender) {
        this.gender = gender;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setIdentifiers(DbpIdentifiers identifiers) {
        this.identifiers = identifiers;
    }

    public void setMemberSuffix(String memberSuffix) {
        this.memberSuffix = memberSuffix;
    }

    public void setName(DentalMemberName name) {
        this.name = name;
    }

    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setRelationshipCode(Code relationshipCode) {
        this.relationshipCode = relationshipCode;
    }

    @Override
    public String toString() {
        // Nested objects are printed through their own toString, strings in quotes, and null
        // fields as null.
        return "MemberSearchPlanMember{" +
                "name=" + name +
                ", identifiers=" + identifiers +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", memberSuffix='" + memberSuffix + '\'' +
                ", relationshipCode=" + relationshipCode +
                ", gender=" + gender +
                ", postalAddress=" + postalAddress +
                ", groupInfo=" + groupInfo +
                '}';
    }
}
