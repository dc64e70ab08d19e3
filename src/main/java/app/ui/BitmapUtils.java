package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import java.io.InputStream;

/**
 * Reads photos for the attachment previews (scaled down, turned upright by their EXIF data) and
 * scales the SDK's background image.
 */
public final class BitmapUtils {

    /** Largest side of a decoded preview. */
    private static final int MAX_SIDE = 1024;

    private BitmapUtils() {
    }

    /** The bitmap scaled to the size; the same bitmap when it already has it. */
    public static Bitmap scaleToSize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap decodeUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes the file at a sample size that keeps its sides near MAX_SIDE. */
    public static Bitmap decodeSampledFile(Context context, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= MAX_SIDE || bounds.outHeight / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static ExifInterface readExifFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null ? new ExifInterface(in) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static ExifInterface readExifFromPath(String path) {
        try {
            return new ExifInterface(path);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the bitmap upright (by its EXIF orientation) and scaled to the width in the view;
     * false when there is no bitmap.
     */
    public static boolean setRotatedBitmap(int desiredWidth, Bitmap bitmap, ExifInterface exif, ImageView view) {
        if (bitmap == null) {
            return false;
        }
        int degrees = 0;
        if (exif != null) {
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (desiredWidth > 0) {
            float rotatedWidth = degrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
            float scale = desiredWidth / rotatedWidth;
            matrix.postScale(scale, scale);
        }
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        view.setImageBitmap(result);
        return true;
    }
}
