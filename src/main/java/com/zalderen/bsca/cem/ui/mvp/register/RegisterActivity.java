/*
 * Shows the registration screen by placing a RegisterFragment into the frame of activity_register
 * on creation, and reports an analytics screen view under the log-in and register section every
 * time the activity resumes.
 */
package com.zalderen.bsca.cem.ui.mvp.register;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import registration.RegisterFragment;

import com.blueshieldca.prod.R;

public class RegisterActivity extends AppCompatActivity implements LoggerProvider {

    private final String TAG = RegisterActivity.class.getSimpleName();

    private void showFragment(Fragment fragment) {
        Bundle b = new Bundle();

        // Arguments are always an empty bundle; a null fragment is ignored and nothing is
        // committed.
        if (fragment != null) {
            fragment.setArguments(b);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.frame_content, fragment);
            ft.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.d(TAG, " RegisterActivity -> onCreate ");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        showFragment(new RegisterFragment());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on each resume, so returning from another screen counts as a new view.
        AnalyticsTracker.getInstance().trackSectionScreenView(this, "Log In or Register",
                "Log In and Register", "Log In", "Log In ");
    }
}
