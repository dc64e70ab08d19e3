/*
 * Holds four strings that describe a document to download (file name, product id, type and
 * language) and passes them between Android components as a Parcel. The setters fill it, and
 * writeToParcel flattens the strings in a fixed order. The Parcel constructor reads them back in
 * that same order, and CREATOR is the platform's entry point for rebuilding an instance.
 */
package com.zalderen.bsca.cem.data.model.request.documentdownload;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentDownloadInfo implements Parcelable {

    private String fileName;
    private String productId;
    private String documentType;
    private String documentLanguage;

    public DocumentDownloadInfo() {

    }

    /**
     * This must stay a public static field named CREATOR so the platform can find it when
     * unparceling.
     */
    public static final Creator<DocumentDownloadInfo> CREATOR = new Creator<DocumentDownloadInfo>() {
        public DocumentDownloadInfo createFromParcel(Parcel in) {
            return new DocumentDownloadInfo(in);
        }

        public DocumentDownloadInfo[] newArray(int size) {
            return new DocumentDownloadInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order is fileName, productId, documentType, documentLanguage. The Parcel constructor
        // depends on this exact sequence, and a null string comes back as null.
        out.writeString(fileName);
        out.writeString(productId);
        out.writeString(documentType);
        out.writeString(documentLanguage);
    }


    /**
     * Reads the four strings by position in the order they were written, so the first string read
     * always becomes fileName.
     */
    public DocumentDownloadInfo(Parcel in) {
        fileName = in.readString();
        productId = in.readString();
        documentType = in.readString();
        documentLanguage = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getDocumentLanguage() {
        return documentLanguage;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getProductId() {
        return productId;
    }

    public void setDocumentLanguage(String documentLanguage) {
        this.documentLanguage = documentLanguage;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }


    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setProductId(String productId) {
        this.productId = productId;
    }


    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "DocumentDownloadInfo{"
                + "fileName='" + fileName + '\''
                + ", productId='" + productId + '\''
                + ", documentType='" + documentType + '\''
                + ", documentLanguage='" + documentLanguage + '\''
                + '}';
    }

}
