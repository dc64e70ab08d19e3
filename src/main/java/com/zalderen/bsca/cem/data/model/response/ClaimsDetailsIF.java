/*
 * Declares read-only accessors for one claim's details: twelve string getters for amounts, dates,
 * names, number and status, plus a boolean out-of-network flag.
 */
package com.zalderen.bsca.cem.data.model.response;

public interface ClaimsDetailsIF {
    String getAmountBilled();
    String getAmountPlanPaid();
    String getCheckDate();
    String getClaimNumber();
    String getConsolidatedAmountYouOwe();
    String getDeductible();
    String getMemberName();
    String getNetworkSavings();
    String getProviderName();
    String getReceiveDate();
    String getServiceDate();
    String getStatus();
    boolean isProviderOutOfNetwork();
}
