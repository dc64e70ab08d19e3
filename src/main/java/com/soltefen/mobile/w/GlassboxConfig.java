/*
 * Turns a JSON configuration string into a ConfigNode and fans it out to registered listeners.
 * loadConfiguration runs the fixed order loadConfig, prepareConfig, normalizeConfig and then
 * notifyListeners, so listeners see sampling flags and masking entries already added to the raw
 * map. The raw map and its version are static, so every instance, and the static sampling helpers,
 * read and write the same map, and each load replaces it. normalizeConfig turns sampling ratios
 * into booleans drawn from a shared SecureRandom, and expands white-listed screens and masked
 * views into the sensitiveData, android, screens list. mergeAndSerialize and mergeSensitiveConfigs
 * combine a previous and a new configuration, keeping the higher masking mode of each screen.
 */
package com.soltefen.mobile.w;

import android.content.Context;
import android.text.TextUtils;

import com.soltefen.mobile.ContextHelper;
import com.soltefen.mobile.config.ConfigBuilder;
import com.soltefen.mobile.gestures.GestureType;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.support.ConfigParser;
import com.soltefen.mobile.support.ConfigStore;
import com.soltefen.mobile.support.Converter;
import com.soltefen.mobile.support.Exposed;
import com.soltefen.mobile.support.MaskStrategyParser;
import com.soltefen.mobile.support.NameNormalizer;
import com.soltefen.mobile.support.ValueParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@link com.soltefen.mobile.w.GlassboxConfig} instance handles the configuration used by internal components.
 */
public class GlassboxConfig implements ConfigBuilder {

    public static final String MIN_SECONDS_DELAY_BETWEEN_SNAPSHOT = "minimumSecondsDelayBetweenSnapshot";
    public static final String MASK_ON_UI_THREAD = "maskOnUIThread";
    public static final String ASTERISKS_ON_TEXTUAL_MASKING_MODE = "asterisksOnTextualMaskingMode";
    public static final String SNAPSHOT_MODE = "snapshotMode";

    public static final Logger LOG = LogFactory.getLogger(GlassboxConfig.class);
    public static final String DEVICE_MONITOR_SESSION_RATIO = "deviceMonitorSessionRatio";
    public static int configVersion;
    public static final String CLS_CFGVER = "_cls_cfgver";
    public static final String MONITOR_SESSION = "monitorSession";
    public static final String TAKE_SNAPSHOT = "takeSnapshot";
    public static final String ENABLE_FLUTTER_RENDERING = "enableFlutterRendering";
    public static final String MONITOR_METRICS_CPU = "monitorMetrics.cpu";
    public static final String DISK_BACKUP = "diskBackup";
    public static final String IS_DEVICE_MONITORED = "isDeviceMonitored";
    public static final String EXCLUDED_ACTIONS = "excludedActions";
    public static final String SCREENS_TO_EXCLUDE = "screensToExclude";
    public static final String HTTPS_HOST_VERIFIED = "httpsHostVerified";
    public static final String WHITE_LIST_SCREENS = "whiteListScreens";
    public static final String MONITOR_SESSION_RATIO = "monitorSessionRatio";
    public static final String TAKE_SNAPSHOT_RATIO = "takeSnapshotRatio";
    public static final String VIEWS ="views";
    public static final String PARENT ="parent";
    public static final String ID ="id";
    public static final String RECOVER_FROM_WINDOW_OVERWRITE = "recoverFromWindowOverwrite";
    /**
     * One generator serves both the session and snapshot sampling draws.
     */
    public static final SecureRandom RANDOM = new SecureRandom();
    public static final String KEY = "key";
    public static final String RESOLVE_PUBLIC_KEY_PERSISTENCY = "resolvePublicKeyPersistency";
    public static final String CHALLENGE_KEY = "challengeKey";
    public static final String ENCRYPTION_PUBLIC_KEY = "encryptionPublicKey";
    public static final String SDK_ID = "sdkId";
    public static final String ENCRYPTED_KEY = "encryptedKey";

    /**
     * Static and replaced wholesale by loadConfig; mutated in place by normalizeConfig,
     * updateSessionSampling and clearRawConfig.
     */
    public static Map<String, Object> rawConfig = new HashMap<>();
    /**
     * Insertion-ordered, so listeners are notified in registration order, with addListenerFirst
     * able to jump the queue.
     */
    public final Set<ConfigListener> listeners = new LinkedHashSet<>();
    public final MaskStrategyParser modeCalculator;
    public ConfigNode config;

