/*
 * Holds the top-level typeahead search result: a single TypeaheadSearchResponseBody, passed
 * through a Parcel as one nested Parcelable.
 */
package com.zalderen.bsca.cem.data.model.response.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps the typeahead result body. Only the body is kept. There is no header field here, unlike
 * GardafenTokenResponse.
 */
public class TypeaheadSearchResponse implements Parcelable{

    private final TypeaheadSearchResponseBody responseBody;

    /**
     * The body is read through its own class loader so Android can find
     * TypeaheadSearchResponseBody.CREATOR, which in turn rebuilds the specialty, organization and
     * provider arrays. A null body round-trips as null.
     */
    protected TypeaheadSearchResponse(Parcel in) {
        responseBody = in.readParcelable(TypeaheadSearchResponseBody.class.getClassLoader());
    }

    public static final Creator<TypeaheadSearchResponse> CREATOR = new Creator<TypeaheadSearchResponse>() {
        @Override
        public TypeaheadSearchResponse createFromParcel(Parcel in) {
            return new TypeaheadSearchResponse(in);
        }

        @Override
        public TypeaheadSearchResponse[] newArray(int size) {
            return new TypeaheadSearchResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(responseBody, flags);
    }

    public TypeaheadSearchResponseBody getResponseBody() {
        return responseBody;
    }
}
