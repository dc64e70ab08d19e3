/*
 * Holds the body that TCESSORequest carries as requestBody: seven string fields naming the token,
 * the platforms, the data domain, an indicator and an adapter, plus a TCERequestParameter that
 * carries the parameter array. The parameters nest further, from TCERequestParameter down to
 * TCERequestParameters, and each level is parceled by its own Creator. writeToParcel and the
 * Parcel constructor share one fixed positional order, seven strings and then the nested parameter
 * object, so both must be kept in step when a field changes.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class TCESSORequestBody implements LoggerProvider, Parcelable {

    /**
     * None of the seven strings has a SerializedName, so their JSON keys come from the field names
     * under the serializer's naming settings. All of them start null, and null round-trips through
     * the Parcel.
     */
    private String authenticationTokenIdentifier = null;

    private String authenticationTokenType = null;

    private String requestingPlatform = null;

    private String targetPlatform = null;

    private String businessDataDomain = null;

    private String internalApplicationRequestIndicator = null;

    private String identityProviderAdapterName = null;

    /**
     * Only this field carries a SerializedName, which fixes its JSON key at ssoRequestParameter
     * even if the field is renamed.
     */
    @SerializedName("ssoRequestParameter")
    private TCERequestParameter ssoRequestParameter = null;

    public TCESSORequestBody() {   }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings are written in declaration order, and the nested object goes last so
        // that its class name and contents follow them.
        dest.writeString(authenticationTokenIdentifier);
        dest.writeString(authenticationTokenType);
        dest.writeString(requestingPlatform);
        dest.writeString(targetPlatform);
        dest.writeString(businessDataDomain);
        dest.writeString(internalApplicationRequestIndicator);
        dest.writeString(identityProviderAdapterName);
        // A null parameter object is written as a null marker and reads back as null, so a body
        // can be parceled before its parameters are set.
        dest.writeParcelable(ssoRequestParameter,flags);

    }

    public TCESSORequestBody(Parcel in) {
        this.authenticationTokenIdentifier    =   in.readString();
        this.authenticationTokenType          =   in.readString();
        this.requestingPlatform               =   in.readString();
        this.targetPlatform                   =   in.readString();
        this.businessDataDomain               =   in.readString();
        this.internalApplicationRequestIndicator =   in.readString();
        this.identityProviderAdapterName      =   in.readString();
        // Must stay the last read to match the write order; the class loader given lets
        // readParcelable locate TCERequestParameter by the name stored in the Parcel.
        this.ssoRequestParameter              =   in.readParcelable(TCERequestParameter.class.getClassLoader());
    }

    /**
     * Android calls createFromParcel when unparceling and newArray when it needs a typed array of
     * bodies.
     */
    public static final Creator<TCESSORequestBody> CREATOR = new Creator<TCESSORequestBody>() {
        @Override
        public TCESSORequestBody createFromParcel(Parcel source) {
            return new TCESSORequestBody(source);
        }

        @Override
        public TCESSORequestBody[] newArray(int size) {
            return new TCESSORequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAuthenticationTokenIdentifier() {
        return authenticationTokenIdentifier;
    }

    public String getAuthenticationTokenType() {
        return authenticationTokenType;
    }

    public String getBusinessDataDomain() {
        return businessDataDomain;
    }

    public String getIdentityProviderAdapterName() {
        return identityProviderAdapterName;
    }

    public String getInternalApplicationRequestIndicator() {
        return internalApplicationRequestIndicator;
    }

    public String getRequestingPlatform() {
        return requestingPlatform;
    }

    public TCERequestParameter getSsoRequestParameter() {
        return ssoRequestParameter;
    }

    public String getTargetPlatform() {
        return targetPlatform;
    }

    public void setAuthenticationTokenIdentifier(String authenticationTokenIdentifier) {
        this.authenticationTokenIdentifier = authenticationTokenIdentifier;
    }

    public void setAuthenticationTokenType(String authenticationTokenType) {
        this.authenticationTokenType = authenticationTokenType;
    }

    public void setBusinessDataDomain(String businessDataDomain) {
        this.businessDataDomain = businessDataDomain;
    }

    public void setIdentityProviderAdapterName(String identityProviderAdapterName) {
        this.identityProviderAdapterName = identityProviderAdapterName;
    }

    public void setInternalApplicationRequestIndicator(String internalApplicationRequestIndicator) {
        this.internalApplicationRequestIndicator = internalApplicationRequestIndicator;
    }

    public void setRequestingPlatform(String requestingPlatform) {
        this.requestingPlatform = requestingPlatform;
    }

    public void setSsoRequestParameter(TCERequestParameter ssoRequestParameter) {
        this.ssoRequestParameter = ssoRequestParameter;
    }

    public void setTargetPlatform(String targetPlatform) {
        this.targetPlatform = targetPlatform;
    }

    @Override
    public String toString() {
        // Nested parameters print through TCERequestParameter.toString, which lists the array
        // elements, as in {ssoRequestParameters=[SSORequestParameter{...}]}.
        return "TCESSORequestBody{" +
                "authenticationTokenIdentifier='" + authenticationTokenIdentifier + '\'' +
                ", authenticationTokenType='" + authenticationTokenType + '\'' +
                ", requestingPlatform='" + requestingPlatform + '\'' +
                ", targetPlatform='" + targetPlatform + '\'' +
                ", businessDataDomain='" + businessDataDomain + '\'' +
                ", internalApplicationRequestIndicator='" + internalApplicationRequestIndicator + '\'' +
                ", identityProviderAdapterName='" + identityProviderAdapterName + '\'' +
                ", SSORequestParameter=" + ssoRequestParameter +
                '}';
    }
}
