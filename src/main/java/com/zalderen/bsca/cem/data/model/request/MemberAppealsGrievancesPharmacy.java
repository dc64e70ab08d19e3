/*
 * Holds the same member and external identifiers as MemberAppealsGrievances, plus a requestType
 * string. The three strings are set by constructor or setters and carried through a Parcel in the
 * order memberId, externalId, requestType.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberAppealsGrievancesPharmacy implements Parcelable{

    /**
     * Declared before memberId, yet the constructor and the parcel both put memberId first;
     * declaration order affects neither.
     */
    private String externalId;
    private String memberId;
    private String requestType;

    public MemberAppealsGrievancesPharmacy(){
        // Empty constructor
    }

    /**
     * memberId comes first despite the field order above. All three are Strings, so a swap
     * compiles silently.
     */
    public MemberAppealsGrievancesPharmacy(String memberId, String externalId, String requestType){
        this.memberId = memberId;
        this.externalId = externalId;
        this.requestType = requestType;
    }

    /**
     * Reads in the writeToParcel order; changing one without the other shifts values between
     * fields.
     */
    public MemberAppealsGrievancesPharmacy(Parcel in){
        memberId = in.readString();
        externalId = in.readString();
        requestType = in.readString();
    }

    /**
     * Android finds this field by name; newArray only allocates a null-filled array.
     */
    public static final Creator<MemberAppealsGrievancesPharmacy> CREATOR = new Creator<MemberAppealsGrievancesPharmacy>() {
        @Override
        public MemberAppealsGrievancesPharmacy createFromParcel(Parcel in) {
            return new MemberAppealsGrievancesPharmacy(in);
        }

        @Override
        public MemberAppealsGrievancesPharmacy[] newArray(int size) {
            return new MemberAppealsGrievancesPharmacy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(memberId);
        parcel.writeString(externalId);
        parcel.writeString(requestType);
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getExternalId() {
        return externalId;
    }

    /**
     * Named with a capital D, but it assigns the field that getExternalId reads.
     */
    public void setExternalID(String externalId) {
        this.externalId = externalId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    @Override
    public String toString() {
        // Example output: MemberAppealsGrievancesPharmacy {memberId='M1', externalId='E1',
        // requestType='null'}.
        return "MemberAppealsGrievancesPharmacy {" +
                "memberId='" + memberId + '\'' +
                ", externalId='" + externalId + '\'' +
                ", requestType='" + requestType + '\'' +
                '}';
    }
}
