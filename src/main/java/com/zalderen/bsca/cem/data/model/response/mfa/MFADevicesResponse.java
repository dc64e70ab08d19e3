/*
 * Models the list of MFA devices returned in a reply, with four strings, a device array and six
 * boolean flags, and moves it between Android components as a Parcel. Parceling writes the four
 * strings, then the devices as a typed array, then each flag as one byte. The Parcel constructor
 * reads that same sequence back. Only some fields have accessors: code, devices, id and status can
 * be read, and devices, id and status can be set. pluginTypeId and the flags are visible only
 * through parceling and toString.
 */
package com.zalderen.bsca.cem.data.model.response.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Sent MFA devices response
 */
public class MFADevicesResponse implements Parcelable {

    private String        id;
    private String        pluginTypeId;
    private String        status;
    private String        code;
    /**
     * Each element is a Devices, which its own CREATOR rebuilds when the array is read from a
     * Parcel.
     */
    private Devices[]     devices;
    private boolean       usePasswordAuthenticationEnabled;
    private boolean       manualPairing;
    private boolean       manualPairingPermitted;
    private boolean       newPairingAuthRequired;
    private boolean       userSelectedDefault;
    private boolean       changeDevicePermitted;

    /**
     * Reads fields in the exact order writeToParcel writes them. The strings come first, so a
     * reordering in either method shifts every later read.
     */
    public MFADevicesResponse(Parcel in) {
        id = in.readString();
        pluginTypeId = in.readString();
        status = in.readString();
        code = in.readString();
        // createTypedArray reads the length that writeTypedArray stored and rebuilds each element
        // with Devices.CREATOR. A null array written as null reads back as null.
        devices = in.createTypedArray(Devices.CREATOR);
        // Six flag bytes follow, one per boolean, in declaration order. Any non-zero byte reads as
        // true.
        usePasswordAuthenticationEnabled = in.readByte() != 0;
        manualPairing = in.readByte() != 0;
        manualPairingPermitted = in.readByte() != 0;
        newPairingAuthRequired = in.readByte() != 0;
        userSelectedDefault = in.readByte() != 0;
        changeDevicePermitted = in.readByte() != 0;
    }

    public static final Creator<MFADevicesResponse> CREATOR = new Creator<MFADevicesResponse>() {
        @Override
        public MFADevicesResponse createFromParcel(Parcel in) {
            return new MFADevicesResponse(in);
        }

        @Override
        public MFADevicesResponse[] newArray(int size) {
            return new MFADevicesResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pluginTypeId);
        dest.writeString(status);
        dest.writeString(code);
        // writeTypedArray writes the array length and then each element. This matches
        // createTypedArray in the constructor.
        dest.writeTypedArray(devices, flags);
        // Each flag becomes one byte, 1 or 0. For example, manualPairing true with the other flags
        // false writes 0, 1, 0, 0, 0, 0.
        dest.writeByte((byte) (usePasswordAuthenticationEnabled ? 1 : 0));
        dest.writeByte((byte) (manualPairing ? 1 : 0));
        dest.writeByte((byte) (manualPairingPermitted ? 1 : 0));
        dest.writeByte((byte) (newPairingAuthRequired ? 1 : 0));
        dest.writeByte((byte) (userSelectedDefault ? 1 : 0));
        dest.writeByte((byte) (changeDevicePermitted ? 1 : 0));
    }

    /**
     * Arrays.toString prints each device through its own toString, and prints null for a null
     * array.
     */
    @Override
    public String toString() {
        return "MFADevicesResponse{" +
                "id=" + id +
                ", pluginTypeId=" + pluginTypeId +
                ", status=" + status +
                ", code=" + code +
                ", devices=" + Arrays.toString(devices) +
                ", usePasswordAuthenticationEnabled=" + usePasswordAuthenticationEnabled +
                ", manualPairing=" + manualPairing +
                ", manualPairingPermitted=" + manualPairingPermitted +
                ", newPairingAuthRequired=" + newPairingAuthRequired +
                ", userSelectedDefault=" + userSelectedDefault +
                ", changeDevicePermitted=" + changeDevicePermitted +
                '}';
    }

    /**
     * Leaves every string and the array null and every flag false until they are set.
     */
    public MFADevicesResponse() {
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the held array itself, so changes to its elements are seen by this object.
     */
    public Devices[] getDevices() {
        return devices;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setDevices(Devices[] devices) {
        this.devices = devices;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
