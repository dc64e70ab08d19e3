/*
 * Wraps a single CmsResponse found under the JSON key cmsResponse. It is made Parcelable by
 * handing the nested object's serialization to CmsResponse itself.
 */
package com.zalderen.bsca.cem.data.model.response.aem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AemResponse implements Parcelable {
    @SerializedName("cmsResponse")
    private final CmsResponse cmsResponse;

    protected AemResponse(Parcel in) {
        // The CmsResponse class loader is passed so the nested Parcelable can be rebuilt when
        // unparcelling. A null field written by writeParcelable comes back as null.
        cmsResponse = in.readParcelable(CmsResponse.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AemResponse> CREATOR = new Creator<AemResponse>() {
        @Override
        public AemResponse createFromParcel(Parcel in) {
            return new AemResponse(in);
        }

        @Override
        public AemResponse[] newArray(int size) {
            return new AemResponse[size];
        }
    };

    public CmsResponse getCmsResponse() {
        return cmsResponse;
    }

    @Override
    public String toString() {
        return "AemResponse{" +
                "cmsResponse='" + cmsResponse + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cmsResponse, flags);
    }
}
