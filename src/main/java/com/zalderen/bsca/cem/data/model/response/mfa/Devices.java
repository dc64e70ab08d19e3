package com.zalderen.bsca.cem.data.model.response.mfa;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device that a one-time code can be sent to (an e-mail address or a phone number), as the
 * sign-in service lists it in the MFA devices and send-code responses.
 */
public class Devices implements Parcelable {

    private String id;
    private String type;
    private String target;

    /**
     * Values are read by position, so this order must match writeToParcel.
     */
    protected Devices(Parcel in) {
        id = in.readString();
        type = in.readString();
        target = in.readString();
    }

    public static final Creator<Devices> CREATOR = new Creator<Devices>() {
        @Override
        public Devices createFromParcel(Parcel in) {
            return new Devices(in);
        }

        @Override
        public Devices[] newArray(int size) {
            return new Devices[size];
        }
    };

    public Devices() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(target);
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "Devices{" +
                "id=" + id +
                ", type=" + type +
                ", target=" + target +
                '}';
    }
}
