/*
 * Holds the fields of an outgoing feedback email request: a recipient array, sender details,
 * subject, template and attachment flags, and a nested email body. Gson maps the fields to JSON by
 * name, and emailBody is pinned by its annotation. As a Parcelable, writeToParcel writes the
 * object and the Parcel constructor rebuilds it through CREATOR. Parcel reads are positional, so
 * both must handle the fields in the same order: recipients, then five strings, then the body.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

@SuppressWarnings("WeakerAccess") public class AIPFeedbackEmailInput implements Parcelable {

    /**
     * Recipient addresses; may be null, and a null array stays null after a parcel round trip.
     */
    private String[] toAddress;
    private String fromAddressIndicator;
    private String fromAddress;
    private String subject;
    private String templateIndicator;
    private String attachmentNeeded;
    @SerializedName("emailBody") private AIPFeedbackEmailBody emailBody;

    public AIPFeedbackEmailInput() {
    }

    public String getAttachmentNeeded() {
        return attachmentNeeded;
    }

    public AIPFeedbackEmailBody getEmailBody() {
        return emailBody;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getFromAddressIndicator() {
        return fromAddressIndicator;
    }

    public String getSubject() {
        return subject;
    }

    public String getTemplateIndicator() {
        return templateIndicator;
    }

    public String[] getToAddress() {
        return toAddress;
    }

    public void setAttachmentNeeded(String attachmentNeeded) {
        this.attachmentNeeded = attachmentNeeded;
    }

    public void setEmailBody(AIPFeedbackEmailBody emailBody) {
        this.emailBody = emailBody;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public void setFromAddressIndicator(String fromAddressIndicator) {
        this.fromAddressIndicator = fromAddressIndicator;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTemplateIndicator(String templateIndicator) {
        this.templateIndicator = templateIndicator;
    }

    public void setToAddress(String[] toAddress) {
        this.toAddress = toAddress;
    }

    /**
     * Arrays.toString prints the recipients' contents rather than the array's identity hash, and
     * prints null for a null array.
     */
    @Override public String toString() {
        return "AIPFeedbackEmailInput{" + "toAddress=" + Arrays.toString(toAddress) + ", fromAddressIndicator='" + fromAddressIndicator + '\'' + ", fromAddress='" +
                fromAddress + '\'' + ", subject='" + subject + '\'' + ", templateIndicator='" + templateIndicator + '\'' + ", attachmentNeeded='" + attachmentNeeded + '\'' +
                ", emailBody=" + emailBody + '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the Parcel constructor reads back, so adding or moving a field
     * needs the same change there.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        if (toAddress != null) {
            // writeArray records the length and each element with its type tag, which readArray
            // uses to rebuild the elements.
            dest.writeArray(toAddress);
        } else {
            dest.writeArray(null);
        }
        dest.writeString(fromAddressIndicator);
        dest.writeString(fromAddress);
        dest.writeString(subject);
        dest.writeString(templateIndicator);
        dest.writeString(attachmentNeeded);
        dest.writeParcelable(emailBody, flags);
    }

    public AIPFeedbackEmailInput(Parcel in) {
        // readArray returns Object[], which cannot be cast to String[]. Arrays.copyOf builds a
        // String[] of the same length, for example three addresses in, three out, and it would
        // throw ArrayStoreException if an element were not a String. When null was written,
        // readArray gives null and the field stays null.
        Object[] toAddress = in.readArray(String.class.getClassLoader());
        if (toAddress != null) {
            this.toAddress = Arrays.copyOf(toAddress, toAddress.length, String[].class);
        }
        fromAddressIndicator = in.readString();
        fromAddress = in.readString();
        subject = in.readString();
        templateIndicator = in.readString();
        attachmentNeeded = in.readString();
        // The body is read last because writeToParcel writes it last.
        emailBody = in.readParcelable(AIPFeedbackEmailBody.class.getClassLoader());
    }

    public static final Creator<AIPFeedbackEmailInput> CREATOR = new Creator<AIPFeedbackEmailInput>() {
        @Override public AIPFeedbackEmailInput createFromParcel(Parcel in) {
            return new AIPFeedbackEmailInput(in);
        }

        @Override public AIPFeedbackEmailInput[] newArray(int size) {
            return new AIPFeedbackEmailInput[size];
        }
    };
}
