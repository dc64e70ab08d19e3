/*
 * Shows a confirmation dialog before the user is sent to an external site through a single sign-on
 * request. The layout is inflated and the buttons are looked up in onCreateView, their click
 * handlers are attached in onViewCreated, and onResume sizes and centres the window. Cancel only
 * closes the dialog, while OK closes it, shows a loading overlay and passes that overlay, with a
 * target URL, to the link opener.
 */
package app.dashboard;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ExternalLinkOpener;

import app.config.ApiUrls;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;

public class LeavingAppDialog extends DialogFragment implements LoggerProvider {

    /**
     * Assigned in onCreateView and used in onViewCreated, which runs after it, so they are set by
     * the time the listeners are attached.
     */
    CustomFontButton okButton;
    CustomFontButton cancelButton;

    CustomFontTextView contentText;

    private final String logTag = LeavingAppDialog.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int rootId = R.layout.dialog_leaving_app;
        View rootview = inflater.inflate(rootId, container);
        okButton = (CustomFontButton) rootview.findViewById(R.id.dialog_leaving_ok);
        cancelButton = (CustomFontButton) rootview.findViewById(R.id.dialog_leaving_cancel);
        contentText = (CustomFontTextView) rootview.findViewById(R.id.dialog_leaving_content);
        contentText.setText(getString(R.string.tce_dialog_message));
        return rootview;
    }

    @Override
    public void onResume() {
        // Assumes the fragment is shown as a dialog, so that getDialog returns one with a window.
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);
        int width = size.x;
        // Width is 90 percent of the display width, truncated to an int: a 1080-pixel display
        // gives 972. Height follows the content.
        window.setLayout((int) (width * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        super.onResume();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        cancelButton.setOnClickListener(v1 -> onCancelClicked(v1));
        okButton.setOnClickListener(v1 -> onOkClicked(v1));
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void onOkClicked(View v) {
        // The confirmation is dismissed before the overlay appears. The overlay is handed to the
        // opener rather than closed here.
        dismiss();
        Dialog dialog = DialogManager.getInstance().showLoadingOverlay(getContext());
        String tceURL = (String) CacheManager.getInstance().get("HEALTHSPARQ_URL");
        logger.d(logTag, "tceURL::" + tceURL);
        // Prefer the cached URL, fall back to the configured base URL
        if (tceURL != null && tceURL.trim().length() > 0) {
            // A blank cached value counts as missing: "  " trims to length 0 and takes the
            // configured base URL instead.
            ExternalLinkOpener.getInstance().requestHealthSparqSso(getActivity(), ApiUrls.getHealthSparqRealmUrl(), tceURL, dialog);
        } else {
            ExternalLinkOpener.getInstance().requestHealthSparqSso(getActivity(), ApiUrls.getHealthSparqRealmUrl(), ApiUrls.getHealthSparqBaseUrl(), dialog);
        }
    }

}
