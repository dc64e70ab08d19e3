package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

/**
 * The Class AIPAuthenticationRequestBody.
 */
public class AIPAuthenticationRequestBody implements LoggerProvider, Parcelable
{

    public AIPAuthenticationRequestBody()
    {
    }

    /**
     * Instantiates a new AIP authentication request body.
     *
     * @param authenticationCredentials the authentication credentials
     */
    public AIPAuthenticationRequestBody(AuthenticationCredential authenticationCredentials)
    {
        this.authenticationCredentials = authenticationCredentials;
    }

    /**
     * Gets the authentication credentials.
     *
     * @return the authenticationCredentials
     */
    public AuthenticationCredential getAuthenticationCredentials()
    {
        return authenticationCredentials;
    }

    /**
     * Gets the authentication type.
     *
     * @return the authenticationType
     */
    public String getAuthenticationType()
    {
        return authenticationType;
    }

    /**
     * Sets the authentication credentials.
     *
     * @param authenticationCredentials the authenticationCredentials to set
     */
    public void setAuthenticationCredentials(AuthenticationCredential authenticationCredentials)
    {
        this.authenticationCredentials = authenticationCredentials;
    }

    /**
     * Sets the authentication type.
     *
     * @param authenticationType the authenticationType to set
     */
    public void setAuthenticationType(String authenticationType)
    {
        this.authenticationType = authenticationType;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // Lists the credentials and the type; the type is printed in single quotes and shows as
        // 'null' when unset.
        return "{" +
                "authenticationCredentials=" + authenticationCredentials +
                ", authenticationType='" + authenticationType + '\'' +
                '}';
    }

    /**
     * Instantiates a new aIP authentication request body.
     *
     * @param in the in
     */
    public AIPAuthenticationRequestBody(Parcel in)
    {
        // Only the credentials go through the parcel; authenticationType is not written, so after
        // unparcelling it is null.
        authenticationCredentials = in.readParcelable(AuthenticationCredential.class.getClassLoader());
    }

    /**
     * @see android.os.Parcelable#describeContents()
     * {@inheritDoc}
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Must stay in step with the Parcel constructor, which reads back just this one value.
        dest.writeParcelable(authenticationCredentials, flags);
    }

    public static final Creator<AIPAuthenticationRequestBody> CREATOR = new Creator<AIPAuthenticationRequestBody>() {
        @Override
        public AIPAuthenticationRequestBody createFromParcel(Parcel source) {
            return new AIPAuthenticationRequestBody(source);
        }

        @Override
        public AIPAuthenticationRequestBody[] newArray(int size) {
            return new AIPAuthenticationRequestBody[size];
        }
    };

    /** The authentication credentials. */
    @SerializedName("authenticationCredentials") private AuthenticationCredential authenticationCredentials;
    /** The authentication type. */
    private String authenticationType;

}
