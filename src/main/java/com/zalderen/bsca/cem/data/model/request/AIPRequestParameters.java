/*
 * Holds a name/value pair of strings that can cross Android parcels. The name is written before
 * the value, and the Parcel constructor reads them back in that same order. A null string survives
 * the round trip as null.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.logging.LoggerProvider;

public class AIPRequestParameters implements LoggerProvider, Parcelable {
    private String parameterName;
    private String parameterValue;

    public AIPRequestParameters() {

    }

    /**
     * The read order must mirror writeToParcel; swapping the two lines would silently exchange
     * name and value.
     */
    public AIPRequestParameters(Parcel in) {
        parameterName = in.readString();
        parameterValue = in.readString();
    }

    public static final Parcelable.Creator<AIPRequestParameters> CREATOR =
            new Parcelable.Creator<AIPRequestParameters>() {

        @Override
        public AIPRequestParameters createFromParcel(Parcel in) { return new AIPRequestParameters(in); }

        @Override
        public AIPRequestParameters[] newArray(int size) { return new AIPRequestParameters[size]; }
    };

    /**
     * Returns the same CREATOR instance that the framework looks up by field name.
     */
    public static Parcelable.Creator<AIPRequestParameters> getCREATOR() { return CREATOR; }

    @Override
    public int describeContents() { return 0; }

    public String getParameterName() { return parameterName; }

    public String getParameterValue() { return parameterValue; }

    public void setParameterName(String parameterName) { this.parameterName = parameterName; }

    public void setParameterValue(String parameterValue) { this.parameterValue = parameterValue; }

    /**
     * Prints no class name, so a name "a" with the value "b" gives {parameterName='a',
     * parameterValue='b'}.
     */
    @Override
    public String toString() {
        return "{" + "parameterName=\'" + parameterName + '\'' +
                ", parameterValue=\'" + parameterValue + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(parameterName);
        parcel.writeString(parameterValue);
    }
}
