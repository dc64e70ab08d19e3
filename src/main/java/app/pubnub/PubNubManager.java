/*
 * Holds one process-wide PubNub client subscribed to the single channel named in PubNubSettings,
 * plus the set of listeners attached to it. It also reads connection settings and a fetch action
 * out of screen data. configure builds or replaces the client and re-attaches every tracked
 * listener, so it must run before addListener, which does nothing while no client exists. All
 * state lives in static fields, and no method synchronizes on it. Both screen readers follow one
 * pattern: take a JSONObject from screen data, pass it through the registered JSONObject
 * deserializer, and fall back to the raw object.
 */
package app.pubnub;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNubException;
import com.pubnub.api.PubNub;
import com.pubnub.api.enums.PNReconnectionPolicy;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;

import kotlin.jvm.internal.Intrinsics;

import lombok.SneakyThrows;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.reflect.KClass;

import static app.logging.LoggerProvider.Logger;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

import kotlin.collections.CollectionsKt;

import kf.PubNubSettings;

import app.json.JsonDeserializer2;
import app.json.JsonDeserializerRegistry;

public final class PubNubManager {
    public static final PubNubManager INSTANCE = new PubNubManager();
    public static final int DEFAULT_CONNECTIONS;
    private static PubNub pubNub;
    private static PubNubSettings pubNubSettings;
    /**
     * LinkedHashSet keeps insertion order and drops duplicates. A listener added twice is tracked
     * once, and reconfiguration re-adds listeners in the order they were first added.
     */
    private static final Set<BasePubNubListener> listeners = new LinkedHashSet<>();

    static {
        DEFAULT_CONNECTIONS = 8;
    }

    private PubNubManager() {
    }

    public static final void configure(PubNubSettings settings) {
        Intrinsics.checkNotNullParameter(settings, "pubNubSettings");
        // When the helper reports false, an error is logged and nothing else happens; the client
        // and settings stay as they were.
        if (!SdkHelpers.isAlwaysEnabled()) {
            Logger.logError(INSTANCE, "PubNub library is NOT in the classpath");
        } else if (!Intrinsics.areEqual(pubNubSettings, settings)) {
            PubNubSettings previousSettings = pubNubSettings;
            if (previousSettings != null) {
                PubNub client = pubNub;
                if (client != null) {
                    // The old channel is left and the old client is shut down before it is
                    // replaced; listeners added to it are moved to the new one below.
                    INSTANCE.unsubscribeFromChannel(client, previousSettings.getChannel());
                    client.destroy();
                }
            }
            // Settings are stored before the client is created. createClient subscribes to the new
            // channel, then the loop attaches the listeners kept from earlier addListener calls.
            pubNubSettings = settings;
            pubNub = INSTANCE.createClient(settings);
            for (BasePubNubListener listener : listeners) {
                pubNub.addListener(listener);
            }
        }
    }

    /**
     * Lombok's SneakyThrows lets a PubNubException raised while building the configuration leave
     * this method unchecked, so callers declare nothing.
     */
    @SneakyThrows(PubNubException.class)
    private final PNConfiguration buildConfiguration(PubNubSettings settings) {
        PNConfiguration pnConfiguration = new PNConfiguration(settings.getChannel());
        pnConfiguration.setAuthKey(settings.getAuthKey());
        pnConfiguration.setSubscribeKey(settings.getSubscriberKey());
        pnConfiguration.setReconnectionPolicy(PNReconnectionPolicy.LINEAR);
        return pnConfiguration;
    }

    private final PubNub createClient(PubNubSettings settings) {
        PubNub client = new PubNub(buildConfiguration(settings));
        INSTANCE.subscribeToChannel(client, settings.getChannel());
        return client;
    }

    private final void subscribeToChannel(PubNub client, String channel) {
        // Checking the client's current channel list means a channel is subscribed at most once
        // per client.
        if (!client.getSubscribedChannels().contains(channel)) {
            client.subscribe().channels(CollectionsKt.listOf(channel)).execute();
        }
    }

    private final void unsubscribeFromChannel(PubNub client, String channel) {
        // The mirror check: unsubscribing is skipped when the channel is not currently subscribed.
        if (client.getSubscribedChannels().contains(channel)) {
            client.unsubscribe().channels(CollectionsKt.listOf(channel)).execute();
        }
    }

    public static final void addListener(BasePubNubListener basePubNubListener) {
        Intrinsics.checkNotNullParameter(basePubNubListener, "basePubNubListener");
        PubNub client = pubNub;
        // Without a client, the listener is neither attached nor remembered, so a later configure
        // will not attach it either; call configure first.
        if (client != null) {
            client.addListener(basePubNubListener);
            listeners.add(basePubNubListener);
        }
    }

    /**
     * Also a no-op without a client.
     */
    public static final void removeListener(BasePubNubListener basePubNubListener) {
        Intrinsics.checkNotNullParameter(basePubNubListener, "basePubNubListener");
        PubNub client = pubNub;
        if (client != null) {
            client.removeListener(basePubNubListener);
            listeners.remove(basePubNubListener);
        }
    }

