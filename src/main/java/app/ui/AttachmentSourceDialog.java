package app.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.ImageAttachment;

/**
 * Where an attachment comes from: the dialog that offers the camera, the gallery and documents,
 * and the files of the photos taken or picked.
 */
public final class AttachmentSourceDialog {

    private AttachmentSourceDialog() {
    }

    /** How the sources are offered: RADIO lists them as a single choice, LIST as plain items. */
    public enum AttachmentSourceType {
        RADIO, LIST
    }

    /** A screen that is told the server's answer to an uploaded image. */
    public interface ImageUploadListener {
        void onImageUploaded(JSONObject data);
    }

    /**
     * Offers each source whose action is given (a null action leaves that source out) and runs
     * the chosen one. The mime types are those the document picker will accept.
     */
    public static void showSourceDialog(Activity activity, Runnable cameraAction, Runnable galleryAction,
                                        Runnable documentAction, String mimeTypes, AttachmentSourceType sourceType) {
        final List<String> labels = new ArrayList<>();
        final List<Runnable> actions = new ArrayList<>();
        if (cameraAction != null) {
            labels.add(SdkCore.localizer.localize("Take Photo"));
            actions.add(cameraAction);
        }
        if (galleryAction != null) {
            labels.add(SdkCore.localizer.localize("Choose from Library"));
            actions.add(galleryAction);
        }
        if (documentAction != null) {
            labels.add(SdkCore.localizer.localize("Choose Document"));
            actions.add(documentAction);
        }
        if (actions.isEmpty()) {
            return;
        }
        CharSequence[] items = labels.toArray(new CharSequence[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(SdkCore.localizer.localize("Add Attachment"))
                .setNegativeButton(SdkCore.localizer.localize("Cancel"), null);
        if (sourceType == AttachmentSourceType.RADIO) {
            builder.setSingleChoiceItems(items, -1, (dialog, which) -> {
                dialog.dismiss();
                actions.get(which).run();
            });
        } else {
            builder.setItems(items, (dialog, which) -> actions.get(which).run());
        }
        builder.show();
    }

    /** A file name for a new camera picture, e.g. "JPEG_20240301_101500". */
    public static String newImageFileName() {
        return "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** An empty file in the app's pictures folder for the camera to write into. */
    public static File createTempImageFile(Activity activity) throws IOException {
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(newImageFileName(), ".jpg", storageDir);
    }

    /** The photo's content: from its content URI when it has one, else from its file. */
    public static InputStream getPhotoFile(Context context, ImageAttachment photo) throws FileNotFoundException {
        if (photo.uri != null) {
            InputStream input = context.getContentResolver().openInputStream(photo.uri);
            if (input == null) {
                throw new FileNotFoundException(photo.uri.toString());
            }
            return input;
        }
        return new FileInputStream(photo.pathTo);
    }

    /** The photo's size in bytes; 0 when it cannot be told. */
    public static long getFileSize(Context context, ImageAttachment photo) {
        if (photo.fileSize > 0L) {
            return photo.fileSize;
        }
        Uri uri = photo.uri;
        if (uri != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getLong(0);
                }
            }
            return 0L;
        }
        return photo.pathTo != null ? new File(photo.pathTo).length() : 0L;
    }
}
