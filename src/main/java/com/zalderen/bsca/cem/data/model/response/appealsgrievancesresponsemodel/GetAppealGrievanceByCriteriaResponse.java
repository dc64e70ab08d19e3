/*
 * Holds the two result lists of a criteria search, appeals and grievances, each starting empty.
 * The lists can be replaced through setters or chaining with-methods. toString prints both lists
 * through their elements' own toString.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import java.util.ArrayList;
import java.util.List;

public class GetAppealGrievanceByCriteriaResponse {
    private List<Appeal> appeals;
    private List<Grievance> grievances;

    {
        appeals = new ArrayList<Appeal>();
        grievances = new ArrayList<Grievance>();
    }

    /**
     * Returns the live list, so adding to it changes this response directly.
     */
    public List<Appeal> getAppeals() {
        return appeals;
    }

    public List<Grievance> getGrievances() {
        return grievances;
    }

    public void setAppeals(List<Appeal> appeals) {
        this.appeals = appeals;
    }

    public void setGrievances(List<Grievance> grievances) {
        this.grievances = grievances;
    }

    /**
     * Delegates to the lists' toString, which in turn calls Appeal.toString and Grievance.toString
     * for each element, so output length grows with the number of results.
     */
    @Override
    public String toString() {
        return "GetAppealGrievanceByCriteriaResponse{" +
                "appeals=" + appeals +
                ", grievances=" + grievances +
                '}';
    }

    public GetAppealGrievanceByCriteriaResponse withAppeals(List<Appeal> appeals) {
        this.appeals = appeals;
        return this;
    }

    public GetAppealGrievanceByCriteriaResponse withGrievances(List<Grievance> grievances) {
        this.grievances = grievances;
        return this;
    }
}
