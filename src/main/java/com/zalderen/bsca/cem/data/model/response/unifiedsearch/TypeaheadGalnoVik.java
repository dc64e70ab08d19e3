/*
 * Describes one organization match in a typeahead result: its addresses, an organizationBluePin
 * string and its name. writeToParcel writes the address array first and then the two strings, and
 * the Parcel constructor reads them back in that order. The array goes through
 * GalnoVikAddress.CREATOR, so each address is rebuilt by its own Parcel constructor.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeaheadGalnoVik implements Parcelable{

    private final GalnoVikAddress[] addresses;
    private final String organizationBluePin;
    private final String organizationName;

    protected TypeaheadGalnoVik(Parcel in) {
        // A null array is written as a length of -1 and comes back null here, not as an empty
        // array.
        addresses = in.createTypedArray(GalnoVikAddress.CREATOR);
        organizationBluePin = in.readString();
        organizationName = in.readString();
    }

    public static final Creator<TypeaheadGalnoVik> CREATOR = new Creator<TypeaheadGalnoVik>() {
        @Override
        public TypeaheadGalnoVik createFromParcel(Parcel in) {
            return new TypeaheadGalnoVik(in);
        }

        @Override
        public TypeaheadGalnoVik[] newArray(int size) {
            return new TypeaheadGalnoVik[size];
        }
    };

    public GalnoVikAddress[] getAddresses() {
        return addresses;
    }

    public String getOrganizationBluePin() {
        return organizationBluePin;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(addresses, flags);
        dest.writeString(organizationBluePin);
        dest.writeString(organizationName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
