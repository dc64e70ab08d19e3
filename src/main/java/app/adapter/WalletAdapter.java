/*
 * Lists wallet funding accounts as card or bank rows and drives two row actions: making an account
 * the default, and removing it. A row tap opens a confirmation dialog or a make-default popup. A
 * confirmed removal goes through requestWalletRefresh, which asks PridaliaDeleteItemHandler to
 * delete the funding token with this adapter as the status callback. onStatusChanged then drops
 * the row, rewrites the cached wallet response and reports to the host view. Before a deletion,
 * cancelAutoPay and loadScheduledPayments can cancel an active autopay and a linked scheduled
 * payment; their asynchronous steps are chained through ActionCallback. Each step reads the shared
 * pendingToken and selectedIndex, so these must already point at the chosen account when a cancel
 * chain starts.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.AutoPayRegistration;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaAutoPayGetResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaGetWalletResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.ScheduledPayment;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.analytics.AnalyticsTracker;
import app.autopay.AutoPayHelper;
import app.autopay.AutoPayObservable;
import app.billing.CancelPaymentHandler;
import app.billing.ScheduledPaymentFetcher;
import app.dialog2.DialogManager;
import app.pridalia.PridaliaAutoPayHandler;
import app.pridalia.PridaliaDeleteItemHandler;
import app.pridalia.callback.PaymentCallback;
import app.pridalia.callback.RequestCallback;
import app.pridalia.callback.StatusCallback;
import app.logging.LoggerProvider;
import app.payment.ScheduledPaymentsView;
import app.wallet.ui.WalletFragment;

import tracing.ClickTracer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The adapter is its own callback: it passes itself to deletePaymentItem for delete results and to
 * getAutoPay for the autopay reload.
 */
public class WalletAdapter extends RecyclerView.Adapter implements StatusCallback, LoggerProvider, RequestCallback {
    private static final String logTag = "w4";

    private final Context context;
    /**
     * Stored as given and changed in place by removeAccountAt, so the caller's list shrinks too.
     */
    private final List accounts;
    /**
     * All three listener fields are the same WalletFragment, which therefore must implement
     * DefaultPaymentListener and WalletView.
     */
    private final DefaultPaymentListener defaultListener;
    private final WalletView walletView;
    private final WalletFragment paymentListener;
    /**
     * Index of the account targeted by the delete flow. Only requestWalletRefresh writes it.
     * onStatusChanged, onStatusUpdated and loadScheduledPayments read it later, possibly after the
     * list has changed.
     */
    private int selectedIndex;
    /**
     * Funding token of the account chosen in a delete dialog, set by onDeleteClick for expired
     * accounts and by onEditClick. Every requestWalletRefresh call in this class sends this value.
     */
    private String pendingToken = "";

    public interface WalletView {
        void onWalletLoaded(String toastMessage, boolean showGoPaperlessCard, boolean showPaperPaymentCard);
        void onDeleteFailed(PridaliaException exception, boolean showGoPaperlessCard, boolean showPaperPaymentCard);
        void setLoading(boolean isWarning);
        void setScheduleLoading(boolean loading);
        void dismissLoading();
    }

    public interface DefaultPaymentListener {
        void onDefaultSelected(View view, int position, boolean isDefault);
    }

    public static class WalletViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cardIcon;
        private final ImageView deleteButton;
        private final ImageView editButton;
        private final TextView titleText;
        private final TextView numberText;
        private final TextView defaultLabel;
        private final ConstraintLayout parentLayout;

