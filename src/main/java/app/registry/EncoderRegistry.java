/*
 * Keeps encoders for data classes in registration order and returns the first whose class is the
 * requested class or a supertype of it; every method synchronizes on the registry.
 */
package app.registry;

import codec.VerticalAnchorAlign;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all registered encoders, looked up by data class.
 */
public class EncoderRegistry {
    private final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <T> void add(Class<T> dataClass, VerticalAnchorAlign<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked") // Checked by isAssignableFrom.
    public synchronized <T> VerticalAnchorAlign<T> find(Class<T> dataClass) {
        // The first match wins, so an encoder added for a broad type such as Object hides any
        // later one added for a subtype. The method returns null when nothing matches.
        for (Entry<?> entry : entries) {
            if (entry.matches(dataClass)) {
                return (VerticalAnchorAlign<T>) entry.encoder;
            }
        }
        return null;
    }

    private static final class Entry<T> {
        private final Class<T> dataClass;
        final VerticalAnchorAlign<T> encoder;

        Entry(Class<T> dataClass, VerticalAnchorAlign<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        boolean matches(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
