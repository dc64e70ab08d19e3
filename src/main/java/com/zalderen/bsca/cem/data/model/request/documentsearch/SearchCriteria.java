/*
 * Collects the filters of a document search: a document name and type code, three numbered
 * attribute value slots and three name slots, insert and update dates and user ids, all as
 * strings, plus a nested DocumentAttributes holding more pairs. Gson names the nested object
 * documentAttributes; the other fields carry no annotation. writeToParcel emits the twelve strings
 * in a fixed order and then the nested object, and the Parcel constructor reads them back in
 * exactly that order, so the two methods must be changed together.
 */
package com.zalderen.bsca.cem.data.model.request.documentsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchCriteria implements Parcelable {
    public static final Parcelable.Creator<SearchCriteria> CREATOR = new Parcelable.Creator<SearchCriteria>() {
        @Override
        public SearchCriteria createFromParcel(Parcel source) {
            return new SearchCriteria(source);
        }

        @Override
        public SearchCriteria[] newArray(int size) {
            return new SearchCriteria[size];
        }
    };
    /**
     * Each of these fields is a free string that is neither checked nor parsed here, so dates and
     * ids keep whatever form the caller set.
     */
    private String documentName;
    private String documentTypeCode;
    /**
     * The three value slots and the three name slots are separate fields, and no code here ties a
     * name to a value or requires either one to be set.
     */
    private String attributeValue1;
    private String attributeValue2;
    private String attributeValue3;
    private String attributeName1;
    private String attributeName2;
    private String attributeName3;
    private String insertDate;
    private String insertUserId;
    private String updateUserId;
    private String updateDate;
    @SerializedName("documentAttributes")
    private DocumentAttributes documentAttributes;

    public SearchCriteria() {
    }

    /**
     * Writes the three value slots before the three name slots. Every string goes through
     * writeString, so their position is the only thing that tells them apart in the Parcel.
     * Swapping the documentName and documentTypeCode lines in this method alone would deliver
     * documentName into documentTypeCode on read, with no error raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.documentName);
        dest.writeString(this.documentTypeCode);
        dest.writeString(this.attributeValue1);
        dest.writeString(this.attributeValue2);
        dest.writeString(this.attributeValue3);
        dest.writeString(this.attributeName1);
        dest.writeString(this.attributeName2);
        dest.writeString(this.attributeName3);
        dest.writeString(this.insertDate);
        dest.writeString(this.insertUserId);
        dest.writeString(this.updateUserId);
        dest.writeString(this.updateDate);
        // The nested attributes go last; a null DocumentAttributes is written as a null marker and
        // read back as null.
        dest.writeParcelable(this.documentAttributes, flags);
    }

    /**
     * Mirrors writeToParcel with twelve readString calls in the same order, then reads the nested
     * object using the class loader of DocumentAttributes.
     */
    public SearchCriteria(Parcel in) {
        this.documentName = in.readString();
        this.documentTypeCode = in.readString();
        this.attributeValue1 = in.readString();
        this.attributeValue2 = in.readString();
        this.attributeValue3 = in.readString();
        this.attributeName1 = in.readString();
        this.attributeName2 = in.readString();
        this.attributeName3 = in.readString();
        // Reads the audit fields as insertDate, insertUserId, updateUserId, updateDate, which
        // matches the write order even though the update pair runs in reverse of the insert pair.
        this.insertDate = in.readString();
        this.insertUserId = in.readString();
        this.updateUserId = in.readString();
        this.updateDate = in.readString();
        this.documentAttributes = in.readParcelable(DocumentAttributes.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAttributeName1() {
        return attributeName1;
    }

    public String getAttributeName2() {
        return attributeName2;
    }

    public String getAttributeName3() {
        return attributeName3;
    }

    public String getAttributeValue1() {
        return attributeValue1;
    }

    public String getAttributeValue2() {
        return attributeValue2;
    }

    public String getAttributeValue3() {
        return attributeValue3;
    }

    public DocumentAttributes getDocumentAttributes() {
        return documentAttributes;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentTypeCode() {
        return documentTypeCode;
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

    public void setAttributeName1(String attributeName1) {
        this.attributeName1 = attributeName1;
    }

    public void setAttributeName2(String attributeName2) {
        this.attributeName2 = attributeName2;
    }

    public void setAttributeName3(String attributeName3) {
        this.attributeName3 = attributeName3;
    }

    public void setAttributeValue1(String attributeValue1) {
        this.attributeValue1 = attributeValue1;
    }

    public void setAttributeValue2(String attributeValue2) {
        this.attributeValue2 = attributeValue2;
    }

    public void setAttributeValue3(String attributeValue3) {
        this.attributeValue3 = attributeValue3;
    }

    public void setDocumentAttributes(DocumentAttributes documentAttributes) {
        this.documentAttributes = documentAttributes;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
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

    /**
     * Prints every field with the strings in quotes, and leaves the nested attributes to
     * DocumentAttributes.toString, which lists each DocumentAttribute.
     */
    @Override
    public String toString() {
        return "SearchCriteria{" +
                "documentName='" + documentName + '\'' +
                ", documentTypeCode='" + documentTypeCode + '\'' +
                ", attributeValue1='" + attributeValue1 + '\'' +
                ", attributeValue2='" + attributeValue2 + '\'' +
                ", attributeValue3='" + attributeValue3 + '\'' +
                ", attributeName1='" + attributeName1 + '\'' +
                ", attributeName2='" + attributeName2 + '\'' +
                ", attributeName3='" + attributeName3 + '\'' +
                ", insertDate='" + insertDate + '\'' +
                ", insertUserId='" + insertUserId + '\'' +
                ", updateUserId='" + updateUserId + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", documentAttributes=" + documentAttributes +
                '}';
    }
}
