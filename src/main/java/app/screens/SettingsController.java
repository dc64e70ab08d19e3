/*
 * Binds a settings form screen and adds three behaviours to it: an optional demo-mode button
 * appended to the screen's fields, a version label, and a rate button that opens a rating dialog.
 * onBindScreen drives the order: it adds the demo field before the base bind so a view gets built
 * for it, then takes that view and sets its label and click handler. The demoModeEnabled flag is
 * shared by the share dialog, which flips and saves it, and updateDemoModeButton, which shows it
 * as ON or OFF. Each dialog option dismisses the dialog before doing its own work.
 */
package app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.FormController;

import app.support.BoolResources;
import app.support.ViewIds;
import tracing.ClickTracer;
import app.ui.FontStyles;
import app.ui.SdkHelpers;
import app.ui.ThemeColors;

import api.ApiClient;

import com.gardafen.members.sdk.AppPreferences;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FontStyle;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.CallToActionButton;
import com.gardafen.members.sdk.views.ViewBinder;
import com.gardafen.members.sdk.views.form.text.label.FormTextLabelTextView;

public final class SettingsController extends FormController {

    /**
     * In-memory copy of the saved demo-mode preference; it is loaded only when onBindScreen adds
     * the demo field, and it changes only through the toggle option, which also writes it back to
     * AppPreferences.
     */
    private boolean demoModeEnabled;
    /**
     * View bound to the demo field; it stays null until onBindScreen finds a CallToActionButton
     * under the name "demoModeButton", and updateDemoModeButton does nothing while it is null.
     */
    private CallToActionButton demoModeButton;

    /**
     * Appends a built FormField to screen.fields; it has to run before super.onBindScreen, or no
     * view would be created for the new field.
     */
    private void addDemoModeField() {
        // Remove the TDFieldOptionIsLast param from the last field in the list
        if(screen.fields.size() > 0) {
            FormField lastField = screen.fields.get(screen.fields.size() - 1);
            // Moves the last-field marker so that only the new field carries it: with five fields,
            // the one at index 4 loses TDFieldOptionIsLast and the appended sixth field gains it.
            if(lastField != null && lastField.params.contains("TDFieldOptionIsLast")) {
                lastField.params.remove("TDFieldOptionIsLast");
            }
        }

        // Create demo mode button
        FormField demoModeButton = new FormField();
        // Set this one to be the last field
        demoModeButton.params.add("TDFieldOptionIsLast");
        demoModeButton.name = "demoModeButton";
        demoModeButton.title = SdkCore.appCallbacks.getLocalizedString("Demo Mode");
        demoModeButton.type = "settingsButton";
        demoModeButton.screen = screen;
        screen.fields.add(demoModeButton);

    }

    /**
     * Opens a dialog that shows the server and username, with a cancel button and two options: one
     * flips demo mode, the other shares both values as text.
     */
    private void showDemoShareDialog() {
        Dialog dialog = activity.createDialog();
        dialog.show();

        // Set the message
        TextView messageView = dialog.findViewById(ViewIds.dialogMessage);
        String message = SdkCore.appCallbacks.getLocalizedString("Share the below params with someone using the Video Demo App.");
        message += "\n\n" + SdkCore.appCallbacks.getLocalizedString("Server: %s", ApiClient.baseUrl);
        // Falls back to an empty string when there is no current user, so both the message and the
        // shared text get an empty username rather than "null".
        String username = "";
        if(SdkCore.trackingHelper.getCurrentUser() != null) {
            username = SdkCore.trackingHelper.getCurrentUser().getUsername();
        }
        message += "\n" + SdkCore.appCallbacks.getLocalizedString("Username: %s", username);
        messageView.setText(message);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);

