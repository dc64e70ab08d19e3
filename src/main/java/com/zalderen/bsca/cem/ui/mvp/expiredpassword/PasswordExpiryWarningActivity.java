/*
 * Shows the password expiry warning with a PasswordExpiryWarningFragment under a toolbar whose
 * back arrow is wired up in onCreate. Both the arrow and the system back key end in onBackPressed,
 * which calls PingLoginFlow.getInstance().continueAuth() and then lets the default back handling
 * close the screen. onCreate must assign the toolbar field before setupToolbar runs, because
 * setupToolbar uses it directly.
 */
package com.zalderen.bsca.cem.ui.mvp.expiredpassword;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.passwordexpiry.PasswordExpiryWarningFragment;
import auth.login.PingLoginFlow;
import tracing.ClickTracer;

public class PasswordExpiryWarningActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private void showContentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PasswordExpiryWarningFragment mPasswordExpiryFragment = new PasswordExpiryWarningFragment();
        // replace removes whatever fragment the container already holds, so only one warning
        // fragment is shown.
        fragmentTransaction.replace(R.id.container, mPasswordExpiryFragment);
        fragmentTransaction.commit();
    }

    private void setupToolbar() {
        Drawable navigationIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
        AppUtil.tintDrawable(navigationIcon, ContextCompat.getColor(this, android.R.color.white));
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        // The arrow calls onBackPressed instead of finish, so it takes the same continueAuth path
        // as the system back key, and the finally block always records the end of the traced
        // click.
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
        // continueAuth runs before super.onBackPressed, which finishes the activity because the
        // transaction added nothing to the back stack.
        PingLoginFlow.getInstance().continueAuth();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_expiry_warning);
        toolbar = findViewById(R.id.expired_password_toolbar);
        setupToolbar();
        showContentFragment();
    }
}
