package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardafen.members.sdk.data.ImageAttachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.ui.AttachmentSourceDialog;
import app.ui.SdkLogger;

/** Makes the JPEG that is sent for a photo, scaled down to at most MAX_SIDE pixels a side. */
public final class ImageCompressor {

    private static final int MAX_SIDE = 1600;
    private static final int QUALITY = 80;

    private ImageCompressor() {
    }

    /** The compressed photo, or null when it cannot be read as an image. */
    public static InputStream compressedStream(Context context, ImageAttachment photo) {
        Bitmap bitmap;
        try (InputStream input = AttachmentSourceDialog.getPhotoFile(context, photo)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            SdkLogger.logError(ImageCompressor.class, "cannot read photo: " + e.getMessage());
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = MAX_SIDE / (float) side;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, output);
        return new ByteArrayInputStream(output.toByteArray());
    }
}
