/*
 * Click listener that captures a busy check, a draft saver, a list position and two fragments when
 * it is bound. On click it hands them, with the clicked view, to
 * ClaimsSubmitPresenter.onSubmitClick, which saves the draft and adds the second fragment unless
 * the check reports busy.
 */
package claims.upload;

import android.view.View;

public final class ClaimButtonClickListener implements View.OnClickListener {
    private final ClaimsBusyCheck claimSubmitPresenter;
    public final ClaimsDraftSaver claimsUploadFragment;
    public final int claimListAdapterPosition;
    /**
     * Supplies string resources and the activity's fragment manager; the next field is the
     * fragment that gets added.
     */
    public final ClaimsUploadFragment claimListAdapter;
    public final ClaimsUploadFragment fragmentClaimsUploadContainer;

    public ClaimButtonClickListener(ClaimsBusyCheck claimSubmitPresenter, ClaimsDraftSaver claimsUploadFragment, int claimListAdapterPosition, ClaimsUploadFragment claimListAdapter, ClaimsUploadFragment fragmentClaimsUploadContainer) {
        this.claimSubmitPresenter = claimSubmitPresenter;
        this.claimsUploadFragment = claimsUploadFragment;
        this.claimListAdapterPosition = claimListAdapterPosition;
        this.claimListAdapter = claimListAdapter;
        this.fragmentClaimsUploadContainer = fragmentClaimsUploadContainer;
    }

    @Override
    public final void onClick(View view) {
        // The captured busy check is passed on, so submitAndNext sees the busy state from this
        // listener.
        ClaimsSubmitPresenter.onSubmitClick(this.claimSubmitPresenter, this.claimsUploadFragment, this.claimListAdapterPosition, this.claimListAdapter, this.fragmentClaimsUploadContainer, view);
    }
}
