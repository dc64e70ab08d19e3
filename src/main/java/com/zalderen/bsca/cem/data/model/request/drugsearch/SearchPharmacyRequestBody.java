/*
 * Holds the pharmacy search body as ten String fields. These include latitude, longitude, radius
 * and resultSize, which are therefore sent as JSON strings rather than numbers. writeToParcel and
 * the protected Parcel constructor handle all ten fields in declaration order. Only setters are
 * exposed; no value is parsed, checked or ranged here.
 */
package com.zalderen.bsca.cem.data.model.request.drugsearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchPharmacyRequestBody implements Parcelable{

    @SerializedName("memberIdentifier")
    private String memberIdentifier;

    @SerializedName("inputTextPharmacyName")
    private String inputTextPharmacyName;

    /**
     * Stored as text, so setLatitude("34.05") serializes as "latitude":"34.05" with quotes. The
     * caller chooses the number format.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * No unit or bounds are applied to this value. Whatever text is set is passed on unchanged.
     */
    @SerializedName("radius")
    private String radius;

    @SerializedName("pharmacyType")
    private String pharmacyType;

    /**
     * A String rather than a boolean, so any text the caller sets is sent as it is.
     */
    @SerializedName("preferredPharmacy")
    private String preferredPharmacy;

    /**
     * Like radius, this is numeric in meaning but kept as text. The caller must format it.
     */
    @SerializedName("resultSize")
    private String resultSize;

    @SerializedName("lob")
    private String lob;

    @SerializedName("npi")
    private String npi;

    public SearchPharmacyRequestBody() { }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ten strings are written in declaration order. Because all of them share one type, a
        // reordering on one side would silently move values between fields instead of failing.
        dest.writeString(this.memberIdentifier);
        dest.writeString(this.inputTextPharmacyName);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.radius);
        dest.writeString(this.pharmacyType);
        dest.writeString(this.preferredPharmacy);
        dest.writeString(this.resultSize);
        dest.writeString(this.lob);
        dest.writeString(this.npi);
    }

    /**
     * Must read in exactly the order writeToParcel wrote. If a field is added, it needs the same
     * position in both methods.
     */
    protected SearchPharmacyRequestBody(Parcel in) {
        this.memberIdentifier = in.readString();
        this.inputTextPharmacyName = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.radius = in.readString();
        this.pharmacyType = in.readString();
        this.preferredPharmacy = in.readString();
        this.resultSize = in.readString();
        this.lob = in.readString();
        this.npi = in.readString();
    }

    public static final Creator<SearchPharmacyRequestBody> CREATOR = new Creator<SearchPharmacyRequestBody>() {
        @Override
        public SearchPharmacyRequestBody createFromParcel(Parcel source) {
            return new SearchPharmacyRequestBody(source);
        }

        @Override
        public SearchPharmacyRequestBody[] newArray(int size) {
            return new SearchPharmacyRequestBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public void setInputTextPharmacyName(String inputTextPharmacyName) {
        this.inputTextPharmacyName = inputTextPharmacyName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public void setPharmacyType(String pharmacyType) {
        this.pharmacyType = pharmacyType;
    }

    public void setPreferredPharmacy(String preferredPharmacy) {
        this.preferredPharmacy = preferredPharmacy;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setResultSize(String resultSize) {
        this.resultSize = resultSize;
    }

    @Override
    public String toString() {
        // Unset fields appear as 'null' in quotes, because concatenating a null String yields the
        // text "null".
        return "SearchPharmacyRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", inputTextPharmacyName='" + inputTextPharmacyName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", radius='" + radius + '\'' +
                ", pharmacyType='" + pharmacyType + '\'' +
                ", preferredPharmacy='" + preferredPharmacy + '\'' +
                ", resultSize='" + resultSize + '\'' +
                ", lob='" + lob + '\'' +
                ", npi='" + npi + '\'' +
                '}';
    }
}
