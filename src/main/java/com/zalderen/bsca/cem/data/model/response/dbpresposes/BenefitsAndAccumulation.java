/*
 * Groups a benefit summary's plan member record with its plan-level and category-level benefit
 * arrays, which Gson fills from the planMember, planLevelBenefits and categoryLevelBenefits JSON
 * keys. Parceling writes the member and then the two arrays in that order, and the Parcel
 * constructor reads them back in the same sequence. Arrays come back from the Parcel as
 * Parcelable[] and are copied into typed arrays before they are stored.
 */
package com.zalderen.bsca.cem.data.model.response.dbpresposes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class BenefitsAndAccumulation implements Parcelable {


    @SerializedName(value = "planMember")
    private BenefitSummeryPlanMember benefitSummeryPlanMember;

    @SerializedName(value = "planLevelBenefits")
    private PlanLevelBenefits[] planLevelBenefits;

    @SerializedName(value = "categoryLevelBenefits")
    private CategoryLevelBenefits[] categoryLevelBenefits;

    public BenefitsAndAccumulation() {

    }


    @Override
    public String toString() {
        return "BenefitsAndAccumulation{" +
                "benefitSummeryPlanMember=" + benefitSummeryPlanMember +
                ", planLevelBenefits=" + Arrays.toString(planLevelBenefits) +
                ", categoryLevelBenefits=" + Arrays.toString(categoryLevelBenefits) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.benefitSummeryPlanMember, flags);
        // writeParcelableArray records the length and then each element with its class name. A
        // null array is written so that it reads back as null.
        dest.writeParcelableArray(this.planLevelBenefits, flags);
        dest.writeParcelableArray(this.categoryLevelBenefits, flags);
    }

    public BenefitsAndAccumulation(Parcel in) {
        this.benefitSummeryPlanMember = in.readParcelable(BenefitSummeryPlanMember.class.getClassLoader());
        // readParcelableArray returns a plain Parcelable[], which cannot be cast to
        // PlanLevelBenefits[]. Arrays.copyOf with the target array class builds a new typed array,
        // so a 3-element Parcelable[] becomes a 3-element PlanLevelBenefits[].
        Parcelable[] tempPlan = in.readParcelableArray(PlanLevelBenefits.class.getClassLoader());
        // When the array reads back as null, the field is left null instead of the code failing
        // inside copyOf.
        if (tempPlan != null) {
            this.planLevelBenefits = Arrays.copyOf(tempPlan, tempPlan.length, PlanLevelBenefits[].class);
        }

        // The category array goes through the same conversion, and it is read after the plan array
        // to match the write order.
        Parcelable[] tempCategory = in.readParcelableArray(CategoryLevelBenefits.class.getClassLoader());
        if (tempCategory != null) {
            this.categoryLevelBenefits = Arrays.copyOf(tempCategory, tempCategory.length, CategoryLevelBenefits[].class);
        }


    }

    public static final Creator<BenefitsAndAccumulation> CREATOR = new Creator<BenefitsAndAccumulation>() {
        @Override
        public BenefitsAndAccumulation createFromParcel(Parcel source) {
            return new BenefitsAndAccumulation(source);
        }

        @Override
        public BenefitsAndAccumulation[] newArray(int size) {
            return new BenefitsAndAccumulation[size];
        }
    };

    public BenefitSummeryPlanMember getBenefitSummeryPlanMember() {
        return benefitSummeryPlanMember;
    }

    public CategoryLevelBenefits[] getCategoryLevelBenefits() {
        return categoryLevelBenefits;
    }

    public PlanLevelBenefits[] getPlanLevelBenefits() {
        return planLevelBenefits;
    }

    public void setBenefitSummeryPlanMember(BenefitSummeryPlanMember benefitSummeryPlanMember) {
        this.benefitSummeryPlanMember = benefitSummeryPlanMember;
    }

    public void setCategoryLevelBenefits(CategoryLevelBenefits[] categoryLevelBenefits) {
        this.categoryLevelBenefits = categoryLevelBenefits;
    }

    public void setPlanLevelBenefits(PlanLevelBenefits[] planLevelBenefits) {
        this.planLevelBenefits = planLevelBenefits;
    }
}
