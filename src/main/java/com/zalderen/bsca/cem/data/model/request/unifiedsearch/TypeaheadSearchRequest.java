/*
 * Wraps a single typeahead search body so it can be sent through a Parcel. The body goes in
 * through the only setter, and this class gives it back only through the Parcel round trip, since
 * it has no getter.
 */
package com.zalderen.bsca.cem.data.model.request.unifiedsearch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A model entity representing a typeahead search request.
 */
public class TypeaheadSearchRequest implements Parcelable {
    private TypeaheadSearchRequestBody requestBody;

    public TypeaheadSearchRequest() {
    }

    /**
     * Restores the body using that class's own loader; a body that was null when written is
     * restored as null.
     */
    protected TypeaheadSearchRequest(Parcel in) {
        requestBody = in.readParcelable(TypeaheadSearchRequestBody.class.getClassLoader());
    }

    public static final Creator<TypeaheadSearchRequest> CREATOR = new Creator<TypeaheadSearchRequest>() {
        @Override
        public TypeaheadSearchRequest createFromParcel(Parcel in) {
            return new TypeaheadSearchRequest(in);
        }

        @Override
        public TypeaheadSearchRequest[] newArray(int size) {
            return new TypeaheadSearchRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(requestBody, flags);
    }

    public void setRequestBody(TypeaheadSearchRequestBody requestBody) {
        this.requestBody = requestBody;
    }
}
