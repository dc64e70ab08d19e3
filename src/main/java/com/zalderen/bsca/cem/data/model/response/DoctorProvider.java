/*
 * Holds one provider record: plain strings for contact, location and practice details, plus nested
 * Parcelable objects and arrays, filled by Gson from JSON and passed between Android components.
 * Gson matches fields without @SerializedName to JSON keys spelled like the field names.
 * writeToParcel and the Parcel constructor form one contract: they write and read the same
 * twenty-six values in the same order, so they must change together. The Parcel constructor turns
 * each untyped array it reads into its element type, and CREATOR calls that constructor when
 * Android rebuilds an instance.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Model class for populating doctor details
 */

@SuppressWarnings("unused")
public class DoctorProvider implements Parcelable {

    /**
     * These strings start as null. A key missing from the JSON, or a null read back from a Parcel,
     * leaves them null, so callers must check before use.
     */
    private String distance = null;
    private String phoneNumber = null;
    private String providerNumber = null;
    private String name = null;
    private String latitude = null;
    private String longitude = null;
    private String gender = null;
    private String yearInPractice = null;
    private String jointCommission = null;
    private String timing = null;
    private String accessPlusInd = null;
    private String trioPlusInd = null;
    private String licenseNumber = null;
    /**
     * The extra parentheses are plain grouping; the key is still address.
     */
    @SerializedName(("address"))
    private ProviderAddress address = null;
    @SerializedName("medicalGroups")
    private GalnoVik[] medicalGroups = null;
    /**
     * Unlike the other strings, this one starts as empty, and Gson keeps that value when the key
     * is absent. After a Parcel round trip it can still be null if null was written.
     */
    private String acceptPatientInd = "";
    @SerializedName("valleRel")
    private ValleRel[] valleRel;
    @SerializedName("educations")
    private Education[] education;
    @SerializedName("boardCerts")
    private BoardCertification[] boardCertifications;
    @SerializedName("npiNumbers")
    private ProviderNPI[] npiNumber;
    @SerializedName("specialities")
    private ProviderSpecialties[] specialities;
    @SerializedName("languages")
    private ProviderLanguage[] languages;
    @SerializedName("interpreterLanguages")
    private ProviderLanguage[] interpreterLanguages;
    /**
     * This field is package-private, unlike the others, so code in the same package can reach it
     * without the getter.
     */
    @SerializedName("types")
    ProviderSpecialtyTypes[] specialityTypes;

    @SerializedName("networkType")
    private String networkType = "";

    /**
     * The annotation key must match the response's spelling letter for letter, because Gson
     * matches keys exactly.
     */
    @SerializedName("perfomanceProfile")
    private FacilityPerformanceProfile facilityPerformanceProfile;

    /**
     * Keeps the field defaults above, which Gson then overwrites only for the keys present in the
     * JSON.
     */
    public DoctorProvider() {
    }

