package com.zalderen.bsca.cem.data.model.response.mesvision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The provider of a vision claim and whether it is in network.
 */
public class MESProvider implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("inNetwork")
    private String inNetwork;

    public MESProvider() {
    }

    protected MESProvider(Parcel in) {
        name = in.readString();
        inNetwork = in.readString();
    }

    public static final Creator<MESProvider> CREATOR = new Creator<MESProvider>() {
        @Override
        public MESProvider createFromParcel(Parcel in) {
            return new MESProvider(in);
        }

        @Override
        public MESProvider[] newArray(int size) {
            return new MESProvider[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInNetwork() {
        return inNetwork;
    }

    public void setInNetwork(String inNetwork) {
        this.inNetwork = inNetwork;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(inNetwork);
    }

    @Override
    public String toString() {
        return "MESProvider{" +
                "name=" + name +
                ", inNetwork=" + inNetwork +
                '}';
    }
}
