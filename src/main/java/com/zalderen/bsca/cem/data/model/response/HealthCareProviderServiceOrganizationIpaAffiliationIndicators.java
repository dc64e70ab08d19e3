/*
 * Holds eleven string values for a provider's network, panel and effective-date indicators, and
 * carries them between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed sequence. The Parcel constructor, usually reached through CREATOR, reads them back in that
 * same sequence, so the two methods must stay aligned. Getters and setters each touch only their
 * own field, and toString dumps the raw values for logging.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the Parcel constructor is declared, so plain Java code can create an instance only from a
 * Parcel; the setters change fields after that.
 */
public class HealthCareProviderServiceOrganizationIpaAffiliationIndicators implements Parcelable{

    /**
     * The indicator fields hold raw strings exactly as received; nothing here turns them into
     * booleans, so callers must compare the string values themselves.
     */
    private String panelStatusCode;
    private String panelStatusDescription;
    private String accessPlusIndicator;
    private String inMyNetwork;
    private String isMyServiceOrganization;
    private String outOfMyNetwork;
    private String trioPlusIndicator;
    private String wheelChairAccessInd;
    private String primaryCarePhysicianIndicator;
    private String isFutureEffective;
    /**
     * Kept as an unparsed string; this class enforces no date format.
     */
    private String effectiveDate;

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Parcel reads are
     * positional, so adding, removing or reordering a field in one method but not the other shifts
     * every later value into the wrong field. A field that was written as null comes back as null.
     */
    public HealthCareProviderServiceOrganizationIpaAffiliationIndicators(Parcel in) {
        this.panelStatusCode = in.readString();
        this.panelStatusDescription = in.readString();
        this.accessPlusIndicator = in.readString();
        this.inMyNetwork = in.readString();
        this.isMyServiceOrganization = in.readString();
        this.outOfMyNetwork = in.readString();
        this.trioPlusIndicator = in.readString();
        this.wheelChairAccessInd = in.readString();
        this.primaryCarePhysicianIndicator = in.readString();
        this.isFutureEffective = in.readString();
        this.effectiveDate = in.readString();
    }

    /**
     * Mirrors the read order of the Parcel constructor; flags has no effect because only Strings
     * are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.panelStatusCode);
        dest.writeString(this.panelStatusDescription);
        dest.writeString(this.accessPlusIndicator);
        dest.writeString(this.inMyNetwork);
        dest.writeString(this.isMyServiceOrganization);
        dest.writeString(this.outOfMyNetwork);
        dest.writeString(this.trioPlusIndicator);
        dest.writeString(this.wheelChairAccessInd);
        dest.writeString(this.primaryCarePhysicianIndicator);
        dest.writeString(this.isFutureEffective);
        dest.writeString(this.effectiveDate);
    }

    /**
     * Zero means the parcelled data holds no file descriptors, which is true because only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so the name
     * and type must stay as they are; createFromParcel only delegates to the Parcel constructor.
     */
    public static final Creator<HealthCareProviderServiceOrganizationIpaAffiliationIndicators> CREATOR = new Creator<HealthCareProviderServiceOrganizationIpaAffiliationIndicators>() {
        @Override
        public HealthCareProviderServiceOrganizationIpaAffiliationIndicators createFromParcel(Parcel in) {
            return new HealthCareProviderServiceOrganizationIpaAffiliationIndicators(in);
        }

        @Override
        public HealthCareProviderServiceOrganizationIpaAffiliationIndicators[] newArray(int size) {
            return new HealthCareProviderServiceOrganizationIpaAffiliationIndicators[size];
        }
    };

    public String getAccessPlusIndicator() {
        return accessPlusIndicator;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getInMyNetwork() {
        return inMyNetwork;
    }

    public String getIsFutureEffective() {
        return isFutureEffective;
    }

    public String getIsMyServiceOrganization() {
        return isMyServiceOrganization;
    }

    public String getOutOfMyNetwork() {
        return outOfMyNetwork;
    }

    public String getPanelStatusCode() {
        return panelStatusCode;
    }

    public String getPanelStatusDescription() {
        return panelStatusDescription;
    }

    public String getPrimaryCarePhysicianIndicator() {
        return primaryCarePhysicianIndicator;
    }

    public String getTrioPlusIndicator() {
        return trioPlusIndicator;
    }

    public String getWheelChairAccessInd() {
        return wheelChairAccessInd;
    }

    public void setAccessPlusIndicator(String accessPlusIndicator) {
        this.accessPlusIndicator = accessPlusIndicator;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setInMyNetwork(String inMyNetwork) {
        this.inMyNetwork = inMyNetwork;
    }

    public void setIsFutureEffective(String isFutureEffective) {
        this.isFutureEffective = isFutureEffective;
    }

    public void setIsMyServiceOrganization(String isMyServiceOrganization) {
        this.isMyServiceOrganization = isMyServiceOrganization;
    }

    public void setOutOfMyNetwork(String outOfMyNetwork) {
        this.outOfMyNetwork = outOfMyNetwork;
    }

    public void setPanelStatusCode(String panelStatusCode) {
        this.panelStatusCode = panelStatusCode;
    }

    public void setPanelStatusDescription(String panelStatusDescription) {
        this.panelStatusDescription = panelStatusDescription;
    }

    public void setPrimaryCarePhysicianIndicator(String primaryCarePhysicianIndicator) {
        this.primaryCarePhysicianIndicator = primaryCarePhysicianIndicator;
    }

    public void setTrioPlusIndicator(String trioPlusIndicator) {
        this.trioPlusIndicator = trioPlusIndicator;
    }

    public void setWheelChairAccessInd(String wheelChairAccessInd) {
        this.wheelChairAccessInd = wheelChairAccessInd;
    }

    @Override
    public String toString() {
        // Prints every field with its raw value, so a null field shows as the text null.
        return "HealthCareProviderServiceOrganizationIpaAffiliationIndicators{" +
                "panelStatusCode='" + panelStatusCode + '\'' +
                ", panelStatusDescription='" + panelStatusDescription + '\'' +
                ", accessPlusIndicator='" + accessPlusIndicator + '\'' +
                ", inMyNetwork='" + inMyNetwork + '\'' +
                ", isMyServiceOrganization='" + isMyServiceOrganization + '\'' +
                ", outOfMyNetwork='" + outOfMyNetwork + '\'' +
                ", trioPlusIndicator='" + trioPlusIndicator + '\'' +
                ", wheelChairAccessInd='" + wheelChairAccessInd + '\'' +
                ", primaryCarePhysicianIndicator='" + primaryCarePhysicianIndicator + '\'' +
                ", isFutureEffective='" + isFutureEffective + '\'' +
                ", effectiveDate='" + effectiveDate + '\'' +
                '}';
    }
}
