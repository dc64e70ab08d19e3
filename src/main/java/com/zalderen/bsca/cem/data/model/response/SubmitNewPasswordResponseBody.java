/*
 * Holds the single response string of a new password reply, read from JSON by Gson under the field
 * name response and moved between components as a Parcelable. The Parcel constructor reads exactly
 * the one string that writeToParcel writes, so a new field has to be added to both in the same
 * position.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * This bean models responsebody.
 * </p>
 */
public class SubmitNewPasswordResponseBody implements Parcelable {

    public static final Parcelable.Creator<SubmitNewPasswordResponseBody> CREATOR =
            new Parcelable.Creator<SubmitNewPasswordResponseBody>() {
                @Override
                public SubmitNewPasswordResponseBody createFromParcel(Parcel source) {
                    return new SubmitNewPasswordResponseBody(source);
                }

                @Override
                public SubmitNewPasswordResponseBody[] newArray(int size) {
                    return new SubmitNewPasswordResponseBody[size];
                }
            };
    /**
     * Holds response.
     */
    private String response = null;

    public SubmitNewPasswordResponseBody() {
    }

    /**
     * Called by CREATOR, and a response written as null is read back as null.
     */
    public SubmitNewPasswordResponseBody(Parcel parcel) {
        response = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets response.
     *
     * @return response
     */
    public String getResponse() {
        return response;
    }

    /**
     * Sets response.
     *
     * @param response the response to set
     */
    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Quotes the value, so a null response prints as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SubmitNewPasswordResponseBody{" +
                "response='" + response + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(response);
    }
}
