package app.cache;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A {@link Key} implementation that adds no additional data to a key.
 */
public final class EmptySignature implements Key {
    /**
     * A single shared instance; since the private constructor blocks new instances, identity
     * equality is enough.
     */
    private static final EmptySignature EMPTY_KEY = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return EMPTY_KEY;
    }

    /**
     * Writes nothing, so it leaves the digest unchanged.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
