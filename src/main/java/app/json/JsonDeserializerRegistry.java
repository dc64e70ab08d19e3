/*
 * Holds one fixed map from Kotlin class objects to the Factory deserializers of six model types,
 * and looks them up and applies them. The map is built once when the class initializes and is
 * shared: the public field and all four getters return that same instance. Lookup by KClass finds
 * an entry only for these six classes, and any other type gives null.
 */
package app.json;

import vellelia.PaginationInfo;
import vellelia.TemplatedList;

import app.session.CommSessionData;
import app.session.WaitingRoomData;

import kotlin.jvm.internal.Reflection;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.reflect.KClass;

import org.json.JSONObject;

/**
 * Maps model classes to their JSON factories.
 */
public final class JsonDeserializerRegistry {
    /**
     * Single instance for callers that use the getters; the lookup and parsing methods are static
     * and need no instance.
     */
    public static final JsonDeserializerRegistry INSTANCE = new JsonDeserializerRegistry();

    public static final int VERSION = 8;

    /**
     * Keys are built with Reflection.getOrCreateKotlinClass, so a lookup must pass the KClass of
     * the exact registered class; a subclass or a Java Class object finds nothing.
     */
    private static final Map factories = MapsKt.mapOf(
            new Pair[]{
                    TuplesKt.to(Reflection.getOrCreateKotlinClass(TemplatedList.class), TemplatedList.Factory),
                    TuplesKt.to(Reflection.getOrCreateKotlinClass(TemplatedList.SampleBody.class), TemplatedList.SampleBody.Factory),
                    TuplesKt.to(Reflection.getOrCreateKotlinClass(TemplatedList.SampleBody.SampleItem.class), TemplatedList.SampleBody.SampleItem.Factory),
                    TuplesKt.to(Reflection.getOrCreateKotlinClass(PaginationInfo.class), PaginationInfo.Factory),
                    TuplesKt.to(Reflection.getOrCreateKotlinClass(WaitingRoomData.class), WaitingRoomData.Factory),
                    TuplesKt.to(Reflection.getOrCreateKotlinClass(CommSessionData.class), CommSessionData.Factory)

            });

    /** The factories under the name that Kotlin callers read. */
    public static final Map jsonDeserializableMap = factories;

    private JsonDeserializerRegistry() {

    }

    public final Map getFactories() {
        return factories;
    }

    public final Map getJsonDeserializableMap() {
        return factories;
    }

    public final Map getDeserializers() {
        return factories;
    }

    public final Map getDeserializerMap() {
        return factories;
    }

    /** The factory registered for the class, or null. */
    @SuppressWarnings("unchecked")
    public static <T> JsonDeserializer<T> getDeserializer(KClass<T> type) {
        // The unchecked cast assumes each factory produces its key's class; a missing key returns
        // null.
        return (JsonDeserializer<T>) factories.get(type);
    }

    public static <T> JsonDeserializer<T> getJsonDeserializerOrNull(KClass<T> type) {
        return getDeserializer(type);
    }

    /** Parses the JSON with the factory registered for the class; null when there is none or parsing fails. */
    public static <T> T fromJsonOrNull(KClass<T> type, JSONObject json) {
        JsonDeserializer<T> deserializer = getDeserializer(type);
        return deserializer != null ? deserializer.fromJsonOrNull(json) : null;
    }
}
