/*
 * Builds and shows the app's modal dialogs, bottom sheets and popup windows from one shared
 * instance reached through getInstance. Most show methods inflate a layout into a new Dialog, fill
 * its texts, attach the caller's listeners and store it in currentDialog, so the dismiss and hide
 * methods and the internal close handlers act on whichever tracked dialog was shown last. The
 * AlertDialog builders other than showLinkifyDialog, the anchored PopupWindow and two local
 * dialogs are not stored there and close through their own buttons. The phone-number sheet keeps
 * its editing state in its views and in baseline values captured when it opens, formats input as
 * it is typed, and hands the result to PhoneNumberUpdater. The methods at the end only forward to
 * these builders under other names.
 */
package app.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import profileupdate.PhoneNumberUpdater;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.customfont.CustomFontButton;
import com.zalderen.bsca.cem.customfont.CustomFontTextView;
import com.zalderen.bsca.cem.ui.mvp.home.contact.ContactUsActivity;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.analytics.AnalyticsTracker;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.contactus.ContactUsFragment;
import app.config.EnvironmentConfig;
import app.analytics.props.PrefStoreProvider;
import tracing.ClickTracer;

/**
 * Singleton class which helps creating dialog.  
 * 
 */
public class DialogManager {
	/**
	 * Shared by every builder that assigns it. Each call replaces the reference, so a dialog shown
	 * earlier stays on screen but can no longer be reached through this field. It is null until
	 * the first tracked dialog is shown. The close handlers in this class read it at click time,
	 * so they act on whatever was stored last, which is not necessarily the dialog whose button
	 * was clicked.
	 */
	Dialog currentDialog;

	/**
	 * Returns the last tracked dialog, which may be null before any was shown or may already be
	 * dismissed; dismissing it again has no effect because Dialog.dismiss returns early when the
	 * dialog is not showing.
	 */
	public Dialog getCurrentDialog() {
		return currentDialog;
	}
	
	/**
	 * Method to show log out dialog
	 * @param context -  context
	 * @param title - Title of dialog
	 * @param message - Message String
	 * @param listener - OnClickListener for click events
	 */
	public void showLogoutConfirmDialog(Context context, String title,
			String message, DialogInterface.OnClickListener listener) {
		// Built with create() and given its buttons on the dialog itself rather than on the
		// builder, so the lambdas can capture the finished alertDialog. This dialog is not stored
		// in currentDialog.
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The positive slot carries the cancel label: clicking it cancels the dialog and logs the
		// cancel event. The logout action sits in the negative slot below, so the caller's
		// listener receives which == BUTTON_NEGATIVE.
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getString(R.string.dialog_logout_cancel_text),
				(dialog, which) -> onLogoutCancelClicked(alertDialog, context, dialog, which));

		alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				context.getString(R.string.dialog_logout_logout_text),
				listener);
		// Button colours are set in the show listener because getButton returns null until the
		// dialog has been shown and its buttons created.
		alertDialog.setOnShowListener(dialog -> applyButtonColorsOnShow(alertDialog, context, dialog));
		alertDialog.show();
	}

	/**
	 * Dialog To inform user that claims uploading failed
	 * @param context - context
	 * @param message - String for message
	 * @param clickListener - on dialog action click
	 */
	public void showClaimsFileErrorsDialog(Context context, String message,
			View.OnClickListener clickListener) {
		// Non-cancelable, and this method never dismisses it, so the caller's listener has to
		// close it, for example through dismissCurrentDialog.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_claims_file_upload_errors);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message1);
		Button btn_ok = currentDialog.findViewById(R.id.dialog_btn_ok);
		message1.setText(message);
		btn_ok.setOnClickListener(clickListener);
		currentDialog.show();
	}

	/**
	 * Method to show dialog for care gap.
	 * @param activity - Current activity
	 * @param onClickListener - OnClickListener
	 * @param dialogHeader - Dialog title
	 * @param dialogMessage - Dialog message
	 * @param isLeftAligned - Left align flag
	 * @param isMelriRenEnabled - Shows the filled button instead of the plain one
	 */
	public void showMelriRenDialog(final Activity activity, View.OnClickListener onClickListener, final String dialogHeader, final String dialogMessage
			, final boolean isLeftAligned,  final boolean isMelriRenEnabled) {
		// Uses the shared care gap layout, which holds two alternative buttons. Both buttons and
		// the close icon get the same listener, so the caller can tell them apart only by the
		// clicked view.
		currentDialog = new Dialog(activity);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves only the layout's own background visible, without
		// the default dialog frame.
		currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		currentDialog.setContentView(R.layout.care_gap_first_time_dialog);
		CustomFontTextView dialogTitle = currentDialog.findViewById(R.id.care_gap_dialog_title);
		CustomFontTextView dialogMessageTextView = currentDialog.findViewById(R.id.care_gap_dialog_message);
		ImageView closeBtnIcon = currentDialog.findViewById(R.id.care_gap_dialog_close_button);
		CustomFontButton btn_body = currentDialog.findViewById(R.id.care_gap_dialog_close_btn);
		CustomFontButton noColorButton = currentDialog.findViewById(R.id.care_gap_dialog_no_background_close_btn);

         // Left-aligned mode shows the title, parses the message as HTML in legacy mode (flag 0)
         // and labels the button close. Centered mode hides the title, shows the message as plain
         // text and labels the button OK.
         if(isLeftAligned){
			 dialogTitle.setVisibility(View.VISIBLE);
			 dialogTitle.setText(dialogHeader);
			 dialogMessageTextView.setGravity(Gravity.START);
			 dialogMessageTextView.setText(Html.fromHtml(dialogMessage,0));
			 btn_body.setText(activity.getString(R.string.oplab_close));
		 } else {
			 dialogTitle.setVisibility(View.GONE);
			 dialogMessageTextView.setGravity(Gravity.CENTER);
			 dialogMessageTextView.setText(dialogMessage);
			 btn_body.setText(activity.getString(R.string.button_ok));
		 }
		// Exactly one of the two buttons is visible: the filled one when the flag is set, the
		// plain one otherwise.
		if(isMelriRenEnabled){
			btn_body.setVisibility(View.VISIBLE);
			noColorButton.setVisibility(View.GONE);
		} else {
			btn_body.setVisibility(View.GONE);
			noColorButton.setVisibility(View.VISIBLE);
		}
		currentDialog.getWindow().setGravity(Gravity.CENTER);
		currentDialog.setCancelable(false);
		currentDialog.show();
		// Listeners are attached after show. The views already exist because setContentView
		// created them, and the clicks they handle can only come once the dialog is on screen.
		closeBtnIcon.setOnClickListener(onClickListener);
		btn_body.setOnClickListener(onClickListener);
		noColorButton.setOnClickListener(onClickListener);
	}

	/**
	 * No-op listener for the offline notice in openTermsOfUse; an AlertDialog button closes its
	 * dialog after the listener returns, so nothing needs doing here.
	 */
	private static void ignoreDialogClick(DialogInterface dialog, int which) {
		// Nothing to do, the dialog closes itself
	}

	/**
	 * Dismisses the tracked dialog only while the activity is usable. A null, finishing or
	 * destroyed activity skips the dismiss and leaves currentDialog untouched. The hide aliases
	 * that take an activity and the registration buttons go through here.
	 */
	public void dismissIfActive(Activity activity) {
		if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			}
		}
	}

	/**
	 * Holder for the singleton instance.
	 */
	private abstract static class InstanceHolder {
		/**
		 * Holder idiom: the JVM creates INSTANCE when InstanceHolder is first initialised, which
		 * happens on the first getInstance call. Class initialisation is synchronised, so every
		 * caller of getInstance gets the same object.
		 */
		private static final DialogManager INSTANCE = new DialogManager();
	}

	/**
	 * Method to get instance
	 * @return - Instance of this class
	 */
	public static DialogManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Method to show dialog
	 * @param context - Context
	 * @param title - Title of the dialog
	 * @param message - Dialog message
	 * @param isCancellable - Is cancellable flag
	 * @param okClickListener - Click event listener
	 */
	public void showDialog(Context context, String title, String message,
			boolean isCancellable, DialogInterface.OnClickListener okClickListener) {
		// Not stored in currentDialog, so dismissCurrentDialog does not close it. It closes itself
		// when OK is clicked, and also on back or an outside touch when isCancellable is true.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		final AlertDialog alertDialogue = alertDialog.create();
		alertDialogue.setTitle(title);
		alertDialogue.setMessage(message);
		alertDialogue.setCancelable(isCancellable);
		alertDialogue.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getString(R.string.button_ok), okClickListener);

		// Only the positive button is coloured, since it is the only button this dialog has.
		alertDialogue.setOnShowListener(dialog -> applyPositiveButtonColor(alertDialogue, context, dialog));
		alertDialogue.show();
	}

	/**
	 * Method to show dialog with a single OK button
	 * @param context - Context
	 * @param message - Dialog message
	 * @param title - Dialog title, hidden when blank
	 * @param yesClickListener - Click event listener for OK button
	 */
	public void showConfirmDialog(Context context, String message, String title,
			View.OnClickListener yesClickListener) {
		// Reuses dialog_confirm with the cancel button removed (GONE, so it takes no space) and
		// the continue button relabelled OK.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		button_cancel.setVisibility(View.GONE);
		message1.setText(message);
		button_continue.setText(context.getString(R.string.ok));
		// A null or blank title hides the title view instead of leaving an empty line above the
		// message.
		if (AppUtil.isNullOrBlank(title)) {
			dialog_title.setVisibility(View.GONE);
		} else {
			dialog_title.setText(title);
		}
		button_continue.setOnClickListener(yesClickListener);
		currentDialog.show();
	}

	/**
	 * Back and an outside touch close this one; showNonCancelableDialog below differs only by
	 * passing false.
	 */
	public void showCancelableDialog(Context context, String title, String message, DialogInterface.OnClickListener okClickListener) {
		showDialog(context,title,message, true, okClickListener);
	}
	
	public void showNonCancelableDialog(Context context, String title, String message, DialogInterface.OnClickListener okClickListener) {
		showDialog(context,title,message, false, okClickListener);
	}

	/**
	 * Posts the build to the UI thread, so it may be called from a background thread; a null
	 * activity is ignored. The application context is captured only for the colour lookup, while
	 * the dialog itself is built on the activity because a Dialog needs an activity window.
	 */
	public void showLoadingOnUiThread(final Activity activity) {
		if (activity != null) {
			final Context context = activity.getApplicationContext();
			// currentDialog is assigned only when this runnable runs, so until then the field
			// still holds the previous dialog, and a hide call made in between acts on that one.
			activity.runOnUiThread(() -> showLoadingOnActivity(activity, context));
		}
	}

	/**
	 * Full-screen, transparent, non-cancelable overlay. Back does not close it, so only
	 * dismissCurrentDialog, dismissIfActive or the hide aliases remove it.
	 */
	private void showLoadingOnActivity(Activity activity, Context context) {
		currentDialog = new Dialog(activity);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.loading_dialog);
		currentDialog.setCancelable(false);

		currentDialog.getWindow().setBackgroundDrawable(
			new ColorDrawable(AppUtil.getColorOrDefault(context, R.color.color_transparent)));
		// Stretches the dialog window to the full screen instead of the default dialog width.
		currentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
		currentDialog.show();
	}

	/**
	 * Same overlay as showLoadingOnActivity, but built on the calling thread and returned. The
	 * caller can keep and dismiss this exact dialog even after another builder has replaced
	 * currentDialog. It is called from the UI thread, since nothing here posts the work.
	 */
	public Dialog showLoadingOverlay(Context context) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.loading_dialog);
		currentDialog.setCancelable(false);

		currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(AppUtil.getColorOrDefault(
			context, R.color.color_transparent)));
		currentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
		currentDialog.show();
		return currentDialog;
	}

	/**
	 * Loading overlay with a caption, in the same full-screen transparent window as the overlays
	 * above.
	 */
	public void showLoadingProviders(Context context, String message) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.message_loading_providers_results);
		currentDialog.setCancelable(false);
		CustomFontTextView message1 = currentDialog.findViewById(R.id.loading_display_text);
		message1.setText(message);
		currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(AppUtil.getColorOrDefault(
			context, R.color.color_transparent)));
		currentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
		currentDialog.show();
	}

	/**
	 * Goes through getInstance rather than this; for the shared instance they are the same object.
	 * Unlike dismissIfActive there is no activity check, and a dialog that is already dismissed is
	 * dismissed again without effect.
	 */
	public void dismissCurrentDialog() {
		if (getInstance().getCurrentDialog() != null) {
			getInstance().getCurrentDialog().dismiss();
		}
	}

	/**
	 * Cancelability is up to the caller. The cancel button is removed, and the continue button
	 * gets a fixed OK text rather than a string resource.
	 */
	public void showInfoDialog(Context context, String title, String message, final View.OnClickListener okClickListener, boolean isCancellable) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_info);
		currentDialog.setCancelable(isCancellable);
		TextView message1 = (TextView) currentDialog.findViewById(R.id.message);
		TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		Button btn_cancel = (Button) currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button btn_continue = (Button) currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title);
		message1.setText(message);
		btn_cancel.setVisibility(View.GONE);
		btn_continue.setText("OK");
		btn_continue.setOnClickListener(okClickListener);
		currentDialog.show();
	}


	/**
	 * Method to show dialog for linkify
	 * @param context - Context
	 * @param title - Dialog Title
	 * @param message - Dialog message
	 * @param cancel_ClickListener - Click event listener for cancel button
	 * @param ok_ClickListener - Click event listener for ok button
	 */
	public void showLinkifyDialog(Context context, String title, String message, DialogInterface.OnClickListener cancel_ClickListener, DialogInterface.OnClickListener ok_ClickListener) {
		// AlertDialog variant whose message is HTML with tappable phone numbers. Only the OK
		// button is added.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		final AlertDialog alertDialogue = alertDialog.create();
		alertDialogue.setTitle(title);
		String click_message = message;
		// The HTML is parsed first, and Linkify then adds link spans for phone-number patterns
		// found in the resulting plain text.
		SpannableString s = new SpannableString(AppUtil.fromHtml(click_message));
		Linkify.addLinks(s, Linkify.PHONE_NUMBERS);
		alertDialogue.setMessage(s);
		alertDialogue.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getString(R.string.ok), ok_ClickListener);
		alertDialogue.setCancelable(false);


		// Applies the same text colour to both button slots, as the logout dialog does.
		alertDialogue.setOnShowListener(dialog -> applyButtonColorsOnShowAlt(alertDialogue, context, dialog));
		// The message TextView can be looked up only once the dialog is shown, so the movement
		// method is set right after show; without it the phone links would not respond to taps.
		alertDialogue.show();
		((TextView) alertDialogue.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());

		// Stored after show, unlike the other AlertDialog builders, so dismissCurrentDialog can
		// close this one.
		currentDialog = alertDialogue;
	}

	/**
	 * Dialog to notify User that mandatory update is required
	 * @param context
	 * @param dialog_title
	 * @param message
	 */
	public void showMandatoryUpdateDialog(Context context, String dialog_title, String message) {
		// Non-cancelable with a single neutral button, so the store button is the only way out.
		// AlertDialog buttons dismiss the dialog after their listener runs, so it is gone when the
		// user comes back unless the caller shows it again. Not stored in currentDialog.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		final AlertDialog alertDialogue = alertDialog.create();
		alertDialogue.setTitle(dialog_title);
		alertDialogue.setMessage(message);
		alertDialogue.setCancelable(false);
		alertDialogue.setButton(AlertDialog.BUTTON_NEUTRAL,
				context.getString(R.string.mandatory_update_button), (dialog, which) -> openPlayStoreListing(context, dialog, which));

		alertDialogue.setOnShowListener(dialog -> applyNeutralButtonColor(alertDialogue, context, dialog));
		alertDialogue.show();
	}

	/**
	 * Opens the store listing through an ACTION_VIEW intent with a market: URI. startActivity
	 * throws ActivityNotFoundException when no installed app handles that scheme.
	 */
	private static void openPlayStoreListing(Context context, DialogInterface dialog, int which) {
		Intent appStoreListingIntent = new Intent(Intent.ACTION_VIEW);
		appStoreListingIntent.setData(Uri.parse("market://details?id=com.example.healthplan"));
		context.startActivity(appStoreListingIntent);
	}

	/**
	 * @param context
	 * @param title
	 * @param message
	 * @param okClickListener
	 */
	public void showOkDialog(Context context, String title, String message, final View.OnClickListener okClickListener) {
		// The cancel button is made INVISIBLE rather than GONE, so it keeps its space in the
		// two-button row and the OK button stays in place. It is also disabled.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		TextView message1 = (TextView) currentDialog.findViewById(R.id.message);
		TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		Button btn_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title);
		message1.setText(message);
		button_continue.setText(context.getString(R.string.button_ok));
		button_continue.setOnClickListener(okClickListener);
		btn_cancel.setVisibility(View.INVISIBLE);
		btn_cancel.setEnabled(false);
		currentDialog.show();
	}

	/**
	 * Simple Dialogue with 2 buttons for user action
	 * @param context - context of activity
	 * @param title_val - Title
	 * @param message1_val - message value
	 * @param cancel_ClickListener - On cancel button click
	 * @param ok_ClickListener - On OK button click
	 */
	public void showSimpleConfirmDialog(final Context context, final String title_val, final String message1_val, View.OnClickListener cancel_ClickListener, final View.OnClickListener ok_ClickListener) {
			// Two-button dialog_confirm with the layout's own button labels; many of the aliases
			// below forward here. Neither button dismisses the dialog by itself, so each listener
			// must close it.
			currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		final TextView message1 = (TextView) currentDialog.findViewById(R.id.message);
		final TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		final View button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		final Button button_continue = (Button) currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title_val);
		message1.setText(message1_val);

		button_cancel.setOnClickListener(cancel_ClickListener);
		button_continue.setOnClickListener(ok_ClickListener);


		currentDialog.show();




	}

	/**
	 * Variant with an 18 sp message and Yes/No labels. The title text is set but then hidden
	 * together with the view_dialog view, so only the message and the buttons show.
	 */
	public void showConfirmWithTextSize(final Context context,final String title_val,final String message1_val, View.OnClickListener cancel_ClickListener, View.OnClickListener ok_ClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		final TextView message1 = (TextView) currentDialog.findViewById(R.id.message);
		message1.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		final TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		final View view_dialog = currentDialog.findViewById(R.id.view_dialog);
		final Button button_cancel = (Button) currentDialog.findViewById(R.id.dialog_btn_cancel);
		final Button button_continue = (Button) currentDialog.findViewById(R.id.dialog_btn_continue);
		button_continue.setText(context.getString(R.string.text_yes));
		button_cancel.setText(context.getString(R.string.text_no));

		dialog_title.setText(title_val);
		dialog_title.setVisibility(View.GONE);
		view_dialog.setVisibility(View.GONE);
		message1.setText(message1_val);

		button_cancel.setOnClickListener(cancel_ClickListener);
		button_continue.setOnClickListener(ok_ClickListener);


		currentDialog.show();
	}

	/**
	 * Same title, message and two-button pattern on the dialog_playstore layout. The no listener
	 * goes to the cancel button and the yes listener to the continue button.
	 */
	public void showPlayStoreDialog(final Context context, final String title_val, final String message1_val, final View.OnClickListener yesClickListener, final View.OnClickListener noClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_playstore);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title_val);
		message1.setText(message1_val);
		button_cancel.setOnClickListener(noClickListener);
		button_continue.setOnClickListener(yesClickListener);
		currentDialog.show();


	}

	/**
	 * Fingerprint layout with the cancel button relabelled from a resource; the continue label is
	 * left as the layout defines it.
	 */
	public void showFingerprintDisableDialog(final Context context,final String title_val, final String message1_val,final View.OnClickListener cancelClickListener, final View.OnClickListener yesClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);

		button_cancel.setText(context.getString(R.string.cancel_alert_dialog));
		dialog_title.setText(title_val);
		message1.setText(message1_val);
		button_cancel.setOnClickListener(cancelClickListener);
		button_continue.setOnClickListener(yesClickListener);
		currentDialog.show();


	}

	/**
	 * Dialog telling the user how long a saved claim is kept
	 * @param isGuestUser - guest users keep no files
	 * @param temView - current activity
	 * @param noBtnListener - On cancel button click
	 * @param yesBtnListener - On save and exit button click
	 */
	public void showSaveExitDialog(boolean isGuestUser, final Activity temView, View.OnClickListener noBtnListener, final View.OnClickListener yesBtnListener){
		// Uses the activity's display metrics to make the dialog 90% of the screen width, for
		// example 972 px on a 1080 px wide screen.
		currentDialog = new Dialog(temView);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		temView.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = (int) (displayMetrics.widthPixels * 0.9f);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		button_continue.setText("SAVE & EXIT");
		dialog_title.setText("Your claim information will be saved");
		Calendar calendar = Calendar.getInstance();
		int claimsExpireDays;
		// Retention is 30 days when AppUtil reports short retention and 90 otherwise. The same
		// number appears in the text and is added to today's date.
		if (AppUtil.isShortClaimRetention()) {
			claimsExpireDays = 30;
		} else {
			claimsExpireDays = 90;
		}
		// Calendar.add rolls over months and years, so 90 days from a date late in the year lands
		// correctly in the next year.
		calendar.add(Calendar.DATE, claimsExpireDays);

		// Signed-in members are told they can resume where they left off; guest users are told
		// their files are not kept. Both texts end with the removal date formatted by AppUtil.
		if (!isGuestUser) {
			message1.setText("You will be able to continue your claim where you left off for up to " +
					claimsExpireDays + " days. Your claim information will be removed on " + AppUtil.formatMonthDayYear(calendar.getTime()));

		}else {
			message1.setText("You will be able to continue your claim for up to " +
					claimsExpireDays + " days; however, your files will not be saved. Your claim information will be removed on " + AppUtil.formatMonthDayYear(calendar.getTime()));

		}
		button_cancel.setOnClickListener(noBtnListener);
		button_continue.setOnClickListener(yesBtnListener);
		currentDialog.show();
	}

	/**
	 * Confirmation dialog with custom button texts
	 * @param context
	 * @param title1
	 * @param message1
	 * @param leftButtonText
	 * @param rightButtonText
	 * @param leftClick
	 * @param rightClick
	 */
	public void showClaimsFileErrorsPlaceholder(Context context,String title1,String message1,String leftButtonText,String rightButtonText,View.OnClickListener leftClick,View.OnClickListener rightClick) {
		// Generic two-button dialog whose labels come from the caller. showSocErrorDialog and
		// showDialogWithButtonLabels both build their dialogs through it.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		TextView message_1 = (TextView) currentDialog.findViewById(R.id.message);
		TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		Button btn_cancel = (Button) currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button btn_continue = (Button) currentDialog.findViewById(R.id.dialog_btn_continue);

		dialog_title.setText(title1);
		message_1.setText(message1);
		btn_cancel.setText(leftButtonText);
		btn_continue.setText(rightButtonText);
		btn_cancel.setOnClickListener(leftClick);
		btn_continue.setOnClickListener(rightClick);

		currentDialog.show();
	}

	/**
	 * Maps type to title and message: 3 uses the retrieve texts, 2 the delete title, 1 the save
	 * title, and 2 and 1 share one message. Any other value leaves both as empty strings and still
	 * shows the dialog.
	 */
	public void showSocErrorDialog(int type, FragmentActivity activity) {
		String title = "";
		String message = "";
		if(type == 3){
			title = activity.getString(R.string.soc_error_message_title_retrieve);
			message = activity.getString(R.string.soc_error_message_content_retrieve);
		} else if(type == 2) {
			title = activity.getString(R.string.soc_error_message_title_delete);
			message = activity.getString(R.string.soc_error_message_content);
		} else if(type == 1){
			title = activity.getString(R.string.soc_error_message_title_save);
			message = activity.getString(R.string.soc_error_message_content);
		}

		// The left button, labelled with the cancel text, only dismisses. The right one, labelled
		// get support, dismisses and opens the contact screen. Both reach the dialog through
		// currentDialog, which this call sets, so they close it as long as no other dialog has
		// replaced it.
		getInstance().showClaimsFileErrorsPlaceholder(activity,title,message,activity.getString(R.string.dialog_logout_cancel_text),activity.getString(R.string.get_support),v -> handleSocGetSupportClick(v),v->handleTechSupportClick(activity, v));

	}

	/**
	 * Handles the left (cancel) button, whatever its name says. Each traced handler pairs
	 * onClickEnter with onClickExit in a finally block, so the exit is recorded even when the
	 * action throws.
	 */
	private static void handleSocGetSupportClick(View v) {
		ClickTracer.onClickEnter(v);

		try {
			dismissSocDialog(v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private static void dismissSocDialog(View v) {
		getInstance().getCurrentDialog().dismiss();
	}

	private static void handleTechSupportClick(FragmentActivity activity, View v) {
		ClickTracer.onClickEnter(v);

		try {
			onTechSupportClicked(activity, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Dismisses first, then shows ContactUsFragment through the activity's support fragment
	 * manager with TECH_SUPPORT_NEEDED set to true in its arguments.
	 */
	private static void onTechSupportClicked(FragmentActivity activity, View v) {
		getInstance().getCurrentDialog().dismiss();
		ContactUsFragment contactUsFragment = new ContactUsFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("TECH_SUPPORT_NEEDED", true);
		AppUtil.showFragment(contactUsFragment, activity.getSupportFragmentManager(), bundle);
	}


	/**
	 * Bottom sheet for confirming or editing the member's phone number. Its behaviour is spread
	 * over the save, close and edit handlers and over setupPhoneEditWatchers. These share the
	 * views passed to them and the baseline values captured when the sheet opens.
	 */
	public void showUpdatePhoneSheet(Context context, String phoneNumber, String origString, boolean isSmsCheckBoxChecked) {
		currentDialog = new BottomSheetDialog(context);
		currentDialog.setContentView(R.layout.dialog_update_phone_number);
		currentDialog.setCancelable(false);

		Button saveButton = currentDialog.findViewById(R.id.save_btn);
		TextView edit_phone_num_lbl = currentDialog.findViewById(R.id.edit_phone_num_lbl);
		ImageView edit_btn = currentDialog.findViewById(R.id.edit_bnt);
		TextView sms_legal_terms = currentDialog.findViewById(R.id.sms_consent_msg);
		ImageView close_x = currentDialog.findViewById(R.id.close_button);
		EditText phone_number_edit = currentDialog.findViewById(R.id.phone_number_edit);
		View text_input_error = currentDialog.findViewById(R.id.text_input_error);
		CheckBox sms_consent_check_box = currentDialog.findViewById(R.id.sms_consent_check_box);
		CheckBox mobile_num_check_box = currentDialog.findViewById(R.id.mobile_num_check_box);
		View progress_layout = currentDialog.findViewById(R.id.progress_layout);


		// The edit label is underlined over its whole length with a span rather than with markup.
		final String string = context.getString(R.string.edit_phone_number_dialog_edit);
		final SpannableString mSpannableString = new SpannableString(string);
		mSpannableString.setSpan(new UnderlineSpan(), 0, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		edit_phone_num_lbl.setText(mSpannableString);
		// A blank number shows the mask placeholder and leaves both checkboxes in their layout
		// state. A present number is shown as given, marked as mobile, and both boxes are enabled.
		if(AppUtil.isBlank(phoneNumber)){
			phone_number_edit.setText("(___)___-____");
		} else {
			phone_number_edit.setText(phoneNumber);
			mobile_num_check_box.setChecked(true);
			sms_consent_check_box.setEnabled(true);
			mobile_num_check_box.setEnabled(true);
		}
		// The SMS box takes the caller's value in either case, independently of the branch above.
		sms_consent_check_box.setChecked(isSmsCheckBoxChecked);
		//Set link in SMS consent
		String sms_consent_msg = context.getString(R.string.edit_phone_number_dialog_sms_consent_check_box_msg);
		String sms_linked_txt = context.getString(R.string.edit_phone_number_dialog_sms_terms);
		SpannableString linkedString = new SpannableString(sms_consent_msg);
		ForegroundColorSpan caretColorSpan = new ForegroundColorSpan(AppUtil.getColorOrDefault(context, R.color.colorBlueHeading));
		// The terms text has to occur inside the consent message. Otherwise indexOf returns -1,
		// and setSpan throws for that negative start.
		int start = sms_consent_msg.indexOf(sms_linked_txt);
		int end = start + sms_linked_txt.length();
		// Tapping the linked part opens the terms of use, or shows the offline notice when there
		// is no network.
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				openTermsOfUse(context);
			}
		};

		//With accessibility on, the entire text is clickable
		AccessibilityManager accessManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
		if(accessManager != null && accessManager.isEnabled()) {
			// The whole-view listener reaches the same openTermsOfUse as the span, but through the
			// traced handler.
			sms_legal_terms.setOnClickListener(v -> handlePhoneTermsClick(DialogManager.this, context, v));
		}
		// The clickable span and the colour span cover exactly the same range.
		linkedString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		linkedString.setSpan(caretColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		// LinkMovementMethod routes taps to the ClickableSpan; without it the span would only be
		// drawn.
		sms_legal_terms.setMovementMethod(LinkMovementMethod.getInstance());
		sms_legal_terms.setText(linkedString);

		close_x.setOnClickListener(new ClickListener(this, phone_number_edit , origString, mobile_num_check_box, sms_consent_check_box, context, phoneNumber));

		// What the save button does depends on its current label, which the watchers switch
		// between Save and the looks-good text; see onPhoneSaveClicked.
		saveButton.setOnClickListener(v -> handlePhoneSaveClick(DialogManager.this, saveButton, context, phone_number_edit, mobile_num_check_box, sms_consent_check_box, phoneNumber, progress_layout, origString, v));

		//Attaching listeners
		setupPhoneEditWatchers(phone_number_edit, mobile_num_check_box, sms_consent_check_box, text_input_error, saveButton, context);

		edit_btn.setOnClickListener(v -> handlePhoneEditIconClick(DialogManager.this, phone_number_edit, edit_phone_num_lbl, edit_btn, context, v));

		edit_phone_num_lbl.setOnClickListener(v -> handlePhoneEditLabelClick(DialogManager.this, phone_number_edit, edit_phone_num_lbl, edit_btn, context, v));
		currentDialog.show();
		// The logged value records whether the sheet opened with a number; it is sent after the
		// sheet is shown.
		String extParam05= AppUtil.isBlank(phoneNumber) ? "No Number Available" : "Existing Number";
		AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Popup Displayed", extParam05);

	}

	/**
	 * Result sheet shown after a phone update, also reached through showPhoneConfirmationSheet.
	 * Both close controls dismiss whatever currentDialog holds at click time, which is this sheet
	 * unless another dialog has replaced it.
	 */
	public void showPhoneUpdateResultSheet(String phoneNumber, boolean showSuccessMessage, String errorCode, Context context) {
		currentDialog = new BottomSheetDialog(context);
		currentDialog.setContentView(R.layout.dialog_update_phone_number_confirmation);
		currentDialog.setCancelable(false);
		TextView title = currentDialog.findViewById(R.id.title);
		TextView msg = currentDialog.findViewById(R.id.msg);
		Button close_button = currentDialog.findViewById(R.id.close_button);
		ImageView close_x = currentDialog.findViewById(R.id.close_x_button);
		close_button.setOnClickListener(v -> handleResultCloseClick(DialogManager.this, v));
		close_x.setOnClickListener(v -> handleResultCloseIconClick(DialogManager.this, v));
		// Success needs both a blank error code and a non-blank number. A blank number with no
		// error code still falls to the error branch, which then shows the second error message.
		if (AppUtil.isBlank(errorCode) && !AppUtil.isBlank(phoneNumber)) {
			if (showSuccessMessage) {
				// The success text is made by formatting the number into the string resource and
				// parsing the result as HTML; the other case shows only the number in bold.
				msg.setText(AppUtil.fromHtml(context.getString(R.string.edit_phone_number_dialog_success_conf_msg, phoneNumber)));
			} else {
				msg.setText(AppUtil.fromHtml("<b>" + phoneNumber + "</b>"));
			}
		} else {
			title.setText(R.string.rx_system_error);
			// Calling equalsIgnoreCase on the literal means a null errorCode yields false instead
			// of throwing.
			if ("SERVER_ERROR".equalsIgnoreCase(errorCode)) {
				msg.setText(AppUtil.fromHtml(context.getString(R.string.edit_phone_number_dialog_system_error_msg_1)));
			} else {
				msg.setText(AppUtil.fromHtml(context.getString(R.string.edit_phone_number_dialog_system_error_msg_2)));
			}
		}
		currentDialog.show();
	}

	/**
	 * Traced wrapper for the text close button; the one below does the same for the close icon.
	 */
	private static void handleResultCloseClick(DialogManager dialogManager, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onResultCloseClicked(v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private void onResultCloseClicked(View v) {
		currentDialog.dismiss();
	}

	private static void handleResultCloseIconClick(DialogManager dialogManager, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onResultCloseIconClicked(v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private void onResultCloseIconClicked(View v) {
		currentDialog.dismiss();
	}

	private static void handlePhoneTermsClick(DialogManager dialogManager, Context context, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onTermsClicked(context, v);
		} finally {
			ClickTracer.onClickExit();
		}

	}

	private void onTermsClicked(Context context, View v) {
		openTermsOfUse(context);
	}

	/**
	 * When online, opens the terms page in a custom tab at the configured base URL plus a fixed
	 * path. When offline, shows a cancelable OK alert with the network error strings. That alert
	 * is not stored in currentDialog, so the phone sheet stays the tracked dialog.
	 */
	private void openTermsOfUse(Context context) {
		if (AppUtil.isNetworkAvailable()) {
			AppUtil.openCustomTab(context, EnvironmentConfig.getInstance().getAemBaseUrl() + "en/home/site-help/terms-of-use");
		} else {
			getInstance().showCancelableDialog(context, context.getString(R.string.NETWORK_ERROR),
					context.getString(R.string.NETWORK_ERROR_TITLE),
					DialogManager::ignoreDialogClick);
		}

	}

	/**
	 * The label and the icon both lead to resetPhoneField; the two traced wrappers differ only in
	 * the view they report to ClickTracer.
	 */
	private static void handlePhoneEditLabelClick(DialogManager dialogManager, EditText phone_number_edit, TextView edit_phone_num_lbl, ImageView edit_btn, Context context, View v) {

		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onEditLabelClicked(phone_number_edit, edit_phone_num_lbl, edit_btn, context, v);
		} finally {
			ClickTracer.onClickExit();
		}

	}

	private void onEditLabelClicked(EditText phone_number_edit, TextView edit_phone_num_lbl, ImageView edit_btn, Context context, View v) {
		resetPhoneField(phone_number_edit, edit_phone_num_lbl, edit_btn, context);
	}

	private static void handlePhoneEditIconClick(DialogManager dialogManager, EditText phone_number_edit, TextView edit_phone_num_lbl, ImageView edit_btn, Context context, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onEditIconClicked(phone_number_edit, edit_phone_num_lbl, edit_btn, context, v);
		} finally {
			ClickTracer.onClickExit();
		}

	}

	private void onEditIconClicked(EditText phone_number_edit, TextView edit_phone_num_lbl, ImageView edit_btn, Context context, View v) {
		resetPhoneField(phone_number_edit, edit_phone_num_lbl, edit_btn, context);
	}

	/**
	 * Switches the phone field into editing mode.
	 */
	private void resetPhoneField(EditText phone_number_edit, TextView edit_phone_num_lbl, ImageView edit_btn, Context context) {
		String temp = phone_number_edit.getText().toString();
		// A field holding only mask characters is emptied first, so the member types into a blank
		// field; the placeholder (___)___-____ strips to an empty string and is cleared. That
		// setText runs the TextWatcher, which finds no digits and unchecks and disables both
		// checkboxes.
		if (temp.replaceAll("[() _-]", "").isEmpty()) {
			phone_number_edit.setText("");
		}
		// The icon and label are hidden here, and nothing in this class shows them again.
		edit_btn.setVisibility(View.GONE);
		edit_phone_num_lbl.setVisibility(View.GONE);
		// The cursor goes to the end so typed digits are appended.
		phone_number_edit.setSelection(phone_number_edit.getText().length());
		phone_number_edit.setEnabled(true);
		phone_number_edit.setBackground(AppUtil.getDrawableById(context, R.drawable.underline_selector));
		phone_number_edit.requestFocus();
		// After a 200 ms delay the helper calls AppUtil.toggleSoftKeyboard, whatever its own name
		// says.
		phone_number_edit.postDelayed(() -> hideKeyboard(context), 200L);
	}

	private static void hideKeyboard(Context context) {
		AppUtil.toggleSoftKeyboard(context);
	}


	/**
	 * Traced wrapper for the save button.
	 */
	private static void handlePhoneSaveClick(DialogManager dialogManager, Button saveButton, Context context, EditText phone_number_edit, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, String phoneNumber, View progress_layout, String origString, View v) {

		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onPhoneSaveClicked(saveButton, context, phone_number_edit, mobile_num_check_box, sms_consent_check_box, phoneNumber, progress_layout, origString, v);
		} finally {
			ClickTracer.onClickExit();
		}

	}

	/**
	 * The label decides the action. With the Save label, compared case-insensitively with the
	 * resource text, the values are sent flagged Y, the progress view is shown, and the button and
	 * field are disabled while the sheet stays open. Any other label is the looks-good case: the
	 * values are sent flagged N only if the field has digits or the sheet had an original value,
	 * and the sheet is dismissed.
	 */
	private void onPhoneSaveClicked(Button saveButton, Context context, EditText phone_number_edit, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, String phoneNumber, View progress_layout, String origString, View v) {
		if(saveButton.getText().toString().equalsIgnoreCase(context.getString(R.string.save))){
			savePhoneNumber(phone_number_edit, mobile_num_check_box,sms_consent_check_box,context,"Y",phoneNumber);
			progress_layout.setVisibility(View.VISIBLE);
			saveButton.setEnabled(false);
			phone_number_edit.setEnabled(false);
			AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Phone Number Confirmation", "Save");
			// An extra event is logged when the field differs from the number the sheet opened
			// with. The comparison uses the formatted text, so the same digits in another format
			// count as edited.
			if (!phone_number_edit.getText().toString().equalsIgnoreCase(phoneNumber)) {
				AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Phone Number Confirmation", "Phone Number Edited");
			}
		} else {
			// Strips parentheses, underscores, spaces and hyphens to get the bare digits. The
			// placeholder (___)___-____ becomes empty, and then nothing is sent unless an original
			// value was given.
			String textInsideNumericMask = phone_number_edit.getText().toString().replaceAll("[()_ -]", "");
			if((textInsideNumericMask.length() > 0) || !AppUtil.isBlank(origString)) {
				savePhoneNumber(phone_number_edit, mobile_num_check_box, sms_consent_check_box, context, "N", phoneNumber);
			}
			AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Phone Number Confirmation", "Looks good");
			currentDialog.dismiss();
		}
		// Both paths end by logging the two checkbox states as the strings true and false.
		String isChecked = mobile_num_check_box.isChecked()?"true":"false";

		AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "This Is a Mobile Number", isChecked);
		AnalyticsTracker.getInstance().trackExternalLink(AppController.getInstance().getAppContext(), "Phone Number Verification", "Receive SMS Notifications", sms_consent_check_box.isChecked()?"true":"false");
	}

	/**
	 * Public entry to the close path; handlePhoneSaveTextChanged also forwards here.
	 */
	public static void handlePhoneCloseClick(DialogManager dialogManager, EditText phone_number_edit, String origString, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, Context context, String phoneNumber, View v) {
		tracePhoneCloseClick(dialogManager, phone_number_edit, origString, mobile_num_check_box, sms_consent_check_box, context, phoneNumber, v);
	}

	private static void tracePhoneCloseClick(DialogManager dialogManager, EditText phone_number_edit, String origString, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, Context context, String phoneNumber, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onPhoneCloseClicked(phone_number_edit, origString, mobile_num_check_box, sms_consent_check_box, context, phoneNumber, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Closing follows the same rule as the looks-good path: the values are sent flagged N when the
	 * field has digits or there was an original value, and the sheet is dismissed either way.
	 */
	private void onPhoneCloseClicked(EditText phone_number_edit, String origString, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, Context context, String phoneNumber, View v) {
		if (phone_number_edit.getText().toString().replaceAll("[()_ -]", "").length() > 0 || !AppUtil.isBlank(origString)) {
			savePhoneNumber(phone_number_edit, mobile_num_check_box, sms_consent_check_box, context, "N", phoneNumber);
		}
		currentDialog.dismiss();
	}

	/**
	 * Captures the baseline and installs the listeners that keep the field formatted and keep the
	 * save button's label and enabled state in line with it.
	 */
	private void setupPhoneEditWatchers(EditText phone_number_edit, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, View text_input_error, Button saveButton, Context context) {
		String temp = phone_number_edit.getText().toString().replaceAll("[()_ -]","");
		// The baseline is the full formatted text when it contains any digit and the empty string
		// otherwise. The placeholder therefore counts as empty and matches the field once
		// resetPhoneField has cleared it.
		final String origString = (!temp.isEmpty())?phone_number_edit.getText().toString():temp;
		// The checkbox baselines are read once here. Later comparisons use these values, not the
		// flag passed to showUpdatePhoneSheet.
		final boolean mobileNumCheckboxChecked = mobile_num_check_box.isChecked();
		final boolean smsCheckboxChecked = sms_consent_check_box.isChecked();

		// Each checkbox listener re-evaluates the label from its own new state and the other box's
		// current state.
		mobile_num_check_box.setOnCheckedChangeListener((buttonView, isChecked) -> updateMobileCheckState(origString, phone_number_edit, smsCheckboxChecked, sms_consent_check_box, mobileNumCheckboxChecked, saveButton, buttonView, isChecked));
		sms_consent_check_box.setOnCheckedChangeListener((buttonView, isChecked) -> updateHomeCheckState(origString, phone_number_edit, smsCheckboxChecked, mobileNumCheckboxChecked, mobile_num_check_box, saveButton, buttonView, isChecked));

		phone_number_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String textValue = s.toString();
				int length = textValue.length();
				// Inserts mask characters as digits are typed at the end. Typing 4 into an empty
				// field gives (4; reaching four characters, (415 gets ) appended with a space;
				// reaching nine, (415) 555 gets a hyphen. A backspace at the end makes start equal
				// the new length, so deleting never re-adds mask characters, and an empty field is
				// left alone.
				if ((length != 0) && (start != length)) {
					if (length == 1) {
						textValue = "(" + textValue;
						// setText inside onTextChanged runs this watcher again, nested, with the
						// new text. The nested call starts at 0 with a length that matches none of
						// the three cases, so it inserts nothing more. The outer call then
						// continues and reads the field rather than s, so it sees the updated
						// text.
						phone_number_edit.setText(textValue);
					} else if (length == 4) {
						textValue = textValue + ") ";
						phone_number_edit.setText(textValue);
					} else if (length == 9) {
						textValue = textValue + "-";
						phone_number_edit.setText(textValue);
					}
				}
				// Digits only; exactly 10 digits make a complete number.
				String textInsideNumericMask = phone_number_edit.getText().toString().replaceAll("[()_ -]","");
				if(textInsideNumericMask.length() == 10) {
					// A complete number that is not already in the form (415) 555-0123, such as
					// ten pasted digits 4155550123, is rewritten into that form. The rewrite
					// re-enters the watcher, where the text now matches and is left as it is.
					if(!phone_number_edit.getText().toString().matches("[(][0-9]{3}[)][ ][0-9]{3}[-][0-9]{4}")) {
						String stringBuilder = "(" +
								textInsideNumericMask.substring(0, 3) +
								") " +
								textInsideNumericMask.substring(3, 6) +
								"-" +
								textInsideNumericMask.substring(6, 10);
						phone_number_edit.setText(stringBuilder);
					}
					// A complete number enables saving and checks the mobile box. That fires the
					// mobile box's listener, which enables the SMS box.
					saveButton.setEnabled(true);
					mobile_num_check_box.setEnabled(true);
					mobile_num_check_box.setChecked(true);
				}
				phone_number_edit.setSelection(phone_number_edit.getText().length());

				// Any digit count other than 0 or 10 shows the error line and the error underline
				// and disables saving; 0 or 10 digits clear the error.
				if(!textInsideNumericMask.isEmpty() && (textInsideNumericMask.length() != 10)) {
					text_input_error.setVisibility(View.VISIBLE);
					phone_number_edit.setBackground(AppUtil.getDrawableById(context, R.drawable.underline_error));
					saveButton.setEnabled(false);
				} else {
					text_input_error.setVisibility(View.GONE);
					phone_number_edit.setBackground(AppUtil.getDrawableById(context, R.drawable.underline_selector));
				}

				// With no digits left, both boxes are unchecked and disabled. Unchecking fires
				// their listeners, which update the label.
				if(textInsideNumericMask.length() == 0){
					mobile_num_check_box.setEnabled(false);
					mobile_num_check_box.setChecked(false);
					sms_consent_check_box.setEnabled(false);
					sms_consent_check_box.setChecked(false);
				}

				// Runs last, so its label and enabled state win over the steps above. When the
				// text and both boxes equal the baseline it re-enables the button with the
				// looks-good label, even for an empty field whose baseline is empty.
				updateSaveButtonState(phone_number_edit, mobile_num_check_box, sms_consent_check_box, saveButton, origString, mobileNumCheckboxChecked, smsCheckboxChecked);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * Attached to the SMS consent box, whatever its name says. It compares the field, the new SMS
	 * state and the current mobile state with the baseline and picks the looks-good label only if
	 * all three match, Save otherwise.
	 */
	private static void updateHomeCheckState(String origString, EditText phone_number_edit, boolean smsCheckboxChecked, boolean mobileNumCheckboxChecked, CheckBox mobile_num_check_box, Button saveButton, CompoundButton buttonView, boolean isChecked) {
		if (origString.equalsIgnoreCase(phone_number_edit.getText().toString()) && (smsCheckboxChecked == isChecked) && (mobileNumCheckboxChecked == mobile_num_check_box.isChecked())) {
			saveButton.setText(R.string.edit_phone_number_dialog_looks_good);
		} else {
			saveButton.setText(R.string.save);
		}
	}

	/**
	 * Attached to the mobile box and uses the same label rule with the new mobile state. SMS
	 * consent depends on this box: unchecking mobile unchecks and disables the SMS box, while
	 * checking it only re-enables the SMS box.
	 */
	private static void updateMobileCheckState(String origString, EditText phone_number_edit, boolean smsCheckboxChecked, CheckBox sms_consent_check_box, boolean mobileNumCheckboxChecked, Button saveButton, CompoundButton buttonView, boolean isChecked) {
		if (origString.equalsIgnoreCase(phone_number_edit.getText().toString()) && (smsCheckboxChecked == sms_consent_check_box.isChecked()) && (mobileNumCheckboxChecked == isChecked)) {
			saveButton.setText(R.string.edit_phone_number_dialog_looks_good);
		} else {
			saveButton.setText(R.string.save);
		}
		if(!isChecked){
			// setChecked(false) fires the SMS listener when it changes the state, and that
			// listener recomputes the label with the mobile box already unchecked.
			sms_consent_check_box.setChecked(false);
			sms_consent_check_box.setEnabled(false);
		} else {
			sms_consent_check_box.setEnabled(true);
		}
	}

	/**
	 * Only the matching case touches the enabled state. Otherwise the label becomes Save, and
	 * whatever enabled state the earlier checks set stays as it is.
	 */
	private void updateSaveButtonState(EditText phone_number_edit, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, Button saveButton, String origString, boolean mobileNumCheckboxChecked, boolean smsCheckboxChecked) {
		if ((origString.equalsIgnoreCase(phone_number_edit.getText().toString())) && (smsCheckboxChecked == sms_consent_check_box.isChecked()) && (mobileNumCheckboxChecked == mobile_num_check_box.isChecked())) {
			saveButton.setText(R.string.edit_phone_number_dialog_looks_good);
			saveButton.setEnabled(true);
		} else {
			saveButton.setText(R.string.save);
		}
	}

	/**
	 * Builds the update request and hands it with the context to PhoneNumberUpdater. isDirty is Y
	 * from the Save path and N from the looks-good and close paths. The parameter named origString
	 * receives the number the sheet was opened with.
	 */
	private void savePhoneNumber(EditText phone_number_edit, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, Context context, String isDirty, String origString) {
		HashMap map = new HashMap<>();
		map.put("confirmation_phone_number_dialog", isDirty);
		map.put("formatted_phone_number", phone_number_edit.getText().toString());
		String textInsideNumericMask = phone_number_edit.getText().toString().replaceAll("[()_ -]","");
		// A mobile number goes under Mobile together with the SMS consent as Y or N. Otherwise the
		// digits go under Home along with the opening number. For example, (415) 555-0123 marked
		// as mobile sends Mobile 4155550123.
		if(mobile_num_check_box.isChecked()) {
			map.put("Mobile",textInsideNumericMask);
			map.put("TCPA_MOBILE_TEXT",sms_consent_check_box.isChecked()?"Y":"N");
		} else{
			map.put("original phone num",origString);
			map.put("Home",textInsideNumericMask);
		}
		PhoneNumberUpdater.getInstance().updatePhoneNumber(map, context);
	}

	private static void handleStoreDownloadClick(Context context, View v) {
		ClickTracer.onClickEnter(v);

		try {
			openGooglePlayStore(context, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Opens the store page in a custom tab. The link comes from the tooltip text under the given
	 * key, with a built-in fallback when none is set.
	 */
	private static void openGooglePlayStore(Context context, View v){
		String playStoreLink = AppUtil.getToolTipOrDefault("Engagement_point_production_google_store_url", "https://play.google.com/store/apps/details?id=com.example.engagementapp");
		AppUtil.openCustomTab(context, playStoreLink);
	}

	private static void handleEngagementPointClick(Context context, View v) {
		ClickTracer.onClickEnter(v);

		try {
			openEngagementPointSite(context, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Same lookup pattern for the web login page: the tooltip text under the key, or the built-in
	 * fallback.
	 */
	private static void openEngagementPointSite(Context context, View v) {
		String epLink = AppUtil.getToolTipOrDefault("Engagement_point_url", "https://www.engagementpoint.com/web/pages/login.html");
		AppUtil.openCustomTab(context, epLink);
	}

	/**
	 * Cancelable dialog whose title, parsed as HTML, and body come from tooltip texts with string
	 * resources as fallbacks. Both buttons open links in a custom tab, and neither closes the
	 * dialog.
	 */
	public void showEngagementPointDialog(Context context){

		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.engagement_point_login_dialog_message);
		currentDialog.setCancelable(true);
		TextView title = currentDialog.findViewById(R.id.engagement_point_member_title);
		TextView content = currentDialog.findViewById(R.id.engagement_point_member_content);
		Button btn_open_ep = currentDialog.findViewById(R.id.open_in_browser_btn);
		Button btn_download_store = currentDialog.findViewById(R.id.download_the_app_btn);
		title.setText(AppUtil.fromHtml(AppUtil.getToolTipOrDefault("EP_Login_Error_Title", context.getString(R.string.engagement_point_member_dilaog_title))));
		content.setText(AppUtil.getToolTipOrDefault("EP_Login_Error_Body", context.getString(R.string.engegement_point_dialog_message)));

		btn_open_ep.setOnClickListener(v -> handleEngagementPointClick(context, v));
		btn_download_store.setOnClickListener(v -> handleStoreDownloadClick(context, v));

		currentDialog.show();
	}

	/**
	 * The cancel listener goes to the different-account button and the ok listener to the contact
	 * button of dialog_layout.
	 */
	public void showContactOrDifferentActDialog(Context context, String dialog_title_val, String message1_val, View.OnClickListener cancel_ClickListener, View.OnClickListener ok_ClickListener){

		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_layout);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_diff_act);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_contact);
		dialog_title.setText(dialog_title_val);
		message1.setText(message1_val);

		button_cancel.setOnClickListener(cancel_ClickListener);
		button_continue.setOnClickListener(ok_ClickListener);
		currentDialog.show();
	}

	/**
	 * The context has to be an Activity, since it is cast to read the display metrics; any other
	 * context type makes the cast throw ClassCastException. The window is sized to 90% of the
	 * screen width when it is present.
	 */
	public void showFingerprintLaterYesNoDialog(final Context context,final String dialog_title, final String dialog_message,final View.OnClickListener laterClickListener, final View.OnClickListener noClickListener, final View.OnClickListener yesClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title_val = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		Button button_later = currentDialog.findViewById(R.id.dialog_btn_later);

		dialog_title_val.setText(dialog_title);
		message1.setText(dialog_message);
		button_continue.setText(context.getString(R.string.btn_yes));
		button_cancel.setText(context.getString(R.string.btn_no));
		// The later button is made visible here, alongside the no and yes buttons of the
		// fingerprint layout.
		button_later.setVisibility(View.VISIBLE);
		button_later.setOnClickListener(laterClickListener);
		button_cancel.setOnClickListener(noClickListener);
		button_continue.setOnClickListener(yesClickListener);
		currentDialog.show();


	}

	/**
	 * OK-only variant. The cancel button is INVISIBLE, so it keeps its space.
	 */
	public void showFingerprintInfoDialog(final Context context,final String dialog_title, final String dialog_message,final View.OnClickListener ok_ClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title_val = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		button_cancel.setVisibility(View.INVISIBLE);
		button_continue.setText(context.getString(R.string.button_ok));
		dialog_title_val.setText(dialog_title);
		message1.setText(dialog_message);
		button_continue.setOnClickListener(ok_ClickListener);
		currentDialog.show();


	}

	/**
	 * Vision-only error with an OK button; the title and cancel button are removed. The message
	 * string is read through the application context and parsed as HTML. Tapping anywhere on the
	 * message opens the home website in a custom tab.
	 */
	public void showVisionErrorDialog(Context context, View.OnClickListener okClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		dialog_title.setVisibility(View.GONE);
		Button btn_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button btn_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		btn_cancel.setVisibility(View.GONE);
		message1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		String loadedString = AppController.getInstance().getApplicationContext().getString(R.string.vision_only_error_text);
		message1.setText(AppUtil.fromHtml(loadedString));
		message1.setOnClickListener( v -> handleVisionMessageClick(v));
		btn_continue.setText(context.getString(R.string.button_ok));
		btn_continue.setOnClickListener(okClickListener);

		currentDialog.show();

	}

	private static void handleVisionMessageClick(View v) {
		ClickTracer.onClickEnter(v);

		try {
			openHomeWebsite(v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private static void openHomeWebsite(View v) {
		AppUtil.openCustomTab(AppController.getInstance().getAppContext(), "https://healthplan.example");
	}

	/**
	 * The width is 90% of the screen and is applied twice with the same value. The texts come from
	 * tooltip keys, with resources or built-in strings as fallbacks.
	 */
	public void showRegistrationDialog(Activity activity) {

		currentDialog = new Dialog(activity);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_registration_member);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = (int) (displayMetrics.widthPixels * 0.9f);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

		currentDialog.setCancelable(false);
		final TextView message1 = currentDialog.findViewById(R.id.message);
		final TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		final Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		final Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog_title.setText(AppUtil.getToolTipOrDefault("NewRegistrationTitle", activity.getString(R.string.register_title)));
		message1.setText(AppUtil.getToolTipOrDefault("NewRegistrationDescription", activity.getString(R.string.register_description)));
		// LinkMovementMethod lets links inside the description text respond to taps.
		message1.setMovementMethod(LinkMovementMethod.getInstance());

		button_continue.setText(AppUtil.getToolTipOrDefault("RegistrationCTA1", "Yes, let's get started"));
		button_cancel.setText(AppUtil.getToolTipOrDefault("RegistrationCTA2", "No, I'll have to wait"));

		button_continue.setOnClickListener(v -> handleRegisterYesClick(DialogManager.this, activity, v));
		button_cancel.setOnClickListener(v -> handleRegisterLaterClick(DialogManager.this, activity, v));
		button_cancel.setVisibility(View.VISIBLE);
		currentDialog.show();

	}

	private static void handleRegisterYesClick(DialogManager dialogManager, Activity activity, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onCreateAccountYes(activity, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private static void handleRegisterLaterClick(DialogManager dialogManager, Activity activity, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onCreateAccountLater(activity, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	/**
	 * Logs the choice and opens the registration page at the configured base URL plus a fixed
	 * path. It then closes the dialog through dismissIfActive, which skips the dismiss while the
	 * activity is finishing.
	 */
	private void onCreateAccountYes(Activity activity, View v) {
		AnalyticsTracker.getInstance().trackExternalLink(activity, "Register", "Create Account","Yes, let's get started");
		String registrationLink = EnvironmentConfig.getInstance().getAemBaseUrl() + "memberwebapp/registration";
		if (!AppUtil.isNullOrBlank(registrationLink)) {
			AppUtil.openUrlInTab(activity, registrationLink);
		}
		dismissIfActive(activity);
	}

	/**
	 * Closes through the same lifecycle-checked dismiss before logging the choice.
	 */
	private void onCreateAccountLater(Activity activity, View v) {
		dismissIfActive(activity);
		AnalyticsTracker.getInstance().trackExternalLink(activity, "Register", "Create Account","No, I will have to wait");
	}

	/**
	 * Shown when submitting a claim fails. It uses the same 30- or 90-day retention rule and
	 * removal date as showSaveExitDialog, with a single OK button.
	 */
	public void showSubmitClaimFailingDialog(final Activity temView,final View.OnClickListener confirmClickListener){
		currentDialog = new Dialog(temView);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_submit_claim_failing);
		currentDialog.setCancelable(false);
		final DisplayMetrics displayMetrics = new DisplayMetrics();
		temView.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = (int) (displayMetrics.widthPixels * 0.9f);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		button_continue.setText(temView.getString(R.string.button_ok));
		dialog_title.setText(temView.getString(R.string.something_went_wrong));
		Calendar calendar = Calendar.getInstance();
		int claimsExpireDays;
		if (AppUtil.isShortClaimRetention()) {
			claimsExpireDays = 30;
		} else {
			claimsExpireDays = 90;
		}
		calendar.add(Calendar.DATE, claimsExpireDays);
		message1.setText("You will be able to continue your claim where you left off for up to " +
				claimsExpireDays + " days. Your claim information will be removed on " + AppUtil.formatMonthDayYear(calendar.getTime()));
		button_continue.setOnClickListener(confirmClickListener);
		currentDialog.show();
	}

	/**
	 * @param context
	 * @param card_drop_val
	 * @param ok_message
	 * @param Info_message
	 * @param ok_ClickListener
	 */
	public void showIdCardConfirmDialog(Context context, String card_drop_val,String ok_message, String Info_message, final View.OnClickListener ok_ClickListener){
		// Title, two message lines and one OK button; the caller's listener has to close it.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_idcard_confirm);
		currentDialog.setCancelable(false);
		final TextView message1 = (TextView) currentDialog.findViewById(R.id.message1);
		final TextView message2 = (TextView) currentDialog.findViewById(R.id.message2);
		final TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		final Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(card_drop_val);
		message1.setText(ok_message);
		message2.setText(Info_message);
		button_continue.setOnClickListener(ok_ClickListener);
		button_continue.setText(context.getString(R.string.button_ok));
		currentDialog.show();
	}

	/**
	 * Dialog to notify Fingerprint Disble Text
	 * @param context
	 * @param title_val
	 * @param message1_val
	 */
	public void showFingerprintOkDialog(final Context context,final String title_val, final String message1_val,final View.OnClickListener ok_ClickListener){
		// OK-only fingerprint dialog. The cancel button is removed with GONE, unlike the INVISIBLE
		// in showFingerprintInfoDialog. The context has to be an Activity for the width cast.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		button_continue.setText(context.getString(R.string.button_ok));
		button_cancel.setVisibility(View.GONE);
		dialog_title.setText(title_val);
		message1.setText(message1_val);
		button_continue.setOnClickListener(ok_ClickListener);
		currentDialog.show();
	}

	/**
	 * Dialog to notify Fingerprint showFingerprintByCountDialog
	 * @param context
	 * @param title_val
	 * @param message1_val
	 */
	public void showFingerprintByCountDialog(Context context, final String title_val,final String message1_val, final View.OnClickListener ok_click){
		// Status variant: the message goes to the status line, drawn in red next to the error
		// icon, and the top description is made visible.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable_bycount);
		currentDialog.setCancelable(false);
		final Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		final TextView status_view = currentDialog.findViewById(R.id.fingerprint_status);
		final ImageView status_icon = currentDialog.findViewById(R.id.fingerprint_icon);
		final TextView descTopLayout = currentDialog.findViewById(R.id.fingerprint_des_top);
		final TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		descTopLayout.setVisibility(View.VISIBLE);
		status_view.setText(message1_val);
		status_icon.setImageResource(R.drawable.ic_fingerprint_error);
		status_view.setTextColor(Color.RED);
		button_continue.setOnClickListener(ok_click);
		dialog_title.setText(title_val);
		currentDialog.show();
	}

	/**
	 * Two button fingerprint dialog
	 * @param context
	 * @param title
	 * @param message
	 */
	public void showFingerprintTwoButtonDialog(final Context context, final String title, final String message, final View.OnClickListener holdOnClickListener, final View.OnClickListener okClickListener){
		// Two-button fingerprint dialog with the layout's labels; the hold listener goes to the
		// cancel button. The width is set again outside the null check with the same value.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_hold = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title);
		message1.setText(message);
		button_hold.setOnClickListener(holdOnClickListener);
		button_continue.setOnClickListener(okClickListener);
		currentDialog.show();
	}

	/**
	 * Dialog to notify User About Fingerprint Mandatory update and permission
	 * @param context
	 * @param dialog_title
	 * @param dialog_message
	 * @param laterClickListener
	 * @param noClickListener
	 * @param yesClickListener
	 */
	public void showFingerprintLaterDialog(final Context context, final String dialog_title, final String dialog_message,
										   final View.OnClickListener laterClickListener,
										   final View.OnClickListener noClickListener, final View.OnClickListener yesClickListener){
		// Three-button variant with yes, no and later; it builds the same dialog as
		// showFingerprintLaterYesNoDialog.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		TextView message_txt = currentDialog.findViewById(R.id.message);
		TextView dialog_title_val = currentDialog.findViewById(R.id.dialog_title);
		Button button_negative = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_positive = currentDialog.findViewById(R.id.dialog_btn_continue);
		Button button_later = currentDialog.findViewById(R.id.dialog_btn_later);

		dialog_title_val.setText(dialog_title);
		message_txt.setText(dialog_message);
		button_positive.setText(context.getString(R.string.btn_yes));
		button_negative.setText(context.getString(R.string.btn_no));
		button_later.setVisibility(View.VISIBLE);
		button_later.setOnClickListener(laterClickListener);
		button_negative.setOnClickListener(noClickListener);
		button_positive.setOnClickListener(yesClickListener);
		currentDialog.show();
	}

	/**
	 * Dialog to Enable/Disable User Fingerprint
	 * @param context
	 * @param dialog_title
	 * @param dialog_message
	 * @param cancelClickListener
	 * @param okClickListener
	 */
	public void showFingerprintCancelOkDialog(final Context context, final String dialog_title,
											  final String dialog_message,final View.OnClickListener cancelClickListener,
											  final View.OnClickListener okClickListener){

		// Cancel and OK labels come from resources. The context has to be an Activity.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title_val = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);

		button_cancel.setText(context.getString(R.string.dialog_logout_cancel_text));
		button_continue.setText(context.getString(R.string.button_ok));

		dialog_title_val.setText(dialog_title);
		message1.setText(dialog_message);
		button_cancel.setOnClickListener(cancelClickListener);
		button_continue.setOnClickListener(okClickListener);

		currentDialog.show();
	}

	/**
	 * Dialog to notify User To Agree/Disagree about Fingerprint
	 * @param context
	 * @param dialog_title
	 * @param message
	 * @param holdOnClickListener
	 * @param okClickListener
	 */
	public void showFingerprintAgreeDialog(final Context context, final String dialog_title, final String message, final View.OnClickListener holdOnClickListener, final View.OnClickListener okClickListener){
		// Agree and disagree labels; the hold listener goes to the disagree button.
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title_val = currentDialog.findViewById(R.id.dialog_title);
		Button button_hold = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		button_continue.setText(context.getString(R.string.i_agree_text));
		button_hold.setText(context.getString(R.string.i_disagree_text));
		dialog_title_val.setText(dialog_title);
		message1.setText(message);
		button_hold.setOnClickListener(holdOnClickListener);
		button_continue.setOnClickListener(okClickListener);
		currentDialog.show();
	}

    /**
     * Cancelable dialog at 80% of the screen width. Its dismiss button closes whatever
     * currentDialog holds at click time.
     */
    public void showLeapfrogAboutDialog(Context context) {
        currentDialog = new Dialog(context);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setContentView(R.layout.dialog_facility_about_leapfrog);
        final DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int width = (int) (metrics.widthPixels * 0.80f);
        currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        currentDialog.setCancelable(true);
        Button dismiss = currentDialog.findViewById(R.id.dialog_btn_facility_about_dismiss);
        dismiss.setOnClickListener(v->handleLeapfrogDismiss(DialogManager.this, v));
        currentDialog.show();
    }

	private static void handleLeapfrogDismiss(DialogManager dialogManager, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onLeapfrogDismissClicked(v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private void onLeapfrogDismissClicked(View v) {
		getCurrentDialog().dismiss();
	}

	/**
	 * The continue button and the close icon run the same listener, and the caller has to close
	 * the dialog.
	 */
	public void showIdCardConfirmation(Context context, String card_drop_val, String body_val, final View.OnClickListener ok_ClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		currentDialog.setContentView(R.layout.idcard_confirmation_dialog);
		CustomFontTextView dialog_title = currentDialog.findViewById(R.id.id_card_dialog_title);
		CustomFontTextView dialog_message = currentDialog.findViewById(R.id.id_card_dialog_message);
		CustomFontButton btn_body = currentDialog.findViewById(R.id.id_card_dialog_continue_btn);
		ImageView closeBtnIcon = currentDialog.findViewById(R.id.id_card_dialog_close_button);

		dialog_title.setText(card_drop_val);
		dialog_message.setText(body_val);
		btn_body.setOnClickListener(ok_ClickListener);
		closeBtnIcon.setOnClickListener(ok_ClickListener);
		// When the title equals the not-available text, ignoring case, the button is labelled OK
		// and the message gets a spoken description for screen readers.
		if(context.getString(R.string.idcard_not_available).equalsIgnoreCase(card_drop_val)) {
			btn_body.setText(context.getString(R.string.button_ok));
			dialog_message.setContentDescription(context.getString(R.string.idcard_display_nodata_error));
		}
		currentDialog.setCancelable(false);
		currentDialog.show();
	}

	/**
	 * Custom Dialog layout to show care gap details
	 * @param activity
	 * @param view - anchor view
	 * @param message
	 * @param isLeftAligned
	 * @param isAllowClick - shows the close button
	 */
	public void showMelriRenDependantPopup(Activity activity, View view, String message, boolean isLeftAligned, boolean isAllowClick) {
		// Shows the message in a PopupWindow anchored to the view instead of a Dialog. It is not
		// stored in currentDialog and closes on an outside touch or, when allowed, through its
		// close button.
		int[] location = new int[2];
		// Fills location with the anchor's top-left corner in screen coordinates.
		view.getLocationOnScreen(location);
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		final ViewGroup viewGroup = activity.findViewById(android.R.id.content);
		// Inflated against the content view only to get layout parameters. attachToRoot is false,
		// so the popup view is not added to the activity's hierarchy.
		final View popupView = inflater.inflate(R.layout.dialog_care_gap_dependant, viewGroup, false);
		TextView msgTextView = popupView.findViewById(R.id.dialog_desc);
		ImageView button = popupView.findViewById(R.id.rx_info_dialog_close_button);
		msgTextView.setText(message);
		// create the popup window
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		boolean focusable = true;
		PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set alongside outside-touchable so that touches outside the
		// popup close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		if(isAllowClick) {
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(v -> handlePopupWindowClose(popupWindow, v));
		} else {
			button.setVisibility(View.GONE);
		}

		if (isLeftAligned) {
			// Left-aligned: the popup's top-left sits on the anchor's top-left, with a light 0.1
			// dim behind it.
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
			dimPopupBackground(popupWindow,0.1f);
		} else {
			// Otherwise the popup goes below the anchor, with x at half the anchor's width and y
			// at its bottom edge. For an anchor at (40, 600) sized 300 by 80, x = 150 and y = 680.
			Rect locationOfViewInWindow = getViewScreenRect(view, location);
			if (locationOfViewInWindow != null) {
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
						(locationOfViewInWindow.right - locationOfViewInWindow.left)/2,
						locationOfViewInWindow.bottom);
			} else {
				// Falls back to the anchor's corner when the rectangle cannot be computed.
				popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
			}
			// Dimming comes after showAtLocation because the popup's window only exists once it is
			// shown.
			dimPopupBackground(popupWindow, 0.5f);
		}
	}

	private static void handlePopupWindowClose(PopupWindow popupWindow, View v) {

		ClickTracer.onClickEnter(v);

		try {
			dismissPopupWindow(popupWindow, v);
		} finally {
			ClickTracer.onClickExit();
		}

	}

	private static void dismissPopupWindow(PopupWindow popupWindow, View v) {
		popupWindow.dismiss();
	}

	/**
	 * Screen rectangle of the view. Returns null for a null view or when getLocationOnScreen
	 * throws NullPointerException. It overwrites the array passed in.
	 */
	private static Rect getViewScreenRect(View view, int[] location) {
        if (view == null) return null;
        try {
            view.getLocationOnScreen(location);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

	/**
	 * The root view of the popup content is the view the window manager added, so its layout
	 * parameters are WindowManager.LayoutParams. FLAG_DIM_BEHIND with a dimAmount from 0 (none) to
	 * 1 (opaque) darkens everything behind the popup, and updateViewLayout applies the change to
	 * the window already on screen.
	 */
	private void dimPopupBackground(PopupWindow popupWindow, float dimAmount) {
		View container = popupWindow.getContentView().getRootView();
		Context context = popupWindow.getContentView().getContext();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams wmParams = (WindowManager.LayoutParams)container.getLayoutParams();
		wmParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wmParams.dimAmount = dimAmount;
		wm.updateViewLayout(container, wmParams);
	}

	/**
	 * Show single button popup
	 * @param activity
	 * @param anchorView
	 * @param popupX
	 * @param popupY
	 */
	public void showSingleButtonPopup(Activity activity, CustomFontTextView anchorView, int popupX, int popupY){
		// Local dialog, not stored in currentDialog, so dismissCurrentDialog does not affect it;
		// only its button closes it.
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_with_single_button);
		CustomFontButton btn_body = (CustomFontButton) dialog.findViewById(R.id.dialog_btn_got_it);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// Top-start gravity makes wlp.x and wlp.y offsets from the screen's top-left corner, so
		// popupX and popupY place the window directly.
		window.setGravity(Gravity.TOP | Gravity.START);
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.x = popupX;

		// The vertical offset depends on screen density in dpi. Below 400 it adds half the anchor
		// height. Above 400 up to 450 it adds 12, and above 450 but below 480 it subtracts the
		// height. Exactly 480 subtracts twice the height, so popupY 900 with a 60 px anchor gives
		// 780. From 481 to 500 it adds 12 and subtracts half the height, and from 501 to 600 it
		// subtracts half the height and 12. Exactly 400 and anything above 600 use popupY
		// unchanged.
		int screenDensity = activity.getResources().getDisplayMetrics().densityDpi;
		if(screenDensity < 400){
			wlp.y = ( popupY + ( anchorView.getHeight() / 2 ) );
		} else if (screenDensity > 400 && screenDensity <= 450){
			wlp.y = (popupY + 12);
		} else if(screenDensity > 450 && screenDensity < 480){
			wlp.y = (popupY - (anchorView.getHeight()));
		} else if(screenDensity >=480 && screenDensity <= 500){
			if(480 == screenDensity) {
				wlp.y = (popupY - (anchorView.getHeight()*2));
			} else {
				wlp.y = (popupY + 12 - (anchorView.getHeight()/2));
			}
		} else if(screenDensity > 500 && screenDensity <= 600){
			wlp.y = (popupY - (anchorView.getHeight()/2) - 12);
		} else {
			wlp.y = (popupY);
		}


		window.setAttributes(wlp);
		dialog.show();
		// The listener is attached after show; the button already exists from setContentView.
		btn_body.setOnClickListener(v -> handleMultiplePlanClick(activity, dialog, v));
	}

	private static void handleMultiplePlanClick(Activity activity, Dialog dialog, View v) {

		ClickTracer.onClickEnter(v);

		try {
			onMultiplePlanGotIt(activity, dialog, v);
		} finally {
			ClickTracer.onClickExit();
		}

	}

	private static void onMultiplePlanGotIt(Activity activity, Dialog dialog, View v) {
		// The "seen" flag is stored per user by appending the signed-in user name (the session's
		// transient "fingerprintUsername", as the dashboard reads it) to the key, so each user sees
		// the popup once.
		PrefStoreProvider.getInstance().getPreferences().putString("MULTIPLE_PLAN_DIALOG_VISIBILITY" +
				SessionManager.getInstance().getTransientValue("fingerprintUsername"), "YES");
		AnalyticsTracker.getInstance().trackExternalLink(activity, "Navigation", "Multiple Plans","Got It");
		dialog.setCancelable(true);
		dialog.dismiss();
	}

	/**
	 * Notes dialog with a single continue button; setSingleLine(false) lets the message wrap over
	 * several lines.
	 */
	public void showNotesDialog(Context context,String title, String message,final View.OnClickListener continueClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_notes_layout);
		currentDialog.setCancelable(false);
		TextView message1 = (TextView) currentDialog.findViewById(R.id.message1);
		TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title);
		message1.setSingleLine(false);
		message1.setText(message);
		button_continue.setOnClickListener(continueClickListener);
		currentDialog.show();
	}

	/**
	 * Dialog whose message has clickable parts
	 * @param context
	 * @param title
	 * @param message
	 * @param carcare - texts in the message that get the matching span
	 * @param noClickListener
	 * @param yesClickListener
	 * @param clickableSpan
	 */
	public void showSpannableConfirmDialog(final Context context,final String title,final String message,
										   final List carcare, final View.OnClickListener noClickListener,
										   final View.OnClickListener yesClickListener, ClickableSpan... clickableSpan){

		SpannableString mSpannableString = new SpannableString(message);
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm);
		currentDialog.setCancelable(false);
		final TextView message1 = (TextView) currentDialog.findViewById(R.id.message);
		final TextView dialog_title = (TextView) currentDialog.findViewById(R.id.dialog_title);
		final Button button_cancel = (Button) currentDialog.findViewById(R.id.dialog_btn_cancel);
		final Button button_continue = (Button) currentDialog.findViewById(R.id.dialog_btn_continue);

		// Pairs the i-th text with the i-th span up to the shorter of the two lists, and ignores
		// any extra texts or spans. With texts terms and privacy and one span, only terms is
		// linked.
		int length = Math.min(carcare.size(), clickableSpan.length) ;
		for(int i = 0; i< length; i++) {
			// Only the first occurrence of each text is spanned. Each element has to be a String
			// because of the cast, and it has to occur in the message; otherwise indexOf returns
			// -1 and setSpan throws.
			int mIndexOfLastWord = mSpannableString.toString().indexOf((String) carcare.get(i));
			mSpannableString.setSpan(clickableSpan[i], mIndexOfLastWord, mIndexOfLastWord + ((String) carcare.get(i)).length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		dialog_title.setText(title);
		message1.setText(mSpannableString);
		dialog_title.setGravity(Gravity.CENTER);
		message1.setGravity(Gravity.CENTER);
		// Without this movement method the spans would not receive taps.
		message1.setMovementMethod(LinkMovementMethod.getInstance());
		button_cancel.setOnClickListener(noClickListener);
		button_continue.setOnClickListener(yesClickListener);
		currentDialog.show();


	}

	/**
	 * Same structure as showFingerprintOkDialog: OK only, cancel GONE, 90% width, Activity context
	 * required.
	 */
	public void showFingerprintOkOnlyDialog(final Context context, final String dialog_title,
											final String dialog_message, final View.OnClickListener okClickListener){
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_fingerprint_disable);
		currentDialog.setCancelable(false);

		DisplayMetrics dis = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		if(currentDialog.getWindow()!=null) {
			currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title_val = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		button_continue.setText(context.getString(R.string.button_ok));
		button_cancel.setVisibility(View.GONE);
		dialog_title_val.setText(dialog_title);
		message1.setText(dialog_message);
		button_continue.setOnClickListener(okClickListener);
		currentDialog.show();

	}

	/**
	 * Message-only claims upload dialog. The continue button is INVISIBLE, so only the cancel
	 * listener remains, and the message is set in the font named by the resource with the normal
	 * style.
	 */
	public void showClaimsUploadMessageDialog(Context context, String message, View.OnClickListener cancelClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm_claims_upload);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		message1.setText(message);
		message1.setTypeface(Typeface.create(context.getString(R.string.font_proxima_nova),
				context.getResources().getInteger(R.integer.font_style_normal)));
		button_continue.setVisibility(View.INVISIBLE);
		button_cancel.setOnClickListener(cancelClickListener);
		currentDialog.show();
	}

	/**
	 * Claims upload confirmation with a Yes button; both listeners come from the caller. The
	 * context has to be an Activity.
	 */
	public void showClaimsUploadConfirmDialog(Context context, String message, View.OnClickListener cancelClickListener, View.OnClickListener yesClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_confirm_claims_upload);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.9f);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		message1.setText(message);
		button_continue.setText(context.getString(R.string.btn_yes));
		button_continue.setOnClickListener(yesClickListener);
		button_cancel.setOnClickListener(cancelClickListener);
		currentDialog.show();
	}

	/**
	 * Cancelable overlay at 80% width. The body is parsed as HTML, and the close icon dismisses
	 * whatever currentDialog holds at click time.
	 */
	public void showOutOfPocketDialog(Context context, String header, String body) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_overlay_out_of_pocket);
		DisplayMetrics dis = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dis);
		int width = (int) (dis.widthPixels * 0.8f);
		currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		currentDialog.setCancelable(true);
		ImageView closeBtnIcon = currentDialog.findViewById(R.id.dialog_close_button);
		((CustomFontTextView) currentDialog.findViewById(R.id.dialog_header)).setText(header);
		((CustomFontTextView) currentDialog.findViewById(R.id.dialog_body)).setText(AppUtil.fromHtml(body));
		closeBtnIcon.setOnClickListener(v -> handleOutOfPocketClose(DialogManager.this, v));
		currentDialog.show();
	}

	private static void handleOutOfPocketClose(DialogManager dialogManager, View v) {
		ClickTracer.onClickEnter(v);

		try {
			dialogManager.onOutOfPocketCloseClicked(v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private void onOutOfPocketCloseClicked(View v) {
		getCurrentDialog().dismiss();
	}

	/**
	 * Reuses the care gap layout as a settings prompt, with a centered 22 sp title and message,
	 * both parsed as HTML, and the filled button relabelled Settings and widened. The plain second
	 * button is left as the layout defines it.
	 */
	public void showMelriRenSettingsDialog(Activity activity, String title, String message, View.OnClickListener closeClickListener, View.OnClickListener settingsClickListener) {
		currentDialog = new Dialog(activity);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		currentDialog.setContentView(R.layout.care_gap_first_time_dialog);
		CustomFontTextView dialogTitle = currentDialog.findViewById(R.id.care_gap_dialog_title);
		CustomFontTextView dialogMessageTextView = currentDialog.findViewById(R.id.care_gap_dialog_message);
		ImageView closeBtnIcon = currentDialog.findViewById(R.id.care_gap_dialog_close_button);
		CustomFontButton btn_body = currentDialog.findViewById(R.id.care_gap_dialog_close_btn);
		dialogTitle.setGravity(Gravity.CENTER);
		dialogTitle.setTextSize(22.0f);
		dialogTitle.setText(AppUtil.fromHtml(title));
		dialogMessageTextView.setGravity(Gravity.CENTER);
		dialogMessageTextView.setText(AppUtil.fromHtml(message));
		currentDialog.getWindow().setGravity(Gravity.CENTER);
		currentDialog.setCancelable(false);
		currentDialog.show();
		// The width is changed on the button's existing layout parameters after show.
		btn_body.getLayoutParams().width = (int) activity.getResources().getDimension(R.dimen._80sdp);
		btn_body.setText(activity.getString(R.string.nav_settings));
		closeBtnIcon.setOnClickListener(closeClickListener);
		btn_body.setOnClickListener(settingsClickListener);
	}

	/**
	 * Local dialog, not stored in currentDialog; its close button makes it cancelable and then
	 * dismisses it.
	 */
	public void showCodeNotReceivedDialog(Activity activity) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.enter_security_code_not_received_code_details);
		CustomFontTextView closeButton = dialog.findViewById(R.id.forgot_password_close_button);
		CustomFontTextView contactUsText = dialog.findViewById(R.id.contact_us_text);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		closeButton.setOnClickListener(v -> handleCodeDialogClose(dialog, v));
		// The linked words have to appear in the resource text exactly as given, including the
		// period.
		setContactUsLink(activity.getString(R.string.did_not_received_code_text_3), "contact us.", activity, contactUsText);
	}

	private static void handleCodeDialogClose(Dialog dialog, View v) {
		ClickTracer.onClickEnter(v);

		try {
			closeCodeDialog(dialog, v);
		} finally {
			ClickTracer.onClickExit();
		}
	}

	private static void closeCodeDialog(Dialog dialog, View v) {
		dialog.setCancelable(true);
		dialog.dismiss();
	}

	/**
	 * Spans the first occurrence of linkText, and an indexOf of -1 makes setSpan throw. Tapping
	 * the span starts ContactUsActivity from the given activity.
	 */
	private void setContactUsLink(String fullText, String linkText, Activity activity, CustomFontTextView textView) {
		SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				Intent intent = new Intent(activity, ContactUsActivity.class);
				activity.startActivity(intent);
			}

			@Override
			public void updateDrawState(TextPaint paint) {
				// super sets the default link colour and underline; the colour is then replaced
				// with the heading blue.
				super.updateDrawState(paint);
				paint.setColor(AppUtil.getColorOrDefault(activity, R.color.colorBlueHeading));
				// Colored underline through reflection, plain underline when unavailable
				try {
					// Catching Exception covers both a failed method lookup and a failure inside
					// invoke.
					TextPaint.class.getMethod("setUnderlineText", int.class, float.class)
							.invoke(paint, AppUtil.getColorOrDefault(activity, R.color.colorBlueHeading), 2.0f);
				} catch (Exception e) {
					paint.setUnderlineText(true);
				}
			}
		}, fullText.indexOf(linkText), fullText.indexOf(linkText) + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(builder);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Two-button confirm on its own layout, with the caller's title, message and listeners.
	 */
	public void showSpanishConfirmDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_spanish_confirm);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
		dialog_title.setText(title);
		message1.setText(message);
		button_cancel.setOnClickListener(cancelClickListener);
		button_continue.setOnClickListener(okClickListener);
		currentDialog.show();
	}

	/**
	 * Uses its own layout with its own button ids. setText accepts a null message, and the null
	 * check below keeps replaceAll from being called on null.
	 */
	public void showGardafenConfirmDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_gardafen_confirm);
		currentDialog.setCancelable(false);
		TextView message1 = currentDialog.findViewById(R.id.message);
		TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
		Button button_cancel = currentDialog.findViewById(R.id.dialog_gardafen_btn_cancel);
		Button button_continue = currentDialog.findViewById(R.id.dialog_gardafen_leaving_ok);
		dialog_title.setText(title);
		message1.setText(message);
		if (message != null) {
			// Spoken form for screen readers
			message1.setContentDescription(message.replaceAll("24/7/365", "24 hours a day, 7 days a week, 365 days a year"));
		}
		button_cancel.setOnClickListener(cancelClickListener);
		button_continue.setOnClickListener(okClickListener);
		currentDialog.show();
	}

	/**
	 * TextViews act as the buttons here. showDeletePaymentDialog passes its message argument in as
	 * the title.
	 */
	public void showDeletePaymentMethodDialog(Context context, String title, String continueText, View.OnClickListener cancelClickListener, View.OnClickListener continueClickListener) {
		currentDialog = new Dialog(context);
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentDialog.setContentView(R.layout.dialog_delete_payment_method);
		currentDialog.setCancelable(false);
		TextView dialog_title = currentDialog.findViewById(R.id.walletDialogTitle);
		TextView button_cancel = currentDialog.findViewById(R.id.walletDialogCancel);
		TextView button_continue = currentDialog.findViewById(R.id.walletDialogContinue);
		dialog_title.setText(title);
		button_continue.setText(continueText);
		button_cancel.setOnClickListener(cancelClickListener);
		button_continue.setOnClickListener(continueClickListener);
		currentDialog.show();
	}

	/**
	 * cancel() dismisses the dialog and would also notify a cancel listener, but none is set on
	 * this dialog.
	 */
	private static void onLogoutCancelClicked(AlertDialog alertDialog, Context context, DialogInterface dialog, int which) {
		alertDialog.cancel();
		AnalyticsTracker.getInstance().trackExternalLink(context,"Navigation", "More","Log Out: Cancel");
	}

	/**
	 * Colours both button slots; applyButtonColorsOnShowAlt below has the same body and serves the
	 * linkify dialog.
	 */
	private static void applyButtonColorsOnShow(AlertDialog alertDialog, Context context, DialogInterface dialog) {
		alertDialog
			.getButton(DialogInterface.BUTTON_POSITIVE)
			.setTextColor(AppUtil.getColorOrDefault(context, R.color.colorTabBackground));
		alertDialog
			.getButton(DialogInterface.BUTTON_NEGATIVE)
			.setTextColor(AppUtil.getColorOrDefault(context, R.color.colorTabBackground));
	}

	private static void applyButtonColorsOnShowAlt(AlertDialog alertDialogue, Context context, DialogInterface dialog) {
		alertDialogue
			.getButton(DialogInterface.BUTTON_POSITIVE)
			.setTextColor(AppUtil.getColorOrDefault(context, R.color.colorTabBackground));
		alertDialogue
			.getButton(DialogInterface.BUTTON_NEGATIVE)
			.setTextColor(AppUtil.getColorOrDefault(context, R.color.colorTabBackground));
	}

	/**
	 * Colours only the positive button, used by the dialogs that have OK as their main action.
	 */
	private static void applyPositiveButtonColor(AlertDialog alertDialog, Context context, DialogInterface dialog) {
		alertDialog
			.getButton(DialogInterface.BUTTON_POSITIVE)
			.setTextColor(AppUtil.getColorOrDefault(context, R.color.colorTabBackground));
	}

	/**
	 * Colours the neutral button, the only one on the mandatory update dialog.
	 */
	private static void applyNeutralButtonColor(AlertDialog alertDialog, Context context, DialogInterface dialog) {
		alertDialog
			.getButton(DialogInterface.BUTTON_NEUTRAL)
			.setTextColor(AppUtil.getColorOrDefault(context, R.color.colorTabBackground));
	}

    /**
     * Uses a fixed 30-day retention and does not consult AppUtil.isShortClaimRetention as the
     * save-exit and failure dialogs do.
     */
    public void showTimeoutAutoSaveDialog(final Activity temView, final View.OnClickListener confirmClickListener) {
        currentDialog = new Dialog(temView);
        currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        currentDialog.setContentView(R.layout.dialog_timeout_auto_save);
        currentDialog.setCancelable(false);
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        temView.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels * 0.9f);
        currentDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView message1 = currentDialog.findViewById(R.id.message);
        TextView dialog_title = currentDialog.findViewById(R.id.dialog_title);
        Button button_continue = currentDialog.findViewById(R.id.dialog_btn_continue);
        button_continue.setText(temView.getString(R.string.button_ok));
        dialog_title.setText("Your claim information has been saved.");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 30);
        message1.setText("You will be able to continue your claim for up to 30 days. " +
                "Your claim information will be removed on " + AppUtil.formatMonthDayYear(calendar.getTime()));
        button_continue.setOnClickListener(confirmClickListener);
        currentDialog.show();
    }
   

	// The screens reach the same dialogs under these names.

	public Dialog getDialog() {
		// Both getters return the same tracked dialog.
		return getCurrentDialog();
	}

	public Dialog getProgressDialog() {
		return getCurrentDialog();
	}

	/**
	 * The three create methods show the overlay immediately and return it already on screen.
	 */
	public Dialog createDialog(Context context) {
		return showLoadingOverlay(context);
	}

	public Dialog createLoadingDialog(Context context) {
		return showLoadingOverlay(context);
	}

	public Dialog createProgressDialog(Context context) {
		return showLoadingOverlay(context);
	}

	/**
	 * These six forward to showLoadingOnUiThread, which posts the work, so they may be called off
	 * the UI thread.
	 */
	public void show(Activity activity) {
		showLoadingOnUiThread(activity);
	}

	public void showLoader(Activity activity) {
		showLoadingOnUiThread(activity);
	}

	public void showLoading(Activity activity) {
		showLoadingOnUiThread(activity);
	}

	public void showLoadingDialog(Activity activity) {
		showLoadingOnUiThread(activity);
	}

	public void showProgress(Activity activity) {
		showLoadingOnUiThread(activity);
	}

	public void showProgressDialog(Activity activity) {
		showLoadingOnUiThread(activity);
	}

	/**
	 * With an activity the hide goes through the lifecycle check in dismissIfActive; the
	 * no-argument versions below dismiss without it.
	 */
	public void hideLoader(Activity activity) {
		dismissIfActive(activity);
	}

	public void hideProgress(Activity activity) {
		dismissIfActive(activity);
	}

	public void hideProgress() {
		dismissCurrentDialog();
	}

	public void hideLoadingDialog() {
		dismissCurrentDialog();
	}

	/**
	 * Forwards to the close handling, not to the save path: the values are sent flagged N when
	 * that rule applies, and the sheet is dismissed.
	 */
	public static void handlePhoneSaveTextChanged(DialogManager dialogManager, EditText phone_number_edit, String origString, CheckBox mobile_num_check_box, CheckBox sms_consent_check_box, Context context, String phoneNumber, View v) {
		handlePhoneCloseClick(dialogManager, phone_number_edit, origString, mobile_num_check_box, sms_consent_check_box, context, phoneNumber, v);
	}

	public void showPhoneConfirmationSheet(String phoneNumber, boolean showSuccessMessage, String errorCode, Context context) {
		showPhoneUpdateResultSheet(phoneNumber, showSuccessMessage, errorCode, context);
	}

	public void showClaimsConfirmDialog(Context context, String message, View.OnClickListener cancelClickListener, View.OnClickListener yesClickListener) {
		showClaimsUploadConfirmDialog(context, message, cancelClickListener, yesClickListener);
	}

	public void showClaimsUploadCancelDialog(Context context, String message, View.OnClickListener cancelClickListener) {
		showClaimsUploadMessageDialog(context, message, cancelClickListener);
	}

	public void showConfirmationDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
		// These forward to showSimpleConfirmDialog: the first listener goes to the left cancel
		// button and the second to the continue button.
		showSimpleConfirmDialog(context, title, message, cancelClickListener, okClickListener);
	}

	public void showTwoButtonDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
		showSimpleConfirmDialog(context, title, message, cancelClickListener, okClickListener);
	}

	public void showDeviceSettingsDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener settingsClickListener) {
		showSimpleConfirmDialog(context, title, message, cancelClickListener, settingsClickListener);
	}

	public void showSettingsRedirectDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener settingsClickListener) {
		showSimpleConfirmDialog(context, title, message, cancelClickListener, settingsClickListener);
	}

	public void showSingleActionDialog(Context context, String title, String message, View.OnClickListener okClickListener) {
		showOkDialog(context, title, message, okClickListener);
	}

	public void showDialogWithButtonLabels(Context context, String title, String message, String leftButtonText, String rightButtonText, View.OnClickListener leftClick, View.OnClickListener rightClick) {
		// Same two-button dialog with caller-given labels.
		showClaimsFileErrorsPlaceholder(context, title, message, leftButtonText, rightButtonText, leftClick, rightClick);
	}

	public void showErrorDialog(Context context, String title, String message, View.OnClickListener okClickListener, boolean isCancellable) {
		// Same info dialog; the caller chooses whether back closes it.
		showInfoDialog(context, title, message, okClickListener, isCancellable);
	}

	/**
	 * The info dialog; dismissOnTouchOutside is not offered by it, so only cancelability applies.
	 */
	public void showMessageDialog(Context context, View.OnClickListener okClickListener, String title, String message, boolean isCancellable, boolean dismissOnTouchOutside) {
		showInfoDialog(context, title, message, okClickListener, isCancellable);
	}

	public void showOutOfPocketOverlay(Context context, String header, String body) {
		showOutOfPocketDialog(context, header, body);
	}

	public void showSecurityCodeHelp(Activity activity) {
		showCodeNotReceivedDialog(activity);
	}

	public void spannableDialog(Context context, String title, String message, List carcare, View.OnClickListener noClickListener, View.OnClickListener yesClickListener, ClickableSpan... clickableSpan) {
		showSpannableConfirmDialog(context, title, message, carcare, noClickListener, yesClickListener, clickableSpan);
	}

	/**
	 * A message with OK, which runs the listener, and Cancel, which only closes it.
	 */
	public void showDialogWithOkAndCancel(Context context, String title, String message, DialogInterface.OnClickListener okClickListener) {
		// Not stored in currentDialog. The cancel button's listener dismisses explicitly, and only
		// the positive button is coloured on show.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		final AlertDialog alertDialogue = alertDialog.create();
		alertDialogue.setTitle(title);
		alertDialogue.setMessage(message);
		alertDialogue.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.button_ok), okClickListener);
		alertDialogue.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss());
		alertDialogue.setOnShowListener(dialog -> applyPositiveButtonColor(alertDialogue, context, dialog));
		alertDialogue.show();
	}

	/**
	 * The delete-payment-method sheet: the message as its title, the continue button's label,
	 * cancel and continue actions.
	 */
	public void showDeletePaymentDialog(Context context, String message, String continueText, View.OnClickListener cancelClickListener, View.OnClickListener continueClickListener) {
		showDeletePaymentMethodDialog(context, message, continueText, cancelClickListener, continueClickListener);
	}

	/**
	 * A message the member can only acknowledge (OK runs the listener; back does not close it).
	 */
	public void showDialogWithoutCancel(Context context, String title, String message, DialogInterface.OnClickListener okClickListener) {
		showNonCancelableDialog(context, title, message, okClickListener);
	}

	/**
	 * A message about a link: cancel closes, the second button follows the link.
	 */
	public void showLinkDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener linkClickListener) {
		showSimpleConfirmDialog(context, title, message, cancelClickListener, linkClickListener);
	}

	/**
	 * Two actions (for example "not now" and "settings").
	 */
	public void showTwoActionDialog(Context context, String title, String message, View.OnClickListener firstClickListener, View.OnClickListener secondClickListener) {
		showSimpleConfirmDialog(context, title, message, firstClickListener, secondClickListener);
	}

	/**
	 * Title and message with Cancel and OK (the confirm dialog with both buttons).
	 */
	public void showConfirmDialog(Context context, String title, String message, View.OnClickListener cancelClickListener, View.OnClickListener okClickListener) {
		showSimpleConfirmDialog(context, title, message, cancelClickListener, okClickListener);
	}

	/**
	 * The fingerprint OK dialog with a message and no title.
	 */
	public void showFingerprintOkDialog(Context context, String message, View.OnClickListener okClickListener) {
		// The empty title is set as text, so the title view stays in place but shows nothing.
		showFingerprintOkDialog(context, "", message, okClickListener);
	}

	/**
	 * The fingerprint yes/no dialog without a "later" choice: no closes, yes continues.
	 */
	public void showFingerprintLaterYesNoDialog(Context context, String title, String message, View.OnClickListener noClickListener, View.OnClickListener yesClickListener) {
		// Forwards to the two-button fingerprint dialog. The no listener goes to its cancel
		// button, and the labels are the layout's rather than Yes/No.
		showFingerprintTwoButtonDialog(context, title, message, noClickListener, yesClickListener);
	}

	/**
	 * The loading overlay with a message (for example "Validating address...").
	 */
	public void showProgressDialog(Activity activity, String message) {
		// Runs synchronously, unlike the one-argument showProgressDialog, which posts to the UI
		// thread; the activity serves as the context.
		showLoadingProviders(activity, message);
	}
}
