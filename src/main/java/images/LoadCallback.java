package images;

/**
 * An image load listener (see ImageLoadListener) under the name its callers use.
 */
public interface LoadCallback extends ImageLoadListener {
}
