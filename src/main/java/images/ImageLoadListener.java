package images;

import android.graphics.Bitmap;

/**
 * Told when an image load ends. The loader calls onLoaded or onError; each passes the call on
 * under the other names the views implement.
 */
public interface ImageLoadListener {

    default void onLoaded(Bitmap bitmap) {
        onImageLoaded(bitmap);
    }

    default void onImageLoaded(Bitmap bitmap) {
    }

    default void onError() {
        onFailed();
    }

    default void onFailed() {
        onLoadFailed();
    }

    default void onLoadFailed() {
    }
}
