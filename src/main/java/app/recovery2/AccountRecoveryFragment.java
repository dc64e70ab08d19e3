/*
 * Shows two buttons that open the forgot-password and forgot-username screens, plus a toolbar
 * whose back arrow returns through the activity. onCreateView binds the views, reads an
 * isExpiredLink intent extra, sets up the toolbar and listeners, and then, if that flag is set,
 * opens the password screen at once. Every click is wrapped in ClickTracer start and end calls.
 * The password path first checks for a day-zero migration and shows a dialog instead while one is
 * in progress.
 */
package app.recovery2;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.forgotpassword.enteruserid.ForgotPasswordEnterUsernameActivity;
import com.zalderen.bsca.cem.ui.mvp.forgotusername.ForgotUserNameActivity;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

/**
 * This represents a hub for the user to choose between Forgot Password or Forgot Username
 */
public class AccountRecoveryFragment extends Fragment implements LoggerProvider {
    private static final String logTag = "d";
    private CustomFontButton forgotPasswordButton;
    private CustomFontButton forgotUsernameButton;
    private Toolbar toolbar;
    private CustomFontTextView toolbarTitle;
    /**
     * Stays false unless the host activity's intent carries the isExpiredLink extra set to true.
     */
    private boolean expiredLinkFlag = false;

    public AccountRecoveryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recovery, container, false);
        forgotPasswordButton = view.findViewById(R.id.forgot_password_btn);
        forgotUsernameButton = view.findViewById(R.id.forgot_username_btn);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbar = view.findViewById(R.id.toolbar);

        // The extra is read only when present, and a missing activity or intent leaves the flag
        // false.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("isExpiredLink")) {
            expiredLinkFlag = getActivity().getIntent().getBooleanExtra("isExpiredLink", false);
        }
        // The toolbar and listeners are set up before any redirect, so the hub works when the user
        // comes back from the password screen.
        initToolbar();
        setClickListeners();

        // This redirect runs on each onCreateView, so a recreated view with the same intent opens
        // the password screen again.
        if (expiredLinkFlag) {
            startActivity(new Intent(getActivity(), ForgotPasswordEnterUsernameActivity.class));
        }

        return view;
    }

    private void initToolbar() {
        if (getActivity() != null) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_arrow_left);
            AppUtil.tintDrawable(drawable, ContextCompat.getColor(getActivity(), android.R.color.white));
            toolbar.setNavigationIcon(drawable);
            toolbarTitle.setText(R.string.account_recovery_title);
            // The try/finally makes sure onClickEnd runs even if the back handler throws.
            toolbar.setNavigationOnClickListener(v -> {
                ClickTracer.onClickStart(v);
                try {
                    onNavigationBack(v);
                } finally {
                    ClickTracer.onClickEnd();
                }
            });
            // Sets the activity title in addition to the toolbar text, which uses a different
            // string resource.
            getActivity().setTitle(getString(R.string.account_recovery_header));
            toolbar.setNavigationContentDescription(getString(R.string.accessibility_text_backbutton));
        }
    }

    private void onNavigationBack(final View view) {
        logger.d(logTag, "initToolbar onBackPressed");
        getActivity().onBackPressed();
    }

    private void onForgotPasswordClick(View view) {
        AnalyticsTracker.getInstance().trackEvent(getContext(), "Account Recovery", "Forgot Password", "Forgot Password Button");
        // Only the password flow is blocked during migration; the username flow has no such check.
        if (AppUtil.isDayZeroMigrationInProgress()) {
            AppUtil.showDayZeroMigrationDialog(requireActivity());
        } else {
            Intent intent = new Intent(getActivity(), ForgotPasswordEnterUsernameActivity.class);
            startActivity(intent);
        }
    }

    private void onForgotUsernameClick(View view) {
        AnalyticsTracker.getInstance().trackEvent(getContext(), "Account Recovery", "Forgot Username", "Forgot Username Button");
        Intent intent = new Intent(getActivity(), ForgotUserNameActivity.class);
        startActivity(intent);
    }

    /**
     * Both listeners use the same trace wrapper as the toolbar, so every tap is bracketed by start
     * and end calls.
     */
    private void setClickListeners() {
        forgotPasswordButton.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                onForgotPasswordClick(view);
            } finally {
                ClickTracer.onClickEnd();
            }
                }
        );
        forgotUsernameButton.setOnClickListener(view -> {
            ClickTracer.onClickStart(view);
            try {
                onForgotUsernameClick(view);
            } finally {
                ClickTracer.onClickEnd();
            }
                }
        );
    }

}
