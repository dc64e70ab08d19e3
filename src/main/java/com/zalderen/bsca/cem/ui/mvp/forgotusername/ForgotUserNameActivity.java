/*
 * Runs the forgot-username flow as steps shown as fragments in one container. onCreate inflates
 * the view binding and pushes the first step only on first creation. navigateBack, reached from
 * the system back key and the toolbar button, chooses the previous step from the type of fragment
 * now shown and returns to login from the first steps. updateHeader sets the toolbar title and the
 * back button's visibility. Cached data is cleared when the activity is destroyed for good.
 */
package com.zalderen.bsca.cem.ui.mvp.forgotusername;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.ui.mvp.login.LoginActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.binding.ForgotUsernameBinding;
import app.recovery.ForgotUserNameFragment;
import app.recovery.FindMyEmailFragment;
import app.recovery.ForgotUserNameInitialFragment;
import app.recovery.SelectEmailFragment;
import tracing.ClickTracer;

public class ForgotUserNameActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate, so updateHeader must not run before onCreate.
     */
    private ForgotUsernameBinding binding;
    /**
     * This method never calls finish. With CLEAR_TOP, this activity is removed only if a
     * LoginActivity already sits below it in the task.
     */
    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(intent);
    }

    public void navigateBack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment currentFragment =  fragmentManager.findFragmentById(R.id.forgot_user_name_container);
        // Initial or ForgotUserName steps go to login, FindMyEmail goes to the initial step, and
        // SelectEmail goes to FindMyEmail. Any other fragment, or an empty container (null fails
        // every instanceof check), makes back do nothing.
        if (currentFragment instanceof ForgotUserNameInitialFragment || currentFragment instanceof ForgotUserNameFragment) {
            navigateToLogin();
        } else if (currentFragment instanceof FindMyEmailFragment) {
            // A new instance with an empty Bundle is pushed instead of returning to an earlier
            // instance.
            AppUtil.pushFragmentIntoContainer(new ForgotUserNameInitialFragment(), getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
        } else if (currentFragment instanceof SelectEmailFragment) {
            AppUtil.pushFragmentIntoContainer(new FindMyEmailFragment(), getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
        }
    }

    public void updateHeader(String headerTitle, boolean showBackButton) {
        binding.toolbarTitle.setText(headerTitle);
        binding.toolbarTitle.setContentDescription(headerTitle);

        if (showBackButton)
            binding.toolbarBackNavigationButton.setVisibility(View.VISIBLE);
        else
            binding.toolbarBackNavigationButton.setVisibility(View.GONE);

        // setOnClickListener replaces the previous listener, so calling updateHeader again does
        // not stack handlers.
        binding.toolbarBackNavigationButton.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                navigateBack();
            } finally {
                ClickTracer.onClickEnd();
            }
        });
        binding.toolbar.setNavigationContentDescription(getString(R.string.back));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgotUsernameBinding.inflate(getLayoutInflater());
        // savedInstanceState is non-null after a recreation, when the fragment manager restores
        // the current step; pushing the first step then would restart the flow.
        if (savedInstanceState == null) {
            showInitialFragment();
        }
        setContentView(binding.getRoot());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cached data is cleared when this activity is destroyed, but not on configuration
        // changes, where the restored step still reads it.
        if (!isChangingConfigurations()) {
            CacheManager.getInstance().clear();
        }
    }

    private void showInitialFragment() {
        AppUtil.pushFragmentIntoContainer(new ForgotUserNameInitialFragment(), getSupportFragmentManager(), R.id.forgot_user_name_container, new Bundle());
    }

    @Override
    public void onBackPressed() {
        // There is no super call, so back never finishes the activity directly; it only moves
        // between steps or to login.
        navigateBack();
    }
}
