/*
 * Keeps one process-wide list of wallet funding accounts, built from a cached wallet response for
 * the current member, and offers helpers to find the default account, format a display name and
 * track a selected index. loadFundingAccounts reads the response cached under the subscriber
 * identifier, refills the shared list with the default account first and an add-payment-method
 * entry last, and returns that same list object. clearCache drops the cached response on a
 * background thread and asks the wallet handler to fetch again with this helper as callback, and
 * onSimpleSuccess then reloads the list.
 */
package app.autopay;

import android.os.AsyncTask;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.handler.pridalia.errorhandlers.PridaliaException;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.pridalia.PridaliaGetWalletResponse;
import com.zalderen.bsca.cem.data.model.response.pridalia.WalletFundingAccount;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.pridalia.PridaliaGetWalletHandler;

import app.pridalia.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PridaliaWalletHelper implements SimpleCallback {

    private final String tag = "PridaliaWalletHelper";
    /**
     * Reused across loads: it is cleared and refilled in place, so a caller holding the returned
     * list sees later reloads. It is a raw list, so elements are cast to WalletFundingAccount when
     * read.
     */
    private List accounts = new ArrayList<WalletFundingAccount>();
    /**
     * Position in the shared list chosen for payment; it starts at 0, which after a load holds the
     * flagged default account if there is one.
     */
    private int selectedIndex = 0;

    /**
     * Holder idiom: the JVM creates the instance only when getInstance first touches this class,
     * and class initialization runs that creation once even across threads.
     */
    private abstract static class SingletonHolder {
        private static final PridaliaWalletHelper instance
                = new PridaliaWalletHelper();
    }

    public static PridaliaWalletHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns null when the subscriber id is blank, nothing is cached, or the header or body is
     * absent. If the body has no account array, the list is returned with its previous contents.
     */
    public List loadFundingAccounts() {
        PridaliaGetWalletResponse response = null;
        // Get the saved wallet response for the current member.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            response = (PridaliaGetWalletResponse) CacheManager.getInstance()
                    .get("PRIDALIA_WALLET_RESP"
                            .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (response != null && response.getResponseHeader() != null && response.getResponseBody() != null) {
            WalletFundingAccount[] fundingAccts = response.getResponseBody().getWalletFundingAccounts();
            if (fundingAccts != null) {
                // Cleared first so repeated loads don't pile up duplicate entries.
                accounts.clear();
                accounts.addAll(Arrays.asList(fundingAccts));
                //Move the default account to index 0
                for (int i = 0; i < accounts.size(); i++) {
                    // Only the first flagged account moves, so [A, B*, C] becomes [B*, A, C]; the
                    // break stops iteration right after the list has been changed.
                    if (accounts.get(i) != null &&
                            ((WalletFundingAccount) accounts.get(i)).isDefaultFundingSourceFlag()) {
                        WalletFundingAccount defaultAccount = (WalletFundingAccount) accounts.get(i);
                        accounts.remove(i);
                        accounts.add(0, defaultAccount);
                        break;
                    }
                }
                // Finally add the "add payment method" option
                WalletFundingAccount walletFundingAccount = new WalletFundingAccount();
                // Only the funding method label is set, from a string resource, and the entry is
                // appended after the reordering so it always sits last.
                walletFundingAccount.setFundingMethod(AppController.getInstance().getAppContext().getString(R.string.add_payment_method));
                accounts.add(walletFundingAccount);
            }
            return accounts;
        }
        return null;
    }

    /**
     * Returns the default funding account, or the first one if none is flagged as default.
     */
    public WalletFundingAccount getDefaultAccount() {
        // A flagged account wins wherever it sits; otherwise index 0 is used, which for a wallet
        // with no real accounts is the add-payment-method entry.
        if (accounts != null) {
            for (WalletFundingAccount account : (List<WalletFundingAccount>) accounts) {
                if (account.isDefaultFundingSourceFlag()) {
                    return account;
                }
            }
            if (accounts.size() > 0) {
                return (WalletFundingAccount) accounts.get(0);
            }
        }
        return null;
    }

    /**
     * Gets a displayable name for the account.
     */
    public String getDisplayName(WalletFundingAccount account) {
        // Bank accounts are named by account type, others by funding method, with "Account" as
        // fallback; the last four digits are appended masked, so type Checking with digits 1234
        // gives "Checking ****1234". A null account gives an empty string.
        String displayName = "";
        if (account != null) {
            if (AppUtil.isNullOrBlank(account.getBankName())) {
                if (!AppUtil.isNullOrBlank(account.getFundingMethod())) {
                    displayName = account.getFundingMethod();
                }
            } else {
                if (!AppUtil.isNullOrBlank(account.getBankAccountType())) {
                    displayName = account.getBankAccountType();
                }
            }
            if (displayName.isEmpty()) {
                displayName = "Account";
            }
            if (!AppUtil.isNullOrBlank(account.getFundingAccountLastFourDigit())) {
                displayName += " ****" + account.getFundingAccountLastFourDigit();
            }
        }
        return displayName;
    }

    public synchronized void clearCache() {
        // Removal and refetch run on AsyncTask's shared background executor, so this returns
        // before either finishes and the list is refreshed later through onSimpleSuccess.
        Runnable taskRunnable = new Runnable() {
            @Override
            public void run() {
                //Remove the already saved wallet response of the current member
                CacheManager.getInstance().remove("PRIDALIA_WALLET_RESP"
                        .concat(MemberInfo.getInstance().getSubscriberIdentifier()));
                // refresh the wallet info
                PridaliaGetWalletHandler.getInstance().fetchWallet(PridaliaWalletHelper.getInstance());
            }
        };
        AsyncTask.execute(taskRunnable);
    }

    /**
     * Compares a collection of funding accounts to a funding account to detect if
     * the given account exists in the collection. If the account is found the selected
     * index is set for the wallet.
     *
     * @param accounts    The accounts from which to compare
     * @param theAccount  The account to compare
     */
    public void selectMatchingAccount(List accounts, WalletFundingAccount theAccount) {
        // Tokens are compared ignoring case and the index of the first match is stored; null
        // entries and null tokens are skipped, and with no match the selected index keeps its
        // earlier value.
        if (accounts != null) {
            for (int i = 0; i < accounts.size(); i++) {
                if (accounts.get(i) != null
                        && ((WalletFundingAccount)accounts.get(i)).getFundingAccountToken() != null
                        && theAccount.getFundingAccountToken() != null
                        && ((WalletFundingAccount)accounts.get(i)).getFundingAccountToken().
                                equalsIgnoreCase(theAccount.getFundingAccountToken())) {
                    PridaliaWalletHelper.getInstance().setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onSimpleSuccess() {
        // Rebuilds the shared list from the cache once the fetch reports success; the returned
        // list is dropped, since callers already hold the same object.
        loadFundingAccounts();
    }

    @Override
    public void onSimpleError(PridaliaException e) {
    }

    /**
     * Private so the holder's instance is the only one created.
     */
    private PridaliaWalletHelper() {

    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }



}
