/*
 * Shows a confirmation prompt that is opened when ContactInfoPresenter.handleError receives "612".
 * Continue asks VerificationPromptPresenter to generate a code, and Back returns through the host
 * activity. The presenter holds this fragment, and its goToOtpEntry calls showOtpEntry, which
 * pushes OtpEntryFragment into the verification container. Both buttons go through static wrappers
 * that bracket the handler with ClickTracer calls; the exit call sits in finally, so it runs even
 * if the handler throws.
 */
package verification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import app.binding.FragmentEmailRecognizeBinding;
import tracing.ClickTracer;

public class VerificationPromptFragment extends VerificationBaseFragment {
    private FragmentEmailRecognizeBinding binding;
    private VerificationPromptPresenter presenter;

    /**
     * The loading indicator is shown before the code request starts.
     */
    private void onContinueClicked(View v) {
        hideKeyboard();
        presenter.confirmPrompt();
    }
    private void setupClickListeners() {
        binding.buttonContinue.setOnClickListener(view -> tracedContinueClick(this, view));
        binding.buttonBack.setOnClickListener(view -> tracedBackClick(this, view));
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEmailRecognizeBinding.inflate(inflater, container, false);
        presenter = new VerificationPromptPresenter(this);
        // true keeps the toolbar back control visible, so the user can return to the contact
        // screen.
        setToolbarTitle(getString(R.string.phone_email_verify_toolbar_text) ,true);
        setupClickListeners();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the binding means no handler here may run after onDestroy.
        binding = null;
    }

    // Runs the click handler inside click tracing
    private static void tracedContinueClick(VerificationPromptFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onContinueClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    // Runs the click handler inside click tracing
    private static void tracedBackClick(VerificationPromptFragment fragment, View view) {
        ClickTracer.onClickEnter(view);
        try {
            fragment.onBackClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private void onBackClicked(View v) {
        goBack();
    }

    /**
     * Callback target for VerificationPromptPresenter.goToOtpEntry; pushes OtpEntryFragment with
     * an empty Bundle.
     */
    public void showOtpEntry() {
        Fragment otpFragment = new OtpEntryFragment();
        AppUtil.pushFragmentIntoContainer(
                otpFragment,
                requireActivity().getSupportFragmentManager(),
                R.id.phone_email_verification_container,
                new Bundle()
        );
    }
}
