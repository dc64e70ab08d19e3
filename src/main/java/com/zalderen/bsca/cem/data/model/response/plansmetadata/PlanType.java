/*
 * Describes one plan choice by identifier, name, provider network identifier and network category,
 * all strings taken by Gson from keys of the same names. Equality and hashing look only at
 * planName, so two instances with different identifiers or networks but the same name are treated
 * as the same plan, and a HashSet or a distinct pass keeps just one of them. All four strings are
 * parcelled in declaration order and read back in that order.
 */
package com.zalderen.bsca.cem.data.model.response.plansmetadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class PlanType implements Parcelable {

    /**
     * Lets Gson and callers build an empty instance whose fields are then set through the setters.
     */
    public PlanType() {
    }

    @SerializedName("planIdentifier")
    private String planIdentifier;
    @SerializedName("planName")
    private String planName;
    @SerializedName("providerNetworkIdentifier")
    private String providerNetworkIdentifier;
    @SerializedName("providerNetworkIdentifierCategory")
    private String providerNetworkIdentifierCategory;

    public String getPlanIdentifier() {
        return planIdentifier;
    }

    public void setPlanIdentifier(String planIdentifier) {
        this.planIdentifier = planIdentifier;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getProviderNetworkIdentifier() {
        return providerNetworkIdentifier;
    }

    public void setProviderNetworkIdentifier(String providerNetworkIdentifier) {
        this.providerNetworkIdentifier = providerNetworkIdentifier;
    }

    public String getProviderNetworkIdentifierCategory() {
        return providerNetworkIdentifierCategory;
    }

    public void setProviderNetworkIdentifierCategory(String providerNetworkIdentifierCategory) {
        this.providerNetworkIdentifierCategory = providerNetworkIdentifierCategory;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test returns false for null and lets a subclass compare equal to a
        // PlanType with the same name.
        if (!(o instanceof PlanType)) return false;
        PlanType planType = (PlanType) o;

        // Either name may be null; two null names count as equal.
        return Objects.equals(planName, planType.getPlanName());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal objects land in the same
        // hash bucket; a null name hashes to 0.
        return Objects.hashCode(planName);
    }

    @Override
    public String toString() {
        return "PlanType{" +
                "planIdentifier='" + planIdentifier + '\'' +
                ", planName='" + planName + '\'' +
                ", providerNetworkIdentifier='" + providerNetworkIdentifier + '\'' +
                ", providerNetworkIdentifierCategory='" + providerNetworkIdentifierCategory + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: identifier, name, network identifier, then
        // category.
        dest.writeString(this.planIdentifier);
        dest.writeString(this.planName);
        dest.writeString(this.providerNetworkIdentifier);
        dest.writeString(this.providerNetworkIdentifierCategory);
    }

    protected PlanType(Parcel in) {
        this.planIdentifier = in.readString();
        this.planName = in.readString();
        this.providerNetworkIdentifier = in.readString();
        this.providerNetworkIdentifierCategory = in.readString();
    }

    public static final Creator<PlanType> CREATOR = new Creator<PlanType>() {
        @Override
        public PlanType createFromParcel(Parcel source) {
            return new PlanType(source);
        }

        @Override
        public PlanType[] newArray(int size) {
            return new PlanType[size];
        }
    };
}
