/*
 * Holds an array of SSORequestParameters name-value pairs under the JSON key ssoRequestParameters.
 * It passes the array through a Parcel as a Parcelable array, with each element carrying its own
 * class name.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.data.model.response.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class SSORequestParameter implements Parcelable {
    public SSORequestParameter() {
    }

    @Override
    public String toString() {
        return "SSORequestParameter{" +
                "ssoRequestParameters=" + Arrays.toString(ssoRequestParameters) +
                '}';
    }

    public SSORequestParameter(Parcel in) {
        // readParcelableArray returns Parcelable[], so the elements are copied into a typed
        // SSORequestParameters[] of the same length; an element of another class makes
        // Arrays.copyOf throw ArrayStoreException.
        Parcelable[] tempSsoRequestParameters = in.readParcelableArray(UserProfile.class.getClassLoader());
        // A null array is written as a null marker; it comes back null, and the field then stays
        // null.
        if (tempSsoRequestParameters != null) {
            ssoRequestParameters = Arrays.copyOf(tempSsoRequestParameters, tempSsoRequestParameters.length, SSORequestParameters[].class);
        }
    }

    public static final Creator<SSORequestParameter> CREATOR = new Creator<SSORequestParameter>() {
        @Override
        public SSORequestParameter createFromParcel(Parcel in) {
            return new SSORequestParameter(in);
        }

        @Override
        public SSORequestParameter[] newArray(int size) {
            return new SSORequestParameter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public SSORequestParameters[] getSsoRequestParameters() {
        return ssoRequestParameters;
    }

    public void setSsoRequestParameters(SSORequestParameters[] ssoRequestParameters) {
        this.ssoRequestParameters = ssoRequestParameters;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with its class name so the constructor can rebuild it through
        // that class's CREATOR.
        dest.writeParcelableArray(ssoRequestParameters, flags);
    }

    @SerializedName("ssoRequestParameters")
    private SSORequestParameters[] ssoRequestParameters;
}
