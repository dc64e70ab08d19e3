/*
 * Shows the login screen. onCreate inflates the layout and shows a timeout dialog when the
 * intent's SESSION_TIMED_OUT extra is true. It then places a LoginFragment in the frame content
 * and requests the fingerprint permission if it is not already granted. The permission result is
 * only logged. Back finishes the activity, and each resume records a screen view.
 */
package com.zalderen.bsca.cem.ui.mvp.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import app.login2.LoginFragment;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

public class LoginActivity extends AppCompatActivity implements LoggerProvider {
    private final String  tag = LoginActivity.class.getSimpleName();
    /**
     * Ties the permission request to its result in onRequestPermissionsResult; results with other
     * codes are ignored there.
     */
    private final int fingerprintRequestCode = 1003;
    /**
     * Recomputed on every onCreate from the intent, so a recreated activity reflects the extra it
     * was launched with.
     */
    public boolean sessionTimedOut = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        logger.d(tag, "--> onCreate " );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A missing extra defaults to false, so the dialog only appears when the caller explicitly
        // passes true.
        if (getIntent() != null && getIntent().getBooleanExtra("SESSION_TIMED_OUT", false)) {
            sessionTimedOut = true;
            showSessionTimeoutDialog();
        } else {
            sessionTimedOut = false;
        }

        AppUtil.showInFrameContent(new LoginFragment(), getSupportFragmentManager(), new Bundle());

        requestFingerprintPermission();
    }

    private void showSessionTimeoutDialog() {

        // The single positive button simply cancels the dialog; the login fragment underneath
        // stays in place.
        final AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
        alertDialog.setTitle(getString(R.string.SESSION_TIMEOUT_TITLE));
        alertDialog.setMessage(getString(R.string.SESSION_TIMEOUT_MSG));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.SESSION_TIMEOUT_LINK),
                (dialog, which) -> alertDialog.cancel());

        // The positive button is only retrievable once the dialog is shown, so its colour is set
        // from the show listener rather than before show.
        alertDialog.setOnShowListener(dialogInterface -> onDialogShown(alertDialog, dialogInterface));
        alertDialog.show();
    }

    private void onDialogShown(AlertDialog alertDialog, DialogInterface dialogInterface) {

        final Button button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button.setTextColor(AppUtil.getColorOrDefault(this, R.color.colorTabBackground));
    }

    private void requestFingerprintPermission() {
        logger.d(tag, "Permission status is " + ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT));
        // The request is made only when the check fails, so a granted permission produces no
        // prompt and no callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.USE_FINGERPRINT}, fingerprintRequestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch(requestCode) {
            case fingerprintRequestCode : {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    logger.d(tag, " USE_FINGERPRINT granted");
                } else {
                    logger.d(tag, "Not granted");
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(this, "Log In: Standard", "Log In: Standard", "Log In", "Log In");
    }

    private void exitActivity() {
        finish();
    }

    /**
     * Finishes the activity directly rather than running the default back handling, so back always
     * leaves the login screen.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }

}
