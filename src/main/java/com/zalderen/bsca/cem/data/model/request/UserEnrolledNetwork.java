/*
 * Wraps a single network identifier string so it can travel in a Parcel, for example inside the
 * UserEnrolledNetwork array that UserInformation writes with writeParcelableArray.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEnrolledNetwork implements Parcelable {
    private String networkIdentifier;

    public UserEnrolledNetwork() {
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray supplies the typed array the
     * framework fills.
     */
    public static final Creator<UserEnrolledNetwork> CREATOR = new Creator<UserEnrolledNetwork>() {
        @Override
        public UserEnrolledNetwork createFromParcel(Parcel in) {
            return new UserEnrolledNetwork(in);
        }

        @Override
        public UserEnrolledNetwork[] newArray(int size) {
            return new UserEnrolledNetwork[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One string field, so a null identifier is written as null and the Parcel constructor reads
     * it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
       dest.writeString(networkIdentifier);
    }

    public UserEnrolledNetwork(Parcel in) {
        networkIdentifier = in.readString();
    }

    public String getNetworkIdentifier() {
        return networkIdentifier;
    }

    public void setNetworkIdentifier(String networkIdentifier) {
        this.networkIdentifier = networkIdentifier;
    }

    @Override
    public String toString() {
        return "UserEnrolledNetwork{" +
                "networkIdentifier='" + networkIdentifier + '\'' +
                '}';
    }
}
