/*
 * Holds one healthcare provider record as Gson parses it from a JSON response, and carries it
 * between Android components as a Parcelable. Gson fills each field from a key equal to its name
 * or from its @SerializedName key, and leaves null, false or zero where a key is absent; the
 * setters let other code fill or change the same fields afterwards. writeToParcel and the Parcel
 * constructor form a pair that must stay in step, because the constructor reads every value back
 * in the exact order it was written. CREATOR is the entry point Android uses to reach that
 * constructor. Several facts are stored twice, as a raw String and as a separate boolean, and
 * nothing here keeps the two in agreement.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * The class has no logic beyond field access, toString and parceling, so any derived value, such
 * as a boolean built from its String twin, has to be set by the caller through the setters.
 */
public class HealthcareProviderInfo implements Parcelable, GalnoVikInformationIF {
    private String providerID;
    private String fullName;
    private String name;
    private String specialityTypes;
    /**
     * Holds the raw network status text exactly as received, and is independent of isInNetwork:
     * setInNetwork(String) changes only this field and setInNetwork(boolean) changes only the
     * boolean.
     */
    private String inNetwork;
    private String inMyGalnoVik;
    /**
     * Distance, phone and coordinates are kept as text, so callers must parse latitude and
     * longitude themselves before using them as numbers.
     */
    private String distance;
    private String phoneNumber;
    private String providerNumber;
    private String addressLine1;
    private String addressLine2;
    private String latitude;
    private String longitude;
    private String gender;
    private String acceptsNewPatients;
    private String accessPlus;
    private String trioPlus;
    private String allowingReferral;
    /**
     * A plain int with default 0, so a response without this key reads as no additional locations.
     */
    private int noOfAdditionalLocations;
    /**
     * Gson maps these booleans through their full field names, for example the JSON key
     * "isAcceptingNewPatients", and a missing key leaves them false.
     */
    private boolean isAcceptingNewPatients;
    private boolean isAllowingReferral;
    /**
     * The show* flags are stored separately from the matching is* values, and no code in this
     * class derives one from the other.
     */
    private boolean showAcceptingNewPatients;
    private boolean showAllowingReferral;
    private boolean showAccessPlus;
    private boolean showTrio;
    private boolean showInMyGalnoVik;
    private boolean showInNetwork;
    private boolean showOutNetwork;
    private boolean isTrioPlus;
    private boolean isInMyGalnoVik;
    private boolean isInNetwork;
    /**
     * Exposed through the GalnoVikInformationIF accessor, alongside isInNetwork and
     * isInMyGalnoVik.
     */
    private boolean isInNetworkStatusAvailable;
    private boolean isShown;
    /**
     * Stored as a float and parceled with writeFloat, so a value such as 4.5 keeps its fraction
     * across a parcel round trip.
     */
    private float rating;
    private int noOfReviews;
    private boolean isAcceptingReviews;
    /**
     * Filled only from a JSON key with this exact name or through setLocationIndex, and written to
     * the parcel right after isAcceptingReviews.
     */
    private int locationIndex;
    /**
     * The annotation binds the JSON key to a field with a different name, so renaming the field
     * does not change which key Gson reads.
     */
    @SerializedName("healthCareProviderAdditionalIdentifier")
    private HealthCareProviderAdditionalIdentifier[] providerAdditionalIdentifier;

    @SerializedName("healthcareProviderServiceLocationGalnoVikDetails")
    private HealthcareProviderServiceLocationGalnoVikDetails[] healthcareProviderServiceLocationGalnoVikDetails;

    @SerializedName("healthCareProviderEducation")
    private HealthCareProviderEducation[] providerEducation;

    @SerializedName("healthCareProviderLicense")
    private HealthCareProviderLicense[] providerLicense;

    @SerializedName("healthCareProviderNPI")
    private HealthCareProviderNPI[] providerNPIS;

    @SerializedName("healthcareProviderReview")
    private HealthcareProviderReview[] healthcareProviderReview;

