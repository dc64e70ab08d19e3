/*
 * Holds one billing message as three strings: message, description and code. Gson fills them from
 * keys of the same names, and a Parcel carries them as three strings.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BillingMessages implements Parcelable {
    private String message;
    private String description;
    private String code;

    public static final Creator<BillingMessages> CREATOR = new Creator<BillingMessages>() {
        @Override
        public BillingMessages createFromParcel(Parcel in) {
            return new BillingMessages(in);
        }

        @Override
        public BillingMessages[] newArray(int size) {
            return new BillingMessages[size];
        }
    };


    public BillingMessages () {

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * The order here is message, description, code, the same order the Parcel constructor reads.
     * The order in which the getters and setters are declared plays no part.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeString(description);
        dest.writeString(code);
    }

    @Override
    public String toString() {
        return "BillingMessages{" +
                "message='" + message + '\'' +
                ", description='" + description + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any other read order would swap the texts with no error, since all three values are strings.
     */
    protected BillingMessages(Parcel in) {
        message = in.readString();
        description = in.readString();
        code = in.readString();
    }

}
