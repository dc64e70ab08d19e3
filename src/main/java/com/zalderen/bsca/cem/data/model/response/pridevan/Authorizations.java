/*
 * Models one authorization item and turns its raw case status into a label shown to the member.
 * getDisplayableCaseStatus first picks a source status; for Rx items this comes from the first
 * entry of the nested AuthDetails Rx PA list. It maps known values to a few labels, settles
 * "Complete" by tallying the decisonStatus array, and finally tests caseStatus for substrings. The
 * eight data fields move across Parcels in one fixed order shared by writeToParcel and the Parcel
 * constructor.
 */
package com.zalderen.bsca.cem.data.model.response.pridevan;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * One authorization as shown to the member; detailsOpen is not written to the parcel, so
 * after unparcelling detailsOpen is false.
 */
public class Authorizations implements Parcelable {


    /**
     * PreAuthByMemberResponse rebuilds each array element through this CREATOR when it reads its
     * parcelable array.
     */
    public static final Creator<Authorizations> CREATOR = new Creator<Authorizations>() {
        @Override
        public Authorizations createFromParcel(Parcel in) {
            return new Authorizations(in);
        }

        @Override
        public Authorizations[] newArray(int size) {
            return new Authorizations[size];
        }
    };

    /**
     * Lets an instance be built empty and filled through the setters.
     */
    public Authorizations() {
    }

    /**
     * Returns "Processing", "Denied", "Need info from provider", "Partially approved", "Approved",
     * "Not available" or null. Null comes from a blank caseStatus, a "Complete" item without
     * decisonStatus entries, or a status that no branch recognises.
     */
    public String getDisplayableCaseStatus() {

        if (AppUtil.isBlank(caseStatus)) {
            return null;
        }
        // Non-Rx items map caseStatus directly; only the Rx branch below replaces it.
        String displayableCaseStatus = caseStatus;
        // Rx requests take their status from the first RX PA service decision
        if ("Rx".equalsIgnoreCase(type)) {

            if (authDetails != null && authDetails.getServiceInfoRxPa() != null
                    && authDetails.getServiceInfoRxPa().size() > 0) {
                // Only the first Rx PA entry decides the status, and any later entries are
                // ignored.
                ServiceInfoRxPa serviceInfoRxPa = authDetails.getServiceInfoRxPa().get(0);
                // A decision date with a blank decision returns "Not available" at once, skipping
                // the mapping below. Otherwise the decision text goes through the switch, so a
                // decision of "Modified" becomes "Partially approved".
                if ((!AppUtil.isBlank(serviceInfoRxPa.getDecisionDate()))) {
                    if (AppUtil.isBlank(serviceInfoRxPa.getDecision())) {
                        return "Not available";
                    }
                    displayableCaseStatus = serviceInfoRxPa.getDecision();
                } else {
                    // An entry without a decision date becomes "In Progress", which the switch
                    // maps to "Processing".
                    displayableCaseStatus = "In Progress";
                }
            } else {
                // With no AuthDetails or no Rx PA entries, the Rx item is also treated as "In
                // Progress".
                displayableCaseStatus = "In Progress";
            }
        }
        // Matching is exact and case-sensitive after trimming, so "approved" or "In progress"
        // match no case and fall to the substring checks below. Every matched case returns
        // directly.
        switch (displayableCaseStatus.trim()) {
            case "Auth Load Intake":
            case "Sent to Incorrect Department":
            case "Letter Review Pending":
            case "CSC Follow-up":
            case "Expert Review in Progress":
            case "Peer-to-Peer Review in Progress":
            case "Secondary Review":
            case "Awaiting Discharge":
            case "In Progress":
                return "Processing";
            case "Denied":
            case "Upheld":
                return "Denied";
            case "LOI Received":
            case "LOI Requested":
            case "Additional Information":
                return "Need info from provider";
            case "Modified":
                return "Partially approved";
            case "Approved":
            case "Approved Overturn":
            case "Overturned":
                return "Approved";
            case "Complete": {
                // A missing or empty decision list yields null rather than a label.
                if (decisonStatus == null || decisonStatus.length <= 0) {
                    return null;
                }
                int approvals = 0;
                int denial = 0;
                // Entries other than approved, approved overturn or denied (compared ignoring
                // case) count toward neither tally.
                for (String status : decisonStatus) {
                    if ("approved".equalsIgnoreCase(status) || "approved overturn".equalsIgnoreCase(status)) {
                        approvals++;
                    } else if ("denied".equalsIgnoreCase(status)) {
                        denial++;
                    }
                }
                // Example: ["Approved", "Denied"] gives approvals 1 and denial 1 out of 2, so
                // neither tally equals the length and the result is "Partially approved".
                // ["approved overturn", "Approved"] gives 2 of 2, so the result is "Approved". Any
                // unrecognised entry also leads to "Partially approved".
                if (approvals == decisonStatus.length) {
                    return "Approved";
                } else if (denial == decisonStatus.length) {
                    return "Denied";
                } else {
                    return "Partially approved";
                }
            }
        }
        // Reached only when the switch matched nothing. These checks read the raw caseStatus,
        // including for Rx items, and are case-sensitive. "Partially approved" is tested first, so
        // a text holding both phrases yields that label.
        if (caseStatus.contains("Partially approved")) {
            return "Partially approved";
        } else if (caseStatus.contains("Denied")) {
            return "Denied";
        }

        return null;
    }

