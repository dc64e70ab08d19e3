/*
 * Caches class lists under a key built from three classes, reusing one spare key object for
 * lookups. get takes the spare key from keyHolder, fills it, looks it up and then hands it back.
 * put always stores a new key, because the spare key is refilled by later calls to get.
 */
package app.registry;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import key.AddressValidationCallback;

/**
 * A cache of class lists keyed by model, resource and transcode classes.
 *
 * <p>This class is thread safe.
 */
public class ListCache {
    private final AtomicReference<AddressValidationCallback> keyHolder = new AtomicReference<>();
    private final androidx.collection.a_2<AddressValidationCallback, List<Class<?>>> cache =
            new androidx.collection.a_2<>();

    public List<Class<?>> get(Class<?> modelClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) lets only one thread hold the spare key at a time. A get that runs at
        // the same time finds null and builds its own key.
        AddressValidationCallback key = keyHolder.getAndSet(null);
        if (key == null) {
            key = new AddressValidationCallback(modelClass, resourceClass, transcodeClass);
        } else {
            key.set(modelClass, resourceClass, transcodeClass);
        }

        List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is handed back only after the lookup, so no other thread refills it while
        // cache.get is still reading it. A null result means nothing is cached for these classes.
        keyHolder.set(key);

        return result;
    }

    public void put(
            Class<?> modelClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            List<Class<?>> result) {
        synchronized (cache) {
            cache.put(new AddressValidationCallback(modelClass, resourceClass, transcodeClass), result);
        }
    }
}
