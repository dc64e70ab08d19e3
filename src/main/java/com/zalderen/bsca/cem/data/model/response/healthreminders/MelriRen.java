/*
 * A Parcelable bean with eleven fields: ten plain Strings and one MelriRenType status. The
 * no-argument constructor starts name as empty and the type as DEFAULT, while the Parcel
 * constructor restores exactly what writeToParcel stored. Both Parcel methods walk the fields in
 * one fixed order, and they must be kept in step whenever a field is added or moved.
 */
package com.zalderen.bsca.cem.data.model.response.healthreminders;

import android.os.Parcel;
import android.os.Parcelable;

public class MelriRen implements Parcelable {
    public static final Creator<MelriRen> CREATOR = new Creator<MelriRen>() {
        @Override
        public MelriRen createFromParcel(Parcel source) {
            return new MelriRen(source);
        }

        @Override
        public MelriRen[] newArray(int size) {
            return new MelriRen[size];
        }
    };
    private String name;
    private MelriRenType melriRenType;
    private String shortDescription;
    private String issue;
    private String group;
    private String campaignId;
    private String direction;
    private String channel;
    private String customerId;
    private String interactionId;
    private String rank;

    /**
     * These starting values apply only to instances built in code. name is empty rather than null
     * and the type is DEFAULT, while the other nine fields start null.
     */
    public MelriRen() {
        name = "";
        melriRenType = MelriRenType.DEFAULT;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The enum is written by its constant name, and a null type is written as a null string so
        // the reader can restore null. Renaming a constant changes what is written; reordering the
        // constants does not.
        dest.writeString(melriRenType == null ? null : melriRenType.name());
        dest.writeString(shortDescription);
        dest.writeString(issue);
        dest.writeString(group);
        dest.writeString(campaignId);
        dest.writeString(direction);
        dest.writeString(channel);
        dest.writeString(customerId);
        dest.writeString(interactionId);
        dest.writeString(rank);
    }

    protected MelriRen(Parcel in) {
        // The constructor that takes a Parcel does not set the empty-name and DEFAULT-type
        // starting values; name and melriRenType are whatever was written, null included.
        this.name = in.readString();
        String type = in.readString();
        // valueOf needs the exact constant name. A string that matches no constant throws
        // IllegalArgumentException rather than falling back to DEFAULT.
        this.melriRenType = type == null ? null : MelriRenType.valueOf(type);
        this.shortDescription = in.readString();
        this.issue = in.readString();
        this.group = in.readString();
        this.campaignId = in.readString();
        this.direction = in.readString();
        this.channel = in.readString();
        this.customerId = in.readString();
        this.interactionId = in.readString();
        this.rank = in.readString();
    }

    public String getCampaignId() {
        return campaignId;
    }

    public MelriRenType getMelriRenType() {
        return melriRenType;
    }

    public String getChannel() {
        return channel;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getDirection() {
        return direction;
    }

    public String getGroup() {
        return group;
    }

    public String getInteractionId() {
        return interactionId;
    }

    public String getIssue() {
        return issue;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setMelriRenType(MelriRenType melriRenType) {
        this.melriRenType = melriRenType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Override
    public String toString() {
        return "MelriRen{" +
                "name='" + name + '\'' +
                ", melriRenType=" + melriRenType +
                ", shortDescription='" + shortDescription + '\'' +
                ", issue='" + issue + '\'' +
                ", group='" + group + '\'' +
                ", campaignId='" + campaignId + '\'' +
                ", direction='" + direction + '\'' +
                ", channel='" + channel + '\'' +
                ", customerId='" + customerId + '\'' +
                ", interactionId='" + interactionId + '\'' +
                ", rank=" + rank +
                '}';
    }

    /**
     * Status values for the item. DEFAULT is what the no-argument constructor assigns; the other
     * three arrive only through setMelriRenType or a Parcel.
     */
    public enum MelriRenType{
        DEFAULT, REMOVED, COMPLETED, ERROR
    }
}
