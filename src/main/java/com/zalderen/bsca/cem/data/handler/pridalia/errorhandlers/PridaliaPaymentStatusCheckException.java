/*
 * Builds a payment status check error that carries the general system-error message and records
 * one analytics event when constructed. It consults no codes and sets no category.
 */
package com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;

public class PridaliaPaymentStatusCheckException extends PridaliaException {
    public PridaliaPaymentStatusCheckException() {
        initDefaultError();
    }

    private void initDefaultError() {
        this.userMessage = AppUtil.getErrorMessageOrDefault("Payment_General", "We're sorry, a system error has occurred, please check after sometime and if payment is not scheduled then call customer care to schedule payment.");
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance(), "Form Error", "Make a Payment", "Payments: 500 Response: 108 - SystemError: Internal system timeout or error");
    }
}
