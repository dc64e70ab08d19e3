/*
 * Models the reply to an MFA validate-code request as four strings: id, plugin type, status and
 * code. writeToParcel writes them in declared order, and the Parcel constructor reads them in that
 * same order. Because all four share the String type, swapping two lines in one method would
 * silently put values in the wrong fields. Only id and status have accessors; pluginTypeId and
 * code appear only in parceling and toString.
 */
package com.zalderen.bsca.cem.data.model.response.mfa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sent MFA validate code response
 */
public class MFAValidateCodeResponse implements Parcelable {

    private String  id;
    private String  pluginTypeId;
    private String  status;
    private String  code;

    /**
     * Any of the four strings may be null. readString returns null for a null written by
     * writeString.
     */
    public MFAValidateCodeResponse(Parcel in) {
        id = in.readString();
        pluginTypeId = in.readString();
        status = in.readString();
        code = in.readString();
    }

    public static final Creator<MFAValidateCodeResponse> CREATOR = new Creator<MFAValidateCodeResponse>() {
        @Override
        public MFAValidateCodeResponse createFromParcel(Parcel in) {
            return new MFAValidateCodeResponse(in);
        }

        @Override
        public MFAValidateCodeResponse[] newArray(int size) {
            return new MFAValidateCodeResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field.
        dest.writeString(id);
        dest.writeString(pluginTypeId);
        dest.writeString(status);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MFAValidateCodeResponse{" +
                "id=" + id +
                ", pluginTypeId=" + pluginTypeId +
                ", status=" + status +
                ", code=" + code +
                '}';
    }
}
