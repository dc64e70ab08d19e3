/*
 * Carries a role string and two typed arrays, additional identifiers and enrolled networks. Gson
 * maps them to JSON, and a matched Parcel constructor and writeToParcel flatten and rebuild them
 * in the order role, identifiers, networks. The shared toTypedArray helper turns each untyped
 * array read from the Parcel back into its element type.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
public class HealthCareProviderInformation implements Parcelable {
    @Getter
    @Setter
    private String healthCareProviderRole;
    @Getter
    @Setter
    @SerializedName("healthcareProviderAdditionalIdentifier")
    private HealthcareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier;
    @Getter
    @Setter
    @SerializedName("userEnrolledNetwork")
    private UserEnrolledNetwork[] userEnrolledNetwork;


    /**
     * Reads in the same order as writeToParcel; each array read uses its element class's
     * ClassLoader so every element's CREATOR can be found.
     */
    public HealthCareProviderInformation(Parcel in) {
        healthCareProviderRole = in.readString();
        healthcareProviderAdditionalIdentifier = toTypedArray(in.readParcelableArray(HealthcareProviderAdditionalIdentifier.class.getClassLoader()), HealthcareProviderAdditionalIdentifier[].class);
        userEnrolledNetwork = toTypedArray(in.readParcelableArray(UserEnrolledNetwork.class.getClassLoader()), UserEnrolledNetwork[].class);
    }

    // Parcel returns a plain Parcelable[], so copy it into a typed array
    private static <T> T[] toTypedArray(Parcelable[] parcelables, Class<T[]> type) {
        // A null array stays null instead of becoming empty. For example, a Parcelable[3] holding
        // three UserEnrolledNetwork objects becomes a UserEnrolledNetwork[3] holding the same
        // three references. An element of another class makes copyOf throw ArrayStoreException.
        return parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, type);
    }

    /**
     * Android finds this public static CREATOR field by name when rebuilding instances from a
     * Parcel.
     */
    public static final Creator<HealthCareProviderInformation> CREATOR = new Creator<HealthCareProviderInformation>() {
        @Override
        public HealthCareProviderInformation createFromParcel(Parcel in) {
            return new HealthCareProviderInformation(in);
        }

        @Override
        public HealthCareProviderInformation[] newArray(int size) {
            return new HealthCareProviderInformation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads; a null array is recorded as null, so
        // it reads back as null.
        dest.writeString(healthCareProviderRole);
        dest.writeParcelableArray(healthcareProviderAdditionalIdentifier, flags);
        dest.writeParcelableArray(userEnrolledNetwork, flags);
    }

    @Override
    public String toString() {
        // Arrays.toString prints a null array as null and an empty one as [], so the two cases can
        // be told apart in the text.
        return "HealthCareProviderInformation{" +
                "healthCareProviderRole='" + healthCareProviderRole + '\'' +
                ", healthcareProviderAdditionalIdentifier=" + Arrays.toString(healthcareProviderAdditionalIdentifier) +
                ", userEnrolledNetwork=" + Arrays.toString(userEnrolledNetwork) +
                '}';
    }

    // ---------------------------------------------------------------- accessors

    public String getHealthCareProviderRole() {
        return healthCareProviderRole;
    }

    public void setHealthCareProviderRole(String healthCareProviderRole) {
        this.healthCareProviderRole = healthCareProviderRole;
    }

    /**
     * Returns the internal array rather than a copy, so changes to its elements show up in this
     * object.
     */
    public HealthcareProviderAdditionalIdentifier[] getHealthcareProviderAdditionalIdentifier() {
        return healthcareProviderAdditionalIdentifier;
    }

    public void setHealthcareProviderAdditionalIdentifier(HealthcareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier) {
        this.healthcareProviderAdditionalIdentifier = healthcareProviderAdditionalIdentifier;
    }

    public UserEnrolledNetwork[] getUserEnrolledNetwork() {
        return userEnrolledNetwork;
    }

    public void setUserEnrolledNetwork(UserEnrolledNetwork[] userEnrolledNetwork) {
        this.userEnrolledNetwork = userEnrolledNetwork;
    }
}
