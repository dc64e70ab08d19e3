/*
 * Carries email, member, group and claim-related strings for a claim detail email, plus a message,
 * as a mutable bean that Android can pass between components in a Parcel. Every field is a String,
 * including isClaimInqData and claimNotFound, so any flag-like meaning is carried as text set by
 * callers. The Parcel constructor and writeToParcel share one fixed field order, which differs
 * from the declaration order in the class body, so the two methods must be edited together.
 * toString lists all eleven fields in that same parcel order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPClaimDetailEmailBodyContent implements Parcelable {

    //Email ID:
    private String email;

    //Subscriber ID:
    private String subscriberId;

    //Group Number:
    private String groupNumber;

    //Member Name:
    private String memberName;

    //ClaimDetails Section
    //Claim Data type:
    //Claim Number:
    //Provider Name:
    //Service Date:
    //Claim Not found:
    //Assignee:
    private String isClaimInqData;
    /**
     * The claim fields below are declared starting with claimNumber, but they are parceled in
     * reverse, starting from assignee. Declaration order is therefore no guide to where a new
     * field goes in the Parcel.
     */
    private String claimNumber;
    private String claimProviderName;
    private String claimServiceDate;
    private String claimNotFound;
    private String assignee;
    private String message;

    public AIPClaimDetailEmailBodyContent() {
    }

    /**
     * Reads eleven strings in the exact order writeToParcel writes them. It starts with
     * subscriberId, memberName, groupNumber and email, even though email is declared first. For
     * example, the fifth string read is isClaimInqData and the sixth is assignee. A mismatch would
     * not throw; it would just shift values into the wrong fields.
     */
    public AIPClaimDetailEmailBodyContent(Parcel in) {
        subscriberId = in.readString();
        memberName = in.readString();
        groupNumber = in.readString();
        email = in.readString();
        isClaimInqData = in.readString();
        assignee = in.readString();
        claimNotFound = in.readString();
        claimServiceDate = in.readString();
        claimProviderName = in.readString();
        claimNumber = in.readString();
        message = in.readString();
    }

    /**
     * createFromParcel hands the Parcel to the constructor above. newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<AIPClaimDetailEmailBodyContent> CREATOR = new Creator<AIPClaimDetailEmailBodyContent>() {
        @Override
        public AIPClaimDetailEmailBodyContent createFromParcel(Parcel in) {
            return new AIPClaimDetailEmailBodyContent(in);
        }

        @Override
        public AIPClaimDetailEmailBodyContent[] newArray(int size) {
            return new AIPClaimDetailEmailBodyContent[size];
        }
    };

    public String getAssignee() {
        return assignee;
    }

    public String getClaimNotFound() {
        return claimNotFound;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public String getClaimProviderName() {
        return claimProviderName;
    }

    public String getClaimServiceDate() {
        return claimServiceDate;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getIsClaimInqData() {
        return isClaimInqData;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMessage() {
        return message;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public void setClaimNotFound(String claimNotFound) {
        this.claimNotFound = claimNotFound;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public void setClaimProviderName(String claimProviderName) {
        this.claimProviderName = claimProviderName;
    }

    public void setClaimServiceDate(String claimServiceDate) {
        this.claimServiceDate = claimServiceDate;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setIsClaimInqData(String isClaimInqData) {
        this.isClaimInqData = isClaimInqData;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so a new field has to be
     * appended at the same position in both methods. Null values are written as null and read back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberId);
        dest.writeString(memberName);
        dest.writeString(groupNumber);
        dest.writeString(email);
        dest.writeString(isClaimInqData);
        dest.writeString(assignee);
        dest.writeString(claimNotFound);
        dest.writeString(claimServiceDate);
        dest.writeString(claimProviderName);
        dest.writeString(claimNumber);
        dest.writeString(message);
    }

    @Override
    public String toString() {
        return "AIPClaimDetailEmailBodyContent{" +
                "subscriberId='" + subscriberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", email='" + email + '\'' +
                ", isClaimInqData='" + isClaimInqData + '\'' +
                ", assignee='" + assignee + '\'' +
                ", claimNotFound='" + claimNotFound + '\'' +
                ", claimServiceDate='" + claimServiceDate + '\'' +
                ", claimProviderName='" + claimProviderName + '\'' +
                ", claimNumber='" + claimNumber + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
