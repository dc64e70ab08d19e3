/*
 * Describes one file attached to an email request: its type label, file name, extension and the
 * attachment payload as a string. Instances are built field by field through setters, all at once
 * through the four-argument constructor, or from a Parcel through CREATOR.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class EmailAttachment implements Parcelable {

    /**
     * "emailAttachments": [
     * {
     * "attachmentType": "Plan Document",
     * "fileName": "DocumentSearch.pdf",
     * "fileExtension": "PDF",
     * "attachmentData": "JVBERi0xLj"
     * }
     * ]
     */
    private String attachmentType;
    private String fileName;
    private String fileExtension;
    private String attachmentData;

    /**
     * Reads attachmentData first, not attachmentType as declared, because writeToParcel writes the
     * payload first; both methods must change together.
     */
    protected EmailAttachment(Parcel in) {
        attachmentData = in.readString();
        attachmentType = in.readString();
        fileName = in.readString();
        fileExtension = in.readString();
    }

    /**
     * Argument order is data, type, name, extension, which differs from the field declaration
     * order; passing values in declaration order would store them in the wrong fields.
     */
    public EmailAttachment(String attachmentData, String attachmentType, String fileName, String fileExtension) {
        this.attachmentData = attachmentData;
        this.attachmentType = attachmentType;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentData);
        dest.writeString(attachmentType);
        dest.writeString(fileName);
        dest.writeString(fileExtension);
    }

    /**
     * Lets the platform rebuild an attachment, or allocate an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<EmailAttachment> CREATOR = new Parcelable.Creator<EmailAttachment>() {
        public EmailAttachment createFromParcel(Parcel in) {
            return new EmailAttachment(in);
        }

        public EmailAttachment[] newArray(int size) {
            return new EmailAttachment[size];
        }
    };

    /**
     * Leaves every field null for callers that fill it through setters.
     */
    public EmailAttachment() {
    }

    public String getAttachmentData() {
        return attachmentData;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public String getFileName() {
        return fileName;
    }

    public void setAttachmentData(String attachmentData) {
        this.attachmentData = attachmentData;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String toString() {
        // Includes the full attachmentData string, so the text grows with the size of the
        // attachment payload.
        return "EmailAttachment{" + "attachmentType='" + attachmentType + '\'' + ", fileName='" + fileName + '\''
                + ", fileExtension='" + fileExtension + '\'' + ", attachmentData='" + attachmentData + '\'' + '}';
    }
}
