/*
 * Holds a provider's accreditation decision as three strings: a code, a description and a display
 * description. They are copied through a Parcel in that order. The only constructor takes a
 * Parcel, so Java code that creates one directly must supply a Parcel or go through CREATOR, then
 * use the setters to change fields.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ProviderAccreditation implements Parcelable {

    /**
     * Without SerializedName annotations, Gson's defaults bind JSON keys that have these exact
     * field names.
     */
    private String accreditationDecisionCode;

    private String accreditationDecisionDescription;

    /**
     * Stored separately from accreditationDecisionDescription; nothing in this class copies or
     * derives one from the other.
     */
    private String displayAccreditationDecisionDescription;

    /**
     * Reads from the Parcel's current position, so the three strings must come next in it, in the
     * order writeToParcel writes them.
     */
    public ProviderAccreditation(Parcel in) {
        accreditationDecisionCode = in.readString();
        accreditationDecisionDescription = in.readString();
        displayAccreditationDecisionDescription = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accreditationDecisionCode);
        dest.writeString(this.accreditationDecisionDescription);
        dest.writeString(this.displayAccreditationDecisionDescription);
    }

    public static final Creator<ProviderAccreditation> CREATOR = new Creator<ProviderAccreditation>() {
        @Override
        public ProviderAccreditation createFromParcel(Parcel in) {
            return new ProviderAccreditation(in);
        }

        @Override
        public ProviderAccreditation[] newArray(int size) {
            return new ProviderAccreditation[size];
        }
    };

    /**
     * Returns 0 since the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccreditationDecisionCode() {
        return accreditationDecisionCode;
    }

    public String getAccreditationDecisionDescription() {
        return accreditationDecisionDescription;
    }

    public String getDisplayAccreditationDecisionDescription() {
        return displayAccreditationDecisionDescription;
    }

    public void setAccreditationDecisionCode(String accreditationDecisionCode) {
        this.accreditationDecisionCode = accreditationDecisionCode;
    }

    public void setAccreditationDecisionDescription(String accreditationDecisionDescription) {
        this.accreditationDecisionDescription = accreditationDecisionDescription;
    }

    public void setDisplayAccreditationDecisionDescription(String displayAccreditationDecisionDescription) {
        this.displayAccreditationDecisionDescription = displayAccreditationDecisionDescription;
    }

    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, for example
        // accreditationDecisionCode='null' when no code was set.
        return "ProviderAccreditation{" +
                "accreditationDecisionCode='" + accreditationDecisionCode + '\'' +
                ", accreditationDecisionDescription='" + accreditationDecisionDescription + '\'' +
                ", displayAccreditationDecisionDescription='" + displayAccreditationDecisionDescription + '\'' +
                '}';
    }
}
