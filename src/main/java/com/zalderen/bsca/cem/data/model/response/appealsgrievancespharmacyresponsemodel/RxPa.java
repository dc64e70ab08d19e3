/*
 * Wraps a list of PharmacyAppealRecord entries that starts as an empty ArrayList; getRxPA returns
 * the live list, and setRxPA and withRxPA keep the caller's list itself.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

import java.util.ArrayList;
import java.util.List;

public class RxPa {

    private List<PharmacyAppealRecord> rxPA = new ArrayList<PharmacyAppealRecord>();

    public List<PharmacyAppealRecord> getRxPA() {
        return rxPA;
    }

    public void setRxPA(List<PharmacyAppealRecord> rxPA) {
        this.rxPA = rxPA;
    }

    public RxPa withRxPA(List<PharmacyAppealRecord> rxPA) {
        this.rxPA = rxPA;
        return this;
    }

}
