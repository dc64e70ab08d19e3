/*
 * Persisted record of a login request that holds a user name, a password, a two-factor token and a
 * refresh token, each in its own column, with no logic of its own.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.annotation.Column;
import com.activeandroid.Model;

public final class LoginRequest extends Model {

    @Column ( name = "user" )
    public String user;

    @Column ( name = "password" )
    public String password;

    @Column ( name = "two_factor_token" )
    public String twoFactorToken;

    @Column ( name = "refresh_token" )
    public String refreshToken;

}
