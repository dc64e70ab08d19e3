/*
 * Shows a vision contact screen with email, website and phone entries whose targets come from
 * AppUtil.getToolTipOrDefault with built-in fallbacks. onCreateView inflates the layout, sets the
 * toolbar, binds the views and only then wires the links, because setUpContactLinks reads the
 * fields bindViews fills. The website goes through a confirm dialog that records analytics before
 * a browser tab opens, and the call-center row opens the dialer with the number taken out of its
 * markup.
 */
package app.vision3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class VisionContactFragment extends ToolbarFragment {

	private final static String TAG = "f0";
	private CustomFontTextView websiteText, phoneText, emailText;
	private ConstraintLayout callCenterLayout;

	private void setUpContactLinks() {
		// The span target is the tooltip value for the mes_email key, or the mes_email_id string
		// when none is set; the visible text is mes_email_id and the span covers all of it.
		String mesPortal_phoneLink = AppUtil.getToolTipOrDefault(getString(R.string.mes_email), getString(R.string.mes_email_id));
		String html_emailLink = getString(R.string.mes_email_id);
		SpannableString ss_emailLink = new SpannableString(html_emailLink);
		ss_emailLink.setSpan(new URLSpan(mesPortal_phoneLink), 0, ss_emailLink.length(), 0);
		emailText.setText(ss_emailLink);

		String mesPortal_websiteLink = AppUtil.getToolTipOrDefault(getString(R.string.id_card_mes_website), "<a href='www.MESvision.com'>www.MESvision.com</a>");
		String html_websiteLink = getString(R.string.mes_website);
		SpannableString ss_websiteLink = new SpannableString(html_websiteLink);
		// The span covers only the last 17 characters of the website text, so that text needs at
		// least 17 characters or setSpan throws; for a 40-character string it covers positions 23
		// to 40.
		ss_websiteLink.setSpan(new URLSpan(mesPortal_websiteLink), ss_websiteLink.length() - 17, ss_websiteLink.length(), 0);
		websiteText.setText(ss_websiteLink);
		websiteText.setContentDescription("Visit at www.M E S vision.com");
		// each click handler runs between the click tracer's enter and exit calls
		websiteText.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				// The tooltip value is passed on with any markup; openWebsite reduces it to
				// visible text later.
				showRedirectDialog(mesPortal_websiteLink, v);
			} finally {
				ClickTracer.onClickExit();
			}
		});


		String mesPortal_phoneNumber = AppUtil.getToolTipOrDefault(getString(R.string.mes_phone), "<a href='(800) 877-6372'>(800) 877-6372</a>");
		// fromHtml turns the tooltip markup into its visible text, so an anchor wrapping a number
		// yields just the number. The second pass below runs over that already converted text.
		CharSequence contactNumber = AppUtil.fromHtml(mesPortal_phoneNumber);
		phoneText.setText(AppUtil.fromHtml(contactNumber.toString()));
		phoneText.setPaintFlags(phoneText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		phoneText.setMovementMethod(new LinkMovementMethod());
		// The whole call-center row is the tap target, not just the number text.
		callCenterLayout.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				// The number as shown, not the raw tooltip string, is appended to "tel:". The
				// dialer therefore receives no markup.
				dialPhone(AppUtil.fromHtml(contactNumber.toString()).toString(), v);
			} finally {
				ClickTracer.onClickExit();
			}
		});
	}

	private void bindViews(View view) {
		websiteText = view.findViewById(R.id.eye_med_tv_vision_weblink);
		callCenterLayout = view.findViewById(R.id.eye_med_vision_call_center_layout);
		phoneText = view.findViewById(R.id.eye_med_txt_vision_call_number);
		emailText = view.findViewById(R.id.eye_med_txt_vision_email_id);
	}

	private void openWebsite(String link, View vie) {
		DialogManager.getInstance().dismissIfActive(getActivity());
		AppUtil.openUrlInTab(getActivity(), "http://" + AppUtil.fromHtml(link).toString());
	}


	private void dialPhone(String link, View vie) {
		try {
			// ACTION_DIAL only opens the dialer with the number filled in. When no app can handle
			// it, the exception is logged and the tap has no other effect.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + link)));
		} catch (ActivityNotFoundException e) {
			LoggerProvider.logger.debugTagged(TAG, "Exception " + e);
		}
	}

	private void showRedirectDialog(String link, View vie) {
		String cat = "ID Card";
		// Both events are sent as the dialog opens, before the user presses either button.
		AnalyticsTracker.getInstance().trackScreenEvent(cat, "Vision Card Links", link, "myblueshield: My Plan and Benefits: Vision: Contact MES");
		AnalyticsTracker.getInstance().trackScreenEvent("External Links", "SSO Links: OK", "Vision Card: " + link, "myblueshield: My Plan and Benefits: Vision: Contact MES");

		String btnLabelLeft = getString(R.string.benefit_web_link_alert_title);

		String title = getString(R.string.MES_Website_Redirection);
		DialogManager.getInstance().showSimpleConfirmDialog(
				getActivity(),
				btnLabelLeft, title,
				(v) -> { //Cancel
					ClickTracer.onClickEnter(v);
					try {
						dismissRedirectDialog(v);
					} finally {
						ClickTracer.onClickExit();
					}
				},
				(v) -> { // OK
					ClickTracer.onClickEnter(v);
					try {
						openWebsite(link, v);
					} finally {
						ClickTracer.onClickExit();
					}
				}
		);


	}

	private void dismissRedirectDialog(final View view) {
		DialogManager.getInstance().dismissIfActive(getActivity());
	}

	@Override
	public void onRefresh() {
		// Switches the toolbar back to the benefits title before the parent refresh runs.
		showToolbar(getString(R.string.benefits), false, false, false, false);
		super.onRefresh();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_eye_med_vision_contactus_view, container, false);
		showToolbar(getString(R.string.contact_mes_vision), true, false, false, false);
		bindViews(view);
		setUpContactLinks();
		return view;
	}

	@Override
	public void onDestroy() {
		// Passes the parent screen's name to handleBackArrow before the parent teardown.
		handleBackArrow("Vision Benefits");
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recorded on every resume, not only the first display.
		AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: My Plan and Benefits: Vision: Contact MES", "myblueshield", "My Plan and Benefits", "My Plan and Benefits: Vision");
	}

}
