/*
 * Shows a member's past bills as a paged list, or an error or no-bills message when there are
 * none. onCreateView binds the views, then loadBillingData either reads a cached billing response
 * keyed by subscriber identifier or shows a spinner and asks BillingPresenter to fetch, which
 * reports back through showBillingInfo or showError. showBillingInfo refills the shared billings
 * list, sorts it and hands the first page of 10 to the adapter. loadedCount records how far paging
 * has gone; the scroll listener compares it with the list size to choose between the More button
 * and the contact footer. An accepted response with no past bills goes to showTerminatedState.
 */
package app.billing.history;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingCustomer;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.BillingResponse;
import com.zalderen.bsca.cem.data.model.response.BillingResponseBody;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.BillingCalculator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.adapter.BillingHistoryAdapter;
import app.analytics.AnalyticsTracker;
import app.billing2.BillDetailsFragment;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;
import app.ui.billing.BillingPresenter;
import app.ui.billing.BillingView;

public class BillingHistoryFragment extends ToolbarFragment implements BillingView, BillingHistoryAdapter.OnBillingClickListener {

    private final static String TAG2 = "e";
    /**
     * Returns true when no termination date is recorded. Otherwise it returns true only while the
     * current time is strictly earlier than the parsed date.
     */
    private boolean isBeforeTerminationDate() {
        String terminationDate = MemberInfo.getInstance().getEligibilityTerminationDate();
        Date currentDate = new Date();

        if (terminationDate == null) {
            return true;
        } else {
            Date termDate = AppUtil.parseDate(terminationDate);
            return currentDate.before(termDate);
        }
    }

    private boolean isInactiveCoverage() {
        // The literal is the receiver, so a null coverage status gives false rather than an
        // exception.
        return "INACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus());
    }

