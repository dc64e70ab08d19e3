/*
 * Wraps one IDCardPlanMember, which Gson reads and writes under the JSON key planMember and Parcel
 * carries as a single nested Parcelable; IDCardDisplayRequest holds this body next to its header.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/*
 * Data object holding body for ID Card Display Members Request.
 */

public class IDCardDisplayRequestBody implements LoggerProvider, Parcelable {

    @SerializedName("planMember")
    private IDCardPlanMember planMember;

    public IDCardDisplayRequestBody() {
    }

    public IDCardDisplayRequestBody(Parcel in) {
        // As the only field, this single read is all that must match writeToParcel, and a null
        // planMember written there is read back as null.
        this.planMember = in.readParcelable(IDCardPlanMember.class.getClassLoader());
    }

    public static final Creator<IDCardDisplayRequestBody> CREATOR = new Creator<IDCardDisplayRequestBody>() {
        @Override
        public IDCardDisplayRequestBody createFromParcel(Parcel in) {
            return new IDCardDisplayRequestBody(in);
        }

        @Override
        public IDCardDisplayRequestBody[] newArray(int size) {
            return new IDCardDisplayRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public IDCardPlanMember getPlanMember() {
        return planMember;
    }

    public void setPlanMember(IDCardPlanMember planMember) {
        this.planMember = planMember;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are passed through so the nested plan member sees the same write flags as this
        // body.
        parcel.writeParcelable(this.planMember, flags);
    }

    @Override
    public String toString() {
        return "AIPIDCardDisplayRequestBody{" +
                "planMember=" + planMember +
                '}';
    }

}
