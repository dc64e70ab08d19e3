/*
 * Holds the parameters of a provider search as strings plus one boolean, and carries them between
 * Android components through a Parcel. Defaults come from the static values in SearchFilters when
 * an instance is created, and populateFilterData can later pull the location, radius, network and
 * name fields from that same static state again. The Parcel constructor and writeToParcel handle
 * the same nineteen fields in the same order, with the boolean packed into a byte; if the two
 * orders ever differ, every field after the mismatch is read into the wrong slot.
 */
package com.zalderen.bsca.cem.data.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.util.SearchFilters;

public class ProviderSearchRequest implements Parcelable {

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. Field initializers run before
     * this body, so each default taken from SearchFilters is replaced here by the parcelled value,
     * including any null that was written.
     */
    public ProviderSearchRequest(Parcel in) {
        limit = in.readString();
        offset = in.readString();
        centerLatitude = in.readString();
        centerLongitude = in.readString();
        searchRadius = in.readString();
        providerName = in.readString();
        providerFirstName = in.readString();
        providerLastName = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        medicalAllPlanSelected = in.readByte() != 0;
        networkCode = in.readString();
        selectedSpecialities = in.readString();
        location = in.readString();
        providerSelectedType = in.readString();
        medicalPrimaryPlanProductCode = in.readString();
        groupNumber = in.readString();
        acceptingNewPatients = in.readString();
        accessPlus = in.readString();
        trioPlus = in.readString();
        role = in.readString();
    }

    /**
     * Android looks up this static field by name to recreate instances, and arrays of them, when
     * unparcelling.
     */
    public static final Creator<ProviderSearchRequest> CREATOR = new Creator<ProviderSearchRequest>() {
        @Override
        public ProviderSearchRequest createFromParcel(Parcel in) {
            return new ProviderSearchRequest(in);
        }

        @Override
        public ProviderSearchRequest[] newArray(int size) {
            // Every slot of the returned array starts as null.
            return new ProviderSearchRequest[size];
        }
    };

