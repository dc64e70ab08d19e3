/*
 * Shows the sign-in greeting with a LoginGreetingFragment. onCreate passes the launching intent's
 * extras to the fragment when it has any and an empty Bundle otherwise. Back presses are ignored.
 */
package com.zalderen.bsca.cem.ui.mvp.greeting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.greeting.LoginGreetingFragment;
import app.logging.LoggerProvider;

public class GreetingActivity extends AppCompatActivity implements LoggerProvider {
    private final String simpleName = GreetingActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        //do nothing back presses not allowed on this screen
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LoggerProvider.logger.d(simpleName, " GreetingActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting);
        // getExtras returns null when the intent has no extras, so in that case an empty Bundle is
        // used instead.
        if (this.getIntent().getExtras() != null) {
            AppUtil.showInFrameContent(new LoginGreetingFragment(), getSupportFragmentManager(), getIntent().getExtras());
        } else {
            AppUtil.showInFrameContent(new LoginGreetingFragment(), getSupportFragmentManager(), new Bundle());
        }
    }


}
