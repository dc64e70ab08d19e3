/*
 * Fragment base for the claim upload screens that draws upload progress and shows the saved-draft
 * banner. updateUploadProgress must run first, since it captures the view the banner anchors to;
 * without it the banner is skipped, though the saved flag is still cached for
 * ClaimsSubmitPresenter.uploadClaims.
 */
package claims.upload;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.android.material.snackbar.Snackbar;

import app.request.ToolbarFragment;

import tracing.ClickTracer;

public class ClaimsUploadFragment extends ToolbarFragment {

    /**
     * Kept apart from the cached IS_CLAIM_SAVED flag; only its getter and setter touch it.
     */
    private boolean isClaimSaved;

    private View emptyView;

    public void updateUploadProgress(View view, int progress) {
        emptyView = view.findViewById(R.id.empty_view_2);
        int totalScreens = 3;
        ProgressBar progressBar = view.findViewById(R.id.claims_upload_progress_bar);

        if (progress == totalScreens) {
            progressBar.setProgress(100);
        } else {
            // Integer division gives 33 per screen: progress 1 shows 33, 2 shows 66, and 3 is
            // pinned to 100 above so the bar fills completely.
            progressBar.setProgress(Math.round(100 / totalScreens) * progress);
        }
    }

    public void showSaveBanner() {
        if (emptyView != null) {
            final Snackbar snackbar = Snackbar.make(emptyView, "", Snackbar.LENGTH_LONG);
            // The custom layout is inflated against the activity content view without attaching,
            // then placed first inside the snackbar's layout.
            View custom = getLayoutInflater().inflate(R.layout.soc_save_banner, ((ViewGroup) requireActivity().findViewById(android.R.id.content)), false);
            View closeBtn = custom.findViewById(R.id.soc_save_banner_close);
            closeBtn.setOnClickListener(v -> onBannerCloseClick(snackbar, v));

            Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
            snackbar.getView().setBackgroundColor(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.billing_unread_color));
            snackbarLayout.addView(custom, 0);

            snackbar.setAnchorView(R.id.empty_view_2);
            snackbar.show();
        }

        // Remember that the claim has been saved
        CacheManager.getInstance().put("IS_CLAIM_SAVED", "true");
    }

    private static void onBannerCloseClick(Snackbar snackbar, View view) {
        ClickTracer.startTrace(view);
        try {
            dismissBanner(snackbar, view);
        } finally {
            ClickTracer.endTrace();
        }
    }

    private static void dismissBanner(Snackbar snackbar, View view) {
        snackbar.dismiss();
    }

    public boolean isClaimSaved() {
        return isClaimSaved;
    }

    public void setNavigationClickListener(View.OnClickListener listener) {
        setToolbarClickListener(listener);
    }

    public void setClaimSaved(boolean claimSaved) {
        isClaimSaved = claimSaved;
    }
}
