/*
 * Holds a latitude and longitude as unparsed strings and moves them through a Parcel as two
 * strings. TypeaheadProviderServiceLocation nests one of these as a Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeaheadLatLon implements Parcelable{

    String lat;
    String lon;

    /**
     * Reads lat before lon, the order writeToParcel writes them. Both fields are package-visible
     * and not final, so code in this package can change them after construction.
     */
    protected TypeaheadLatLon(Parcel in) {
        lat = in.readString();
        lon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TypeaheadLatLon> CREATOR = new Creator<TypeaheadLatLon>() {
        @Override
        public TypeaheadLatLon createFromParcel(Parcel in) {
            return new TypeaheadLatLon(in);
        }

        @Override
        public TypeaheadLatLon[] newArray(int size) {
            return new TypeaheadLatLon[size];
        }
    };

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
