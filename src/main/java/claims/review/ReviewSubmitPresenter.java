package claims.review;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.claims.submit.ResultCallbacks;
import app.claims.submit2.ClaimSubmissionPresenter;

import com.zalderen.bsca.cem.data.model.response.DraftClaim;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

public class ReviewSubmitPresenter implements ResultCallbacks {

	private final ReviewSubmitFragment fragment;

	public ReviewSubmitPresenter(ReviewSubmitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void finishWithResult() {
		fragment.openHomeScreen();
		if (AppUtil.isSocSaveKillSwitchOn()) {
			// Only this side keeps a saved draft ("a_saved_claims") that the submitted record is
			// built from.
			ClaimSubmissionPresenter.getInstance().saveDorreNix();
			Intent intent = new Intent();
			// The draft stays in the cache under this key; a draft with no record number only
			// returns RESULT_OK with no delete flag.
			DraftClaim claim = (DraftClaim) CacheManager.getInstance().getValue("a_saved_claims");
			if (claim != null && !TextUtils.isEmpty(claim.getClaimRecordNumber())) {
				intent.putExtra("DELETE_A_DRAFT_CLAIM", true);
			}
			// The result is set only while the kill switch is on; with it off the calling activity
			// gets no result from here.
			fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
		}
	}

	@Override
	public void register() {
		ClaimSubmissionPresenter.getInstance().submitFilename(this);
	}

	@Override
	public void dismissDialog() {
		fragment.openHomeFragment();
	}

	@Override
	public void unregister() {
		ClaimSubmissionPresenter.getInstance().deleteDraftClaim(this);
	}

	/**
	 * The claim upload starts here, called after the user confirms the submit dialog.
	 */
	public void onRefreshSession() {
		ClaimSubmissionPresenter.getInstance().submitClaimsUpload(this);
	}
}
