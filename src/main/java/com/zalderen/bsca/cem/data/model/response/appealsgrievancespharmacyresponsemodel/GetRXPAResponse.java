/*
 * Wraps a single RxPa value with a getter, a setter and a chaining with-method that returns this.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancespharmacyresponsemodel;

public class GetRXPAResponse {

    private RxPa rxPa;

    public RxPa getRxPa() {
        return rxPa;
    }

    public void setRxPa(RxPa rxPa) {
        this.rxPa = rxPa;
    }

    public GetRXPAResponse withRxPa(RxPa rxPa) {
        this.rxPa = rxPa;
        return this;
    }

}
