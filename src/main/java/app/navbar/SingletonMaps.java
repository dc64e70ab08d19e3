/*
 * Builds a new mutable HashMap holding exactly one entry, a TransitionSource key mapped to a
 * value; both arguments are null-checked first.
 */
package app.navbar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class SingletonMaps
{
    public static final HashMap singletonMap(TransitionSource key, Object value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }
}