    public boolean isDetailsOpen() {
        return detailsOpen;
    }

    @Override
    public String toString() {
        return "Authorizations{" +
                "dateRequested='" + dateRequested + '\'' +
                ", patient='" + patient + '\'' +
                ", provider='" + provider + '\'' +
                ", service=" + Arrays.toString(service) +
                ", decisonStatus=" + Arrays.toString(decisonStatus) +
                ", caseStatus='" + caseStatus + '\'' +
                ", authDetails='" + (authDetails == null ? "" : authDetails.toString()) + '\'' +
                '}';
    }

    public void setDetailsOpen(boolean detailsOpen) {
        this.detailsOpen = detailsOpen;
    }

    private String type;

    /**
     * getDisplayableCaseStatus never reads this flag; it changes only through setDetailsOpen.
     */
    private boolean detailsOpen = false;

    /**
     * The field order here must match the Parcel constructor, with type last. A null string array
     * is written as length -1, and createStringArray reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateRequested);
        dest.writeString(patient);
        dest.writeString(provider);
        dest.writeStringArray(service);
        dest.writeStringArray(decisonStatus);
        dest.writeString(caseStatus);
        // authDetails is written with its class name, so the constructor passes AuthDetails's
        // loader to find its CREATOR.
        dest.writeParcelable(authDetails, 0);
        dest.writeString(type);
    }

    public Authorizations(Parcel in) {
        dateRequested = in.readString();
        patient = in.readString();
        provider = in.readString();
        service = in.createStringArray();
        decisonStatus = in.createStringArray();
        caseStatus = in.readString();
        authDetails = in.readParcelable(AuthDetails.class.getClassLoader());
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AuthDetails getAuthDetails() {
        return authDetails;
    }

    public String getCaseStatus() {
        return caseStatus;
    }

    public String getDateRequested() {
        return dateRequested;
    }

    public String[] getDecisonStatus() {
        return decisonStatus;
    }

    public String getPatient() {
        return patient;
    }

    public String getProvider() {
        return provider;
    }

    public String[] getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    public void setAuthDetails(AuthDetails authDetails) {
        this.authDetails = authDetails;
    }

    public void setCaseStatus(String caseStatus) {
        this.caseStatus = caseStatus;
    }

    public void setDateRequested(String dateRequested) {
        this.dateRequested = dateRequested;
    }

    public void setDecisonStatus(String[] decisonStatus) {
        this.decisonStatus = decisonStatus;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setService(String[] service) {
        this.service = service;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String dateRequested;
    private String patient;
    private String provider;
    /**
     * Pins the JSON key for Gson, so renaming the field would not change the key that is read.
     */
    @SerializedName("service")
    private String[] service;
    /**
     * Holds one decision string per entry. It is tallied only when the status is "Complete".
     */
    @SerializedName("decisonStatus")
    private String[] decisonStatus;
    private String caseStatus;
    private AuthDetails authDetails;

}
