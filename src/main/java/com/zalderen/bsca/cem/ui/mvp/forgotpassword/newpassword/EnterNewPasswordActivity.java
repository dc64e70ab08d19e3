/*
 * Hosts the new-password screen for two flows, chosen by the "isChangePassword" intent extra: a
 * password change and a forgot-password reset. onCreate copies that flag and "daysToExpire" into
 * fields, stores any "token" extra in preferences, wires the toolbar and shows
 * CreatePasswordFragment. The fields are read by onBackPressed, which both the toolbar arrow and
 * the system back key reach, to decide where the user goes next.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid.ForgotPasswordEnterUsernameActivity;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.android.material.appbar.AppBarLayout;

import app.password.CreatePasswordFragment;
import app.password2.PasswordChangeHandler;
import auth.login.PingLoginFlow;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

public class EnterNewPasswordActivity extends AppCompatActivity implements LoggerProvider {
    private Toolbar toolbar;
    public final String className = EnterNewPasswordActivity.class.getName();

    /**
     * Set once in onCreate from the intent and read only by onBackPressed.
     */
    private boolean changePasswordMode;
    /**
     * A missing "daysToExpire" extra reads as 0, which onBackPressed treats as not yet expired.
     */
    private int daysToExpire;

    private void showContentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        CreatePasswordFragment resetPasswordRuleFragment = new CreatePasswordFragment();
        fragmentTransaction.replace(R.id.container, resetPasswordRuleFragment);
        fragmentTransaction.commit();
    }

    private void setupToolbar() {
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(navigationIcon, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        toolbar.setNavigationOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                onBackPressed();
            } finally {
                ClickTracer.onClickEnd();
            }
        });
    }

    @Override
    public void onBackPressed(){
        // There are three exits: change mode with days zero or more, change mode with negative
        // days, and reset mode.
        if(this.changePasswordMode){
            // Example: 0 or 5 days takes this branch and closes the screen, while -1 goes to a
            // fresh login screen.
            if( this.daysToExpire > -1) {
                finish();
                // The constant sits on the left, so a missing session entry gives false instead of
                // a NullPointerException. When "YES" is set, the pending change is cancelled and
                // the flag removed, so a later back press does not cancel again. Otherwise the
                // login flow continues.
                if("YES".equalsIgnoreCase(AppController.getInstance().getSessionStore().get("isInitiatePasswordChange"))){
                    PasswordChangeHandler.getInstance().cancelPasswordChange();
                    AppController.getInstance().getSessionStore().remove("isInitiatePasswordChange");

                }else{
                    PingLoginFlow.getInstance().continueAuth();
                }
            } else {
                // Start over from the login screen
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP drops any activities above an existing LoginActivity in the task, so
                // the user cannot go back into the expired flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            super.onBackPressed();
        } else{
            // In reset mode, back returns to the username entry step instead of the previous
            // screen.
            Intent intent = new Intent(this, ForgotPasswordEnterUsernameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_password);
        AppBarLayout appBarLayout = findViewById(R.id.view);
        this.daysToExpire = this.getIntent().getIntExtra("daysToExpire",0);
        this.changePasswordMode = this.getIntent().getBooleanExtra("isChangePassword",false);
        // A reset link's token names the recovery flow that the new password completes.
        if (this.getIntent().getStringExtra("token") != null) {
            // The preference is written only when a token is present, so any value stored earlier
            // is kept when there is no token.
            AppController.getInstance().getPreferences().putString("FORGOT_PASSWORD_FLOW_ID", this.getIntent().getStringExtra("token"));
        }
        // Must be assigned before setupToolbar, which uses the toolbar directly.
        toolbar = findViewById(R.id.expired_password_toolbar);
        setupToolbar();
        showContentFragment();
    }
}
