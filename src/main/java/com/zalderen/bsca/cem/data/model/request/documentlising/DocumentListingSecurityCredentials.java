package com.zalderen.bsca.cem.data.model.request.documentlising;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentListingSecurityCredentials implements Parcelable {

    public DocumentListingSecurityCredentials() {
    }

    protected DocumentListingSecurityCredentials(Parcel in) {
    }

    public static final Creator<DocumentListingSecurityCredentials> CREATOR = new Creator<DocumentListingSecurityCredentials>() {
        @Override
        public DocumentListingSecurityCredentials createFromParcel(Parcel in) {
            return new DocumentListingSecurityCredentials(in);
        }

        @Override
        public DocumentListingSecurityCredentials[] newArray(int size) {
            return new DocumentListingSecurityCredentials[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
