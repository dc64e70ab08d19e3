/*
 * Wraps the read request's plan member as the body, which Gson serializes under the key
 * planMember. Its parcel form is only that nested object, and CREATOR rebuilds it through the
 * Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPReadMessageRequestBody implements LoggerProvider, Parcelable {

    @SerializedName("planMember") private AIPReadMessagePlanMemberRequest planMember;

    public AIPReadMessageRequestBody() {

    }

    /**
     * Keeps the given plan member, null included.
     */
    public AIPReadMessageRequestBody(AIPReadMessagePlanMemberRequest planMember) {
        this.planMember = planMember;
    }

    public AIPReadMessagePlanMemberRequest getPlanMember() {
        return planMember;
    }

    public void setPlanMember(AIPReadMessagePlanMemberRequest planMember) {
        this.planMember = planMember;
    }


    public AIPReadMessageRequestBody(Parcel in) {
        // Uses the plan member class's loader so that its CREATOR can be found when unmarshalling.
        planMember = in.readParcelable(AIPReadMessagePlanMemberRequest.class.getClassLoader());
    }


    @Override
    public String toString() {
        return "AIPReadMessageRequestBody{" +
                "planMember=" + planMember +
                '}';
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This single nested write is the whole format the Parcel constructor reads.
        dest.writeParcelable(planMember, flags);
    }
    /**
     * Although declared after the methods, CREATOR is a static field, so it is set when the class
     * is initialized, before any parcel is read.
     */
    public static final Creator<AIPReadMessageRequestBody> CREATOR = new Creator<AIPReadMessageRequestBody>() {
        @Override
        public AIPReadMessageRequestBody createFromParcel(Parcel in) {
            return new AIPReadMessageRequestBody(in);
        }

        @Override
        public AIPReadMessageRequestBody[] newArray(int size) {
            return new AIPReadMessageRequestBody[size];
        }
    };
}
