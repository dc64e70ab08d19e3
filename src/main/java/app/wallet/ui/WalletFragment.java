/*
 * Shows the member's saved payment methods in a RecyclerView and reacts to the results of loading,
 * editing, defaulting and deleting them. The walletAccounts list is shared with WalletAdapter and
 * is rebuilt from the cached wallet response, with the default account moved to index 0. Local
 * edits are written back into that cached response by cacheWalletAccounts. Wallet fetches and item
 * updates pass this fragment as their callback, so its success and error methods hide the progress
 * dialog and then either rebuild the list or show a success or error banner. A local broadcast and
 * setUserVisibleHint both trigger a fresh fetch, and lastError keeps the latest fetch error so
 * onResume can show it again.
 */
package app.wallet.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaGetWalletResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.ui.mvp.home.billingpayments.payment.EditCardPaymentActivity;
import com.zalderen.bsca.cem.ui.mvp.makeapayment.MakeAPaymentActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayState;
import app.adapter.WalletAdapter;
import app.banner.BannerView;
import app.banner.SuccessBannerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dialog2.DialogManager;
import app.pridalia.PridaliaGetWalletHandler;
import app.pridalia.PridaliaUpdateItemHandler;
import app.pridalia.callback.ErrorOnlyCallback;
import app.pridalia.callback.SimpleCallback;
import app.logging.LoggerProvider;
import tracing.ClickTracer;
import app.ui.billing.BillingPaymentsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A fragment for managing a user's wallet, including payment methods, autopay settings,
 * and scheduled payments.
 */
