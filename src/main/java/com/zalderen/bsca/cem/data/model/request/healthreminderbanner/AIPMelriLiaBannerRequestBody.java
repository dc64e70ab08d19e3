/*
 * Carries five string values that are filled by the five-argument constructor, by the setters, or
 * from a Parcel. With no @SerializedName, Gson uses the field names themselves as JSON keys.
 * writeToParcel and the Parcel constructor both walk the fields in the order memberId, groupId,
 * channel, bannerType, bannerId, so any new field must go at the same position on both sides.
 */
package com.zalderen.bsca.cem.data.model.request.healthreminderbanner;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPMelriLiaBannerRequestBody implements Parcelable {
    private String memberId;
    private String groupId;
    private String channel;
    private String bannerType;
    private String bannerId;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * Argument order matches field order; since all five are Strings, swapping two arguments still
     * compiles but stores the values in the wrong fields.
     */
    public AIPMelriLiaBannerRequestBody(String memberId, String groupId, String channel, String bannerType, String bannerId) {
        this.memberId = memberId;
        this.groupId = groupId;
        this.channel = channel;
        this.bannerType = bannerType;
        this.bannerId = bannerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so unset fields come back as
        // null after a round trip, not as empty strings.
        dest.writeString(this.memberId);
        dest.writeString(this.groupId);
        dest.writeString(this.channel);
        dest.writeString(this.bannerType);
        dest.writeString(this.bannerId);
    }

    public AIPMelriLiaBannerRequestBody(Parcel in) {
        this.memberId = in.readString();
        this.groupId = in.readString();
        this.channel = in.readString();
        this.bannerType = in.readString();
        this.bannerId = in.readString();
    }

    public static final Parcelable.Creator<AIPMelriLiaBannerRequestBody> CREATOR = new Parcelable.Creator<AIPMelriLiaBannerRequestBody>() {
        @Override
        public AIPMelriLiaBannerRequestBody createFromParcel(Parcel source) {
            return new AIPMelriLiaBannerRequestBody(source);
        }

        @Override
        public AIPMelriLiaBannerRequestBody[] newArray(int size) {
            return new AIPMelriLiaBannerRequestBody[size];
        }
    };

    /**
     * Leaves every field null until a setter runs.
     */
    public AIPMelriLiaBannerRequestBody() {
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null'.
        return "AIPMelriLiaBannerRequestBody " + "{" +
                "memberId='" + memberId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", channel='" + channel + '\'' +
                ", bannerType='" + bannerType + '\'' +
                ", bannerId='" + bannerId + '\'' +
                "}";
    }
}
