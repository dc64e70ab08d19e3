/*
 * Holds one ranked care-gap entry from the "RankedResults" array: thirteen text fields mapped by
 * Gson from capitalised JSON keys and copied through a Parcel when handed between Android
 * components. writeToParcel writes the fields as strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Every field, including
 * due date, priority and rank, stays a String exactly as received; nothing here parses or checks
 * it.
 */
package com.zalderen.bsca.cem.data.model.response.caregaps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CareGapsRankedResults implements Parcelable {

  /**
   * Gson matches these keys with case, so "Name" and "name" in the JSON are different keys; a key
   * absent from the reply leaves its field null.
   */
  @SerializedName("Name")
  private String name;

  @SerializedName("Issue")
  private String issue;

  @SerializedName("Group")
  private String group;

  @SerializedName("CampaignID")
  private String campaignId;

  @SerializedName("Direction")
  private String direction;

  @SerializedName("Label")
  private String label;

  @SerializedName("ShortDescription")
  private String shortDescription;

  @SerializedName("InteractionID")
  private String interactionID;

  @SerializedName("DueDate")
  private String dueDate;

  @SerializedName("Priority")
  private String priority;

  /**
   * Rank is text, so ordering entries by it compares characters: "10" sorts before "9" unless the
   * value is parsed to a number first.
   */
  @SerializedName("Rank")
  private String rank;

  @SerializedName("CustomerID")
  private String customerID;

  @SerializedName("Channel")
  private String channel;

  public static final Creator<CareGapsRankedResults> CREATOR =
      new Creator<CareGapsRankedResults>() {
        @Override
        public CareGapsRankedResults createFromParcel(Parcel parcel) {
          return new CareGapsRankedResults(parcel);
        }

        @Override
        public CareGapsRankedResults[] newArray(int size) {
          return new CareGapsRankedResults[size];
        }
      };

  /**
   * Reads thirteen strings in exactly the order writeToParcel writes them; adding, removing or
   * moving a field means changing both methods at the same position, or every later field lands in
   * the wrong slot.
   */
  protected CareGapsRankedResults(Parcel in) {
    this.name = in.readString();
    this.issue = in.readString();
    this.group = in.readString();
    this.campaignId = in.readString();
    this.direction = in.readString();
    this.label = in.readString();
    this.shortDescription = in.readString();
    this.interactionID = in.readString();
    this.dueDate = in.readString();
    this.priority = in.readString();
    this.rank = in.readString();
    this.customerID = in.readString();
    this.channel = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeString accepts null and readString gives it back as null, so fields missing from the
    // JSON survive the round trip unchanged.
    dest.writeString(this.name);
    dest.writeString(this.issue);
    dest.writeString(this.group);
    dest.writeString(this.campaignId);
    dest.writeString(this.direction);
    dest.writeString(this.label);
    dest.writeString(this.shortDescription);
    dest.writeString(this.interactionID);
    dest.writeString(this.dueDate);
    dest.writeString(this.priority);
    dest.writeString(this.rank);
    dest.writeString(this.customerID);
    dest.writeString(this.channel);
  }

  /**
   * Returns 0 because the object holds no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getCampaignId() {
    return campaignId;
  }

  public String getChannel() {
    return channel;
  }

  public String getCustomerID() {
    return customerID;
  }

  public String getDirection() {
    return direction;
  }

  public String getDueDate() {
    return dueDate;
  }

  public String getGroup() {
    return group;
  }

  public String getInteractionID() {
    return interactionID;
  }

  public String getIssue() {
    return issue;
  }

  public String getLabel() {
    return label;
  }

  public String getName() {
    return name;
  }

  public String getPriority() {
    return priority;
  }

  public String getRank() {
    return rank;
  }

  public String getShortDescription() {
    return shortDescription;
  }

  /**
   * Setters replace a single field and do no checking; a null value is stored and later written to
   * the Parcel as null.
   */
  public void setCampaignId(String campaignId) {
    this.campaignId = campaignId;
  }

  public void setChannel(String channel) {
    this.channel = channel;
  }

  public void setCustomerID(String customerID) {
    this.customerID = customerID;
  }

  public void setDirection(String direction) {
    this.direction = direction;
  }

  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public void setInteractionID(String interactionID) {
    this.interactionID = interactionID;
  }

  public void setIssue(String issue) {
    this.issue = issue;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }

  public void setRank(String rank) {
    this.rank = rank;
  }

  public void setShortDescription(String shortDescription) {
    this.shortDescription = shortDescription;
  }

  @Override
  public String toString() {
    // Wraps each value in single quotes, so a null field prints as 'null', exactly like the text
    // "null".
    return "CareGapsRankedResults{"
        + "name='"
        + name
        + '\''
        + ", issue='"
        + issue
        + '\''
        + ", group='"
        + group
        + '\''
        + ", campaignId='"
        + campaignId
        + '\''
        + ", direction='"
        + direction
        + '\''
        + ", label='"
        + label
        + '\''
        + ", shortDescription='"
        + shortDescription
        + '\''
        + ", interactionID='"
        + interactionID
        + '\''
        + ", dueDate='"
        + dueDate
        + '\''
        + ", priority='"
        + priority
        + '\''
        + ", rank='"
        + rank
        + '\''
        + ", customerID='"
        + customerID
        + '\''
        + ", channel='"
        + channel
        + '\''
        + '}';
  }
}
