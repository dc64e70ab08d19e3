/*
 * Groups a user type, a username and two arrays, provider information and enrolled networks, as
 * the payload that Gson maps from JSON and that Android can pass through a Parcel. writeToParcel
 * sends the two strings and then both arrays, and the Parcel constructor reads them back in that
 * order. Each array element carries its own class name in the parcel, and the constructor copies
 * the untyped result into the typed array fields. An absent array stays null throughout.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class UserInformation implements Parcelable {
    private String userType;
    private String username;
    /**
     * The JSON key is singular while the field name is plural; the annotation binds them, so
     * renaming the field leaves the wire format unchanged.
     */
    @SerializedName("healthCareProviderInformation")
    private HealthCareProviderInformation[] userHealthCareProviderInformations;
    /**
     * Bound to the JSON key "userEnrolledNetwork" explicitly, so the mapping holds even if the
     * field is renamed.
     */
    @SerializedName("userEnrolledNetwork")
    private UserEnrolledNetwork[] userEnrolledNetwork;

    public UserInformation() {
    }

    public static final Creator<UserInformation> CREATOR = new Creator<UserInformation>() {
        @Override
        public UserInformation createFromParcel(Parcel in) {
            return new UserInformation(in);
        }

        @Override
        public UserInformation[] newArray(int size) {
            return new UserInformation[size];
        }
    };

    /**
     * Arrays.toString lists each element through its own toString, for example
     * [UserEnrolledNetwork{networkIdentifier='A'}], and prints null for a null array.
     */
    @Override
    public String toString() {
        return "UserInformation{" +
                "userType='" + userType + '\'' +
                ", username='" + username + '\'' +
                ", userHealthCareProviderInformations=" + Arrays.toString(userHealthCareProviderInformations) +
                ", userEnrolledNetwork=" + Arrays.toString(userEnrolledNetwork) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userType);
        dest.writeString(username);
        // writeParcelableArray stores the length and then each element with its class name; a null
        // array is stored as a marker that readParcelableArray turns back into null.
        dest.writeParcelableArray(userHealthCareProviderInformations, flags);
        dest.writeParcelableArray(userEnrolledNetwork, flags);
    }

    /**
     * Reads in write order: two strings, then the provider array, then the network array, each
     * through the loader of its element class.
     */
    public UserInformation(Parcel in) {
        userType = in.readString();
        username = in.readString();
        // readParcelableArray returns a plain Parcelable[], so copy into the typed arrays
        Parcelable[] providers = in.readParcelableArray(HealthCareProviderInformation.class.getClassLoader());
        // The null check preserves an absent array; otherwise copyOf builds a new typed array of
        // the same length, e.g. two elements read give a HealthCareProviderInformation[2], and it
        // throws ArrayStoreException if an element is of another type.
        userHealthCareProviderInformations = providers == null ? null
                : Arrays.copyOf(providers, providers.length, HealthCareProviderInformation[].class);
        Parcelable[] networks = in.readParcelableArray(UserEnrolledNetwork.class.getClassLoader());
        userEnrolledNetwork = networks == null ? null
                : Arrays.copyOf(networks, networks.length, UserEnrolledNetwork[].class);
    }

    public UserEnrolledNetwork[] getUserEnrolledNetwork() {
        return userEnrolledNetwork;
    }

    public HealthCareProviderInformation[] getUserHealthCareProviderInformations() {
        return userHealthCareProviderInformations;
    }

    public String getUserType() {
        return userType;
    }

    public String getUsername() {
        return username;
    }

    public void setUserEnrolledNetwork(UserEnrolledNetwork[] userEnrolledNetwork) {
        this.userEnrolledNetwork = userEnrolledNetwork;
    }

    public void setUserHealthCareProviderInformations(HealthCareProviderInformation[] userHealthCareProviderInformations) {
        this.userHealthCareProviderInformations = userHealthCareProviderInformations;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
