/*
 * Shows a screen that hosts one coverage greeting fragment in its container and does nothing when
 * back is pressed.
 */
package com.zalderen.bsca.cem.ui.mvp.greeting.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.greeting.FutureCoverageGreetingFragment;

import com.blueshieldca.prod.R;

public class GreetingFutureEffectiveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_future_effective);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new FutureCoverageGreetingFragment());
        transaction.commit();
    }


    /**
     * The empty body never calls super, so the system back button neither finishes this activity
     * nor pops anything.
     */
    @Override
    public void onBackPressed() {
    }

}
