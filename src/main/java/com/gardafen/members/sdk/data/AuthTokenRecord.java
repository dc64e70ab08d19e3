package com.gardafen.members.sdk.data;

import com.activeandroid.Model;

import com.activeandroid.annotation.Column;

/**
 * A record that stores the access token and the refresh token
 */

public final class AuthTokenRecord extends Model {
    /**
     * Stored column holding the access token.
     */
    @Column(name = "accessToken")
    public String accessToken;
    /**
     * Stored column holding the refresh token.
     */
    @Column(name = "refreshToken")
    public String refreshToken;
}
