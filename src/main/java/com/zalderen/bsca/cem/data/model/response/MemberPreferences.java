/*
 * Holds a member's preference values as five strings that can be set by a mapper or the setters,
 * read through getters and passed between Android components as a Parcelable. writeToParcel and
 * the Parcel constructor, reached through CREATOR, move the fields in the same fixed order, so the
 * two must be edited together.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberPreferences  implements Parcelable {
    private String documentPreferences;
    private String claimAlert;
    private String lastUpdateDate;
    private String emailLanguage;
    private String emailText;	

    /**
     * The framework finds this field by name to rebuild instances; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<MemberPreferences> CREATOR = new Creator<MemberPreferences>() {
        @Override
        public MemberPreferences createFromParcel(Parcel in) {
            return new MemberPreferences(in);
        }

        @Override
        public MemberPreferences[] newArray(int size) {
            return new MemberPreferences[size];
        }
    };

    public MemberPreferences() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel stores values by position only, so this order must match the reads in the Parcel
     * constructor; null strings are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(documentPreferences);
        dest.writeString(claimAlert);
        dest.writeString(lastUpdateDate);
        dest.writeString(emailLanguage);
        dest.writeString(emailText);

    }

    /**
     * Reads in the write order; swapping two reads would silently swap those values.
     */
    public MemberPreferences(Parcel parcel) {
        documentPreferences=parcel.readString();
        claimAlert=parcel.readString();
        lastUpdateDate=parcel.readString();
        emailLanguage=parcel.readString();
        emailText=parcel.readString();

    }

    public String getClaimAlert() {
        return claimAlert;
    }

    public String getDocumentPreferences() {
        return documentPreferences;
    }

    public String getEmailLanguage() {
        return emailLanguage;
    }

    public String getEmailText() {
        return emailText;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setClaimAlert(String claimAlert) {
        this.claimAlert = claimAlert;
    }

    public void setDocumentPreferences(String documentPreferences) {
        this.documentPreferences = documentPreferences;
    }

    public void setEmailLanguage(String emailLanguage) {
        this.emailLanguage = emailLanguage;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Each field is quoted, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "MemberPreferences{" +
                "documentPreferences='" + documentPreferences + '\'' +
                ", claimAlert='" + claimAlert + '\'' +
                ", lastUpdateDate='" + lastUpdateDate + '\'' +
                ", emailLanguage='" + emailLanguage + '\'' +
                ", emailText='" + emailText + '\'' +
                '}';
    }
}
