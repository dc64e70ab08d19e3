/*
 * Carries five strings that identify a plan member for the vision lookup, each sent by Gson under
 * the JSON key on its annotation. Values are kept exactly as set, and no date or identifier format
 * is checked here, so dateOfBirth and format are free text as far as this class goes. The parcel
 * form is the five strings in one fixed order, shared by writeToParcel and the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request.eyemedvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiriVexVisionPlanMember implements Parcelable {

    @SerializedName("subscriberId")
    private String subscriberId;

    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @SerializedName("memberId")
    private String memberId;

    @SerializedName("groupId")
    private String groupId;

    @SerializedName("format")
    private String format;

    public static final Creator<MiriVexVisionPlanMember> CREATOR = new Creator<MiriVexVisionPlanMember>() {
        @Override
        public MiriVexVisionPlanMember createFromParcel(Parcel in) {
            return new MiriVexVisionPlanMember(in);
        }

        @Override
        public MiriVexVisionPlanMember[] newArray(int size) {
            return new MiriVexVisionPlanMember[size];
        }
    };

    public MiriVexVisionPlanMember() { }

    /**
     * Reads in the exact order writeToParcel writes: subscriberId, dateOfBirth, memberId, groupId,
     * format. Adding or moving a field means changing both methods together, or values land in the
     * wrong fields.
     */
    public MiriVexVisionPlanMember(Parcel in) {

        subscriberId = in.readString();
        dateOfBirth = in.readString();
        memberId = in.readString();
        groupId = in.readString();
        format = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Parcel.writeString accepts null, so unset fields come back as null.
        dest.writeString(subscriberId);
        dest.writeString(dateOfBirth);
        dest.writeString(memberId);
        dest.writeString(groupId);
        dest.writeString(format);
    }

    public int describeContents() {
        return 0;
    }

    public String getDateOfBirth() { return dateOfBirth; }

    public String getFormat() { return format; }

    public String getGroupId() { return groupId; }

    public String getMemberId() { return memberId; }

    public String getSubscriberId() { return subscriberId; }

    public void setDateOfBirth(String dateOfBirth) { this.dateOfBirth = dateOfBirth; }

    public void setFormat(String format) { this.format = format; }

    public void setGroupId(String groupId) { this.groupId = groupId; }

    public void setMemberId(String memberId) { this.memberId = memberId; }

    public void setSubscriberId(String subscriberId) { this.subscriberId = subscriberId; }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PlanMember{" +
                "subscriberId='" + subscriberId + '\'' +
                ", dateOfBirth='" + dateOfBirth + '\'' +
                ", memberId='" + memberId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", format='" + format + '\'' +
                '}';
    }
}
