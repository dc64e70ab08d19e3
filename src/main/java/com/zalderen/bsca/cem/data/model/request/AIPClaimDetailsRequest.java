/*
 * Holds the identifiers a claim detail lookup needs: member, user, group, an alternate member
 * identifier and a claimNumbers string. They are parceled as five strings in one fixed order
 * shared by the Parcel constructor and writeToParcel. AIPClaimsDetailRequest in this package wraps
 * this object as its requestBody next to an AIPRequestHeader. No field has a @SerializedName, so
 * any Gson mapping of this class uses the field names themselves as keys, and renaming a field
 * would change its key.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class that represents an AIP Claim Details request.
 */
public class AIPClaimDetailsRequest implements Parcelable {

    private static final String TAG = AIPClaimDetailsRequest.class.getSimpleName();

    private String memberIdentifier;

    /**
     * Despite the plural name, this is one String, and the class neither splits nor checks it.
     */
    private String claimNumbers;

    private String userIdentifier;

    private String groupNumber;

    private String alternateMemberIdentifier;

    public AIPClaimDetailsRequest() {

    }

    /**
     * Reads memberIdentifier, claimNumbers, userIdentifier, groupNumber and
     * alternateMemberIdentifier in that order, the same order writeToParcel uses. Reordering only
     * one side would put each value into its neighbour's field without any error.
     */
    public AIPClaimDetailsRequest(Parcel in) {
        memberIdentifier = in.readString();
        claimNumbers = in.readString();
        userIdentifier = in.readString();
        groupNumber = in.readString();
        alternateMemberIdentifier = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAlternateMemberIdentifier() {
        return alternateMemberIdentifier;
    }

    public String getClaimNumbers() {
        return claimNumbers;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getMemberIdentifier() {
        return memberIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setAlternateMemberIdentifier(String alternateMemberIdentifier) {
        this.alternateMemberIdentifier = alternateMemberIdentifier;
    }

    public void setClaimNumbers(String claimNumbers) {
        this.claimNumbers = claimNumbers;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(claimNumbers);
        dest.writeString(userIdentifier);
        dest.writeString(groupNumber);
        dest.writeString(alternateMemberIdentifier);
    }

    /**
     * Android finds this field by name to rebuild the object. createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates a null-filled array.
     */
    public static final Creator<AIPClaimDetailsRequest> CREATOR = new Creator<AIPClaimDetailsRequest>() {
        @Override
        public AIPClaimDetailsRequest createFromParcel(Parcel in) {
            return new AIPClaimDetailsRequest(in);
        }

        @Override
        public AIPClaimDetailsRequest[] newArray(int size) {
            return new AIPClaimDetailsRequest[size];
        }
    };

    @Override
    public String toString() {
        return "AIPClaimDetailsRequest{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", claimNumbers='" + claimNumbers + '\'' +
                ", userIdentifier='" + userIdentifier + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", alternateMemberIdentifier='" + alternateMemberIdentifier + '\'' +
                '}';
    }
}
