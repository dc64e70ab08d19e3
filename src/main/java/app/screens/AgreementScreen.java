/*
 * Shows an agreement described by a data map set through showAgreement. The map's keys are
 * action_code, file_url and agreement_name, and the accept button is gated on them. bindFields
 * finds the buttons, web view and name label inside contentView, then calls updateAgreementView,
 * which also runs when setScrolledToEnd(true) is called. The accept button starts disabled. It is
 * enabled at once when reading isn't required, when file_url is missing or empty, or when the web
 * view already fits inside its parent; otherwise it waits for the web view's bottom-reached
 * callback. onShown runs the optional onDisplayed callback after the base handling.
 */
package app.screens;

import android.view.View;
import android.widget.TextView;

import app.base.FieldController;
import app.support.ColorIds;
import app.support.ViewIds;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ObservableWebView;
import com.gardafen.members.sdk.views.TDTextView;

import java.util.HashMap;

public final class AgreementScreen extends FieldController {
	public View contentView;
	public FieldController delegateScreen;
	public String agreementTitle;
	public String agreementMessage;
	private TextView agreementNameView;
	public HashMap agreementData;
	/**
	 * Set only through setScrolledToEnd. While it is false, a read-required agreement keeps accept
	 * disabled and shows no review message.
	 */
	private boolean scrolledToEnd;
	public boolean hideAccept;
	View cancelButton;
	TDTextView acceptButton;
	private ObservableWebView webView;
	public Runnable onDisplayed = null;

	private void enableAcceptButton() {
		acceptButton.setTextColor(activity.getResources().getColor(ColorIds.acceptEnabledText));
		acceptButton.setEnabled(true);
	}

	@Override
	public void onShown() {
		super.onShown();
		if (onDisplayed != null) {
			onDisplayed.run();
		}
	}

	/**
	 * True only when action_code contains both "Read" and "Required" as case-sensitive substrings.
	 * For example, "ReadAndAcceptRequired" gives true and "AcceptRequired" gives false. A null map
	 * or a missing key gives false.
	 */
	public boolean requiresReadAndAccept() {
		if (agreementData != null && agreementData.containsKey("action_code")) {
			String actionCode = (String) agreementData.get("action_code");
			if (actionCode.contains("Read") && actionCode.contains("Required")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Falls back to a localized default prompt when agreementMessage is null or empty.
	 */
	public String getAgreementMessage() {
		if (agreementMessage != null && !agreementMessage.isEmpty()) {
			return agreementMessage;
		} else {
			return SdkCore.appCallbacks.localize("Please review the agreement completely before accepting");
		}
	}

	/**
	 * The flag is reset with false, which triggers no view update, so the new data is applied only
	 * by a later setScrolledToEnd(true) or bindFields.
	 */
	public void showAgreement(final HashMap agreementData, final boolean hideAccept) {
		setScrolledToEnd(false);
		this.agreementData = agreementData;
		this.hideAccept = hideAccept;
	}

	/**
	 * Only true triggers updateAgreementView; false just records the flag.
	 */
	public void setScrolledToEnd(final boolean value) {
		scrolledToEnd = value;
		if (value) {
			updateAgreementView();
		}
	}

	public void updateAgreementView() {
		if (agreementData != null) {
			// The button logic needs bound views, so before bindFields this block is skipped,
			// while the URL and name checks below still run.
			if ((null != contentView) && (null != webView)) {
				if (hideAccept) {
					hideAcceptButton();
				} else {
					// Disabling first means every path below starts from a disabled button, and
					// only the enable branches turn it on.
					acceptButton.setTextColor(activity.getResources().getColor(ColorIds.acceptDisabledText));
					acceptButton.setEnabled(false);
					if (requiresReadAndAccept()) {
						if (isScrolledToEnd()) {
							// hide the spinner if it's showing
							activity.hideProgress();
							// determine if we need to scroll by comparing webview height with its parent's height
							if (((View) webView.getParent()).getHeight() > webView.getHeight()) {
								// no need to scroll, the entire agreement is visible on screen already
								enableAcceptButton();
							} else {
								// setup the scroll callback
								webView.setScrollCallback(new ObservableWebView.BottomReachedListener() {
									@Override
									public void onBottomReached() {
										enableAcceptButton();
									}
								});
							}
							// The review message is shown in both the fits-on-screen and the
							// scroll case, but only once scrolledToEnd is true.
							activity.showMessage(getAgreementMessage());
						}
					} else {
						// Scrolling is not required
						enableAcceptButton();
					}
				}
			}

			// A missing or empty file_url shows "File not found" and enables accept. This
			// overrides the disabled state set above, even for read-required agreements.
			String agreementUrl = null;
			if (agreementData.containsKey("file_url")) {
				agreementUrl = (String) agreementData.get("file_url");
			}
			if (agreementUrl == null || agreementUrl.isEmpty()) {
				activity.showMessage(SdkCore.appCallbacks.localize("File not found"));
				if (acceptButton != null) {
					enableAcceptButton();
				}
			}

			if (agreementData.containsKey("agreement_name")) {
				String agreementName = (String) agreementData.get("agreement_name");
				if (agreementName != null && !agreementName.isEmpty()) {
					if (agreementNameView != null) {
						agreementNameView.setText(agreementName);
					}
				}
			}
		}
	}

	@Override
	public void bindFields(Screen view) {
		super.bindFields(view);
		if (contentView != null) {
			cancelButton = contentView.findViewById(ViewIds.agreementCancelButton);
			acceptButton = (TDTextView) contentView.findViewById(ViewIds.agreementAcceptButton);
			// Starts disabled; updateAgreementView decides when to enable it.
			acceptButton.setEnabled(false);

			webView = (ObservableWebView) contentView.findViewById(ViewIds.agreementWebView);
			agreementNameView = (TextView) contentView.findViewById(ViewIds.agreementNameText);

			// Content descriptions are set only when SdkCore.isPushEnabled is true.
			if (SdkCore.isPushEnabled) {
				if (cancelButton != null) {
					cancelButton.setContentDescription("_CallToActionButton_WebView_Cancel");
				}
				if (acceptButton != null) {
					acceptButton.setContentDescription("_CallToActionButton_WebView_Accept");
				}
			}
		}
		// Runs even when contentView is null, so URL and name handling still happen whenever
		// agreementData is set.
		updateAgreementView();
	}

	/**
	 * Dereferences acceptButton directly, so bindFields must have found the button first.
	 */
	public void hideAcceptButton() {
		acceptButton.setVisibility(View.GONE);
	}

	public boolean isScrolledToEnd() {
		return scrolledToEnd;
	}

}
