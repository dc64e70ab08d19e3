package com.zalderen.bsca.cem.ui.mvp.errorpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;

import tracing.ClickTracer;

/**
 * The page shown when the app cannot go on (the member's session or data could not be set up):
 * it says something went wrong, and its button leaves for the login screen.
 */
public class ErrorPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_error_page, container, false);
        Button backToLoginButton = rootView.findViewById(R.id.error_page_login_button);
        backToLoginButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                openLogin();
            } finally {
                ClickTracer.onClickExit();
            }
        });
        return rootView;
    }

    private void openLogin() {
        Intent intent = new Intent(requireActivity(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        requireActivity().finish();
    }
}
