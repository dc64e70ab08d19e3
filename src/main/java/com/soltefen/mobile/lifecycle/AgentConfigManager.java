/*
 * Runs the agent's startup configuration. markStarted claims the shared fetch flag, loads the
 * stored and asset configuration, and triggers a fetch. The fetch callback merges the result with
 * the stored copy and, if it applies, calls finishStartup. finishStartup hands the built config to
 * matching listeners. Unless monitoring is off or the device is excluded, it then clears the store
 * through ConfigStoreCleaner, installs the crash handler, and runs the location and ANR steps that
 * the feature flags enable. Fetch and startup failures reach the listeners through notifyError.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;

import com.soltefen.mobile.config.ConfigBuilder;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.w.FeatureFlags;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.events.EventSender;
import com.soltefen.mobile.errors.TaskScheduleException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitoring.AnrMonitorRunnable;
import com.soltefen.mobile.network.ConfigFetcher;
import com.soltefen.mobile.task.TaskExecutor;
import com.soltefen.mobile.viewelement.PermissionChecker;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.startup.AgentStarter;
import com.soltefen.mobile.storage.ConfigStoreCleaner;
import com.soltefen.mobile.support.AssetReader;
import com.soltefen.mobile.support.ConfigStore;
import com.soltefen.mobile.support.LocationReporter;

public class AgentConfigManager extends BaseConfigManager {

    public final static Logger LOG = LogFactory.getLogger(AgentConfigManager.class);
    public final EventSender eventSink;
    public final FeatureFlags featureFlags;
    public final CrashHandler sessionRecorder;
    public final PermissionChecker locationProvider;

    public AgentConfigManager(ConfigBuilder configBuilder, 
            ConfigFetcher configFetcher, 
            TaskExecutor scheduler,
            EventSender eventSink,
            Context context, 
            ConfigRegistry deviceInfo,
            FeatureFlags featureFlags,
            CrashHandler sessionRecorder,
            PermissionChecker locationProvider,
            ServiceLocator serviceLocator,
            String assetConfigFile,
            boolean offlineAllowed,
            boolean fetchFromdServer) {
        // Convenience constructor that builds the ConfigStore and AssetReader from the context and
        // delegates to the full constructor.
        this(configBuilder, configFetcher, scheduler, eventSink, context, new ConfigStore(context), new AssetReader(context), deviceInfo, featureFlags , sessionRecorder, locationProvider, serviceLocator, assetConfigFile, offlineAllowed, fetchFromdServer);
    }

    /**
     * Listeners added here receive both errors from notifyError and configs from
     * dispatchConfiguration.
     */
    public void addListener(ScheduledPaymentsScreen listener){
        listeners.add(listener);
    }

    public AgentConfigManager(ConfigBuilder configBuilder,
                       ConfigFetcher configFetcher,
                       TaskExecutor scheduler,
                       EventSender eventSink,
                       Context context, 
                       ConfigStore configStore, 
                       AssetReader assetReader, 
                       ConfigRegistry deviceInfo, 
                       FeatureFlags featureFlags,
                       CrashHandler sessionRecorder,
                       PermissionChecker locationProvider,
                       ServiceLocator serviceLocator,
                       String assetConfigFile,
                       boolean offlineAllowed,
                       boolean fetchFromdServer) {
        super(configBuilder, configFetcher, context, configStore, scheduler, deviceInfo, serviceLocator, offlineAllowed, assetConfigFile, assetReader, fetchFromdServer);
        this.eventSink = eventSink;
        this.featureFlags = featureFlags;
        this.sessionRecorder = sessionRecorder;
        this.locationProvider = locationProvider;
    }

    @Override
    public void onFetchFailed(Throwable exception) {
        // The base call clears the shared fetch flag first, so a later markStarted can claim it
        // again even though this fetch never started.
        super.onFetchFailed(exception);
        LOG.log('e',"Fetching configuration could not start error %s", exception.getMessage());
        notifyError(exception);
    }

    @Override
    public void onConfigurationReceived(boolean success, String configuration) {
        try {
            // The base call clears the shared fetch flag before the result is applied, so a
            // failure in the apply step below still leaves the flag free.
            super.onConfigurationReceived(success, configuration);
            LOG.log('d',"Received response %b from service app configuration", success);
            // The stored string is passed as fallback history. Non-empty fetched data replaces it
            // inside applyConfiguration, while a recoverable offline failure falls back to it.
            final boolean configApplied = applyConfiguration(success, configuration, configStore.getString("soltefen_configuration"));

            // A false result has already been reported to listeners by applyConfiguration, so only
            // the success path needs handling here.
            if (configApplied) {
                finishStartup();
            }
        }catch (Throwable t)
        {
            LOG.log('e',"Exception %s after receiving on configuration call back from server",t.getMessage());
            notifyError(t);
        }
    }

    @Override
    public boolean markStarted() {
        // The base compareAndSet returns false when another fetch already holds the shared flag,
        // so startup is skipped rather than run twice.
        if(!super.markStarted()){
            return false;
        }

        try {
            // This may complete synchronously. When server fetching is off,
            // fetchRemoteConfiguration calls onConfigurationReceived directly, which can run
            // finishStartup before AgentStarter.start.
            loadConfiguration();
            AgentStarter.start();
            return true;
        } catch (Exception e) {
            LOG.log('e',"Agent startup failed with exception %s", e.getMessage());
            notifyError(e);
            // Releases the flag claimed above so that a later markStarted call can retry after a
            // failed startup.
            setFetchInProgress(false);
            return false;
        }
    }

    public final void scheduleAnrMonitor(ConfigNode appConfig)
    {
        // Does nothing unless the anrDetection feature is enabled. A scheduling failure is only
        // logged, and the rest of startup carries on.
        if (featureFlags.isEnabled(Feature.anrDetection)) {
            try {
                final AnrMonitorRunnable anrMonitorRunnable = new AnrMonitorRunnable(eventSink,
                        appConfig);
                // Schedules the monitor as a repeating task of type Anr, passing 0 and 250 to
                // scheduleRepeating.
                scheduler.scheduleRepeating(anrMonitorRunnable, TaskExecutor.TaskType.Anr, 0L, 250L);
            } catch (TaskScheduleException e) {
                LOG.log('e', "Failed scheduling AnrMonitorRunnable", e);
            }
        }
    }


    public void finishStartup(){

        ConfigNode appConfig = configBuilder.getConfig();

        // A true result means monitoring is off or the device is excluded. It is computed first
        // because checkMonitoring may rewrite the monitoring flags in appConfig.
        boolean shouldAbort = checkMonitoring(appConfig);
        // Dispatch runs even when startup aborts, so listeners still get the config, including the
        // flags that checkMonitoring set to false.
        dispatchConfiguration(appConfig);

        if(shouldAbort){
            return;
        }

        // Reached only when monitoring is active, so the store is cleared and the crash handler
        // installed only for monitored sessions.
        ConfigStoreCleaner.clear(configStore);
        sessionRecorder.install();

        // system initialized execute once shot actions
        if (featureFlags.isEnabled(Feature.locationReporting)) {
            LocationReporter locationReporter = new LocationReporter();
            locationReporter.report(deviceInfo, appContext, locationProvider);
        }

        scheduleAnrMonitor(appConfig);
    }


}
