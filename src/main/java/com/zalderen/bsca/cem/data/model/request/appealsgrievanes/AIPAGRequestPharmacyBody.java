/*
 * Carries one MemberAppealsGrievancesPharmacy, which Gson serializes under the JSON key "member"
 * and which is flattened into a Parcel for handing between Android components. Only this one field
 * is written and read, so the Parcel holds a single nested Parcelable entry.
 */
package com.zalderen.bsca.cem.data.model.request.appealsgrievanes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.MemberAppealsGrievancesPharmacy;
import com.google.gson.annotations.SerializedName;

public class AIPAGRequestPharmacyBody implements Parcelable {

    @SerializedName("member")
    private MemberAppealsGrievancesPharmacy member;

    /**
     * Android looks up this creator by name; it rebuilds an instance through the Parcel
     * constructor and sizes typed arrays in newArray.
     */
    public static final Parcelable.Creator<AIPAGRequestPharmacyBody> CREATOR = new Parcelable.Creator<AIPAGRequestPharmacyBody>() {
        public AIPAGRequestPharmacyBody createFromParcel(Parcel pc) {
            return new AIPAGRequestPharmacyBody(pc);
        }

        public AIPAGRequestPharmacyBody[] newArray(int size) {
            return new AIPAGRequestPharmacyBody[size];
        }
    };

    public AIPAGRequestPharmacyBody() {
    }

    @Override
    public String toString() {
        return "MemberAppealsGrievancesPharmacy" + "{" +
          "member=" + member +
          "}";
    }

    public AIPAGRequestPharmacyBody(Parcel in) {
        member = in.readParcelable(MemberAppealsGrievancesPharmacy.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MemberAppealsGrievancesPharmacy getMember() {
        return member;
    }

    public void setMember(MemberAppealsGrievancesPharmacy member) {
        this.member = member;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the member's class together with its contents, so the Parcel
        // constructor can rebuild it; a null member is stored as a null entry and read back as
        // null.
        dest.writeParcelable(member, flags);
    }
}
