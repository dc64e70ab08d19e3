package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * <p>
 * This bean models service details.
 * </p>
 */
public class ServiceDetails implements Parcelable {
    /**
     * Android rebuilds instances from a parcel through this field, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ServiceDetails> CREATOR = new Creator<ServiceDetails>() {
        @Override
        public ServiceDetails createFromParcel(Parcel parcel) {
            return new ServiceDetails(parcel);
        }

        @Override
        public ServiceDetails[] newArray(int size) {
            return new ServiceDetails[size];
        }
    };
    /**
     * Holds benefit description.
     */
    private String benefitDesc = null;
    /**
     * Prior authorization required.
     */
    private String prideVanReq = null;
    /**
     * Maximum number of visits allowed.
     */
    private String visitsMax = null;
    /**
     * Indicates how many visits of that particular service were made.
     */
    private String visitsUsed = null;
    /**
     * Visits remaining.
     */
    private String visitsRemaining = null;
    /**
     * Benefit formatted text.
     */
    private String benefitFormattedText = null;
    /**
     * Benefits unformatted text.
     */
    private String benefitsUnformattedText = null;
    /**
     * First dollar benefit apply indicator.
     */
    private String firstDollarBenefitApplyInd = null;

    /**
     * Gson fills this array from the JSON key "serviceDetail"; the other fields are matched by
     * their field names.
     */
    @SerializedName("serviceDetail")
    private ServiceDetail[] serviceDetail = null;

    /**
     * Initializes the ServiceDetails object.
     */
    public ServiceDetails() {
    }

    /**
     * Creates an ServiceDetails object using the specified parameters.
     *
     * @param benefitDesc                  benefit description
     * @param prideVanReq                 prior authorization required
     * @param firstDollarBenefitApplyInd   to check if first benefit is applied or not
     * @param visitsMax                    maximum visit allowed
     * @param visitsUsed                   number of visits used
     * @param visitsRemaining              number of visits remaining
     * @param benefitFormattedText         benefit formatted text
     * @param benefitsUnformattedText      benefit unformatted text
     * @param serviceDetail                array of {@link ServiceDetail}
     */
    public ServiceDetails(String benefitDesc, String prideVanReq, String firstDollarBenefitApplyInd,
                          String visitsMax, String visitsUsed, String visitsRemaining, String benefitFormattedText,
                          String benefitsUnformattedText, ServiceDetail[] serviceDetail) {
        // The argument order here differs from the field declaration order:
        // firstDollarBenefitApplyInd comes third, before the visit counts.
        this.benefitDesc = benefitDesc;
        this.prideVanReq = prideVanReq;
        this.firstDollarBenefitApplyInd = firstDollarBenefitApplyInd;
        this.visitsMax = visitsMax;
        this.visitsUsed = visitsUsed;
        this.visitsRemaining = visitsRemaining;
        this.benefitFormattedText = benefitFormattedText;
        this.benefitsUnformattedText = benefitsUnformattedText;
        this.serviceDetail = serviceDetail;
    }

    /**
     * Initializes service detail object from the parcel.
     */
    public ServiceDetails(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them; reordering either side
        // shifts every later value into the wrong field.
        benefitDesc = in.readString();
        prideVanReq = in.readString();
        firstDollarBenefitApplyInd = in.readString();
        visitsMax = in.readString();
        visitsUsed = in.readString();
        visitsRemaining = in.readString();
        benefitFormattedText = in.readString();
        benefitsUnformattedText = in.readString();
        // Parcel returns a Parcelable[], which cannot be cast to ServiceDetail[] directly, so the
        // elements are copied into a typed array. A null array written by writeToParcel reads back
        // as null and leaves the field null.
        Object[] detailArray = in.readParcelableArray(ServiceDetail.class.getClassLoader());
        if (detailArray != null) {
            // For example, a parcel holding three details yields a ServiceDetail[3] with the same
            // elements in the same order.
            serviceDetail = Arrays.copyOf(detailArray, detailArray.length, ServiceDetail[].class);
        }
    }

