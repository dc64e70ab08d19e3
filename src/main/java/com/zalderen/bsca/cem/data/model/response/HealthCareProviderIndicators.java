/*
 * Groups nine string indicators about a provider, such as panel status and network, plan and
 * service organization flags, and passes them between Android components as a Parcelable. Every
 * flag is kept as a raw string rather than a boolean, so interpreting its values is left to the
 * caller. CREATOR rebuilds an instance through the Parcel constructor, which must read the fields
 * in the same order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Health Care Provider relationship indicators
 */

public class HealthCareProviderIndicators implements Parcelable {

    /**
     * Panel status comes as a code and a description side by side; the two are stored
     * independently, and nothing here keeps them consistent.
     */
    private String panelStatusCode;
    private String panelStatusDescription;
    /**
     * The remaining seven fields are indicator strings with no defined set of values in this
     * class; no getter converts them, so a caller comparing them must decide how to handle null,
     * empty or differently cased values.
     */
    private String accessPlusIndicator;
    private String inMyNetwork;
    private String inMyServiceOrganization;
    private String outOfMyNetwork;
    private String trioPlusIndicator;
    private String inMyPlanIndicator;
    private String inMyGalnoVik;

    public static final Creator<HealthCareProviderIndicators> CREATOR = new Creator<HealthCareProviderIndicators>() {

        public HealthCareProviderIndicators createFromParcel(Parcel in) {
            return new HealthCareProviderIndicators(in);
        }

        public HealthCareProviderIndicators[] newArray(int size) {
            return new HealthCareProviderIndicators[size];
        }

    };

    /**
     * Reads the nine strings in the exact sequence used by writeToParcel, panel status code first
     * and inMyGalnoVik last; a new field must be added at the same position on both sides, or
     * every later field shifts by one.
     */
    public HealthCareProviderIndicators(Parcel in) {
        panelStatusCode = in.readString();
        panelStatusDescription = in.readString();
        accessPlusIndicator = in.readString();
        inMyNetwork = in.readString();
        inMyServiceOrganization = in.readString();
        outOfMyNetwork = in.readString();
        trioPlusIndicator = in.readString();
        inMyPlanIndicator = in.readString();
        inMyGalnoVik = in.readString();
    }

    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(panelStatusCode);
        pc.writeString(panelStatusDescription);
        pc.writeString(accessPlusIndicator);
        pc.writeString(inMyNetwork);
        pc.writeString(inMyServiceOrganization);
        pc.writeString(outOfMyNetwork);
        pc.writeString(trioPlusIndicator);
        pc.writeString(inMyPlanIndicator);
        pc.writeString(inMyGalnoVik);
    }

    /**
     * Returns 0 since only strings are written, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Accessors pass the stored strings through untouched, so a getter returns null whenever the
     * parcel or a setter supplied null.
     */
    public String getAccessPlusIndicator() {
        return accessPlusIndicator;
    }

    public String getInMyGalnoVik() {
        return inMyGalnoVik;
    }

    public String getInMyNetwork() {
        return inMyNetwork;
    }

    public String getInMyPlanIndicator() {
        return inMyPlanIndicator;
    }

    public String getInMyServiceOrganization() {
        return inMyServiceOrganization;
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

    public String getTrioPlusIndicator() {
        return trioPlusIndicator;
    }

    public void setAccessPlusIndicator(String accessPlusIndicator) {
        this.accessPlusIndicator = accessPlusIndicator;
    }

    public void setInMyGalnoVik(String inMyGalnoVik) {
        this.inMyGalnoVik = inMyGalnoVik;
    }

    public void setInMyNetwork(String inMyNetwork) {
        this.inMyNetwork = inMyNetwork;
    }

    public void setInMyPlanIndicator(String inMyPlanIndicator) {
        this.inMyPlanIndicator = inMyPlanIndicator;
    }

    public void setInMyServiceOrganization(String inMyServiceOrganization) {
        this.inMyServiceOrganization = inMyServiceOrganization;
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

    public void setTrioPlusIndicator(String trioPlusIndicator) {
        this.trioPlusIndicator = trioPlusIndicator;
    }

    /**
     * Lists all nine fields in declaration order with each value in single quotes, so an empty
     * string shows as '' and a null as 'null'.
     */
    @Override
    public String toString() {
        return "HealthCareProviderIndicators{" +
                "panelStatusCode='" + panelStatusCode + '\'' +
                ", panelStatusDescription='" + panelStatusDescription + '\'' +
                ", accessPlusIndicator='" + accessPlusIndicator + '\'' +
                ", inMyNetwork='" + inMyNetwork + '\'' +
                ", inMyServiceOrganization='" + inMyServiceOrganization + '\'' +
                ", outOfMyNetwork='" + outOfMyNetwork + '\'' +
                ", trioPlusIndicator='" + trioPlusIndicator + '\'' +
                ", inMyPlanIndicator='" + inMyPlanIndicator + '\'' +
                ", inMyGalnoVik='" + inMyGalnoVik + '\'' +
                '}';
    }
}
