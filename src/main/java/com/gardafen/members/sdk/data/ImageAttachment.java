/*
 * Describes an image attachment: its path, title, uuid, uri, url, base64 form and upload filename.
 * setImage stores a bitmap as JPEG-compressed bytes, and getImage decodes a new bitmap on each
 * call. getFileExtension resolves the extension from the explicit fileExtension first, then from
 * the uri's file name, and finally falls back to JPEG.
 */
package com.gardafen.members.sdk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

import api.DownloadedFile;
import app.ui.AttachmentPicker;

public final class ImageAttachment {

    public String title;
    public String pathTo;
    public Uri uri;
    public String type;
    public String base64;
    public int base64hashCode;
    public String url;
    public String uuid;
    public DownloadedFile.FileExtension fileExtension;
    public long fileSize = 0L;
    public String uploadFilename = "";
    private byte[] image;

    public ImageAttachment(String path, String title, String uuid) {
        this.pathTo = path;
        this.title = title;
        this.uuid = uuid;
    }

    /**
     * Exact, case-sensitive match against each extension's string. No match returns JPG.
     */
    public static DownloadedFile.FileExtension getExtensionFromString(String extension) {
        for (DownloadedFile.FileExtension ext : DownloadedFile.FileExtension
                .values()) {
            if (ext.getExtension().equals(extension)) {
                return ext;
            }
        }
        return DownloadedFile.FileExtension.JPG;
    }

    public byte[] compressImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        // JPEG at quality 100. JPEG has no alpha channel, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        return outputStream.toByteArray();
    }

    public Bitmap decompressImage(byte[] bitmap) {
        if (bitmap == null || bitmap.length == 0) {
            return null;
        }
        // BitmapFactory returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length);
    }

    String getContentType(Context context) {
        DownloadedFile.FileExtension ext = getFileExtension(context);
        // A PNG attachment reports JPG's MIME type.
        if (ext.equals(DownloadedFile.FileExtension.PNG)) {
            ext = DownloadedFile.FileExtension.JPG;
        }
        return ext.getMimeType();
    }

    public DownloadedFile.FileExtension getFileExtension(Context context) {
        if (fileExtension != null) {
            return fileExtension;
        }

        if (uri != null) {
            String filename = AttachmentPicker.getFileName(context, uri);
            // When the name has no dot, lastIndexOf gives -1, so the whole name is used. For
            // example, "photo" falls through to JPG, while "a.b.png" gives "png".
            String ext = filename.substring(filename.lastIndexOf(".") + 1);
            return getExtensionFromString(ext);
        }

        // With neither fileExtension nor uri set, the default is JPEG, not the JPG fallback used
        // in getExtensionFromString.
        return DownloadedFile.FileExtension.JPEG;
    }

    public String getFileNameWithoutExtension() {
        if (TextUtils.isEmpty(uploadFilename)) {
            return null;
        }

        int index = uploadFilename.lastIndexOf(".");
        // index > 0 keeps a leading-dot name such as ".env" whole, while "scan.pdf" gives "scan".
        if (index > 0) {
            return uploadFilename.substring(0, index);
        }

        return uploadFilename;
    }

    public Bitmap getImage() {
        return decompressImage(image);
    }

    public void setImage(Bitmap bitmap) {
        image = compressImage(bitmap);
    }
}
