/*
 * Collects the inputs of one typeahead search (the typed text, a latitude and longitude, network
 * ids, a radius and two search-type values) and moves them through a Parcel. Setters exist but no
 * getters, so the values leave the object only through writeToParcel.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents the data necessary to make a request for a Typeahead Search.
 */
public class TypeaheadSearchRequestBody implements Parcelable {
    private String inputText;
    /**
     * Both coordinates stay 0.0 if never set, and that value is written to the Parcel like any
     * other.
     */
    private double latitude, longitude;
    private String[] networkId;
    /**
     * The radius is held as text, not as a number, so no unit or range is checked here.
     */
    private String radius;
    private String searchByType;
    private String searchTypeName;

    public TypeaheadSearchRequestBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(inputText);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeStringArray(networkId);
        dest.writeString(radius);
        dest.writeString(searchByType);
        dest.writeString(searchTypeName);
    }

    public static final Creator<TypeaheadSearchRequestBody> CREATOR = new Creator<TypeaheadSearchRequestBody>() {
        @Override
        public TypeaheadSearchRequestBody createFromParcel(Parcel in) {
            return new TypeaheadSearchRequestBody(in);
        }

        @Override
        public TypeaheadSearchRequestBody[] newArray(int size) {
            return new TypeaheadSearchRequestBody[size];
        }
    };


    /**
     * Reads fields in the write order: text, latitude, longitude, network ids, radius, search
     * type, type name. createStringArray builds a new array, so {"A","B"} comes back as a fresh
     * two-element array, and a null array stays null.
     */
    protected TypeaheadSearchRequestBody(Parcel in) {
        inputText = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        networkId = in.createStringArray();
        radius = in.readString();
        searchByType = in.readString();
        searchTypeName = in.readString();
    }

    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNetworkId(String[] networkId) {
        this.networkId = networkId;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public void setSearchByType(String searchByType) {
        this.searchByType = searchByType;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }
}
