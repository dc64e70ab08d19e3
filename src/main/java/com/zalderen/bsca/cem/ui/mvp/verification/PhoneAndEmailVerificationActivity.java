/*
 * Hosts a phone and email verification flow in one fragment container, starting with
 * ContactInfoFragment. Hosted screens call setTitleAndBackVisibility to set the toolbar title and
 * show or hide its back button. The toolbar button and system back both go through
 * handleBackNavigation, which acts on whichever fragment is in the container. OTP entry and
 * verification prompt screens fall back to default back handling. The contact info screen instead
 * opens home through LoginNavigator, passing the "Deep Link" flag read at creation.
 */
package com.zalderen.bsca.cem.ui.mvp.verification;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.binding.PhoneEmailVerificationBinding;
import app.greeting.LoginNavigator;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.AppUtil;

import tracing.ClickTracer;

import verification.ContactInfoFragment;
import verification.OtpEntryFragment;
import verification.VerificationPromptFragment;

public class PhoneAndEmailVerificationActivity extends AppCompatActivity  {
        private PhoneEmailVerificationBinding binding;
        private boolean deepLink =  false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            binding = PhoneEmailVerificationBinding.inflate(getLayoutInflater());
            // Without extras the flag keeps its default of false, and a missing "Deep Link" key
            // also yields false.
            if(AppUtil.isNotNull(getIntent()) && AppUtil.isNotNull(getIntent().getExtras())) {
                deepLink = getIntent().getBooleanExtra("Deep Link",false);
            }
            addInitialFragment();
            setContentView(binding.getRoot());
        }

        private void addInitialFragment() {
            ContactInfoFragment contactInfoFragment = new ContactInfoFragment();
            AppUtil.pushFragmentIntoContainer(contactInfoFragment, getSupportFragmentManager(), R.id.phone_email_verification_container, new Bundle());
        }

        public void setTitleAndBackVisibility(String phoneOrEmail, boolean backButtonVisibility) {
            binding.toolbarTitle.setText(phoneOrEmail);

            if(backButtonVisibility) {
                binding.toolbarBackNavigationButton.setVisibility(View.VISIBLE);
            } else {
                binding.toolbarBackNavigationButton.setVisibility(View.GONE);
            }

            // Each call replaces the previous click listener. The finally block makes sure
            // ClickTracer.onClickExit runs even if back handling throws.
            binding.toolbarBackNavigationButton.setOnClickListener(view -> {
                ClickTracer.onClickEnter(view);
                try {
                    handleBackNavigation();
                } finally {
                    ClickTracer.onClickExit();
                }
            });
            binding.toolbar.setNavigationContentDescription(getString(R.string.back));
        }

       public void handleBackNavigation() {
            // The fragment currently in the container decides the action; any other fragment type,
            // or an empty container, makes back do nothing.
            Fragment fragmentById = getSupportFragmentManager().findFragmentById( R.id.phone_email_verification_container);

            if(fragmentById instanceof OtpEntryFragment) {
                // Calling super skips this class's onBackPressed override, which would otherwise
                // loop back into this method. Default handling pops the fragment back stack or
                // finishes the activity.
                super.onBackPressed();
            } else if(fragmentById instanceof ContactInfoFragment) {
                showDeepLinkScreen();
            } else if(fragmentById instanceof VerificationPromptFragment) {
             super.onBackPressed();
            }
        }

        @Override
        public void onBackPressed() {
         // System back follows the same per-fragment rules as the toolbar button.
         handleBackNavigation();
        }

    public void showDeepLinkScreen() {
        final LoginNavigator loginNavigator = new LoginNavigator();
        // A new LoginNavigator is created for each call and receives the flag captured in
        // onCreate.
        loginNavigator.openHome(deepLink);
    }

    }
