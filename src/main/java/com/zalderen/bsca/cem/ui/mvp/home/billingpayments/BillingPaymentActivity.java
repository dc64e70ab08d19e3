/*
 * Hosts the billing and payments fragment under a toolbar whose white-tinted back arrow goes
 * through the normal back handling. onCreate must look up the toolbar before initToolbar runs,
 * because that method uses the field, and only then swaps the fragment into the frame. The back
 * and resume overrides only defer to the base class.
 */
package com.zalderen.bsca.cem.ui.mvp.home.billingpayments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.logging.LoggerProvider;
import app.ui.billing.BillingPaymentsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import tracing.ClickTracer;

public class BillingPaymentActivity extends BaseActivity implements LoggerProvider {

    private Toolbar toolbar;
    private final String logTag = BillingPaymentActivity.class.getSimpleName();

    /**
     * Gives the fragment an empty argument bundle and replaces whatever occupies frame_content. A
     * null fragment is skipped and no transaction is made.
     */
    private void showFragment(Fragment fragment) {
        Bundle arguments = new Bundle();
        if (fragment != null) {
            fragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_content, fragment);
            transaction.commit();
        }
    }

    private void initToolbar() {
        Drawable backButtonDrawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(backButtonDrawable, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(backButtonDrawable);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // the click is wrapped in enter/exit tracing calls
        toolbar.setNavigationOnClickListener(view -> {
            ClickTracer.onClickEnter(view);
            try {
                onToolbarBack(view);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        setTitle(getString(R.string.nav_about));
    }

    /**
     * Toolbar back delegates to onBackPressed, so the toolbar arrow and the system back button
     * behave the same.
     */
    private void onToolbarBack(View v) {
        logger.debugTagged(logTag, "initToolbar onBackPressed");
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.debugTagged(logTag, " AboutActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The toolbar field must be set here, before initToolbar dereferences it.
        toolbar = findViewById(R.id.toolbar);
        initToolbar();
        showFragment(new BillingPaymentsFragment());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
