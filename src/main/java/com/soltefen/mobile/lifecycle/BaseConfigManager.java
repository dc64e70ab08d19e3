/*
 * Shares configuration handling between startup and update managers. A static AtomicBoolean lets
 * only one fetch run at a time across all instances; markStarted claims it, and the fetch
 * callbacks release it. loadConfiguration merges the static base config, read once from an asset,
 * with the stored string, then fetches. applyConfiguration merges a fetch result into the base
 * config, and saveConfiguration persists it with key fields removed or renamed. Listeners receive
 * errors through notifyError and the configs that match their filter types through
 * dispatchConfiguration.
 */
package com.soltefen.mobile.lifecycle;

import android.content.Context;
import android.text.TextUtils;

import com.soltefen.mobile.config.ConfigBuilder;
import com.soltefen.mobile.w.ConfigNode;
import com.soltefen.mobile.config.DeviceFilter;
import com.soltefen.mobile.w.MapConfig;
import com.soltefen.mobile.device.ConfigRegistry;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.network.AppIds;
import com.soltefen.mobile.network.ConfigFetcher;
import com.soltefen.mobile.network.FetchRequestFactory;
import com.soltefen.mobile.settings.PropertyStore;
import com.soltefen.mobile.task.TaskExecutor;
import com.soltefen.mobile.viewelement.ServiceLocator;
import com.soltefen.mobile.support.AssetReader;
import com.soltefen.mobile.support.ConfigParser;
import com.soltefen.mobile.support.ConfigStore;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.MaskStrategyParser;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public abstract class BaseConfigManager implements AddCardFragment,ConfigFetcher.FetchListener {

    public static final String MESSAGE_KEY = "message";
    public static final String NETWORK_UNREACHABLE_MESSAGE = "Network is unreachable";
    
    /**
     * Static base configuration shared by every instance. loadConfiguration fills it from the
     * asset only while it is null, and applyConfiguration treats null or empty as having no base
     * to merge into.
     */
    public static ConfigNode CURRENT_CONFIGURATION;

    public final static Logger LOG = LogFactory.getLogger(BaseConfigManager.class);

    /**
     * Device keys that DeviceFilter.matches is told to ignore when deciding whether this device is
     * excluded.
     */
    public static final Set<String> IGNORED_DEVICE_KEYS = new HashSet<>(Collections.singletonList("performanceGrade"));

    /**
     * Static, so an update manager and a startup manager in the same process cannot fetch at the
     * same time.
     */
    public static final AtomicBoolean FETCH_IN_PROGRESS = new AtomicBoolean(false);

    public final Collection<ScheduledPaymentsScreen> listeners;
    public final ConfigBuilder configBuilder;
    public final ServiceLocator serviceLocator;
    public final Context appContext;
    public final boolean offlineAllowed;
    public final ConfigStore configStore;
    public final MaskStrategyParser utils;
    public final TaskExecutor scheduler;

    public final ConfigFetcher configFetcher;
    public final ConfigRegistry deviceInfo;
    public final String assetConfigFile;
    public final AssetReader assetReader;
    public final boolean fetchFromServer;

    public BaseConfigManager(ConfigBuilder configBuilder,
            ConfigFetcher configFetcher,
            Context context, 
            ConfigStore configStore, 
            TaskExecutor scheduler,
            ConfigRegistry deviceInfo,
            ServiceLocator serviceLocator,
            boolean offlineAllowed,
            String assetConfigFile,
            AssetReader assetReader) {
        // Defaults fetchFromServer to true. The CopyOnWriteArrayList lets listeners be added while
        // notifyError or dispatchConfiguration is iterating over them.
        this(configBuilder, configFetcher, context, configStore, scheduler, new CopyOnWriteArrayList<>(), deviceInfo, serviceLocator, offlineAllowed, assetConfigFile, assetReader, true);
    }

    public BaseConfigManager(ConfigBuilder configBuilder,
            ConfigFetcher configFetcher,
            Context context, 
            ConfigStore configStore, 
            TaskExecutor scheduler,
            ConfigRegistry deviceInfo,
            ServiceLocator serviceLocator,
            boolean offlineAllowed,
            String assetConfigFile,
            AssetReader assetReader,
            boolean fetchFromServer) {
        this(configBuilder, configFetcher, context, configStore, scheduler, new CopyOnWriteArrayList<>(), deviceInfo, serviceLocator, offlineAllowed, assetConfigFile, assetReader, fetchFromServer);
    }

    public BaseConfigManager(ConfigBuilder configBuilder,
                                ConfigFetcher configFetcher,
                                Context context, 
                                ConfigStore configStore,
                                TaskExecutor scheduler,
                                Collection<ScheduledPaymentsScreen> listeners,
                                ConfigRegistry deviceInfo,
                                ServiceLocator serviceLocator,
                                boolean offlineAllowed,
                                String assetConfigFile,
                                AssetReader assetReader,
                                boolean fetchFromdServer) {
        this.configBuilder = configBuilder;
        this.configFetcher = configFetcher;
        this.appContext = context;
        this.configStore = configStore;
        this.scheduler = scheduler;
        this.listeners = listeners;
        this.serviceLocator = serviceLocator;
        this.offlineAllowed = offlineAllowed;
        this.deviceInfo = deviceInfo;
        this.assetConfigFile = assetConfigFile;
        this.assetReader = assetReader;
        fetchFromServer = fetchFromdServer;
        utils = MaskStrategyParser.getInstance();
    }

    @SuppressWarnings("unused")
    @Exposed
    public static void clearCurrentConfiguration()
    {
        CURRENT_CONFIGURATION = null;
    }


    @Override
    public void onFetchFailed(Throwable throwable) {
        FETCH_IN_PROGRESS.set(false);
    }

    /**
     * An empty device node means there is no device filter, so the device is never excluded.
     * Otherwise it is excluded when the parsed filter does not match deviceInfo.
     */
    public boolean isDeviceExcluded(ConfigNode appConfig){
        ConfigNode deviceNode = appConfig.getNode("device");
        if (!deviceNode.isEmpty()) {
            return !new DeviceFilter().parse(deviceNode.toMap()).matches(deviceInfo, IGNORED_DEVICE_KEYS);
        }
        return false;
    }

    public static void setFetchInProgress(boolean collectionInProgress) {
        FETCH_IN_PROGRESS.set(collectionInProgress);
    }

    public boolean applyFetchResult(boolean collectionSuccess, String collectionData) throws JSONException {
        return applyConfiguration(collectionSuccess, collectionData, null);
    }

    @Override
    public void onConfigurationReceived(boolean collectionSuccess,String collectionData) {
        FETCH_IN_PROGRESS.set(false);
    }

    @Override
    public boolean markStarted()
    {
        // Atomically switches the flag from false to true, so only the first caller gets true
        // until a callback or setFetchInProgress clears it.
        return FETCH_IN_PROGRESS.compareAndSet(false,true);
    }

    /**
     * Chooses a source in this order: fetched data, then the passed history, then the base config.
     * For example, if a fetch fails with "network is unreachable" (case-insensitive),
     * offlineAllowed is true, the history is stored string S, and the base config is non-empty,
     * the data becomes null, so S is merged into the base, loaded and saved back. Any other
     * failure, or a failure while offline is not allowed, reports a ConnectException whose message
     * is the data and returns false.
     */
    public boolean applyConfiguration(boolean collectionSuccess, String collectionData, String configNodeFetchedHistory) throws JSONException {
        if (!collectionSuccess) {
            if (offlineAllowed && NETWORK_UNREACHABLE_MESSAGE.equalsIgnoreCase(collectionData)) {
                LOG.log('i',"Fetch config failed but offline execution is permitted and the error is recoverable");
                collectionData = null;
            } else {
                LOG.log('e',"Application configuration does not exist on server and there is no local configuration on the device storage. aborting...");
                notifyError(new ConnectException(collectionData));
                return false;
            }
        }
        if (!TextUtils.isEmpty(collectionData)) {
            configNodeFetchedHistory = collectionData;
        }
        // With history present but no base config, the history is loaded as-is without merging.
        if (!TextUtils.isEmpty(configNodeFetchedHistory) && (CURRENT_CONFIGURATION == null || CURRENT_CONFIGURATION.isEmpty())) {
            return buildWithoutOnlineConfiguration(configNodeFetchedHistory);
        }
        // Neither history nor base config is present, so there is nothing to load.
        final boolean cannotProceedOnEmpty = (CURRENT_CONFIGURATION == null || CURRENT_CONFIGURATION.isEmpty());
        if (cannotProceedOnEmpty) {
            notifyError(new IllegalArgumentException("No application configuration"));
            return false;
        }
        // Merges the base config with the history. The hardening setting from the property store
        // is passed so that the merge can take it into account.
        final String configToSet = configBuilder.mergeAndSerialize(CURRENT_CONFIGURATION,configNodeFetchedHistory,isSensitiveDataHardeningEnabled());
        if (!configBuilder.loadConfiguration(configToSet, 0)) {
            notifyError(new IllegalArgumentException("Bad application configuration"));
            return false;
        }
        // Only non-empty history is persisted. With a base config alone, the stored string is left
        // untouched.
        if (!TextUtils.isEmpty(configNodeFetchedHistory)) {
            saveConfiguration(configNodeFetchedHistory);
        }

        return true;
    }

    /**
     * Loads the given configuration as is, used when there is no base configuration to merge into.
     *
     * @return true if the configuration was loaded and stored, false after notifying the listeners of the error
     */
    private boolean buildWithoutOnlineConfiguration(String configNodeFetchedHistory) throws JSONException {
        if (!configBuilder.loadConfiguration(configNodeFetchedHistory, 0)) {
            notifyError(new IllegalArgumentException("Bad application configuration"));
            return false;
        }
        saveConfiguration(configNodeFetchedHistory);
        return true;
    }

    public void loadConfiguration() {
        // Read before the asset step so the stored string can be merged with the asset base config
        // below.
        String serializedConfiguration = configStore.getString("soltefen_configuration");

        if(!TextUtils.isEmpty(serializedConfiguration)){
            LOG.log('d',"loaded configuration which was already stored to disk");
        }

        // The asset is read only when a file name is set and no base config exists yet, so it is
        // parsed at most once while CURRENT_CONFIGURATION stays set. A parse failure is logged and
        // leaves the base config null.
        if (!TextUtils.isEmpty(assetConfigFile) && CURRENT_CONFIGURATION == null) {
            String assetConfiguration = assetReader.readAsset(assetConfigFile);
            if (!TextUtils.isEmpty(assetConfiguration)) {
                LOG.log('d', "loading configuration from asset folder");
                try {
                    final Map<String, Object> parse = ConfigParser.parse(assetConfiguration);
                    CURRENT_CONFIGURATION = new MapConfig(parse, 1);
                } catch (JSONException e) {
                    LOG.log('w', "Failed building configuration from %s", assetConfigFile);
                }
            }else{
                LOG.log('s',"can't load config from assets folders %s", assetConfigFile);
            }
        }

        String configToSet;
        // Runs if either source exists. A null base config or an empty stored string is passed to
        // mergeAndSerialize as it is.
        if(CURRENT_CONFIGURATION != null || !TextUtils.isEmpty(serializedConfiguration)) {
            try {
                configToSet = configBuilder.mergeAndSerialize(CURRENT_CONFIGURATION,serializedConfiguration,isSensitiveDataHardeningEnabled());
                if(configBuilder.loadConfiguration(configToSet, 1)){
                    PropertyStore store = (PropertyStore) serviceLocator.get(3);
                    // Copies the loaded config's takeSnapshot value, true when missing, into the
                    // shared property store as domRecordingEnabled.
                    store.put("domRecordingEnabled", configBuilder.getConfig().getBoolean("takeSnapshot", Boolean.TRUE));
                }else {
                    // A stored string that fails to load is wiped so it is not merged again on the
                    // next start.
                    clearStoredConfiguration();
                }
            } catch (JSONException e) {
                LOG.log('w', "Failed building configuration from %s, using default configuration", serializedConfiguration);
            }
        }

        try {
            // The fetch always runs, even when nothing was loaded above. A
            // RejectedExecutionException from the fetcher is only logged.
            fetchRemoteConfiguration();
        } catch (RejectedExecutionException ignored) {
            LOG.log('w', "Fetching configuration is already underway.");
        }
    }

    /**
     * Removes key, challengeKey and encryptedKey before storing. It also removes
     * encryptionPublicKey unless resolvePublicKeyPersistency is true, in which case that key is
     * passed to ConfigParser.serialize with a rename to sdkId.
     */
    public void saveConfiguration(String appConfig) throws JSONException {

        Map<String,Object> configToStore = ConfigParser.parse(appConfig);

        boolean isPersistEnabled = false;
        if(configToStore.containsKey("resolvePublicKeyPersistency")){
            isPersistEnabled = (Boolean)configToStore.get("resolvePublicKeyPersistency");
        }

        ArrayList<String> needToRemove = new ArrayList<>();
        needToRemove.add("key");
        needToRemove.add("challengeKey");
        needToRemove.add("encryptedKey");

        if(!isPersistEnabled){
            needToRemove.add("encryptionPublicKey");
        }

        String sdkIdKey = "sdkId";
        HashMap<String,String> renameMap = new HashMap<>();
        renameMap.put("encryptionPublicKey",sdkIdKey);

        String serializedNewConfig = ConfigParser.serialize(configToStore,renameMap,needToRemove);

        configStore.putString("soltefen_configuration", serializedNewConfig);
        
    }
    
    public void clearStoredConfiguration(){
        // Writing null clears the stored entry that loadConfiguration and fetchRemoteConfiguration
        // read.
        configStore.putString("soltefen_configuration", null);
    }

    
    /**
     * Every registered listener receives each error, and listener filter types play no part here.
     */
    public void notifyError(Throwable cause){
        for (ScheduledPaymentsScreen l : listeners) {
            l.onFailure(cause);
        }
    }
    
    /**
     * Returns true, meaning startup should abort, when monitorSession is false or missing. An
     * excluded device also returns true after both monitoring flags in the config are set to
     * false, so dispatched listeners see the device as unmonitored.
     */
    public boolean checkMonitoring(ConfigNode appConfig){
        if (!appConfig.getBoolean("monitorSession", Boolean.FALSE)) {
            return true;
        }else if (isDeviceExcluded(appConfig)) {

            appConfig.putBoolean("isDeviceMonitored", Boolean.FALSE);
            appConfig.putBoolean("monitorSession", Boolean.FALSE);
            return true;
        }
        return false;
    }

    public void dispatchConfiguration(final ConfigNode appConfig)
    {
        // A listener is called only when its filter types contain the config's name, so a config
        // whose name matches no listener is delivered to no one.
        for (final ScheduledPaymentsScreen screenConfigListener : listeners) {
            if (screenConfigListener.getFilterTypes().contains(appConfig.getName())) {
                screenConfigListener.evaluate(appConfig);
            }
        }
    }

    public final void fetchRemoteConfiguration() {
        // When server fetching is off, the stored string is delivered synchronously through
        // onConfigurationReceived on the calling thread, as if it came from the server.
        if (fetchFromServer) {
            LOG.log('d',"Attempting to fetch new configuration from server");
            configFetcher.fetch(this, FetchRequestFactory.create((AppIds.AppIdProvider) serviceLocator.get(26), serviceLocator));
        }else{
            String serializedConfiguration = configStore.getString("soltefen_configuration");
            LOG.log('d',"Using current existing configuration");
            onConfigurationReceived(true,serializedConfiguration);
        }
    }

    public final boolean isSensitiveDataHardeningEnabled() {
        PropertyStore store = (PropertyStore) serviceLocator.get(3);
        // Returns false when the property store holds no value for the key.
        final boolean sensitiveDataMasking = store.get("sensitiveDataHardeningConfiguration", Boolean.FALSE).booleanValue();
        return sensitiveDataMasking;
    }

}
