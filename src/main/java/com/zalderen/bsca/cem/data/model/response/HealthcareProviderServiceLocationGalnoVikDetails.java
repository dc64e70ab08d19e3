/*
 * Describes the GalnoVik membership of one provider service location with two identifying strings,
 * eight boolean flags and five string status values. It implements GalnoVikInformationIF through
 * three of the boolean getters. writeToParcel writes the two strings, then the eight booleans as
 * single bytes, then the five strings, and the Parcel constructor reads them in that same order.
 * Adding or moving a field therefore means changing both methods. Some names exist in both a
 * boolean form and a String form, such as inNetwork, inMyGalnoVik and trioPlus. Each form has its
 * own field, and no method copies one form into the other.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthcareProviderServiceLocationGalnoVikDetails implements
        Parcelable, GalnoVikInformationIF {

    private String galnoVikNumber;
    private String galnoVikName;
    /**
     * In a new instance the boolean flags start as false and the String fields start as null.
     */
    private boolean isInNetwork;
    private boolean isInMyGalnoVik;
    private boolean isAcceptingNewPatients;
    private boolean isAllowingReferral;
    private boolean isTrioPlus;
    private boolean showAcceptingNewPatients;
    private boolean showAllowingReferral;
    private boolean isInNetworkStatusAvailable;
    /**
     * These are text counterparts of some of the flags. They are set and stored apart from the
     * booleans and are never derived from them.
     */
    private String inNetwork;
    private String inMyGalnoVik;
    private String acceptsNewPatients;
    private String accessPlus;
    private String trioPlus;

    /**
     * Leaves every flag false and every string null until the setters are called.
     */
    public HealthcareProviderServiceLocationGalnoVikDetails() {}

    public HealthcareProviderServiceLocationGalnoVikDetails(Parcel in) {
        galnoVikNumber = in.readString();
        galnoVikName = in.readString();
        // Each flag is read from a single byte, and any nonzero value counts as true. For example,
        // a byte of 1 gives true and 0 gives false.
        isInNetwork = in.readByte() != 0;
        isInMyGalnoVik = in.readByte() != 0;
        isAcceptingNewPatients = in.readByte() != 0;
        isAllowingReferral = in.readByte() != 0;
        isTrioPlus = in.readByte() != 0;
        showAcceptingNewPatients = in.readByte() != 0;
        showAllowingReferral = in.readByte() != 0;
        isInNetworkStatusAvailable = in.readByte() != 0;
        // The five strings follow the eight flag bytes. Reading them any earlier would shift every
        // value after them onto the wrong field.
        inNetwork = in.readString();
        inMyGalnoVik = in.readString();
        acceptsNewPatients = in.readString();
        accessPlus = in.readString();
        trioPlus = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(galnoVikNumber);
        dest.writeString(galnoVikName);
        // Writes 1 for true and 0 for false, to match the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isInNetwork ? 1 : 0));
        dest.writeByte((byte) (isInMyGalnoVik ? 1 : 0));
        dest.writeByte((byte) (isAcceptingNewPatients ? 1 : 0));
        dest.writeByte((byte) (isAllowingReferral ? 1 : 0));
        dest.writeByte((byte) (isTrioPlus ? 1 : 0));
        dest.writeByte((byte) (showAcceptingNewPatients ? 1 : 0));
        dest.writeByte((byte) (showAllowingReferral ? 1 : 0));
        dest.writeByte((byte) (isInNetworkStatusAvailable ? 1 : 0));
        dest.writeString(inNetwork);
        dest.writeString(inMyGalnoVik);
        dest.writeString(acceptsNewPatients);
        dest.writeString(accessPlus);
        dest.writeString(trioPlus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HealthcareProviderServiceLocationGalnoVikDetails>
            CREATOR = new Creator<HealthcareProviderServiceLocationGalnoVikDetails>() {
        @Override
        public HealthcareProviderServiceLocationGalnoVikDetails createFromParcel(Parcel in) {
            return new HealthcareProviderServiceLocationGalnoVikDetails(in);
        }

        @Override
        public HealthcareProviderServiceLocationGalnoVikDetails[] newArray(int size) {
            return new HealthcareProviderServiceLocationGalnoVikDetails[size];
        }
    };

    public String getGalnoVikNumber() {
        return galnoVikNumber;
    }

    public void setGalnoVikNumber(String galnoVikNumber) {
        this.galnoVikNumber = galnoVikNumber;
    }

    public String getGalnoVikName() {
        return galnoVikName;
    }

    public void setGalnoVikName(String galnoVikName) {
        this.galnoVikName = galnoVikName;
    }

    /**
     * This getter, isInMyGalnoVik and isInNetworkStatusAvailable are the members required by
     * GalnoVikInformationIF.
     */
    @Override
    public boolean isInNetwork() {
        return isInNetwork;
    }

    /**
     * Sets only the boolean flag that isInNetwork() reports. setInNetwork(String) below writes the
     * separate inNetwork text, and Java chooses between the two from the argument type.
     */
    public void setInNetwork(boolean isInNetwork) {
        this.isInNetwork = isInNetwork;
    }

    @Override
    public boolean isInMyGalnoVik() {
        return isInMyGalnoVik;
    }

    /**
     * Overloaded with setInMyGalnoVik(String) in the same way, so the argument type decides
     * which field is changed.
     */
    public void setInMyGalnoVik(boolean isInMyGalnoVik) {
        this.isInMyGalnoVik = isInMyGalnoVik;
    }

    public boolean isAcceptingNewPatients() {
        return isAcceptingNewPatients;
    }

    /**
     * The boolean setter names drop the "is" prefix. setAcceptingNewPatients changes only the
     * flag, while setAcceptsNewPatients changes only the text field.
     */
    public void setAcceptingNewPatients(boolean isAcceptingNewPatients) {
        this.isAcceptingNewPatients = isAcceptingNewPatients;
    }

    public boolean isAllowingReferral() {
        return isAllowingReferral;
    }

    public void setAllowingReferral(boolean isAllowingReferral) {
        this.isAllowingReferral = isAllowingReferral;
    }

    public boolean isTrioPlus() {
        return isTrioPlus;
    }

    /**
     * This boolean overload changes isTrioPlus only. setTrioPlus(String) changes the trioPlus
     * text.
     */
    public void setTrioPlus(boolean isTrioPlus) {
        this.isTrioPlus = isTrioPlus;
    }

    /**
     * The show flags are separate from isAcceptingNewPatients and isAllowingReferral, and each
     * pair is set independently.
     */
    public boolean isShowAcceptingNewPatients() {
        return showAcceptingNewPatients;
    }

    public void setShowAcceptingNewPatients(boolean showAcceptingNewPatients) {
        this.showAcceptingNewPatients = showAcceptingNewPatients;
    }

    public boolean isShowAllowingReferral() {
        return showAllowingReferral;
    }

    public void setShowAllowingReferral(boolean showAllowingReferral) {
        this.showAllowingReferral = showAllowingReferral;
    }

    @Override
    public boolean isInNetworkStatusAvailable() {
        return isInNetworkStatusAvailable;
    }

    public void setInNetworkStatusAvailable(boolean isInNetworkStatusAvailable) {
        this.isInNetworkStatusAvailable = isInNetworkStatusAvailable;
    }

    public String getInNetwork() {
        return inNetwork;
    }

    /**
     * Stores the text form only. isInNetwork() still returns the boolean field, so calling this
     * does not change what the interface reports.
     */
    public void setInNetwork(String inNetwork) {
        this.inNetwork = inNetwork;
    }

    public String getInMyGalnoVik() {
        return inMyGalnoVik;
    }

    /**
     * Changes only the text field. isInMyGalnoVik() keeps returning the boolean set through the
     * boolean overload.
     */
    public void setInMyGalnoVik(String inMyGalnoVik) {
        this.inMyGalnoVik = inMyGalnoVik;
    }

    public String getAcceptsNewPatients() {
        return acceptsNewPatients;
    }

    public void setAcceptsNewPatients(String acceptsNewPatients) {
        this.acceptsNewPatients = acceptsNewPatients;
    }

    public String getAccessPlus() {
        return accessPlus;
    }

    public void setAccessPlus(String accessPlus) {
        this.accessPlus = accessPlus;
    }

    public String getTrioPlus() {
        return trioPlus;
    }

    public void setTrioPlus(String trioPlus) {
        this.trioPlus = trioPlus;
    }

    /**
     * Lists every field. String values are quoted, booleans are printed bare, and null strings
     * appear as null.
     */
    @Override
    public String toString() {
        return "HealthcareProviderServiceLocationGalnoVikDetails{" +
                "galnoVikNumber='" + galnoVikNumber + '\'' +
                ", galnoVikName='" + galnoVikName + '\'' +
                ", isInNetwork=" + isInNetwork +
                ", isInMyGalnoVik=" + isInMyGalnoVik +
                ", isAcceptingNewPatients=" + isAcceptingNewPatients +
                ", isAllowingReferral=" + isAllowingReferral +
                ", isTrioPlus=" + isTrioPlus +
                ", showAcceptingNewPatients=" + showAcceptingNewPatients +
                ", showAllowingReferral=" + showAllowingReferral +
                ", isInNetworkStatusAvailable=" + isInNetworkStatusAvailable +
                ", inNetwork='" + inNetwork + '\'' +
                ", inMyGalnoVik='" + inMyGalnoVik + '\'' +
                ", acceptsNewPatients='" + acceptsNewPatients + '\'' +
                ", accessPlus='" + accessPlus + '\'' +
                ", trioPlus='" + trioPlus + '\'' +
                '}';
    }
}
