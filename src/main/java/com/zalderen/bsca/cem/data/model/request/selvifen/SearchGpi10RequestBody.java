/*
 * Holds the member identifier and a gpi10 value for the body of SearchGpi10Request, which Gson
 * serializes as "memberIdentifier" and "gpi10". writeToParcel and the protected Parcel constructor
 * store and restore the two strings.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchGpi10RequestBody implements Parcelable {

    @SerializedName("memberIdentifier")
    private String memberIdentifier;
    @SerializedName("gpi10")
    private String gpi10;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(gpi10);
    }

    public SearchGpi10RequestBody() {
    }

    /**
     * Reads memberIdentifier, then gpi10, the order in which writeToParcel writes them. Parcel
     * keeps no field names, so a mismatch would silently swap the two values.
     */
    protected SearchGpi10RequestBody(Parcel in) {
        memberIdentifier = in.readString();
        gpi10 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchGpi10RequestBody> CREATOR = new Creator<SearchGpi10RequestBody>() {
        @Override
        public SearchGpi10RequestBody createFromParcel(Parcel in) {
            return new SearchGpi10RequestBody(in);
        }

        @Override
        public SearchGpi10RequestBody[] newArray(int size) {
            return new SearchGpi10RequestBody[size];
        }
    };

    /**
     * Passes the value through as a string, with no format or length check.
     */
    public void setGpi10(String gpi10) {
        this.gpi10 = gpi10;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        return "SearchGpi10RequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", gpi10='" + gpi10 + '\'' +
                '}';
    }
}
