/*
 * Stores a JSON object's string form in the authentication column. The empty constructor leaves
 * the field null.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;

import org.json.JSONObject;

import com.activeandroid.annotation.Column;

public final class Authentication extends Model {

    @Column(name = "authentication")
    public String authentication;

    public Authentication() {
    }

    public Authentication(JSONObject data) {
        authentication = data.toString();
    }
}