public class WalletFragment extends Fragment implements
        LoggerProvider,
        WalletAdapter.DefaultPaymentListener,
        SimpleCallback,
        ErrorOnlyCallback,
        View.OnClickListener,
        WalletAdapter.WalletView {

    private static final String logTag = "b";

    /**
     * Tags the EditCardPaymentActivity launch so that onActivityResult can recognise that result
     * and ignore any other request code.
     */
    private static final int REQUEST_CODE_EDIT_CARD = 5001;

    // Views
    private BannerView errorBanner;
    private SuccessBannerView walletBanner;
    private LinearLayout bannerLayout;
    private TextView bannerText;
    private TextView cancelAutoPayView;
    private TextView cancelScheduledView;
    private CustomFontTextView cancelPaymentView;
    private ImageView closeImageView;

    // State
    private final List<WalletFundingAccount> walletAccounts = new ArrayList<>();
    /**
     * Created in onViewCreated over the walletAccounts list. Any in-place change to that list must
     * be followed by notifyDataSetChanged, or the rows show stale data.
     */
    private WalletAdapter walletAdapter;
    private View rootView;
    private Context context;
    /**
     * Index of the account whose default change is in flight; -1 means none. It is set in
     * onDefaultSelected, used by onCompleted, and reset on both success and error.
     */
    private int selectedIndex = -1;
    /**
     * Empty means no pending fetch error. A non-blank value is re-shown as an error banner on
     * every onResume until a successful fetch or a broadcast clears it.
     */
    private String lastError = "";

    /**
     * Listens for the wallet broadcast action registered in registerWalletReceiver and does a full
     * reload through refreshWallet(true).
     */
    private final BroadcastReceiver walletReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the refresh when the fragment is no longer attached, because the reload path
            // needs the activity and the views.
            if (getContext() != null) {
                logger.debugTagged(logTag, "Wallet BroadcastReceiver onReceive");
                lastError = "";
                refreshWallet(true);
            }
        }
    };

    // ========================================================================
    // Lifecycle Methods
    // ========================================================================

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Register receiver for wallet updates
        registerWalletReceiver();

        // Initialize views
        rootView = view;
        // Cached here because the banner helpers build their views from this context rather than
        // calling getContext each time.
        context = getContext();
        lastError = "";
        // Must run before the adapter and the first fetch, because wallet callbacks touch
        // bannerLayout and the cancel views that bindViews assigns.
        bindViews(view);

        // Setup RecyclerView
        RecyclerView recyclerView =  view.findViewById(R.id.walletRecyclerView);
        closeImageView = view.findViewById(R.id.close_image_view);
        // The adapter receives this fragment both as its DefaultPaymentListener and as its
        // WalletView, so row taps and delete outcomes come back here.
        walletAdapter = new WalletAdapter(getActivity(), walletAccounts, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(walletAdapter);

        // Setup add payment button
        Button addPayment = view.findViewById(R.id.walletAddPaymentButton);
        // Wrapped by onAddPaymentClicked so the click is traced before the add-payment screen
        // opens.
        addPayment.setOnClickListener(WalletFragment.this::onAddPaymentClicked);

        // Register listener for wallet data
        registerWalletListener();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored, leaving the list unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_EDIT_CARD) {
            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }

            // The edit screen echoes back the position it was opened with in onDefaultSelected,
            // plus flags for the default state and whether anything changed.
            int modifiedAccountIndex = extras.getInt("position");
            boolean isDefaultAccount = extras.getBoolean("default_item");
            boolean hasChanges = extras.getBoolean("changes_made");

            // Guards against a position that no longer exists, for example if the list was rebuilt
            // while the edit screen was open.
            if (modifiedAccountIndex < 0 || modifiedAccountIndex >= walletAccounts.size()) {
                return;
            }

            // The banner is built from the account before any reordering, so it always names the
            // account that was edited.
            showAccountSavedBanner(walletAccounts.get(modifiedAccountIndex));

            boolean shouldRefreshList = false;

            // Update card status if it was expired
            if ("Expired".equalsIgnoreCase(walletAccounts.get(modifiedAccountIndex).getStatus())) {
                // An edited card that was marked expired is treated as valid again locally,
                // without waiting for a fresh fetch.
                walletAccounts.get(modifiedAccountIndex).setStatus("Validated");
                shouldRefreshList = true;
            }

            // Handle default account changes
            if (hasChanges) {
                // Unchecking default only clears the flag on this account; no other account is
                // promoted and the order stays as it is.
                if (!isDefaultAccount) {
                    // Remove default status
                    walletAccounts.get(modifiedAccountIndex).setDefaultFundingSourceFlag(false);
                } else {
                    // Set as default
                    for (int i = 0; i < walletAccounts.size(); i++) {
                        // Exactly one account ends up flagged. For example, with [A*, B, C] and
                        // position 2, the flags become false, false, true.
                        walletAccounts.get(i).setDefaultFundingSourceFlag(i == modifiedAccountIndex);
                    }
                    // Move default account to the top of the list
                    WalletFundingAccount defaultAccount = walletAccounts.get(modifiedAccountIndex);
                    // Continuing the example, removing C and inserting it at 0 gives [C*, A, B],
                    // matching the order refreshWalletList builds.
                    walletAccounts.remove(modifiedAccountIndex);
                    walletAccounts.add(0, defaultAccount);
                }
                shouldRefreshList = true;
            }

            // Update UI if refresh needed
            if (shouldRefreshList) {
                walletAdapter.notifyDataSetChanged();
                // Persists the new flags and order into the cached response, so the next
                // refreshWalletList does not undo them.
                cacheWalletAccounts();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banners are transient and are cleared whenever the fragment leaves the foreground;
        // hideBanners also resets the AutoPayHelper edit flag and date text.
        hideBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the cache on every resume so changes made on other screens show up, then
        // re-shows any fetch error that has not been cleared.
        refreshWalletList();
        if (!AppUtil.isNullOrBlank(lastError)) {
            showErrorBanner(lastError);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so each created view registers the
        // receiver once and unregisters it when the view is destroyed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(walletReceiver);
    }

    @Override
    public void onClick(View view) {
        // The try/finally guarantees onClickEnd runs even if a handler throws, keeping the
        // tracer's start and end calls balanced.
        ClickTracer.onClickStart(view);
        try {
            final int id = view.getId();
            switch (id) {
                case R.id.cancel_auto_pay_txt_view:
                    // Each cancel option from the delete warning shows progress and hands the work
                    // to the adapter. The dialog stays up until a later callback calls
                    // hideProgress.
                    showProgress();
                    walletAdapter.cancelAutoPayAndRefresh();
                    bannerLayout.setVisibility(View.GONE);
                    break;
                case R.id.cancel_payment_txt_view:
                    showProgress();
                    walletAdapter.cancelScheduledAndAutoPay();
                    bannerLayout.setVisibility(View.GONE);
                    break;
                case R.id.cancel_scheduled_txt_view:
                    showProgress();
                    walletAdapter.cancelScheduledPayments();
                    bannerLayout.setVisibility(View.GONE);
                    break;
                case R.id.close_image_view:
                    bannerLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        logger.infoTagged(logTag, "PridaliaGetWalletHandler1 isVisibleToUser - " + isVisibleToUser);

        // rootView is null until onViewCreated, so a visibility change before the view exists does
        // not start a fetch.
        if (isVisibleToUser && rootView != null) {
            registerWalletListener();
        }
    }

    // ========================================================================
    // View Handling Methods
    // ========================================================================

    private void bindViews(View view) {
        bannerLayout = view.findViewById(R.id.banner_wallet_layout_outer);
        bannerText = view.findViewById(R.id.banner_text_view);
        cancelAutoPayView = view.findViewById(R.id.cancel_auto_pay_txt_view);
        cancelScheduledView = view.findViewById(R.id.cancel_scheduled_txt_view);
        cancelPaymentView = view.findViewById(R.id.cancel_payment_txt_view);
        closeImageView = view.findViewById(R.id.close_image_view);
        // All four views share onClick, which tells them apart by view id.
        cancelPaymentView.setOnClickListener(this);
        cancelAutoPayView.setOnClickListener(this);
        cancelScheduledView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
    }

    public void showProgress() {
        DialogManager.getInstance().showLoadingOnUiThread(getActivity());
    }

    public void hideProgress() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    @Override
    public void dismissLoading() {
        showProgress();
    }

    public void showExpiredCardFooter() {
        rootView.findViewById(R.id.expiredCardFooter).setVisibility(View.VISIBLE);
    }

    // Hides the expired card footer.
    public void setLoadingDone() {
        rootView.findViewById(R.id.expiredCardFooter).setVisibility(View.GONE);
    }

    private void hideBanners() {
        if (walletBanner != null) {
            // These AutoPayHelper statics are reset only when a success banner has been shown, so
            // a stale autopay date is not shown again on the next refreshWallet.
            AutoPayHelper.isEditingAutoPay = false;
            AutoPayHelper.autoPayDateText = "";
            walletBanner.setBannerVisibility(View.GONE);
        }
        if (errorBanner != null) {
            errorBanner.setBannerVisibility(View.GONE);
        }
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public void showBanner(String message) {
        // A new banner object is created for each message and stored, so that hideBanners can
        // later hide the one currently shown.
        walletBanner = new SuccessBannerView(context);
        walletBanner.setBannerView(rootView);
        walletBanner.setBannerTitle(message);
        walletBanner.setBannerBodyText("");
        walletBanner.setBannerVisibility(View.VISIBLE);
        walletBanner.setBannerButtonVisibilty(false);
        walletBanner.setupButtonClick();
    }

    public void showDeleteWarning(boolean hasAutopay, boolean hasDefaultAccount,
                                  boolean hasScheduledPayments, String accountName) {
        // Clears any other banner and the progress dialog first, so that only the delete warning
        // is visible.
        hideBanners();
        hideProgress();
        bannerLayout.setVisibility(View.VISIBLE);

        // The name is followed by a space because each message text below is appended directly
        // after it.
        accountName = accountName + " ";

        // Exactly one cancel option is shown, matching the combination; autopay plus scheduled
        // takes priority. If no flag is set, the text is just the name and a space, and the
        // options keep their earlier visibility.
        if (hasAutopay && hasScheduledPayments) {
            accountName = accountName + AppUtil.getErrorMessageOrDefault(
                    "delete_walletautopay_scheduled_error",
                    " is used for Autopay & Schedule payment(s), deleting the payment method will result in cancellation for Autopay and Schedule payments.");
            cancelAutoPayView.setVisibility(View.GONE);
            cancelScheduledView.setVisibility(View.GONE);
            cancelPaymentView.setVisibility(View.VISIBLE);
        } else if (hasAutopay) {
            accountName = accountName + AppUtil.getErrorMessageOrDefault(
                    "delete_walletautopay_error",
                    " has some auto payments. Cancel all auto payments and delete the payment method from the wallet?");
            cancelAutoPayView.setVisibility(View.VISIBLE);
            cancelScheduledView.setVisibility(View.GONE);
            cancelPaymentView.setVisibility(View.GONE);
        } else if (hasScheduledPayments) {
            accountName = accountName + AppUtil.getErrorMessageOrDefault(
                    "delete_walletschedpay_error",
                    " has some payments scheduled. Cancel all scheduled payments and delete the payment method from the wallet?");
            cancelAutoPayView.setVisibility(View.GONE);
            cancelScheduledView.setVisibility(View.VISIBLE);
            cancelPaymentView.setVisibility(View.GONE);
        }

        bannerText.setText(accountName);
    }

    private void showErrorBanner(String message) {
        errorBanner = new BannerView(context);
        errorBanner.setBannerView(rootView);
        errorBanner.setBannerTitleVisibility(false);
        errorBanner.setBannerBodyText(message);
        errorBanner.setBannerVisibility(View.VISIBLE);
        errorBanner.setBannerButtonVisibilty(false);
    }

    private void showAccountSavedBanner(WalletFundingAccount account) {
        String message;
        // Cards have no bank name and are labelled by funding method: a blank bank name, method
        // "CREDIT" and last four "1234" give "Credit ****1234". Bank accounts use their account
        // type, with "Account" when it is empty.
        if (AppUtil.isNullOrBlank(account.getBankName())) {
            String fundingMethod = capitalize(account.getFundingMethod());
            message = fundingMethod + " ****" + account.getFundingAccountLastFourDigit();
        } else {
            String accountType = account.getBankAccountType();
            if (accountType.isEmpty()) {
                accountType = "Account";
            }
            message = capitalize(accountType) + " ****" + account.getFundingAccountLastFourDigit();
        }
        // The label is inserted into the edit_card_success string before being shown as a success
        // banner.
        message = getString(R.string.edit_card_success, message);
        showBanner(message);
    }

    // Upper-cases the first letter and lower-cases the rest.
    private String capitalize(String text) {
        // Expects non-null text. For example, "" returns "", "a" returns "A", and "cHECKING"
        // returns "Checking".
        if (text.length() == 0) {
            return "";
        }
        if (text.length() == 1) {
            return text.toUpperCase();
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    // ========================================================================
    // Wallet Data Methods
    // ========================================================================

    private void registerWalletReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts sent within this app with this exact
        // action string reach walletReceiver.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(walletReceiver,
                new IntentFilter("COM.BSC.BSCA.CEM.UTIL.WALLET_BROADCAST"));
    }

    private void registerWalletListener() {
        PridaliaGetWalletHandler.getInstance().fetchWallet(this);
    }

    public void refreshWalletList() {
        WalletFundingAccount defaultAccount = null;
        PridaliaGetWalletResponse pridaliaGetWalletResponse = null;

        // The cache key is the fixed prefix plus the subscriber identifier; with a blank
        // identifier nothing is read and the method returns early.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            Object cached = CacheManager.getInstance().get("PRIDALIA_WALLET_RESP"
                    .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
            if (cached != null) {
                pridaliaGetWalletResponse = (PridaliaGetWalletResponse) cached;
            }
        }

        // A missing response, header or body leaves the current list and adapter untouched.
        if (pridaliaGetWalletResponse == null
                || pridaliaGetWalletResponse.getResponseHeader() == null
                || pridaliaGetWalletResponse.getResponseBody() == null) {
            return;
        }

        int defaultIndex = 0;
        WalletFundingAccount[] accounts = pridaliaGetWalletResponse.getResponseBody().getWalletFundingAccounts();
        if (accounts != null) {
            walletAccounts.clear();
            walletAccounts.addAll(Arrays.asList(accounts));

            // Move default account to the top of the list
            for (int x = 1; x < walletAccounts.size(); x++) {
                // The scan starts at 1 because an account at index 0 is already at the top. If
                // several accounts are flagged, the last one wins; for example, [A, B*, C] becomes
                // [B*, A, C].
                if (walletAccounts.get(x).isDefaultFundingSourceFlag()) {
                    defaultAccount = walletAccounts.get(x);
                    defaultIndex = x;
                }
            }
            if (defaultAccount != null) {
                walletAccounts.remove(defaultIndex);
                walletAccounts.add(0, defaultAccount);
            }
            // Runs only when the response actually contained an accounts array, since a null array
            // leaves the old list in place.
            walletAdapter.notifyDataSetChanged();
        }
    }

    public void reloadWalletAccounts() {
        // Requests a fetch, immediately rebuilds from whatever the cache holds now, then writes
        // the current order back. onSimpleSuccess rebuilds again once the fetch reports success.
        registerWalletListener();
        refreshWalletList();
        cacheWalletAccounts();
    }

    private void refreshWallet(boolean refreshList) {
        // With false, only the banner cleanup below runs. onSimpleError uses this to drop the
        // error and warning banners without reloading.
        if (refreshList) {
            reloadWalletAccounts();
        }
        if (errorBanner != null) {
            errorBanner.setBannerVisibility(View.GONE);
        }
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }

        // A non-empty autopay date text left by AutoPayHelper is shown as a success banner after
        // the error and warning banners are hidden.
        if(!AutoPayHelper.autoPayDateText.isEmpty()){
            showBanner(AutoPayHelper.autoPayDateText);
        }
    }

    private void cacheWalletAccounts() {
        // Uses the same subscriber-based key as refreshWalletList. Without an identifier there is
        // nothing to update.
        if (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            return;
        }

        PridaliaGetWalletResponse response = (PridaliaGetWalletResponse) CacheManager.getInstance().get("PRIDALIA_WALLET_RESP"
                .concat(MemberInfo.getInstance().getSubscriberIdentifier()));

        if (response != null && response.getResponseBody() != null) {
            // Replaces the accounts in the cached response with the fragment's current order and
            // flags, so the default-first order and local status changes carry over to the next
            // rebuild.
            WalletFundingAccount[] updatedAccounts = walletAccounts.toArray(new WalletFundingAccount[0]);
            response.getResponseBody().setWalletFundingAccounts(updatedAccounts);
        }
    }

    // ========================================================================
    // Wallet Action Methods
    // ========================================================================

    private void onAddPaymentClicked(View widget) {
        ClickTracer.onClickStart(widget);
        try {
            launchAddPayment(widget);
        } finally {
            ClickTracer.onClickEnd();
        }
    }

    private void launchAddPayment(View v) {
        AnalyticsTracker.getInstance().trackScreenEvent(
                "Payment Center",
                "Payment Methods",
                "Payment Methods: Add",
                "memberportal: Payment Center: Wallet");

        // These statics are set before launching the payment screen; they mark a check payment as
        // due and a card payment as not due.
        AutoPayHelper.isCardPaymentDue = false;
        AutoPayHelper.isCheckPaymentDue = true;

        Intent intent = new Intent(getActivity(), MakeAPaymentActivity.class);
        intent.putExtra("TARGET_SCREEN", "SELECT_NEW_PAYMENT_METHOD");
        startActivity(intent);
    }

    /**
     * Shows the billing fragment with the payment activity tab selected.
     */
    public void showPaymentActivityTab() {
        Fragment fragment = new BillingPaymentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_TAB", "Payment activity");
        fragment.setArguments(bundle);
        // The cast requires the host context to be an AppCompatActivity, and the billing fragment
        // replaces whatever is in R.id.container.
        FragmentTransaction transaction =
                ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private void setDefaultWalletAccount() {
        // Works on the index stored by onDefaultSelected; an index no longer in range just clears
        // the pending selection.
        int walletAccountIndex = selectedIndex;
        if (walletAccountIndex < 0 || walletAccountIndex >= walletAccounts.size()) {
            selectedIndex = -1;
            return;
        }

        hideBanners();
        showAccountSavedBanner(walletAccounts.get(walletAccountIndex));

        // Update default status for all accounts
        for (int x = 0; x < walletAccounts.size(); x++) {
            // Clears every other account's flag so that only one account is default, then moves
            // that account to the top. For example, index 1 in [A*, B, C] gives [B*, A, C].
            walletAccounts.get(x).setDefaultFundingSourceFlag(x == walletAccountIndex);
        }

        // Move default account to top of the list
        WalletFundingAccount walletFundingAccount = walletAccounts.get(walletAccountIndex);
        walletAccounts.remove(walletAccountIndex);
        walletAccounts.add(0, walletFundingAccount);
        walletAdapter.notifyDataSetChanged();

        cacheWalletAccounts();
        // Reset only after the list and cache are updated, so a repeated onCompleted finds no
        // pending selection.
        selectedIndex = -1;
    }

    // ========================================================================
    // DefaultPaymentListener Implementation
    // ========================================================================

    @Override
    public void onDefaultSelected(View view, int index, boolean isDefault) {
        logger.debugTagged(logTag, "onItemClick");
        // Ignores taps on indexes outside the current list, for example after the list has shrunk.
        if (index < 0 || index >= walletAccounts.size()) {
            return;
        }

        WalletFundingAccount walletCardDetails = walletAccounts.get(index);

        String cardDetails = capitalize(walletCardDetails.getFundingMethod())
                + " ****"
                + walletCardDetails.getFundingAccountLastFourDigit();
        logger.debugTagged(logTag, "onItemClick cardDetails-" + cardDetails);
        logger.debugTagged(logTag, "onItemClick walletFundingAccount cardDetails-"
                +walletCardDetails);
        String fundingAccountToken = walletCardDetails.getFundingAccountToken();
        boolean isDefaultAccount = walletCardDetails.isDefaultFundingSourceFlag();
        // isDefault set means the user asked to make this account the default. Tapping an account
        // that is already default does nothing.
        if (isDefault) {
            // Make this payment method the default one
            if (!isDefaultAccount) {
                // Remembered so that onCompleted can apply the change locally once the update
                // request succeeds.
                selectedIndex = index;
                String nickName = walletCardDetails.getNickName();
                String bankAccountType = walletCardDetails.getBankAccountType();
                // Sends the token with the default flag set to true, keeping the current nickname
                // and account type; the two middle arguments are passed as empty strings.
                PridaliaUpdateItemHandler.getInstance().updatePaymentItem(fundingAccountToken, true, nickName,
                        "", "", bankAccountType, this);
                showProgress();
            }
        } else {
            // Edit payment method
            AnalyticsTracker.getInstance().trackScreenEvent(
                    "Payment Center",
                    "Payment Methods",
                    "Payment Methods: Edit",
                    "memberportal: Payment Center: Wallet");
            // Passes the row index along, so the result handled in onActivityResult can find the
            // same account again.
            startActivityForResult(EditCardPaymentActivity.createIntent(getActivity(), cardDetails,
                    fundingAccountToken, isDefaultAccount, index), REQUEST_CODE_EDIT_CARD);
        }
    }

    @Override
    public void onSimpleSuccess() {
        Log.d(logTag, "fetchPridaliaData: success");
        // A successful fetch clears the stored error, so onResume stops re-showing it.
        lastError = "";
        hideProgress();
        refreshWalletList();
    }

    @Override
    public void onCompleted() {
        logger.debugTagged(logTag, "onGetPridaliaUpdateItemSuccess");
        hideProgress();
        // Applies the default selection recorded by onDefaultSelected, moving that account to the
        // top and updating the cache.
        setDefaultWalletAccount();
    }

    @Override
    public void onWalletLoaded(String walletName, boolean cancelAutoPay,
                               boolean cancelScheduledPayment) {
        hideBanners();
        setLoadingDone();
        refreshWalletList();
        hideProgress();

        // An empty name means a plain reload with no success message. Otherwise the message
        // reflects what was cancelled along with the deletion.
        if (!walletName.isEmpty()) {
            if (cancelAutoPay && cancelScheduledPayment) {
                showBanner(getString(R.string.autopay_schedulepay_delete_success,
                        walletName));
            } else if (cancelAutoPay) {
                showBanner(getString(
                        R.string.autopay_delete_success,
                        walletName));
            } else if (cancelScheduledPayment) {
                showBanner(getString(
                        R.string.remove_scheduled_card_success,
                        walletName));
            } else {
                showBanner(getString(
                        R.string.remove_card_success,
                        walletName));
            }
        }
    }

    @Override
    public void onDeleteFailed(PridaliaException e, boolean hasAutopay, boolean hasSchedulePay) {
        hideBanners();
        hideProgress();
        // Autopay takes priority over scheduled payments. Only when neither applies is the
        // exception's own user message shown.
        if (hasAutopay) {
            showErrorBanner(getString(R.string.delete_payment_wallet_error));
        } else if (hasSchedulePay) {
            showErrorBanner(getString(R.string.delete_scheduled_payment_wallet_error));
        } else {
            showErrorBanner(e.getUserMessage());
        }
    }

    @Override
    public void onErrorOnly(PridaliaException e) {
        // Drops any pending default selection, so a later onCompleted cannot apply it.
        selectedIndex = -1;
        hideProgress();
        hideBanners();
        showErrorBanner(e.getUserMessage());
    }

    @Override
    public void onSimpleError(PridaliaException e) {
        Log.e(logTag, "fetchPridaliaData: Failed");
        hideProgress();
        // Stored before branching, so onResume re-shows the error even when the branch below shows
        // no error banner now.
        lastError = e.getUserMessage();
        // While an autopay is pending, an edit in progress only gets banner cleanup (plus any
        // autopay date banner). Otherwise a configurable default message replaces the exception
        // text.
        if (AutoPayState.getInstance().isAutoPayPending()) {
            if (AutoPayHelper.isEditingAutoPay) {
                refreshWallet(false);
            } else {
                hideBanners();
                showErrorBanner(AppUtil.getErrorMessageOrDefault(
                        "GetWallet_Default",
                        getString(R.string.unable_get_wallet_info)));
            }
        } else if (e.getCategory() == 24) {
            // For category 24 the error banner is suppressed now; only the stored lastError
            // resurfaces on the next resume.
            refreshWallet(false);
        } else {
            hideBanners();
            showErrorBanner(e.getUserMessage());
        }
    }

    @Override
    public void setLoading(boolean hasScheduledPayments) {
        hideProgress();
        // Picks the autopay-delete error text depending on whether scheduled payments also exist.
        if(hasScheduledPayments){
            showErrorBanner(getString(R.string.autopay_delete_error_with_scheduled));
        }else{
            showErrorBanner(getString(R.string.autopay_delete_error));
        }
    }

    @Override
    public void setScheduleLoading(boolean hasAutopay) {
        hideProgress();
        // Without autopay, the scheduled-delete error is followed by a space and the customer care
        // text.
        if(hasAutopay){
            showErrorBanner(getString(R.string.scheduled_delete_error_with_autopay));
        }else{
            showErrorBanner(getString(R.string.scheduled_delete_error) + " " + getString(R.string.customer_care));
        }
    }
}
