/*
 * Holds ten string attributes of a ranked result, and Gson sends each one under a capitalized key
 * such as "Name", "Rank" or "CampaignID". The item goes into and comes out of a Parcel as a flat
 * run of strings, which lets MelriRenCaptureResponseRequestBody pack an array of these with
 * writeTypedArray and rebuild it through CREATOR. Getters and setters only store and return
 * references; nothing here validates or converts the values.
 */
package com.zalderen.bsca.cem.data.model.request.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One ranked result item, sent inside MelriRenCaptureResponseRequestBody under "RankedResults".
 */
public class MelriRenCaptureResponseItem implements Parcelable {

    @SerializedName("Name")
    private String name;

    @SerializedName("Issue")
    private String issue;

    @SerializedName("Group")
    private String group;

    /**
     * Rank is held as text exactly as it was set; this class does no numeric parsing.
     */
    @SerializedName("Rank")
    private String rank;

    @SerializedName("CampaignID")
    private String campaignId;

    @SerializedName("InteractionID")
    private String interactionId;

    @SerializedName("Outcome")
    private String outcome;

    @SerializedName("Channel")
    private String channel;

    /**
     * The JSON key uses the spelling "Behaviour" while the Java field and its accessors use
     * "behavior"; the annotation maps one to the other.
     */
    @SerializedName("Behaviour")
    private String behavior;

    @SerializedName("Direction")
    private String direction;

    public MelriRenCaptureResponseItem(){

    }

    /**
     * createTypedArray in MelriRenCaptureResponseRequestBody calls this CREATOR for each element,
     * because writeTypedArray stores no class names.
     */
    public static final Creator<MelriRenCaptureResponseItem> CREATOR = new Creator<MelriRenCaptureResponseItem>() {
        @Override
        public MelriRenCaptureResponseItem createFromParcel(Parcel in) {
            return new MelriRenCaptureResponseItem( in );
        }

        @Override
        public MelriRenCaptureResponseItem[] newArray(int size) {
            return new MelriRenCaptureResponseItem[size];
        }
    };

    /**
     * Returns 0 because the item holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Ten strings are written here. The Parcel constructor must read in exactly this order: name,
     * issue, group, rank, campaignId, interactionId, outcome, channel, direction, behavior.
     */
    public void writeToParcel(Parcel dest, int flags) {
        // channel is written before direction, and behavior is written last, which does not follow
        // the field declaration order; the reader mirrors this sequence, not the declarations.
        dest.writeString( this.name );
        dest.writeString( this.issue );
        dest.writeString( this.group );
        dest.writeString( this.rank );
        dest.writeString( this.campaignId );
        dest.writeString( this.interactionId );
        dest.writeString( this.outcome );
        dest.writeString( this.channel );
        dest.writeString( this.direction );
        dest.writeString( this.behavior );
    }

    /**
     * Reads the ten strings in the order writeToParcel writes them. If a field is added to one
     * method but not the other, every later field shifts.
     */
    protected MelriRenCaptureResponseItem(Parcel in) {
        // If name were read after issue, an item written with name X and issue Y would come back
        // with those two values swapped, and no error would be raised because both are strings.
        this.name = in.readString();
        this.issue = in.readString();
        this.group = in.readString();
        this.rank = in.readString();
        this.campaignId = in.readString();
        this.interactionId = in.readString();
        this.outcome = in.readString();
        this.channel = in.readString();
        this.direction = in.readString();
        this.behavior = in.readString();
    }

    public String getBehavior() {
        return behavior;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getChannel() {
        return channel;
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

    public String getOutcome() {
        return outcome;
    }

    public String getRank() {
        return rank;
    }

    /**
     * Sets the value that Gson sends under "Behaviour".
     */
    public void setBehavior(final String behavior) {
        this.behavior = behavior;
    }

    public void setCampaignId(final String campaignId) {
        this.campaignId = campaignId;
    }

    public void setChannel(final String channel) {
        this.channel = channel;
    }

    public void setDirection(final String direction) {
        this.direction = direction;
    }

    public void setGroup(final String group) {
        this.group = group;
    }

    public void setInteractionId(final String interactionId) {
        this.interactionId = interactionId;
    }

    public void setIssue(final String issue) {
        this.issue = issue;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setOutcome(final String outcome) {
        this.outcome = outcome;
    }

    public void setRank(final String rank) {
        this.rank = rank;
    }

    /**
     * Prints rank without surrounding quotes, unlike the other string fields.
     */
    public String toString() {
        return "MelriRenCaptureResponseItem{" +
                "name='" + name + '\'' +
                ", issue='" + issue + '\'' +
                ", group='" + group + '\'' +
                ", rank=" + rank +
                ", campaignId='" + campaignId + '\'' +
                ", interactionId='" + interactionId + '\'' +
                ", outcome='" + outcome + '\'' +
                ", channel='" + channel + '\'' +
                ", direction='" + direction + '\'' +
                '}';
    }
}
