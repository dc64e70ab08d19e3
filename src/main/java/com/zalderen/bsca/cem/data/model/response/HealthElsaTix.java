/*
 * Holds a document's title, title code and file name as strings and makes them Parcelable. An
 * instance can be built directly from the three values or rebuilt from a Parcel. In the Parcel
 * case the fields are read in the order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthElsaTix implements Parcelable {

    private String docTitle;
    private String docTitleCd;
    private String docFileName;

    /**
     * The order must match writeToParcel: title, then title code, then file name; a reordering in
     * only one place would swap the values.
     */
    public HealthElsaTix(Parcel in) {
        this.docTitle = in.readString();
        this.docTitleCd = in.readString();
        this.docFileName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.docTitle);
        dest.writeString(this.docTitleCd);
        dest.writeString(this.docFileName);
    }

    /**
     * Takes the three values in the same order the parcel uses; no argument is checked, so nulls
     * are stored as given.
     */
    public HealthElsaTix(String docTitle, String docTitleCd, String docFileName) {
        this.docTitle = docTitle;
        this.docTitleCd = docTitleCd;
        this.docFileName = docFileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this field by name to rebuild instances; it delegates to the Parcel
     * constructor.
     */
    public static final Creator<HealthElsaTix> CREATOR = new Creator<HealthElsaTix>() {
        @Override
        public HealthElsaTix createFromParcel(Parcel in) {
            return new HealthElsaTix(in);
        }

        @Override
        public HealthElsaTix[] newArray(int size) {
            return new HealthElsaTix[size];
        }
    };

    public String getDocFileName() {
        return docFileName;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public String getDocTitleCd() {
        return docTitleCd;
    }

    public void setDocFileName(String docFileName) {
        this.docFileName = docFileName;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public void setDocTitleCd(String docTitleCd) {
        this.docTitleCd = docTitleCd;
    }

    @Override
    public String toString() {
        return "HealthElsaTix{" +
                "docTitle='" + docTitle + '\'' +
                ", docTitleCd='" + docTitleCd + '\'' +
                ", docFileName='" + docFileName + '\'' +
                '}';
    }
}
