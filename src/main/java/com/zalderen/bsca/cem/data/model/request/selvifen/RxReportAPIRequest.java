/*
 * Wraps an Rx report body and an AIPRequestHeader into the top-level JSON object that Gson sends,
 * under the keys "requestBody" and "requestHeader". Both parts are nested Parcelables, so
 * writeToParcel and the Parcel constructor delegate to each part's own parceling, body first and
 * header second.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class RxReportAPIRequest implements Parcelable {

    @SerializedName("requestBody")
    private RxReportAPIRequestBody requestBody;
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    public RxReportAPIRequest() {
    }

    public static final Creator<RxReportAPIRequest> CREATOR = new Creator<RxReportAPIRequest>() {
        @Override
        public RxReportAPIRequest createFromParcel(Parcel source) {
            return new RxReportAPIRequest(source);
        }

        @Override
        public RxReportAPIRequest[] newArray(int size) {
            return new RxReportAPIRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records each object's class name ahead of its fields and writes null for a
     * missing part, so either field may be unset when parceled.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.requestBody, flags);
        dest.writeParcelable(this.requestHeader, flags);
    }

    /**
     * The class loaders let readParcelable find each nested type from the class name stored in the
     * Parcel. The body must be read first to match writeToParcel.
     */
    protected RxReportAPIRequest(Parcel in) {
        this.requestBody = in.readParcelable(RxReportAPIRequestBody.class.getClassLoader());
        this.requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
    }

    public void setRequestBody(RxReportAPIRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        return "RxReportAPIRequest{" +
                "requestBody=" + requestBody +
                ", requestHeader=" + requestHeader +
                '}';
    }
}
