/*
 * Shared base for the verification screens. It keeps the hosting PhoneAndEmailVerificationActivity
 * from onAttach and routes back navigation, flow exit and toolbar updates to it. If the host is
 * another activity, the cast fails, the failure is only logged and activity stays null; goBack,
 * finishFlow and setToolbarTitle would then throw NullPointerException.
 */
package verification;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

import com.zalderen.bsca.cem.ui.mvp.verification.PhoneAndEmailVerificationActivity;
import com.zalderen.bsca.cem.util.RefreshListener;

public class VerificationBaseFragment extends Fragment implements RefreshListener {

    /**
     * Host activity, set in onAttach.
     */
    private PhoneAndEmailVerificationActivity activity;
    protected static final String TAG = "l";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            activity = (PhoneAndEmailVerificationActivity) context;
        } catch (Exception e) {
            LoggerProvider.LOGGER.i(TAG, "Unable to attach interface to activity");
        }
    }

    /**
     * Refresh callbacks have no effect on these screens.
     */
    @Override
    public void onRefresh() {

    }

    public void goBack() {
        activity.handleBackNavigation();
    }

    public void finishFlow() {
        activity.showDeepLinkScreen();
    }

    public void setToolbarTitle(String text, boolean isVisible) {
        activity.setTitleAndBackVisibility(text,isVisible);
    }

    /**
     * Shows the loading indicator on the UI thread through DialogManager; each subclass call site
     * runs just before a presenter request.
     */
    public void hideKeyboard() {
        DialogManager.getInstance().showLoadingOnUiThread(requireActivity());
    }
}
