/*
 * Holds the body fields of an FADSSORequest: seven strings and a nested FADSSORequestParameter.
 * Gson writes the parameter under the key "ssoRequestParameter", and the other fields carry no key
 * annotation. The same object travels between Android components as a Parcel. writeToParcel and
 * the Parcel constructor walk the eight fields in one fixed order, and that order is the wire
 * format, so a field that is added or moved must change in both methods in step.
 */
package com.zalderen.bsca.cem.data.model.request.fadintegration;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class FADSSORequestBody implements LoggerProvider, Parcelable
{
    private String authenticationTokenIdentifier;
    private String authenticationTokenType;
    private String businessDataDomain;
    private String identityProviderAdapterName;
    private String internalApplicationRequestIndicator;
    private String requestingPlatform;
    @SerializedName("ssoRequestParameter")
    private FADSSORequestParameter ssoRequestParameter;
    private String targetPlatform;

    public FADSSORequestBody()
    {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeString accepts null and the matching readString returns null, so unset fields
        // survive the round trip as null.
        dest.writeString(authenticationTokenIdentifier);
        dest.writeString(authenticationTokenType);
        dest.writeString(businessDataDomain);
        dest.writeString(identityProviderAdapterName);
        dest.writeString(internalApplicationRequestIndicator);
        dest.writeString(requestingPlatform);
        // The nested parameter sits between the strings, so the reader must also take it seventh.
        // writeParcelable records the class name before the data so the object can be rebuilt, and
        // a null parameter is written as a null marker.
        dest.writeParcelable(ssoRequestParameter, flags);
        dest.writeString(targetPlatform);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Reading targetPlatform
     * before the parameter, for example, would pull the parameter's bytes into a string and shift
     * every later value.
     */
    public FADSSORequestBody(Parcel in)
    {
        authenticationTokenIdentifier = in.readString();
        authenticationTokenType = in.readString();
        businessDataDomain = in.readString();
        identityProviderAdapterName = in.readString();
        internalApplicationRequestIndicator = in.readString();
        requestingPlatform = in.readString();
        // Passes the class loader of FADSSORequestParameter so the class name stored in the Parcel
        // can be resolved to that type.
        ssoRequestParameter = in.readParcelable(FADSSORequestParameter.class.getClassLoader());
        targetPlatform = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the class from a Parcel, including
     * when it is nested inside FADSSORequest.
     */
    public static final Creator<FADSSORequestBody> CREATOR = new Creator<FADSSORequestBody>()
    {
        @Override
        public FADSSORequestBody createFromParcel(Parcel in)
        {
            return new FADSSORequestBody(in);
        }

        @Override
        public FADSSORequestBody[] newArray(int size)
        {
            return new FADSSORequestBody[size];
        }
    };

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getAuthenticationTokenIdentifier()
    {
        return authenticationTokenIdentifier;
    }

    public String getAuthenticationTokenType()
    {
        return authenticationTokenType;
    }

    public String getBusinessDataDomain()
    {
        return businessDataDomain;
    }

    public String getIdentityProviderAdapterName()
    {
        return identityProviderAdapterName;
    }

    public String getInternalApplicationRequestIndicator()
    {
        return internalApplicationRequestIndicator;
    }

    public String getRequestingPlatform()
    {
        return requestingPlatform;
    }

    public FADSSORequestParameter getSsoRequestParameter()
    {
        return ssoRequestParameter;
    }

    public String getTargetPlatform()
    {
        return targetPlatform;
    }

    public void setAuthenticationTokenIdentifier(String authenticationTokenIdentifier)
    {
        this.authenticationTokenIdentifier = authenticationTokenIdentifier;
    }

    public void setAuthenticationTokenType(String authenticationTokenType)
    {
        this.authenticationTokenType = authenticationTokenType;
    }

    public void setBusinessDataDomain(String businessDataDomain)
    {
        this.businessDataDomain = businessDataDomain;
    }

    public void setIdentityProviderAdapterName(String identityProviderAdapterName)
    {
        this.identityProviderAdapterName = identityProviderAdapterName;
    }

    public void setInternalApplicationRequestIndicator(String internalApplicationRequestIndicator)
    {
        this.internalApplicationRequestIndicator = internalApplicationRequestIndicator;
    }

    public void setRequestingPlatform(String requestingPlatform)
    {
        this.requestingPlatform = requestingPlatform;
    }

    public void setSsoRequestParameter(FADSSORequestParameter ssoRequestParameter)
    {
        this.ssoRequestParameter = ssoRequestParameter;
    }

    public void setTargetPlatform(String targetPlatform)
    {
        this.targetPlatform = targetPlatform;
    }

    /**
     * Wraps string fields in single quotes, so an unset field prints as 'null'. The nested
     * parameter prints through its own toString.
     */
    @Override
    public String toString()
    {
        return "FADSSORequestBody{" +
                "authenticationTokenIdentifier='" + authenticationTokenIdentifier + '\'' +
                ", authenticationTokenType='" + authenticationTokenType + '\'' +
                ", businessDataDomain='" + businessDataDomain + '\'' +
                ", identityProviderAdapterName='" + identityProviderAdapterName + '\'' +
                ", internalApplicationRequestIndicator='" + internalApplicationRequestIndicator + '\'' +
                ", requestingPlatform='" + requestingPlatform + '\'' +
                ", ssoRequestParameter=" + ssoRequestParameter +
                ", targetPlatform='" + targetPlatform + '\'' +
                '}';
    }
}
