package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalderen.bsca.cem.util.AppUtil;

/**
 * <p>
 * This bean models a specialty display.
 * </p>
 */
public class SpecialtyDisplay implements Parcelable {

    /**
     * Android uses this to rebuild instances from a parcel; it must stay public and static.
     */
    public static final Creator<SpecialtyDisplay> CREATOR = new Creator<SpecialtyDisplay>() {
        @Override
        public SpecialtyDisplay createFromParcel(Parcel source) {
            return new SpecialtyDisplay(source);
        }

        @Override
        public SpecialtyDisplay[] newArray(int size) {
            return new SpecialtyDisplay[size];
        }
    };
    /**
     * Holds specialty code.
     */
    private String specialtyCode = null;
    /**
     * Holds specialty name.
     */
    private String specialtyName = null;

    /**
     * Holds specialty display name.
     */
    private String specialtyDisplayName = null;

    /**
     * Initializes SpecialtyDisplay object from the parcel.
     */
    public SpecialtyDisplay(Parcel in) {
        // Read order must match writeToParcel: code, name, then display name.
        specialtyCode = in.readString();
        specialtyName = in.readString();
        specialtyDisplayName = in.readString();
    }


    /**
     * Two displays are equal only by specialtyCode. The name fields are ignored, and a null or
     * blank code is never equal to anything, not even to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SpecialtyDisplay) {
            SpecialtyDisplay specialtyDisplay = (SpecialtyDisplay) o;
            if (!AppUtil.isNullOrBlank(specialtyCode)) {
                return specialtyCode.equals(specialtyDisplay.specialtyCode);
            }
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialtyCode);
        dest.writeString(specialtyName);
        dest.writeString(specialtyDisplayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets specialtyCode.
     *
     * @return specialtyCode
     */
    public String getSpecialtyCode() {
        return specialtyCode;
    }

    /**
     * Gets specialtyDisplayName.
     *
     * @return specialtyDisplayName
     */
    public String getSpecialtyDisplayName() {
        return specialtyDisplayName;
    }

    /**
     * Gets specialtyName.
     *
     * @return specialtyName
     */
    public String getSpecialtyName() {
        return specialtyName;
    }

    /**
     * Uses the same key as equals, and returns 0 when specialtyCode is null, for example when an
     * instance is put into a HashSet before the code is set.
     */
    @Override
    public int hashCode() {
        return specialtyCode == null ? 0 : specialtyCode.hashCode();
    }

    /**
     * Sets specialtyCode.
     *
     * @param specialtyCode the specialtyCode to set
     */
    public void setSpecialtyCode(String specialtyCode) {
        this.specialtyCode = specialtyCode;
    }

    /**
     * Sets specialtyDisplayName.
     *
     * @param specialtyDisplayName the specialtyDisplayName to set
     */
    public void setSpecialtyDisplayName(String specialtyDisplayName) {
        this.specialtyDisplayName = specialtyDisplayName;
    }

    /**
     * Sets specialtyName.
     *
     * @param specialtyName the specialtyName to set
     */
    public void setSpecialtyName(String specialtyName) {
        this.specialtyName = specialtyName;
    }

    @Override
    public String toString() {
        return "SpecialtyDisplay{" +
                "specialtyCode='" + specialtyCode + '\'' +
                ", specialtyName='" + specialtyName + '\'' +
                ", specialtyDisplayName='" + specialtyDisplayName + '\'' +
                '}';
    }
}
