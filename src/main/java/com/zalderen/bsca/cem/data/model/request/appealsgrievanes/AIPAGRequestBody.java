/*
 * Wraps one MemberAppealsGrievances so Gson emits it under the JSON key "member", and so Android
 * can pass it between components inside a Parcel. The Parcel constructor reads back exactly the
 * single value that writeToParcel writes.
 */
package com.zalderen.bsca.cem.data.model.request.appealsgrievanes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.MemberAppealsGrievances;
import com.google.gson.annotations.SerializedName;

public class AIPAGRequestBody implements Parcelable {

    @SerializedName("member")
    private MemberAppealsGrievances member;

    /**
     * Android finds this public static field by name when it rebuilds instances; createFromParcel
     * hands the Parcel to the Parcel constructor.
     */
    public static final Parcelable.Creator<AIPAGRequestBody> CREATOR = new Parcelable.Creator<AIPAGRequestBody>() {
        public AIPAGRequestBody createFromParcel(Parcel pc) {
            return new AIPAGRequestBody(pc);
        }

        public AIPAGRequestBody[] newArray(int size) {
            return new AIPAGRequestBody[size];
        }
    };

    public AIPAGRequestBody() {
    }

    @Override
    public String toString() {
        return "MemberAppealsGrievances" + "{" +
          "member=" + member +
          "}";
    }

    public AIPAGRequestBody(Parcel in) {
        // Passing this class's loader lets the nested Parcelable's own class be resolved; a member
        // that was written as null comes back as null.
        member = in.readParcelable(MemberAppealsGrievances.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MemberAppealsGrievances getMember() {
        return member;
    }

    public void setMember(MemberAppealsGrievances member) {
        this.member = member;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(member, flags);
    }
}
