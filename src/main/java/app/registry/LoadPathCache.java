/*
 * Caches load paths keyed by data, resource and transcode classes, reusing a spare key for lookups
 * just as ListCache does. put stores EMPTY_LOAD_PATH when given a null path. That lets get tell
 * apart a miss, which returns null, from a cached result of no path, which returns the sentinel.
 * isEmptyLoadPath detects the sentinel.
 */
package app.registry;

import path.AmountDialogFragment;
import path.ColorStateLists;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import transcode.ConfirmPaymentFragment;

import key.AddressValidationCallback;

/**
 * A cache to avoid recomputing load paths for the same set of data, resource and transcode
 * classes.
 */
public class LoadPathCache {
    /**
     * The sentinel is built once from Object classes and an empty list, and put stores it whenever
     * the path is null.
     */
    private static final ColorStateLists EMPTY_LOAD_PATH =
            new ColorStateLists(Object.class, Object.class, Object.class,
                    Collections.singletonList(
                            new AmountDialogFragment<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new ConfirmPaymentFragment(),
                                    null)),
                    null);

    private final androidx.collection.a_2<AddressValidationCallback, ColorStateLists> cache
            = new androidx.collection.a_2<>();
    private final AtomicReference<AddressValidationCallback> keyHolder = new AtomicReference<>();

    private AddressValidationCallback takeKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // The key is always filled by set, whether it was the spare key or a newly built empty
        // one.
        AddressValidationCallback key = keyHolder.getAndSet(null);
        if (key == null) {
            key = new AddressValidationCallback();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public ColorStateLists get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        AddressValidationCallback key = takeKey(dataClass, resourceClass, transcodeClass);
        ColorStateLists result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key goes back only after the lookup, so a concurrent get cannot change it while
        // cache.get is still reading it.
        keyHolder.set(key);
        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            ColorStateLists path) {
        synchronized (cache) {
            // Each stored entry gets its own new key, because the spare key changes on every get
            // and would otherwise change a key already in the map.
            cache.put(
                    new AddressValidationCallback(dataClass, resourceClass, transcodeClass),
                    path != null ? path : EMPTY_LOAD_PATH);
        }
    }

    public boolean isEmptyLoadPath(ColorStateLists path) {
        // Returns true only for the sentinel stored in place of a null path, not for a null result
        // from a miss.
        return EMPTY_LOAD_PATH.equals(path);
    }
}
