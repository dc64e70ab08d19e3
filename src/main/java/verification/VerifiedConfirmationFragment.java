/*
 * Final screen of the flow. It shows the phone and email cached under MEMBER_NEW_PHONE and
 * MEMBER_NEW_EMAIL by the contact screen, with the toolbar back control hidden. Its single button
 * leaves the flow through finishFlow on the host activity. onCreateView sets the title, fills the
 * text and then wires the traced click listener.
 */
package verification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.binding.PhoneEmailConfirmationBinding;
import tracing.ClickTracer;

public class VerifiedConfirmationFragment extends VerificationBaseFragment {
    private PhoneEmailConfirmationBinding binding;
    private void populateContact() {
        // The phone is shown exactly as cached, keeping its mask formatting such as (555)
        // 123-4567.
        binding.confirmationPhoneNumberText.setText(AppUtil.getStoredValueString("MEMBER_NEW_PHONE"));
        binding.confirmationEmailAddressText.setText(AppUtil.getStoredValueString("MEMBER_NEW_EMAIL"));
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PhoneEmailConfirmationBinding.inflate(inflater, container, false);
        // false hides the back control, so the user cannot step back into the code screen from
        // here.
        setToolbarTitle(getString(R.string.verified_screen_header), false);
        populateContact();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    // Runs the click handler inside click tracing
    private static void tracedContinueClick(VerifiedConfirmationFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onContinueClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Ends the whole flow rather than returning to the previous screen.
     */
    private void onContinueClicked(View v) {
        finishFlow();
    }

    private void setupListeners() {
        binding.goToDashboardButton.setOnClickListener(view -> tracedContinueClick(this, view));
    }
}
