package com.soltefen.mobile;

import android.content.Context;

/**
 * What the app gives when it starts the recording: its context and its application id. The
 * remaining startup properties (url, CUID, configPath, ...) come from the app's manifest
 * meta-data.
 */
public class StartupSettings {

    public final Context applicationCtx;
    public final String appId;

    public StartupSettings(Context applicationCtx, String appId) {
        this.applicationCtx = applicationCtx;
        this.appId = appId;
    }

    public Context getApplicationCtx() {
        return applicationCtx;
    }

    public String getAppId() {
        return appId;
    }

    public static class StartupSettingsBuilder {
        public Context applicationCtx;
        public String appId;

        public static StartupSettingsBuilder aSettingsBuilder() {
            return new StartupSettingsBuilder();
        }

        public StartupSettingsBuilder withApplicationCtx(Context context) {
            this.applicationCtx = context;
            return this;
        }

        public StartupSettingsBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public StartupSettings build() {
            return new StartupSettings(applicationCtx, appId);
        }
    }
}
