/*
 * Wraps one TransactionNotification from the parent response package, starting null, with a
 * getter, a void setter and a with-method that returns this for chaining.
 */
package com.zalderen.bsca.cem.data.model.response.appealsgrievancesresponsemodel;

import com.zalderen.bsca.cem.data.model.response.TransactionNotification;

public class ResponseHeader {

    private TransactionNotification transactionNotification;

    public TransactionNotification getTransactionNotification() {
        return transactionNotification;
    }

    public void setTransactionNotification(TransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
    }

    /**
     * Stores the given reference without copying it and returns this header.
     */
    public ResponseHeader withTransactionNotification(TransactionNotification transactionNotification) {
        this.transactionNotification = transactionNotification;
        return this;
    }

}
