package images;

/**
 * Told whether an image view's image loaded. onLoaded and onError are called; they pass the call
 * on under the other names the views implement.
 */
public interface ImageCallback {

    default void onLoaded() {
        onImageLoaded();
    }

    default void onImageLoaded() {
    }

    default void onError() {
        onLoadFailed();
    }

    default void onLoadFailed() {
    }
}
