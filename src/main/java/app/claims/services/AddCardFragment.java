package app.claims.services;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

/**
 * Callbacks the description of services presenter uses to update its screen.
 */
public interface AddCardFragment {

    void setFileName(String name);

    void setFileSize(double sizeMb);

    void setFilePath(String path);

    /** The file the picked document or photo has been copied to. */
    void setSelectedFile(File file);

    /** A compressed photo is ready in the selected file and can be uploaded. */
    void onUploadRequested();

    void launchGallery(Intent intent);

    void launchFileChooser(Intent intent);

    void launchCamera(Intent intent);

    /** Dates come as yyyyMMdd. */
    void onFirstServiceDateSelected(String date);

    void onLastServiceDateSelected(String date);

    /** Called once per saved attachment with the running total in MB. */
    void onTotalChanged(double total);

    void onAttachmentsLoaded(ArrayList attachments);

    /** The draft claim holds a service; its values can be shown. */
    void prefillServiceDetails();
}
