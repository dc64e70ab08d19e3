/*
 * One name-value pair of strings, used as an element of the array in SSORequestParameter and moved
 * through a Parcel as two strings.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class SSORequestParameters implements LoggerProvider, Parcelable {
    public SSORequestParameters() {
    }

    public SSORequestParameters(Parcel in) {
        // Reads the name and then the value, the order writeToParcel uses; reversing either side
        // would swap the two strings.
        parameterName = in.readString();
        parameterValue = in.readString();
    }

    public static final Creator<SSORequestParameters> CREATOR = new Creator<SSORequestParameters>() {
        @Override
        public SSORequestParameters createFromParcel(Parcel in) {
            return new SSORequestParameters(in);
        }

        @Override
        public SSORequestParameters[] newArray(int size) {
            return new SSORequestParameters[size];
        }
    };

    /**
     * Returns the same static CREATOR, for code that reaches it through a method rather than the
     * field.
     */
    public static Parcelable.Creator<SSORequestParameters> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public String getParameterValue() {
        return parameterValue;
    }

    public void setParameterValue(String parameterValue) {
        this.parameterValue = parameterValue;
    }

    @Override
    public String toString() {
        // Output is labelled SSORequestParameter, the name of the wrapping class, so when the
        // array is printed each element line starts with that label too.
        return "SSORequestParameter{" +
                "parameterName='" + parameterName + '\'' +
                ", parameterValue='" + parameterValue + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameterName);
        dest.writeString(parameterValue);
    }
    private String parameterName;
    private String parameterValue;

}
