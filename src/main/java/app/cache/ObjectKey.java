/*
 * Wraps one non-null object as a Glide cache key: memory-cache identity follows the object's
 * equals and hashCode, while the disk-cache key is built from its toString text.
 */
package app.cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

/**
 * Wraps a single object to use it as a cache key.
 */
public final class ObjectKey implements Key {

    private final Object object;

    public ObjectKey(Object object) {
        // Preconditions.checkNotNull throws on null, so later methods never see a null object.
        this.object = Preconditions.checkNotNull(object);
    }


    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{"
                + "object=" + object
                + '}';
    }
}