    /**
     * Returns a value from 1 to factor inclusive, e.g. factor 100 gives 1 to 100; factor must be
     * positive or SecureRandom.nextInt throws.
     */
    public static int nextRandom(int factor) {
        return RANDOM.nextInt(factor) + 1;
    }

    public static int randomPercent() {
        return nextRandom(100);
    }

    /**
     * Builds the node from whatever map and version the statics hold at the moment of the call,
     * which is why loadConfig assigns both first.
     */
    public static ConfigNode createConfig() {
        return new MapConfig(rawConfig, configVersion);
    }

    public GlassboxConfig() {
        modeCalculator = MaskStrategyParser.getInstance();
        try {
            // Loading the default configuration also resets the static raw map shared with every
            // other instance; on a parse failure the default node is used directly and the raw map
            // is left as it was.
            loadConfig(DefaultConfig.create().toString(), 1);
        } catch (JSONException ex) {
            LOG.log('e', "Failed to init with empty configuration");
            config = DefaultConfig.create();
        }

    }

    public ConfigNode getConfig() {
        return config;
    }

    public void loadConfig(String strJson, int version) throws JSONException {
        if (strJson == null) {
            LOG.log('e', "Configuration string can't be null!");
            throw new NullPointerException("Configuration can't be null!");
        }
        // Replaces the shared map instead of clearing it, so an unmodifiable view handed out
        // earlier by getRawConfig keeps showing the previous map.
        rawConfig = ConfigParser.parse(strJson);
        configVersion = version;
        config = createConfig();
    }

    @Exposed
    public static void clearRawConfig() {
        rawConfig.clear();
    }

    public final void prepareConfig(final Map<String, Object> rawConfiguration) {
        ConfigParser.prepare(rawConfiguration);
    }

    /**
     * Iterates over a copy so a listener may add or remove listeners while being configured. Only
     * listeners whose supported events include the node's event type are called. A
     * ClassCastException stops the loop and returns false, leaving later listeners unconfigured;
     * any other Throwable is logged and the loop goes on.
     */
    public synchronized boolean notifyListeners(ConfigNode config) {
        int event = config.getEventType();
        for (ConfigListener configListener : new LinkedHashSet<>(listeners))
            if (configListener.getSupportedEvents().contains(event))
                try {
                    configListener.configure(config);
                } catch (java.lang.ClassCastException ex) {
                    LOG.log('s', "Configuration loading error on %s with exception %s", configListener, ex);
                    return false;
                } catch (Throwable t) {
                    LOG.log('e', "exception when calling onConfig for listener %s", t, configListener);
                }
        return true;
    }

    public boolean loadConfiguration(String jsonString, int version) throws JSONException {
        // Order matters: prepare and normalize work on the freshly parsed static map, and
        // listeners are only called after all additions.
        loadConfig(jsonString, version);
        prepareConfig(rawConfig);
        normalizeConfig(rawConfig);
        return notifyListeners(config);
    }