    @SerializedName("healthCareProviderLanguage")
    private HealthCareProviderLanguage[] providerLanguages;

    private String wheelChairAccessInd;

    @SerializedName("clinicalStaffLanguage")
    private ProvidersClinicalStaffLanguage[] staffLanguages;

    @SerializedName("qualifiedMedicalInterpreterLanguage")
    private QualifiedMedicalInterpreterLanguage[] interpreterLanguage;

    private String practiceExperience;

    @SerializedName("healthcareProviderBoardCertification")
    private HealthcareProviderBoardCertification[] boardCertifications;

    private String accessPlusIndicator;

    /**
     * The key and the field share the name valleRel; the annotation keeps the key fixed if the
     * field is ever renamed.
     */
    @SerializedName("valleRel")
    private AcceptedPlan[] valleRel;

    /**
     * Gson matches keys case-sensitively by default, so the response key must be spelled and
     * capitalised exactly as written here for this object to be filled.
     */
    @SerializedName("PerfomanceProfile")
    private PerformanceProfile performanceProfile;

    /**
     * performanceProfile and healthcareProviderInformation hold single objects, while the other
     * annotated fields hold arrays, and the parcel code uses writeParcelable or
     * writeParcelableArray to match.
     */
    @SerializedName("healthCareProviderServiceLocation")
    private HealthCareProviderServiceLocation[] providerServiceLocations;

    @SerializedName("healthCareProviderInformation")
    private HealthCareProviderInformation healthcareProviderInformation;

    // Transient, so Gson skips it: the "healthCareProviderAdditionalIdentifier" key goes to
    // providerAdditionalIdentifier. This field is filled by its setter and the parcel.
    private transient HealthCareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier;

    /**
     * Gson fills this from the key "totalCareFlag", while its accessors are named
     * getTotalCareLogoFlag and setTotalCareLogoFlag.
     */
    private String totalCareFlag;

    /**
     * Gson calls this no-argument constructor before filling fields, so every field missing from
     * the JSON keeps its Java default: null for objects and arrays, false, 0 or 0f.
     */
    public HealthcareProviderInfo() {
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null array and otherwise joins each element's own
        // toString, so this output is only as detailed as the nested classes' toString methods.
        return "HealthcareProviderInfo{" +
                "providerID='" + providerID + '\'' +
                ", fullName='" + fullName + '\'' +
                ", name='" + name + '\'' +
                ", specialityTypes='" + specialityTypes + '\'' +
                ", inNetwork='" + inNetwork + '\'' +
                ", inMyGalnoVik='" + inMyGalnoVik + '\'' +
                ", distance='" + distance + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", providerNumber='" + providerNumber + '\'' +
                ", addressLine1='" + addressLine1 + '\'' +
                ", addressLine2='" + addressLine2 + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", gender='" + gender + '\'' +
                ", acceptsNewPatients='" + acceptsNewPatients + '\'' +
                ", accessPlus='" + accessPlus + '\'' +
                ", trioPlus='" + trioPlus + '\'' +
                ", noOfAdditionalLocations=" + noOfAdditionalLocations +
                ", isAcceptingNewPatients=" + isAcceptingNewPatients +
                ", isAllowingReferral=" + isAllowingReferral +
                ", showAcceptingNewPatients=" + showAcceptingNewPatients +
                ", showAllowingReferral=" + showAllowingReferral +
                ", showAccessPlus=" + showAccessPlus +
                ", showTrio=" + showTrio +
                ", showInMyGalnoVik=" + showInMyGalnoVik +
                ", showInNetwork=" + showInNetwork +
                ", showOutNetwork=" + showOutNetwork +
                ", isTrioPlus=" + isTrioPlus +
                ", isInMyGalnoVik=" + isInMyGalnoVik +
                ", isInNetwork=" + isInNetwork +
                ", isInNetworkStatusAvailable=" + isInNetworkStatusAvailable +
                ", isShown=" + isShown +
                ", rating=" + rating +
                ", noOfReviews=" + noOfReviews +
                ", isAcceptingReviews=" + isAcceptingReviews +
                ", providerAdditionalIdentifier=" + Arrays.toString(providerAdditionalIdentifier) +
                ", healthcareProviderServiceLocationGalnoVikDetails=" + Arrays.toString(healthcareProviderServiceLocationGalnoVikDetails) +
                ", providerEducation=" + Arrays.toString(providerEducation) +
                ", providerLicense=" + Arrays.toString(providerLicense) +
                ", providerNPIS=" + Arrays.toString(providerNPIS) +
                ", healthcareProviderReview=" + Arrays.toString(healthcareProviderReview) +
                ", providerLanguages=" + Arrays.toString(providerLanguages) +
                ", wheelChairAccessInd='" + wheelChairAccessInd + '\'' +
                ", staffLanguages=" + Arrays.toString(staffLanguages) +
                ", interpreterLanguage=" + Arrays.toString(interpreterLanguage) +
                ", practiceExperience='" + practiceExperience + '\'' +
                ", boardCertifications=" + Arrays.toString(boardCertifications) +
                ", accessPlusIndicator='" + accessPlusIndicator + '\'' +
                ", valleRel=" + Arrays.toString(valleRel) +
                ", performanceProfile=" + performanceProfile +
                ", providerServiceLocations=" + Arrays.toString(providerServiceLocations) +
                ", healthcareProviderInformation=" + healthcareProviderInformation +
                ", healthcareProviderAdditionalIdentifier=" + Arrays.toString(healthcareProviderAdditionalIdentifier) +
                ", totalCareFlag='" + totalCareFlag + '\'' +
                '}';
    }

