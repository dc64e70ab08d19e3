/*
 * Shows the screen for an unverified email, filling the description with the member email from the
 * cached global profile. The host activity's toolbar title and back icon are blanked when the view
 * is created. The close button sends the user to login, clears the cache and finishes the
 * activity. Leaving the view for any reason other than a configuration change also clears the
 * cache.
 */
package app.verification2;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.response.globalprofileresponse.GlobalProfileResponse;
import com.zalderen.bsca.cem.ui.mvp.userverification.UserVerificationActivity;
import com.zalderen.bsca.cem.util.CacheManager;

import app.binding.FragmentEmailUnverifiedBinding;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class EmailUnverifiedFragment extends ToolbarFragment {

    private FragmentEmailUnverifiedBinding binding;
    private void showUnverifiedEmail() {

        // The toolbar belongs to the activity, not to this binding, so it is found through
        // requireActivity.
        CustomFontTextView toolbarTitle = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        toolbarTitle.setText(null);

        ImageView imageView = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.back_imageview);
        imageView.setImageDrawable(null);

        GlobalProfileResponse globalProfileResponse = (GlobalProfileResponse) CacheManager.getInstance().get("GLOBAL_PROFILE_RESP");
        // Each link in the chain is null-checked. If any link is missing, the description keeps
        // the text from its layout.
        if(globalProfileResponse!=null && globalProfileResponse.getResponseBody()!=null && globalProfileResponse.getResponseBody().getBscMemberEmail()!=null){
            String maskedEmail = globalProfileResponse.getResponseBody().getBscMemberEmail();
            binding.emailUnverifiedDescription.setText(getString(R.string.email_unverified_description,maskedEmail));
        }

        // This makes links in the support text respond to taps.
        binding.registrationSupportDescription.setMovementMethod(LinkMovementMethod.getInstance());

    }
    private void onContinueClicked(View view){
        ((UserVerificationActivity) requireActivity()).navigateToLogin();
        // The cache is cleared after navigateToLogin and before finish, so the activity ends with
        // no cached profile.
        CacheManager.getInstance().clear();
        requireActivity().finish();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // binding must be set first, because showUnverifiedEmail and setupListeners both read it.
        binding = FragmentEmailUnverifiedBinding.inflate(inflater, container, false);
        showUnverifiedEmail();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is dropped so that this fragment does not keep the destroyed view hierarchy.
        binding = null;
        // Clears every cached entry, not only the profile, whenever this view goes away
        // other than for a configuration change.
        if (!requireActivity().isChangingConfigurations()) {
            CacheManager.getInstance().clear();
        }
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(v -> {
            // finally makes onClickExit run even if onContinueClicked throws, so every enter is
            // paired with an exit.
            ClickTracer.onClickEnter(v);
            try {
                onContinueClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

}
