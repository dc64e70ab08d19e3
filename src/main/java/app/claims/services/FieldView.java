package app.claims.services;

/**
 * A supporting document attached to an uploaded claim: the picked file's name, size and type, and
 * the key the file upload service gave it. The display name and size text are what the documents
 * list shows; the size in MB is what the 20 MB limit adds up.
 */
public class FieldView {

    private String fileName;
    private String documentType;
    private String fileSizeText;
    private double fileSizeMb;
    private long fileLength;
    /** Key returned by the file upload service for this file. */
    private String uploadKey;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public void setSizeLabel(String sizeLabel) {
        this.fileSizeText = sizeLabel;
    }

    public void setFileSizeMb(double fileSizeMb) {
        this.fileSizeMb = fileSizeMb;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setSizeBytes(long sizeBytes) {
        this.fileLength = sizeBytes;
    }

    /** Size in bytes. */
    public long getFileSize() {
        return fileLength;
    }

    /** Size in MB, the amount the documents list adds up. */
    public double getAmount() {
        return fileSizeMb;
    }

    /** First line of the documents list row: the file name. */
    public String getFirstName() {
        return fileName;
    }

    /** Second part of the documents list row: the size text. */
    public String getLastName() {
        return fileSizeText;
    }

    public String getUploadKey() {
        return uploadKey;
    }

    /** The file server's name for the upload, which is its upload key. */
    public void setNasFileName(String nasFileName) {
        this.uploadKey = nasFileName;
    }

    /** Key as stored in a draft claim: the upload key and the byte size, "!@#" apart. */
    public String getFileKey() {
        return uploadKey + " !@# " + fileLength;
    }
}
