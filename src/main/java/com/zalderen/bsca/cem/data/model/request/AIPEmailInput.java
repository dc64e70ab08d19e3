package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * The type Email input.
 */
public class AIPEmailInput implements Parcelable {

    /**
     * The recipient list is parceled as a string array that carries its own length, and a null
     * array stays null.
     */
    private String[] toAddress;
    private String fromAddressIndicator;
    private String fromAddress;
    private String subject;
    private String templateIndicator;
    private String attachmentNeeded;
    /**
     * The field is named emailContent in code but is serialized as "emailBody". Both the JSON key
     * and the parcel slot belong to the claim detail content type.
     */
    @SerializedName("emailBody")
    private AIPClaimDetailEmailBodyContent emailContent;

    /**
     * Instantiates a new Email input from a parcel.
     * @param in the parcel to read from
     */
    public AIPEmailInput(Parcel in) {
        // Reads the fields in this order: recipients, from indicator, from address, subject,
        // template indicator, attachment flag, content. This is the same order writeToParcel uses.
        this.toAddress = in.createStringArray();
        this.fromAddressIndicator = in.readString();
        this.fromAddress = in.readString();
        this.subject = in.readString();
        this.templateIndicator = in.readString();
        this.attachmentNeeded = in.readString();
        // Uses the content class's loader, so the nested Creator can be resolved.
        this.emailContent = in.readParcelable(AIPClaimDetailEmailBodyContent.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "AIPEmailInput{" +
                "toAddress=" + Arrays.toString(toAddress) +
                ", fromAddressIndicator='" + fromAddressIndicator + '\'' +
                ", fromAddress='" + fromAddress + '\'' +
                ", subject='" + subject + '\'' +
                ", templateIndicator='" + templateIndicator + '\'' +
                ", attachmentNeeded='" + attachmentNeeded + '\'' +
                ", emailContent=" + emailContent +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Inserting a field in only one
        // place would misalign every read after it.
        dest.writeStringArray(this.toAddress);
        dest.writeString(this.fromAddressIndicator);
        dest.writeString(this.fromAddress);
        dest.writeString(this.subject);
        dest.writeString(this.templateIndicator);
        dest.writeString(this.attachmentNeeded);
        dest.writeParcelable(this.emailContent, flags);
    }

    /**
     * Instantiates a new Email input.
     */
    public AIPEmailInput() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Get to address string [ ].
     *
     * @return the string [ ]
     */
    public String[] getToAddress() {
        return toAddress;
    }

    /**
     * Get attachment needed string.
     *
     * @return the string
     */
    public String getAttachmentNeeded() {
        return attachmentNeeded;
    }

    /**
     * Gets email content.
     *
     * @return the email content
     */
    public AIPClaimDetailEmailBodyContent getEmailContent() {
        return emailContent;
    }

    /**
     * Get from address string.
     *
     * @return the string
     */
    public String getFromAddress() {
        return fromAddress;
    }

    /**
     * Get from address indicator string.
     *
     * @return the string
     */
    public String getFromAddressIndicator() {
        return fromAddressIndicator;
    }

    /**
     * Get subject string.
     *
     * @return the string
     */
    public String getSubject() {
        return subject;
    }

    /**
     * Get template indicator string.
     *
     * @return the string
     */
    public String getTemplateIndicator() {
        return templateIndicator;
    }

    /**
     * Set attachment needed.
     *
     * @param attachmentNeeded the attachment needed
     */
    public void setAttachmentNeeded(String attachmentNeeded) {
        this.attachmentNeeded = attachmentNeeded;
    }

    /**
     * Sets email content.
     *
     * @param emailContent the email content
     */
    public void setEmailContent(AIPClaimDetailEmailBodyContent emailContent) {
        this.emailContent = emailContent;
    }

    /**
     * Sets from address.
     *
     * @param fromAddress the from address
     */
    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    /**
     * Sets from address indicator.
     *
     * @param fromAddressIndicator the from address indicator
     */
    public void setFromAddressIndicator(String fromAddressIndicator) {
        this.fromAddressIndicator = fromAddressIndicator;
    }

    /**
     * Sets subject.
     *
     * @param subject the subject
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Sets template indicator.
     *
     * @param templateIndicator the template indicator
     */
    public void setTemplateIndicator(String templateIndicator) {
        this.templateIndicator = templateIndicator;
    }

    /**
     * Sets to address.
     *
     * @param toAddress the to address
     */
    public void setToAddress(String[] toAddress) {
        this.toAddress = toAddress;
    }

    public static final Creator<AIPEmailInput> CREATOR = new Creator<AIPEmailInput>() {
        @Override
        public AIPEmailInput createFromParcel(Parcel source) {
            return new AIPEmailInput(source);
        }

        @Override
        public AIPEmailInput[] newArray(int size) {
            return new AIPEmailInput[size];
        }
    };
}