    @Override
    public String toString() {
        return "{specialityTypes=" + Arrays.toString(specialityTypes) +
                ", distance='" + distance + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", providerNumber='" + providerNumber + '\'' +
                ", name='" + name + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", gender='" + gender + '\'' +
                ", networkType='" + networkType + '\'' +
                ", yearInPractice='" + yearInPractice + '\'' +
                ", jointCommission='" + jointCommission + '\'' +
                ", timing='" + timing + '\'' +
                ", accessPlusInd='" + accessPlusInd + '\'' +
                ", trioPlusInd='" + trioPlusInd + '\'' +
                ", npiNumber=" + Arrays.toString(npiNumber) +
                ", licenseNumber='" + licenseNumber + '\'' +
                ", specialities=" + Arrays.toString(specialities) +
                ", address=" + address +
                ", medicalGroups=" + Arrays.toString(medicalGroups) +
                ", languages=" + Arrays.toString(languages) +
                ", valleRel=" + Arrays.toString(valleRel) +
                ", education=" + Arrays.toString(education) +
                ", boardCertifications=" + Arrays.toString(boardCertifications) +
                ", interpreterLanguages=" + Arrays.toString(interpreterLanguages) +
                ", acceptPatientInd='" + acceptPatientInd + '\'' +
                '}';
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate a typed array
     * of the given size.
     */
    public static final Creator<DoctorProvider> CREATOR = new Creator<DoctorProvider>() {
        @Override
        public DoctorProvider createFromParcel(Parcel in) {
            return new DoctorProvider(in);
        }

        @Override
        public DoctorProvider[] newArray(int size) {
            return new DoctorProvider[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(distance);
        dest.writeString(phoneNumber);
        dest.writeString(providerNumber);
        dest.writeString(name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(gender);
        dest.writeString(yearInPractice);
        dest.writeString(jointCommission);
        dest.writeString(timing);
        dest.writeString(accessPlusInd);
        dest.writeString(trioPlusInd);
        // Passing flags on lets nested objects use the same write mode as this object.
        dest.writeParcelable(address, flags);
        dest.writeParcelableArray(specialities, flags);
        dest.writeParcelableArray(medicalGroups, flags);
        dest.writeParcelableArray(languages, flags);
        dest.writeParcelableArray(interpreterLanguages, flags);
        dest.writeParcelableArray(valleRel, flags);
        dest.writeParcelableArray(education, flags);
        dest.writeParcelableArray(boardCertifications, flags);
        dest.writeParcelableArray(npiNumber, flags);
        // licenseNumber is written after the arrays rather than with the other strings, so the
        // reader must take it at this same point.
        dest.writeString(licenseNumber);
        dest.writeString(acceptPatientInd);
        dest.writeParcelableArray(specialityTypes, flags);
        dest.writeString(networkType);
        dest.writeParcelable(facilityPerformanceProfile, flags);
    }

    /**
     * Reads the same field as getYearInPractice. The overload below writes it, just as
     * setYearInPractice does.
     */
    public String yearInPractice() {
        return yearInPractice;
    }

    public void yearInPractice(String yearInPractice) {
        this.yearInPractice = yearInPractice;
    }

    /**
     * Reads every value in writeToParcel's order. One value read out of place shifts every read
     * after it.
     */
    public DoctorProvider(Parcel in) {
        distance = in.readString();
        phoneNumber = in.readString();
        providerNumber = in.readString();
        name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        gender = in.readString();
        yearInPractice = in.readString();
        jointCommission = in.readString();
        timing = in.readString();
        accessPlusInd = in.readString();
        trioPlusInd = in.readString();
        // Each nested read passes the class loader of the expected type, so Android can find that
        // class when it recreates the object.
        address = in.readParcelable(ProviderAddress.class.getClassLoader());

        // readParcelableArray returns a plain Parcelable[], so casting it to ProviderSpecialties[]
        // would throw ClassCastException. Arrays.copyOf with the target array class makes a typed
        // copy of the same length; for example, three elements yield a ProviderSpecialties[3]. The
        // null check keeps a field that was written as null at null, since copyOf on null throws.
        Parcelable[] parcelableArr = in.readParcelableArray(ProviderSpecialties.class.getClassLoader());
        if (parcelableArr != null) {
            this.specialities = Arrays.copyOf(parcelableArr, parcelableArr.length, ProviderSpecialties[].class);
        }

        // The same read-then-copy step repeats for each array, each with its own null check.
        parcelableArr = in.readParcelableArray(GalnoVik.class.getClassLoader());
        if (parcelableArr != null) {
            this.medicalGroups = Arrays.copyOf(parcelableArr, parcelableArr.length, GalnoVik[].class);
        }

        parcelableArr = in.readParcelableArray(ProviderLanguage.class.getClassLoader());
        if (parcelableArr != null) {
            this.languages = Arrays.copyOf(parcelableArr, parcelableArr.length, ProviderLanguage[].class);
        }
        // languages and interpreterLanguages share an element type but are separate entries, read
        // in the order they were written.
        parcelableArr = in.readParcelableArray(ProviderLanguage.class.getClassLoader());
        if (parcelableArr != null) {
            this.interpreterLanguages = Arrays.copyOf(parcelableArr, parcelableArr.length, ProviderLanguage[].class);
        }

        parcelableArr = in.readParcelableArray(ValleRel.class.getClassLoader());
        if (parcelableArr != null) {
            this.valleRel = Arrays.copyOf(parcelableArr, parcelableArr.length, ValleRel[].class);
        }
        parcelableArr = in.readParcelableArray(Education.class.getClassLoader());
        if (parcelableArr != null) {
            this.education = Arrays.copyOf(parcelableArr, parcelableArr.length, Education[].class);
        }

        parcelableArr = in.readParcelableArray(BoardCertification.class.getClassLoader());
        if (parcelableArr != null) {
            this.boardCertifications = Arrays.copyOf(parcelableArr, parcelableArr.length, BoardCertification[].class);
        }

        parcelableArr = in.readParcelableArray(ProviderNPI.class.getClassLoader());
        if (parcelableArr != null) {
            this.npiNumber = Arrays.copyOf(parcelableArr, parcelableArr.length, ProviderNPI[].class);
        }

        licenseNumber = in.readString();
        acceptPatientInd = in.readString();
        // specialityTypes comes after the two strings, matching its late place in writeToParcel.
        parcelableArr = in.readParcelableArray(ProviderSpecialtyTypes.class.getClassLoader());

        if (parcelableArr != null) {
            this.specialityTypes = Arrays.copyOf(parcelableArr, parcelableArr.length, ProviderSpecialtyTypes[].class);
        }
        networkType = in.readString();
        // Read last because it was written last.
        facilityPerformanceProfile = in.readParcelable(FacilityPerformanceProfile.class.getClassLoader());
    }

    /**
     * Assigns the values directly and stores the array references passed in rather than copies.
     * The parameters list timing before jointCommission, unlike writeToParcel, so positional
     * callers must follow this parameter order.
     */
    public DoctorProvider(String distance, String phoneNumber, String providerNumber, String name, String latitude, String longitude, String gender, String yearInPractice, String timing, String jointCommission, String accessPlusInd, String trioPlusInd, DoctorRating doctorRating, ProviderSpecialties[] specialities, ProviderAddress address, GalnoVik[] medicalGroups, ProviderLanguage[] languages, ProviderLanguage[] interpreterLanguages, ValleRel[] valleRel, Education[] education, BoardCertification[] boardCertifications, ProviderNPI[] npiNumber, String licenseNumber, String acceptPatientInd, ProviderSpecialtyTypes[] specialityTypes, String networkType) {
        this.distance = distance;
        this.phoneNumber = phoneNumber;
        this.providerNumber = providerNumber;
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.gender = gender;
        this.jointCommission = jointCommission;
        this.accessPlusInd = accessPlusInd;
        this.trioPlusInd = trioPlusInd;
        this.yearInPractice = yearInPractice;
        this.timing = timing;
        this.address = address;
        this.specialities = specialities;
        this.medicalGroups = medicalGroups;
        this.languages = languages;
        this.interpreterLanguages = interpreterLanguages;
        this.valleRel = valleRel;
        this.education = education;
        this.boardCertifications = boardCertifications;
        this.npiNumber = npiNumber;
        this.licenseNumber = licenseNumber;
        this.acceptPatientInd = acceptPatientInd;
        this.specialityTypes = specialityTypes;
        this.networkType = networkType;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Getters return the stored value as is. An array getter returns the same array instance, so
     * changing one of its elements changes this object.
     */
    public String getAcceptPatientInd() {
        return acceptPatientInd;
    }


    public ValleRel[] getValleRel() {
        return valleRel;
    }

    public String getAccessPlusInd() {
        return accessPlusInd;
    }

    public ProviderAddress getAddress() {
        return address;
    }

    public BoardCertification[] getBoardCertifications() {
        return boardCertifications;
    }


    public String getDistance() {
        return distance;
    }

    public Education[] getEducation() {
        return education;
    }

    public String getGender() {
        return gender;
    }

    public ProviderLanguage[] getInterpreterLanguages() {
        return interpreterLanguages;
    }

    public String getJointCommission() {
        return jointCommission;
    }

    public ProviderLanguage[] getLanguages() {
        return languages;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getLongitude() {
        return longitude;
    }

    public GalnoVik[] getMedicalGroups() {
        return medicalGroups;
    }

    public String getName() {
        return name;
    }

    public String getNetworkType() {
        return networkType;
    }

    public ProviderNPI[] getNpiNumber() {
        return npiNumber;
    }


    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getProviderNumber() {
        return providerNumber;
    }


    public ProviderSpecialties[] getSpecialities() {
        return specialities;
    }

    public ProviderSpecialtyTypes[] getSpecialityTypes() {
        return specialityTypes;
    }

    public String getTiming() {
        return timing;
    }

    public String getTrioPlusInd() {
        return trioPlusInd;
    }

    public String getYearInPractice() {
        return yearInPractice;
    }



    /**
     * Setters replace the field without checks. Null is accepted and is later parceled as null.
     */
    public void setAcceptPatientInd(String acceptPatientInd) {
        this.acceptPatientInd = acceptPatientInd;
    }

    public void setValleRel(ValleRel[] valleRel) {
        this.valleRel = valleRel;
    }


    public void setAccessPlusInd(String accessPlusInd) {
        this.accessPlusInd = accessPlusInd;
    }


    public void setAddress(ProviderAddress address) {
        this.address = address;
    }

    public void setBoardCertifications(BoardCertification[] boardCertifications) {
        this.boardCertifications = boardCertifications;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setEducation(Education[] education) {
        this.education = education;
    }

    /**
     * This is null when the JSON lacked the key or when null was parceled.
     */
    public FacilityPerformanceProfile getFacilityPerformanceProfile() {
        return facilityPerformanceProfile;
    }

    public void setFacilityPerformanceProfile(FacilityPerformanceProfile facilityPerformanceProfile) {
        this.facilityPerformanceProfile = facilityPerformanceProfile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setInterpreterLanguages(ProviderLanguage[] interpreterLanguages) {
        this.interpreterLanguages = interpreterLanguages;
    }


    public void setJointCommission(String jointCommission) {
        this.jointCommission = jointCommission;
    }

    public void setLanguages(ProviderLanguage[] languages) {
        this.languages = languages;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedicalGroups(GalnoVik[] medicalGroups) {
        this.medicalGroups = medicalGroups;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setNpiNumber(ProviderNPI[] npiNumber) {
        this.npiNumber = npiNumber;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public void setProviderNumber(String providerNumber) {
        this.providerNumber = providerNumber;
    }

    public void setSpecialities(ProviderSpecialties[] specialities) {
        this.specialities = specialities;
    }

    public void setSpecialityTypes(ProviderSpecialtyTypes[] specialityTypes) {
        this.specialityTypes = specialityTypes;
    }


    public void setTiming(String timing) {
        this.timing = timing;
    }


    public void setTrioPlusInd(String trioPlusInd) {
        this.trioPlusInd = trioPlusInd;
    }

    /**
     * Has the same effect as the yearInPractice(String) overload.
     */
    public void setYearInPractice(String yearInPractice) {
        this.yearInPractice = yearInPractice;
    }
}
