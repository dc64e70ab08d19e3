/*
 * One document found by a search, made of nine string fields and a nested DocumentAttributes. Gson
 * fills it from JSON by field name, with the attributes taken from the key "documentAttributes".
 * getDisplayName maps two type codes to fixed titles. writeToParcel and the Parcel constructor
 * must handle all ten values in the same order. A change to one of them without the other shifts
 * every later value.
 */
package com.zalderen.bsca.cem.data.model.response.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class DocumentSearchResult implements Parcelable {

    /**
     * Every value, including the insert and update dates, is kept as the raw string received.
     * Nothing here parses or validates them.
     */
    private String documentId;
    private String documentTypeCode;
    private String documentTypeName;
    private String documentName;
    private String documentPath;
    private String insertDate;
    private String insertUserId;
    private String updateUserId;
    private String updateDate;

    @SerializedName("documentAttributes")
    private DocumentAttributes documentAttributes;

    public DocumentSearchResult() {
    }

    /**
     * Returns a fixed human-readable title for known document type codes, chosen from
     * documentTypeCode and not from documentTypeName.
     */
    public String getDisplayName() {

        // TextUtils.isEmpty covers both null and "", so neither case reaches the comparisons, and
        // both fall through to null.
        if (!TextUtils.isEmpty(documentTypeCode)) {
            // The comparison ignores case, so "sbc" and "SBC" both return the Summary of Benefits
            // and Coverage title.
            if ("SBC".equalsIgnoreCase(documentTypeCode)) {
                return "Summary of Benefits and Coverage";
            } else if ("EOC".equalsIgnoreCase(documentTypeCode)) {
                return "Evidence of Coverage";
            }
        }

        // Any other code, for example "ABC", also yields null, so callers must handle a null
        // title.
        return null;
    }

    /**
     * The nine strings are written first, in field order, and the nested attributes last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(documentTypeCode);
        dest.writeString(documentTypeName);
        dest.writeString(documentName);
        dest.writeString(documentPath);
        dest.writeString(insertDate);
        dest.writeString(insertUserId);
        dest.writeString(updateUserId);
        dest.writeString(updateDate);
        // A null documentAttributes is written as null and reads back as null.
        dest.writeParcelable(documentAttributes, flags);

    }

    /**
     * The reads mirror writeToParcel exactly: documentId first and documentAttributes last.
     */
    public DocumentSearchResult(Parcel in) {
        documentId = in.readString();
        documentTypeCode = in.readString();
        documentTypeName = in.readString();
        documentName = in.readString();
        documentPath = in.readString();
        insertDate = in.readString();
        insertUserId = in.readString();
        updateUserId = in.readString();
        updateDate = in.readString();
        // The DocumentAttributes class loader is passed so that its CREATOR can be found.
        documentAttributes = in.readParcelable(DocumentAttributes.class.getClassLoader());
    }

    public static final Creator<DocumentSearchResult> CREATOR = new Creator<DocumentSearchResult>() {
        @Override
        public DocumentSearchResult createFromParcel(Parcel in) {
            return new DocumentSearchResult(in);
        }

        @Override
        public DocumentSearchResult[] newArray(int size) {
            return new DocumentSearchResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public DocumentAttributes getDocumentAttributes() {
        return documentAttributes;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentPath() {
        return documentPath;
    }

    public String getDocumentTypeCode() {
        return documentTypeCode;
    }

    public String getDocumentTypeName() {
        return documentTypeName;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public String getInsertUserId() {
        return insertUserId;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setDocumentAttributes(DocumentAttributes documentAttributes) {
        this.documentAttributes = documentAttributes;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
    }

    public void setDocumentTypeName(String documentTypeName) {
        this.documentTypeName = documentTypeName;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public void setInsertUserId(String insertUserId) {
        this.insertUserId = insertUserId;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    @Override
    public String toString() {
        // The string includes every field, and the nested attributes are expanded through
        // DocumentAttributes.toString.
        return "DocumentSearchResult{" +
                "documentId='" + documentId + '\'' +
                ", documentTypeCode='" + documentTypeCode + '\'' +
                ", documentTypeName='" + documentTypeName + '\'' +
                ", documentName='" + documentName + '\'' +
                ", documentPath='" + documentPath + '\'' +
                ", insertDate='" + insertDate + '\'' +
                ", insertUserId='" + insertUserId + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", documentAttributes=" + documentAttributes +
                '}';
    }
}
