/*
 * Request body that nests a single PlanMemberIdentifier under the JSON key planMemberIdentifier.
 * It is built by either constructor or by the setter. It passes through a Parcel by delegating to
 * the nested object's own parceling.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class MAPDIDCardReqBody implements LoggerProvider, Parcelable {
    @SerializedName("planMemberIdentifier")
    private PlanMemberIdentifier planMemberIdentifier;

    public MAPDIDCardReqBody(){

    }
    public MAPDIDCardReqBody(Parcel in) {
        // PlanMemberIdentifier's class loader lets the nested class be found when another
        // component reads the parcel. The result is null if null was written.
        planMemberIdentifier = in.readParcelable(PlanMemberIdentifier.class.getClassLoader());
    }

    public static final Creator<MAPDIDCardReqBody> CREATOR = new Creator<MAPDIDCardReqBody>() {
        @Override
        public MAPDIDCardReqBody createFromParcel(Parcel in) {
            return new MAPDIDCardReqBody(in);
        }

        @Override
        public MAPDIDCardReqBody[] newArray(int size) {
            return new MAPDIDCardReqBody[size];
        }
    };

    /**
     * Same result as the no-argument constructor followed by setPlanMemberIdentifier.
     */
    public MAPDIDCardReqBody(PlanMemberIdentifier planMemberIdentifier) {
        this.planMemberIdentifier = planMemberIdentifier;
    }

    public PlanMemberIdentifier getPlanMemberIdentifier() {
        return planMemberIdentifier;
    }

    public void setPlanMemberIdentifier(PlanMemberIdentifier planMemberIdentifier) {
        this.planMemberIdentifier = planMemberIdentifier;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Omits the class name; the nested object's own toString supplies all the content.
        return "{" +
                "planMemberIdentifier=" + planMemberIdentifier +
                '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The nested object must be Parcelable for this call, and its own writeToParcel fills this
        // part of the parcel.
        parcel.writeParcelable(planMemberIdentifier,flags);
    }
}
