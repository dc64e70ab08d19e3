package com.soltefen.mobile;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * The application the SDK runs in: the one given at start, or else the one the process is
 * running.
 */
public class ContextHelper {

    public static volatile Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Context getApplicationObject() {
        if (application == null) {
            try {
                Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                application = (Application) currentApplication.invoke(null);
            } catch (Exception ignore) {
                // not running in an app process
            }
        }
        return application;
    }
}
