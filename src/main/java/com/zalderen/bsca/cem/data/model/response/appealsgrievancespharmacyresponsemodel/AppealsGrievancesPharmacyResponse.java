/*
 * Wraps a response as a header and a body. Each can be read, set, or set through a with-method
 * that returns this for chaining.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel.ResponseHeader;

public class AppealsGrievancesPharmacyResponse {

    private ResponseBody responseBody;
    /**
     * The header type comes from the appealsgrievancesresponsemodel package, so changes to that
     * class reach this response as well.
     */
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

    public AppealsGrievancesPharmacyResponse withResponseBody(ResponseBody responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public AppealsGrievancesPharmacyResponse withResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
        return this;
    }

}
