/*
 * Shows the failed password-reset screen: onCreateView inflates the layout, creates a
 * LoginNavigator bound to this fragment, wires the Try Again button and logs an analytics event
 * for the error. A tap on the button is traced by ClickTracer and then sends the user to the login
 * screen through the navigator.
 */
package app.changepassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;

/**
 * Shown when a password reset attempt is unsuccessful. The Try Again
 * button returns the user to the login screen.
 */
public class ChangePasswordUnsuccessfulFragment extends Fragment {

    private LoginNavigator navigator;
    private CustomFontButton tryAgainButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_password_unsuccessful_view, container, false);

        navigator = new LoginNavigator(this);

        tryAgainButton = root.findViewById(R.id.try_again_button);
        setupListeners();

        // Recorded on every view creation, with the body text string passed as the event's detail.
        AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Form Error", "Forgot Password", getString(R.string.unsuccessful_password_body));
        return root;
    }

    private void setupListeners() {
        tryAgainButton.setOnClickListener(view -> handleTryAgainClick(this, view));
    }

    // Wraps the click handler with click tracing.
    private static void handleTryAgainClick(ChangePasswordUnsuccessfulFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.handleTryAgain(view);
        } finally {
            // Exit sits in finally, so the trace is closed even if navigation throws.
            ClickTracer.onClickExit();
        }
    }

    private void handleTryAgain(View v) {
        navigator.navigateToLogin();
    }
}
