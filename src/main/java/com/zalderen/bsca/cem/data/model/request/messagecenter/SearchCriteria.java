/*
 * Wraps an array of Criteria objects, which Gson maps to the key criteria and Parcel carries as a
 * Parcelable array, with the same layout as Messages.
 */
package com.zalderen.bsca.cem.data.model.request.messagecenter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import app.logging.LoggerProvider;

public class SearchCriteria implements LoggerProvider, Parcelable {
    @SerializedName("criteria")
    private Criteria[] criteria;

    public SearchCriteria() {
    }

    public SearchCriteria(Parcel in) {
        Parcelable[] parcelables = in.readParcelableArray(com.zalderen.bsca.cem.data.model.response.messagecenter.Message.class.getClassLoader());
        // A null array written by writeToParcel reads back as null, and the guard then leaves
        // criteria null.
        if (parcelables != null) {
            // Copies into a Criteria[] so the field has its declared type; an element of another
            // class would throw ArrayStoreException.
            this.criteria = Arrays.copyOf(parcelables, parcelables.length, Criteria[].class);
        }
    }

    public Criteria[] getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria[] criteria) {
        this.criteria = criteria;
    }

    @Override
    public String toString() {
        return "Messages{" +
                "criteria=" + Arrays.toString(criteria) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelableArray writes the length, then each element with its class name, which the
        // read side uses to find that element's creator.
        dest.writeParcelableArray(this.criteria, flags);
    }

    public static final Creator<SearchCriteria> CREATOR = new Creator<SearchCriteria>() {
        @Override public SearchCriteria createFromParcel(Parcel source) {return new SearchCriteria(source);}

        @Override public SearchCriteria[] newArray(int size) {return new SearchCriteria[size];}
    };
}
