package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * What an SSO token is asked for: the app, the page or partner it opens, the identity provider adapter and extra parameters.
 */
public class SSOTokenRequestBody implements Parcelable {
    @SerializedName("requestingPlatform")
    private String requestingPlatform;

    @SerializedName("targetPlatform")
    private String targetPlatform;

    @SerializedName("identityProviderAdapterName")
    private String identityProviderAdapterName;

    @SerializedName("ssoRequestParameter")
    private SSORequestParameter ssoRequestParameter;

    public SSOTokenRequestBody() {
    }

    protected SSOTokenRequestBody(Parcel in) {
        requestingPlatform = in.readString();
        targetPlatform = in.readString();
        identityProviderAdapterName = in.readString();
        ssoRequestParameter = in.readParcelable(SSORequestParameter.class.getClassLoader());
    }

    public static final Creator<SSOTokenRequestBody> CREATOR = new Creator<SSOTokenRequestBody>() {
        @Override
        public SSOTokenRequestBody createFromParcel(Parcel in) {
            return new SSOTokenRequestBody(in);
        }

        @Override
        public SSOTokenRequestBody[] newArray(int size) {
            return new SSOTokenRequestBody[size];
        }
    };

    public String getRequestingPlatform() {
        return requestingPlatform;
    }

    public void setRequestingPlatform(String requestingPlatform) {
        this.requestingPlatform = requestingPlatform;
    }

    public String getTargetPlatform() {
        return targetPlatform;
    }

    public void setTargetPlatform(String targetPlatform) {
        this.targetPlatform = targetPlatform;
    }

    public String getIdentityProviderAdapterName() {
        return identityProviderAdapterName;
    }

    public void setIdentityProviderAdapterName(String identityProviderAdapterName) {
        this.identityProviderAdapterName = identityProviderAdapterName;
    }

    public SSORequestParameter getSsoRequestParameter() {
        return ssoRequestParameter;
    }

    public void setSsoRequestParameter(SSORequestParameter ssoRequestParameter) {
        this.ssoRequestParameter = ssoRequestParameter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestingPlatform);
        dest.writeString(targetPlatform);
        dest.writeString(identityProviderAdapterName);
        dest.writeParcelable(ssoRequestParameter, flags);
    }

    @Override
    public String toString() {
        return "SSOTokenRequestBody{" +
                "requestingPlatform=" + requestingPlatform +
                ", targetPlatform=" + targetPlatform +
                ", identityProviderAdapterName=" + identityProviderAdapterName +
                ", ssoRequestParameter=" + ssoRequestParameter +
                '}';
    }
}
