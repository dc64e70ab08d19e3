/*
 * Shows the vision helpful-information menu and sends each row to its screen. onCreateView binds
 * the views, sets the toolbar, then attaches click handlers, which must come after bindViews
 * because they use the bound fields. The ID card and claims rows add tab fragments with the MES
 * flag set, and the form row asks for confirmation before opening a PDF in the browser. Two more
 * rows open the general exclusions and discount program screens from this package.
 */
package app.vision;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics.AnalyticsTracker;
import app.claims.ClaimsTabsFragment;
import app.dialog2.DialogManager;
import app.request.ToolbarFragment;
import app.ui.notice.IdCardTabsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.AppUtil;

public class VisionHelpfulInfoFragment extends ToolbarFragment {

    private ConstraintLayout idCardItem;
    private ConstraintLayout claimsItem;
    private ConstraintLayout formItem;
    private ConstraintLayout containerItem;
    private CustomFontTextView discountLink;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_helpful_info_benifit_mes, container, false);
        bindViews(view);
        showToolbar(getString(R.string.helpful_information_title), true, false, false, false);
        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "memberportal: My Plan and Benefits: Vision: Helpful Information", "memberportal", "My Plan and Benefits", "My Plan and Benefits: Vision");
    }

    @Override
    public void onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so it fires when the fragment itself goes
        // away, not each time its view is rebuilt.
        handleBackArrow("Vision Benefits");
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resets the toolbar to the benefits title with every flag false, unlike the
        // helpful-information toolbar set in onCreateView.
        showToolbar(getString(R.string.benefits), false, false, false, false);
        super.onRefresh();
    }

    private void bindViews(View view) {
        idCardItem = view.findViewById(R.id.vision_item_idcard);
        claimsItem = view.findViewById(R.id.vision_item_claims);
        formItem = view.findViewById(R.id.vision_item_form);
        containerItem = view.findViewById(R.id.vision_item_container);
        discountLink = view.findViewById(R.id.discount_vision_program_text);
        // OR-ing in the underline flag keeps any paint flags already set on the view.
        discountLink.setPaintFlags(discountLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String discountText = getString(R.string.link_discount_vision_program);
        discountLink.setText(AppUtil.fromHtml(discountText));
    }

    private void bindClickListeners() {
        idCardItem.setOnClickListener(this::openMesIdCard);
        claimsItem.setOnClickListener(this::openMesClaims);
        formItem.setOnClickListener(this::showLinkAlert);
        containerItem.setOnClickListener(this::openGeneralExclusions);
        discountLink.setOnClickListener(this::openDiscountVision);
    }

    private void openMesIdCard(View v) {
        Bundle bundle = new Bundle();
        // The ID card and claims screens both get the same MES argument.
        bundle.putBoolean("MES", true);
        AppUtil.addFragment(new IdCardTabsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    private void openMesClaims(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("MES", true);
        AppUtil.addFragment(new ClaimsTabsFragment(), requireActivity().getSupportFragmentManager(), bundle);
    }

    private void showLinkAlert(View v) {
        String title = getString(R.string.benefit_web_link_alert_title);
        String message = getString(R.string.vision_web_link_alert_msg);
        // The first callback cancels and the second confirms; only the confirm path opens the
        // form.
        DialogManager.getInstance().showSimpleConfirmDialog(getActivity(), title, message,
                VisionHelpfulInfoFragment::dismissLinkAlert, this::openClaimFormPdf);
    }

    private static void dismissLinkAlert(View v) {
        // Expects DialogManager to hold a current dialog when the cancel button is pressed.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void openClaimFormPdf(View v) {
        // The confirm dialog is dismissed first, so it is not left open behind the browser.
        DialogManager.getInstance().dismissIfActive(getActivity());
        AppUtil.openInBrowser(getActivity(),
                "https://www.mesvision.com/includes/pdf/health-plan/claim-form.pdf?SESSID=YOUR_SESSION_ID");
    }

    private void openGeneralExclusions(View v) {
        // The exclusions and discount screens get an empty bundle, unlike the MES rows.
        AppUtil.addFragment(new GeneralExclusionsFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }

    private void openDiscountVision(View v) {
        AppUtil.addFragment(new VisionDiscountFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }
}
