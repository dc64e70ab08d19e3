/*
 * Holds one message: thirteen strings, a trash indicator, an array of AdditionalInfo pairs and an
 * isChecked flag that lives only in memory. The indicators, such as unread, archive and trash, are
 * kept as text exactly as received, so callers compare the strings themselves. The array is bound
 * by Gson to the JSON key additionalInfo. writeToParcel and the Parcel constructor share one fixed
 * order in which the nested array sits between the footer text and the trash indicator.
 */
package com.zalderen.bsca.cem.data.model.response.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class Message implements LoggerProvider, Parcelable {
    /**
     * Each of these fields starts null under the no-argument constructor.
     */
    private String messageId, messageTime, subjectText, messageText, fromEmailAddress, unreadIndicator, archiveIndicator, documentId, documentName, documentType, folderName, bannerFlag, messageFooterText;
    private String trashIndicator;

    /**
     * When the JSON has no additionalInfo key, Gson leaves this field null. After a Parcel round
     * trip it is never null, because the constructor below substitutes an empty array.
     */
    @SerializedName("additionalInfo")
    private AdditionalInfo[] additionalInfo;

    /**
     * writeToParcel leaves this flag out, so a Message rebuilt from a Parcel always starts with it
     * false, whatever it was before.
     */
    private boolean isChecked = false;

    public Message() {
    }

    @Override
    public String toString() {
        return "Message{" +
                "messageId='" + messageId + '\'' +
                ", messageTime='" + messageTime + '\'' +
                ", subjectText='" + subjectText + '\'' +
                ", messageText='" + messageText + '\'' +
                ", fromEmailAddress='" + fromEmailAddress + '\'' +
                ", unreadIndicator='" + unreadIndicator + '\'' +
                ", archiveIndicator='" + archiveIndicator + '\'' +
                ", documentId='" + documentId + '\'' +
                ", documentName='" + documentName + '\'' +
                ", folderName='" + folderName + '\'' +
                ", documentType='" + documentType + '\'' +
                ", bannerFlag='" + bannerFlag + '\'' +
                ", additionalInfo='" + Arrays.toString(additionalInfo) + '\'' +
                ", trashIndicator='" + trashIndicator + '\'' +
                ", messageFooterText='" + messageFooterText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(messageTime);
        dest.writeString(subjectText);
        dest.writeString(messageText);
        dest.writeString(fromEmailAddress);
        dest.writeString(unreadIndicator);
        dest.writeString(archiveIndicator);
        dest.writeString(documentId);
        dest.writeString(documentName);
        dest.writeString(documentType);
        dest.writeString(folderName);
        dest.writeString(bannerFlag);
        dest.writeString(messageFooterText);
        // The array is written as Parcelables, each element carrying its class name, after
        // messageFooterText and before trashIndicator. The constructor must read it at that same
        // point or every field after it would be misread.
        dest.writeParcelableArray(additionalInfo, flags);
        dest.writeString(trashIndicator);
    }

    public Message(Parcel in) {
        messageId = in.readString();
        messageTime = in.readString();
        subjectText = in.readString();
        messageText = in.readString();
        fromEmailAddress = in.readString();
        unreadIndicator = in.readString();
        archiveIndicator = in.readString();
        documentId = in.readString();
        documentName = in.readString();
        documentType = in.readString();
        folderName = in.readString();
        bannerFlag = in.readString();
        messageFooterText = in.readString();
        // readParcelableArray returns a Parcelable[] that cannot be cast to AdditionalInfo[], so
        // it is copied into a typed array. Message's class loader is passed; it is expected to
        // resolve AdditionalInfo, which lives in the same package.
        Parcelable parcels[] = in.readParcelableArray(Message.class.getClassLoader());
        if (parcels != null) {
            // Arrays.copyOf with AdditionalInfo[].class throws ArrayStoreException if any element
            // is not an AdditionalInfo.
            additionalInfo = Arrays.copyOf(parcels, parcels.length, AdditionalInfo[].class);
        } else {
            // A null array comes back as an empty array, so code can iterate after a round trip
            // without a null check. For example, null written gives length 0 read.
            additionalInfo = new AdditionalInfo[0];
        }
        // trashIndicator is read last because writeToParcel writes it after the array.
        trashIndicator = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public AdditionalInfo[] getAdditionalInfo() {
        return additionalInfo;
    }

    public String getArchiveIndicator() {
        return archiveIndicator;
    }

    public String getBannerFlag() {
        return bannerFlag;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFromEmailAddress() {
        return fromEmailAddress;
    }

    public String getMessageFooterText() {
        return messageFooterText;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public String getTrashIndicator() {
        return trashIndicator;
    }

    public String getUnreadIndicator() {
        return unreadIndicator;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAdditionalInfo(AdditionalInfo[] additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setArchiveIndicator(String archiveIndicator) {
        this.archiveIndicator = archiveIndicator;
    }

    public void setBannerFlag(String bannerFlag) {
        this.bannerFlag = bannerFlag;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFromEmailAddress(String fromEmailAddress) {
        this.fromEmailAddress = fromEmailAddress;
    }

    public void setMessageFooterText(String messageFooterText) {
        this.messageFooterText = messageFooterText;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setSubjectText(String subjectText) {
        this.subjectText = subjectText;
    }

    public void setTrashIndicator(String trashIndicator) {
        this.trashIndicator = trashIndicator;
    }

    public void setUnreadIndicator(String unreadIndicator) {
        this.unreadIndicator = unreadIndicator;
    }
}
