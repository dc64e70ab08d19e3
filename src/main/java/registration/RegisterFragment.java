package registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import tracing.ClickTracer;

/**
 * The first screen for a member with no remembered user name: log in, or create an online
 * account (the registration dialog, which opens the web registration page).
 */
public class RegisterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        Button loginButton = rootView.findViewById(R.id.register_login_button);
        Button createAccountButton = rootView.findViewById(R.id.register_create_account_button);
        loginButton.setOnClickListener(v -> onLoginClick(this, v));
        createAccountButton.setOnClickListener(v -> onCreateAccountClick(this, v));
        return rootView;
    }

    private static void onLoginClick(RegisterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openLogin();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onCreateAccountClick(RegisterFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.openRegistration();
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * The login screen opens above this one, so Back from it returns here.
     */
    private void openLogin() {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "Log In or Register", "Log In", "Log In");
        startActivity(new Intent(requireActivity(), LoginActivity.class));
    }

    private void openRegistration() {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "Log In or Register", "Register", "Create Account");
        DialogManager.getInstance().showRegistrationDialog(requireActivity());
    }
}