    /**
     * Zero tells Android that the parcel holds no file descriptors needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is read back by position, not by name, so adding, removing or reordering a
        // write here needs the same change at the same place in the Parcel constructor, or every
        // later field reads the wrong bytes.
        dest.writeString(this.providerID);
        dest.writeString(this.fullName);
        dest.writeString(this.name);
        dest.writeString(this.specialityTypes);
        dest.writeString(this.inNetwork);
        dest.writeString(this.inMyGalnoVik);
        dest.writeString(this.distance);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.providerNumber);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.gender);
        dest.writeString(this.acceptsNewPatients);
        dest.writeString(this.accessPlus);
        dest.writeString(this.trioPlus);
        dest.writeInt(this.noOfAdditionalLocations);
        // Booleans travel as one byte each, 1 for true and 0 for false; the constructor turns them
        // back with != 0.
        dest.writeByte(this.isAcceptingNewPatients ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllowingReferral ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAcceptingNewPatients ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAllowingReferral ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showAccessPlus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTrio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInMyGalnoVik ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showInNetwork ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOutNetwork ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTrioPlus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInMyGalnoVik ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInNetwork ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInNetworkStatusAvailable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShown ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.rating);
        dest.writeInt(this.noOfReviews);
        dest.writeByte(this.isAcceptingReviews ? (byte) 1 : (byte) 0);
        // locationIndex follows isAcceptingReviews here and in the constructor, and the arrays
        // begin after it.
        dest.writeInt(this.locationIndex);
        // writeParcelableArray records a null array as null and each element together with its
        // class, so the reader can rebuild the concrete element types with the class loader it is
        // given.
        dest.writeParcelableArray(this.providerAdditionalIdentifier, flags);
        dest.writeParcelableArray(this.healthcareProviderServiceLocationGalnoVikDetails, flags);
        dest.writeParcelableArray(this.providerEducation, flags);
        dest.writeParcelableArray(this.providerLicense, flags);
        dest.writeParcelableArray(this.providerNPIS, flags);
        dest.writeParcelableArray(this.healthcareProviderReview, flags);
        dest.writeParcelableArray(this.providerLanguages, flags);
        dest.writeString(this.wheelChairAccessInd);
        dest.writeParcelableArray(this.staffLanguages, flags);
        dest.writeParcelableArray(this.interpreterLanguage, flags);
        dest.writeString(this.practiceExperience);
        dest.writeParcelableArray(this.boardCertifications, flags);
        dest.writeString(this.accessPlusIndicator);
        dest.writeParcelableArray(this.valleRel, flags);
        // A single nested object, which may be null, is written with writeParcelable, not as an
        // array.
        dest.writeParcelable(this.performanceProfile, flags);
        dest.writeParcelableArray(this.providerServiceLocations, flags);
        dest.writeParcelable(this.healthcareProviderInformation, flags);
        // The transient identifier array travels in the parcel even though Gson never fills it, so
        // a value set through its setter survives a round trip between components.
        dest.writeParcelableArray(this.healthcareProviderAdditionalIdentifier, flags);
        dest.writeString(this.totalCareFlag);
    }

    /**
     * Mirrors writeToParcel step by step. A mismatch in type or order does not fail cleanly; it
     * shifts every later read onto the wrong data.
     */
    public HealthcareProviderInfo(Parcel in) {
        this.providerID = in.readString();
        this.fullName = in.readString();
        this.name = in.readString();
        this.specialityTypes = in.readString();
        this.inNetwork = in.readString();
        this.inMyGalnoVik = in.readString();
        this.distance = in.readString();
        this.phoneNumber = in.readString();
        this.providerNumber = in.readString();
        this.addressLine1 = in.readString();
        this.addressLine2 = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.gender = in.readString();
        this.acceptsNewPatients = in.readString();
        this.accessPlus = in.readString();
        this.trioPlus = in.readString();
        this.noOfAdditionalLocations = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.isAcceptingNewPatients = in.readByte() != 0;
        this.isAllowingReferral = in.readByte() != 0;
        this.showAcceptingNewPatients = in.readByte() != 0;
        this.showAllowingReferral = in.readByte() != 0;
        this.showAccessPlus = in.readByte() != 0;
        this.showTrio = in.readByte() != 0;
        this.showInMyGalnoVik = in.readByte() != 0;
        this.showInNetwork = in.readByte() != 0;
        this.showOutNetwork = in.readByte() != 0;
        this.isTrioPlus = in.readByte() != 0;
        this.isInMyGalnoVik = in.readByte() != 0;
        this.isInNetwork = in.readByte() != 0;
        this.isInNetworkStatusAvailable = in.readByte() != 0;
        this.isShown = in.readByte() != 0;
        this.rating = in.readFloat();
        this.noOfReviews = in.readInt();
        this.isAcceptingReviews = in.readByte() != 0;
        this.locationIndex = in.readInt();
        // readParcelableArray returns a plain Parcelable[]. Arrays.copyOf with a target array
        // class builds a correctly typed array holding the same element references, for example
        // three elements become a HealthCareProviderAdditionalIdentifier[] of length 3.
        Parcelable[] parcelable = in.readParcelableArray(HealthCareProviderAdditionalIdentifier.class.getClassLoader());
        // A null array written on the other side comes back as null, so the field keeps its
        // default null rather than becoming an empty array.
        if (parcelable != null) {
            providerAdditionalIdentifier = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderAdditionalIdentifier[].class);
        }

