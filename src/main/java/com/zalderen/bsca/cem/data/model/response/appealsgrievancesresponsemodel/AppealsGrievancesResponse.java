/*
 * Pairs a ResponseBody with a ResponseHeader as one top-level response object. Both parts can be
 * set with plain setters or with chaining with-methods.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class AppealsGrievancesResponse {

    private ResponseBody responseBody;
    private ResponseHeader responseHeader;

    public ResponseBody getResponseBody() {
        return responseBody;
    }

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }

    @Override
    public String toString() {
        // Calls toString on both parts directly, so both must be set first; a null body or header
        // makes this method throw a NullPointerException. The body and the header are printed on
        // two separate lines.
        return "Appeals and Grievances response -> " +
                "Requestbody: " + responseBody.toString()+ "\n"+
                "Requestheader: " + responseHeader.toString();
    }

    /**
     * Assigns on this instance and returns it, so a body and a header can be set in one chained
     * expression.
     */
    public AppealsGrievancesResponse withResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public AppealsGrievancesResponse withResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }
}
