/*
 * Adds a report-a-problem flow to a form screen. It attaches an action listener to the
 * "reportAProblemButton" field. When the field fires, the listener reads
 * screen_data.report_a_problem. If that has an email_options array, it shows a dialog with the
 * title and one radio button for each option object. Picking an option opens an email chooser with
 * that option's recipient, subject and body, then dismisses the dialog. Cancel only dismisses it.
 * Both click handlers are wrapped in ClickTracer enter and exit calls.
 */
package app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.FieldController;
import app.support.ViewIds;
import app.ui.SdkHelpers;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.ViewBinder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportProblemScreen extends FieldController {

    @Override
    public void onScreenLoaded(final Screen screen) {
        super.onScreenLoaded(screen);

        FormField reportField = FormField.getFieldByName(screen.fields, "reportAProblemButton");

        if (reportField != null) {

            // The screen data is read when the field fires, not at load time, so the dialog
            // reflects the data the screen holds at that moment.
            reportField.setOnActionListener(new ViewBinder() {
                @Override
                public void bindField(FormField field) {

                    Object screenDataObj = ReportProblemScreen.this.screen.data.get("screen_data");

                    // Non-object screen_data, a missing report_a_problem object or a missing
                    // email_options array means nothing is shown.
                    if (screenDataObj != null && screenDataObj instanceof JSONObject){

                        JSONObject screenData = (JSONObject) screenDataObj;

                        JSONObject reportData = screenData.optJSONObject("report_a_problem");

                        if (reportData != null) {

                            // optString gives an empty title when the key is missing.
                            final String title = reportData.optString("title");

                            JSONArray emailOptions = reportData.optJSONArray("email_options");

                            if (emailOptions != null) {

                                final Dialog dialog = activity.createDialog();

                                // Dialog.findViewById searches the dialog window's content, so the
                                // title, cancel button and radio group are looked up after show.
                                dialog.show();

                                TextView titleView = (TextView) dialog.findViewById(ViewIds.dialogTitle);

                                titleView.setText(title);

                                TextView cancelTextView = (TextView) dialog.findViewById(ViewIds.dialogCancelButton);

                                cancelTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // click handling is wrapped in the tracing enter/exit hooks
                                        tracing.ClickTracer.enter(v);
                                        try {
                                            activity.dismissDialog();
                                        } finally {
                                            tracing.ClickTracer.exit();
                                        }
                                    }
                                });

                                RadioGroup radioGroup = (RadioGroup) dialog.findViewById(ViewIds.dialogRadioGroup);

                                // Entries that are not JSON objects get no button.
                                for (int i = 0; i < emailOptions.length(); i++) {

                                    // Declared final so each button's click listener captures its
                                    // own option.
                                    final JSONObject option = emailOptions.optJSONObject(i);

                                    if (option != null) {

                                        RadioButton radioButton = SdkHelpers.createRadioButton(context);

                                        String buttonTitle = option.optString("title");

                                        radioButton.setText(buttonTitle);

                                        radioButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                tracing.ClickTracer.enter(v);
                                                try {
                                                    // An empty or missing recipient or subject falls
                                                    // back to a default. For example, {"title":"Bug"}
                                                    // mails the default recipient with the localized
                                                    // "Report a Problem" subject and an empty body.
                                                    String recipient = option.optString("recipient");

                                                    if (recipient.isEmpty())
                                                        recipient = SdkCore.SdkLogger.getDefaultRecipient();

                                                    String subject = option.optString("subject");

                                                    if (subject.isEmpty())
                                                        subject = SdkCore.SdkLogger.getLocalizedString("Report a Problem");

                                                    String body = option.optString("body");

                                                    // ACTION_SENDTO with a mailto URI limits the targets
                                                    // to email apps; fromParts encodes the recipient as
                                                    // the scheme-specific part.
                                                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", recipient, null));
                                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                                                    emailIntent.putExtra(Intent.EXTRA_TEXT, body);

                                                    // The chooser lets the user pick an email app, and
                                                    // its title is localized.
                                                    activity.startActivity(Intent.createChooser(emailIntent, SdkCore.SdkLogger.getLocalizedString("Send email...")));

                                                    // The dialog is dismissed right after the chooser is
                                                    // started, so one tap both sends and closes.
                                                    activity.dismissDialog();
                                                } finally {
                                                    tracing.ClickTracer.exit();
                                                }
                                            }
                                        });

                                        // Each button has its own click listener, so the radio
                                        // group only lays the buttons out and its checked state is
                                        // never read.
                                        radioGroup.addView(radioButton);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
