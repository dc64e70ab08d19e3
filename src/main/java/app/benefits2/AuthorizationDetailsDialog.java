/*
 * Shows a dialog with authorization details whose only action is an OK button that closes it. The
 * body text view is looked up when the view is inflated, and the button is wired once the view
 * exists. On each resume the window is resized to 90 percent of the display width and centered.
 */
package app.benefits2;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;

import tracing.ClickTracer;

public class AuthorizationDetailsDialog extends DialogFragment {
    Button okButton;
    CustomFontTextView lastDoctorDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_details_authorization_details, container);
        this.lastDoctorDetails = (CustomFontTextView) view.findViewById(R.id.textview_dialog_body_last_doctor_details);
        return view;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        Point size = new Point();
        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        // Width example: a 1080 px wide display gives (int)(1080 * 0.90) = 972 px, with the cast
        // dropping any fraction; the height wraps the content.
        int width =  (int)(size.x * 0.90);

        window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.okButton = (Button) view.findViewById(R.id.button_for_prior_auth_ok);
        // The tracer's enter call is paired with an exit in finally, so the exit runs even if
        // dismissing throws.
        this.okButton.setOnClickListener(v -> {
            ClickTracer.onClickEnter(v);
            try {
                this.onOkPressed(v);
            }
            finally {
                ClickTracer.onClickExit();
            }
        });
    }

    private void onOkPressed(View view) {
        dismiss();
    }
}