    /**
     * Overwrites seven fields with whatever SearchFilters holds at the moment of the call, so
     * filters changed elsewhere after construction reach this request. limit, offset,
     * medicalAllPlanSelected and the remaining fields keep their values, and a null held in
     * SearchFilters is copied as is.
     */
    public void populateFilterData(){
        centerLatitude=SearchFilters.centerLatitude ;
        centerLongitude=SearchFilters.centerLongitude ;
        searchRadius =  SearchFilters.searchRadius;
        networkCode=SearchFilters.networkCode;
        providerFirstName=SearchFilters.providerFirstName;
        providerLastName=SearchFilters.providerLastName;
        providerName=SearchFilters.providerName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in exactly the order the Parcel constructor reads them; adding, removing
        // or reordering a field needs the same change in both places.
        dest.writeString(limit);
        dest.writeString(offset);
        dest.writeString(centerLatitude);
        dest.writeString(centerLongitude);
        dest.writeString(searchRadius);
        dest.writeString(providerName);
        dest.writeString(providerFirstName);
        dest.writeString(providerLastName);
        // Stores 1 or 0 so that the readByte check in the Parcel constructor restores the same
        // boolean.
        dest.writeByte((byte) (medicalAllPlanSelected ? 1 : 0));
        dest.writeString(networkCode);
        dest.writeString(selectedSpecialities);
        dest.writeString(location);
        dest.writeString(providerSelectedType);
        dest.writeString(medicalPrimaryPlanProductCode);
        dest.writeString(groupNumber);
        dest.writeString(acceptingNewPatients);
        dest.writeString(accessPlus);
        dest.writeString(trioPlus);
        dest.writeString(role);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Parameter order differs from field order: centerLatitude comes second and offset third, so a
     * caller passing values in field order would swap them. groupNumber, acceptingNewPatients,
     * accessPlus, trioPlus and role are not parameters and keep their empty-string defaults, while
     * the SearchFilters defaults for limit and offset are replaced by the arguments.
     */
    public ProviderSearchRequest(String limit, String centerLatitude, String offset, String centerLongitude,
                                String searchRadius, String providerName, String providerFirstName, String providerLastName,
                                boolean medicalAllPlanSelected, String networkCode, String selectedSpecialities, String location,
                                 String providerSelectedType, String medicalPrimaryPlanProductCode) {

        this.limit = limit;
        this.centerLatitude = centerLatitude;
        this.offset = offset;
        this.centerLongitude = centerLongitude;
        this.searchRadius = searchRadius;
        this.providerName = providerName;
        this.providerFirstName = providerFirstName;
        this.providerLastName = providerLastName;
        this.medicalAllPlanSelected = medicalAllPlanSelected;
        this.networkCode = networkCode;
        this.selectedSpecialities = selectedSpecialities;
        this.location = location;
        this.providerSelectedType = providerSelectedType;
        this.medicalPrimaryPlanProductCode = medicalPrimaryPlanProductCode;
    }

    /**
     * Leaves every field at its initializer: limit, offset, searchRadius and
     * medicalAllPlanSelected as taken from SearchFilters right now, centerLatitude and
     * centerLongitude null, and the rest empty strings.
     */
    public ProviderSearchRequest() {
    }


    /**
     * Converted with String.valueOf when the instance is created, so if SearchFilters.limit holds
     * 25 this field starts as "25"; later changes to SearchFilters do not reach an existing
     * instance unless a setter is called.
     */
    private String limit = String.valueOf(SearchFilters.limit);

    private String offset = String.valueOf(SearchFilters.offset);

    /**
     * Takes the value SearchFilters holds at creation; populateFilterData refreshes it later.
     */
    private String searchRadius = SearchFilters.searchRadius;

    private String providerName = "";

    private String providerFirstName = "";

    private String providerLastName = "";

    /**
     * Read from SearchFilters at creation only, since populateFilterData does not touch it.
     */
    private boolean medicalAllPlanSelected = SearchFilters.medicalAllPlanSelected;

    private String networkCode = "";

    private String selectedSpecialities = "";

    private String location = "";

    private String providerSelectedType = "";

    private String medicalPrimaryPlanProductCode = "";

    private String groupNumber = "";

    private String acceptingNewPatients = "";

    private String accessPlus = "";

    private String trioPlus = "";

    private String role = "";

    /**
     * No initializer, so this field and centerLongitude stay null until a constructor, a setter or
     * populateFilterData assigns them.
     */
    private String centerLatitude;

    private String centerLongitude;

    public String getAcceptingNewPatients() {
        return acceptingNewPatients;
    }

    public String getAccessPlus() {
        return accessPlus;
    }

    public String getCenterLatitude() {
        return centerLatitude;
    }

    public String getCenterLongitude() {
        return centerLongitude;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public String getLimit() {
        return limit;
    }

    public String getLocation() {
        return location;
    }

    public String getMedicalPrimaryPlanProductCode() {
        return medicalPrimaryPlanProductCode;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getOffset() {
        return offset;
    }

    public String getProviderFirstName() {
        return providerFirstName;
    }

    public String getProviderLastName() {
        return providerLastName;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderSelectedType() {
        return providerSelectedType;
    }

    public String getRole() {
        return role;
    }

    public String getSearchRadius() {
        return searchRadius;
    }

    public String getSelectedSpecialities() {
        return selectedSpecialities;
    }

    public String getTrioPlus() {
        return trioPlus;
    }

    public boolean isMedicalAllPlanSelected() {
        return medicalAllPlanSelected;
    }

    public void setAcceptingNewPatients(String acceptingNewPatients) {
        this.acceptingNewPatients = acceptingNewPatients;
    }

    public void setAccessPlus(String accessPlus) {
        this.accessPlus = accessPlus;
    }

    public void setCenterLatitude(String centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public void setCenterLongitude(String centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMedicalAllPlanSelected(boolean medicalAllPlanSelected) {
        this.medicalAllPlanSelected = medicalAllPlanSelected;
    }

    public void setMedicalPrimaryPlanProductCode(String medicalPrimaryPlanProductCode) {
        this.medicalPrimaryPlanProductCode = medicalPrimaryPlanProductCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setProviderFirstName(String providerFirstName) {
        this.providerFirstName = providerFirstName;
    }

    public void setProviderLastName(String providerLastName) {
        this.providerLastName = providerLastName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public void setProviderSelectedType(String providerSelectedType) {
        this.providerSelectedType = providerSelectedType;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSearchRadius(String searchRadius) {
        this.searchRadius = searchRadius;
    }

    public void setSelectedSpecialities(String selectedSpecialities) {
        this.selectedSpecialities = selectedSpecialities;
    }

    public void setTrioPlus(String trioPlus) {
        this.trioPlus = trioPlus;
    }

    @Override
    public String toString() {
        // Prints every field with strings wrapped in single quotes; a null value appears as the
        // text null.
        return "ProviderSearchRequest{" +
                "limit='" + limit + '\'' +
                ", offset='" + offset + '\'' +
                ", centerLatitude='" + centerLatitude + '\'' +
                ", centerLongitude='" + centerLongitude + '\'' +
                ", searchRadius='" + searchRadius + '\'' +
                ", providerName='" + providerName + '\'' +
                ", providerFirstName='" + providerFirstName + '\'' +
                ", providerLastName='" + providerLastName + '\'' +
                ", medicalAllPlanSelected=" + medicalAllPlanSelected +
                ", networkCode='" + networkCode + '\'' +
                ", selectedSpecialities='" + selectedSpecialities + '\'' +
                ", location='" + location + '\'' +
                ", providerSelectedType='" + providerSelectedType + '\'' +
                ", medicalPrimaryPlanProductCode='" + medicalPrimaryPlanProductCode + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", acceptingNewPatients='" + acceptingNewPatients + '\'' +
                ", accessPlus='" + accessPlus + '\'' +
                ", trioPlus='" + trioPlus + '\'' +
                ", role='" + role + '\'' +
                '}';
    }
}
