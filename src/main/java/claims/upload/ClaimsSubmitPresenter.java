/*
 * Wires the submit and cancel buttons of the claim upload flow and runs what they trigger. A
 * submit click is traced and skipped while the busy check reports busy; otherwise it persists the
 * draft, saves request data for the list position and adds the next fragment. A cancel click opens
 * a save-and-exit dialog whose two actions either dismiss it or save and leave the flow. The
 * presenter passes itself to ClaimSubmissionPresenter when saving or updating the draft, and its
 * ClaimsFlowCallbacks methods act on the constructor's fragment, skipping that part when none was
 * given.
 */
package claims.upload;

import android.os.Bundle;
import android.view.View;

import app.analytics.AnalyticsTracker;
import app.claims.ClaimsTabsFragment;
import app.claims.submit2.ClaimSubmissionPresenter;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.data.model.request.claimsupload.ClaimsUploadRequestHelper;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import tracing.ClickTracer;

public class ClaimsSubmitPresenter implements LoggerProvider, ClaimsFlowCallbacks {
    /**
     * Null when the no-argument constructor is used; every use below checks it first.
     */
    private ClaimsUploadFragment fragment;

    public ClaimsSubmitPresenter(ClaimsUploadFragment fragment) {
        this.fragment = fragment;
    }

    public ClaimsSubmitPresenter() {
    }

    public void uploadClaims(boolean value) {

        // Update the already saved draft, otherwise save a new one
        if (CacheManager.getInstance().get("IS_CLAIM_SAVED") != null && "true".equalsIgnoreCase((String) CacheManager.getInstance().get("IS_CLAIM_SAVED"))) {
            ClaimSubmissionPresenter.getInstance().updateDraftClaim(this, value);
        } else {
            ClaimSubmissionPresenter.getInstance().saveDraftClaim(this, value);
        }
    }

    public void bindSubmitButton(CustomFontButton btnSubmit, ClaimsUploadFragment submitPresenter,
                          ClaimsUploadFragment claimsUploadReviewAndConfirmFragment,
                          ClaimsDraftSaver claimsUploadFragment, int claimListAdapterPosition,
                          boolean isEdited, ClaimsBusyCheck claimListAdapter) {

        // With the kill switch on and the claim edited, the draft is saved or updated with true as
        // soon as the button is bound, before any click.
        if (AppUtil.isSocSaveKillSwitchOn() && isEdited) {
            uploadClaims(true);
        }

        // The listener fixes its arguments now: busy check, draft saver and position, then
        // submitPresenter for resources and the fragment manager, and the review fragment as the
        // one to add.
        btnSubmit.setOnClickListener(
                new ClaimButtonClickListener(claimListAdapter, claimsUploadFragment, claimListAdapterPosition, submitPresenter,
                        claimsUploadReviewAndConfirmFragment));
    }

    public static void onSubmitClick(ClaimsBusyCheck claimSubmitPresenter, ClaimsDraftSaver
            claimsUploadFragment, int claimListAdapterPosition, ClaimsUploadFragment claimListAdapter,
                                     ClaimsUploadFragment fragmentClaimsUploadContainer, View view) {
        onNextClick(claimSubmitPresenter, claimsUploadFragment, claimListAdapterPosition, claimListAdapter,
                fragmentClaimsUploadContainer, view);
    }

    private static void onNextClick(ClaimsBusyCheck claimSubmitPresenter,
                                    ClaimsDraftSaver claimsUploadFragment, int claimListAdapterPosition,
                                    ClaimsUploadFragment claimListAdapter, ClaimsUploadFragment fragmentClaimsUploadContainer, View view) {
        ClickTracer.startTrace(view);
        try {
            submitAndNext(claimSubmitPresenter, claimsUploadFragment, claimListAdapterPosition, claimListAdapter,
                    fragmentClaimsUploadContainer, view);
        } finally {
            // In finally so the trace is closed even when the submit path throws.
            ClickTracer.endTrace();
        }
    }

    private static void submitAndNext(ClaimsBusyCheck claimSubmitPresenter, ClaimsDraftSaver
            claimsUploadFragment, int claimListAdapterPosition, ClaimsUploadFragment claimListAdapter,
                                      ClaimsUploadFragment fragmentClaimsUploadContainer, View view) {
        // A null busy check counts as not busy; while busy the click does nothing at all, so no
        // draft is saved.
        if (claimSubmitPresenter == null || !claimSubmitPresenter.isBusy()) {

            claimsUploadFragment.persistDraft();
            ClaimsUploadRequestHelper.getInstance().saveData(claimListAdapterPosition);

            Bundle bundle = new Bundle();
            // The added fragment receives a true flag under a key read from string resources.
            bundle.putBoolean(claimListAdapter.getString(R.string.is_next_btn_clicked), true);
            AppUtil.addFragment(fragmentClaimsUploadContainer, claimListAdapter.requireActivity().getSupportFragmentManager(), bundle);
        }
    }

    public void bindCancelButton(CustomFontButton btnSubmit, ClaimsUploadFragment claimSubmitPresenter,
                                 boolean claimsUploadFragment, ClaimsDraftSaver claimListAdapterPosition, int claimListAdapter) {
        // The lambda captures this presenter, so save-and-exit later uses its constructor fragment
        // for navigation and the toolbar, while the passed fragment only supplies the activity and
        // the analytics context.
        btnSubmit.setOnClickListener(view -> onConfirmClick(this, claimsUploadFragment, claimSubmitPresenter,
                claimListAdapterPosition, claimListAdapter, view));
    }

