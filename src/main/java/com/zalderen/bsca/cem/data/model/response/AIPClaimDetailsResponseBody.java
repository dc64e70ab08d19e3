/*
 * Holds the one PlanMembers object that Gson reads from the "planMembers" key of a claim details
 * response body, and passes it through a Parcel as a single nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AIPClaimDetailsResponseBody implements Parcelable {

    @SerializedName("planMembers")
    private PlanMembers planMembers;

    /**
     * Passing PlanMembers' class loader lets the nested CREATOR be found. If planMembers was null
     * when written, it reads back as null.
     */
    public AIPClaimDetailsResponseBody(Parcel in) {
        this.planMembers = in.readParcelable(PlanMembers.class.getClassLoader());
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.planMembers, flags);
    }

    public AIPClaimDetailsResponseBody() {

    }

    /**
     * Returns the same instance as the CREATOR field.
     */
    public static Parcelable.Creator<AIPClaimDetailsResponseBody> getCREATOR() {
        return CREATOR;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable framework requires this field by name, and createFromParcel runs the Parcel
     * constructor.
     */
    public static final Creator<AIPClaimDetailsResponseBody> CREATOR = new Creator<AIPClaimDetailsResponseBody>() {

        @Override
        public AIPClaimDetailsResponseBody createFromParcel(Parcel source) {
            return new AIPClaimDetailsResponseBody(source);
        }

        @Override
        public AIPClaimDetailsResponseBody[] newArray(int size) {
            return new AIPClaimDetailsResponseBody[size];
        }
    };


    public PlanMembers getPlanMembers() {
        return planMembers;
    }

    public void setPlanMembers(PlanMembers planMembers) {
        this.planMembers = planMembers;
    }

    @Override
    public String toString() {
        return "AIPClaimDetailsResponseBody{" +
                "planMembers=" + planMembers +
                '}';
    }
}
