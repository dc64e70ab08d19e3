/*
 * Wraps a single GetAppealGrievanceByCriteriaResponse, starting null, behind a getter, a setter
 * and a chaining with-method.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

public class ResponseBody {

    private GetAppealGrievanceByCriteriaResponse getAppealGrievanceByCriteriaResponse;

    /**
     * The field name already begins with get, so bean naming yields getGetAppeal…; renaming the
     * field changes these method names.
     */
    public GetAppealGrievanceByCriteriaResponse getGetAppealGrievanceByCriteriaResponse() {
        return getAppealGrievanceByCriteriaResponse;
    }

    public void setGetAppealGrievanceByCriteriaResponse(GetAppealGrievanceByCriteriaResponse getAppealGrievanceByCriteriaResponse) {
        this.getAppealGrievanceByCriteriaResponse = getAppealGrievanceByCriteriaResponse;
    }

    public ResponseBody withGetAppealGrievanceByCriteriaResponse(GetAppealGrievanceByCriteriaResponse getAppealGrievanceByCriteriaResponse) {
        this.getAppealGrievanceByCriteriaResponse = getAppealGrievanceByCriteriaResponse;
        return this;
    }

}
