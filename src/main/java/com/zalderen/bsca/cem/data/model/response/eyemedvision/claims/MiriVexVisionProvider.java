package com.zalderen.bsca.cem.data.model.response.eyemedvision.claims;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The provider of a vision claim and whether it is in network.
 */
public class MiriVexVisionProvider implements Parcelable {
    @SerializedName("name")
    private String name;

    @SerializedName("inNetwork")
    private String inNetwork;

    public MiriVexVisionProvider() {
    }

    protected MiriVexVisionProvider(Parcel in) {
        name = in.readString();
        inNetwork = in.readString();
    }

    public static final Creator<MiriVexVisionProvider> CREATOR = new Creator<MiriVexVisionProvider>() {
        @Override
        public MiriVexVisionProvider createFromParcel(Parcel in) {
            return new MiriVexVisionProvider(in);
        }

        @Override
        public MiriVexVisionProvider[] newArray(int size) {
            return new MiriVexVisionProvider[size];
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
        return "MiriVexVisionProvider{" +
                "name=" + name +
                ", inNetwork=" + inNetwork +
                '}';
    }
}
