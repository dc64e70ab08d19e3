/*
 * Base class for the value-based benefits screens. It shows and hides the loading dialog through
 * the DialogManager singleton. Load failures become an error dialog whose click callback finishes
 * the host activity. Subclasses call showLoading before a fetch and hideLoading when a result or
 * failure arrives, while onLoadError and onRetry both end in the generic error dialog. It also
 * sends the toolbar action to the button in the host activity's toolbar.
 */
package app.vbb;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blueshieldca.prod.R;

import app.request.ToolbarFragment;

import app.dialog2.DialogManager;

public class VbbBaseFragment extends ToolbarFragment {

    public VbbBaseFragment() {
    }

    /**
     * Treated like onLoadError: the loading dialog is dismissed and the generic error dialog
     * appears.
     */
    public void onRetry() {
        hideLoading();
        showGenericError();
    }

    public void onLoadError() {
        hideLoading();
        showGenericError();
    }

    /**
     * The flag picks the connection-error or the generic-error texts. In both cases the dialog's
     * click callback finishes the host activity.
     */
    void showErrorDialog(final boolean isNetworkError) {
        if (isNetworkError) {
            DialogManager.getInstance().showDialog(
                    getContext(),
                    getString(R.string.internet_connection_error),
                    getString(R.string.internet_connection_error_content),
                    false,
                    (dialog, which) -> onConnectionErrorDismissed(dialog, which)
            );
        } else {
            DialogManager.getInstance().showDialog(
                    getActivity(),
                    getString(R.string.something_went_wrong),
                    getString(R.string.something_went_wrong_content),
                    false,
                    (dialog, which) -> onGenericErrorDismissed(dialog, which)
            );
        }
    }

    public void showLoading() {
        // The loader starts only when the current dialog is not showing, so an error dialog
        // already on screen does not get a second dialog stacked on it.
        if (!DialogManager.getInstance().getCurrentDialog().isShowing()) {
            DialogManager.getInstance().showLoadingOnUiThread(getActivity());
        }
    }

    private void onConnectionErrorDismissed(final DialogInterface dialog, final int which) {
        requireActivity().finish();
    }

    private void onGenericErrorDismissed(final DialogInterface dialog, final int which) {
        requireActivity().finish();
    }

    private void showGenericError() {
        showErrorDialog(false);
    }

    public void hideLoading() {
        DialogManager.getInstance().dismissIfActive(getActivity());
    }

    /**
     * The VBB screens' host, VBBOverviewActivity, is no NewHomeActivity, so ToolbarFragment's own
     * call does nothing there: the FAQs button is the one in the host's toolbar.
     */
    @Override
    public void setActionClickListener(final View.OnClickListener onClickListener) {
        requireActivity().findViewById(R.id.toolbar_action_button).setOnClickListener(onClickListener);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Default layout; both subclasses in this package override onCreateView with their own
        // layout.
        return inflater.inflate(R.layout.fragment_vbb_overview, container, false);
    }
}
