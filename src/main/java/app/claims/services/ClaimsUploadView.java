/*
 * The presenter calls onFileReady before an image's bytes are written, then setFileSize and
 * onImageSaved once they are. Picker and camera intents arrive ready to launch, and dates arrive
 * as compact year, month, day strings.
 */
package app.claims.services;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

/**
 * Callbacks the claims upload presenter uses to update its view
 *
 */
public interface ClaimsUploadView {

    void setFileName(String fileName);

    void setFileSize(double fileSize);

    void showClaimFiles(ArrayList fileNames);

    void setRunningTotal(double total);

    void openImagePicker(Intent intent);

    void openPdfPicker(Intent intent);

    void openCamera(Intent intent);

    void setFilePath(String filePath);

    void onClaimsSaved();

    void onImageSaved();

    void onFileReady(File file);

    void setFromDate(String fromDate);

    void setToDate(String toDate);

}
