/*
 * Receives the outcome of the photo modal: the image, whether the user canceled, and an error
 * text. The companion helper fills in the default error before calling the listener.
 */
package app.ui;

import com.gardafen.members.sdk.data.ImageAttachment;

public interface PhotoModalListener {
    void onPhotoFinished(ImageAttachment image, boolean canceled, String error);

    /**
     * Calls onPhotoFinished, using null for the error when bit 4 of the mask is set.
     */
    public static abstract class PhotoModalActionCompanion {
        /**
         * A non-null marker always throws. When the mask has the value-4 bit set, the caller's
         * error is discarded and null is passed, so mask 4 turns any error into null, while mask 0
         * passes it on unchanged.
         */
        public static void onPhotoFinished(PhotoModalListener superClass, ImageAttachment image, boolean canceled, String error, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: photoModalDidFinishWithImage");
            }

            if ((mask & 4) != 0) {
                error = null;
            }

            superClass.onPhotoFinished(image, canceled, error);
        }
    }
}
