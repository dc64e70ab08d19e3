/*
 * Keeps encoders for resource classes in registration order and returns the first one whose class
 * is the requested class or a supertype of it; every method synchronizes on the registry.
 */
package app.registry;

import codec.ClaimsNavigator;

import java.util.ArrayList;
import java.util.List;

/** Contains all registered {@link ClaimsNavigator encoders}, looked up by resource class. */
public class ResourceEncoderRegistry {
    private final List<Entry<?>> encoders = new ArrayList<>();

    public synchronized <TResource> void append(Class<TResource> resourceClass, ClaimsNavigator<TResource> encoder) {
        encoders.add(new Entry<>(resourceClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <TResource> ClaimsNavigator<TResource> find(Class<TResource> resourceClass) {
        // The size is read once, which is sound because the lock keeps append from changing the
        // list during the loop.
        int size = encoders.size();
        for (int i = 0; i < size; i++) {
            Entry<?> entry = encoders.get(i);
            // For example, an entry for CharSequence matches a request for String. Because the
            // first match is returned, the order of append calls decides which encoder wins.
            if (entry.matches(resourceClass)) {
                return (ClaimsNavigator<TResource>) entry.encoder;
            }
        }
        return null;
    }

    private static final class Entry<T> {
        private final Class<T> dataClass;
        final ClaimsNavigator<T> encoder;

        Entry(Class<T> dataClass, ClaimsNavigator<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean matches(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