    /**
     * An empty number falls back to the contact_us_phone string. ACTION_DIAL opens the dialer with
     * the number filled in but does not place the call. Any exception from starting the activity
     * is logged rather than rethrown.
     */
    private void dialPhone(String phoneNumber) {
        String secureNumber = AppUtil.isEmpty(phoneNumber)
                ? getString(R.string.contact_us_phone)
                : phoneNumber;

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + secureNumber));
            startActivity(intent);
        } catch (Exception e) {
            LoggerProvider.logger.logException(e.getMessage());
        }
    }

    private void setupFooter() {
        SpannableString spannable = new SpannableString(getString(R.string.pastbills_footer_info));
        // The last 11 characters of the footer string are underlined and coloured as a link, so
        // the string resource must be at least 11 characters long or the span start goes negative.
        // A tap anywhere on the text dials, not just on that tail.
        spannable.setSpan(new UnderlineSpan(), spannable.length() - 11, spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.colorTextBlue)),
                spannable.length() - 11, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // contactUsText is assigned in initViews, so this method must run after it.
        contactUsText.setText(spannable);
        contactUsText.setOnClickListener(view -> clickContactUs(this, view));
    }

    /**
     * These three views, like the other view fields, are bound in initViews and stay null until
     * onCreateView runs.
     */
    private CustomFontTextView infoMessageText;
    private CustomFontTextView customerCareText;
    private CustomFontTextView contactUsText;

    private void showTerminatedState() {
        hideProgress();

        // Both conditions are required. For example, an INACTIVE member whose termination date is
        // still in the future gets the Case 2 message instead. Each branch shows one of the four
        // layouts and hides the other three.
        if (isInactiveCoverage() && !isBeforeTerminationDate()) {
            // Case 1: Inactive member — no payment available
            String header = getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_title);
            String message = getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_message);
            String combined = AppUtil.combineTitleAndMessage(header, message);
            infoMessageText.setText(AppUtil.fromHtml(combined));

            String customerCare = AppUtil.getCustomerCarePhone();
            // The customer-care text gets a number and a tap handler only when a number exists.
            // The number is captured here, so a later tap dials this value.
            if (!AppUtil.isEmpty(customerCare)) {
                customerCareText.setText(customerCare);
                customerCareText.setOnClickListener(view -> clickCustomerCare(this, customerCare, view));
            }

            billingInfoLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            billingContainer.setVisibility(View.GONE);
            noBillLayout.setVisibility(View.GONE);

        } else {
            // Case 2: No past bills to show
            String header = getString(R.string.billing_terminated_inactive_members_donot_have_payment_title);
            String message = getString(R.string.billing_terminated_inactive_members_donot_have_payment_message);
            String combined = AppUtil.combineTitleAndMessage(header, message);
            billMessageText.setText(AppUtil.fromHtml(combined));

            noBillLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            billingContainer.setVisibility(View.GONE);
            billingInfoLayout.setVisibility(View.GONE);
        }
    }


    private LinearLayout billingContainer;

    private CustomFontTextView errorHeaderText;
    private CustomFontTextView errorMessageText;

    private BillingHistoryAdapter adapter;
    /**
     * The number of list positions already handed to the adapter. It grows by 10 per page even
     * when the last page is shorter, so it can exceed billings.size().
     */
    private int loadedCount;
    private Context context;
    /**
     * Cleared at the start of every showBillingInfo call, so a repeated delivery does not
     * duplicate entries. onBillingClick reads the tapped bill from this list by adapter position.
     */
    private final List<Billing> billings = new ArrayList<>();
    private ConstraintLayout errorLayout;
    private CustomFontButton moreButton;
    private LinearLayout noBillLayout;
    private CustomFontTextView billMessageText;

    @Override
    public void showBillingInfo(BillingInfoResponseContainer billingResponseContainer) {
        billings.clear();
        hideProgress();
        boolean billingLoadedSuccessfully = false;
        if (billingResponseContainer != null) {
            LoggerProvider.logger.d(TAG2, "Updating billing data");
            BillingResponse billingResponse = billingResponseContainer.getBillingResponse();
            if (billingResponse != null) {
                AIPResponseBillingHeader aipResponseBillingHeader = billingResponse.getResponseHeader();
                if (aipResponseBillingHeader != null && aipResponseBillingHeader.getTransactionNotification() != null) {
                    if (aipResponseBillingHeader.getTransactionNotification().getRemarks() != null && aipResponseBillingHeader.getTransactionNotification().getRemarks().getMessage() != null) {
                        String responseCode = aipResponseBillingHeader.getTransactionNotification().getRemarks().getMessage().getCode();
                        if ("200".equals(responseCode) || "404".equals(responseCode) || "607".equalsIgnoreCase(responseCode)) {
                            billingLoadedSuccessfully = true;
                        }
                    }
                }
                BillingResponseBody billingBody = billingResponse.getResponseBody();
                if (billingBody != null) {
                    BillingCustomer[] billingCustomers = billingBody.getBillingCustomer();
                    if (billingCustomers != null && billingCustomers.length > 0) {
                        BillingCustomer billingCustomer = billingCustomers[0];

                        // This local array shadows the field, which is why the field is reached
                        // through this.billings below.
                        Billing[] billings = billingCustomer.getBillings();
                        if (billings != null) {
                            int count = 0;
                            for (Billing singleBilling : billings) {
                                // The current bill is skipped before the counter moves, so it does
                                // not use up one of the 18 slots. For example, 25 entries
                                // including one current bill keep the first 18 non-current ones in
                                // their original order.
                                if (singleBilling.isCurrentBill()) continue;

                                this.billings.add(singleBilling);
                                count++;
                                if(count==18)break; //Do not process more than 18 history records.
                            }
                        }
                    }
                }
            }
        }
        boolean paymentLoadedSuccessfully = false;
        PaymentInfoResposneContainer paymentInfoResposneContainer;
        // Payment data is only looked up in the cache, under PAYMENT_DATA plus the subscriber
        // identifier, and is never fetched here. If it is absent, the error layout shows even when
        // the billing code was accepted.
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            paymentInfoResposneContainer = (PaymentInfoResposneContainer) CacheManager.getInstance().get("PAYMENT_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        } else {
            paymentInfoResposneContainer = null;
        }

        if(paymentInfoResposneContainer!=null){
            paymentLoadedSuccessfully = true;
        }

        if (billingLoadedSuccessfully && paymentLoadedSuccessfully) {
            if(!billings.isEmpty()){
                // Sorting happens before the first page is loaded, so every page follows the
                // sorted order.
                BillingCalculator.sortBillings(billings);
                billingContainer.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                loadNextPage();

            }else {
                // billings list is empty
                showTerminatedState();
            }

        } else {
            // Here the error views keep whatever text they already hold. Only showError sets their
            // header and message.
            errorLayout.setVisibility(View.VISIBLE);
            billingContainer.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        // Skips the dismissal when the fragment is not attached, because getActivity would then
        // return null.
        if (isAdded()) {
            DialogManager.getInstance().dismissIfActive(getActivity());
        }
    }

    public void showProgress() {
        DialogManager.getInstance().showLoading(getActivity());
    }

    @Override
    public void showError(String error) {
        hideProgress();
        DialogManager.getInstance().getCurrentDialog().dismiss();
        LoggerProvider.logger.i(TAG2, "Billing Payment View::" + error);
        errorLayout.setVisibility(View.VISIBLE);
        billingContainer.setVisibility(View.GONE);
        // The wording depends on network availability: a generic failure message when connected,
        // and a connection message otherwise.
        if (AppUtil.isNetworkAvailable()) {
            errorHeaderText.setText(R.string.something_went_wrong);
            errorMessageText.setText(R.string.something_went_wrong_content);
        } else {
            errorHeaderText.setText(R.string.internet_connection_error);
            errorMessageText.setText(R.string.internet_connection_error_content);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_billing_history, container, false);
        // context must be set before initViews, which uses it for the layout manager and the
        // divider. initViews must also precede loadBillingData, because the cached path calls
        // showBillingInfo synchronously and touches the views at once.
        context = getActivity();
        initViews(root);
        loadBillingData();
        setupFooter();
        return root;
    }

    private LinearLayout billingInfoLayout;


    private void loadBillingData() {
        BillingInfoResponseContainer billingInfoResponseContainer = null;
        if (!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
            // A blank subscriber identifier skips the cache, so the data is always fetched.
            billingInfoResponseContainer = (BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }
        if (billingInfoResponseContainer == null) {
            showProgress();
            // The presenter is given this fragment as its BillingView. The spinner shown just
            // before is dismissed by showBillingInfo or showError.
            new BillingPresenter(this).fetchBillingInfo();
        } else {
            showBillingInfo(billingInfoResponseContainer);
        }
    }

    private void initViews(View root) {
        contactUsText = root.findViewById(R.id.txt_contact_us);
        errorLayout = root.findViewById(R.id.layout_error);
        billingContainer = root.findViewById(R.id.layout_billing_container);
        noBillLayout = root.findViewById(R.id.layout_no_bill);
        billMessageText = root.findViewById(R.id.txt_bill_msg);
        billingInfoLayout = root.findViewById(R.id.layout_billing_info);
        infoMessageText = root.findViewById(R.id.txt_info_message);
        customerCareText = root.findViewById(R.id.txt_customer_care);

        RecyclerView recyclerView = root.findViewById(R.id.recycler_view);

        errorHeaderText = root.findViewById(R.id.txt_error_msg_header);
        CustomFontTextView amountText = root.findViewById(R.id.tv_amount);
        errorMessageText = root.findViewById(R.id.txt_error_msg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, RecyclerView.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_light_gray);
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The amount view is hidden only for med-supp members whose subgroup identifier equals
        // "1000", compared ignoring case.
        if (MemberInfo.getInstance().isMedSupp() && !AppUtil.isEmpty(MemberInfo.getInstance().getSubgroupIdentifier())) {
            if ("1000".equalsIgnoreCase(MemberInfo.getInstance().getSubgroupIdentifier())) {
                amountText.setVisibility(View.GONE);
            }
        }


        // Paging restarts from the first bill each time the view is built.
        loadedCount = 0;
        adapter = new BillingHistoryAdapter(this);
        recyclerView.setAdapter(adapter);
        moreButton = root.findViewById(R.id.btn_more_payments);
        moreButton.setOnClickListener(view -> clickMoreButton(this, view));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                // Fires once the last item is on screen. For example, 6 visible children starting
                // at position 4 out of 10 items gives 10 >= 10. The firstVisibleItemPosition check
                // excludes the -1 reported when nothing is visible. Posting defers the visibility
                // change until after the scroll pass.
                if (visibleItemCount + firstVisibleItemPosition >= totalItemCount && firstVisibleItemPosition >= 0) {
                    recyclerView.post(this::updateMoreButtonVisibility);
                }
            }

            private void updateMoreButtonVisibility() {
                // The More button and the footer are never visible together. With 18 bills, the
                // button shows after the first page (loadedCount 10). The footer shows after the
                // second page (loadedCount 20).
                if (billings.size() > loadedCount) {
                    moreButton.setVisibility(View.VISIBLE);
                    contactUsText.setVisibility(View.GONE);
                } else {
                    moreButton.setVisibility(View.GONE);
                    contactUsText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void onMoreClicked(View view) {
        loadNextPage();
        // The button is hidden right after loading, so it returns only when the scroll listener
        // next sees the end of the list with bills still unpaged.
        moreButton.setVisibility(View.GONE);
    }

    private void loadNextPage() {
        // Does nothing once loadedCount reaches the list size.
        if (billings.size() > loadedCount) {
            List<Billing> billingList = new ArrayList<>();
            int count = 0;
            int itemsToLoad = 10;
            // Collects up to 10 bills starting at loadedCount and breaks early at the last index.
            // For example, with 18 bills and loadedCount 10, indices 10 to 17 are added (8 items),
            // the loop breaks at 17, and loadedCount becomes 20.
            while (count < itemsToLoad) {
                int index = loadedCount + count;

                billingList.add(this.billings.get(index));
                if (index == billings.size() - 1) {
                    break;
                }
                count += 1;
            }
            adapter.addBillings(billingList);

            loadedCount += itemsToLoad;
        }
    }

    @Override
    public void onBillingClick(View view, int position) {
        LoggerProvider.logger.d(TAG2, "onItemClick");
        // Records the tap with the analytics tracker before navigating.
        AnalyticsTracker.getInstance().trackAction("Payment Center", "Payment Center", "Secondary: View Bill", "myportal: Payment Center: History");
        Billing selectedBilling = this.billings.get(position);
        BillDetailsFragment billDetailsFragment = new BillDetailsFragment();
        Bundle arguments = new Bundle();
        // The selected bill goes to BillDetailsFragment as a parcelable under BILLING_DATA, with
        // FROM_SCREEN marking this screen as the caller. The fragment then replaces this one.
        arguments.putParcelable("BILLING_DATA", selectedBilling);
        arguments.putString("FROM_SCREEN", "BILLING_HISTORY");
        AppUtil.replaceFragment(billDetailsFragment, requireActivity().getSupportFragmentManager(), arguments);
    }

    /**
     * Each static click wrapper brackets its handler with ClickTracer enter and exit calls. The
     * finally block makes sure the exit call runs even if the handler throws.
     */
    private static void clickContactUs(BillingHistoryFragment fragment, View view) {
        tracing.ClickTracer.onClickEnter(view);
        try {
            fragment.dialContactUs(view);
        } finally {
            tracing.ClickTracer.onClickExit();
        }
    }

    private static void clickCustomerCare(BillingHistoryFragment fragment, String customerCare, View view) {
        tracing.ClickTracer.onClickEnter(view);
        try {
            fragment.dialCustomerCare(customerCare, view);
        } finally {
            tracing.ClickTracer.onClickExit();
        }
    }

    private static void clickMoreButton(BillingHistoryFragment fragment, View view) {
        tracing.ClickTracer.onClickEnter(view);
        try {
            fragment.onMoreClicked(view);
        } finally {
            tracing.ClickTracer.onClickExit();
        }
    }

    private void dialContactUs(View view) {
        // Reads the customer-care number at tap time. dialPhone falls back to the contact_us_phone
        // string when it is empty.
        dialPhone(AppUtil.getCustomerCarePhone());
    }

    private void dialCustomerCare(String customerCare, View view) {
        dialPhone(customerCare);
    }
}
