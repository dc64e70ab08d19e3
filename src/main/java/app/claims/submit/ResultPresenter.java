/*
 * Bridges ClaimSubmissionPresenter and ClaimSubmitResultFragment by passing itself as the callback
 * for filename submission, draft deletion and upload retries. On finish it restarts the result
 * screen and, when the SOC save kill switch is on, sets an OK activity result that flags draft
 * deletion if the cached draft has a record number.
 */
package app.claims.submit;

import android.content.Intent;
import android.text.TextUtils;

import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import app.claims.submit2.ClaimSubmissionPresenter;

/**
 * Presenter for the claim submission result screen, backed by
 * {@link ClaimSubmitResultFragment}.
 */
public class ResultPresenter implements ResultCallbacks {
  private final ClaimSubmitResultFragment fragment;

  public ResultPresenter(ClaimSubmitResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void finishWithResult() {
    fragment.restartFlow();
    if (AppUtil.isSocSaveKillSwitchOn()) {
      var returnIntent = new Intent();
      DraftClaim draftClaim = (DraftClaim) CacheManager.getInstance().get("a_saved_claims");
      // A null draft or an empty record number leaves the intent without the extra, but the
      // activity result is still RESULT_OK.
      if (draftClaim != null && !TextUtils.isEmpty(draftClaim.getClaimRecordNumber())) {
        returnIntent.putExtra("DELETE_A_DRAFT_CLAIM", true);
      }
      fragment.requireActivity().setResult(android.app.Activity.RESULT_OK, returnIntent);
    }
  }

  @Override
  public void register() {
    ClaimSubmissionPresenter.getInstance().submitFilename(this);
  }

  @Override
  public void dismissDialog() {
    fragment.closeDialog();
  }

  @Override
  public void unregister() {
    ClaimSubmissionPresenter.getInstance().deleteDraftClaim(this);
  }

  /** Retries the claims upload after a failed submission. */
  public void retry() {
    ClaimSubmissionPresenter.getInstance().submitClaimsUpload(this);
  }
}
