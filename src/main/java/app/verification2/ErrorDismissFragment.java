/*
 * Shows a screen whose only action returns to login. Its button calls navigateToLogin on the host
 * UserVerificationActivity and then finishes it. The host toolbar's title and back icon are
 * blanked when the view is created, and the cache is left as it is.
 */
package app.verification2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.userverification.UserVerificationActivity;

import app.binding.EmailVerifiedBinding;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class ErrorDismissFragment extends ToolbarFragment {

    private EmailVerifiedBinding binding;
    private void setupToolbar() {

        CustomFontTextView toolbarTitle = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        toolbarTitle.setText("");

        ImageView imageView = requireActivity().findViewById(R.id.toolbar).findViewById(R.id.back_imageview);
        imageView.setImageDrawable(null);

    }

    /**
     * The cast requires the host to be UserVerificationActivity; any other host throws
     * ClassCastException on click.
     */
    private void onDismissClicked(View view) {
        ((UserVerificationActivity) requireActivity()).navigateToLogin();
        requireActivity().finish();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        // binding is set before setupListeners runs, because the listener is attached through it.
        binding = EmailVerifiedBinding.inflate(inflater, container, false);
        setupToolbar();
        setupListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void setupListeners() {
        binding.gotoButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            // finally keeps onClickExit paired with onClickEnter even if onDismissClicked throws.
            try {
                onDismissClicked(v);
            } finally {
                ClickTracer.onClickExit();
            }
        });
    }

}
