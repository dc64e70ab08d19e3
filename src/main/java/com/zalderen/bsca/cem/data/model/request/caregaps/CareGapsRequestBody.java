/*
 * Wraps a single CareGapsRequest as the body of AIPCareGapsRequest. The field has no
 * @SerializedName, so Gson nests it under the key "careGapsRequest". Its Parcel form is that one
 * nested object, written with writeParcelable and read back by the protected constructor.
 */
package com.zalderen.bsca.cem.data.model.request.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

public class CareGapsRequestBody implements Parcelable {

    private  CareGapsRequest careGapsRequest;

    public static final Creator<CareGapsRequestBody> CREATOR = new Creator<CareGapsRequestBody>() {
        @Override
        public CareGapsRequestBody createFromParcel(Parcel in) {
            return new CareGapsRequestBody( in );
        }
        @Override
        public CareGapsRequestBody[] newArray(int size) {
            return new CareGapsRequestBody[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public CareGapsRequestBody(){

    }

    protected CareGapsRequestBody(Parcel in) {
        this.careGapsRequest = in.readParcelable( CareGapsRequest.class.getClassLoader() );
    }

    public CareGapsRequest getCareGapsRequest() {
        return careGapsRequest;
    }

    public void setCareGapsRequest(final CareGapsRequest careGapsRequest) {
        this.careGapsRequest = careGapsRequest;
    }

    public String toString() {
        return "CareGapsRequestBody{" +
                "careGapsRequest=" + careGapsRequest +
                '}';
    }

    /**
     * Writes the nested request's class name and contents, or a null marker when it is unset,
     * which the readParcelable call in the constructor expects.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable( this.careGapsRequest, flags );
    }
}
