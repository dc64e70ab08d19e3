/*
 * Refreshes the application configuration after startup. markStarted claims the shared fetch flag
 * and fetches directly without loading asset or stored configuration. The result is applied with
 * no stored history through applyFetchResult, and on success the raw config is handed to the
 * SafeSessionCallback. This class only logs its own errors and does not call notifyError itself,
 * though applyConfiguration still notifies listeners when it rejects a result.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;

import com.soltefen.mobile.session.SafeSessionCallback;
import com.soltefen.mobile.config.ConfigBuilder;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.network.AppIds;
import com.soltefen.mobile.network.ConfigFetcher;
import com.soltefen.mobile.network.FetchRequestFactory;
import com.soltefen.mobile.task.TaskExecutor;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.support.ConfigStore;

public class UpdateConfigManager extends BaseConfigManager {

    public final static Logger LOG = LogFactory.getLogger(UpdateConfigManager.class);

    public final SafeSessionCallback configUpdateListener;

    public UpdateConfigManager(ConfigBuilder configBuilder,
            ConfigFetcher configFetcher,
            Context context,
            TaskExecutor scheduler,
            ConfigRegistry deviceInfo,
            ServiceLocator serviceLocator,
            boolean offlineAllowed, 
            SafeSessionCallback applicationConfigurationUpdate) {
        // Passing a null asset file and reader means the asset step in loadConfiguration is
        // skipped, since TextUtils.isEmpty(null) is true. This constructor leaves fetchFromServer
        // at true.
        super(configBuilder, configFetcher, context, new ConfigStore(context), scheduler, deviceInfo, serviceLocator, offlineAllowed, null, null);
        configUpdateListener = applicationConfigurationUpdate;
    }

    @Override
    public void onFetchFailed(Throwable throwable) {
        // Releases the shared fetch flag. The failure is only logged, not sent to listeners.
        super.onFetchFailed(throwable);
        LOG.log('s',"Fetching configuration for update could not start error %s", throwable.getMessage());
    }

    @Override
    public void onConfigurationReceived(boolean collectionSuccess,String collectionData) {
        try {
            // Releases the shared fetch flag before applying the result, so an exception below
            // still frees it.
            super.onConfigurationReceived(collectionSuccess,collectionData);
            LOG.log('d',"Received update configuration response %b from service app configuration",collectionSuccess);

            // No history is passed, so after a recoverable offline failure only a non-empty base
            // config can be applied, merged with null. Without a base config the listeners get an
            // error and this returns false.
            boolean dispatchConfiguration = applyFetchResult(collectionSuccess, collectionData);

            if(dispatchConfiguration)
            {
                deliverUpdatedConfiguration();
            }
        } catch (Exception e) {
            LOG.log('s',"Exception %s after receiving update on configuration call back from server", e.getMessage());
        }
    }

    @Override
    public boolean markStarted() {

        if(!super.markStarted()){
            return false;
        }

        try {
            // Fetches directly instead of calling fetchRemoteConfiguration, so the fetchFromServer
            // setting is not consulted here.
            configFetcher.fetch(this, FetchRequestFactory.create((AppIds.AppIdProvider) serviceLocator.get(26), serviceLocator));
        } catch (Exception e) {
            LOG.log('e',"Agent startup failed with exception %s", e.getMessage());
            // Releases the flag this call claimed, so a later update attempt can proceed.
            setFetchInProgress(false);
            return false;
        }

        return true;
    }

    public final void deliverUpdatedConfiguration()
    {
        // Passes the builder's raw config, which reflects the configuration applied most recently.
        configUpdateListener.onConfigurationUpdated(configBuilder.getRawConfig());
    }
}
