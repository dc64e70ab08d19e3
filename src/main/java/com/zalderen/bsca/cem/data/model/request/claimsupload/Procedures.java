/*
 * Wraps an array of Procedure objects under the JSON key "procedure" and passes it through a
 * Parcel as a Parcelable array.
 */
package com.zalderen.bsca.cem.data.model.request.claimsupload;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Procedures implements Parcelable {
    @SerializedName("procedure")
    private Procedure[] Procedure;

    public static final Creator<Procedures> CREATOR = new Creator<Procedures>() {
        @Override
        public Procedures createFromParcel(Parcel in) {
            return new Procedures(in);
        }

        @Override
        public Procedures[] newArray(int size) {
            return new Procedures[size];
        }
    };

    public Procedures() {
    }

    @NonNull
    @Override
    public String toString() {
        return "{" +
                "Procedures=" + Arrays.toString(Procedure) +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with its class name. A null array is recorded so that reading it
        // back returns null.
        dest.writeParcelableArray(this.Procedure,flags);
    }

    public Procedures(Parcel in) {
        // The Parcelable[] that comes back is copied into a Procedure[] of the same length. When
        // nothing was written, the field stays null. An element of another type would raise
        // ArrayStoreException.
        Parcelable[] parcelables = in.readParcelableArray(Procedures.class.getClassLoader());
        if (parcelables != null) {
            this.Procedure = Arrays.copyOf(parcelables, parcelables.length,Procedure[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Procedure[] getProcedure() {
        return Procedure;
    }

    public void setProcedure(Procedure[] procedure) {
        Procedure = procedure;
    }
}
