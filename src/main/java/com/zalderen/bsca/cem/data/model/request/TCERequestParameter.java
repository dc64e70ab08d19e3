/*
 * Wraps an array of TCERequestParameters under the JSON key ssoRequestParameters and makes it
 * Parcelable. writeParcelableArray stores every element with its class name, and the Parcel
 * constructor reads the array back and copies it into a typed array.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class TCERequestParameter implements Parcelable{

    @SerializedName("ssoRequestParameters")
    private TCERequestParameters[] ssoRequestParameters;

    public TCERequestParameter() {
    }

    @Override
    public String toString() {
        return "{" +
                "ssoRequestParameters=" + Arrays.toString(ssoRequestParameters) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(ssoRequestParameters,flags);
    }

    public TCERequestParameter(Parcel in) {
        // The loader passed here is the one used to find each element's class by name.
        // Arrays.copyOf then turns the Parcelable[] into a TCERequestParameters[] of the same
        // length and throws ArrayStoreException for an element of another type. A null array
        // leaves the field null.
        Parcelable[] p = in.readParcelableArray(TCERequestParameter.class.getClassLoader());
        if (p != null) {
            ssoRequestParameters = Arrays.copyOf(p, p.length, TCERequestParameters[].class);
        }
    }

    public static final Creator<TCERequestParameter> CREATOR = new Creator<TCERequestParameter>() {
        @Override
        public TCERequestParameter createFromParcel(Parcel source) {
            return new TCERequestParameter(source);
        }

        @Override
        public TCERequestParameter[] newArray(int size) {
            return new TCERequestParameter[size];
        }
    };

    public TCERequestParameters[] getSsoRequestParameters() {
        return ssoRequestParameters;
    }

    public void setSsoRequestParameters(TCERequestParameters[] ssoRequestParameters) {
        this.ssoRequestParameters = ssoRequestParameters;
    }
}
