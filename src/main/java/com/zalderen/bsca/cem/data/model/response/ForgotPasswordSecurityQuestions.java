/*
 * Wraps the array of security questions taken from the JSON key securityQuestion. It parcels that
 * array as a Parcelable array. Because the read returns a plain Parcelable[], the Parcel
 * constructor copies it into a correctly typed array before storing it.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ForgotPasswordSecurityQuestions implements Parcelable {
    /**
     * The JSON key is singular even though the value is an array. The accessors below use the
     * plural name for the same field.
     */
    @SerializedName("securityQuestion")
    private ForgotPasswordSecurityQuestion securityQuestion[];


    public static final Creator<ForgotPasswordSecurityQuestions> CREATOR = new Creator<ForgotPasswordSecurityQuestions>() {
        @Override
        public ForgotPasswordSecurityQuestions createFromParcel(Parcel in) {
            return new ForgotPasswordSecurityQuestions(in);
        }

        @Override
        public ForgotPasswordSecurityQuestions[] newArray(int size) {
            return new ForgotPasswordSecurityQuestions[size];
        }
    };

    public ForgotPasswordSecurityQuestions() {
        /*no implementation*/
    }

    public ForgotPasswordSecurityQuestion[] getSecurityQuestions() {
        return securityQuestion;
    }

    public void setSecurityQuestions(ForgotPasswordSecurityQuestion securityQuestions[]) {
        this.securityQuestion = securityQuestions;
    }

    @Override
    public String toString() {
        return "ForgotPasswordSecurityQuestions{" +
                "securityQuestions=" + Arrays.toString(securityQuestion) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A null array is written with a marker, so reading it back yields null rather than an empty
     * array.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelableArray(securityQuestion,flags);
    }

    public ForgotPasswordSecurityQuestions(Parcel parcel) {
        // readParcelableArray returns a Parcelable[], which cannot be cast straight to
        // ForgotPasswordSecurityQuestion[].
        Parcelable[] parcelables = parcel.readParcelableArray(ForgotPasswordSecurityQuestion.class.getClassLoader());
        // With a null read, the field keeps its default null. Otherwise Arrays.copyOf builds a
        // ForgotPasswordSecurityQuestion[] of the same length, for example three elements copied
        // into a new array of three. It throws ArrayStoreException if any element is of another
        // type.
        if(parcelables!=null){
            securityQuestion =  Arrays.copyOf(parcelables, parcelables.length, ForgotPasswordSecurityQuestion[].class);
        }
    }
}
