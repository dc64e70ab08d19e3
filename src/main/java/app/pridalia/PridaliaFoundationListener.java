/*
 * Runs each step through its own callbacks. register starts SessionTokenHandler with this
 * listener. A token success requests autopay with this listener and clears the wallet helper
 * cache, and an autopay success broadcasts PRIDALIA_GET_AUTO_PAY_SUCCESS. A failure at either step
 * goes to broadcastFailure, so receivers tell the outcomes apart by which extra the intent
 * carries.
 */
package app.pridalia;

import android.content.Intent;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.util.SessionManager;

import app.pridalia.callback.RequestCallback;
import app.pridalia.callback.VoidCallback;

import app.autopay.PridaliaWalletHelper;

import app.logging.LoggerProvider;

import app.billing.current.CurrentBillingFragment;

/**
 * Chains the Pridalia setup steps: session tokens first, then autopay; the outcome goes out as a
 * broadcast on PRIDALIA_FOUNDATION_BROADCAST.
 */
public class PridaliaFoundationListener implements VoidCallback, RequestCallback, LoggerProvider {
    private final String logTag = PridaliaFoundationListener.class.getSimpleName();

    @Override
    public void onVoidSuccess() {
        LoggerProvider.logger.debugTagged(logTag, "onGetPridaliaTokensSuccess()");
        // Passing this routes the autopay outcome back to onRequestStarted or onRequestError.
        PridaliaAutoPayHandler.getInstance().getAutoPay(this);
        PridaliaWalletHelper.getInstance().clearCache();
    }

    @Override
    public void onVoidError(PridaliaException e) {
        LoggerProvider.logger.errorTagged(logTag, "onGetPridaliaTokensFailure()");
        broadcastFailure(e);
    }

    @Override
    public void onRequestStarted() {
        LoggerProvider.logger.debugTagged(logTag, "onGetPridaliaAutoPaySuccess()");
        Intent intent = new Intent("PRIDALIA_FOUNDATION_BROADCAST");
        intent.putExtra("PRIDALIA_GET_AUTO_PAY_SUCCESS", "PRIDALIA_GET_AUTO_PAY_SUCCESS");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    @Override
    public void onRequestError(PridaliaException e) {
        LoggerProvider.logger.debugTagged(logTag, "onGetPridaliaAutoPayGetFailure()");
        broadcastFailure(e);
    }

    /**
     * Both failure paths write the string "false" under PRIDALIA_TOKEN_SERVICE_FAILED and hand the
     * exception to CurrentBillingFragment. The intent carries the exception through the
     * Serializable overload of putExtra, since Java exceptions implement Serializable.
     */
    private void broadcastFailure(PridaliaException e) {
        SessionManager.getInstance().putValue("PRIDALIA_TOKEN_SERVICE_FAILED", "false");
        CurrentBillingFragment.setLastError(e);
        Intent intent = new Intent("PRIDALIA_FOUNDATION_BROADCAST");
        intent.putExtra("PRIDALIA_FOUNDATION_EXCEPTION", e);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * This is the entry point of the chain; the other methods run only as callbacks of the
     * requests it sets off.
     */
    public void register() {
        SessionTokenHandler.getInstance().execute(this);
    }
}
