/*
 * Bundles the parameters of a claims search and makes them Parcelable: member number, birth date,
 * claim type, an array of Member entries, paging values and a date range. Everything except the
 * members array is a string, including limit, offset and the dates, so no number or date format is
 * checked here. writeToParcel and the Parcel constructor share one field order that differs from
 * the declaration order. That shared order is what must stay in step when fields are added.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ClaimsSearchRequest implements Parcelable {

    private String mbrNum;
    private String birthDate;
    private String claimType;
    /**
     * May stay null after unparceling when null was written; getMembers returns this array itself,
     * so changes made through it reach this request.
     */
    private Member[] members;
    private String limit;
    private String offset;
    private String searchOptions;
    private String startDate;
    private String endDate;

    public static final Creator<ClaimsSearchRequest> CREATOR = new Creator<ClaimsSearchRequest>() {
        @Override
        public ClaimsSearchRequest createFromParcel(Parcel in) {
            return new ClaimsSearchRequest(in);
        }

        @Override
        public ClaimsSearchRequest[] newArray(int size) {
            return new ClaimsSearchRequest[size];
        }
    };

    public ClaimsSearchRequest(Parcel in) {
        mbrNum = in.readString();
        birthDate = in.readString();
        // readParcelableArray yields a Parcelable[] even when every element is a Member, so a
        // direct cast to Member[] would fail; Arrays.copyOf builds a real Member[] of the same
        // length instead, and a null array is left as null.
        Parcelable[] membersParcel = in.readParcelableArray(Member.class.getClassLoader());
        if (membersParcel != null) {
            members = Arrays.copyOf(membersParcel, membersParcel.length, Member[].class);
        }
        claimType = in.readString();
        // offset is read before limit, mirroring writeToParcel rather than the order in which the
        // fields are declared.
        offset = in.readString();
        limit = in.readString();
        searchOptions = in.readString();
        startDate = in.readString();
        endDate = in.readString();

    }

    public ClaimsSearchRequest() { }

    @Override
    public String toString() {
        return "ClaimsSearchRequest{" + "mbrNum='" + mbrNum + '\'' + ", birthDate='" + birthDate + '\'' + ", claimType='" +
                claimType + '\'' + ", members=" + Arrays.toString(members) + "', limit='" + limit + '\'' + ", offset='" + offset +
                '\''+ ", searchOptions='" + searchOptions + '\'' + ", startDate='"+ startDate + '\'' + ", endDate='" + endDate + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeString(mbrNum);
        dest.writeString(birthDate);
        // Each Member in the array receives the caller's flags in its own writeToParcel.
        dest.writeParcelableArray(members, flags);
        dest.writeString(claimType);
        dest.writeString(offset);
        dest.writeString(limit);
        dest.writeString(searchOptions);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getClaimType() {
        return claimType;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLimit() {
        return limit;
    }

    public String getMbrNum() {
        return mbrNum;
    }

    public Member[] getMembers() {
        return members;
    }

    public String getOffset() {
        return offset;
    }

    public String getSearchOptions() {
        return searchOptions;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setMbrNum(String mbrNum) {
        this.mbrNum = mbrNum;
    }

    public void setMembers(Member[] members) {
        this.members = members;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setSearchOptions(String searchOptions) {
        this.searchOptions = searchOptions;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
