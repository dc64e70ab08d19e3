/*
 * Shows a vision helpful-information menu whose rows open other screens or a claim form.
 * onCreateView inflates the layout, binds the views, sets the toolbar title and only then attaches
 * listeners, because setUpClickListeners dereferences the fields that bindViews fills. The ID card
 * and claims rows push their screens with an "MES" flag set to true, the two discount entries push
 * theirs with empty arguments, and the claim-form row asks for confirmation before opening a PDF
 * in an external tab.
 */
package app.vision3;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.claims.ClaimsTabsFragment;
import app.ui.notice.IdCardTabsFragment;
import app.vision.GeneralExclusionsFragment;
import app.vision.VisionDiscountFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class VisionHelpfulInfoFragment extends ToolbarFragment {

	/**
	 * Filled only by bindViews and null until onCreateView runs, so attaching listeners any
	 * earlier would throw.
	 */
	private ConstraintLayout idCardItem,
			claimsItem, claimFormItem, discountItem;
	private CustomFontTextView discountLinkText;

	private void setUpClickListeners() {
		// each click handler runs between the click tracer's enter and exit calls
		idCardItem.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				openIdCardFragment(v);
			} finally {
				ClickTracer.onClickExit();
			}
		});
		claimsItem.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				openClaimsFragment(v);
			} finally {
				ClickTracer.onClickExit();
			}
		});
		claimFormItem.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				showClaimFormDialog(v);
			} finally {
				ClickTracer.onClickExit();
			}
		});
		// The discount row opens GeneralExclusionsFragment, while the underlined link text below
		// opens VisionDiscountFragment.
		discountItem.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				openDiscountFragment(v);
			} finally {
				ClickTracer.onClickExit();
			}
		});
		discountLinkText.setOnClickListener(v -> {
			ClickTracer.onClickEnter(v);
			try {
				openBenefitsInfoFragment(v);
			} finally {
				ClickTracer.onClickExit();
			}
		});
	}

	private void bindViews(View view) {
		idCardItem = view.findViewById(R.id.eye_med_vision_item_idcard);
		claimsItem = view.findViewById(R.id.eye_med_vision_item_claims);
		claimFormItem = view.findViewById(R.id.eye_med_vision_item_form);
		discountItem = view.findViewById(R.id.eye_med_vision_item_container);
		discountLinkText = view.findViewById(R.id.eye_med_discount_vision_program_text);
		// The underline comes from a paint flag, which the setText call below leaves in place, so
		// it shows whatever markup the link string holds.
		discountLinkText.setPaintFlags(discountLinkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		String linkText = getString(R.string.link_discount_vision_program);
		discountLinkText.setText(AppUtil.fromHtml(linkText));
	}

	private void openIdCardFragment(View v){
		Bundle b = new Bundle();
		// The ID card and claims screens both receive this "MES" flag set to true; the discount
		// screens get none.
		b.putBoolean("MES", true);
		Fragment idCardFrag = new IdCardTabsFragment();
		// requireActivity throws IllegalStateException if the fragment is no longer attached to an
		// activity when the row is tapped.
		AppUtil.pushFragment(idCardFrag, requireActivity().getSupportFragmentManager(), b);
	}

	private void openClaimsFragment(View v){
		Bundle b = new Bundle();
		b.putBoolean("MES", true);
		Fragment claimFrag = new ClaimsTabsFragment();
		AppUtil.pushFragment(claimFrag, requireActivity().getSupportFragmentManager(), b);
	}

	private void openDiscountFragment(View v){
		Fragment discountFragment = new GeneralExclusionsFragment();
		Bundle b = new Bundle();
		AppUtil.pushFragment(discountFragment, requireActivity().getSupportFragmentManager(), b);
	}

	private void openBenefitsInfoFragment(View v){
		Fragment discountFragment = new VisionDiscountFragment();
		Bundle b = new Bundle();
		AppUtil.pushFragment(discountFragment, requireActivity().getSupportFragmentManager(), b);
	}

	/**
	 * Cancel goes through dismissDialog, which dismisses the current dialog directly. OK goes
	 * through openClaimFormPdf, which dismisses a dialog only if one is active and then opens the
	 * form.
	 */
	private void showClaimFormDialog(final View view) {
        String btnLabelLeftRight = getString(R.string.benefit_web_link_alert_title);
        String title = getString(R.string.vision_web_link_alert_msg);
        DialogManager.getInstance().showSimpleConfirmDialog(
                getActivity(),
                btnLabelLeftRight, title,
                v -> { /*Cancel*/
                    ClickTracer.onClickEnter(v);
                    try {
                        dismissDialog(v);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                },
                v -> { /*Ok*/
                    ClickTracer.onClickEnter(v);
                    try {
                        openClaimFormPdf(v);
                    } finally {
                        ClickTracer.onClickExit();
                    }
                }
        );
    }

    /**
     * Static because it uses only the DialogManager singleton. It relies on getCurrentDialog still
     * returning the confirm dialog just shown.
     */
    private static void dismissDialog(final View view) {
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

	private void openClaimFormPdf(View v) {
		DialogManager.getInstance().dismissIfActive(getActivity());
		// The form opens through openExternalTab, while the contact screen's website link uses
		// openUrlInTab.
		AppUtil.openExternalTab(getActivity(), "https://www.mesvision.com/includes/pdf/blue-shield/claim-form.pdf?SESSID=YOUR_SESSION_ID");
	}

	@Override
	public void onRefresh() {
		// Switches the toolbar back to the benefits title before the parent refresh runs.
		showToolbar(getString(R.string.benefits), false, false, false, false);
		super.onRefresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_eye_med_helpful_info_benifit, container, false);
		bindViews(view);
		showToolbar(getString(R.string.helpful_information_title), true, false, false, false);
		setUpClickListeners();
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
		// Recorded on every resume, so a return from a pushed screen counts again.
		AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: My Plan and Benefits: Vision: Helpful Information", "myblueshield", "My Plan and Benefits", "My Plan and Benefits: Vision");
	}
}
