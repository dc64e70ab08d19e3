package com.zalderen.bsca.cem.ui.mvp.errorpage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.base.BaseActivity;

import static app.logging.LoggerProvider.Logger;
import app.logging.LoggerProvider;

/**
 * ErrorPageActivity.java class description
 * <p/>
 * This class use for
 * Activity related to ErrorPage Fragment.
 *
 */
public class ErrorPageActivity extends BaseActivity implements LoggerProvider {


    private final String logTag = ErrorPageActivity.class.getSimpleName();

    /**
     * Method to show the fragment for the given object of Fragment class
     * @param fragment fragment
     */
    private void showFragment(Fragment fragment) {
        // The fragment always receives an empty argument bundle, replacing any arguments set
        // before.
        Bundle bundle = new Bundle();
        // A null fragment leaves the container empty instead of throwing.
        if (fragment != null) {
            fragment.setArguments(bundle);
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.frame_content, fragment);
            fragmentManager.commit();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.d(logTag, " ErrorPageActivity -> onCreate ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errorpage);
        // Created without arguments, so the error page shows only what the fragment itself
        // supplies.
        ErrorPageFragment authorizationTokenFragment = new ErrorPageFragment();
        showFragment(authorizationTokenFragment);
    }

}
