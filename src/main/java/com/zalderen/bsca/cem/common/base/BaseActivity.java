/*
 * Base activity that re-checks the session whenever an activity resumes or the user interacts with
 * it. An expired session normally logs the user out to the login screen. On the claims upload
 * screen with the save kill switch on, the draft claim is first saved or updated through a
 * presenter, and only one of the two expiry checks ends in logout. logout tears down the app's
 * cached user state before starting LoginActivity.
 */
package com.zalderen.bsca.cem.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.ui.mvp.claimsupload.ClaimsUploadActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SearchFilters;
import com.zalderen.bsca.cem.util.SessionManager;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ModuleNavigator;

import auth.login.PingLoginFlow;

import app.dialog2.DialogManager;

import app.claims.submit2.ClaimSubmissionPresenter;

import app.autopay.AutoPayHelper;

import claims.upload.ClaimsSubmitPresenter;

import tracing.ClickTracer;

public class BaseActivity extends AppCompatActivity {

    private void checkSessionTimeout(){
        // The two shouldRefresh checks are tried in order: if the first is true the draft is saved
        // and the user logged out; only when it is false can the second save the draft and keep
        // the session.
        if (this instanceof ClaimsUploadActivity && AppUtil.isSocSaveKillSwitchOn()) {
            if(SessionManager.getInstance().shouldRefresh(true, false)) {
                showClaimsDialog(true);
            }
            else if (SessionManager.getInstance().shouldRefresh(true, true)) {
                showClaimsDialog(false);
            }
        } else {
            if(SessionManager.getInstance().shouldRefreshDefault()){
                // Logout happens only when the stored session cookie value is also present, so a
                // due refresh alone does nothing here.
                if(AppController.getInstance().getSessionStore().getTransientValue("PA_SESSION_COOKIE") != null){
                    logout(true);
                }
            }
        }
    }

    public void showClaimsDialog(boolean isLogout){
        // The anonymous presenter drives the upload and is passed to ClaimSubmissionPresenter as
        // this; its showStatusMessage and showSaveBanner read isLogout from the enclosing call.
        ClaimsSubmitPresenter claimsSubmitPresenter = new ClaimsSubmitPresenter() {

            @Override
            public void openDetails() {

            }

            @Override
            public void showLocationPicker() {

            }

            @Override
            public void showStatusMessage(int statusCode) {
                DialogManager.getInstance().showSocErrorDialog(statusCode, BaseActivity.this);
                if (isLogout) {
                    // When logging out, the dialog just shown is dismissed at once before leaving
                    // for the login screen.
                    DialogManager.getInstance().getCurrentDialog().dismiss();
                    logout(true);
                }
            }

            @Override
            public void showSaveBanner() {
                DialogManager.getInstance().showTimeoutAutoSaveDialog(BaseActivity.this, v -> {
                    ClickTracer.enterClick(v);
                    try {
                        DialogManager.getInstance().getCurrentDialog().dismiss();
                    } finally {
                        ClickTracer.exitClick();
                    }
                });
                if (isLogout) {
                    DialogManager.getInstance().getCurrentDialog().dismiss();
                    logout(true);
                }
            }

            @Override
            public void uploadClaims(boolean  mpga) {
                // A cached IS_CLAIM_SAVED equal to "true" in any letter case means a draft already
                // exists, so it is updated; any other value, or none, creates a new draft.
                if(CacheManager.getInstance().getValue("IS_CLAIM_SAVED") != null && "true".equalsIgnoreCase((String) CacheManager.getInstance().getValue("IS_CLAIM_SAVED"))){
                    ClaimSubmissionPresenter.getInstance().updateDraftClaim(this, mpga);
                }else {
                    ClaimSubmissionPresenter.getInstance().saveDraftClaim(this, mpga);
                }
            }
        };
        claimsSubmitPresenter.uploadClaims(true);
    }


    public void logout(boolean sessionTimeout){
        PingLoginFlow.getInstance().logout();
        SearchFilters.clear();
        SearchFilters.isSessionCleared = true;
        CacheManager.getInstance().clearTransient();
        CacheManager.getInstance().clearAll();
        SessionManager.getInstance().clearCache();
        MemberInfo.getInstance().clear();
        AutoPayHelper.reset();
        ClaimsUploadRequestHelper.getInstance().clear();
        AppUtil.deleteCachedIdCards();
        AutoPayHelper.previousBalanceText = "";
        ModuleNavigator.getInstance().clearBackStack(getApplicationContext());
        SessionManager.getInstance().putValue("userLoggedOut", "Yes");
        Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
        loginIntent.putExtra("SESSION_TIMED_OUT", sessionTimeout);
        // With CLEAR_TOP, a LoginActivity already in the task is brought forward and the
        // activities above it are removed; finish also closes this one.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(loginIntent);
        finish();
    }

    @Override
    public void onResume() {
        // Checked before super.onResume, so an expired session is handled before the screen
        // resumes.
        checkSessionTimeout();
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        // Runs on every touch, key or trackball event, so expiry is also caught while the user
        // stays on one screen.
        checkSessionTimeout();
        super.onUserInteraction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
