/*
 * Describes one place where a provider practices: a postal address, county, a specialty code and
 * description, a nested array of specialties, a coordinate pair and a distance. Parceling writes
 * five strings, then the TypeaheadLatLon, the specialty array, two more strings and finally the
 * double. The constructor reads them back in that same order, using TypeaheadLatLon's class loader
 * and TypeaheadSpecialties.CREATOR for the nested values.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeaheadProviderServiceLocation implements Parcelable{

    private final String addressLine1;
    private final String cityName;
    private final String stateCode;
    private final String postalCode;
    private final String countyName;
    private final String specialtyDesc;
    private final String specialtyCode;
    private final TypeaheadSpecialties[] specialities;
    private final TypeaheadLatLon latlon;
    /**
     * This is a primitive, so it can never be null. It is parceled with writeDouble as the last
     * item.
     */
    private final double distance;

    protected TypeaheadProviderServiceLocation(Parcel in) {
        addressLine1 = in.readString();
        cityName = in.readString();
        stateCode = in.readString();
        postalCode = in.readString();
        countyName = in.readString();
        // latlon is read through TypeaheadLatLon's class loader so its creator can be found. A
        // null latlon written by writeParcelable comes back null.
        latlon = in.readParcelable(TypeaheadLatLon.class.getClassLoader());
        // A null specialty array is written as length -1 and is read back as null, not empty. This
        // must sit between latlon and specialtyDesc to match writeToParcel.
        specialities = in.createTypedArray(TypeaheadSpecialties.CREATOR);
        specialtyDesc = in.readString();
        specialtyCode = in.readString();
        distance = in.readDouble();
    }

    public static final Creator<TypeaheadProviderServiceLocation> CREATOR = new Creator<TypeaheadProviderServiceLocation>() {
        @Override
        public TypeaheadProviderServiceLocation createFromParcel(Parcel in) {
            return new TypeaheadProviderServiceLocation(in);
        }

        @Override
        public TypeaheadProviderServiceLocation[] newArray(int size) {
            return new TypeaheadProviderServiceLocation[size];
        }
    };

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getCityName() {
        return cityName;
    }

    public double getDistance() {
        return distance;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public TypeaheadSpecialties[] getSpecialties() {
        return specialities;
    }

    public String getStateCode() {
        return stateCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addressLine1);
        dest.writeString(cityName);
        dest.writeString(stateCode);
        dest.writeString(postalCode);
        dest.writeString(countyName);
        dest.writeParcelable(latlon, flags);
        dest.writeTypedArray(specialities, flags);
        dest.writeString(specialtyDesc);
        dest.writeString(specialtyCode);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
