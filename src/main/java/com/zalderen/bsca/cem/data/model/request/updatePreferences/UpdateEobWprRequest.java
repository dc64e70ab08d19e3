/*
 * Wraps a request header and an UpdateEobWprRequestBody, which Gson writes under requestHeader and
 * requestBody, and carries both through a parcel. writeToParcel stores the header and then the
 * body, and the parcel constructor reads them in that order. Each nested object is rebuilt through
 * its own CREATOR, and a part written as null comes back null.
 */
package com.zalderen.bsca.cem.data.model.request.updatePreferences;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.google.gson.annotations.SerializedName;

public class UpdateEobWprRequest implements Parcelable {

    public static final Creator<UpdateEobWprRequest>
            CREATOR = new Creator<UpdateEobWprRequest>() {
                @Override
                public UpdateEobWprRequest createFromParcel(Parcel in) {
                    return new UpdateEobWprRequest(in);
                }

                @Override
                public UpdateEobWprRequest[] newArray(int size) {
                    return new UpdateEobWprRequest[size];
                }
            };
    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private UpdateEobWprRequestBody requestBody;

    public UpdateEobWprRequest(Parcel in) {
        // The header class comes from another package; its loader resolves the class name that
        // writeParcelable stored.
        requestHeader = in.readParcelable(AIPRequestHeader.class.getClassLoader());
        requestBody = in.readParcelable(UpdateProfileBody.class.getClassLoader());
    }

    public UpdateEobWprRequestBody getRequestBody() {
        return requestBody;
    }

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestBody(UpdateEobWprRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    @Override
    public String toString() {
        // Prints under the label UpdateProfile, followed by the header and the body through their
        // own toString methods.
        return "UpdateProfile{" +
                "requestHeader=" + requestHeader +
                ", requestBody=" + requestBody +
                '}';
    }

    /**
     * Leaves the header and the body null until they are set.
     */
    public UpdateEobWprRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestHeader, flags);
        dest.writeParcelable(requestBody, flags);
    }
}
