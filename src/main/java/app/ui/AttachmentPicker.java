/*
 * Lets the user pick an attachment from the camera, the photo gallery or a document picker, and
 * hands the result to an UploadCallback as an ImageAttachment. showPicker stores the options and
 * shows a source dialog whose actions start one of three external activities. Each launch sets the
 * activity's result listener to a lambda that sends the result, with its request code, to the
 * matching handler, and each handler sets isExternalLaunch back to false. showPicker must run
 * before a document launch, because that launch reads the stored options. The legacy camera path
 * keeps its file path in pendingPhotoPath until deliverPhoto uses it and clears it.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import api.DownloadedFile;
import app.support.Drawables;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.ImageAttachment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AttachmentPicker {

    private UploadCallback callback;
    /**
     * May be null. It is only consulted when a picked document's extension is not among those
     * offered.
     */
    private PickerErrorHandler errorHandler;

    // NOTE: this is set in the camera intent case to be used when the result comes back
    private String pendingPhotoPath;

    /**
     * Stays null until showPicker runs; launchDocumentPicker reads its MIME list without a null
     * check.
     */
    private PickerOptions options = null;
    private MainActivity activity;

    /**
     * With this constructor errorHandler is null, so a document of an unoffered type is dropped
     * without any notice.
     */
    public AttachmentPicker(MainActivity activity, UploadCallback callback) {
        this(activity, callback, null);
    }

    public AttachmentPicker(MainActivity activity, UploadCallback callback, PickerErrorHandler errorHandler) {
        this.activity = activity;
        this.callback = callback;
        this.errorHandler = errorHandler;
    }

    /**
     * Returns false for a null path, so callers can pass the optional legacy camera path straight
     * in.
     */
    private static boolean fileExists(@Nullable String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    /**
     * Shows the source dialog with an action for each source the options allow.
     */
    public void showPicker(PickerOptions options,
                           AttachmentSourceDialog.AttachmentSourceType sourceType) {
        // Kept for launchDocumentPicker, which runs later from the dialog action.
        this.options = options;

        // A source the options do not allow is passed to the dialog as null instead of an action.
        Runnable documentAction = options.isDocumentsAllowed() ? () -> launchDocumentPicker() : null;
        Runnable cameraAction = options.isCameraAllowed() ? () -> launchCamera() : null;
        Runnable galleryAction = options.isGalleryAllowed() ? () -> launchGalleryPicker() : null;
        AttachmentSourceDialog.showSourceDialog(activity, cameraAction, galleryAction,
                documentAction, options.joinedMimeTypes(), sourceType);
    }

    /**
     * documentsOnly turns off both camera and gallery, while documents depend only on
     * withDocuments, so (true, true) gives documents alone and (false, true) allows no source. The
     * null MIME list becomes an empty list, so a document launch takes the fallback branch that
     * offers every type.
     */
    public void showRadioPicker(boolean withDocuments, boolean documentsOnly) {
        final PickerOptions radioOptions = new PickerOptions(!documentsOnly, !documentsOnly, withDocuments, null);
        showPicker(radioOptions, AttachmentSourceDialog.AttachmentSourceType.RADIO);
    }

    private void launchDocumentPicker() {
        if (activity != null) {
            activity.isExternalLaunch = true;
        }

        // Builds two views of the same choice: the list of recognised extensions, and a "|"-joined
        // type string. Strings that fromString does not recognise (it returns null) are skipped.
        // For two recognised entries A and B the type string becomes A's MIME type, then "|", then
        // B's.
        List<String> mimeTypes = options.getMimeTypes();
        StringBuilder typesBuilder = new StringBuilder();
        List<DownloadedFile.FileExtension> extensions = new ArrayList<>();
        for (int i = 0; i < mimeTypes.size(); i++) {
            String mimeType = mimeTypes.get(i);
            DownloadedFile.FileExtension extension = DownloadedFile.FileExtension.fromString(mimeType.toLowerCase());
            if (extension != null) {
                // In SDK mode, for a first-party app, audio types are left out even when the
                // options ask for them.
                if (SdkHelpers.isSdkMode() && SdkHelpers.isFirstPartyApp(activity) && extension.getMimeType().contains("audio")) {
                    continue;
                }
                extensions.add(extension);
                // A separator goes before every kept entry after the first.
                if (typesBuilder.length() > 0) {
                    typesBuilder.append("|");
                }
                typesBuilder.append(extension.getMimeType());
            }
        }

        // Reached when the options list nothing recognised, or only audio types that were filtered
        // out. First-party or SDK callers are then offered every non-audio extension; all other
        // callers get every extension and the wildcard type.
        if (extensions.isEmpty()) {
            if (SdkHelpers.isFirstPartyApp(activity) || SdkHelpers.isSdkMode()) {
                List<DownloadedFile.FileExtension> allExtensions= Arrays.asList(DownloadedFile.FileExtension.values());
                for (int i = 0; i < allExtensions.size(); i++) {
                    DownloadedFile.FileExtension extension = allExtensions.get(i);
                    if (!extension.getMimeType().contains("audio")) {
                        extensions.add(extension);
                        if (typesBuilder.length() > 0) {
                            typesBuilder.append("|");
                        }
                        typesBuilder.append(extension.getMimeType());
                    }
                }
            } else {
                // add all types
                extensions.addAll(Arrays.asList(DownloadedFile.FileExtension.values()));
                typesBuilder.append("*/*");
            }
        }

        // Has the same order as extensions, and is sent as EXTRA_MIME_TYPES next to the joined
        // type string.
        final String[] mimetypes = new String[extensions.size()];
        for (int i = 0; i < extensions.size(); i++) {
            mimetypes[i] = extensions.get(i).getMimeType();
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(typesBuilder.toString());
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // request code of the document picker
        activity.startActivityForResult(intent, 33334);
        // The lambda captures extensions, so the result is checked against exactly the list
        // offered in this launch.
        activity.setActivityResultListener((int requestCode, int resultCode, Intent data) ->
                 onDocumentResult(extensions, requestCode, resultCode, data)
        );
    }

    private void launchGalleryPicker() {
        if (activity != null) {
            activity.isExternalLaunch = true;
        }

        // Picks a single row from the shared external image collection.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // request code of the gallery picker
        activity.startActivityForResult(intent, 33331);
        activity.setActivityResultListener((int requestCode, int resultCode, Intent data) ->
                 onGalleryResult(requestCode, resultCode, data)
        );
    }

    /**
     * Returns the text after the last '.' of the display name: "scan.pdf" gives "pdf". A name with
     * no dot gives lastIndexOf -1, so the whole name comes back, as in "scan".
     */
    private static String getFileExtension(Context context, Uri uri) {
        String fileName = getFileName(context, uri);
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }


    /**
     * Returns the display name of a content uri, or else the last segment of the uri's path.
     */
    public static String getFileName(Context context, Uri uri) {
        // For a content uri, reads DISPLAY_NAME from the first row of the resolver query. When the
        // scheme differs, the cursor is null or empty, or the name is null, it falls back to the
        // path's last segment, so "/a/b/c.jpg" gives "c.jpg". getColumnIndexOrThrow throws when
        // the provider has no such column.
        String result = null;
        if (uri.getScheme().equals("content")) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int displayNameColumnIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    result = cursor.getString(displayNameColumnIndex);
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    /**
     * A cancel, a missing intent or another request code does nothing beyond clearing the flag.
     */
    private void onDocumentResult(List<DownloadedFile.FileExtension> extensions, int requestCode, int resultCode, Intent data) {
        if (activity != null) {
            activity.isExternalLaunch = false;
        }

        if (33334 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            String filePath = SdkHelpers.getFilePathFromIntent(activity, data);
            ImageAttachment pickedDocument = new ImageAttachment(filePath, "", null);
            pickedDocument.uri = data.getData();
            pickedDocument.uploadFilename = getFileName(activity, pickedDocument.uri);
            // The extension comes from the display name, not the returned MIME type, so a file
            // with a wrong suffix is judged by that suffix.
            pickedDocument.fileExtension = ImageAttachment.getExtensionFromString(getFileExtension(activity, pickedDocument.uri));
            // A mismatch goes to the error handler if one is set and is never sent to the
            // callback.
            if (!extensions.contains(pickedDocument.fileExtension)) {
                if (errorHandler != null) {
                    errorHandler.onError(PickerErrorHandler.PickerError.UNSUPPORTED_FILE_TYPE);
                }
            } else {
                callback.onUploadReady(pickedDocument);
            }
        }
    }

    /**
     * Unlike documents, a gallery pick is not checked against any extension list.
     */
    private void onGalleryResult(int requestCode, int resultCode, Intent data) {
        if (activity != null) {
            activity.isExternalLaunch = false;
        }

        if (33331 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            String filePath = SdkHelpers.getFilePathFromIntent(activity, data);
            ImageAttachment selectedImage = new ImageAttachment(filePath, "", null);
            selectedImage.uri = data.getData();
            selectedImage.uploadFilename = getFileName(activity, selectedImage.uri);
            // Every gallery pick is marked JPG, whatever the real format of the file.
            selectedImage.fileExtension = DownloadedFile.FileExtension.JPG;
            callback.onUploadReady(selectedImage);
        }
    }

    /**
     * On success the photo is delivered. On Android Q and later, any other result for the camera
     * request deletes the MediaStore row made before launch, so no empty image entry is left
     * behind.
     */
    private void onCameraResult(Uri uri, String fileName, int requestCode, int resultCode, Intent data) {
        activity.isExternalLaunch = false;
        SdkLogger.logInfo(this, "takePhotoIntent, resultCode: " + resultCode);
        if (33332 == requestCode && Activity.RESULT_OK == resultCode) {
            deliverPhoto(uri, fileName);
        } else if (33332 == requestCode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.getContentResolver().delete(uri, null, null);
        }
    }

    /**
     * pendingPhotoPath is set only on the legacy path, so on the MediaStore path the attachment
     * carries just the uri. Clearing the path after delivery keeps it from being reused by a later
     * capture.
     */
    private void deliverPhoto(Uri bitmapUri, String fileName) {
        final ImageAttachment photo = new ImageAttachment(pendingPhotoPath, "", null);
        photo.uri = bitmapUri;
        photo.uploadFilename = fileName;
        photo.fileExtension = DownloadedFile.FileExtension.JPG;
        callback.onUploadReady(photo);
        pendingPhotoPath = null;
    }

    /**
     * Shows an icon for the file type, or a rotated preview for images.
     */
    public static boolean setPreviewIcon(Context activity, int desiredWidth, ImageView imagePreview, Uri bitmapUri, String bitmapPath) {
        // Picks an icon from the extension of the display name. Images are decoded and rotated by
        // their EXIF data instead. Returns true when an icon is set; for images it returns
        // setRotatedBitmap's result, or false when the stream cannot be opened or read.
        String extension = getFileExtension(activity, bitmapUri);
        DownloadedFile.FileExtension fileExtension = ImageAttachment.getExtensionFromString(extension);
        if (fileExtension == DownloadedFile.FileExtension.PDF) {
            imagePreview.setImageResource(Drawables.ICON_PDF);
            return true;
        } else if (fileExtension == DownloadedFile.FileExtension.DOC ||
                fileExtension == DownloadedFile.FileExtension.DOCX) {
            imagePreview.setImageResource(Drawables.ICON_WORD);
            return true;
        } else if (fileExtension == DownloadedFile.FileExtension.XLS ||
                fileExtension == DownloadedFile.FileExtension.XLSX) {
            imagePreview.setImageResource(Drawables.ICON_EXCEL);
            return true;
        } else if (fileExtension == DownloadedFile.FileExtension.MP3 ||
                fileExtension == DownloadedFile.FileExtension.MP4 ||
                fileExtension == DownloadedFile.FileExtension.WAV ||
                fileExtension == DownloadedFile.FileExtension.M4A ||
                fileExtension == DownloadedFile.FileExtension.AAC) {
            imagePreview.setImageResource(Drawables.ICON_AUDIO);
            return true;
        } else if (fileExtension == DownloadedFile.FileExtension.JPG ||
                fileExtension == DownloadedFile.FileExtension.JPEG ||
                fileExtension == DownloadedFile.FileExtension.PNG ||
                fileExtension == DownloadedFile.FileExtension.GIF) {
            // From Android Q on, the image is always read through the uri and bitmapPath is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Bitmap imageBitmap = BitmapUtils.decodeUri(activity, bitmapUri);
                ExifInterface exif = BitmapUtils.readExifFromUri(activity, bitmapUri);
                return BitmapUtils.setRotatedBitmap(desiredWidth, imageBitmap, exif, imagePreview);
            }
            Bitmap imageBitmap;
            ExifInterface exif;
            // Before Q, a real file, such as the legacy camera temp file, is decoded with
            // sampling. Anything else is read fully through the content resolver.
            if (fileExists(bitmapPath)) {
                imageBitmap = BitmapUtils.decodeSampledFile(activity, bitmapPath);
                exif = BitmapUtils.readExifFromPath(bitmapPath);
            } else {
                try (InputStream inputStream = activity.getContentResolver().openInputStream(bitmapUri)) {
                    imageBitmap = BitmapFactory.decodeStream(inputStream);
                } catch (Exception e) {
                    return false;
                }
                exif = BitmapUtils.readExifFromUri(activity, bitmapUri);
            }
            return BitmapUtils.setRotatedBitmap(desiredWidth, imageBitmap, exif, imagePreview);
        } else {
            imagePreview.setImageResource(Drawables.ICON_GENERIC);
            return true;
        }
    }

    /**
     * Inserts a pending JPEG row in the primary external volume, named by newImageFileName plus
     * ".JPG". It then opens the row for writing, clears IS_PENDING and starts the camera with that
     * uri. If the insert returns null, or opening the descriptor throws, the error is logged and
     * no camera is launched.
     */
    private void createMediaStoreImageAndCapture() {
        String imageFileName = AttachmentSourceDialog.newImageFileName() + ".JPG";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        ContentResolver contentResolver = activity.getContentResolver();

        Uri photoUri = contentResolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        SdkLogger.logInfo(this, "photoUri: " + photoUri);
        if (photoUri == null) {
            SdkLogger.logError(this, "photoUri null");
            return;
        }
        // The descriptor is closed when this block exits. An IOException here skips both the
        // pending-flag update and the launch.
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(photoUri, "w", null)) {
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            contentResolver.update(photoUri, values, null, null);
            startCameraIntent(photoUri, imageFileName);
        } catch (IOException e) {
            SdkLogger.logError(this, "error opening file descriptor: " + e.getMessage());
        }
    }

    /**
     * Chooses MediaStore capture from Android Q on, and a FileProvider temp file before that.
     */
    private void launchCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            createMediaStoreImageAndCapture();
        } else {
            launchCameraLegacy();
        }
    }

    /**
     * Stores the temp file's absolute path so that deliverPhoto and the preview can read the file
     * directly. The provider authority is the package name plus a fixed suffix, which must match
     * the provider the app declares. Any failure is logged and no camera is launched.
     */
    private void launchCameraLegacy() {
        try {
            File file = AttachmentSourceDialog.createTempImageFile(activity);
            pendingPhotoPath = file.getAbsolutePath();
            Uri fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".teladocpicturesprovider", file);
            startCameraIntent(fileUri, file.getName());
        } catch (Exception e) {
            SdkLogger.logError(this, "error setting temp photo file: " + e.getMessage());
        }
    }

    /**
     * EXTRA_OUTPUT tells the camera app to write the full image to uri. The listener captures uri
     * and fileName, because the result intent is not used to find the photo.
     */
    private void startCameraIntent(Uri uri, String fileName) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.isExternalLaunch = true;
        // When no activity can handle image capture, the method logs and returns before starting
        // anything.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            SdkLogger.logError(this, "takePictureIntent activity not resolved");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // request code of the camera
        activity.startActivityForResult(intent, 33332);
        activity.setActivityResultListener((int requestCode, int resultCode, Intent data) ->
                onCameraResult(uri, fileName, requestCode, resultCode, data)
        );
    }

    /**
     * Has a single error kind, raised only by the document result handler.
     */
    public interface PickerErrorHandler {
        enum PickerError {
            UNSUPPORTED_FILE_TYPE
        }

        void onError(PickerError type);
    }

    public interface UploadCallback {
        void onUploadReady(ImageAttachment attachment);
    }

    public interface OptionsProvider {
        PickerOptions getOptions();
    }

    /**
     * Holds three source flags and a copy of the caller's MIME list; a null list becomes empty.
     */
    public static class PickerOptions {
        private final boolean galleryAllowed;
        private final boolean documentsAllowed;
        private final boolean cameraAllowed;

        private final ArrayList<String> mimeTypes = new ArrayList<>();


        public PickerOptions(boolean withCamera, boolean withGallery, boolean withDocuments, List<String> mimeTypes) {
            this.cameraAllowed = withCamera;
            this.galleryAllowed = withGallery;
            this.documentsAllowed = withDocuments;
            if (mimeTypes != null) {
                this.mimeTypes.addAll(mimeTypes);
            }
        }

        /**
         * Uppercases each entry and joins them with ", ", so ["pdf", "jpg"] gives "PDF, JPG" and
         * an empty list gives "".
         */
        public String joinedMimeTypes() {
            StringBuilder types = new StringBuilder();
            for (int i = 0; i < mimeTypes.size(); i++) {
                types.append(mimeTypes.get(i).toUpperCase());
                if (i != mimeTypes.size() - 1) {
                    types.append(", ");
                }
            }
            return types.toString();
        }

        /**
         * Returns the internal list itself, not a copy, so caller changes affect the next document
         * launch.
         */
        public ArrayList<String> getMimeTypes() {
            return mimeTypes;
        }

        public boolean isCameraAllowed() {
            return cameraAllowed;
        }

        public boolean isDocumentsAllowed() {
            return documentsAllowed;
        }

        public boolean isGalleryAllowed() {
            return galleryAllowed;
        }
    }
}
