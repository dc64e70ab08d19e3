/*
 * Connects FileUploader's callback to UploadListener: startUpload passes the file and its
 * ClaimFileStruct to the shared FileUploader with this object as callback, and success or failure
 * is passed unchanged to the listener given at construction.
 */
package app.claims.services;

import upload.FileUploader;

import java.io.File;

public class ClaimFileUploader implements FileUploader.UploadCallback {

    public interface UploadListener {
        void onFileUploaded(ClaimFileStruct claimFile);
        void onUploadError();
    }

    private final UploadListener listener;


    public ClaimFileUploader(UploadListener listener) {
        this.listener = listener;
    }

    public void startUpload(File file, ClaimFileStruct claimFile) {
        FileUploader.getInstance().upload(file, claimFile, this);
    }

    @Override
    public void onFailure() {
        listener.onUploadError();
    }

    @Override
    public void onSuccess(ClaimFileStruct claimFile) {
        listener.onFileUploaded(claimFile);
    }
}
