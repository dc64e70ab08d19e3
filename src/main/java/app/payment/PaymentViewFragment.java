/*
 * Shows a member's scheduled payment activity as a paged list inside a tab, with a contact footer,
 * banners and a billing-state notice. Each time the tab is shown, or a local "PAYMENT_CANCEL"
 * broadcast arrives, the paging count is reset and a new ScheduledPaymentsPresenter fetches
 * payments. The public methods onPaymentsLoaded, showPaymentsWithError and showLoadError take the
 * result. appendPayments keeps the full list and feeds the adapter ten items at a time, and the
 * More button and a scroll listener reveal further slices. The refreshPending and resumed flags
 * let onTabShown and onResume share the loading dialog, and an empty result falls through to
 * updateBillingState.
 */
package app.payment;

import static app.logging.LoggerProvider.logger;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingResponseBody;
import com.zalderen.bsca.cem.data.model.response.pridalia.ScheduledPayment;
import com.zalderen.bsca.cem.ui.mvp.home.billingpayments.payment.PaymentDetailActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.ScheduledPaymentAdapter;
import app.analytics.AnalyticsTracker;
import app.banner.BannerView;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;
import app.ui.notice.IdCardTabPage;

public class PaymentViewFragment extends ToolbarFragment implements
        ScheduledPaymentAdapter.ItemClickListener, IdCardTabPage {

    private static final String TAG5 = "s";

    public PaymentViewFragment() {
        // Required empty public constructor
    }

    private Context context;
    /**
     * Full list of ScheduledPayment items from the latest result, replaced on each appendPayments
     * call; onItemClick indexes into it by adapter position, and the scroll check compares its
     * size with loadedCount.
     */
    private List payments = new ArrayList<ScheduledPayment>();
    private LinearLayout paymentContainer;
    private CustomFontTextView contactUsText;
    private View rootView;
    private LinearLayout billingInfoLayout;
    private CustomFontTextView infoMessageText;
    private CustomFontTextView customerCareText;
    private CustomFontTextView billMessageText;
    /**
     * How many items have been handed to the adapter so far, counted in steps of ten. It is reset
     * to zero in bindViews and onTabShown so the next result starts from the first slice.
     */
    private int loadedCount;
    private ScheduledPaymentAdapter paymentAdapter;
    private CustomFontButton moreButton;
    /**
     * Read once from cached billing data when the view is created and passed to every opened
     * payment detail screen.
     */
    private boolean hasAutopay;
    private BannerView bannerView;

    /**
     * Set when a reload starts. If the fragment was not yet resumed, onResume sees this flag and
     * shows the loading dialog then.
     */
    private boolean refreshPending = false;
    /**
     * Set by onResume so that a later onTabShown shows the dialog itself; hideProgress clears both
     * flags after any result.
     */
    private boolean resumed = false;

    /**
     * A cancel broadcast repeats the whole tab-shown path, resetting paging and fetching the list
     * again from the start.
     */
    private final BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logger.d(TAG5," Cancel Payment BroadcastReceiver onReceive");
            onTabShown();
        }
    };
    /**
     * A blank number falls back to the contact_us_phone string. ACTION_DIAL only opens the dialer
     * with the number filled in, and any exception from startActivity, such as no activity
     * handling the intent, is logged rather than thrown.
     */
    private void dialPhone(String phone) {
        if (AppUtil.isNullOrBlank(phone)) {
            phone = getString(R.string.contact_us_phone);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }

    /**
     * Set up footer for contact us button
     */
    private void setupFooter() {
        final String footer_string = getString(R.string.payments_page_footer_info);
        SpannableString contactUsFooter = new SpannableString(footer_string);
        logger.verbose(TAG5, "contactUsFooter - " + contactUsFooter);

        // The underline and the color below both cover the last 11 characters of the footer text,
        // so the string must have at least 11 characters or setSpan throws; the whole text view,
        // not just that span, handles the click.
        contactUsFooter.setSpan(new UnderlineSpan(), contactUsFooter.length() - 11, contactUsFooter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        contactUsFooter.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.colorTextBlue)),
                contactUsFooter.length() - 11, contactUsFooter.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contactUsText.setText(contactUsFooter);
        contactUsText.setOnClickListener(view -> onContactUsClick(view));
    }

    /**
     * Chooses what to show when there are no payments to add. An INACTIVE coverage status (any
     * case) with a termination date already passed shows the info layout with a tappable care
     * number; every other case shows the no-payments banner.
     */
    private void updateBillingState() {

        MemberInfo memberInfo = MemberInfo.getInstance();
        String coverageStatus = memberInfo.getCoverageStatus();

        if ("INACTIVE".equalsIgnoreCase(coverageStatus) && !isEligible()) {

            String infoMessage = AppUtil.getToolTipOrDefault(getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_title),
                    getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_message));


            infoMessageText.setText(AppUtil.fromHtml(infoMessage));
            String phoneNumber = AppUtil.getCustomerServicePhone();
            // The care line keeps its layout text and gets no click handler when the service phone
            // is blank.
            if (!AppUtil.isNullOrBlank(phoneNumber)) {
                customerCareText.setText(phoneNumber);
                customerCareText.setOnClickListener(view -> onCustomerCareCall(phoneNumber, view));
            }

            billingInfoLayout.setVisibility(View.VISIBLE);
            paymentContainer.setVisibility(View.GONE);

        } else {
            String billMessage = AppUtil.getToolTipOrDefault(getString(R.string.billing_terminated_inactive_members_donot_have_payment_title),
                    getString(R.string.billing_terminated_inactive_members_donot_have_payment_message));
            billMessageText.setText(AppUtil.fromHtml(billMessage));
            // showNoPayments also dismisses the loading dialog, so this branch ends the load.
            showNoPayments();
            paymentContainer.setVisibility(View.GONE);
            billingInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new presenter is built for each reload; the fragment passes itself so the presenter can
     * deliver results.
     */
    private void reloadPayments() {
        ScheduledPaymentsPresenter scheduledPaymentsPresenter = new ScheduledPaymentsPresenter(this);
        scheduledPaymentsPresenter.fetchPayments();
    }

    private void bindViews(View view) {
        contactUsText = view.findViewById(R.id.txt_contact_us);
        paymentContainer = view.findViewById(R.id.layout_payment_container);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        billMessageText = view.findViewById(R.id.txt_bill_msg);

        billingInfoLayout = view.findViewById(R.id.layout_billing_info);
        infoMessageText = view.findViewById(R.id.txt_info_message);
        customerCareText = view.findViewById(R.id.txt_customer_care);

        // Needs the context field, which onCreateView sets before calling this method.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(
                context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_light_gray);
        // The divider drawable is applied only when the resource resolves; otherwise the
        // decoration keeps its default divider.
        if (drawable != null) {
            itemDecorator.setDrawable(drawable);
        }

        recyclerView.addItemDecoration(itemDecorator);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center",
                "Navigation",
                "Secondary: Payment Activity",
                "myblueshield: Payment Center: Payment activity");

        // Starting at zero means the first result fills the first slice of ten.
        loadedCount = 0;
        paymentAdapter = new ScheduledPaymentAdapter(this);
        recyclerView.setAdapter(paymentAdapter);

        moreButton = view.findViewById(R.id.btn_more_payments);
        moreButton.setOnClickListener(clickedView -> onMoreClick(clickedView));

        // Once the last item is on screen, shows More if loadedCount is below the full list size,
        // else the contact footer. With 23 payments and loadedCount 10, reaching the end shows
        // More.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            void updateMoreButton() {
                if (payments.size() > loadedCount) {
                    moreButton.setVisibility(View.VISIBLE);
                    contactUsText.setVisibility(View.GONE);
                } else {
                    moreButton.setVisibility(View.GONE);
                    contactUsText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The end is reached when first visible position plus visible child count covers
                // every item; a position of -1 (nothing laid out) is excluded.
                if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                    // Posted so the visibility changes run after the current scroll and layout
                    // pass instead of inside the callback.
                    recyclerView.post(this::updateMoreButton);
                }
            }

        });
    }

    /**
     * Looks up billing data cached under "BILLING_DATA" plus the subscriber id and returns true
     * only when the first customer's first billing marked as current has autopay flag "Y", in any
     * case. A blank id, missing cache entry or missing level yields false.
     */
    private boolean hasAutopayEnabled() {
        boolean autopayFlag = false;

        BillingInfoResponseContainer container = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            container = (BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA" + MemberInfo.getInstance().getSubscriberIdentifier());
        }

        if (container != null) {
            BillingResponse billingResponse = container.getBillingResponse();
            if (billingResponse != null) {
                BillingResponseBody billingResponseBody = billingResponse.getResponseBody();
                if (billingResponseBody != null) {
                    BillingCustomer[] customers = billingResponseBody.getBillingCustomer();
                    if (customers != null && customers.length > 0) {
                        Billing[] billings = customers[0].getBillings();
                        if (billings != null) {
                            for (Billing billing : billings) {
                                if (billing.isCurrentBill()) {
                                    autopayFlag = "Y".equalsIgnoreCase(billing.getAutopayFlag());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return autopayFlag;
    }

    /**
     * Shows the loading dialog only when no dialog is currently showing, so repeated calls do not
     * stack dialogs.
     */
    private void showProgress() {
        Dialog currentDialog = DialogManager.getInstance().getCurrentDialog();
        if(currentDialog == null || !currentDialog.isShowing()){
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    /**
     * A null termination date counts as eligible; otherwise the member is eligible only while now
     * is strictly before the parsed date.
     */
    private boolean isEligible() {

        String terminationDate = MemberInfo.getInstance().getEligibilityTerminationDate();
        Date now = new Date();


        return (terminationDate == null || now.before(AppUtil.parseCompactDateLong(terminationDate)));
    }

    /**
     * Resets both refresh flags on every result, so a later onResume does not reopen the dialog
     * for a finished load.
     */
    private void hideProgress() {
        DialogManager.getInstance().dismissIfActive(getActivity());
        refreshPending = false;
        resumed = false;
    }

    /**
     * Appends the next slice to the adapter and hides the button until the scroll check shows it
     * again.
     */
    private void onMoreClick(View view) {
        appendPayments(payments, true);
        moreButton.setVisibility(View.GONE);
        AnalyticsTracker.getInstance().trackScreenEvent("Payment Center",
                "Payment Activity",
                "More",
                "myblueshield: Payment Center: Payment activity");
    }

    /**
     * A new BannerView is created on each call and bound to the root view with the given title and
     * body; the close button shows only when showClose is true.
     */
    private void showBanner(String title, String details, boolean showClose) {
        bannerView = new BannerView(context);
        bannerView.setBannerView(rootView);
        bannerView.setBannerTitle(title);
        bannerView.setBannerBodyText(details);
        bannerView.setBannerVisibility(View.VISIBLE);
        bannerView.setBannerButtonVisibilty(showClose);
        bannerView.bindButtonClick();
    }

    private void appendPayments(final List payments, boolean append) {
        // Keeps the full list for onItemClick and the scroll check. The adapter only receives
        // the next slice of up to 10.
        this.payments = payments;
        // A null list, an empty one, or one already fully loaded goes to updateBillingState
        // instead. With 23 items and loadedCount 30 after three slices, this branch is taken.
        if (payments == null || payments.size() <= loadedCount) {
            updateBillingState();
            return;
        }
        List updateList = new ArrayList<ScheduledPayment>();
        // Copies up to ten items starting at loadedCount and stops early at the last index. With
        // 23 items and loadedCount 20 it copies indexes 20 to 22 and breaks at index 2.
        for (int index = 0; index < 10; index++) {
            updateList.add((ScheduledPayment) payments.get(loadedCount + index));
            if (loadedCount + index == payments.size() - 1) {
                break;
            }
        }

        if (paymentAdapter != null) {
            paymentAdapter.updatePayments(updateList, append);
        }

        // Always adds ten even for a short slice, so after the last slice loadedCount is at least
        // the list size and the More check hides the button.
        loadedCount += 10;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions match the full list because the adapter receives slices in order from index
        // zero.
        ScheduledPayment payment = (ScheduledPayment) payments.get(position);
        Intent intent = PaymentDetailActivity.newIntent(getActivity(), payment, hasAutopay);
        startActivity(intent);
    }

    @Override
    public void onTabHidden() {
        // dont clear data when hidden;
    }

    @Override
    public void onTabShown() {
        // Resetting before the fetch makes the next result replace the list from its first item.
        loadedCount = 0;  // reset count to get more payments
        // If onResume already ran, the dialog is shown here; otherwise refreshPending lets
        // onResume show it.
        if (resumed) {
            resumed = false;
            showProgress();
        }
        refreshPending = true;
        reloadPayments();
    }

    public void showNoPayments() {
        hideProgress();
        paymentContainer.setVisibility(View.GONE);
        showBanner("", getString(R.string.no_payment_activity), false);
    }

    /**
     * Result with a partial list: the items are shown with an error banner above them. An empty or
     * null list goes through updateBillingState instead and gets no error banner.
     */
    public void showPaymentsWithError(List payments) {
        hideProgress();
        appendPayments(payments, false);
        if (payments != null && !payments.isEmpty()) {
            paymentContainer.setVisibility(View.VISIBLE);
            showBanner("", AppUtil.getErrorMessageOrDefault("get_scheduled_error", getString(R.string.pridalia_payment_history_error)), false);
        }

    }

    /**
     * Failed load: hides the list and shows the scheduled-payment error text, or the default
     * string when no message is configured.
     */
    public void showLoadError() {
        hideProgress();
        paymentContainer.setVisibility(View.GONE);
        showBanner("", AppUtil.getErrorMessageOrDefault("get_scheduled_error", getString(R.string.pridalia_payment_history_error)), false);
        logger.i(TAG5, "Payment View:: error");
    }

    /**
     * Successful load: replaces the adapter contents with the first slice, reveals the container
     * only when there are items, then clears the dialog and refresh flags.
     */
    public void onPaymentsLoaded(List payments) {
        appendPayments(payments, false);
        if (payments != null && !payments.isEmpty()) {
            paymentContainer.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and context set before bindViews, which needs both for the list
        // setup.
        rootView = inflater.inflate(R.layout.fragment_payment_view, container, false);
        hasAutopay = hasAutopayEnabled();
        context = getActivity();
        bindViews(rootView);
        setupFooter();
        // Registered with the same context that onDestroyView uses to unregister, so the receiver
        // lives only as long as the view.
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(cancelReceiver,
                        new IntentFilter("PAYMENT_CANCEL"));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(cancelReceiver);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a tab shown before resume: the pending reload gets its loading dialog now, and
        // only once since the flag is cleared.
        if (refreshPending) {
            refreshPending = false;
            showProgress();
        }
        // Lets the next onTabShown know it may show the dialog directly.
        resumed = true;
    }

    private void onContactUsClick(View view) {
        String phoneNumber = AppUtil.getCustomerServicePhone();
        dialPhone(phoneNumber);
    }

    /**
     * The number was captured when the care line was set up, so the call uses that value rather
     * than reading it again.
     */
    private void onCustomerCareCall(String phoneNumber, View view) {
        dialPhone(phoneNumber);
    }
}
