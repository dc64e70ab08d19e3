/*
 * Starts the login activity with the clear-top and new-task flags, then finishes the fragment's
 * host activity so it is not left behind.
 */
package app.changepassword;

import android.content.Intent;

import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

/**
 * Navigates to the login screen and clears the back stack.
 */
public class LoginNavigator implements LoggerProvider {

    ChangePasswordUnsuccessfulFragment fragment;

    public LoginNavigator(ChangePasswordUnsuccessfulFragment fragment) {
        this.fragment = fragment;
    }

    public void navigateToLogin(){
        // requireActivity throws if the fragment is detached, so call this only while it is
        // attached.
        Intent intent = new Intent(fragment.requireActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.requireActivity().startActivity(intent);
        fragment.requireActivity().finish();
    }
}
