/*
 * Holds the subscriber, member, group, email address and message text for a benefit detail email
 * as a mutable bean of plain getters and setters, and lets Android pass it between components as a
 * Parcel. A Parcel carries no field names, so writeToParcel and the Parcel constructor must handle
 * the five strings in the same order. toString prints every field in that same order.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitDetailEmailBody implements Parcelable {

    private String subscriberId;
    private String memberName;
    private String groupNumber;
    private String email;
    private String message;

    public AIPBenefitDetailEmailBody() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them: subscriberId,
     * memberName, groupNumber, email, message. Swapping two reads would not fail; it would
     * silently put one value into the other field. A null written for any field comes back as
     * null.
     */
    public AIPBenefitDetailEmailBody(Parcel in) {
        subscriberId = in.readString();
        memberName = in.readString();
        groupNumber = in.readString();
        email = in.readString();
        message = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparceling. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of the given size
     * with every slot null.
     */
    public static final Creator<AIPBenefitDetailEmailBody> CREATOR = new Creator<AIPBenefitDetailEmailBody>() {
        @Override
        public AIPBenefitDetailEmailBody createFromParcel(Parcel in) {
            return new AIPBenefitDetailEmailBody(in);
        }

        @Override
        public AIPBenefitDetailEmailBody[] newArray(int size) {
            return new AIPBenefitDetailEmailBody[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getGroupNumber() {
        return groupNumber;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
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

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subscriberId);
        dest.writeString(memberName);
        dest.writeString(groupNumber);
        dest.writeString(email);
        dest.writeString(message);
    }

    @Override
    public String toString() {
        return "AIPBenefitDetailEmailBody{" +
                "subscriberId='" + subscriberId + '\'' +
                ", memberName='" + memberName + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", email='" + email + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
