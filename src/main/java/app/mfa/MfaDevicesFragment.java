/*
 * Lets the user pick the email or SMS device that should receive an MFA code, using the device
 * list cached under MFA_DEVICES_RESP. Radio taps and results posted under
 * KEY_NAVIGATE_TO_DEVICES_VIEW both update the shared selectedDeviceId and selectedDeviceType
 * pair. The send button hands that pair to an MfaCodeSender. The sender reports lockouts back
 * through showLockTimer, and dismissing that dialog re-enables the send button. setupViews must
 * run before setupListeners, because setupListeners uses the back button that setupViews finds.
 */
package app.mfa;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsTracker;
import app.binding.DevicesBinding;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.response.mfa.Devices;
import com.zalderen.bsca.cem.ui.mvp.multifactorauthentication.MFADevicesActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.Arrays;

public class MfaDevicesFragment extends ToolbarFragment implements OtpLockListener {

    private DevicesBinding binding;
    private Devices[] devices;
    private String selectedDeviceId, selectedDeviceType;
    private ImageView backButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DevicesBinding.inflate(inflater, container, false);
        setupViews();
        setupResultListener();
        setupListeners();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog can outlive the view, which is why onOtpDialogDismiss checks this binding for
        // null.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logEvent("Two Factor Authentication", "Enable Modal", "Modal Displayed");
    }

    private void setupViews() {
        Typeface typeface = Typeface.createFromAsset(requireContext().getAssets(), "fonts/ProximaNova-Regular.ttf");
        binding.phoneRadio.setTypeface(typeface);
        binding.emailRadio.setTypeface(typeface);
        binding.contactHelpMessage.setMovementMethod(LinkMovementMethod.getInstance());
        binding.sendCodeButton.setEnabled(true);

        // With two or more devices both radios are labelled. With exactly one, the group is hidden
        // and that device is preselected. With none or a null cache entry, nothing is selected.
        devices = (Devices[]) CacheManager.getInstance().get("MFA_DEVICES_RESP");
        if (devices != null && devices.length > 1)
            setupDevices(devices);
        else if (devices != null && devices.length > 0) {
            setupSingleDevice();
        }

        backButton = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.back_imageview);
    }

    /**
     * Labels each radio with its device target and skips entries with a null type or target. Any
     * non-email device checks the phone radio and selects the id findDeviceId returns for SMS, so
     * SMS is the default when such a device exists.
     */
    private void setupDevices(Devices[] devices) {
        for (Devices device : devices) {
            if (device != null && device.getTarget() != null && device.getType() != null) {
                if ("Email".equalsIgnoreCase(device.getType())) {
                    binding.emailRadio.setText(getString(R.string.mfa_device_email, device.getTarget()));
                } else {
                    binding.phoneRadio.setChecked(true);
                    selectedDeviceType = "SMS";
                    selectedDeviceId = findDeviceId("SMS");
                    binding.phoneRadio.setText(getString(R.string.mfa_device_phone_number, device.getTarget()));
                }
            }
        }
    }

    private void setupListeners() {
        // One sender serves every send tap, with this fragment as its lock listener.
        final MfaCodeSender sender = new MfaCodeSender(null, this);
        binding.cancelButton.setOnClickListener(this::openDevicesActivity);
        binding.sendCodeButton.setOnClickListener(v -> on_sendCodeTap(sender, v));
        binding.emailRadio.setOnClickListener(this::on_emailTap);
        binding.phoneRadio.setOnClickListener(this::on_smsTap);
        backButton.setOnClickListener(this::onBackClick);
    }

    /**
     * Only the first entry is used. The label is "Email" for email types and "phone number" for
     * every other type, and it goes into the description string together with the target.
     */
    private void setupSingleDevice() {
        Devices singleDevice = devices[0];
        if (singleDevice != null) {
            String type = singleDevice.getType();
            String deviceLabel = "Email";
            if (!"Email".equalsIgnoreCase(type)) {
                deviceLabel = "phone number";
            }
            binding.devicesGroup.setVisibility(View.GONE);
            binding.devicesDescription.setText(AppUtil.fromHtml(getString(R.string.mfa_single_device_description, deviceLabel, devices[0].getTarget())));
            selectedDeviceId = devices[0].getId();
            // Stores "Email" or "SMS", matching the types used by on_sendCodeTap.
            selectedDeviceType = "Email".equalsIgnoreCase(type) ? "Email" : "SMS";
        }
    }

    private void openDevicesActivity(View view) {
        ((MFADevicesActivity) requireActivity()).navigateToLogin();
    }

    private void setupResultListener() {
        // With this fragment as lifecycle owner, results are delivered only while it is at least
        // started, and the listener is removed when it is destroyed.
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("KEY_NAVIGATE_TO_DEVICES_VIEW", this, this::onDeviceSelected);
    }

    @Override
    public void showLockTimer(String title, int minutes) {
        // A null title or zero minutes shows no dialog, so the send button stays disabled until a
        // radio is tapped. For minutes = 3, the message is the remaining-time string for 3
        // followed by the plural quantity string for 3.
        if (title != null && minutes != 0) {
            final String message = getString(R.string.mfa_otp_attempt_limit_remaining_time, minutes) + " " + getResources().getQuantityString(R.plurals.pluralize_minutes, minutes, minutes);
            DialogManager.getInstance().showDialogWithOkAndCancel(getActivity(),
                    title, message,
                    this::onOtpDialogDismiss);
        }
    }

    private void onBackClick(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Any type other than Email is treated as SMS. The target only relabels the radio, and the id
     * still comes from the cached list.
     */
    private void onDeviceSelected(String key, Bundle result) {
        String selectedType = result.getString("SELECTED_DEVICE_TYPE");
        String target = result.getString("SELECTED_DEVICE_TARGET");
        selectedDeviceType = selectedType;
        if ("Email".equalsIgnoreCase(selectedType)) {
            binding.emailRadio.setChecked(true);
            binding.emailRadio.setText(getString(R.string.mfa_device_email, target));
            selectedDeviceId = findDeviceId("Email".toLowerCase());
        } else {
            binding.phoneRadio.setChecked(true);
            binding.phoneRadio.setText(getString(R.string.mfa_device_phone_number, target));
            selectedDeviceId = findDeviceId("SMS");
        }
    }

    private void on_sendCodeTap(MfaCodeSender sender, View v) {
        // Without a selected id, nothing is sent or logged. After a send, the button stays
        // disabled until a radio tap or the lock dialog re-enables it, so repeated taps do not
        // send again.
        if (AppUtil.isBlank(selectedDeviceId)) {
            return;
        }
        logEvent("Two Factor Authentication", "Send Code", "SMS".equals(selectedDeviceType) ? "Text" : "Email");
        sender.sendCode(selectedDeviceId, false);
        binding.sendCodeButton.setEnabled(false);
    }

    private void on_emailTap(View v) {
        binding.sendCodeButton.setEnabled(true);
        selectedDeviceType = "Email";
        selectedDeviceId = findDeviceId("Email".toLowerCase());
    }

    private void on_smsTap(View v) {
        binding.sendCodeButton.setEnabled(true);
        selectedDeviceType = "SMS";
        selectedDeviceId = findDeviceId("SMS");
    }

    private void onOtpDialogDismiss(DialogInterface dialog, int which) {
        if (binding != null)
            binding.sendCodeButton.setEnabled(true);
        dialog.dismiss();
    }

    /**
     * Each event goes to both the analytics tracker and Glassbox, with the same funnel name, step
     * and status.
     */
    private void logEvent(String funnelName, String funnelStep, String status) {
        AnalyticsTracker.getInstance().trackExternalLink(getContext(), funnelName, funnelStep, status);
        AppUtil.reportGlassboxEvent("two_factor_authentication", funnelName, funnelStep, status);
    }

    /**
     * Matching ignores case, so "email" finds an "Email" device. Returns the id of the first
     * match, or an empty string when the list is null, empty or has no match.
     */
    private String findDeviceId(String type) {
        if (devices != null && devices.length > 0) {
            Devices[] filtered = Arrays.stream(devices)
                    .filter(device -> device.getType().equalsIgnoreCase(type))
                    .toArray(Devices[]::new);
            if (filtered != null && filtered.length > 0 && filtered[0] != null) {
                return filtered[0].getId();
            }
        }
        return "";
    }
}
