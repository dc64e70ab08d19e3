/*
 * Body of the EOB file fetch request, pairing a PlanMember with a FileNetSearchRequest. Gson
 * serializes them under the keys planMember and fileNetSearchRequest, and Android copies them
 * through a Parcel as two nested parcelables.
 */
package com.zalderen.bsca.cem.data.model.request.dbprequests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DentalClaimFetchEOBFileRequestBody implements Parcelable {

    @SerializedName("planMember")
    private PlanMember planMember;

    @SerializedName("fileNetSearchRequest")
    private FileNetSearchRequest fileNetSearchRequest;

    public DentalClaimFetchEOBFileRequestBody(){}

    /**
     * The plan member is written before the search request. The Parcel constructor must read them
     * in that same order, or each field would be rebuilt from the other's bytes.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.planMember, flags);
        dest.writeParcelable(this.fileNetSearchRequest, flags);
    }

    public DentalClaimFetchEOBFileRequestBody(Parcel in) {
        this.planMember = in.readParcelable(PlanMember.class.getClassLoader());
        this.fileNetSearchRequest = in.readParcelable(FileNetSearchRequest.class.getClassLoader());
    }

    public static final Parcelable.Creator<DentalClaimFetchEOBFileRequestBody> CREATOR = new Parcelable.Creator<DentalClaimFetchEOBFileRequestBody>() {
        @Override public DentalClaimFetchEOBFileRequestBody createFromParcel(Parcel source) {
            return new DentalClaimFetchEOBFileRequestBody(source);
        }

        @Override public DentalClaimFetchEOBFileRequestBody[] newArray(int size) {
            return new DentalClaimFetchEOBFileRequestBody[size];
        }
    };

    /**
     * Zero reports that this object has no special contents, such as file descriptors, for the
     * Parcel to handle.
     */
    @Override public int describeContents() {
        return 0;
    }

    public FileNetSearchRequest getFileNetSearchRequest() {
        return fileNetSearchRequest;
    }

    public PlanMember getPlanMember() {
        return planMember;
    }

    public void setFileNetSearchRequest(
            FileNetSearchRequest fileNetSearchRequest) {
        this.fileNetSearchRequest = fileNetSearchRequest;
    }

    public void setPlanMember(PlanMember planMember) {
        this.planMember = planMember;
    }

    /**
     * Each nested object's own toString supplies the text, and a null field prints as null.
     */
    @Override
    public String toString() {
        return "DentalClaimFetchEOBFileRequestBody{" +
                "planMember=" + planMember +
                ", fileNetSearchRequest=" + fileNetSearchRequest +
                '}';
    }
}