    /**
     * Returns null when the screen has no JSONObject under websocket_auth. Otherwise the object,
     * or whatever the deserializer makes of it, goes to PubNubSettings.Factory.fromJson.
     */
    public static final PubNubSettings getPubNubSettingsFromScreen(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Object screenDataValue = SdkHelpers.getScreenDataValue(screen, "websocket_auth");
        Object parsed;
        if (screenDataValue instanceof JSONObject) {
            JSONObject settingsJson = (JSONObject) screenDataValue;
            JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
            JsonDeserializer2 deserializer;
            try {
                // Looks up the deserializer registered for JSONObject. A missing entry throws, and
                // the catch below logs the message and carries on with no deserializer.
                deserializer = (JsonDeserializer2) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                if (deserializer == null) {
                    String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                    KClass jsonClass = Reflection.getOrCreateKotlinClass(JSONObject.class);
                    String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                    throw new IllegalStateException("No [" + deserializerName + "] found for class " + jsonClass
                            + ". It should be added manually to " + registryName + ".jsonDeserializableMap");
                }
            } catch (Throwable e) {
                Logger.logError(registry, e.getMessage());
                deserializer = null;
            }
            // If the deserializer is absent or returns null, the raw screen JSON is used
            // unchanged. So parsed is null only when the screen value was not a JSONObject.
            parsed = deserializer != null ? deserializer.fromJsonOrNull(settingsJson) : null;
            if (parsed == null) {
                parsed = settingsJson;
            }
        } else {
            parsed = null;
        }
        JSONObject companion = (JSONObject) parsed;
        if (companion != null) {
            return PubNubSettings.Factory.fromJson(companion);
        }
        return null;
    }

    /**
     * Looks first for a fetch_data_action object inside websocket_data, and uses the screen value
     * under legacyActionKey only if websocket_data is missing or lacks it. For example,
     * websocket_data = {fetch_data_action: {...}} wins over the legacy key, while websocket_data =
     * {} falls through to it.
     */
    public static final Action getScreenAction(Screen screen, String legacyActionKey) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        Intrinsics.checkNotNullParameter(legacyActionKey, "legacyActionKey");
        Object screenDataValue = SdkHelpers.getScreenDataValue(screen, "websocket_data");
        Object parsed;
        if (screenDataValue instanceof JSONObject) {
            JSONObject websocketDataJson = (JSONObject) screenDataValue;
            JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
            JsonDeserializer2 deserializer;
            try {
                deserializer = (JsonDeserializer2) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                if (deserializer == null) {
                    String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                    KClass jsonClass = Reflection.getOrCreateKotlinClass(JSONObject.class);
                    String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                    throw new IllegalStateException("No [" + deserializerName + "] found for class " + jsonClass
                            + ". It should be added manually to " + registryName + ".jsonDeserializableMap");
                }
            } catch (Throwable e) {
                Logger.logError(registry, e.getMessage());
                deserializer = null;
            }
            parsed = deserializer != null ? deserializer.fromJsonOrNull(websocketDataJson) : null;
            if (parsed == null) {
                parsed = websocketDataJson;
            }
        } else {
            parsed = null;
        }
        JSONObject companion2 = (JSONObject) parsed;
        JSONObject companion;
        // The assignment inside the condition binds companion only when the nested object exists.
        // Short-circuit evaluation ensures optJSONObject is never called on null.
        if (companion2 == null || (companion = companion2.optJSONObject("fetch_data_action")) == null) {
            Object screenDataValue2 = SdkHelpers.getScreenDataValue(screen, legacyActionKey);
            Object parsed2;
            if (screenDataValue2 instanceof JSONObject) {
                JSONObject legacyActionJson = (JSONObject) screenDataValue2;
                JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
                JsonDeserializer2 deserializer;
                try {
                    deserializer = (JsonDeserializer2) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(JSONObject.class));
                    if (deserializer == null) {
                        String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer2.class).getSimpleName();
                        KClass jsonClass = Reflection.getOrCreateKotlinClass(JSONObject.class);
                        String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                        throw new IllegalStateException("No [" + deserializerName + "] found for class " + jsonClass
                                + ". It should be added manually to " + registryName + ".jsonDeserializableMap");
                    }
                } catch (Throwable e) {
                    Logger.logError(registry, e.getMessage());
                    deserializer = null;
                }
                parsed2 = deserializer != null ? deserializer.fromJsonOrNull(legacyActionJson) : null;
                if (parsed2 == null) {
                    parsed2 = legacyActionJson;
                }
            } else {
                parsed2 = null;
            }
            companion = (JSONObject) parsed2;
        }
        // Null here means neither source held a JSONObject, so the method returns null without
        // parsing.
        if (companion != null) {
            return ScreenLoader.parseAction(companion);
        }
        return null;
    }
}
