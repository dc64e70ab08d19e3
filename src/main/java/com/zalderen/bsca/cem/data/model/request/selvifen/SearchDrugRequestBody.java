/*
 * Carries the member identifier and the typed search text of a drug search, which Gson sends as
 * "memberIdentifier" and "inputText" inside SearchDrugRequest. The setters fill it for sending,
 * and the Parcel constructor restores it from writeToParcel's output.
 */
package com.zalderen.bsca.cem.data.model.request.selvifen;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SearchDrugRequestBody implements Parcelable {

    @SerializedName("memberIdentifier")
    private String memberIdentifier;
    @SerializedName("inputText")
    private String inputText;

    protected SearchDrugRequestBody(Parcel in) {
        memberIdentifier = in.readString();
        inputText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberIdentifier);
        dest.writeString(inputText);
    }

    public SearchDrugRequestBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchDrugRequestBody> CREATOR = new Creator<SearchDrugRequestBody>() {
        @Override
        public SearchDrugRequestBody createFromParcel(Parcel in) {
            return new SearchDrugRequestBody(in);
        }

        @Override
        public SearchDrugRequestBody[] newArray(int size) {
            return new SearchDrugRequestBody[size];
        }
    };


    /**
     * Stores the text as given; nothing here trims it or checks it for null or empty.
     */
    public void setInputText(String inputText) {
        this.inputText = inputText;
    }

    public void setMemberIdentifier(String memberIdentifier) {
        this.memberIdentifier = memberIdentifier;
    }

    @Override
    public String toString() {
        return "SearchDrugRequestBody{" +
                "memberIdentifier='" + memberIdentifier + '\'' +
                ", inputText='" + inputText + '\'' +
                '}';
    }
}
