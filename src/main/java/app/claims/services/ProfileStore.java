package app.claims.services;

import java.io.File;

import upload.FileUploader;

/**
 * Uploads one supporting document through FileUploader and reports the document back with its
 * upload key, or reports that the upload did not go through.
 */
public class ProfileStore implements FileUploader.UploadCallback {

    public interface UploadListener {
        void onFileUploaded(FieldView attachment);

        void onUploadCancelled();
    }

    private final UploadListener listener;
    private FieldView attachment;

    public ProfileStore(UploadListener listener) {
        this.listener = listener;
    }

    public void upload(File file, FieldView attachment) {
        this.attachment = attachment;
        ClaimFileStruct uploadItem = new ClaimFileStruct();
        uploadItem.setSubmittingName(attachment.getFileName());
        uploadItem.setFileDisplayName(attachment.getFileName());
        uploadItem.setLengthOfFile(attachment.getFileSize());
        uploadItem.setFileSize(attachment.getAmount());
        FileUploader.getInstance().upload(file, uploadItem, this);
    }

    @Override
    public void onSuccess(ClaimFileStruct uploadedItem) {
        attachment.setNasFileName(uploadedItem.getNasFileName());
        listener.onFileUploaded(attachment);
    }

    @Override
    public void onFailure() {
        listener.onUploadCancelled();
    }
}