    private static void onConfirmClick(ClaimsSubmitPresenter claimSubmitPresenter,
                                       boolean claimsUploadFragment, ClaimsUploadFragment claimListAdapterPosition,
                                       ClaimsDraftSaver claimListAdapter, int fragmentClaimsUploadContainer, View view) {
        ClickTracer.startTrace(view);
        try {
            claimSubmitPresenter.showConfirmDialog(claimsUploadFragment, claimListAdapterPosition,
                    claimListAdapter, fragmentClaimsUploadContainer, view);
        } finally {
            ClickTracer.endTrace();
        }
    }

    private void showConfirmDialog(boolean claimsUploadFragment, ClaimsUploadFragment claimListAdapterPosition,
                                  ClaimsDraftSaver claimListAdapter, int fragmentClaimsUploadContainer, View view) {
        // The boolean goes unchanged to showSaveExitDialog; the first listener only logs and
        // dismisses, the second saves the draft and leaves.
        DialogManager.getInstance().showSaveExitDialog(claimsUploadFragment, claimListAdapterPosition.getActivity(),
                clickedView -> onCancelClick(claimListAdapterPosition, clickedView),
                clickedView -> onSaveExitClick(this, claimListAdapterPosition, claimListAdapter,
                        fragmentClaimsUploadContainer, clickedView));
    }

    private static void onSaveExitClick(ClaimsSubmitPresenter claimSubmitPresenter,
                                        ClaimsUploadFragment claimsUploadFragment, ClaimsDraftSaver claimListAdapterPosition,
                                        int claimListAdapter, View view) {
        ClickTracer.startTrace(view);
        try {
            claimSubmitPresenter.saveAndExit(claimsUploadFragment, claimListAdapterPosition, claimListAdapter, view);
        } finally {
            ClickTracer.endTrace();
        }
    }

    private static void onCancelClick(ClaimsUploadFragment claimSubmitPresenter, View view) {
        ClickTracer.startTrace(view);
        try {
            cancelSubmit(claimSubmitPresenter, view);
        } finally {
            ClickTracer.endTrace();
        }
    }

    private static void cancelSubmit(ClaimsUploadFragment claimsUploadFragment, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(claimsUploadFragment.getContext(), "Claims",
                "Recent Claims: Submit Claim", "Recent Claims: Submit Claim: Cancel");
        // Dismisses whatever DialogManager holds as the current dialog, so a dialog must be
        // current here.
        DialogManager.getInstance().getCurrentDialog().dismiss();
    }

    private void saveAndExit(ClaimsUploadFragment claimsUploadFragment, ClaimsDraftSaver claimListAdapterPosition,
                             int claimListAdapter, View view) {
        AnalyticsTracker.getInstance().trackExternalLink(claimsUploadFragment.getContext(), "Claims",
                "Recent Claims: Submit Claim", "Recent Claims: Submit Claim: Save & Exit");
        // Same order as the next path: persist the draft, save request data for the index, then
        // close the dialog.
        claimListAdapterPosition.persistDraft();
        ClaimsUploadRequestHelper.getInstance().saveData(claimListAdapter);
        DialogManager.getInstance().getCurrentDialog().dismiss();

        // With the kill switch on, the screen stays and the draft is saved or updated with false;
        // otherwise, given a fragment, the back stack is cleared and the claims tabs are pushed.
        if (AppUtil.isSocSaveKillSwitchOn()) {
            uploadClaims(false);
        } else {
            if (fragment != null) {
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so with a null name every entry on the back
                // stack is popped.
                fragment.requireActivity().getSupportFragmentManager().popBackStack(null, 1);
                ClaimsTabsFragment claimsTabsFragment = new ClaimsTabsFragment();
                AppUtil.pushFragment(claimsTabsFragment, fragment.requireActivity().getSupportFragmentManager(), null);
            }
        }

        // Runs after both branches: the toolbar is reset to the claims title, with the download
        // option only when the session value OTHER_CLAIMS is Y in any case.
        if (fragment != null) {
            final boolean showClaimsDownloadOption = "Y".equalsIgnoreCase(AppController.getInstance().getSessionStore().getValue("OTHER_CLAIMS"));
            fragment.showToolbar(fragment.getString(R.string.claims), false, showClaimsDownloadOption, false, false);
            fragment.setMoreIcon(androidx.core.content.ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.ic_new_dashboard_triple_dot));
        }
    }

    @Override
    public void clearRequests() {
        ClaimSubmissionPresenter.getInstance().loadSavedDraftClaim();
    }

    @Override
    public void navigateToNewClaim() {
        // The current dialog is dismissed even without a fragment; only pushing a fresh
        // ClaimsTabsFragment needs one.
        DialogManager.getInstance().getCurrentDialog().dismiss();
        if (fragment != null) {
            AppUtil.pushFragment(new ClaimsTabsFragment(), fragment.requireActivity().getSupportFragmentManager(), new Bundle());
        }
    }

    @Override
    public void showLocationPicker() {
        if (fragment != null) {
            // Only shows DialogManager's loading indicator for the fragment's activity, posted to
            // the UI thread.
            DialogManager.getInstance().showLoadingOnUiThread(fragment.getActivity());
        }
    }

    @Override
    public void showStatusMessage(int status) {
        if (fragment != null) {
            DialogManager.getInstance().showSocErrorDialog(status, fragment.requireActivity());
        }
    }

    @Override
    public void showSaveBanner() {
        if (fragment != null) {
            fragment.showSaveBanner();
        }
    }

    @Override
    public void openDetails() {
        if (fragment != null) {
            DialogManager.getInstance().dismissIfActive(fragment.getActivity());
        }
    }
}
