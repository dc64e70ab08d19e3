/*
 * Sits at the top of the program tree: an id, name and description, plus arrays of
 * HealthIncentiveProgramConditions and HealthIncentiveGroups. Each group holds benefits, which in
 * turn hold conditions, claims and an achievement. Gson fills the two arrays from the JSON keys in
 * their annotations. Parcelling writes the three strings, then the conditions array, then the
 * groups array, which recurses through every nested writeToParcel. The Parcel constructor reads
 * back in the same order, and a null array stays null after the round trip.
 */
package com.zalderen.bsca.cem.data.model.response.vbb;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class HealthIncentivePrograms implements Parcelable {
    private String healthIncentiveProgramID;
    private String name;
    private String description;

    @SerializedName("healthIncentiveProgramConditions")
    private HealthIncentiveProgramConditions[] healthIncentiveProgramConditions;

    @SerializedName("healthIncentiveGroups")
    private HealthIncentiveGroups[] healthIncentiveGroups;

    public HealthIncentivePrograms() {

    }

    /**
     * Arrays.toString prints each element through its own toString, so the output expands the
     * whole nested tree; a null array prints as "null".
     */
    @Override
    public String toString() {
        return "HealthIncentivePrograms{" +
                "healthIncentiveProgramID='" + healthIncentiveProgramID + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", healthIncentiveProgramConditions=" + Arrays.toString(healthIncentiveProgramConditions) +
                ", healthIncentiveGroups=" + Arrays.toString(healthIncentiveGroups) +
                '}';
    }

    public static final Parcelable.Creator<HealthIncentivePrograms> CREATOR = new Parcelable.Creator<HealthIncentivePrograms>() {
        public HealthIncentivePrograms createFromParcel(Parcel source) {
            return new HealthIncentivePrograms(source);
        }

        public HealthIncentivePrograms[] newArray(int size) {
            return new HealthIncentivePrograms[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.healthIncentiveProgramID);
        dest.writeString(this.name);
        dest.writeString(this.description);
        // Conditions are written before groups, and the constructor reads them in this order.
        dest.writeParcelableArray(this.healthIncentiveProgramConditions, flags);
        dest.writeParcelableArray(this.healthIncentiveGroups, flags);
    }

    public HealthIncentivePrograms(Parcel in) {
        this.healthIncentiveProgramID = in.readString();
        this.name = in.readString();
        this.description = in.readString();

        // Passing the element type's class loader lets the Parcel find each element's CREATOR. The
        // result is an untyped Parcelable[].
        Parcelable[] parcelables1 = in.readParcelableArray(HealthIncentiveProgramConditions.class.getClassLoader());
        if (parcelables1 != null) {
            // Arrays.copyOf with the target array class produces a
            // HealthIncentiveProgramConditions[]. A direct cast of the Parcelable[] would throw
            // ClassCastException, and an element of another type would make copyOf throw
            // ArrayStoreException.
            this.healthIncentiveProgramConditions = Arrays.copyOf(parcelables1, parcelables1.length, HealthIncentiveProgramConditions[].class);
        }
        // This is the second array in the stream. Reading it before the conditions array would
        // feed group data to the condition reader.
        Parcelable[] parcelables2 = in.readParcelableArray(HealthIncentiveGroups.class.getClassLoader());
        if (parcelables2 != null) {
            this.healthIncentiveGroups = Arrays.copyOf(parcelables2, parcelables2.length, HealthIncentiveGroups[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored array, so edits through the result change this object.
     */
    public HealthIncentiveGroups[] getHealthIncentiveGroups() {
        return healthIncentiveGroups;
    }

    public HealthIncentiveProgramConditions[] getHealthIncentiveProgramConditions() {
        return healthIncentiveProgramConditions;
    }

    public String getHealthIncentiveProgramID() {
        return healthIncentiveProgramID;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHealthIncentiveGroups(HealthIncentiveGroups[] healthIncentiveGroups) {
        this.healthIncentiveGroups = healthIncentiveGroups;
    }

    public void setHealthIncentiveProgramConditions(HealthIncentiveProgramConditions[] healthIncentiveProgramConditions) {
        this.healthIncentiveProgramConditions = healthIncentiveProgramConditions;
    }

    public void setHealthIncentiveProgramID(String healthIncentiveProgramID) {
        this.healthIncentiveProgramID = healthIncentiveProgramID;
    }

    public void setName(String name) {
        this.name = name;
    }
}