        // Create the cancel option
        String toggleOption = SdkCore.appCallbacks.getLocalizedString("Turn " + (demoModeEnabled ? "OFF" : "ON"));
        TextView button = dialog.findViewById(ViewIds.dialogCancel);
        { // addCancelOption
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    // Wrapping the handler in try/finally makes trackClickEnd run even if
                    // dismissing the dialog throws, so every traced click start is closed.
                    activity.dismissDialog();} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        RadioGroup rateSelect = (RadioGroup) dialog.findViewById(ViewIds.dialogOptions);

        // Create the toggle feature option
        RadioButton toggle = SdkHelpers.createRadioButton(activity);
        toggle.setText(toggleOption);
        { // addRadioOption
            toggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    activity.dismissDialog();

                    // Order matters: flip the flag, save it, then refresh the label, because
                    // updateDemoModeButton reads demoModeEnabled to choose between ON and OFF.
                    demoModeEnabled = !demoModeEnabled;
                    AppPreferences.Companion.getInstance().setDemoModeEnabled(demoModeEnabled);
                    updateDemoModeButton();} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        rateSelect.addView(toggle);

        // Create the share option
        RadioButton share = SdkHelpers.createRadioButton(activity);
        share.setText(SdkCore.appCallbacks.getLocalizedString("Send Demo Credentials"));
        { // addRadioOption
            // Copies username into a final local because the anonymous listener cannot capture
            // username, which is reassigned above and so is not effectively final.
            final String ogUsername = username;
            share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    activity.dismissDialog();

                    // Builds the shared text by plain concatenation: with server S and username U,
                    // the text is the fixed prefix, then S, then "&username=", then U.
                    String sendText = "demoapp://demo/?server=" + ApiClient.baseUrl;
                    sendText += "&username=" + ogUsername;

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, sendText);
                    // Wrapping the intent in a chooser makes the system ask which app should
                    // receive the text each time instead of using a default.
                    activity.startActivity(Intent.createChooser(sendIntent, "Send Demo Credentials"));} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        rateSelect.addView(share);
    }

    /**
     * Asks whether the member likes the app; each of the three options dismisses the dialog and
     * then sends an Action through onAction with a null field.
     */
    private void showRatingDialog() {
        Dialog dialog = activity.createDialog();
        dialog.show();

        // Set the message
        TextView rateQuestion = dialog.findViewById(ViewIds.dialogMessage);
        // The question is a localized template filled with the member's first name.
        rateQuestion.setText(SdkCore.appCallbacks.getLocalizedString("Are you loving %s", SdkCore.appCallbacks.getMemberFirstName()));
        FontStyle.setFont(rateQuestion, FontStyles.mediumFont().withMediumBodySize(activity));

        // Create the cancel option
        TextView button = dialog.findViewById(ViewIds.dialogCancel);
        { // addCancelOption
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    activity.dismissDialog();} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        RadioGroup rateSelect = (RadioGroup) dialog.findViewById(ViewIds.dialogOptions);

        // Create the rate it option
        RadioButton rateIt = SdkHelpers.createRadioButton(activity);
        rateIt.setText(SdkCore.appCallbacks.getLocalizedString("Love it!"));
        { // addRadioOption
            rateIt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    activity.dismissDialog();
                    // The app-store option sends an Action with an empty value, so only its type
                    // tells onAction what to do.
                    Action action = new Action();
                    action.type = "gardafenAppStore";
                    action.value = "";

                    onAction(action, null);} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        rateSelect.addView(rateIt);

        // Create the has questions option
        RadioButton questions = SdkHelpers.createRadioButton(activity);
        questions.setText(SdkCore.appCallbacks.getLocalizedString("I have questions"));
        { // addRadioOption
            questions.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    activity.dismissDialog();
                    Action action = new Action();
                    // Both feedback options use type "screen", and the value names the screen to
                    // open.
                    action.type = "screen";
                    action.value = "SettingsRateQuestions";

                    onAction(action, null);} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        rateSelect.addView(questions);

        // Create the not really option
        RadioButton notReally = SdkHelpers.createRadioButton(activity);
        notReally.setText(SdkCore.appCallbacks.getLocalizedString("Not really"));
        { // addRadioOption
            notReally.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracer.trackClickStart(view);
                    try {
                    activity.dismissDialog();

                    Action action = new Action();
                    action.type = "screen";
                    action.value = "SettingsRateNotReally";

                    onAction(action, null);} finally {
                        ClickTracer.trackClickEnd();
                    }

                }
            });
        }
        rateSelect.addView(notReally);
    }

    /**
     * Safe to call more than once: each call replaces the click listener and sets the label again
     * from demoModeEnabled.
     */
    private void updateDemoModeButton() {
        if(demoModeButton == null) {
            return;
        }

        // Open the demo share dialog when the button is clicked
        demoModeButton.getField().clickActionListener = new ViewBinder() {
            @Override
            public void bindField(FormField formField) {
                showDemoShareDialog();
            }
        };

        // Set correct value
        int color = ThemeColors.resolveColor(activity, "lightGray");
        if(demoModeEnabled) {
            demoModeButton.setLabelText("ON", color, true);
        } else {
            demoModeButton.setLabelText("OFF", color, true);
        }
    }

    @Override
    public void onBindScreen(Screen screen) {
        // Add demo mode field
        if(FormField.getFieldByName(screen.fields, "demoModeButton") == null &&
            !activity.getResources().getBoolean(BoolResources.demoModeDisabled) &&
            !SdkHelpers.isRestrictedBuild(activity)) {
            demoModeEnabled = AppPreferences.Companion.getInstance().isDemoModeEnabled();
            addDemoModeField();
        }

        // Run screen bind
        super.onBindScreen(screen);

        // Set demo mode button
        if(fieldViews.containsKey("demoModeButton") && fieldViews.get("demoModeButton") instanceof CallToActionButton) {
            // Takes the button only if the bound view has the expected type; otherwise
            // demoModeButton keeps its earlier value.
            demoModeButton = (CallToActionButton) fieldViews.get("demoModeButton");
        }
        // Runs even when no demo field was added, since the method returns early while
        // demoModeButton is null.
        updateDemoModeButton();

        // Insert version label
        View versionLabel = fieldViews.get("versionLabel");
        if (versionLabel != null && versionLabel instanceof FormTextLabelTextView) {
            String label = "Version %s";

            String buildInfo = "";
            // Build details are added only when demo mode is not disabled by resource and the app
            // is not in SDK mode. With version name N, code C and server S, the label reads
            // "Version N (C) - S"; otherwise it reads "Version N".
            if(!activity.getResources().getBoolean(BoolResources.demoModeDisabled) && !(SdkHelpers.isSdkMode())) {
                buildInfo = SdkHelpers.getVersionCode(activity) + ") - " + ApiClient.baseUrl;
                buildInfo = " (" + buildInfo;
            }

            ((FormTextLabelTextView) versionLabel).setText(SdkCore.appCallbacks
                    .getLocalizedString(label, SdkHelpers.getVersionName(activity) + buildInfo));
        }

        // Insert rate button listener
        FormField rateButton = FormField.getFieldByName(screen.fields, "rateButton");
        // The rating dialog is attached only when the rate field exists and its view is a
        // CallToActionButton; any other view keeps its default action.
        if (rateButton != null && rateButton.view != null && rateButton.view instanceof CallToActionButton) {
            rateButton.setOnActionListener(new ViewBinder() {
                @Override
                public void bindField(FormField formField) {
                    SettingsController.this.showRatingDialog();
                }
            });
        }
    }

    /*************
     * LIFECYCLE *
     *************/

    /**
     * Refreshes the screen's fields when the screen resumes
     */
    @Override
    public void onResume() {
        // Rebinds the fields on every resume using the current screen, without running
        // onBindScreen again, so the demo field is not added a second time.
        super.onResume();
        bindFields(screen);
    }
}
