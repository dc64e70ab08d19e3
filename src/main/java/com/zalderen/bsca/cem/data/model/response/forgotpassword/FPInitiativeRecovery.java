/*
 * Holds an id, a plugin type id, a status and a captcha flag as a mutable Parcelable bean. CREATOR
 * calls the protected Parcel constructor, which reads three strings and then one flag byte in the
 * same order that writeToParcel writes them. The setters can overwrite any field afterwards.
 */
package com.zalderen.bsca.cem.data.model.response.forgotpassword;

import android.os.Parcel;
import android.os.Parcelable;

public class FPInitiativeRecovery implements Parcelable {

    public static final Creator<FPInitiativeRecovery> CREATOR = new Creator<FPInitiativeRecovery>() {
        @Override
        public FPInitiativeRecovery createFromParcel(Parcel in) {
            return new FPInitiativeRecovery(in);
        }

        @Override
        public FPInitiativeRecovery[] newArray(int size) {
            return new FPInitiativeRecovery[size];
        }
    };
    private String id;
    private String pluginTypeId;
    private String status;
    private boolean showCaptcha;

    /**
     * The only declared constructor takes a Parcel, so outside this package and its subclasses new
     * instances come from CREATOR.
     */
    protected FPInitiativeRecovery(Parcel in) {
        id = in.readString();
        pluginTypeId = in.readString();
        status = in.readString();
        // A nonzero byte means true; writeToParcel writes 1 for true and 0 for false.
        showCaptcha = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pluginTypeId);
        dest.writeString(status);
        // Written last, after the three strings, to match the read order in the constructor.
        dest.writeByte((byte) (showCaptcha ? 1 : 0));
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

    public boolean isShowCaptcha() {
        return showCaptcha;
    }

    public void setShowCaptcha(boolean showCaptcha) {
        this.showCaptcha = showCaptcha;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Unlike the string fields, the boolean is also placed in quotes, so the output reads
        // showCaptcha = 'true' or showCaptcha = 'false'.
        return "FPInitiativeRecovery{" +
                "pluginTypeId = '" + pluginTypeId + '\'' +
                ",id = '" + id + '\'' +
                ",status = '" + status + '\'' +
                ",showCaptcha = '" + showCaptcha + '\'' +
                '}';
    }
}
