/*
 * Holds the content and display attributes of one banner as ten raw strings, each bound by
 * @SerializedName to the JSON key of the same name. Values arrive either from Gson or through a
 * Parcel. writeToParcel writes the ten strings in declaration order, and the parcel constructor
 * reads them back in that order, with the CREATOR invoking it. No setters are declared, so outside
 * code can only read the values.
 */
package com.zalderen.bsca.cem.data.model.response.healthreminderbanner;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.logging.LoggerProvider;

public class AIPMelriLiaBannerResponseBody implements Parcelable, LoggerProvider {

    public static final Parcelable.Creator<AIPMelriLiaBannerResponseBody> CREATOR = new Parcelable.Creator<AIPMelriLiaBannerResponseBody>() {
        @Override
        public AIPMelriLiaBannerResponseBody createFromParcel(android.os.Parcel source) {
            return new AIPMelriLiaBannerResponseBody(source);
        }

        @Override
        public AIPMelriLiaBannerResponseBody[] newArray(int size) {
            return new AIPMelriLiaBannerResponseBody[size];
        }
    };
    /**
     * The dates, the dismiss flag and displayOrder stay as text. Nothing here parses them or
     * checks their format, and any of them is null when its key is missing from the JSON.
     */
    @SerializedName("wcmContent")
    private String wcmContent;
    @SerializedName("dismissFlag")
    private String dismissFlag;
    @SerializedName("alertType")
    private String alertType;
    @SerializedName("bannerType")
    private String bannerType;
    @SerializedName("bannerId")
    private String bannerId;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("displayOrder")
    private String displayOrder;
    @SerializedName("bannerName")
    private String bannerName;
    @SerializedName("dismissDate")
    private String dismissDate;
    @SerializedName("startDate")
    private String startDate;

    /**
     * Leaves every field null.
     */
    public AIPMelriLiaBannerResponseBody() {
    }

    /**
     * Reads positionally: each readString takes the next written slot, so this list must match
     * writeToParcel line for line. Swapping two reads, for example startDate and dismissDate,
     * would silently exchange those two values.
     */
    public AIPMelriLiaBannerResponseBody(android.os.Parcel source) {
        this.wcmContent = source.readString();
        this.dismissFlag = source.readString();
        this.alertType = source.readString();
        this.bannerType = source.readString();
        this.bannerId = source.readString();
        this.endDate = source.readString();
        this.displayOrder = source.readString();
        this.bannerName = source.readString();
        this.dismissDate = source.readString();
        this.startDate = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(this.wcmContent);
        dest.writeString(this.dismissFlag);
        dest.writeString(this.alertType);
        dest.writeString(this.bannerType);
        dest.writeString(this.bannerId);
        dest.writeString(this.endDate);
        dest.writeString(this.displayOrder);
        dest.writeString(this.bannerName);
        dest.writeString(this.dismissDate);
        dest.writeString(this.startDate);
    }

    public String getAlertType() {
        return alertType;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public String getBannerType() {
        return bannerType;
    }

    public String getDismissDate() {
        return dismissDate;
    }

    public String getDismissFlag() {
        return dismissFlag;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getWcmContent() {
        return wcmContent;
    }
}
