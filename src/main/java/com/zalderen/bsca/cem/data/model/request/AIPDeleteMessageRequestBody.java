/*
 * Wraps the plan-member part of a delete request so that Gson emits it under the planMember key
 * inside requestBody. The Parcel form holds just that one nested object, written by writeToParcel
 * and read back by the Parcel constructor through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPDeleteMessageRequestBody implements Parcelable {

    /**
     * The JSON key planMember differs from the field name, so renaming the field leaves the wire
     * format unchanged.
     */
    @SerializedName("planMember")
    private AIPDeleteMessagePlanMemberRequest planMemberRequest;

    public AIPDeleteMessageRequestBody() {

    }

    public AIPDeleteMessagePlanMemberRequest getPlanMemberRequest() {
        return planMemberRequest;
    }

    public void setPlanMemberRequest(AIPDeleteMessagePlanMemberRequest planMemberRequest) {
        this.planMemberRequest = planMemberRequest;
    }

    @Override
    public String toString() {
        return "AIPMessageCenterRequestBody{" +
                "planMemberRequest=" + planMemberRequest +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.planMemberRequest, flags);
    }

    public AIPDeleteMessageRequestBody(Parcel in) {
        // Uses the plan-member class's loader to resolve the class name stored by writeParcelable,
        // and a null member stays null.
        this.planMemberRequest = in.readParcelable(AIPDeleteMessagePlanMemberRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<AIPDeleteMessageRequestBody> CREATOR = new Parcelable.Creator<AIPDeleteMessageRequestBody>() {
        @Override
        public AIPDeleteMessageRequestBody createFromParcel(Parcel source) {
            return new AIPDeleteMessageRequestBody(source);
        }

        @Override
        public AIPDeleteMessageRequestBody[] newArray(int size) {
            return new AIPDeleteMessageRequestBody[size];
        }
    };
}
