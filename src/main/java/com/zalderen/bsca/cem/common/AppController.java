/*
 * Acts as the app's Application object: it stores itself in a static field for getInstance, and in
 * onCreate it sets up the session and cache singletons, the Branch SDK, the AEM service request
 * and monitoring privacy options. Other code then reaches the stores and the application context
 * through the getters, several of which are aliases of one another. getInstance returns null until
 * onCreate has run, for example while attachBaseContext is still executing.
 */
package com.zalderen.bsca.cem.common;

import android.app.Application;
import android.content.Context;

import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.SessionManager;

import monitoring.MonitoringAgent;

import privacy.DataCollectionLevel;
import privacy.PrivacyOptions;

import io.branch.referral.Branch;

import app.logging.LoggerProvider;

import app.aem.AemServiceClient;

import app.network.RequestManager;

import startup.BaseContextInitializer;

import tracing.ClickTracer;

public class AppController extends Application implements LoggerProvider {

    /**
     * Static, unlike dataStore, and assigned in initManagers; it stays null until onCreate runs.
     */
    private static SessionManager sessionStore;
    private static AppController instance;
    private CacheManager dataStore;
    /**
     * Used both as the log tag and as the request-queue tag that onTerminate cancels.
     */
    private final String logTag = AppController.class.getSimpleName();

    public static synchronized AppController getInstance() {
        return instance;
    }

    private void initBranchSdk() {
        Branch.enableLogging();
        Branch.getAutoInstance(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextInitializer.install(this);
    }

    protected void initManagers(){
      sessionStore = SessionManager.getInstance();
      dataStore = CacheManager.getInstance();
    }

    @Override
    public void onCreate() {
      ClickTracer.onApplicationCreate(this);
      super.onCreate();
      // Set before the manager and SDK setup below, so code reached from those calls can already
      // obtain this controller through getInstance.
      instance = this;
      initManagers();
      // Throwable is caught so a Branch failure, even an Error, only logs its message and startup
      // goes on to tracking and monitoring.
      try {
        initBranchSdk();
      } catch (Throwable e) {
        LoggerProvider.logger.i(logTag, e.getMessage());
      }
      initTracking();

      LoggerProvider.logger.d(logTag, "BuildConfig FLAVOR::prod");

      MonitoringAgent.applyPrivacyOptions(PrivacyOptions.builder()
              .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
              .withOptIn(true)
              .build());
  }

  @Override
    public void onTerminate() {
        super.onTerminate();
        // Cancel any pending requests.
        RequestManager.getInstance().getRequestQueue().cancelAll(logTag);
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public CacheManager getDataStore() {
        return dataStore;
    }

    public SessionManager getSessionStore() {
        return sessionStore;
    }

    // The callers reach the same stores and context under these other names.
    public SessionManager getSessionManager() {
        return getSessionStore();
    }

    public SessionManager getSession() {
        return getSessionStore();
    }

    public SessionManager getPreferences() {
        return getSessionStore();
    }

    public CacheManager getCache() {
        return getDataStore();
    }

    public Context getContext() {
        return getAppContext();
    }

    public void initTracking() {
        AemServiceClient aemServiceClient = AemServiceClient.getInstance();
        aemServiceClient.requestAemServices();
    }
}
