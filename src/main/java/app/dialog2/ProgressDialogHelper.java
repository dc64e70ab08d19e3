/*
 * Shows a progress dialog built from the progress_bar layout with the ProgressBarDialog style and
 * remembers the last dialog shown. showProgress and showProgressCancelable are shortcuts that pass
 * no cancel listener, the first also making the dialog non-cancelable. Each show call replaces the
 * stored dialog, so getDialog returns only the most recent one.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blueshieldca.prod.R;

public final class ProgressDialogHelper {

    private Dialog dialog;

    public Dialog showProgressDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Passing the content view as parent with attachToRoot false lets the layout's own layout
        // parameters apply without adding it to the activity's view tree.
        View layout = inflater.inflate(R.layout.progress_bar, root, false);

        dialog = new Dialog(activity, R.style.ProgressBarDialog);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // With a null listener nothing runs on cancel beyond the dialog closing.
        dialog.setOnCancelListener(listener);
        dialog.show();

        return dialog;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Dialog showProgress(Activity activity) {
        return showProgressCancelable(activity, false);
    }

    public Dialog showProgressCancelable(Activity activity, boolean cancelable) {
        return showProgressDialog(activity, cancelable, null);
    }
}
