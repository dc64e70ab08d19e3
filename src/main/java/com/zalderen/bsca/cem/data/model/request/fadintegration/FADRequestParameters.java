/*
 * Holds one named parameter whose value may be of any type, for FAD requests. The name is parceled
 * as a string and the value through Parcel.writeValue, which records a type tag so that readValue
 * can rebuild the same kind of value.
 */
package com.zalderen.bsca.cem.data.model.request.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class FADRequestParameters implements LoggerProvider, Parcelable {

    private String parameterName;

    /**
     * Typed as Object, so the value must be one Parcel.writeValue can marshal, such as a String,
     * boxed number, Boolean, List, Map or Parcelable; any other type makes writeValue throw when
     * the object is parceled.
     */
    private Object parameterValue;

    public static final Creator<FADRequestParameters> CREATOR = new Creator<FADRequestParameters>() {
        @Override
        public FADRequestParameters createFromParcel(Parcel in) {
            return new FADRequestParameters(in);
        }

        @Override
        public FADRequestParameters[] newArray(int size) {
            return new FADRequestParameters[size];
        }
    };

    public FADRequestParameters() { }

    public static Creator<FADRequestParameters> getCREATOR() { return CREATOR; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(parameterName);
        dest.writeValue(parameterValue);
    }

    public FADRequestParameters(Parcel in) {

        parameterName = in.readString();
        // Reads the name and then the value, matching the order in writeToParcel.
        parameterValue = in.readValue(Object.class.getClassLoader());
    }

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
        return "SSORequestParameter{" +
            "parameterName='" + parameterName + '\'' +
            ", parameterValue='" + parameterValue + '\'' +
            '}';
    }
}
