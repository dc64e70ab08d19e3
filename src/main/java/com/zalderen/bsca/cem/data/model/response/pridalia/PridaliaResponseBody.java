/*
 * Holds the token-bearing body of a reply. Unlike the other body types here, its parcel order puts
 * the two token strings first and the result last, and writeToParcel and the parcel constructor
 * must keep that same order.
 */
package com.zalderen.bsca.cem.data.model.response.pridalia;

import android.os.Parcel;
import android.os.Parcelable;

public class PridaliaResponseBody implements Parcelable {

    /**
     * None of the fields carry an annotation, so Gson reads keys named exactly result, accessToken
     * and sessionToken.
     */
    private PridaliaResult result;
    private String accessToken;
    private String sessionToken;

    /**
     * Reads accessToken, then sessionToken, then result, matching writeToParcel. Moving the result
     * read first on this side alone would misread the whole stream.
     */
    public PridaliaResponseBody(Parcel in) {
        accessToken = in.readString();
        sessionToken = in.readString();
        result = in.readParcelable(PridaliaResult.class.getClassLoader());
    }

    public static final Creator<PridaliaResponseBody> CREATOR = new Creator<PridaliaResponseBody>() {
        @Override
        public PridaliaResponseBody createFromParcel(Parcel in) {
            return new PridaliaResponseBody(in);
        }

        @Override
        public PridaliaResponseBody[] newArray(int size) {
            return new PridaliaResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings before the nested result; any change here must be made in the parcel
     * constructor too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken);
        dest.writeString(sessionToken);
        dest.writeParcelable(result, flags);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public PridaliaResult getResult() {
        return result;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setResult(PridaliaResult result) {
        this.result = result;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public String toString() {
        return "PridaliaResponseBody{" +
                "result=" + result +
                ", accessToken='" + accessToken + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                '}';
    }
}
