package com.soltefen.mobile.network;

/**
 * Ids the SDK identifies the app by towards its server.
 */
public class AppIds {

    public interface AppIdProvider {
        String getAppId();
    }
}
