/*
 * Top-level holder with one field, a GetRXPAResponse reference that is null until set. The
 * with-method assigns it and returns this same instance for chaining.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class ResponseBody {

    private GetRXPAResponse getRXPAResponse;

    public GetRXPAResponse getGetRXPAResponse() {
        return getRXPAResponse;
    }

    public void setGetRXPAResponse(GetRXPAResponse getRXPAResponse) {
        this.getRXPAResponse = getRXPAResponse;
    }

    public ResponseBody withGetRXPAResponse(GetRXPAResponse getRXPAResponse) {
        this.getRXPAResponse = getRXPAResponse;
        return this;
    }

}
