/*
 * Shows the outcome of a claim upload, choosing the icon, texts, button label and analytics screen
 * from the `failed` flag. `failed` must be set through setFailed before the view is created,
 * because onCreateView reads it only once, in populateResult. On failure the done button retries
 * through ResultPresenter; on success it opens the SOC form. The toolbar close action and
 * onRefresh both go through navigateAfterSubmit. On failure that shows a failure dialog whose
 * button returns to the claims tabs; otherwise it clears the back stack and opens either a survey
 * or the claims tabs. ResultPresenter calls back into restartFlow and closeDialog.
 */
package app.claims.submit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.claims.soc.SocFormFragment;

import app.claims.ClaimsTabsFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.util.AppUtil;

import app.ui.survey.SurveyFragment;

import app.request.ToolbarFragment;

import app.dialog2.DialogManager;

import app.analytics.AnalyticsTracker;

public class ClaimSubmitResultFragment extends ToolbarFragment {

  private ImageView statusIcon;
  private CustomFontTextView headingText;
  private CustomFontTextView bodyText;
  private CustomFontButton doneButton;
  /**
   * Defaults to the success state; populateResult, onTryAgainClicked and navigateAfterSubmit each
   * branch on it.
   */
  private boolean failed = false;

  private ResultPresenter presenter;

  private void bindViews(View view) {
    statusIcon = view.findViewById(R.id.img_success_fail);
    headingText = view.findViewById(R.id.txt_submit_heading);
    bodyText = view.findViewById(R.id.txt_submit_body);
    doneButton = view.findViewById(R.id.done_btn);
  }

  /**
   * Runs from the failure dialog's button and dismisses DialogManager's current dialog directly,
   * so a current dialog is expected to exist. Popping with POP_BACK_STACK_INCLUSIVE from null
   * clears every back-stack entry before the claims tabs are pushed.
   */
  private void onDoneClicked(View v) {
    ClaimsUploadRequestHelper.getInstance().saveData(2);
    DialogManager.getInstance().getCurrentDialog().dismiss();
    requireActivity().getSupportFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    AppUtil.pushFragment(new ClaimsTabsFragment(), requireActivity().getSupportFragmentManager(), null);
  }

  /**
   * The same button means "try again" on failure, so the loading indicator is shown before the
   * presenter resubmits the upload.
   */
  private void onTryAgainClicked(View v) {
    if (failed) {
      AnalyticsTracker.getInstance().trackExternalLink(getContext(), "Claims", "Recent Claims: Submit Claim", "Recent Claims: Submit Claim Failure: Try Again Button");
      DialogManager.getInstance().showLoadingOnUiThread(getActivity());
      presenter.retry();
    }
    else {
      AppUtil.pushFragment(new SocFormFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }
  }

  /**
   * showSurveyFeedback is true from the close action and false from onRefresh. For example,
   * closing after a success with shouldShowOpLabs() true opens the survey, while a refresh in the
   * same state goes to the claims tabs.
   */
  private void navigateAfterSubmit(boolean showSurveyFeedback) {
    if (failed) {
      DialogManager.getInstance().showSubmitClaimFailingDialog(getActivity(), (View v) -> { onDoneClicked(v); });
    } else if (AppUtil.shouldShowOpLabs() && showSurveyFeedback) {
      AnalyticsTracker.getInstance().trackExternalLink(requireContext(), "More", "Survey Entry", "Claims Submission");
      requireActivity().getSupportFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      // The survey is added rather than pushed, onto the stack that was just emptied.
      AppUtil.addFragment(new SurveyFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
    }
    else {
      requireActivity().getSupportFragmentManager().popBackStack (null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      AppUtil.pushFragment(new ClaimsTabsFragment(), requireActivity().getSupportFragmentManager(), null);
    }
  }

  private void onCloseClicked(View v) {
    navigateAfterSubmit(true);
  }

  private void populateResult() {
    String toolBarTitle;
    if (failed) {
      toolBarTitle = getString(R.string.claim_not_submitted);
      statusIcon.setImageResource(R.drawable.icon_red_failuer);
      statusIcon.setContentDescription(getString(R.string.failed_icon_ada));
      headingText.setText(getString(R.string.claim_submission_failed));
      // The failure body reuses the success-footer string resource.
      bodyText.setText(getText(R.string.claimsuplaod_successmessage_footer));
      doneButton.setText(getText(R.string.try_again_password_change_unsuccessful));
      AnalyticsTracker.getInstance().trackSectionScreenView(getActivity(), "myblueshield: Claims: Recent Claims: Submit Claim Failure", "myblueshield", "Claims", "Claims: Recent Claims: Submit Claim");
    } else {
      toolBarTitle = getString(R.string.claim_submitted);
      // Each success text takes the tooltip keyed by the first string, or the second string as the
      // default.
      String successHeading = AppUtil.getToolTipOrDefault(
              getString(R.string.claimsuplaod_successmessage_title), getString(R.string.claimsuplaod_successmessage));
      String successBody = AppUtil.getToolTipOrDefault(
              getString(R.string.claimsuplaod_successmessage_footer_title), getString(R.string.claimsuplaod_successmessage_footer));

      headingText.setText(successHeading);
      bodyText.setText(successBody);
      AnalyticsTracker.getInstance().trackSectionScreenView(
              getActivity(), "myblueshield: Claims: Recent Claims: Submit Claim Success",
              "myblueshield",
              "Claims",
              "Claims: Recent Claims: Submit Claim");
    }
    // Both branches end here, so the toolbar and close action are configured whichever state is
    // shown.
    showToolbar(toolBarTitle, false, false, true, false);
    setActionButton(getString(R.string.text_close), true);
  }

  private void setupListeners() {
    doneButton.setOnClickListener(v -> onTryAgainClicked(v));
    setActionClickListener((v) -> onCloseClicked(v));
  }

  /**
   * Navigates before delegating to super, and passes false so a refresh never leads to the survey.
   */
  @Override
  public void onRefresh() {
    navigateAfterSubmit(false);
    super.onRefresh();
  }

  /**
   * Called from ResultPresenter.finishWithResult; the new instance keeps the default failed=false,
   * so it renders the success state.
   */
  public void restartFlow() {
    DialogManager.getInstance().getCurrentDialog().dismiss();
    AppUtil.pushFragment(new ClaimSubmitResultFragment(), requireActivity().getSupportFragmentManager(), new Bundle());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_success_fail_claims_upload, container, false);
    bindViews(rootView);
    // Must run after bindViews, because it writes into the bound views.
    populateResult();
    // Created before setupListeners, so a retry click always finds a presenter.
    presenter = new ResultPresenter(this);
    ClaimsUploadRequestHelper.getInstance().setSessionScreen(5);
    setupListeners();
    return rootView;
  }

  public void closeDialog() {
    DialogManager.getInstance().getCurrentDialog().dismiss();
  }

  public void setFailed (boolean failed) {
    this.failed = failed;
  }

}
