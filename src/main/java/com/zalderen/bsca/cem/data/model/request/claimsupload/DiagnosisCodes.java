/*
 * Wraps a single diagnosis code string so that it can appear as an element of Diagnosis's array,
 * both in JSON and in a Parcel. It is parcelled as exactly one string.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosisCodes implements Parcelable {
    private String diagnosisCode;

    public DiagnosisCodes() {
    }


    /**
     * Reached through Diagnosis when that class reads its parcelable array element by element.
     */
    public static final Creator<DiagnosisCodes> CREATOR = new Creator<DiagnosisCodes>() {
        @Override
        public DiagnosisCodes createFromParcel(Parcel in) {
            return new DiagnosisCodes(in);
        }

        @Override
        public DiagnosisCodes[] newArray(int size) {
            return new DiagnosisCodes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDiagnosisCode() {
        return diagnosisCode;
    }

    public void setDiagnosisCode(String diagnosisCode) {
        this.diagnosisCode = diagnosisCode;
    }

    @Override
    public String toString() {
        return "DiagnosisCodes{" +
                "diagnosisCode='" + diagnosisCode + '\'' +
                '}';
    }

    /**
     * Reads back the one string that writeToParcel writes. A null code round-trips as null.
     */
    public DiagnosisCodes(Parcel in) {
        diagnosisCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diagnosisCode);
    }
}
