/*
 * Holds the three lists a typeahead search returns: providers, specialties and organization
 * matches. writeToParcel writes them as typed arrays in the order specialties, organizations,
 * providers, which differs from the field order. The Parcel constructor reads them in that same
 * order, each through its element type's CREATOR.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeaheadSearchResponseBody implements Parcelable {
    private final TypeaheadProvider[] providers;
    private final TypeaheadSpecialties[] specialities;
    private final TypeaheadGalnoVik[] galnoVik;

    /**
     * Each array must be read with the creator of the type written at that position; reading
     * providers first would feed specialty bytes to TypeaheadProvider's constructor. An array
     * written as null comes back null, not empty.
     */
    protected TypeaheadSearchResponseBody(Parcel in) {
        specialities = in.createTypedArray(TypeaheadSpecialties.CREATOR);
        galnoVik = in.createTypedArray(TypeaheadGalnoVik.CREATOR);
        providers = in.createTypedArray(TypeaheadProvider.CREATOR);
    }

    public static final Creator<TypeaheadSearchResponseBody> CREATOR = new Creator<TypeaheadSearchResponseBody>() {
        @Override
        public TypeaheadSearchResponseBody createFromParcel(Parcel in) {
            return new TypeaheadSearchResponseBody(in);
        }

        @Override
        public TypeaheadSearchResponseBody[] newArray(int size) {
            return new TypeaheadSearchResponseBody[size];
        }
    };

    public TypeaheadGalnoVik[] getGalnoVik() {
        return galnoVik;
    }

    public TypeaheadProvider[] getProviders() {
        return providers;
    }

    public TypeaheadSpecialties[] getSpecialties() {
        return specialities;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(specialities, flags);
        dest.writeTypedArray(galnoVik, flags);
        dest.writeTypedArray(providers, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
