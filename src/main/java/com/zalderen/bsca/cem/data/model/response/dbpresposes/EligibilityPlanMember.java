/*
 * Pairs a subscriber's identifiers and name with an array of EligibilityMemberDetails records,
 * parsed together by Gson and passed between Android components as a Parcelable. Parceling writes
 * the three strings, then the name, then the array, and the Parcel constructor reads them back in
 * that same order. Each array element is written and read by EligibilityMemberDetails' own parcel
 * code, so a change to that class's parcel layout also affects how this class is read back.
 * Getters and setters pass values, including the array reference, straight through.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class EligibilityPlanMember implements Parcelable {
    private String subscriberId;
    private String employeeId;
    private String groupPolicyNumber;
    /**
     * The annotation names the same key as the field, so the Java field can be renamed without
     * changing the JSON mapping.
     */
    @SerializedName("subscriberName")
    private DentalMemberName subscriberName;
    /**
     * The JSON key memberDetails differs from the field name, so this annotation is what binds the
     * array; without it the field would stay null after parsing.
     */
    @SerializedName("memberDetails")
    private EligibilityMemberDetails[] eligibilityMemberDetails;

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString calls each member record's toString, so the output nests the full text
        // of every EligibilityMemberDetails.
        return "EligibilityPlanMember{" +
                "subscriberId='" + subscriberId + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", groupPolicyNumber='" + groupPolicyNumber + '\'' +
                ", subscriberName=" + subscriberName +
                ", eligibilityMemberDetails=" + Arrays.toString(eligibilityMemberDetails) +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.subscriberId);
        dest.writeString(this.employeeId);
        dest.writeString(this.groupPolicyNumber);
        dest.writeParcelable(this.subscriberName, flags);
        // Writes the array's length, or a null marker, followed by each element along with its
        // class name.
        dest.writeParcelableArray(this.eligibilityMemberDetails, flags);
    }

    public EligibilityPlanMember() {
    }

    public EligibilityPlanMember(@NonNull Parcel in) {
        this.subscriberId = in.readString();
        this.employeeId = in.readString();
        this.groupPolicyNumber = in.readString();
        this.subscriberName = in.readParcelable(DentalMemberName.class.getClassLoader());
        // The class loader lets Android find EligibilityMemberDetails and its CREATOR for every
        // element.
        Parcelable[] tempEligibilityMemberDetails = in.readParcelableArray(EligibilityMemberDetails.class.getClassLoader());
        // The result is a plain Parcelable array, so it is copied into an
        // EligibilityMemberDetails[] of the same length; a null array leaves the field null.
        if (tempEligibilityMemberDetails != null) {
            this.eligibilityMemberDetails = Arrays.copyOf(tempEligibilityMemberDetails, tempEligibilityMemberDetails.length, EligibilityMemberDetails[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EligibilityPlanMember> CREATOR =
            new Creator<EligibilityPlanMember>() {
                @Override
                public EligibilityPlanMember createFromParcel(@NonNull Parcel source) {
                    return new EligibilityPlanMember(source);
                }

                @Override
                public EligibilityPlanMember[] newArray(int size) {
                    return new EligibilityPlanMember[size];
                }
            };

    public String getSubscriberId() {
        return subscriberId;
    }

    public void setSubscriberId(String subscriberId) {
        this.subscriberId = subscriberId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getGroupPolicyNumber() {
        return groupPolicyNumber;
    }

    public void setGroupPolicyNumber(String groupPolicyNumber) {
        this.groupPolicyNumber = groupPolicyNumber;
    }

    public DentalMemberName getSubscriberName() {
        return subscriberName;
    }

    public void setSubscriberName(DentalMemberName subscriberName) {
        this.subscriberName = subscriberName;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public EligibilityMemberDetails[] getEligibilityMemberDetails() {
        return eligibilityMemberDetails;
    }

    public void setEligibilityMemberDetails(EligibilityMemberDetails[] eligibilityMemberDetails) {
        this.eligibilityMemberDetails = eligibilityMemberDetails;
    }
}
