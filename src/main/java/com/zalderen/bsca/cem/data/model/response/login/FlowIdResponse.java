/*
 * Carries a login-flow response as a Parcelable: three strings (id, plugin type id and status) and
 * five boolean flags covering the remember-username, this-is-my-device and captcha options. It
 * declares no no-argument constructor, so other code gets instances through CREATOR or the
 * protected Parcel constructor and then adjusts them with the setters. writeToParcel and the
 * Parcel constructor share one layout: the three strings first, then one byte per flag.
 */
package com.zalderen.bsca.cem.data.model.response.login;

import android.os.Parcel;
import android.os.Parcelable;

public class FlowIdResponse implements Parcelable {

    public static final Creator<FlowIdResponse> CREATOR = new Creator<FlowIdResponse>() {
        @Override
        public FlowIdResponse createFromParcel(Parcel source) {
            return new FlowIdResponse(source);
        }

        @Override
        public FlowIdResponse[] newArray(int size) {
            return new FlowIdResponse[size];
        }
    };
    private String id, pluginTypeId, status;
    /**
     * Each flag is false until it is set or read from a Parcel.
     */
    private boolean showRememberMyUsername, showThisIsMyDevice, thisIsMyDeviceSelected, showCaptcha, rememberMyUsernameSelected;

    protected FlowIdResponse(Parcel in) {
        this.id = in.readString();
        this.pluginTypeId = in.readString();
        this.status = in.readString();
        // Each boolean comes back from one byte, with nonzero meaning true, in the exact order
        // writeToParcel wrote them. Swapping two of these lines would silently swap two flags
        // rather than fail, because every entry is a single byte.
        this.showRememberMyUsername = in.readByte() != 0;
        this.showThisIsMyDevice = in.readByte() != 0;
        this.thisIsMyDeviceSelected = in.readByte() != 0;
        this.showCaptcha = in.readByte() != 0;
        this.rememberMyUsernameSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is the strings first, then the five flag bytes, in the order the Parcel
        // constructor reads them; a new field must be added at the same position on both sides.
        dest.writeString(this.id);
        dest.writeString(this.pluginTypeId);
        dest.writeString(this.status);
        dest.writeByte(this.showRememberMyUsername ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showThisIsMyDevice ? (byte) 1 : (byte) 0);
        dest.writeByte(this.thisIsMyDeviceSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCaptcha ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rememberMyUsernameSelected ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getPluginTypeId() {
        return pluginTypeId;
    }

    public String getStatus() {
        return status;
    }

    public boolean isRememberMyUsernameSelected() {
        return rememberMyUsernameSelected;
    }

    public boolean isShowCaptcha() {
        return showCaptcha;
    }

    public boolean isShowRememberMyUsername() {
        return showRememberMyUsername;
    }

    public boolean isShowThisIsMyDevice() {
        return showThisIsMyDevice;
    }

    public boolean isThisIsMyDeviceSelected() {
        return thisIsMyDeviceSelected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPluginTypeId(String pluginTypeId) {
        this.pluginTypeId = pluginTypeId;
    }

    public void setRememberMyUsernameSelected(boolean rememberMyUsernameSelected) {
        this.rememberMyUsernameSelected = rememberMyUsernameSelected;
    }

    public void setShowCaptcha(boolean showCaptcha) {
        this.showCaptcha = showCaptcha;
    }

    public void setShowRememberMyUsername(boolean showRememberMyUsername) {
        this.showRememberMyUsername = showRememberMyUsername;
    }

    public void setShowThisIsMyDevice(boolean showThisIsMyDevice) {
        this.showThisIsMyDevice = showThisIsMyDevice;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThisIsMyDeviceSelected(boolean thisIsMyDeviceSelected) {
        this.thisIsMyDeviceSelected = thisIsMyDeviceSelected;
    }

    @Override
    public String toString() {
        return "FlowIdResponse{" +
                "id='" + id + '\'' +
                ", pluginTypeId='" + pluginTypeId + '\'' +
                ", status='" + status + '\'' +
                ", showRememberMyUsername=" + showRememberMyUsername +
                ", showThisIsMyDevice=" + showThisIsMyDevice +
                ", thisIsMyDeviceSelected=" + thisIsMyDeviceSelected +
                ", showCaptcha=" + showCaptcha +
                ", rememberMyUsernameSelected=" + rememberMyUsernameSelected +
                '}';
    }
}