    /**
     * The formatted and unformatted benefit texts are not included in this output.
     */
    @Override
    public String toString() {
        return "ServiceDetails{" +
                "benefitDesc='" + benefitDesc + '\'' +
                ", prideVanReq='" + prideVanReq + '\'' +
                ", firstDollarBenefitApplyInd='" + firstDollarBenefitApplyInd + '\'' +
                ", visitsMax='" + visitsMax + '\'' +
                ", visitsUsed='" + visitsUsed + '\'' +
                ", visitsRemaining='" + visitsRemaining + '\'' +
                ", serviceDetail=" + Arrays.toString(serviceDetail) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(benefitDesc);
        dest.writeString(prideVanReq);
        dest.writeString(firstDollarBenefitApplyInd);
        dest.writeString(visitsMax);
        dest.writeString(visitsUsed);
        dest.writeString(visitsRemaining);
        dest.writeString(benefitFormattedText);
        dest.writeString(benefitsUnformattedText);
        // Written last, so the constructor must read it last; a null array is written as a null
        // marker rather than an empty array.
        dest.writeParcelableArray(serviceDetail, flags);
    }

    /**
     * @return the benefitDesc
     */
    public String getBenefitDesc() {
        return benefitDesc;
    }

    /**
     * @return the benefitFormattedText
     */
    public String getBenefitFormattedText() {
        return benefitFormattedText;
    }

    /**
     * @return the benefitsUnformattedText
     */
    public String getBenefitsUnformattedText() {
        return benefitsUnformattedText;
    }

    /**
     * @return the firstDollarBenefitApplyInd
     */
    public String getFirstDollarBenefitApplyInd() {
        return firstDollarBenefitApplyInd;
    }

    /**
     * @return the prideVanReq
     */
    public String getPrideVanReq() {
        return prideVanReq;
    }

    /**
     * @return the serviceDetail
     */
    public ServiceDetail[] getServiceDetail() {
        // Returns the stored array itself, so changes made by the caller are visible in this
        // object.
        return serviceDetail;
    }

    /**
     * @return the visitsMax
     */
    public String getVisitsMax() {
        return visitsMax;
    }

    /**
     * @return the visitsRemaining
     */
    public String getVisitsRemaining() {
        return visitsRemaining;
    }


    /**
     * @return the visitsUsed
     */
    public String getVisitsUsed() {
        return visitsUsed;
    }

    /**
     * Sets benefitDesc
     *
     * @param benefitDesc benefit description
     */
    public void setBenefitDesc(String benefitDesc) {
        this.benefitDesc = benefitDesc;
    }

    /**
     * Sets benefitFormattedText.
     *
     * @param benefitFormattedText the benefitFormattedText to set
     */
    public void setBenefitFormattedText(String benefitFormattedText) {
        this.benefitFormattedText = benefitFormattedText;
    }

    /**
     * Sets benefitsUnformattedText.
     *
     * @param benefitsUnformattedText the benefitsUnformattedText to set
     */
    public void setBenefitsUnformattedText(String benefitsUnformattedText) {
        this.benefitsUnformattedText = benefitsUnformattedText;
    }

    /**
     * Sets firstDollarBenefitApplyInd.
     *
     * @param firstDollarBenefitApplyInd the firstDollarBenefitApplyInd to set
     */
    public void setFirstDollarBenefitApplyInd(String firstDollarBenefitApplyInd) {
        this.firstDollarBenefitApplyInd = firstDollarBenefitApplyInd;
    }

    /**
     * Sets prideVanReq.
     *
     * @param prideVanReq the prideVanReq to set
     */
    public void setPrideVanReq(String prideVanReq) {
        this.prideVanReq = prideVanReq;
    }

    /**
     * Sets serviceDetail.
     *
     * @param serviceDetail the serviceDetail to set
     */
    public void setServiceDetail(ServiceDetail[] serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    /**
     * Sets visitsMax.
     *
     * @param visitsMax the visitsMax to set
     */
    public void setVisitsMax(String visitsMax) {
        this.visitsMax = visitsMax;
    }

    /**
     * Sets visitsRemaining.
     *
     * @param visitsRemaining the visitsRemaining to set
     */
    public void setVisitsRemaining(String visitsRemaining) {
        this.visitsRemaining = visitsRemaining;
    }

    /**
     * Sets visitsUsed.
     *
     * @param visitsUsed the visitsUsed to set
     */
    public void setVisitsUsed(String visitsUsed) {
        this.visitsUsed = visitsUsed;
    }

}
