/*
 * Carries the summary money figures and status of one vision claim as seven strings, for passing
 * between Android components in a Parcel. writeToParcel flattens the fields in one fixed order,
 * and CREATOR hands the Parcel to the Parcel constructor, which reads them back in that same
 * order. The no-argument constructor leaves every field null for setters or a JSON mapper to fill.
 */
package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

public class VisionClaimSummery implements Parcelable {
    /**
     * Amounts are stored as text as received, so any arithmetic on them needs the caller to parse
     * them first; nothing here checks their format.
     */
    private String consolidatedAmountYouOwe;
    private String deductible;
    private String copay;
    private String status;
    private String networkSavings;
    private String amountPlanPaid;
    private String amountBilled;

    public VisionClaimSummery() {

    }

    /**
     * Makes seven reads matching the seven writes in writeToParcel; for example, the fourth string
     * read goes to status because status is the fourth one written.
     */
    public VisionClaimSummery(Parcel in) {
        consolidatedAmountYouOwe = in.readString();
        deductible = in.readString();
        copay = in.readString();
        status = in.readString();
        networkSavings = in.readString();
        amountPlanPaid = in.readString();
        amountBilled = in.readString();
    }

    /**
     * The Parcelable contract requires this static field; Android uses it to recreate instances
     * and typed arrays.
     */
    public static final Creator<VisionClaimSummery> CREATOR = new Creator<VisionClaimSummery>() {
        @Override
        public VisionClaimSummery createFromParcel(Parcel in) {
            return new VisionClaimSummery(in);
        }

        @Override
        public VisionClaimSummery[] newArray(int size) {
            return new VisionClaimSummery[size];
        }
    };

    public String getAmountBilled() {
        return amountBilled;
    }

    public String getAmountPlanPaid() {
        return amountPlanPaid;
    }

    public String getConsolidatedAmountYouOwe() {
        return consolidatedAmountYouOwe;
    }

    public String getCopay() {
        return copay;
    }

    public String getDeductible() {
        return deductible;
    }

    public String getNetworkSavings() {
        return networkSavings;
    }

    public String getStatus() {
        return status;
    }

    public void setAmountBilled(String amountBilled) {
        this.amountBilled = amountBilled;
    }

    public void setAmountPlanPaid(String amountPlanPaid) {
        this.amountPlanPaid = amountPlanPaid;
    }

    public void setConsolidatedAmountYouOwe(String consolidatedAmountYouOwe) {
        this.consolidatedAmountYouOwe = consolidatedAmountYouOwe;
    }

    public void setCopay(String copay) {
        this.copay = copay;
    }

    public void setDeductible(String deductible) {
        this.deductible = deductible;
    }

    public void setNetworkSavings(String networkSavings) {
        this.networkSavings = networkSavings;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "VisionClaimSummery{" +
                "consolidatedAmountYouOwe='" + consolidatedAmountYouOwe + '\'' +
                ", deductible='" + deductible + '\'' +
                ", copay='" + copay + '\'' +
                ", status='" + status + '\'' +
                ", networkSavings='" + networkSavings + '\'' +
                ", amountPlanPaid='" + amountPlanPaid + '\'' +
                ", amountBilled='" + amountBilled + '\'' +
                '}';
    }

    /**
     * Zero means the parcel carries no file descriptors, which holds because every field is a
     * string.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the layout the Parcel constructor expects, so a new field has
     * to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(consolidatedAmountYouOwe);
        dest.writeString(deductible);
        dest.writeString(copay);
        dest.writeString(status);
        dest.writeString(networkSavings);
        dest.writeString(amountPlanPaid);
        dest.writeString(amountBilled);
    }
}
