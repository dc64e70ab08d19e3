/*
 * Provides one static entry point that opens the profile editor in an external single-sign-on
 * page. When AppUtil reports a network, it logs two external-link analytics events, then opens the
 * SSO address from ApiUrls with a screen-path label. Without a network, it shows an OK/Cancel
 * connection-error dialog whose click listener does nothing.
 */
package com.zalderen.bsca.cem.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;

import app.analytics.AnalyticsTracker;
import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

public abstract class ProfileEditHelper implements LoggerProvider {

    /**
     * Tracks the Wellvolution link and opens it through SSO when the network is available;
     * otherwise shows a connection error dialog.
     */
    public static void openEditProfile(FragmentActivity activity, Context context) {
        if (AppUtil.isNetworkAvailable()) {
            // Both events are sent before the link opens: one under the plan category and one
            // under the external-links category.
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getApplicationContext(), "My Plan", "Wellvolution", "Join the Wellvolution Link");
            AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getApplicationContext(), "External Links", "External Link Clicks", "Join the Wellvolution Link");
            ExternalLinkOpener.getInstance().openSsoLinkWithContext(activity, context, ApiUrls.getWellvolutionSsoUrl(), "Settings: My Profile: Edit Profile");
        } else {
            DialogManager.getInstance().showDialogWithOkAndCancel(context,
                    context.getString(R.string.internet_connection_error),
                    context.getString(R.string.internet_connection_error_content),
                    (dialog, which) -> noOpDialogClick(dialog, which));
        }
    }

    /**
     * Empty listener; both dialog buttons are wired to it, so neither button runs any action.
     */
    private static void noOpDialogClick(DialogInterface dialog, int which) {
    }
}
