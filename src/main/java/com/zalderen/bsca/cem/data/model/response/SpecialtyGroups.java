package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * <p>
 * This bean models the specialtyGroups element of {@link SpecialtyListingResponseBody} bean.
 * </p>
 */
public class SpecialtyGroups implements Parcelable {

    /**
     * Android uses this to rebuild groups from a parcel; it must stay public and static.
     */
    public static final Parcelable.Creator<SpecialtyGroups> CREATOR = new Parcelable.Creator<SpecialtyGroups>() {
        @Override
        public SpecialtyGroups createFromParcel(Parcel in) {
            return new SpecialtyGroups(in);
        }

        @Override
        public SpecialtyGroups[] newArray(int size) {
            return new SpecialtyGroups[size];
        }
    };
    /**
     * Holds group name.
     */
    private String groupName = null;
    /**
     * Holds group selection indicator.
     */
    private String groupSelectionIndicator = null;
    /**
     * Holds group display indicator.
     */
    private String groupDisplayIndicator = null;
    /**
     * Holds group order number.
     */
    private String groupOrderNumber = null;
    /**
     * Holds specialty display.
     */
    @SerializedName("specialtyDisplay")
    private SpecialtyDisplay[] specialtyDisplay = null;

    /**
     * Initializes SpecialtyGroups object from parcel.
     *
     * @param m the parcel
     */
    public SpecialtyGroups(Parcel m) {
        // Read order must match writeToParcel: the four strings first, then the display array.
        groupName = m.readString();
        groupSelectionIndicator = m.readString();
        groupDisplayIndicator = m.readString();
        groupOrderNumber = m.readString();
        // Parcel returns a Parcelable[], so it is copied into a typed SpecialtyDisplay[]; a null
        // array stays null.
        Object[] displayObj = m.readParcelableArray(SpecialtyDisplay.class.getClassLoader());
        if (displayObj != null) {
            // For example, two parcelled displays yield a SpecialtyDisplay[2] with the same order.
            specialtyDisplay = Arrays.copyOf(displayObj, displayObj.length, SpecialtyDisplay[].class);
        }
    }

    @Override
    public String toString() {
        return "SpecialtyGroups{" +
                "groupName='" + groupName + '\'' +
                ", groupSelectionIndicator='" + groupSelectionIndicator + '\'' +
                ", groupDisplayIndicator='" + groupDisplayIndicator + '\'' +
                ", groupOrderNumber='" + groupOrderNumber + '\'' +
                ", specialtyDisplay=" + Arrays.toString(specialtyDisplay) +
                '}';
    }

    /**
     * @inheritDoc
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeString(groupSelectionIndicator);
        dest.writeString(groupDisplayIndicator);
        dest.writeString(groupOrderNumber);
        // Written after the four strings; the constructor reads it in that same position.
        dest.writeParcelableArray(specialtyDisplay, flags);
    }

    /**
     * Initializes SpecialtyGroups object.
     */
    public SpecialtyGroups() {
    }

    /**
     * @inheritDoc
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets groupDisplayIndicator.
     *
     * @return groupDisplayIndicator
     */
    public String getGroupDisplayIndicator() {
        return groupDisplayIndicator;
    }

    /**
     * Gets groupName.
     *
     * @return groupName
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Gets groupOrderNumber.
     *
     * @return groupOrderNumber
     */
    public String getGroupOrderNumber() {
        // The order number is a string, so sorting by it is lexical unless the caller parses it
        // first.
        return groupOrderNumber;
    }

    /**
     * Gets groupSelectionIndicator.
     *
     * @return groupSelectionIndicator
     */
    public String getGroupSelectionIndicator() {
        return groupSelectionIndicator;
    }

    /**
     * Gets specialtyDisplay.
     *
     * @return specialtyDisplay
     */
    public SpecialtyDisplay[] getSpecialtyDisplay() {
        // Returns the live array, not a copy.
        return specialtyDisplay;
    }

    /**
     * Sets groupDisplayIndicator.
     *
     * @param groupDisplayIndicator the groupDisplayIndicator to set
     */
    public void setGroupDisplayIndicator(String groupDisplayIndicator) {
        this.groupDisplayIndicator = groupDisplayIndicator;
    }

    /**
     * Sets groupName.
     *
     * @param groupName the groupName to set
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Sets groupOrderNumber.
     *
     * @param groupOrderNumber the groupOrderNumber to set
     */
    public void setGroupOrderNumber(String groupOrderNumber) {
        this.groupOrderNumber = groupOrderNumber;
    }

    /**
     * Sets groupSelectionIndicator.
     *
     * @param groupSelectionIndicator the groupSelectionIndicator to set
     */
    public void setGroupSelectionIndicator(String groupSelectionIndicator) {
        this.groupSelectionIndicator = groupSelectionIndicator;
    }

    /**
     * Sets specialtyDisplay.
     *
     * @param specialtyDisplay the specialtyDisplay to set
     */
    public void setSpecialtyDisplay(SpecialtyDisplay[] specialtyDisplay) {
        this.specialtyDisplay = specialtyDisplay;
    }
}
