/*
 * Holds the status code and description of a send-email reply, set through the two-argument
 * constructor, the setters or Gson. As a Parcelable it writes the description before the code, and
 * the Parcel constructor reads them back in that order.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SendEmailResponse implements Parcelable {


    private String statusDesc;
    private String statusCode;

    public SendEmailResponse() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Description goes first and code second. The two-argument constructor takes them in the
        // reverse order, so keep the two orders apart when editing.
        dest.writeString(this.statusDesc);
        dest.writeString(this.statusCode);
    }




    public static final Creator<SendEmailResponse> CREATOR = new Creator<SendEmailResponse>() {
        @Override
        public SendEmailResponse createFromParcel(Parcel in)
        {
            return new SendEmailResponse(in);
        }

        @Override
        public SendEmailResponse[] newArray(int size)
        {
            return new SendEmailResponse[size];
        }
    };

    /**
     * Takes the code first, the reverse of the parcel order; both values may be null.
     */
    public SendEmailResponse(String statusCode, String statusDesc) {
        this.statusCode = statusCode;
        this.statusDesc = statusDesc;
    }

    // Read in the same order as writeToParcel writes
    protected SendEmailResponse(Parcel in) {
        // A field written as null reads back as null.
        this.statusDesc = in.readString();
        this.statusCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }


    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }




    @Override
    public String toString() {
        return "SendEmailResponse{" +
                "statusDesc='" + statusDesc + '\'' +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }

}
