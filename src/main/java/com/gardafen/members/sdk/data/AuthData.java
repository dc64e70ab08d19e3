/*
 * Keeps a JSON object as its string form in the authdata column. The no-argument constructor
 * leaves the field null.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;

import org.json.JSONObject;

import com.activeandroid.annotation.Column;

public class AuthData extends Model {
    @Column(name = "authdata")
    public String authData;

    public AuthData() {
    }

    public AuthData(JSONObject data) {
        authData = data.toString();
    }
}
