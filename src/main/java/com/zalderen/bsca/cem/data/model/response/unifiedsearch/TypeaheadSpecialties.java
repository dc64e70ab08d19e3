/*
 * Holds one specialty as a code and a description and moves it through a Parcel as two strings. It
 * appears both in the top-level result body and nested in each service location.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeaheadSpecialties implements Parcelable{

    private final String specialtyDesc;
    private final String specialtyCode;

    /**
     * Code is read before description, matching writeToParcel, even though the fields are declared
     * the other way round.
     */
    protected TypeaheadSpecialties(Parcel in) {
        specialtyCode = in.readString();
        specialtyDesc = in.readString();
    }

    public static final Creator<TypeaheadSpecialties> CREATOR = new Creator<TypeaheadSpecialties>() {
        @Override
        public TypeaheadSpecialties createFromParcel(Parcel in) {
            return new TypeaheadSpecialties(in);
        }

        @Override
        public TypeaheadSpecialties[] newArray(int size) {
            return new TypeaheadSpecialties[size];
        }
    };

    public String getSpecialtyCode() {
        return specialtyCode;
    }

    public String getSpecialtyDesc() {
        return specialtyDesc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialtyCode);
        dest.writeString(specialtyDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
