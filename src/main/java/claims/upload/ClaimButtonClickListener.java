package claims.upload;

import android.view.View;

/**
 * Submit button listener that hands its captured arguments to ClaimsSubmitPresenter.onSubmitClick.
 */
public final class ClaimButtonClickListener implements View.OnClickListener {
    public final ClaimsDraftSaver claimsUploadFragment;
    public final int claimListAdapterPosition;
    public final ClaimsUploadFragment claimListAdapter;
    public final ClaimsUploadFragment fragmentClaimsUploadContainer;

    public ClaimButtonClickListener(ClaimsBusyCheck claimSubmitPresenter, ClaimsDraftSaver claimsUploadFragment, int claimListAdapterPosition, ClaimsUploadFragment claimListAdapter, ClaimsUploadFragment fragmentClaimsUploadContainer) {
        this.claimsUploadFragment = claimsUploadFragment;
        this.claimListAdapterPosition = claimListAdapterPosition;
        this.claimListAdapter = claimListAdapter;
        this.fragmentClaimsUploadContainer = fragmentClaimsUploadContainer;
    }

    @Override
    public final void onClick(View view) {
        // The busy check is passed as null, so submitAndNext never sees a busy state from this
        // listener.
        ClaimsSubmitPresenter.onSubmitClick(null, this.claimsUploadFragment, this.claimListAdapterPosition, this.claimListAdapter, this.fragmentClaimsUploadContainer, view);
    }
}