        // The parcelable local is reused for each array read; each block converts it before the
        // next read overwrites it.
        parcelable = in.readParcelableArray(HealthcareProviderServiceLocationGalnoVikDetails.class.getClassLoader());
        if (parcelable != null) {
            healthcareProviderServiceLocationGalnoVikDetails = Arrays.copyOf(parcelable, parcelable.length, HealthcareProviderServiceLocationGalnoVikDetails[].class);
        }
        parcelable = in.readParcelableArray(HealthCareProviderEducation.class.getClassLoader());
        if (parcelable != null) {
            providerEducation = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderEducation[].class);
        }
        parcelable = in.readParcelableArray(HealthCareProviderLicense.class.getClassLoader());
        if (parcelable != null) {
            providerLicense = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderLicense[].class);
        }
        parcelable = in.readParcelableArray(HealthCareProviderNPI.class.getClassLoader());
        if (parcelable != null) {
            providerNPIS = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderNPI[].class);
        }
        parcelable = in.readParcelableArray(HealthcareProviderReview.class.getClassLoader());
        if (parcelable != null) {
            healthcareProviderReview = Arrays.copyOf(parcelable, parcelable.length, HealthcareProviderReview[].class);
        }
        parcelable = in.readParcelableArray(HealthCareProviderLanguage.class.getClassLoader());
        if (parcelable != null) {
            providerLanguages = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderLanguage[].class);
        }
        // Strings are interleaved with the arrays here exactly as in writeToParcel,
        // wheelChairAccessInd between the language arrays.
        this.wheelChairAccessInd = in.readString();
        parcelable = in.readParcelableArray(ProvidersClinicalStaffLanguage.class.getClassLoader());
        if (parcelable != null) {
            staffLanguages = Arrays.copyOf(parcelable, parcelable.length, ProvidersClinicalStaffLanguage[].class);
        }
        parcelable = in.readParcelableArray(QualifiedMedicalInterpreterLanguage.class.getClassLoader());
        if (parcelable != null) {
            interpreterLanguage = Arrays.copyOf(parcelable, parcelable.length, QualifiedMedicalInterpreterLanguage[].class);
        }
        this.practiceExperience = in.readString();

        parcelable = in.readParcelableArray(HealthcareProviderBoardCertification.class.getClassLoader());
        if (parcelable != null) {
            boardCertifications = Arrays.copyOf(parcelable, parcelable.length, HealthcareProviderBoardCertification[].class);
        }
        this.accessPlusIndicator = in.readString();
        parcelable = in.readParcelableArray(AcceptedPlan.class.getClassLoader());
        if (parcelable != null) {
            valleRel = Arrays.copyOf(parcelable, parcelable.length, AcceptedPlan[].class);
        }
        // readParcelable takes the nested type's class loader so Android can resolve the class
        // name stored in the parcel.
        this.performanceProfile = in.readParcelable(PerformanceProfile.class.getClassLoader());
        parcelable = in.readParcelableArray(HealthCareProviderServiceLocation.class.getClassLoader());
        if (parcelable != null) {
            providerServiceLocations = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderServiceLocation[].class);
        }

        this.healthcareProviderInformation = in.readParcelable(HealthCareProviderInformation.class.getClassLoader());
        // This second read of the same element type fills the transient
        // healthcareProviderAdditionalIdentifier field; only its position after
        // healthcareProviderInformation separates it from the read at the top.
        parcelable = in.readParcelableArray(HealthCareProviderAdditionalIdentifier.class.getClassLoader());
        if (parcelable != null) {
            healthcareProviderAdditionalIdentifier = Arrays.copyOf(parcelable, parcelable.length, HealthCareProviderAdditionalIdentifier[].class);
        }
        // totalCareFlag is the last value written, so it must stay the last value read.
        this.totalCareFlag = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class, so the
     * field must stay public, static and named exactly this.
     */
    public static final Creator<HealthcareProviderInfo> CREATOR = new Creator<HealthcareProviderInfo>() {

        @Override
        public HealthcareProviderInfo createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so every field is restored in writeToParcel's
            // order.
            return new HealthcareProviderInfo(source);
        }

        @Override
        public HealthcareProviderInfo[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for Android to fill
            // when it rebuilds a typed array of these objects.
            return new HealthcareProviderInfo[size];
        }
    };

    public AcceptedPlan[] getValleRel() {
        // Array getters return the stored array itself, so a caller changing its elements changes
        // this object too.
        return valleRel;
    }

    public String getAcceptsNewPatients() {
        return acceptsNewPatients;
    }

    public String getAccessPlus() {
        return accessPlus;
    }

    public String getAccessPlusIndicator() {
        return accessPlusIndicator;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public HealthcareProviderBoardCertification[] getBoardCertifications() {
        return boardCertifications;
    }

    public String getDistance() {
        return distance;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Returns the transient array set through its setter or restored from a parcel; after Gson
     * parsing alone it stays null.
     */
    public HealthCareProviderAdditionalIdentifier[] getHealthcareProviderAdditionalIdentifier() {
        return healthcareProviderAdditionalIdentifier;
    }

    public HealthCareProviderInformation getHealthcareProviderInformation() {
        return healthcareProviderInformation;
    }

    public HealthcareProviderReview[] getHealthcareProviderReview() {
        return healthcareProviderReview;
    }

    public HealthcareProviderServiceLocationGalnoVikDetails[] getHealthcareProviderServiceLocationGalnoVikDetails() {
        return healthcareProviderServiceLocationGalnoVikDetails;
    }

    public String getInMyGalnoVik() {
        return inMyGalnoVik;
    }

    public String getInNetwork() {
        return inNetwork;
    }

    public QualifiedMedicalInterpreterLanguage[] getInterpreterLanguage() {
        return interpreterLanguage;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLocationIndex() {
        return locationIndex;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public int getNoOfAdditionalLocations() {
        return noOfAdditionalLocations;
    }

    public int getNoOfReviews() {
        return noOfReviews;
    }

    public PerformanceProfile getPerformanceProfile() {
        return performanceProfile;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPracticeExperience() {
        return practiceExperience;
    }

    /**
     * Returns the array Gson fills from the "healthCareProviderAdditionalIdentifier" key, distinct
     * from getHealthcareProviderAdditionalIdentifier.
     */
    public HealthCareProviderAdditionalIdentifier[] getProviderAdditionalIdentifier() {
        return providerAdditionalIdentifier;
    }

    public HealthCareProviderEducation[] getProviderEducation() {
        return providerEducation;
    }

    public String getProviderID() {
        return providerID;
    }

    public HealthCareProviderLanguage[] getProviderLanguages() {
        return providerLanguages;
    }

    public HealthCareProviderLicense[] getProviderLicense() {
        return providerLicense;
    }

    public HealthCareProviderNPI[] getProviderNPIS() {
        return providerNPIS;
    }

    public String getProviderNumber() {
        return providerNumber;
    }

    public HealthCareProviderServiceLocation[] getProviderServiceLocations() {
        return providerServiceLocations;
    }

    public float getRating() {
        return rating;
    }

    public String getSpecialityTypes() {
        return specialityTypes;
    }

    public ProvidersClinicalStaffLanguage[] getStaffLanguages() {
        return staffLanguages;
    }

    /**
     * Reads the totalCareFlag field despite the Logo in the accessor's name.
     */
    public String getTotalCareLogoFlag() {
        return totalCareFlag;
    }

    public String getTrioPlus() {
        return trioPlus;
    }

    public String getWheelChairAccessInd() {
        return wheelChairAccessInd;
    }

    /**
     * Returns the boolean flag, not the raw acceptsNewPatients text from getAcceptsNewPatients;
     * the two can disagree.
     */
    public boolean isAcceptingNewPatients() {
        return isAcceptingNewPatients;
    }

    public boolean isAcceptingReviews() {
        return isAcceptingReviews;
    }

    public boolean isAllowingReferral() {
        return isAllowingReferral;
    }

    /**
     * This accessor and the next two implement GalnoVikInformationIF.
     */
    @Override
    public boolean isInMyGalnoVik() {
        return isInMyGalnoVik;
    }

    @Override
    public boolean isInNetwork() {
        return isInNetwork;
    }

    @Override
    public boolean isInNetworkStatusAvailable() {
        return isInNetworkStatusAvailable;
    }

    public boolean isShowAcceptingNewPatients() {
        return showAcceptingNewPatients;
    }

    public boolean isShowAccessPlus() {
        return showAccessPlus;
    }

    public boolean isShowAllowingReferral() {
        return showAllowingReferral;
    }

    public boolean isShowInMyGalnoVik() {
        return showInMyGalnoVik;
    }

    public boolean isShowInNetwork() {
        return showInNetwork;
    }

    public boolean isShowOutNetwork() {
        return showOutNetwork;
    }

    public boolean isShowTrio() {
        return showTrio;
    }

    /**
     * Reads the isShown field; its setter is named setShown.
     */
    public boolean isShown() {
        return isShown;
    }

    public boolean isTrioPlus() {
        return isTrioPlus;
    }

    /**
     * Stores the caller's array itself, so later changes the caller makes to its elements show up
     * here as well.
     */
    public void setValleRel(AcceptedPlan[] valleRel) {
        this.valleRel = valleRel;
    }

    /**
     * Changes only the boolean; the String held by setAcceptsNewPatients stays as it was.
     */
    public void setAcceptingNewPatients(boolean acceptingNewPatients) {
        isAcceptingNewPatients = acceptingNewPatients;
    }

    public void setAcceptingReviews(boolean acceptingReviews) {
        isAcceptingReviews = acceptingReviews;
    }

    public void setAcceptsNewPatients(String acceptsNewPatients) {
        this.acceptsNewPatients = acceptsNewPatients;
    }

    public void setAccessPlusIndicator(String accessPlusIndicator) {
        this.accessPlusIndicator = accessPlusIndicator;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAllowingReferral(String allowingReferral) {
        this.allowingReferral = allowingReferral;
    }

    /**
     * Java chooses between the two setAllowingReferral overloads by argument type; this one
     * changes only isAllowingReferral, which isAllowingReferral() returns.
     */
    public void setAllowingReferral(boolean allowingReferral) {
        isAllowingReferral = allowingReferral;
    }

    public void setBoardCertifications(HealthcareProviderBoardCertification[] boardCertifications) {
        this.boardCertifications = boardCertifications;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Sets the transient array that the parcel carries; Gson parsing never touches this field.
     */
    public void setHealthcareProviderAdditionalIdentifier(HealthCareProviderAdditionalIdentifier[] healthcareProviderAdditionalIdentifier) {
        this.healthcareProviderAdditionalIdentifier = healthcareProviderAdditionalIdentifier;
    }

    public void setHealthcareProviderInformation(HealthCareProviderInformation healthcareProviderInformation) {
        this.healthcareProviderInformation = healthcareProviderInformation;
    }

    public void setHealthcareProviderReview(HealthcareProviderReview[] healthcareProviderReview) {
        this.healthcareProviderReview = healthcareProviderReview;
    }

    public void setHealthcareProviderServiceLocationGalnoVikDetails(HealthcareProviderServiceLocationGalnoVikDetails[] healthcareProviderServiceLocationGalnoVikDetails) {
        this.healthcareProviderServiceLocationGalnoVikDetails = healthcareProviderServiceLocationGalnoVikDetails;
    }

    /**
     * String overload that sets the raw inMyGalnoVik value. The boolean overload below sets
     * isInMyGalnoVik instead.
     */
    public void setInMyGalnoVik(String inMyGalnoVik) {
        this.inMyGalnoVik = inMyGalnoVik;
    }

    /**
     * Changes only isInMyGalnoVik, the value the GalnoVikInformationIF accessor returns.
     */
    public void setInMyGalnoVik(boolean inMyGalnoVik) {
        isInMyGalnoVik = inMyGalnoVik;
    }

    /**
     * A literal null argument resolves to this String overload, since null cannot be a boolean, so
     * setInNetwork(null) clears the raw text and leaves isInNetwork unchanged.
     */
    public void setInNetwork(String inNetwork) {
        this.inNetwork = inNetwork;
    }

    public void setInNetwork(boolean inNetwork) {
        isInNetwork = inNetwork;
    }

    /**
     * No setter here derives this availability flag from inNetwork or isInNetwork; callers set it
     * on their own.
     */
    public void setInNetworkStatusAvailable(boolean inNetworkStatusAvailable) {
        isInNetworkStatusAvailable = inNetworkStatusAvailable;
    }

    public void setInterpreterLanguage(QualifiedMedicalInterpreterLanguage[] interpreterLanguage) {
        this.interpreterLanguage = interpreterLanguage;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Any int is accepted; no range is checked against the number of service locations.
     */
    public void setLocationIndex(int locationIndex) {
        this.locationIndex = locationIndex;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoOfAdditionalLocations(int noOfAdditionalLocations) {
        this.noOfAdditionalLocations = noOfAdditionalLocations;
    }

    public void setNoOfReviews(int noOfReviews) {
        this.noOfReviews = noOfReviews;
    }

    public void setPerformanceProfile(PerformanceProfile performanceProfile) {
        this.performanceProfile = performanceProfile;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPracticeExperience(String practiceExperience) {
        this.practiceExperience = practiceExperience;
    }

    /**
     * Replaces the Gson-filled identifier array; the transient
     * healthcareProviderAdditionalIdentifier array is left as it was.
     */
    public void setProviderAdditionalIdentifier(HealthCareProviderAdditionalIdentifier[] providerAdditionalIdentifier) {
        this.providerAdditionalIdentifier = providerAdditionalIdentifier;
    }

    public void setProviderEducation(HealthCareProviderEducation[] providerEducation) {
        this.providerEducation = providerEducation;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setProviderLanguages(HealthCareProviderLanguage[] providerLanguages) {
        this.providerLanguages = providerLanguages;
    }

    public void setProviderLicense(HealthCareProviderLicense[] providerLicense) {
        this.providerLicense = providerLicense;
    }

    public void setProviderNPIS(HealthCareProviderNPI[] providerNPIS) {
        this.providerNPIS = providerNPIS;
    }

    public void setProviderNumber(String providerNumber) {
        this.providerNumber = providerNumber;
    }

    public void setProviderServiceLocations(HealthCareProviderServiceLocation[] providerServiceLocations) {
        this.providerServiceLocations = providerServiceLocations;
    }

    /**
     * The value is stored without any check; no range is enforced here.
     */
    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setShowAcceptingNewPatients(boolean showAcceptingNewPatients) {
        this.showAcceptingNewPatients = showAcceptingNewPatients;
    }

    public void setShowAccessPlus(boolean showAccessPlus) {
        this.showAccessPlus = showAccessPlus;
    }

    public void setShowAllowingReferral(boolean showAllowingReferral) {
        this.showAllowingReferral = showAllowingReferral;
    }

    public void setShowInMyGalnoVik(boolean showInMyGalnoVik) {
        this.showInMyGalnoVik = showInMyGalnoVik;
    }

    public void setShowInNetwork(boolean showInNetwork) {
        this.showInNetwork = showInNetwork;
    }

    public void setShowOutNetwork(boolean showOutNetwork) {
        this.showOutNetwork = showOutNetwork;
    }

    public void setShowTrio(boolean showTrio) {
        this.showTrio = showTrio;
    }

    /**
     * Sets isShown, the value returned by isShown().
     */
    public void setShown(boolean shown) {
        isShown = shown;
    }

    public void setSpecialityTypes(String specialityTypes) {
        this.specialityTypes = specialityTypes;
    }

    public void setStaffLanguages(ProvidersClinicalStaffLanguage[] staffLanguages) {
        this.staffLanguages = staffLanguages;
    }

    /**
     * Writes the totalCareFlag field, the one Gson fills from the "totalCareFlag" key.
     */
    public void setTotalCareLogoFlag(String totalCareFlag) {
        this.totalCareFlag = totalCareFlag;
    }

    public void setTrioPlus(String trioPlus) {
        this.trioPlus = trioPlus;
    }

    /**
     * Changes only isTrioPlus, read by isTrioPlus(); the String overload above changes only
     * trioPlus.
     */
    public void setTrioPlus(boolean trioPlus) {
        isTrioPlus = trioPlus;
    }

    public void setWheelChairAccessInd(String wheelChairAccessInd) {
        this.wheelChairAccessInd = wheelChairAccessInd;
    }

}
