/*
 * Carries one education record of a health care provider as six plain strings and passes it
 * between Android components as a Parcelable. CREATOR rebuilds an instance through the Parcel
 * constructor, which must read the fields in the same order writeToParcel writes them. Two derived
 * views sit on top of the raw strings: getGraduationYear turns the stored date into a number, and
 * isMedicalSchool tests the program description against MEDICAL_SCHOOL.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Holds information regarding a Health Care Providers education.
 */

public class HealthCareProviderEducation implements Parcelable {
    /**
     * All six fields are nullable strings, and nothing here validates or trims them, so they hold
     * whatever a setter or a parcel supplied.
     */
    private String institutionName;
    private String graduationDate;
    private String degreeTypeCode;
    private String degreeTypeDescription;
    private String educationProgramTypeDescription;
    private String educationProgramTypeCode;

    public static final String MEDICAL_SCHOOL = "Medical School";

    /**
     * Expects graduationDate to hold only a year, such as "2005", which Integer.parseInt returns
     * as 2005; a null or empty string gives -1 instead, so callers must treat -1 as unknown. Any
     * other characters, as in "2005-06-01", make parseInt throw NumberFormatException.
     */
    public int getGraduationYear() {
        if (!TextUtils.isEmpty(graduationDate)) {
            return Integer.parseInt(graduationDate);
        } else {
            return -1;
        }
    }

    /**
     * Calling equalsIgnoreCase on the constant rather than on the field means a null description
     * yields false instead of a NullPointerException; "MEDICAL SCHOOL" and "medical school" both
     * match.
     */
    public boolean isMedicalSchool() {
        return MEDICAL_SCHOOL.equalsIgnoreCase(educationProgramTypeDescription);
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, and
     * newArray lets it allocate typed arrays.
     */
    public static final Creator<HealthCareProviderEducation> CREATOR = new Creator<HealthCareProviderEducation>() {
        public HealthCareProviderEducation createFromParcel(Parcel pc) {
            return new HealthCareProviderEducation(pc);
        }

        public HealthCareProviderEducation[] newArray(int size) {
            return new HealthCareProviderEducation[size];
        }
    };

    /**
     * Reads the six strings in exactly the order writeToParcel writes them; since every field is a
     * string, a mismatch would not fail but would silently put values into the wrong fields.
     */
    public HealthCareProviderEducation(Parcel pc) {
        institutionName = pc.readString();
        graduationDate = pc.readString();
        degreeTypeCode = pc.readString();
        degreeTypeDescription = pc.readString();
        educationProgramTypeDescription = pc.readString();
        educationProgramTypeCode = pc.readString();
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(institutionName);
        pc.writeString(graduationDate);
        pc.writeString(degreeTypeCode);
        pc.writeString(degreeTypeDescription);
        pc.writeString(educationProgramTypeDescription);
        pc.writeString(educationProgramTypeCode);
    }

    /**
     * Returns 0 because the object holds no file descriptors or other special contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDegreeTypeCode() {
        return degreeTypeCode;
    }

    public String getDegreeTypeDescription() {
        return degreeTypeDescription;
    }

    public String getEducationProgramTypeCode() {
        return educationProgramTypeCode;
    }

    public String getEducationProgramTypeDescription() {
        return educationProgramTypeDescription;
    }

    public String getGraduationDate() {
        return graduationDate;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setDegreeTypeCode(String degreeTypeCode) {
        this.degreeTypeCode = degreeTypeCode;
    }

    public void setDegreeTypeDescription(String degreeTypeDescription) {
        this.degreeTypeDescription = degreeTypeDescription;
    }

    public void setEducationProgramTypeCode(String educationProgramTypeCode) {
        this.educationProgramTypeCode = educationProgramTypeCode;
    }

    public void setEducationProgramTypeDescription(String educationProgramTypeDescription) {
        this.educationProgramTypeDescription = educationProgramTypeDescription;
    }

    public void setGraduationDate(String graduationDate) {
        this.graduationDate = graduationDate;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    @Override
    public String toString() {
        return "HealthCareProviderEducation{" +
                "institutionName='" + institutionName + '\'' +
                ", graduationDate='" + graduationDate + '\'' +
                ", degreeTypeCode='" + degreeTypeCode + '\'' +
                ", degreeTypeDescription='" + degreeTypeDescription + '\'' +
                ", educationProgramTypeDescription='" + educationProgramTypeDescription + '\'' +
                ", educationProgramTypeCode='" + educationProgramTypeCode + '\'' +
                '}';
    }
}
