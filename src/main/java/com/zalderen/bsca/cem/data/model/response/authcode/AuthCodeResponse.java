/*
 * Holds an authorization-code result (id, status, code, days to expire and a nested
 * AuthorizeResponse) and lets it pass between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must handle the five fields in one fixed order: id,
 * authorizeResponse, daysToExpire, status, code. A Parcel keeps no field names, so that order is
 * the only thing tying each value to its field. CREATOR is the entry point Android uses to rebuild
 * an instance, and the nested AuthorizeResponse is flattened and restored through its own
 * Parcelable methods.
 */
package com.zalderen.bsca.cem.data.model.response.authcode;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthCodeResponse implements Parcelable {
    private String id;
    private AuthorizeResponse authorizeResponse;
    private Integer daysToExpire;
    private String status;
    private String code;

    /**
     * Reads back in exactly the order writeToParcel wrote; swapping two readString calls would
     * silently put, for example, the status value into code. The shown code creates instances only
     * through CREATOR.
     */
    protected AuthCodeResponse(Parcel in) {
        id = in.readString();
        // The class loader lets the Parcel locate AuthorizeResponse.CREATOR; a null
        // authorizeResponse written by writeParcelable reads back as null.
        authorizeResponse = in.readParcelable(AuthorizeResponse.class.getClassLoader());
        // readValue restores a null daysToExpire as null, so it survives a round trip.
        daysToExpire = (Integer) in.readValue(Integer.class.getClassLoader());
        status = in.readString();
        code = in.readString();
    }

    public static final Creator<AuthCodeResponse> CREATOR = new Creator<AuthCodeResponse>() {
        @Override
        public AuthCodeResponse createFromParcel(Parcel in) {
            return new AuthCodeResponse(in);
        }

        @Override
        public AuthCodeResponse[] newArray(int size) {
            return new AuthCodeResponse[size];
        }
    };

    public AuthorizeResponse getAuthorizeResponse() {
        return authorizeResponse;
    }

    public String getCode() {
        return code;
    }

    public Integer getDaysToExpire() {
        return daysToExpire;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setAuthorizeResponse(AuthorizeResponse authorizeResponse) {
        this.authorizeResponse = authorizeResponse;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDaysToExpire(Integer daysToExpire) {
        this.daysToExpire = daysToExpire;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(authorizeResponse, flags);
        // writeValue accepts a null daysToExpire, so it need not be set before parcelling.
        dest.writeValue(daysToExpire);
        dest.writeString(status);
        dest.writeString(code);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AuthCodeResponse{" +
                "id='" + id + '\'' +
                "authorizeResponse=" + authorizeResponse +
                ", daysToExpire=" + daysToExpire +
                ", status='" + status + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
