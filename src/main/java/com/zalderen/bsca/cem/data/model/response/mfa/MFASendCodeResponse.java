/*
 * Models the reply to an MFA send-code request: three strings, an untyped selected-device
 * reference, a device array and four booleans, carried between Android components as a Parcel.
 * writeToParcel writes the strings, then the reference as a tagged value, the devices as a typed
 * array and the flags as bytes. The Parcel constructor reads back in exactly that order. Callers
 * can read id, status, devices and the device reference, but only id and status have setters.
 */
package com.zalderen.bsca.cem.data.model.response.mfa;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Sent MFA code response
 */
public class MFASendCodeResponse implements Parcelable {

    private String        id;
    private String        pluginTypeId;
    private String        status;
    /**
     * Typed as Object, so it goes through writeValue and readValue, which tag the value's runtime
     * type. It must hold a type Parcel supports, such as null, a String, a number, a Map or a
     * Parcelable, or writeToParcel throws.
     */
    private Object        selectedDeviceRef;
    private Devices[]     devices;
    private boolean       manualPairing;
    private boolean       manualPairingPermitted;
    private boolean       userSelectedDefault;
    private boolean       changeDevicePermitted;

    public MFASendCodeResponse(Parcel in) {
        id = in.readString();
        pluginTypeId = in.readString();
        status = in.readString();
        // readValue uses the type tag stored by writeValue to rebuild the matching value. A null
        // reference comes back as null.
        selectedDeviceRef = in.readValue(Object.class.getClassLoader());
        // Rebuilds each device with Devices.CREATOR from the length and elements written by
        // writeTypedArray. A null array stays null.
        devices = in.createTypedArray(Devices.CREATOR);
        // Four flag bytes follow, where non-zero means true. Unlike the devices response, there
        // are no usePasswordAuthenticationEnabled or newPairingAuthRequired bytes here.
        manualPairing = in.readByte() != 0;
        manualPairingPermitted = in.readByte() != 0;
        userSelectedDefault = in.readByte() != 0;
        changeDevicePermitted = in.readByte() != 0;
    }

    public static final Creator<MFASendCodeResponse> CREATOR = new Creator<MFASendCodeResponse>() {
        @Override
        public MFASendCodeResponse createFromParcel(Parcel in) {
            return new MFASendCodeResponse(in);
        }

        @Override
        public MFASendCodeResponse[] newArray(int size) {
            return new MFASendCodeResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pluginTypeId);
        dest.writeString(status);
        // Written fourth, between the strings and the devices. The constructor's readValue must
        // sit at the same position.
        dest.writeValue(selectedDeviceRef);
        dest.writeTypedArray(devices, flags);
        // Each of the four flags is written as one byte, 1 or 0, matching the four byte reads in
        // the constructor.
        dest.writeByte((byte) (manualPairing ? 1 : 0));
        dest.writeByte((byte) (manualPairingPermitted ? 1 : 0));
        dest.writeByte((byte) (userSelectedDefault ? 1 : 0));
        dest.writeByte((byte) (changeDevicePermitted ? 1 : 0));
    }

    @Override
    public String toString() {
        return "MFASendCodeResponse{" +
                "id=" + id +
                ", pluginTypeId=" + pluginTypeId +
                ", status=" + status +
                ", selectedDeviceRef=" + selectedDeviceRef +
                ", devices=" + Arrays.toString(devices) +
                ", manualPairing=" + manualPairing +
                ", manualPairingPermitted=" + manualPairingPermitted +
                ", userSelectedDefault=" + userSelectedDefault +
                ", changeDevicePermitted=" + changeDevicePermitted +
                '}';
    }

    @Override
    public int describeContents() { return 0; }

    public Devices[] getDevices() {
        return devices;
    }

    public String getId() {
        return id;
    }

    public Object getSelectedDeviceRef() {
        return selectedDeviceRef;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
