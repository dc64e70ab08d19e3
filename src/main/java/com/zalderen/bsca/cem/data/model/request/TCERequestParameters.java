/*
 * Holds one named parameter whose value can be any object, and makes it Parcelable. The name is
 * written as a string and the value with writeValue, which tags the data with its type so that
 * readValue can rebuild it. Values of a type a Parcel cannot write make writeValue throw a
 * RuntimeException.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class TCERequestParameters implements LoggerProvider, Parcelable{

    private String parameterName = null;
    /**
     * Typed as Object so it can hold a String, a number, a Boolean or another value; only types
     * that writeValue supports can be parceled.
     */
    private  Object parameterValue = null ;

    public TCERequestParameters() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameterName);
        dest.writeValue(parameterValue);

    }

    public TCERequestParameters(Parcel in) {
        this.parameterName = in.readString();
        this.parameterValue = in.readValue(Object.class.getClassLoader());
    }

    public static final Creator<TCERequestParameters> CREATOR = new Creator<TCERequestParameters>() {
        @Override
        public TCERequestParameters createFromParcel(Parcel source) {
            return new TCERequestParameters(source);
        }

        @Override
        public TCERequestParameters[] newArray(int size) {
            return new TCERequestParameters[size];
        }
    };

    public static Creator<TCERequestParameters> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getParameterName() {
        return parameterName;
    }

    public Object getParameterValue() {
        return parameterValue;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterValue(Object parameterValue) {
        this.parameterValue = parameterValue;
    }

    @Override
    public String toString() {
        // Example: name mode with value 1 prints as SSORequestParameter{parameterName='mode',
        // parameterValue='1'}.
        return "SSORequestParameter{" +
                "parameterName='" + parameterName + '\'' +
                ", parameterValue='" + parameterValue + '\'' +
                '}';
    }
}
