/*
 * Base for billing screens. Navigation swaps another billing fragment into R.id.frame_content and
 * records the swap on the back stack. getCurrentBilling builds on getBillingCustomer, which reads
 * the billing response cached under the member's subscriber identifier, so both return null until
 * that cache entry exists. The keyboard helpers do nothing while the fragment has no activity.
 */
package app.payment.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentTransaction;

import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingResponseBody;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

public class BillingFragment extends ToolbarFragment {

    private String logTag;


    /**
     * Passes a fresh empty Bundle, so any arguments already set on the target fragment are
     * replaced.
     */
    protected void openFragment(BillingFragment billingFragment) {
        openFragmentWithArgs(billingFragment, new Bundle());
    }

    /**
     * A null fragment is ignored. Arguments are set before the commit, and addToBackStack(null)
     * lets Back restore whatever frame_content held before.
     */
    protected void openFragmentWithArgs(BillingFragment billingFragment, Bundle args) {
        if (billingFragment != null) {
            billingFragment.setArguments(args);
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_content, billingFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    // Returns the first billing customer from the cached billing data, or null
    protected BillingCustomer getBillingCustomer() {
        BillingInfoResponseContainer billingInfo = null;
        // A blank subscriber identifier skips the lookup. Otherwise the key is the prefix plus the
        // identifier, e.g. identifier 12345 gives BILLING_DATA12345, and the cast expects a
        // BillingInfoResponseContainer under that key.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            billingInfo = (BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA" + MemberInfo.getInstance().getSubscriberIdentifier());
        }
        if (billingInfo != null) {
            LoggerProvider.logger.debugTagged(logTag, "getting billing data");
            BillingResponse billingResponse = billingInfo.getBillingResponse();
            if (billingResponse != null) {
                BillingResponseBody responseBody = billingResponse.getResponseBody();
                if (responseBody != null) {
                    BillingCustomer[] billingCustomers = responseBody.getBillingCustomer();
                    // A null at any level, or an empty customer array, gives null; only index 0 is
                    // ever returned.
                    if (billingCustomers != null && billingCustomers.length > 0) {
                       return billingCustomers[0];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Scans the first customer's bills in array order and returns the first whose isCurrentBill is
     * true, e.g. flags [false, true, true] give the bill at index 1. Returns null when there is no
     * customer, no bill array or no current bill.
     */
    public Billing getCurrentBilling() {
        Billing result = null;
        BillingCustomer customer = getBillingCustomer();

        if ( null != customer )  {
            Billing[] billings = customer.getBillings();
            if ( null != billings )  {
                for ( Billing b : billings )  {
                    if ( b.isCurrentBill() )  {
                        result = b;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * The window token comes from the focused view, so nothing is hidden when no view has focus.
     */
    protected void hideKeyboard() {
        if(getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    protected void toggleKeyboard() {
        if(getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Toggles the keyboard: a hidden keyboard is shown with SHOW_FORCED, and
                // HIDE_IMPLICIT_ONLY limits hiding to a keyboard that was not shown explicitly.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }
}
