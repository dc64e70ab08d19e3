/*
 * Holds seven strings and five boolean flags from a forgot-password step as a mutable Parcelable
 * bean. CREATOR passes each Parcel to the protected constructor, which reads the fields in the
 * exact order that writeToParcel writes them: seven strings, then five flag bytes. No field is
 * checked or derived, and the setters can overwrite any of them after unmarshalling.
 */
package com.zalderen.bsca.cem.data.model.response.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

public class FPFlowIdResponse implements Parcelable {

    /**
     * Used by the Android framework to rebuild instances from a Parcel; newArray only allocates an
     * array of nulls of the requested length.
     */
    public static final Creator<FPFlowIdResponse> CREATOR = new Creator<FPFlowIdResponse>() {
        @Override
        public FPFlowIdResponse createFromParcel(Parcel in) {
            return new FPFlowIdResponse(in);
        }

        @Override
        public FPFlowIdResponse[] newArray(int size) {
            return new FPFlowIdResponse[size];
        }
    };
    /**
     * The seven string fields may each be null, because Parcel strings round-trip null unchanged.
     */
    private String id;
    private String pluginTypeId;
    private String status;
    private String code;
    private String message;
    private String userMessage;
    private String username;
    /**
     * These five flags default to false when the object is built and are stored in the Parcel as
     * one byte each, after all the strings.
     */
    private boolean showRememberMyUsername;
    private boolean showThisIsMyDevice;
    private boolean thisIsMyDeviceSelected;
    private boolean showCaptcha;
    private boolean rememberMyUsernameSelected;

    /**
     * This is the only declared constructor, so code outside this package and its subclasses
     * cannot use new and instead obtains instances through CREATOR.
     */
    protected FPFlowIdResponse(Parcel in) {
        id = in.readString();
        pluginTypeId = in.readString();
        status = in.readString();
        code = in.readString();
        message = in.readString();
        userMessage = in.readString();
        username = in.readString();
        // Any nonzero byte reads as true, so a byte of 1 written by writeToParcel becomes true and
        // 0 becomes false.
        showRememberMyUsername = in.readByte() != 0;
        showThisIsMyDevice = in.readByte() != 0;
        thisIsMyDeviceSelected = in.readByte() != 0;
        showCaptcha = in.readByte() != 0;
        rememberMyUsernameSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must mirror the constructor exactly; inserting a field in only one of the
        // two methods shifts every later slot, so a string would be read where a byte was written.
        dest.writeString(id);
        dest.writeString(pluginTypeId);
        dest.writeString(status);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(userMessage);
        dest.writeString(username);
        // Each boolean is written as 1 for true or 0 for false.
        dest.writeByte((byte) (showRememberMyUsername ? 1 : 0));
        dest.writeByte((byte) (showThisIsMyDevice ? 1 : 0));
        dest.writeByte((byte) (thisIsMyDeviceSelected ? 1 : 0));
        dest.writeByte((byte) (showCaptcha ? 1 : 0));
        dest.writeByte((byte) (rememberMyUsernameSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPluginTypeId() {
        return pluginTypeId;
    }

    public void setPluginTypeId(String pluginTypeId) {
        this.pluginTypeId = pluginTypeId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isShowRememberMyUsername() {
        return showRememberMyUsername;
    }

    public void setShowRememberMyUsername(boolean showRememberMyUsername) {
        this.showRememberMyUsername = showRememberMyUsername;
    }

    public boolean isShowThisIsMyDevice() {
        return showThisIsMyDevice;
    }

    public void setShowThisIsMyDevice(boolean showThisIsMyDevice) {
        this.showThisIsMyDevice = showThisIsMyDevice;
    }

    public boolean isThisIsMyDeviceSelected() {
        return thisIsMyDeviceSelected;
    }

    public void setThisIsMyDeviceSelected(boolean thisIsMyDeviceSelected) {
        this.thisIsMyDeviceSelected = thisIsMyDeviceSelected;
    }

    public boolean isShowCaptcha() {
        return showCaptcha;
    }

    public void setShowCaptcha(boolean showCaptcha) {
        this.showCaptcha = showCaptcha;
    }

    public boolean isRememberMyUsernameSelected() {
        return rememberMyUsernameSelected;
    }

    public void setRememberMyUsernameSelected(boolean rememberMyUsernameSelected) {
        this.rememberMyUsernameSelected = rememberMyUsernameSelected;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The text names every field except username, and string values are wrapped in single
        // quotes, so a null status prints as status='null'.
        return "FPFlowIdResponse{" +
                "id='" + id + '\'' +
                ", pluginTypeId='" + pluginTypeId + '\'' +
                ", status='" + status + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", userMessage='" + userMessage + '\'' +
                ", showRememberMyUsername=" + showRememberMyUsername +
                ", showThisIsMyDevice=" + showThisIsMyDevice +
                ", thisIsMyDeviceSelected=" + thisIsMyDeviceSelected +
                ", showCaptcha=" + showCaptcha +
                ", rememberMyUsernameSelected=" + rememberMyUsernameSelected +
                '}';
    }
}
