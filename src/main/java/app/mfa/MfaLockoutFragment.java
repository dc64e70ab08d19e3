/*
 * Shows the MFA account-locked screen, whose close button calls navigateToLogin and then finishes
 * MFADevicesActivity. When the MFA_ACCOUNT_LOCK_WITH_TIMER argument is true, a main-thread Handler
 * schedules the activity's showDevices to run once after a delay. onDestroyView cancels that
 * pending call.
 */
package app.mfa;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.binding.MfaAccountLockBinding;
import app.request.ToolbarFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.multifactorauthentication.MFADevicesActivity;

public class MfaLockoutFragment extends ToolbarFragment {
    private MfaAccountLockBinding binding;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MfaAccountLockBinding.inflate(inflater, container, false);
        setupToolbar();
        setupListeners();

        return binding.getRoot();
    }

    private void setupToolbar() {
        ImageView leftImage = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.back_imageview);
        // hide back button
        leftImage.setImageDrawable(null);

        if (getArguments() != null) {
            final Boolean showLockDevices = getArguments().getBoolean("MFA_ACCOUNT_LOCK_WITH_TIMER", false);
            // return to the devices screen after 10 minutes
            if (Boolean.TRUE.equals(showLockDevices))
                handler.postDelayed(((MFADevicesActivity) requireActivity())::showDevices, 600000L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // A null token removes every pending message, so showDevices cannot run after the view is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(this::on_closeTap);
    }

    private void on_closeTap(View v) {
        ((MFADevicesActivity) requireActivity()).navigateToLogin();
        requireActivity().finish();
    }
}
