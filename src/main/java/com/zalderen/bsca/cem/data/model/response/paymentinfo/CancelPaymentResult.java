/*
 * Carries four private string values for a payment cancellation outcome, with no constructor
 * arguments or accessors declared.
 */
package com.zalderen.bsca.cem.data.model.response.paymentinfo;

public class CancelPaymentResult {

    private String billingAccountValidity;

    private String fundingAccountTokenValidationResult;

    private String paymentAmountValidationState;

    private String referenceId;
}
