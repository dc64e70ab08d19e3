/*
 * Plain holder for one claim file's details: fileDisplayName, nasFileName, submittingName, a
 * numeric fileSize, a displaySize string and lengthOfFile as a long. Every field starts at its
 * default value and changes only through its setter. Nothing here checks values or keeps the three
 * size fields consistent with each other.
 */
package app.claims.services;

/**
 * Used to hold state information for the claims files
 */
public class ClaimFileStruct {

    private String fileDisplayName;
    /**
     * ClaimsUploadPresenter.computeTotalSize adds this value into the running total it shows on
     * screen.
     */
    private double fileSize;
    private String nasFileName;
    private String submittingName;
    private String displaySize;
    private long lengthOfFile;

    public String getDisplaySize() {
        return displaySize;
    }

    // Getter Methods

    public String getFileDisplayName() {
        return fileDisplayName;
    }

    public double getFileSize() {
        return fileSize;
    }

    public long getLengthOfFile() {
        return lengthOfFile;
    }

    public String getNasFileName() {
        return nasFileName;
    }

    public String getSubmittingName() {
        return submittingName;
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    public void setFileDisplayName(String fileDisplayName) {
        this.fileDisplayName = fileDisplayName;
    }

    public void setFileSize(double fileSize) {
        this.fileSize = fileSize;
    }

    public void setLengthOfFile(long lengthOfFile) {
        this.lengthOfFile = lengthOfFile;
    }

    public void setNasFileName(String nasFileName) {
        this.nasFileName = nasFileName;
    }

    public void setSubmittingName(String submittingName) {
        this.submittingName = submittingName;
    }

    /**
     * Prints all six fields for logging; unset strings appear as the text null.
     */
    @Override
    public String toString() {
        return "ClaimFileStruct{" +
                "fileDisplayName='" + fileDisplayName + '\'' +
                ", nasFileName='" + nasFileName + '\'' +
                ", fileSize=" + fileSize +
                ", submittingName='" + submittingName + '\'' +
                ", displaySize='" + displaySize + '\'' +
                ", lengthOfFile=" + lengthOfFile +
                '}';
    }
}
