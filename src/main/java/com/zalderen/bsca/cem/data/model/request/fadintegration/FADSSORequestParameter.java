/*
 * Carries an array of FADRequestParameters, which Gson maps to the key "ssoRequestParameters" and
 * which is passed between Android components as a parceled array. Each element is itself parceled
 * with its class name, and the array comes back through the Parcel constructor as a typed copy.
 */
package com.zalderen.bsca.cem.data.model.request.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FADSSORequestParameter implements Parcelable
{
    @SerializedName("ssoRequestParameters")
    private FADRequestParameters[] ssoRequestParameters;

    public FADSSORequestParameter()
    {
    }

    @Override
    public String toString()
    {
        return "FADSSORequestParameter{" +
                "ssoRequestParameters=" + Arrays.toString(ssoRequestParameters) +
                '}';
    }

    public FADSSORequestParameter(Parcel in)
    {
        Parcelable[] temp = in.readParcelableArray(FADRequestParameters.class.getClassLoader());
        if (temp != null)
        {
            // readParcelableArray returns an array whose runtime type is Parcelable[], so a direct
            // cast to FADRequestParameters[] would throw. Arrays.copyOf builds a typed array of
            // the same length: three read elements give a FADRequestParameters[3]. When a null
            // array was written, temp is null and the field stays null.
            ssoRequestParameters = Arrays.copyOf(temp, temp.length, FADRequestParameters[].class);
        }
    }

    public static final Creator<FADSSORequestParameter> CREATOR = new Creator<FADSSORequestParameter>()
    {
        @Override
        public FADSSORequestParameter createFromParcel(Parcel in)
        {
            return new FADSSORequestParameter(in);
        }

        @Override
        public FADSSORequestParameter[] newArray(int size)
        {
            return new FADSSORequestParameter[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    public FADRequestParameters[] getSsoRequestParameters()
    {
        return ssoRequestParameters;
    }

    public void setSsoRequestParameters(FADRequestParameters[] ssoRequestParameters)
    {
        this.ssoRequestParameters = ssoRequestParameters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes a length prefix and then each element with its class name, which the constructor
        // reads back. A null array is written as length -1.
        dest.writeParcelableArray(ssoRequestParameters, flags);
    }
}