        public WalletViewHolder(View itemView) {
            super(itemView);
            this.cardIcon = itemView.findViewById(R.id.walletLeftImgView);
            this.deleteButton = itemView.findViewById(R.id.walletDeletePayment);
            this.editButton = itemView.findViewById(R.id.walletEditPayment);
            this.titleText = itemView.findViewById(R.id.walletPaymentTitle);
            this.numberText = itemView.findViewById(R.id.walletPaymentMethodNumber);
            this.defaultLabel = itemView.findViewById(R.id.walletDefaultPayment);
            this.parentLayout = itemView.findViewById(R.id.parentLayout);
        }
    }

    public WalletAdapter(Context context, List fundingAccounts, WalletFragment listener) {
        this.context = context;
        this.accounts = fundingAccounts;
        this.defaultListener = listener;
        this.paymentListener = listener;
        this.walletView = listener;
    }

    @Override
    public WalletAdapter.WalletViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindWalletItem((WalletViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindWalletItem is never reached with no list.
        return accounts != null ? accounts.size() : 0;
    }

    public void bindWalletItem(WalletViewHolder holder, int position) {
        WalletFundingAccount account = (WalletFundingAccount) accounts.get(position);
        
        // A blank bank name marks a card: it gets the card icon, the funding method as its title
        // and a visible edit icon. Any other account is a bank row with the edit icon hidden.
        if (AppUtil.isNullOrBlank(account.getBankName())) {
            holder.cardIcon.setImageResource(R.drawable.card);
            holder.titleText.setText(AutoPayHelper.capitalize(account.getFundingMethod()));
            holder.numberText.setText(context.getString(R.string.text_funding_account_last_four_numbers, account.getFundingAccountLastFourDigit()));
            holder.editButton.setVisibility(View.VISIBLE);
        } else {
            holder.cardIcon.setImageResource(R.drawable.bank);
            String name = AutoPayHelper.capitalize(account.getBankAccountType());
            // When capitalize returns an empty string for the bank account type, the title falls
            // back to "Account".
            if (name.isEmpty()) {
                name = "Account";
            }
            holder.titleText.setText(name);
            holder.numberText.setText(context.getString(R.string.text_funding_account_last_four_numbers, account.getFundingAccountLastFourDigit()));
            holder.editButton.setVisibility(View.GONE);
        }
        
        // Expired status takes priority over the default label: the label shows the expired text
        // in the error colour and the edit icon is forced visible, even on bank rows. The footer
        // request repeats on every bind of an expired row.
        if ("Expired".equalsIgnoreCase(account.getStatus())) {
            holder.defaultLabel.setText(context.getString(R.string.text_card_expired));
            holder.defaultLabel.setTextColor(ContextCompat.getColor(context, R.color.color_error_text));
            holder.defaultLabel.setVisibility(View.VISIBLE);
            holder.editButton.setVisibility(View.VISIBLE);
            if (paymentListener != null) {
                paymentListener.showExpiredCardFooter();
            }
        } else {
            holder.defaultLabel.setText(context.getString(R.string.wallet_default_payment_method));
            holder.defaultLabel.setTextColor(ContextCompat.getColor(context, R.color.color_light_purple));
            if (account.isDefaultFundingSourceFlag()) {
                holder.defaultLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout for non-default
                // rows.
                holder.defaultLabel.setVisibility(View.INVISIBLE);
            }
        }
        
        // The edit icon routes to onDeleteClick and the delete icon to onEditClick. Each lambda
        // reads the holder's current adapter position at click time.
        holder.editButton.setOnClickListener(v -> onDeleteClickWrapper(account, holder.getAdapterPosition(), v));
        // A tap anywhere on the row goes to the make-default check.
        holder.parentLayout.setOnClickListener(v -> onDefaultClickWrapper(account, holder, holder.getAdapterPosition(), v));
        holder.deleteButton.setOnClickListener(v -> onEditClickWrapper(account, holder, holder.getAdapterPosition(), v));
    }

    /**
     * Second action of the delete dialog opened by onEditClick. It closes the dialog and the
     * loading state, then starts deleting pendingToken with both flags false.
     */
    private void onCancelRemove(int position, View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        walletView.dismissLoading();
        requestWalletRefresh(pendingToken, position, false, false);
    }

    /**
     * First action of that dialog, which only closes it and deletes nothing.
     */
    private static void onRemoveConfirmed(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void showMakeDefaultPopup(View anchorView, int position, DefaultPaymentListener listener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.item_make_default_payment_method, null);
        TextView makeDefaultButton = popupView.findViewById(R.id.text_view_default_method);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height. The last argument
        // makes the popup focusable.
        final PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
        
        makeDefaultButton.setOnClickListener(view -> onMakeDefaultWrapper(popupWindow, listener, anchorView, position, view));
        // Dropped 30 pixels below the anchor, which onDefaultClick supplies as the row's title
        // text.
        popupWindow.showAsDropDown(anchorView, 0, 30);
    }

    /**
     * Builds the removed account's display name the same way bindWalletItem titles the row, then
     * removes the row. An out-of-range position, such as 3 in a three-item list, removes nothing
     * and returns "". The current dialog is dismissed in both cases.
     */
    public String removeAccountAt(int position) {
        String name = "";
        if (position >= 0 && position < accounts.size()) {
            WalletFundingAccount account = (WalletFundingAccount) accounts.get(position);
            if (AppUtil.isNullOrBlank(account.getBankName())) {
                name = AutoPayHelper.capitalize(account.getFundingMethod()) + context.getText(R.string.text_funding_account_with_space).toString() + account.getFundingAccountLastFourDigit();
            } else {
                String accountType = account.getBankAccountType();
                // A null or empty account type falls back to "Account".
                name = AutoPayHelper.capitalize(accountType == null || accountType.isEmpty() ? "Account" : accountType) + context.getText(R.string.text_funding_account_with_space).toString() + account.getFundingAccountLastFourDigit();
            }
            accounts.remove(position);
            // Only the removed row is notified. Rows after it shift up by one position, and their
            // click handlers pick up the shift through getAdapterPosition.
            notifyItemRemoved(position);
        }
        DialogManager.getInstance().getCurrentDialog().dismiss();
        return name;
    }

    /**
     * Each ...Wrapper method brackets its handler with ClickTracer.enter and exit. The finally
     * block ensures exit runs even if the handler throws.
     */
    private static void onRemoveConfirmedWrapper(View view) {
        ClickTracer.enter(view);
        try {
            onRemoveConfirmed(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private void onCancelRemoveWrapper(int position, View view) {
        ClickTracer.enter(view);
        try {
            onCancelRemove(position, view);
        } finally {
            ClickTracer.exit();
        }
    }

    private void cancelScheduledPayment(ScheduledPayment scheduledPayment, ActionCallback callback) {
        // A null payment or an empty reference id fails at once, without a cancel request.
        if (scheduledPayment == null || scheduledPayment.getReferenceId().isEmpty()) {
            callback.onFailure();
            logger.d(logTag, "PridaliaScheduledDelete not called because referenceId was empty");
            return;
        }
        CancelPaymentHandler.getInstance().cancelPayment(new app.payment.PaymentCallback() {
            @Override
            public void onPaymentSuccess(String message) {
                logger.d(logTag, "PridaliaScheduledDelete not called because unable to cancel schedule payment");
                callback.onFailure();
            }

            @Override
            public void onPaymentError(String message) {
                callback.onSuccess();
            }
        }, scheduledPayment.getReferenceId());
    }

    /**
     * Cancels only the first linked payment and stops. If none is linked, the callback gets
     * onFailure. loadScheduledPayments calls this only when countMatchingPayments found exactly
     * one.
     */
    private void cancelMatchingPayment(ActionCallback callback, WalletFundingAccount account, ArrayList scheduledPayments) {
        boolean paymentFound = false;
        Iterator it = scheduledPayments.iterator();
        while (it.hasNext()) {
            ScheduledPayment payment = (ScheduledPayment) it.next();
            if (isLinkedPayment(account, payment)) {
                paymentFound = true;
                cancelScheduledPayment(payment, callback);
                break;
            }
        }
        if (!paymentFound) {
            callback.onFailure();
        }
    }

    private boolean isLinkedPayment(WalletFundingAccount account, ScheduledPayment payment) {
        // Linked means the payment is ACTIVE in any letter case, has a funding account, and that
        // account's token equals this account's token. The constant-first equalsIgnoreCase
        // tolerates a null status.
        return payment != null && 
            "ACTIVE".equalsIgnoreCase(payment.getStatus()) && 
            !AppUtil.isNull(payment.getFundingAccount()) && 
            account.getFundingAccountToken().equals(payment.getFundingAccount().getFundingAccountToken());
    }

    /**
     * Stricter than isLinkedPayment: the last four digits and the funding category must also
     * match. For example, two active payments on the same token that differ only in category count
     * as 1.
     */
    private int countMatchingPayments(WalletFundingAccount account, ArrayList scheduledPayments) {
        int count = 0;
        Iterator it = scheduledPayments.iterator();
        while (it.hasNext()) {
            ScheduledPayment payment = (ScheduledPayment) it.next();
            if (isLinkedPayment(account, payment) && 
                account.getFundingAccountLastFourDigit().equals(payment.getFundingAccount().getFundingAccountLastFourDigit()) && 
                account.getFundingCategory().equals(payment.getFundingAccount().getFundingCategory())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onStatusChanged(boolean deletedFlag, boolean showGoPaperlessCard, boolean showPaperPaymentCard) {
        logger.d(logTag, "onGetPridaliaDeleteItemSuccess");
        String removedName = removeAccountAt(selectedIndex);
        // An empty wallet after removal sets the autopay-registered flag to true.
        if (accounts.isEmpty()) {
            AutoPayHelper.setAutoPayRegistered(true);
        }
        
        PridaliaGetWalletResponse walletResponse = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            walletResponse = (PridaliaGetWalletResponse) CacheManager.getInstance().get("PRIDALIA_WALLET_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        
        if (walletResponse != null && walletResponse.getResponseBody() != null) {
            // The remaining accounts replace the cached wallet response's account array, so later
            // cache reads match the shown list. Passing a zero-length array lets toArray allocate
            // a correctly typed result.
            WalletFundingAccount[] updatedAccounts = (WalletFundingAccount[]) accounts.toArray(new WalletFundingAccount[0]);
            walletResponse.getResponseBody().setWalletFundingAccounts(updatedAccounts);
        }
        walletView.onWalletLoaded(removedName, showGoPaperlessCard, showPaperPaymentCard);
    }

    @Override
    public void onStatusError(PridaliaException exception, boolean showGoPaperlessCard, boolean showPaperPaymentCard) {
        logger.i(logTag, "onGetPridaliaDeleteItemFailure");
        // The view hears about the failure before the current dialog is dismissed.
        walletView.onDeleteFailed(exception, showGoPaperlessCard, showPaperPaymentCard);
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    @Override
    public void onStatusUpdated(boolean showMessage, boolean showAutoPay, boolean showPaperless) {
        // Does nothing on an empty list. Otherwise it builds the selected account's name the same
        // way bindWalletItem does, appends the last-four text and asks the fragment to show the
        // delete warning with the given flags.
        if (accounts != null && !accounts.isEmpty()) {
            WalletFundingAccount account = (WalletFundingAccount) accounts.get(selectedIndex);
            String accountName;
            if (AppUtil.isNullOrBlank(account.getBankName())) {
                accountName = AutoPayHelper.capitalize(account.getFundingMethod());
            } else {
                accountName = AutoPayHelper.capitalize(account.getBankAccountType());
                if (accountName.isEmpty()) {
                    accountName = "Account";
                }
            }
            accountName = accountName + context.getString(R.string.text_funding_accoint_last_four_numbers_with_space, account.getFundingAccountLastFourDigit());
            paymentListener.showDeleteWarning(showMessage, showAutoPay, showPaperless, accountName);
        }
    }

    /**
     * Starts deleting the given funding token; no wallet fetch is made here. The position is
     * stored first so the asynchronous onStatusChanged removes the matching row. The two flags go
     * to the delete handler, and the status callbacks receive a matching pair.
     */
    public void requestWalletRefresh(String fundingToken, int position, boolean showAutoPay, boolean showPaperless) {
        selectedIndex = position;
        PridaliaDeleteItemHandler.getInstance().deletePaymentItem(fundingToken, this, showAutoPay, showPaperless);
    }
    
    private void onDeleteClick(WalletFundingAccount account, int position, View view) {
        // Reached from the edit icon. An expired account gets the delete dialog with the
        // expired-card message. Any other account is handed to the default listener with isDefault
        // false.
        if ("Expired".equalsIgnoreCase(account.getStatus())) {
            pendingToken = account.getFundingAccountToken();
            String message = context.getString(R.string.remove_payment_item_expired);
            AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Payment Methods", "Payment Methods: Delete");
            DialogManager.getInstance().showDeletePaymentDialog(context, message, 
                context.getString(R.string.wallet_dialog_continue),
                v -> dismissExpiredDialogWrapper(v), 
                v -> onCancelWrapper(position, v));
        } else {
            defaultListener.onDefaultSelected(view, position, false);
        }
    }
    
    private void onCancelWrapper(int position, View view) {
        ClickTracer.enter(view);
        try {
            dismissAndReload(position, view);
        } finally {
            ClickTracer.exit();
        }
    }
    
    /**
     * Same steps as onCancelRemove. Here it is the second action of the expired-card dialog.
     */
    private void dismissAndReload(int position, View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
        walletView.dismissLoading();
        requestWalletRefresh(pendingToken, position, false, false);
    }

    private static void dismissExpiredDialogWrapper(View view) {
        ClickTracer.enter(view);
        try {
            dismissExpiredDialog(view);
        } finally {
            ClickTracer.exit();
        }
    }

    private static void dismissExpiredDialog(View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }
    
    private void onDefaultClick(WalletFundingAccount account, WalletViewHolder holder, int position, View view) {
        // Only a non-default, non-expired account opens the popup. Other taps are ignored.
        if (!account.isDefaultFundingSourceFlag() && !"Expired".equalsIgnoreCase(account.getStatus())) {
            showMakeDefaultPopup(holder.titleText, position, defaultListener);
        }
    }
    
    private void onEditClick(WalletFundingAccount account, WalletViewHolder holder, int position, View view) {
        // The dialog text uses the row's current title and number joined by one space, read from
        // the views rather than the account.
        String itemName = String.format("%s %s", holder.titleText.getText().toString(), holder.numberText.getText().toString());
        pendingToken = account.getFundingAccountToken();
        String message = context.getString(R.string.remove_payment_item, itemName);
        AnalyticsTracker.getInstance().trackExternalLink(context, "Payment Center", "Payment Methods", "Payment Methods: Delete");
        DialogManager.getInstance().showDeletePaymentDialog(context, message, 
            context.getString(R.string.wallet_dialog_continue),
            v -> onRemoveConfirmedWrapper(v), 
            v -> onCancelRemoveWrapper(position, v));
    }
    
    private static void onMakeDefault(PopupWindow popupWindow, DefaultPaymentListener listener, View anchorView, int position, View view) {
        logger.d(logTag, "showPopupMakeDefaultPayment - click");
        // The popup is closed before the listener runs. The listener receives the title view as
        // its anchor and true for isDefault.
        popupWindow.dismiss();
        listener.onDefaultSelected(anchorView, position, true);
    }
    
    private void onDeleteClickWrapper(WalletFundingAccount account, int position, View view) {
        ClickTracer.enter(view);
        try {
            onDeleteClick(account, position, view);
        } finally {
            ClickTracer.exit();
        }
    }
    
    private void onDefaultClickWrapper(WalletFundingAccount account, WalletViewHolder holder, int position, View view) {
        ClickTracer.enter(view);
        try {
            onDefaultClick(account, holder, position, view);
        } finally {
            ClickTracer.exit();
        }
    }
    
    private void onEditClickWrapper(WalletFundingAccount account, WalletViewHolder holder, int position, View view) {
        ClickTracer.enter(view);
        try {
            onEditClick(account, holder, position, view);
        } finally {
            ClickTracer.exit();
        }
    }
    
    private static void onMakeDefaultWrapper(PopupWindow popupWindow, DefaultPaymentListener listener, View anchorView, int position, View view) {
        ClickTracer.enter(view);
        try {
            onMakeDefault(popupWindow, listener, anchorView, position, view);
        } finally {
            ClickTracer.exit();
        }
    }

    /**
     * Continuation used to chain the asynchronous cancel steps; each step reports exactly one
     * outcome to the next.
     */
    interface ActionCallback {
        void onSuccess();
        void onFailure();
    }

    /**
     * Runs in order: autopay cancel, then cache eviction and autopay reload, then the
     * scheduled-payment cancel, then account deletion with both flags true. A failure stops the
     * chain. This combined flow passes true to setLoading or setScheduleLoading, while the
     * single-step flows pass false.
     */
    public void cancelScheduledAndAutoPay() {
        cancelAutoPay(new ActionCallback() {
            @Override
            public void onSuccess() {
                onAutoPayDeleteSuccess();
                loadScheduledPayments(new ActionCallback() {
                    @Override
                    public void onSuccess() {
                        requestWalletRefresh(pendingToken, selectedIndex, true, true);
                        logger.d(logTag, "onGetPridaliaScheduledDeleteSuccess");
                    }

                    @Override
                    public void onFailure() {
                        walletView.setScheduleLoading(true);
                    }
                });
            }

            @Override
            public void onFailure() {
                walletView.setLoading(true);
            }
        });
    }

    private void cancelAutoPay(ActionCallback callback) {
        PridaliaAutoPayGetResponse autoPayResponse = null;
        
        // The autopay response is read only from the cache, keyed by the subscriber identifier; a
        // blank identifier skips the lookup.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            autoPayResponse = (PridaliaAutoPayGetResponse) CacheManager.getInstance().get("PRIDALIA_GET_AUTOPAY_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        
        String referenceId = "";
        if (autoPayResponse != null && 
            autoPayResponse.getResponseBody() != null && 
            autoPayResponse.getResponseBody().getAutoPayRegistrations() != null) {
            
            // Takes the reference id of the first ACTIVE registration, in any letter case.
            for (AutoPayRegistration registration : autoPayResponse.getResponseBody().getAutoPayRegistrations()) {
                if ("ACTIVE".equalsIgnoreCase(registration.getStatus())) {
                    referenceId = registration.getReferenceId();
                    break;
                }
            }
        }
        
        // No cache entry, no registrations or no active one leaves the id empty. That case counts
        // as success without a network call, so deletion can still go ahead.
        if (referenceId.isEmpty()) {
            logger.d(logTag, "PridaliaAutoPayDelete not called because referenceId was empty");
            callback.onSuccess();
        } else {
            PridaliaAutoPayHandler.getInstance().deleteAutoPay(referenceId, new PaymentCallback() {
                @Override
                public void onPaymentSuccess() {
                    callback.onSuccess();
                }

                @Override
                public void onPaymentError(PridaliaException exception) {
                    callback.onFailure();
                }
            });
        }
    }

    /**
     * Autopay only. On success it starts the deletion with showAutoPay true and showPaperless
     * false, then clears and reloads the autopay state.
     */
    public void cancelAutoPayAndRefresh() {
        cancelAutoPay(new ActionCallback() {
            @Override
            public void onSuccess() {
                requestWalletRefresh(pendingToken, selectedIndex, true, false);
                onAutoPayDeleteSuccess();
            }

            @Override
            public void onFailure() {
                walletView.setLoading(false);
            }
        });
    }

    /**
     * Evicts the cached autopay response so the next cancelAutoPay cannot reuse it. It then
     * refetches with this adapter as the RequestCallback and tells autopay observers to refresh.
     */
    public void onAutoPayDeleteSuccess() {
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            CacheManager.getInstance().remove("PRIDALIA_GET_AUTOPAY_RESP" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        PridaliaAutoPayHandler.getInstance().getAutoPay(this);
        logger.d(logTag, "onGetPridaliaAutoPayDeleteSuccess");
        AutoPayObservable.getInstance().refresh();
    }

    @Override
    public void onRequestStarted() {
        logger.d(logTag, "onGetPridaliaAutoPayGetSuccess");
        AutoPayHelper.loadReferenceId();
    }

    @Override
    public void onRequestError(PridaliaException exception) {
        logger.error(logTag, "onGetPridaliaAutoPayGetFailure: ", exception);
    }

    /**
     * Scheduled payment only. On success it deletes with showAutoPay false and showPaperless true.
     */
    public void cancelScheduledPayments() {
        loadScheduledPayments(new ActionCallback() {
            @Override
            public void onSuccess() {
                requestWalletRefresh(pendingToken, selectedIndex, false, true);
                logger.d(logTag, "onGetPridaliaScheduledDeleteSuccess");
            }

            @Override
            public void onFailure() {
                walletView.setScheduleLoading(false);
            }
        });
    }

    // Cancels the single scheduled payment tied to the selected account; with several matches the payment activity is shown instead.
    private void loadScheduledPayments(ActionCallback callback) {
        // The account is fixed from selectedIndex before the fetch, so matching uses the account
        // selected when loading began.
        final WalletFundingAccount account = (WalletFundingAccount) accounts.get(selectedIndex);
        ScheduledPaymentFetcher fetcher = new ScheduledPaymentFetcher();
        
        ScheduledPaymentsView listener = new ScheduledPaymentsView() {
            @Override
            public void onPaymentsUpdated(ArrayList payments) {
                callback.onFailure();
            }

            @Override
            public void onPaymentsLoaded(ArrayList payments) {
                if (payments != null && !payments.isEmpty()) {
                    // A count of zero also takes the else branch. In that branch the callback is
                    // never invoked, so the chain ends with the payment activity tab shown.
                    if (countMatchingPayments(account, payments) == 1) {
                        cancelMatchingPayment(callback, account, payments);
                    } else {
                        paymentListener.showPaymentActivityTab();
                    }
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onLoadEmpty() {
                callback.onFailure();
            }

            @Override
            public void onLoadFailed() {
                callback.onFailure();
            }
        };
        
        // Both fetches get the same listener, so each fetch's outcome is routed through the same
        // callback.
        fetcher.fetchSchedule(listener);
        fetcher.fetchPaymentInfo(listener, null);
    }
}
