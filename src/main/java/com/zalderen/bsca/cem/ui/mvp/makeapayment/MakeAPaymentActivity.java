/*
 * Hosts a payment flow, choosing its first screen from the launch intent and stacking later
 * screens as fragments in one container. onCreate reads the TARGET_SCREEN extra and adds the
 * matching fragment through replaceFragment. Each fragment's toolbar title is kept in titleStack,
 * which is popped in step with the fragment back stack by popBackStackTo. Back and close actions
 * either step back one screen or end the flow. Ending the flow sends a local broadcast, and
 * exitReceiver, registered in onCreate and unregistered in onDestroy, resets the shared
 * AutoPayHelper and wallet state and finishes the activity.
 */
package com.zalderen.bsca.cem.ui.mvp.makeapayment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.autopay.AutoPayHelper;
import app.autopay.PridaliaWalletHelper;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.common.base.BaseActivity;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class MakeAPaymentActivity extends BaseActivity implements LoggerProvider {
    private final static String LOG_TAG = "MakeAPaymentActivity";
    // Toolbar titles of the fragments on the back stack, newest last
    private final List titleStack = new ArrayList<>();
    private Toolbar toolbar;
    private String pendingAmount = null;
    private String pendingMethod = null;
    private String pendingAccount = null;
    /**
     * Taken from the launch extras in onCreate and false when absent; only exposed through
     * isSkipSelectPaymentMethod.
     */
    private boolean skipSelectPaymentMethod = false;

    /**
     * Opens the make-payment screen and passes it any security-code flag, new account or new
     * amount found in the launch extras.
     */
    private void showMakePayment(Bundle bundle) {
        Fragment fragment = new MakePaymentFragment();

        if (bundle.containsKey("SECURITY_CODE_ENTERED")
                && bundle.getBoolean("SECURITY_CODE_ENTERED", false)) {
            ((MakePaymentFragment) fragment).setFormValid(true);
        }

        replaceFragment(fragment);

        // commit() only schedules the transaction, so these setters still reach the new instance
        // before it is attached.
        if (bundle.containsKey("NEW_ADDED_ACCOUNT")) {
            ((MakePaymentFragment) fragment).setFundingAccount((WalletFundingAccount) bundle.getParcelable("NEW_ADDED_ACCOUNT"));
        }

        if (bundle.containsKey("NEW_PAYMENT_AMOUNT")) {
            ((MakePaymentFragment) fragment).setListener(bundle.getString("NEW_PAYMENT_AMOUNT"));
        }
    }

    private void showSelectPaymentAmount(Bundle bundle) {
        Fragment fragment = new SelectPaymentAmountFragment();
        replaceFragment(fragment);

        if (bundle.containsKey("NEW_ADDED_ACCOUNT")) {
            ((SelectPaymentAmountFragment) fragment).setWalletAccount((WalletFundingAccount) bundle.getParcelable("NEW_ADDED_ACCOUNT"));
        }
    }

    private void showAutoPaySetup(Bundle bundle) {
        Fragment fragment = new AutoPaySetupFragment();
        replaceFragment(fragment);

        if (bundle.containsKey("NEW_ADDED_ACCOUNT")) {
            ((AutoPaySetupFragment) fragment).setNewCardAccount((WalletFundingAccount) bundle.getParcelable("NEW_ADDED_ACCOUNT"));
        }
    }

    /**
     * The from value given to setupToolbar arrives here as toolbarTitle and is used only as a log
     * tag.
     */
    private void onToolbarBack(String toolbarTitle, View view) {
        LoggerProvider.logger.d(toolbarTitle, "initToolbar onBackPressed");
        hideKeyboard();
        onBackPressed();
    }

    /**
     * Close button handler: it clears the shared payment state and resets the wallet selection to
     * index 0, then picks how to leave based on the fragment now shown.
     */
    private void onToolbarClose(View view) {
        AutoPayHelper.isCardPaymentDue = false;
        AutoPayHelper.clearCurrentBalance();
        AutoPayHelper.setPaymentMethodText(null);
        PridaliaWalletHelper.getInstance().setSelectedIndex(0);
        hideKeyboard();

        // With add-based transactions this is the fragment on top of frame_content.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.frame_content);

        if (current instanceof AddCardFragment || current instanceof AddBankAccountFragment) {
            sendExitPaymentFlowBroadcast();
        } else if (current instanceof SelectNewPaymentMethodFragment) {
            // When the new-method screen is the only entry, the whole flow is exited by broadcast;
            // in every case one screen is still popped.
            int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackCount == 1) {
                sendExitPaymentFlowBroadcast();
            }

            popBackStackTo(backStackCount);
        } else if (current instanceof MakePaymentFragment) {
            AutoPayHelper.isFirstLoad = true;
            sendExitPaymentFlowBroadcast();
        } else if (current instanceof SelectPaymentAmountFragment || current instanceof SelectPaymentMethodFragment) {
            sendExitPaymentFlowBroadcast();
        } else {
            // Screens not listed above close just this activity, with no broadcast to other
            // listeners.
            finish();
        }
    }

    /**
     * Launches the activity; targetScreen must match one of the onCreate switch cases, otherwise
     * no fragment is shown.
     */
    public static void start(Context context, String targetScreen) {
        Intent starter = new Intent(context, MakeAPaymentActivity.class);
        starter.putExtra("TARGET_SCREEN", targetScreen);
        context.startActivity(starter);
    }

    /**
     * Despite the name, the fragment is added over the current one rather than replacing it. Each
     * call pushes one back stack entry, so a pop reveals the previous screen. A null fragment is
     * ignored.
     */
    public void replaceFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.frame_content, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit(); // save the changes
        }
    }

    /**
     * getCurrentFocus() is null when no view has focus, in which case there is no window token and
     * the keyboard is left as is.
     */
    protected void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        if (inputManager != null && getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Expects titleStack to hold one title per back stack entry. Example: with a count of 3 it
     * shows the title at index 1, removes the one at index 2, and pops one fragment. With a count
     * below 2 only the fragment is popped.
     */
    public void popBackStackTo(int backStackCount) {
        if (backStackCount >= 2) {
            String toolbarTitle = (String) titleStack.get(backStackCount - 2);
            titleStack.remove(backStackCount - 1);
            Log.d(LOG_TAG, "onBackPressed: " + toolbarTitle);

            // isPreviousFragment is true here so that the restored title is not pushed onto
            // titleStack a second time.
            setupToolbar(toolbarTitle, true, true, true, LOG_TAG);
        }
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Delivered through the app-wide LocalBroadcastManager to exitReceiver, and to any other local
     * receiver listening for the same action. Delivery is posted, not immediate.
     */
    public void sendExitPaymentFlowBroadcast() {
        Intent intent = new Intent("COM.BSC.BSCA.CEM.UTIL.EXIT_PAYMENT_FLOW_BROADCAST");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    /**
     * Replaces the built-in toolbar title with the custom toolbar_title view and sets or hides the
     * back arrow and close button.
     */
    protected void setupToolbar(String toolbarTitle, boolean isBackArrow, boolean isCloseBtn, boolean isPreviousFragment, String from) {
        this.setTitle(this.getString(R.string.makeapayment));
        toolbar.getMenu().clear();
        toolbar.setTitle("");

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(toolbarTitle);

        // New screens pass false to push their title; re-shown screens pass true.
        if (!isPreviousFragment) {
            titleStack.add(toolbarTitle);
        }

        if (isBackArrow) {
            Drawable navIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_left);
            AppUtil.tintDrawable(navIcon, ContextCompat.getColor(this, android.R.color.white));

            toolbar.setNavigationIcon(navIcon);
            toolbar.setNavigationContentDescription(this.getString(R.string.accessibility_text_backbutton));
            MakeAPaymentActivity activity = this;
            // The handlers go through static wrappers that bracket each click with ClickTracer
            // calls.
            toolbar.setNavigationOnClickListener(view -> onNavigationClick(activity, from, view));
        } else {
            toolbar.setNavigationIcon(null);
        }

        CustomFontButton right = (CustomFontButton) toolbar.findViewById(R.id.toolbar_right_btn);
        if (isCloseBtn) {
            right.setVisibility(View.VISIBLE);
            MakeAPaymentActivity activity = this;
            right.setOnClickListener(view -> onRightButtonClick(activity, view));
        } else {
            right.setVisibility(View.GONE);
        }
    }

    /**
     * Resets state for the fragment on top, then either finishes the activity or steps back one
     * screen.
     */
    @Override
    public void onBackPressed() {
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();

        FragmentManager fm = getSupportFragmentManager();
        logger.i(LOG_TAG, "count = " + backStackCount);
        Fragment current = fm.findFragmentById(R.id.frame_content);

        // Leaving the make-payment screen marks the next load as first and resets the wallet
        // selection.
        if (current instanceof MakePaymentFragment) {
            AutoPayHelper.isFirstLoad = true;
            PridaliaWalletHelper.getInstance().setSelectedIndex(0);
            AppController.getInstance().getSessionStore().putValue("OpinionLabVisibility", "true");
        } else if (current instanceof AutoPaySetupFragment) {
            PridaliaWalletHelper.getInstance().setSelectedIndex(0);
        } else if (current instanceof SelectPaymentAmountFragment) {
            // A lone select-amount screen also tells other listeners that the flow has ended.
            if (backStackCount == 1) {
                sendExitPaymentFlowBroadcast();
            }
        }
        // Leave the flow from the last fragment or from the confirmation screen
        if (backStackCount == 1 || (titleStack != null && titleStack.size() > 1
                && getString(R.string.confirmation).equals(titleStack.get(titleStack.size() - 1)))) {
            // Titles and shared balance state are cleared before finishing so that nothing carries
            // over into the next launch.
            if (titleStack != null) {
                titleStack.clear();
                AutoPayHelper.clearCurrentBalance();
                AutoPayHelper.setPaymentMethodText(null);
            }
            this.finish();
        } else {
            // Any other case pops one fragment and restores the previous title.
            popBackStackTo(backStackCount);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger.d(LOG_TAG, " MakeAPaymentActivity  On Create");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        toolbar = findViewById(R.id.toolbar);

        // The receiver is registered before any fragment is added, so an exit broadcast sent from
        // the first screen can be handled.
        registerExitReceiver();

        Bundle extras = getIntent().getExtras();
        // Stays empty when there are no extras; the switch then never runs and the container stays
        // blank.
        String action = "";

        if (extras != null) {
            action = extras.getString("TARGET_SCREEN");
            skipSelectPaymentMethod = extras.getBoolean("skipSelectPaymentMethod", false);
        }
        if (action != null && extras != null) {
            // isCardPaymentDue is set only for the make-payment, auto-pay setup and select-amount
            // cases; the other cases keep its current value. An unknown action adds no fragment.
            switch (action) {
                case "ADD_ACCOUNT":
                    replaceFragment(new AddBankAccountFragment());
                    break;
                case "MAKE_PAYMENT":
                    AutoPayHelper.isCardPaymentDue = false;
                    showMakePayment(extras);
                    break;
                case "SETUP_AUTO_PAY":
                    AutoPayHelper.isCardPaymentDue = true;
                    showAutoPaySetup(extras);
                    break;
                case "PAYMENT_METHODS":
                    replaceFragment(new SelectPaymentMethodFragment());
                    break;
                case "SELECT_PAYMENT_AMOUNT":
                    AutoPayHelper.isCardPaymentDue = false;
                    showSelectPaymentAmount(extras);
                    break;
                case "ADD_CARD":
                    replaceFragment(new AddCardFragment());
                    break;
                case "AUTO_PAY_ON":
                    replaceFragment(new AutoPayOnFragment(true));
                    break;
                case "AUTO_PAY_OFF":
                    replaceFragment(new AutoPayOnFragment(false));
                    break;
                case "SELECT_NEW_PAYMENT_METHOD":
                    replaceFragment(new SelectNewPaymentMethodFragment());
                    break;
            }
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterExitReceiver();
    }


    /**
     * onClickExit sits in finally so the tracer is always closed, even if the back handler throws.
     */
    private static void onNavigationClick(MakeAPaymentActivity act, String from, View v) {
        ClickTracer.onClickEnter(v);
        try {
            act.onToolbarBack(from, v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onRightButtonClick(MakeAPaymentActivity act, View v) {
        ClickTracer.onClickEnter(v);
        try {
            act.onToolbarClose(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    /**
     * Handles the exit-flow broadcast: it resets the balance, reference-id and onboarding flags
     * and the wallet selection, then finishes this activity.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoggerProvider.logger.i(LOG_TAG, "exitPaymentFlowReceiver onReceive()");
            AutoPayHelper.totalBalance = null;
            AutoPayHelper.isReferenceIdLoaded = false;
            AutoPayHelper.isOnboardingComplete = false;
            PridaliaWalletHelper.getInstance().setSelectedIndex(0);

            finish();
        }
    };

    /**
     * Uses the same action string as sendExitPaymentFlowBroadcast; the matching unregister in
     * onDestroy stops a finished activity from receiving later broadcasts.
     */
    private void registerExitReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver,
                new IntentFilter("COM.BSC.BSCA.CEM.UTIL.EXIT_PAYMENT_FLOW_BROADCAST"));
    }

    private void unregisterExitReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
    }

    public String getPendingAccount() {
        return pendingAccount;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }

    public boolean isSkipSelectPaymentMethod() {
        return skipSelectPaymentMethod;
    }

    public void setPendingAccount(String pendingAccount) {
        this.pendingAccount = pendingAccount;
    }

    public void setPendingMethod(String pendingMethod) {
        this.pendingMethod = pendingMethod;
    }

    public void setPendingAmount(String pendingAmount) {
        this.pendingAmount = pendingAmount;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
