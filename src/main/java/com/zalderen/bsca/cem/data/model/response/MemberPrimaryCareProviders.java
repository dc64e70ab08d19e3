/*
 * Wraps the JSON memberPrimaryCareProvider array of MemberPrimaryCareProvider records, so Gson can
 * parse it and Android can pass it through a Parcel as one array.
 */
package com.zalderen.bsca.cem.data.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class MemberPrimaryCareProviders implements Parcelable {

    @SerializedName("memberPrimaryCareProvider")
    private MemberPrimaryCareProvider[] memberPrimaryCareProvider;

    public MemberPrimaryCareProviders() {
    }

    /**
     * Prints only the array contents, with no class name prefix; a null array prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "memberPrimaryCareProvider=" + Arrays.toString(memberPrimaryCareProvider) +
                '}';
    }

    /**
     * readParcelableArray returns a Parcelable[], so Arrays.copyOf converts it to
     * MemberPrimaryCareProvider[]. An element of any other type would make that copy throw
     * ArrayStoreException. A null array written by writeToParcel leaves the field null.
     */
    public MemberPrimaryCareProviders(Parcel in) {
        Parcelable[] parcelGarveNorInformations =
                in.readParcelableArray(MemberCoverageEligibility.class.getClassLoader());
        if (parcelGarveNorInformations != null) {
            this.memberPrimaryCareProvider = Arrays.copyOf(parcelGarveNorInformations,
                    parcelGarveNorInformations.length,
                    MemberPrimaryCareProvider[].class);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole array with each element's class name, so a null array and null elements
        // both come back as null.
        dest.writeParcelableArray(this.memberPrimaryCareProvider, flags);
    }

    public static final Creator<MemberPrimaryCareProviders> CREATOR = new Creator<MemberPrimaryCareProviders>() {
        @Override
        public MemberPrimaryCareProviders createFromParcel(Parcel source) {
            return new MemberPrimaryCareProviders(source);
        }

        @Override
        public MemberPrimaryCareProviders[] newArray(int size) {
            return new MemberPrimaryCareProviders[size];
        }
    };

    public MemberPrimaryCareProvider[] getMemberPrimaryCareProvider() {
        return memberPrimaryCareProvider;
    }

    public void setMemberPrimaryCareProvider(MemberPrimaryCareProvider[] memberPrimaryCareProvider) {
        this.memberPrimaryCareProvider = memberPrimaryCareProvider;
    }
}
