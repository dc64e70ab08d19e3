/*
 * Warns that the user's password is about to expire. The number of days comes from the host
 * activity's intent, defaulting to 0, and is shown in the description. "Later" resumes
 * PingLoginFlow's authentication and closes the activity. "Change password" opens
 * EnterNewPasswordActivity with the day count and a change-password flag, then closes this
 * activity.
 */
package app.passwordexpiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.newpassword.EnterNewPasswordActivity;

import auth.login.PingLoginFlow;

import tracing.ClickTracer;

public class PasswordExpiryWarningFragment extends Fragment {
    private CustomFontButton laterButton;
    private CustomFontButton changePasswordButton;
    private CustomFontTextView descriptionText;

    /**
     * Stays 0 when the intent lacks the extra or there is no activity yet.
     */
    private int daysToExpire;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_password_expiry_warning, container, false);

        if (getActivity() != null) {
            daysToExpire = getActivity().getIntent().getIntExtra("daysToExpire", 0);
        }

        laterButton = rootView.findViewById(R.id.change_password_later_button);
        changePasswordButton = rootView.findViewById(R.id.change_password_button);
        descriptionText = rootView.findViewById(R.id.password_expiry_desc_text);

        // Must run after the view lookups above, since it sets text and listeners on those views.
        bindActions();
        return rootView;
    }


    // custom methods ---------------------------------

    private void bindActions() {
        // The day count fills the format argument of the string resource.
        descriptionText.setText(getString(R.string.password_expiry_desc, daysToExpire));

        // each click is reported to the tracer on entry and exit
        laterButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                dismissWarning(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
        changePasswordButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openChangePassword(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void dismissWarning(View view) {
        // Authentication continues before the activity finishes, so login proceeds without a
        // password change.
        PingLoginFlow.getInstance().continueAuth();
        requireActivity().finish();
    }

    /**
     * Finishing after startActivity takes the warning out of the back stack, so Back does not
     * return to it.
     */
    private void openChangePassword(View view) {
        Intent intent = new Intent(getActivity(), EnterNewPasswordActivity.class);
        intent.putExtra("daysToExpire", daysToExpire);
        intent.putExtra("isChangePassword", true);
        startActivity(intent);
        requireActivity().finish();
    }
}