    public void addListener(ConfigListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Rebuilds the set with the new listener first; a listener that was already registered moves
     * to the front, because addAll skips elements already present.
     */
    public void addListenerFirst(ConfigListener listener) {
        if (listener != null) {
            LinkedHashSet<ConfigListener> existing = new LinkedHashSet<>(listeners);
            listeners.clear();
            listeners.add(listener);
            listeners.addAll(existing);
        }
    }

    public void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    public final void normalizeConfig(Map<String, Object> rawConfiguration) {
        try {
            // A ratio value that is not an Integer raises a ClassCastException here, which the
            // catch below logs so the remaining normalization still runs.
            updateSessionSampling(ContextHelper.getApplicationObject(), (Integer) rawConfiguration.get(DEVICE_MONITOR_SESSION_RATIO), (Integer) rawConfiguration.get(MONITOR_SESSION_RATIO),
                    null);
        } catch (Exception ex) {
            LOG.log('e', "this crash shouldn't happen.. rawConfiguration=%s", rawConfiguration);
        }

        // replace ratio session approach with simple boolean
        if (rawConfiguration.containsKey(TAKE_SNAPSHOT_RATIO)) {
            // The ratio must be an Integer; e.g. 30 sets takeSnapshot true when the draw of 1 to
            // 100 is 30 or less, a 30% chance, while 0 never and 100 always passes.
            final int snapshotTarget = (Integer) rawConfiguration.get(TAKE_SNAPSHOT_RATIO);
            rawConfiguration.put(TAKE_SNAPSHOT, snapshotTarget >= randomPercent());
        }

        if (rawConfiguration.containsKey(WHITE_LIST_SCREENS)) {
            Collection<String> whiteListScreens = (Collection<String>) rawConfiguration.get(WHITE_LIST_SCREENS);
            if (whiteListScreens != null && !whiteListScreens.isEmpty()) {
                // White-listed screens go into the same screens list that masked views are added
                // to below, creating the nested sections on first use.
                addScreenEntries(whiteListScreens, getOrCreateScreens(rawConfiguration));
            }
        }
        Collection<Map<String, String>> views = getAndroidViews(rawConfiguration);
        if (views != null && !views.isEmpty()) {
            addMaskViews(views, getOrCreateScreens(rawConfiguration));
        }
        LOG.log('d', "rawConfiguration=%s", rawConfiguration);
    }

    /**
     * Creates any missing sensitiveData, android and screens levels and returns the live list, so
     * entries added to it end up inside rawConfiguration. Existing values at those keys must
     * already be maps and a collection, or the casts fail.
     */
    public final Collection<Map<String, Object>> getOrCreateScreens(Map<String, Object> rawConfiguration) {
        if (!rawConfiguration.containsKey("sensitiveData")) {
            rawConfiguration.put("sensitiveData", new HashMap<String, Object>());
        }
        Map<String, Object> maskData = (Map<String, Object>) rawConfiguration.get("sensitiveData");
        if (!maskData.containsKey("android")) {
            maskData.put("android", new HashMap<String, Object>());
        }
        Map<String, Object> android = (Map<String, Object>) maskData.get("android");
        if (!android.containsKey("screens")) {
            android.put("screens", new ArrayList<Map<String, Object>>());
        }
        return (Collection<Map<String, Object>>) android.get("screens");
    }

    /**
     * Unlike getOrCreateScreens this only reads, returning null when sensitiveData or its android
     * section is missing.
     */
    public final Collection<Map<String, String>> getAndroidViews(Map<String, Object> rawConfiguration) {
        Map<String, Object> maskData = (Map<String, Object>) rawConfiguration.get("sensitiveData");
        if (maskData == null) {
            return null;
        }
        Map<String, Object> android = (Map<String, Object>) maskData.get("android");
        if (android == null) {
            return null;
        }
        return (Collection<Map<String, String>>) android.get(VIEWS);
    }

    public Map<String, Object> getRawConfig() {
        // A read-only view of the map held at call time, not a copy: clearRawConfig still shows
        // through it, but a later load installs a new map it never sees.
        return Collections.unmodifiableMap(rawConfig);
    }

    /**
     * With no previous node the string is returned as given. With a non-empty string and
     * forceMerge, the new masking config is first raised to the higher modes, then the previous
     * values are merged into the new node, which is serialized. Otherwise the new node, null when
     * the string is empty, is merged into the previous one, and the previous node is serialized.
     */
    public String mergeAndSerialize(ConfigNode previous, String conf, boolean forceMerge) throws JSONException{
        if (previous != null) {
            ConfigNode current = null;
            if (!TextUtils.isEmpty(conf)) {
                current = new MapConfig(ConfigParser.parse(conf), 2);
                if (forceMerge) {
                    current = mergeSensitiveConfigs(previous, current);
                    current.merge(previous);
                    return new JSONObject(current.toMap()).toString();
                }
            }
            previous.merge(current);
            conf = new JSONObject(previous.toMap()).toString();
        }
        return conf;
    }

    /**
     * Merges the masked views from the appended suffix config with the current masked views.
     * <p>
     * The final config will contain the highest masking level of the same masked view
     *
     * @param current target config
     * @param suffix  config which should be appended to current config
     * @return {@link ConfigNode}
     */
    public final ConfigNode mergeSensitiveConfigs(ConfigNode current, ConfigNode suffix) {
        ConfigNode currentMaskingConfig = current.getSection("sensitiveData").getSection("android");
        ConfigNode newAndroidMaskingConfig = suffix.getSection("sensitiveData").getSection("android");

        // The global mode becomes the higher of both configs, e.g. current 2 and new 3 give 3, and
        // its name is written into the new masking map.
        int currentGlobalMode = Math.max(modeCalculator.getMode(currentMaskingConfig), modeCalculator.getMode(newAndroidMaskingConfig));
        Map<String, Object> newMaskingConfig = newAndroidMaskingConfig.toMap();
        newMaskingConfig.put("mode", modeCalculator.modeName(currentGlobalMode));
        ConfigNode global = newAndroidMaskingConfig.getSection("global");
        Map<String, Object> globalMode = global.toMap();
        globalMode.remove("unmask_views");
        // Masking config which contains current masking config views
        Collection<Map<String, Object>> currentScreens = currentMaskingConfig.getValueOrDefault("screens", Collections.EMPTY_LIST);
        // content {normalized_screen_name={mode=3}}
        Map<String, Object> currentScreensMask = new HashMap<>();
        // Builds a lookup from normalized screen name to parsed mode; when two current screens
        // normalize to the same name, the later one wins.
        for (Map<String, Object> screen : currentScreens) {
            String normalizedScreenName = NameNormalizer.normalize(String.valueOf(screen.get("name")));
            String mode = String.valueOf(screen.get("mode"));
            Integer modeValue = modeCalculator.parseMode(mode, currentGlobalMode);
            Map<String, Object> data = new HashMap<>();
            data.put("mode", modeValue);
            currentScreensMask.put(normalizedScreenName, data);
        }

        Collection<Map<String, Object>> newMaskingConfigScreens = newAndroidMaskingConfig.getValueOrDefault("screens", Collections.EMPTY_LIST);
        // Each new screen loses its unmask_views entry and takes the higher mode: e.g. a name
        // matching a current screen with mode 4 and a new mode 2 keeps 4, while a screen only in
        // the new config with mode 1 under global mode 3 becomes 3.
        for (Map<String, Object> screen : newMaskingConfigScreens) {
            screen.remove("unmask_views");
            String normalizedScreenName = NameNormalizer.normalize(String.valueOf(screen.get("name")));
            String mode = String.valueOf(screen.get("mode"));
            Integer newScreenMode = modeCalculator.parseMode(mode, currentGlobalMode);
            int screenMode;
            if (currentScreensMask.containsKey(normalizedScreenName)) {
                Map<String, Object> existingScreen = (Map<String, Object>) currentScreensMask.get(normalizedScreenName);
                screenMode = Math.max((Integer) existingScreen.get("mode"), newScreenMode);
            } else {
                screenMode = Math.max(currentGlobalMode, newScreenMode);
            }
            screen.put("mode", modeCalculator.modeName(screenMode));
        }
        return suffix;
    }

    /**
     * Decides whether this session is monitored and stores the result under monitorSession in the
     * static raw map, then hands it to forceSampling when one is given. A per-session ratio takes
     * priority over the device ratio; an out-of-range value of either yields false. Without a
     * usable ratio, or with a device ratio but no context, the session is monitored.
     */
    public static void updateSessionSampling(final Context context, final Integer deviceRatio, final Integer ratio,
                                              final Converter<Boolean, Void> forceSampling) throws Exception {
        boolean deviceMonitorSession = false;
        if (ratio != null) {
            if (ratio < 0 || ratio > 100) {
                LOG.log('w', "Invalid ratio value for session %d", ratio);
            } else {
                int monitor = randomPercent();
                // in cases its 0, to not log device.
                deviceMonitorSession = ratio >= monitor;
            }
        } else if (deviceRatio != null && context != null) {
            ConfigStore store = new ConfigStore(context);
            // 0 means no stored ratio yet. On the first run, a device ratio r then gives r
            // chances in 100.
            int lastRatio = store.getInt(DEVICE_MONITOR_SESSION_RATIO, 0);
            boolean isDeviceMonitorSession = store.getBoolean("isDeviceMonitorSession", false);
            if (deviceRatio < 0 || deviceRatio > 100) {
                LOG.log('w', "Invalid device monitor ratio value for session %d", deviceRatio);
            }  else {
                // on a ratio change, keep or gain monitoring in proportion to the change
                if (isDeviceMonitorSession && lastRatio > deviceRatio) {
                    int primaryNumber = lastRatio - deviceRatio;
                    deviceMonitorSession = primaryNumber < nextRandom(lastRatio);
                } else {
                    deviceMonitorSession = isDeviceMonitorSession;
                }
                // On first run, stored 0 and device ratio 20, 20 or less in 1 to 100 gives a 20%
                // chance. Raising 20 to 50 adds 30 in 80 to the 80% unmonitored, 30% more,
                // reaching 50%. An unchanged ratio keeps the stored decision.
                if (!isDeviceMonitorSession && lastRatio < deviceRatio) {
                    int secondaryNumber = deviceRatio - lastRatio;
                    deviceMonitorSession = secondaryNumber >= nextRandom(100 - lastRatio);
                }
                // Both the new ratio and the decision are persisted so the next run compares
                // against them; an invalid device ratio leaves the store untouched.
                store.putInt(DEVICE_MONITOR_SESSION_RATIO, deviceRatio);
                store.putBoolean("isDeviceMonitorSession", deviceMonitorSession);
            }
        } else {
            deviceMonitorSession = true;
        }
        rawConfig.put(MONITOR_SESSION, deviceMonitorSession);
        if (forceSampling != null) {
            forceSampling.apply(deviceMonitorSession);
        }
    }

    /**
     * Entries missing an id or a parent are skipped. Each remaining id is appended to the
     * mask_views list of the screen whose name matches the normalized parent ignoring case,
     * creating that screen when none matches. Duplicates are appended again. An existing
     * mask_views value must be an ArrayList.
     */
    public final void addMaskViews(Collection<Map<String, String>> views, Collection<Map<String, Object>> screens) {
        for (Map<String, String> view : views) {
            String maskViewId = view.get(ID);
            String parent = view.get(PARENT);
            if (TextUtils.isEmpty(maskViewId) || TextUtils.isEmpty(parent)) {
                continue;
            }
            String normalizedScreenName = NameNormalizer.normalize(parent);
            Map<String, Object> parentScreen = null;
            for (Map<String, Object> screen : screens) {
                if (normalizedScreenName.equalsIgnoreCase(String.valueOf(screen.get("name")))) {
                    parentScreen = screen;
                    break;
                }
            }
            if (parentScreen == null) {
                parentScreen = new HashMap<>();
                screens.add(parentScreen);
                parentScreen.put("name", normalizedScreenName);
            }
            if (!parentScreen.containsKey("mask_views")) {
                parentScreen.put("mask_views", new ArrayList<Map<String, Object>>());
            }
            ArrayList<Map<String, String>> subViews = (ArrayList<Map<String, String>>) parentScreen.get("mask_views");
            Map<String, String> value = Collections.singletonMap(ID, maskViewId);
            subViews.add(value);
        }
    }

    public final void addScreenEntries(Collection<String> whiteListScreens, Collection<Map<String, Object>> currentScreens) {
        if (whiteListScreens == null || whiteListScreens.isEmpty()) {
            return;
        }
        // Every white-listed name is added with mode input, and one defaultScreen entry with mode
        // 5 is appended after them; an empty or null list adds nothing at all.
        for (String screenName : whiteListScreens) {
            HashMap<String, Object> screen = new HashMap<>();
            screen.put("name", NameNormalizer.normalize(screenName));
            screen.put("mode", "input");
            currentScreens.add(screen);
        }
        HashMap<String, Object> defaultScreen = new HashMap<>();
        defaultScreen.put("name", "defaultScreen");
        defaultScreen.put("mode", 5);
        currentScreens.add(defaultScreen);
    }

    /**
     * Values that ValueParser does not map to a GestureType are dropped; a null collection yields
     * an empty set.
     */
    public static Set<GestureType> parseMaskOptions(Collection<String> maskOptions) {
        Set<GestureType> values = new HashSet<>();
        if (maskOptions != null) {
            for (String value : maskOptions) {
                GestureType option = ValueParser.parseEnum(GestureType.class, value);
                if (option != null) {
                    values.add(option);
                }
            }
        }
        return values;
    }
}
