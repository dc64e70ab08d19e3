/*
 * Wraps a single plan member request as the body of a message request, serialized by Gson under
 * the key planMember. Its parcel form is just that nested object, written by writeToParcel and
 * read back by the Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPMessageRequestBody implements LoggerProvider, Parcelable{


    @SerializedName("planMember") private AIPMessagePlanMemberRequest planMemberRequest;


    public AIPMessageRequestBody(){

    }


    public AIPMessageRequestBody(Parcel in) {
        // The class loader of AIPMessagePlanMemberRequest lets the parcel find that class's
        // CREATOR when unmarshalling.
        this.planMemberRequest = in.readParcelable(AIPMessagePlanMemberRequest.class.getClassLoader());
    }

    public static final Creator<AIPMessageRequestBody> CREATOR = new Creator<AIPMessageRequestBody>() {
        @Override
        public AIPMessageRequestBody createFromParcel(Parcel in) {
            return new AIPMessageRequestBody(in);
        }

        @Override
        public AIPMessageRequestBody[] newArray(int size) {
            return new AIPMessageRequestBody[size];
        }
    };

    /**
     * Takes the plan member as given, null included.
     */
    public AIPMessageRequestBody(AIPMessagePlanMemberRequest planMemberRequest) {
        this.planMemberRequest = planMemberRequest;
    }


    public AIPMessagePlanMemberRequest getPlanMemberRequest() {
        return planMemberRequest;
    }


    public void setPlanMemberRequest(AIPMessagePlanMemberRequest planMemberRequest) {
        this.planMemberRequest = planMemberRequest;
    }

    @Override
    public String toString() {
        return "AIPMessageRequestBody{" +
                "planMemberRequest=" + planMemberRequest +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing this single field is the whole parcel format. A null member is written as null
        // and read back as null.
        dest.writeParcelable(this.planMemberRequest, flags);
    }
}
