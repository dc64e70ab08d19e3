/*
 * Holds the body of the vision member lookup, which is one MiriVexVisionPlanMember that Gson
 * writes under the planMember key. The parcel form is just that nested member, so the Parcel
 * constructor and writeToParcel each handle the single field.
 */
package com.zalderen.bsca.cem.data.model.request.eyemedvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiriVexVisionMemberLookupRequestBody implements Parcelable {

    @SerializedName("planMember")
    private MiriVexVisionPlanMember planMember;

    public static final Creator<MiriVexVisionMemberLookupRequestBody> CREATOR = new Creator<MiriVexVisionMemberLookupRequestBody>() {
        @Override
        public MiriVexVisionMemberLookupRequestBody createFromParcel(Parcel in) {
            return new MiriVexVisionMemberLookupRequestBody(in);
        }

        @Override
        public MiriVexVisionMemberLookupRequestBody[] newArray(int size) {
            return new MiriVexVisionMemberLookupRequestBody[size];
        }
    };

    /**
     * Empty constructor used before setPlanMember fills the body.
     */
    public MiriVexVisionMemberLookupRequestBody() { }

    public MiriVexVisionMemberLookupRequestBody(Parcel in) {

        // If a null plan member was written earlier, it reads back as null here.
        planMember = in.readParcelable(MiriVexVisionPlanMember.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    public MiriVexVisionPlanMember getPlanMember() { return planMember; }

    public void setPlanMember(MiriVexVisionPlanMember planMember) {
        this.planMember = planMember;
    }

    /**
     * Writes only the nested plan member, which the Parcel constructor rebuilds with the member
     * class's own class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeParcelable(planMember, flags); }
}
