/*
 * Shows a member's payment history as a paged list, or a status screen when there is nothing to
 * list. onCreateView reads cached billing data to decide autopay, binds the views, shows a loading
 * dialog and asks a PaymentInfoPresenter for payments; the result comes back through onPaymentInfo
 * or onError. A valid response is sorted, kept in payments and shown ten at a time. pageOffset
 * tracks how far the list has been revealed, and the More button and contact footer swap
 * visibility as it grows. Empty responses go to one of two terminated-member layouts, chosen by
 * coverage status and eligibility termination date.
 */
package app.payment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PaymentsAdapter;
import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import tracing.ClickTracer;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPResponseBillingHeader;
import com.zalderen.bsca.cem.data.model.response.Billing;
import com.zalderen.bsca.cem.data.model.response.BillingInfoResponseContainer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponse;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResponseBody;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.PaymentInfoResposneContainer;
import com.zalderen.bsca.cem.data.model.response.paymentinfo.Payments;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.BillingCalculator;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PaymentFragment extends Fragment implements LoggerProvider {

	private final String logTag = PaymentViewFragment.class.getSimpleName();

	private RecyclerView recyclerView;
	private PaymentsAdapter adapter;
	/**
	 * Full sorted payment list from the last valid response; it stays null until one arrives, so
	 * showNextPage adds nothing before then.
	 */
	private List payments;
	/**
	 * Index of the first payment not yet handed to the adapter; it grows by 10 per page even when
	 * the last page is shorter, so it can pass payments.size().
	 */
	private int pageOffset = 0;
	private CustomFontButton moreButton;
	/**
	 * Computed from cached billing before the adapter is created, since PaymentsAdapter receives
	 * it only at construction.
	 */
	private boolean autopayEnabled = false;
	private ConstraintLayout errorLayout;
	private CustomFontTextView errorHeaderText;
	private CustomFontTextView errorMessageText;
	private LinearLayout paymentContainer;
	private LinearLayout noBillLayout;
	private LinearLayout billingInfoUnavailableLayout;
	private CustomFontTextView billingInfoUnavailableText;
	private CustomFontTextView customerCareNumberText;
	private CustomFontTextView contactUsText;
	private CustomFontTextView noBillMessageText;


	/**
	 * Shows the loading dialog only when no dialog is currently showing, so repeated calls do not
	 * stack dialogs.
	 */
	private void showLoading() {
		Dialog dialog = DialogManager.getInstance().getCurrentDialog();
		if (dialog == null || !dialog.isShowing()) {
			DialogManager.getInstance().showLoadingOnUiThread(getActivity());
		}
	}

	/**
	 * Dismisses the current dialog only while the host activity is present and neither finishing
	 * nor destroyed; otherwise the dialog is left untouched.
	 */
	private void hideLoading() {
		Dialog currentDialog = DialogManager.getInstance().getCurrentDialog();
		if (currentDialog != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
			if (currentDialog.isShowing()) {
				DialogManager.getInstance().getCurrentDialog().dismiss();
			}
		}
	}

	/**
	 * Opens the dialer with the given number, falling back to the contact_us_phone string when it
	 * is null or blank; any failure to start the dialer is logged, not thrown.
	 */
	private void dialPhone(String phone) {
		if (AppUtil.isNullOrBlank(phone)) phone = getString(R.string.contact_us_phone);
		try {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
		} catch (Exception e) {
			logger.log(e.getMessage());
		}
	}

	/**
	 * Underlines and colours blue the last 11 characters of the footer text, and makes the whole
	 * text view dial customer service; contactUsText must already be bound.
	 */
	private void setupContactUsFooter() {
		SpannableString contactUsFooter = new SpannableString(getString(R.string.payments_page_footer_info));
		logger.info(logTag, "contactUsFooter - " + contactUsFooter);
		contactUsFooter.setSpan(new UnderlineSpan(), contactUsFooter.length() - 11, contactUsFooter.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contactUsFooter.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.colorTextBlue)),
				contactUsFooter.length() - 11, contactUsFooter.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		contactUsText.setText(contactUsFooter);
		contactUsText.setOnClickListener(view -> {
			ClickTracer.onClickEnter(view);
			try {
				onContactUsClick(view);
			} finally {
				ClickTracer.onClickExit();
			}
		});
	}

	/**
	 * Chooses between two no-payment layouts. When coverage status is INACTIVE and the eligibility
	 * termination date has passed, it shows the billing-unavailable message with a tappable
	 * customer service number; in every other case, such as active coverage or a future
	 * termination date, it shows the no-bill message. Both branches keep the contact footer
	 * visible and hide the list and error panel.
	 */
	private void showTerminatedState() {
		hideLoading();
		boolean isInactiveCoverage = isInactiveCoverage();
		boolean isEligibleDate = isEligibilityActive();
		if (isInactiveCoverage && !isEligibleDate) {
			String title = AppUtil.getToolTipOrDefault(
					getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_title),
					getString(R.string.billing_terminated_inactive_members_payment_not_avaliable_message));
			billingInfoUnavailableText.setText(AppUtil.fromHtml(title));
			String customerServicePhone = AppUtil.getCustomerServicePhone();
			// The number view gets its text and a click handler only when a customer service
			// number exists.
			if (!AppUtil.isNullOrBlank(customerServicePhone)) {
				customerCareNumberText.setText(customerServicePhone);
				try {
					String phoneNumber = customerServicePhone;
					customerCareNumberText.setOnClickListener(view -> {
						ClickTracer.onClickEnter(view);
						try {
							dialCustomerCare(phoneNumber, view);
						} finally {
							ClickTracer.onClickExit();
						}
					});
				} catch (ActivityNotFoundException e) {
					logger.error(logTag, e);
				}
			}
			billingInfoUnavailableLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			paymentContainer.setVisibility(View.GONE);
			noBillLayout.setVisibility(View.GONE);
			contactUsText.setVisibility(View.VISIBLE);
		} else {
			String message = AppUtil.getToolTipOrDefault(
					getString(R.string.billing_terminated_inactive_members_donot_have_payment_title),
					getString(R.string.billing_terminated_inactive_members_donot_have_payment_message));
			noBillMessageText.setText(AppUtil.fromHtml(message));
			noBillLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.GONE);
			paymentContainer.setVisibility(View.GONE);
			billingInfoUnavailableLayout.setVisibility(View.GONE);
			contactUsText.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows the dialog before the request; onPaymentInfo or onError hides it again.
	 */
	private void loadPayments() {
		showLoading();
		new PaymentInfoPresenter(this).requestPaymentsOn(null);
	}

	/**
	 * Looks up the views and wires the list; it must run before any response arrives, since the
	 * response handlers touch these fields.
	 */
	private void bindViews(View rootView) {
		recyclerView = rootView.findViewById(R.id.recyclerview_payment_content_view);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Navigation",
				"Secondary: Payment Activity", "memberportal: Payment Center: Payment activity");
		// Restarts paging so a recreated view begins at the first payment.
		pageOffset = 0;

		adapter = new PaymentsAdapter(this, autopayEnabled);
		recyclerView.setAdapter(adapter);
		moreButton = rootView.findViewById(R.id.btn_more_payments);
		moreButton.setOnClickListener(view -> {
			ClickTracer.onClickEnter(view);
			try {
				onMoreClick(view);
			} finally {
				ClickTracer.onClickExit();
			}
		});
		errorLayout = rootView.findViewById(R.id.error_message);
		noBillLayout = rootView.findViewById(R.id.no_bill_available_linear_layout);
		noBillMessageText = rootView.findViewById(R.id.txt_no_bill_available_msg);
		billingInfoUnavailableLayout = rootView.findViewById(R.id.billing_payment_info_not_available_linear_layout);
		billingInfoUnavailableText = rootView.findViewById(R.id.txt_billing_payment_info_not_available_msg);
		customerCareNumberText = rootView.findViewById(R.id.txt_customercare_number_msg);
		errorHeaderText = rootView.findViewById(R.id.txt_error_msg_header);
		errorMessageText = rootView.findViewById(R.id.txt_error_msg_0);
		contactUsText = rootView.findViewById(R.id.txt_contact_us);
		paymentContainer = rootView.findViewById(R.id.linerlayout_payment_container);
	}

	/**
	 * Reads the billing response cached under BILLING_DATA plus the subscriber identifier, takes
	 * the first billing customer and finds its first bill marked current. Returns true only when
	 * that bill's autopay flag is Y in any case; a blank identifier, a cache miss, any null step
	 * or no current bill all give false.
	 */
	private boolean hasAutopay() {
		if (AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
			return false;
		}
		BillingInfoResponseContainer billingResponse =
				(BillingInfoResponseContainer) CacheManager.getInstance().get("BILLING_DATA"
						.concat(MemberInfo.getInstance().getSubscriberIdentifier()));
		Billing currentBilling = null;
		if (billingResponse != null && billingResponse.getBillingResponse() != null
				&& billingResponse.getBillingResponse().getResponseBody() != null &&
				billingResponse.getBillingResponse().getResponseBody().getBillingCustomer() != null &&
				billingResponse.getBillingResponse().getResponseBody().getBillingCustomer().length > 0) {
			Billing[] billings = billingResponse.getBillingResponse().getResponseBody().getBillingCustomer()[0].getBillings();
			if (billings != null)
				for (Billing bill : billings)
					if (bill.isCurrentBill()) {
						currentBilling = bill;
						break;
					}
		}
		if (currentBilling != null) {
			return "Y".equalsIgnoreCase(currentBilling.getAutopayFlag());
		}
		return false;
	}

	/**
	 * A missing termination date counts as active; otherwise eligibility is active only while now
	 * is strictly before the parsed date.
	 */
	private boolean isEligibilityActive() {
		String eligibilityTerminationDate = MemberInfo.getInstance().getEligibilityTerminationDate();
		Date currentDate = new Date();
		if (eligibilityTerminationDate == null) {
			return true;
		}
		Date eligibilityTerminationDate1 = AppUtil.parseCompactDateLong(eligibilityTerminationDate);
		return currentDate.before(eligibilityTerminationDate1);
	}

	private void onContactUsClick(View view) {
		String customerServicePhone = AppUtil.getCustomerServicePhone();
		dialPhone(customerServicePhone);
		AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Activity", "Contact Us",
				"memberportal: Payment Center: Payment activity");
	}

	/**
	 * Unlike dialPhone, dials the number as given with no fallback, and catches only
	 * ActivityNotFoundException.
	 */
	private void dialCustomerCare(String customerServicePhone, View view) {
		try {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerServicePhone)));
		} catch (ActivityNotFoundException e) {
			logger.error(logTag, e);
		}
	}

	private void onMoreClick(View view) {
		showNextPage();
		AnalyticsTracker.getInstance().trackScreenEvent("Payment Center", "Payment Activity", "More",
				"memberportal: Payment Center: Payment activity");
	}

	/**
	 * Appends the next page of up to 10 payments to the adapter and updates the More button. With
	 * 23 payments, the first call adds indices 0 to 9, pageOffset becomes 10, and since 23 > 10
	 * More stays visible; the third call adds 20 to 22, reaches the last index and sets
	 * removeButton, so More is hidden and the contact footer shown.
	 */
	private void showNextPage() {
		// Recreates the adapter if none exists, using the current autopayEnabled.
		if (adapter == null) {
			adapter = new PaymentsAdapter(this, autopayEnabled);
			recyclerView.setAdapter(adapter);
		}
		int pageLimit = 10;
		int paymentsSize = 0;
		boolean removeButton = false;

		// Skips adding when there are no payments or every one has already been shown.
		if (payments != null && payments.size() > pageOffset) {
			List page = new ArrayList();
			for (int i = 0; i < pageLimit; i++) {
				int offsetIndex = pageOffset + i;
				page.add(payments.get(offsetIndex));
				// Stops early at the last payment, which also means nothing remains for More.
				if (offsetIndex == payments.size() - 1) {
					removeButton = true;
					break;
				}
			}
			adapter.addPayments(page);
			adapter.notifyDataSetChanged();
			pageOffset += pageLimit;
			paymentsSize = payments.size();
		}
		// Payments remain beyond this page, so More stays and the footer is held back until the
		// end of the list.
		if (paymentsSize > pageOffset) {
			moreButton.setVisibility(View.VISIBLE);
			contactUsText.setVisibility(View.GONE);
		} else if (paymentsSize > 0) {
			// paymentsSize stays 0 when no page was added; the buttons are then left as they are
			removeButton = true;
		}

		if (removeButton) {
			moreButton.setVisibility(View.GONE);
			contactUsText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the error panel over the other layouts, choosing a generic or a no-internet message by
	 * current network state; the given text is only logged.
	 */
	public void onError(String data) {
		hideLoading();
		errorLayout.setVisibility(View.VISIBLE);
		paymentContainer.setVisibility(View.GONE);
		noBillLayout.setVisibility(View.GONE);
		billingInfoUnavailableLayout.setVisibility(View.GONE);
		if (AppUtil.isNetworkAvailable()) {
			errorHeaderText.setText(R.string.something_went_wrong);
			errorMessageText.setText(R.string.something_went_wrong_content);
		} else {
			errorHeaderText.setText(R.string.internet_connection_error);
			errorMessageText.setText(R.string.internet_connection_error_content);
		}
		logger.debug(logTag, data);
	}

	/**
	 * Order matters: autopayEnabled must be set before bindViews builds the adapter, and the views
	 * must be bound before loadPayments and setupContactUsFooter use them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_payment_view_duplicate, container, false);
		autopayEnabled = hasAutopay();
		bindViews(rootView);
		loadPayments();
		setupContactUsFooter();
		return rootView;
	}

	/**
	 * Accepts the response only when the header's remark code is 200, 404 or 607 and a body
	 * exists; anything else, including a null container or header, goes to onError. A valid body
	 * with payments is sorted, stored and shown from the current pageOffset; a valid body with no
	 * customer, no payments or an empty array shows the terminated state instead.
	 */
	public void onPaymentInfo(PaymentInfoResposneContainer paymentInfoResposneContainer) {
		hideLoading();
		boolean valid = false;
		PaymentInfoResponseBody responseBody = null;
		if (paymentInfoResposneContainer != null) {
			PaymentInfoResponse infoResponse = paymentInfoResposneContainer.getGetPaymentDetails();
			if (infoResponse != null) {
				AIPResponseBillingHeader responseHeader = infoResponse.getResponseHeader();
				responseBody = infoResponse.getResponseBody();
				if (responseHeader != null && responseHeader.getTransactionNotification() != null
						&& responseHeader.getTransactionNotification().getRemarks() != null
						&& responseHeader.getTransactionNotification().getRemarks().getMessage() != null) {
					String code = responseHeader.getTransactionNotification().getRemarks().getMessage().getCode();
					valid = "200".equals(code)
							|| "404".equals(code)
							|| "607".equalsIgnoreCase(code);
				}
			}
		}
		if (valid && responseBody != null) {
			Payments[] paymentsArray = null;
			if (responseBody.getCustomer() != null && responseBody.getCustomer().getPayments() != null) {
				paymentsArray = responseBody.getCustomer().getPayments();
				if (paymentsArray != null && paymentsArray.length > 0) {
					// Arrays.asList gives a fixed-size list backed by the array; that list is what
					// gets sorted and then paged.
					List<Payments> paymentsList = Arrays.asList(paymentsArray);
					BillingCalculator.sortPayments(paymentsList);
					payments = paymentsList;
					showNextPage();
					paymentContainer.setVisibility(View.VISIBLE);
					errorLayout.setVisibility(View.GONE);
				} else {
					showTerminatedState();
				}
			} else {
				showTerminatedState();
			}
		} else {
			onError("Invalid payment response");
		}
	}

	/**
	 * Compares the member's coverage status with INACTIVE ignoring case; a null status gives
	 * false.
	 */
	private boolean isInactiveCoverage() {
		return "INACTIVE".equalsIgnoreCase(MemberInfo.getInstance().getCoverageStatus());
	}

}
