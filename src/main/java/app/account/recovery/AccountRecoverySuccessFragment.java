package app.account.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

/**
 * Last step of forgot-password recovery: tells the member the new password is set. The Log In
 * button returns to the login screen and clears the recovery steps from the back stack.
 */
public class AccountRecoverySuccessFragment extends Fragment {

    private Button loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_account_recovery_success, container, false);
        loginButton = root.findViewById(R.id.login_button);
        loginButton.setOnClickListener(view -> handleLoginClick(this, view));
        return root;
    }

    // Wraps the click handler with click tracing.
    private static void handleLoginClick(AccountRecoverySuccessFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.navigateToLogin(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void navigateToLogin(View v) {
        AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "Account Recovery", "Forgot Password", "Log In");
        Intent intent = new Intent(requireActivity(), LoginActivity.class);
        // CLEAR_TOP drops the recovery screens above an existing login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        requireActivity().startActivity(intent);
        requireActivity().finish();
    }
}
