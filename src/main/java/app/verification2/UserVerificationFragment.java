/*
 * Shows the expired-link screen, where the user asks for a new link. The button reads the cached
 * verification response and, when the email and member id are both present, passes them to a new
 * ActivationPresenter. That presenter calls back showError or showSuccessToast. Both callbacks,
 * and leaving the view other than for a configuration change, clear the whole cache. After either
 * callback, a second tap finds no cached response and shows the error.
 */
package app.verification2;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.userverification.UserVerificationResponseBody;
import com.zalderen.bsca.cem.util.CacheManager;

import app.binding.LinkExpiredBinding;

import app.logging.LoggerProvider;

import tracing.ClickTracer;

public class UserVerificationFragment extends Fragment implements LoggerProvider {

    private LinkExpiredBinding binding;

    private void setupViews() {

        // The error panel starts hidden and is shown only by showError.
        binding.errorLayout.errorPanel.setVisibility(View.GONE);
        CustomFontTextView toolbarTitle = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        toolbarTitle.setText("");

        binding.linkExpireHelp.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView imageView = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.back_imageview);
        imageView.setImageDrawable(null);
    }

    private void onVerifyClicked(View view) {
       // A new presenter is made on each tap, holding this fragment as the target of its
       // callbacks.
       ActivationPresenter presenter = new ActivationPresenter(this);
        UserVerificationResponseBody response = (UserVerificationResponseBody) CacheManager.getInstance().get("USER_VERIFICATION_RESP");
        // If the response, email or member id is missing, the tap goes to showError, which also
        // clears the cache.
        if(response !=null && response.getMemberEmailId()!=null && response.getMemberId()!=null){
            binding.errorLayout.errorPanel.setVisibility(View.GONE);
            presenter.verifyEmailAndMemberId(response.getMemberEmailId(),response.getMemberId());
        }else{
            showError();
        }

    }

    public void showError(){
        // binding is null after onDestroyView, so a callback that arrives later skips the views
        // but still clears the cache.
        if (binding != null) {
            binding.errorLayout.errorPanel.setVisibility(View.VISIBLE);
            binding.errorLayout.errorMessage.setText(getString(R.string.care_gap_action_system_error));
        }
        CacheManager.getInstance().clear();


    }

    public void showSuccessToast() {
        // The layout is inflated with a null parent because it goes into the Toast rather than
        // into this fragment's view.
        View layout = LayoutInflater.from(getContext()).
                inflate(R.layout.layout_user_verification_toast_success, null);

        Toast toast = new Toast(getContext());

        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        CacheManager.getInstance().clear();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = LinkExpiredBinding.inflate(inflater, container, false);
        setupViews();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // During a configuration change the cached response is kept, so the recreated fragment can
        // still read it.
        if (!requireActivity().isChangingConfigurations()) {
            CacheManager.getInstance().clear();
        }
    }

    private void setupListeners() {
        // finally keeps onClickExit paired with onClickEnter even if onVerifyClicked throws.
        binding.sendNewLinkButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                onVerifyClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }
}
