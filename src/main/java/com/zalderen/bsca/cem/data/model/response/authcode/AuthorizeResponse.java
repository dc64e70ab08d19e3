/*
 * Carries a code and state pair as a Parcelable nested inside AuthCodeResponse. Both values are
 * written and read as strings, code then state, and the getters turn a missing value into an empty
 * string.
 */
package com.zalderen.bsca.cem.data.model.response.authcode;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthorizeResponse implements Parcelable {
    private String code;
    private String state;

    protected AuthorizeResponse(Parcel in) {
        code = in.readString();
        state = in.readString();
    }

    public static final Creator<AuthorizeResponse> CREATOR = new Creator<AuthorizeResponse>() {
        @Override
        public AuthorizeResponse createFromParcel(Parcel in) {
            return new AuthorizeResponse(in);
        }

        @Override
        public AuthorizeResponse[] newArray(int size) {
            return new AuthorizeResponse[size];
        }
    };

    /**
     * Replaces a null code with an empty string and stores it, so after the first call
     * writeToParcel and toString see the empty string instead of null; setCode(null) restores null
     * until the next get.
     */
    public String getCode() {
        if (code == null) {
            code = "";
        }
        return code;
    }

    /**
     * Same null-to-empty rule as getCode, applied to state and stored back in the field.
     */
    public String getState() {
        if (state == null) {
            state = "";
        }
        return state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(state);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "AuthorizeResponse{" +
                "code='" + code + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
