/*
 * Holds the general maximum limits as three strings: individual lifetime maximum, individual
 * annual benefit maximum and timelyFilling. None of the fields carries SerializedName, so Gson
 * binds only JSON keys that match these field names exactly. A renamed field therefore stops
 * receiving its value without any error. The Parcel constructor reads the three strings in the
 * order writeToParcel writes them.
 */
package com.zalderen.bsca.cem.data.model.response.generalbenefitlist;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPBenefitGeneralMaxLimit implements Parcelable {
    private String individualLifetimeMax;
    private String individualAnnualBenMax;
    /**
     * The field name doubles as the JSON key, so it has to match the incoming key exactly.
     */
    private String timelyFilling;

    /**
     * No-argument constructor. All three limits start null until they are set.
     */
    public AIPBenefitGeneralMaxLimit(){

    }

    /**
     * Writes the lifetime maximum, then the annual maximum, then timelyFilling. Swapping two
     * writes without swapping the matching reads would exchange those values, so an annual maximum
     * would show up as the lifetime one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(individualLifetimeMax);
        dest.writeString(individualAnnualBenMax);
        dest.writeString(timelyFilling);
    }
    /**
     * Reads in the same three-step order, and a null that was written reads back as null.
     */
    public AIPBenefitGeneralMaxLimit(Parcel in) {
        individualLifetimeMax = in.readString();
        individualAnnualBenMax = in.readString();
        timelyFilling = in.readString();
    }

    public static final Creator<AIPBenefitGeneralMaxLimit> CREATOR = new Creator<AIPBenefitGeneralMaxLimit>() {
        @Override
        public AIPBenefitGeneralMaxLimit createFromParcel(Parcel in) {
            return new AIPBenefitGeneralMaxLimit(in);
        }

        @Override
        public AIPBenefitGeneralMaxLimit[] newArray(int size) {
            return new AIPBenefitGeneralMaxLimit[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIndividualAnnualBenMax() {
        return individualAnnualBenMax;
    }

    public String getIndividualLifetimeMax() {
        return individualLifetimeMax;
    }

    public String getTimelyFilling() {
        return timelyFilling;
    }

    public void setIndividualAnnualBenMax(String individualAnnualBenMax) {
        this.individualAnnualBenMax = individualAnnualBenMax;
    }

    public void setIndividualLifetimeMax(String individualLifetimeMax) {
        this.individualLifetimeMax = individualLifetimeMax;
    }

    public void setTimelyFilling(String timelyFilling) {
        this.timelyFilling = timelyFilling;
    }

    /**
     * Wraps each value in single quotes, so a null limit prints as 'null' and can be told apart
     * from an empty ''.
     */
    @Override
    public String toString() {
        return "AIPBenefitGeneralMaxLimit{" +
                "individualLifetimeMax='" + individualLifetimeMax + '\'' +
                ", individualAnnualBenMax='" + individualAnnualBenMax + '\'' +
                ", timelyFilling='" + timelyFilling + '\'' +
                '}';
    }
}
