package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * The type Dues premiums email input.
 */
public class AIPDuesPremiumsEmailInput implements Parcelable {
    /**
     * The list of recipients. It is parceled as a string array, and a null array stays null.
     */
    private String[] toAddress;
    private String fromAddressIndicator;
    private String fromAddress;
    private String subject;
    private String templateIndicator;
    private String attachmentNeeded;
    /**
     * The explicit name keeps the JSON key "emailBody" fixed even if this field is renamed.
     */
    @SerializedName("emailBody")
    private AIPSendEmailDuesPremiumsRequestBody emailBody;



    /**
     * Instantiates a new Dues premiums email input.
     */
    public AIPDuesPremiumsEmailInput() {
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
     * Gets email body.
     *
     * @return the email body
     */
    public AIPSendEmailDuesPremiumsRequestBody getEmailBody() {
        return emailBody;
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
     * Sets email body.
     *
     * @param emailBody the email body
     */
    public void setEmailBody(AIPSendEmailDuesPremiumsRequestBody emailBody) {
        this.emailBody = emailBody;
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

    @Override
    public String toString() {
        return "AIPDuesPremiumsEmailInput{" +
                "toAddress=" + Arrays.toString(toAddress) +
                ", fromAddressIndicator='" + fromAddressIndicator + '\'' +
                ", fromAddress='" + fromAddress + '\'' +
                ", subject='" + subject + '\'' +
                ", templateIndicator='" + templateIndicator + '\'' +
                ", attachmentNeeded='" + attachmentNeeded + '\'' +
                ", emailBody=" + emailBody +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in this order: recipients, from indicator, from address, subject,
     * template indicator, attachment flag, body. The Parcel constructor reads them in that exact
     * order, so any new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringArray records the length first, so createStringArray can rebuild the array,
        // including a null one.
        dest.writeStringArray(this.toAddress);
        dest.writeString(this.fromAddressIndicator);
        dest.writeString(this.fromAddress);
        dest.writeString(this.subject);
        dest.writeString(this.templateIndicator);
        dest.writeString(this.attachmentNeeded);
        dest.writeParcelable(this.emailBody, flags);
    }

    /**
     * Restores the fields in write order. A mismatch with writeToParcel would shift every string
     * after it.
     */
    public AIPDuesPremiumsEmailInput(Parcel in) {
        this.toAddress = in.createStringArray();
        this.fromAddressIndicator = in.readString();
        this.fromAddress = in.readString();
        this.subject = in.readString();
        this.templateIndicator = in.readString();
        this.attachmentNeeded = in.readString();
        this.emailBody = in.readParcelable(AIPFeedbackEmailBody.class.getClassLoader());
    }

    public static final Creator<AIPDuesPremiumsEmailInput> CREATOR = new Creator<AIPDuesPremiumsEmailInput>() {
        @Override
        public AIPDuesPremiumsEmailInput createFromParcel(Parcel source) {
            return new AIPDuesPremiumsEmailInput(source);
        }

        @Override
        public AIPDuesPremiumsEmailInput[] newArray(int size) {
            return new AIPDuesPremiumsEmailInput[size];
        }
    };
}
