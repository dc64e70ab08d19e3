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

/**
 * Maps model classes to their JSON factories.
 */
public final class JsonDeserializerRegistry {
    public static final JsonDeserializerRegistry INSTANCE = new JsonDeserializerRegistry();

    public static final int VERSION = 8;

    /**
     * Keys are Kotlin classes, so lookups must use the KClass to match. Nested types such as
     * SampleBody need their own entries because registering the outer class does not cover them.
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

    private JsonDeserializerRegistry() {

    }

    /**
     * Returns the same map on every call, so all callers share it.
     */
    public final Map getFactories() {
        return factories;
    }
}
