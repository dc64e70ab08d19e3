package com.zalderen.bsca.cem.data.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request of the specialty list service (member/provider/metadata/specialty/v2): a header and a
 * body, sent by Gson as requestHeader and requestBody.
 */
public class SpecialtyListingRequest {

    @SerializedName("requestHeader")
    private AIPRequestHeader requestHeader;

    @SerializedName("requestBody")
    private SpecialityListingRequestBody requestBody;

    public AIPRequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(AIPRequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public SpecialityListingRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(SpecialityListingRequestBody requestBody) {
        this.requestBody = requestBody;
    }
}
