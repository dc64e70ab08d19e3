/*
 * Builds a chat input bar as one FrameLayout that stacks a rounded text field, a send/mic button,
 * a label for partial speech results, optional attachment and custom submit buttons, and a
 * disabled overlay. A text watcher switches the built-in button between mic mode and send mode as
 * the user types. Tapping the button in mic mode asks the hosting activity for the record-audio
 * permission and then starts a SpeechRecognizer. Partial results fill the label, and the first
 * final result goes to the SubmitListener. Starting and stopping each run a 300 ms alpha fade
 * between the field and the label. The recognizer is destroyed on detach and recreated on attach.
 */
package com.gardafen.members.sdk.views;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;

import app.base.ScreenFragment;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.ImageAttachment;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.chat.SendButton;

import app.format.DimensionUtils;

import app.format.FieldFormatterKt;

import java.util.ArrayList;

import app.support.ColorIds;
import app.support.DimenRes;
import app.support.Drawables;

import app.ui.AttachmentPicker;
import app.ui.AttachmentSourceDialog;
import app.ui.SdkHelpers;

import app.screens.PhotoScreen;
import app.screens.TtsChatScreen;

import tracing.ClickTracer;

/**
 * Children are added in this order: top divider, edit text, second divider, partial-result label,
 * send/mic button, touch overlay, then disabled overlay. Later children draw above earlier ones.
 * The attachment button, custom submit button and voice overlay are appended afterwards.
 */
public class ChatInputView
        extends FrameLayout {
    private MainActivity activity;
    private TextView partialResultText;
    private MicButton sendMicButton;
    private ValueAnimator transitionAnimator;
    /**
     * Read once at construction; the partial-result label shows it at the start of each voice
     * session and gets it back after each session ends.
     */
    private String defaultHint = SdkCore.appCallbacks.getLocalizedString("Say your message...");
    /**
     * True from startListening until stopListening runs; while true, taps on the mic button do
     * nothing.
     */
    private boolean listening;
    private boolean animating;
    private SpeechRecognizer speechRecognizer;
    private SubmitListener submitListener;
    private ScreenFragment chatHost;
    private int buttonSize;
    private int micButtonSize;
    private int customButtonSize;
    private int buttonVerticalMargin;
    private int buttonPadding;
    private View separatorView;
    private LoadingArcView voiceWaveView;
    private RoundedEditText editText;
    private FrameLayout.LayoutParams editLayoutParams;
    private FrameLayout.LayoutParams sendLayoutParams;
    /**
     * Run after each final speech result that holds at least one hypothesis; it must be set before
     * such a result arrives because it is called without a check.
     */
    private Runnable micEnabledListener;
    private View customSubmitButton;
    private ImageView attachmentButton;
    /**
     * Stays null until enableAttachments builds the default picker options.
     */
    private AttachmentPicker.PickerOptions attachmentConfiguration = null;
    private View disabledOverlay;

    public ChatInputView(final MainActivity activity,
                         String hint,
                         ScreenFragment chatHost) {
        super(activity);
        this.activity = activity;
        this.chatHost = chatHost;

        // add a hairline divider at the bottom
        separatorView = TtsChatScreen.createBottomDivider(activity);
        addView(separatorView);

        // size for main button
        buttonSize = Math.round(SdkCore.defaultFontScale * 25.0F);

        // size for the mic button
        micButtonSize = DimensionUtils.getPixelSize(getContext(), DimenRes.chatInputButtonPadding);
        customButtonSize = DimensionUtils.getPixelSize(getContext(), DimenRes.chatInputCustomButtonSize);
        buttonVerticalMargin = DimensionUtils.getPixelSize(getContext(), DimenRes.chatInputButtonVerticalMargin);
        buttonPadding = DimensionUtils.getPixelSize(getContext(), DimenRes.chatInputButtonPadding);

        // create the border around the message input zone
        editText = new RoundedEditText(activity, hint);
        addView(editText);
        // This watcher is removed while listening and registered again by stopListening.
        editText.addTextChangedListener(textWatcher);

        // The same margin is restored on the left when the attachment button is hidden.
        int margin = getHorizontalMargin();
        editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        editLayoutParams.leftMargin = margin;
        editLayoutParams.rightMargin = margin;
        editText.setLayoutParams(editLayoutParams);

        // separator for above the input zone
        addView(TtsChatScreen.createBottomDivider(activity));

        // create the hint text view for shown when a user is actively speech recording
        createHintText();

        // create the send/mic button
        createSendButton();

        // init the speech recognizer
        initSpeechRecognizer();

        // create the listening intent
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, activity.getPackageName());
        // Asking for partial results is what makes onPartialResults fill the label while the user
        // speaks.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

        // set up the mic button
        sendMicButton.setOnClickListener(view -> handleMicClick(this, intent, view));

        // creates an overlay view for the send mic button to compensate for the
        // padding for touch input
        createTouchForwardOverlay();

        // Added last so it sits above every child added in the constructor.
        createDisabledOverlay();
    }

    /**
     * The button is in mic mode while the text is empty, so a tap either starts voice input or
     * sends the typed text. Clearing the text afterwards fires the watcher, which switches the
     * button back to mic mode. In send mode the submit listener is called without a null check, so
     * it must be set first.
     */
    private void onMicClicked(final Intent intent, View view) {
        if (listening) {
            // no op in the case where we're actively listening
            return;
        }

        if (sendMicButton.isMicActive()) {
            // request audio permissions
            requestMicPermission(
                    () -> startListening(intent),
                    this::showPermissionDenied);
        } else {
            // send the message
            submitListener.onSubmit(editText.getText().toString());

            // reset the text
            editText.setText("");
        }
    }

    /**
     * When permission is already held, onSuccess runs at once. Otherwise a request is made only if
     * the activity has no callback registered yet. When a callback is already registered, nothing
     * happens and neither runnable runs. The two activity flags set here are cleared again in
     * onPermissionResult.
     */
    private void requestMicPermission(Runnable onSuccess, Runnable onDenied) {
        if (hasMicPermission()) {
            onSuccess.run();
        } else if (!activity.hasPermissionCallback()) {
            activity.isExternalLaunch = true;
            activity.permissionPending = true;
            activity.setPermissionCallback((requestCode, permissions, grantResults) ->
                    onPermissionResult(onSuccess, onDenied, requestCode, permissions, grantResults));
            // 28469 is the request code of the microphone permission request
            activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                    28469);
        }
    }

    /**
     * Perform instantiation of the assigned speech recognizer with the
     * appropriate callbacks.
     */
    private void initSpeechRecognizer() {
        // One recognizer lives while the view is attached and is reused for every session.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        // The listener keeps references to sendMicButton, editText and partialResultText, so it
        // must be set after createHintText and createSendButton have run, as the constructor does.
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                // No implementation
            }

            @Override
            public void onBeginningOfSpeech() {
                // No implementation
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // The loudness reported by the recognizer drives the scale of the mic button.
                sendMicButton.setMicScale(rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
                // No implementation
            }

            @Override
            public void onEndOfSpeech() {
                // Both end of speech and an error lead to stopListening, so it can run twice in
                // one session; its overlay removal is guarded for that.
                stopListening();
            }

            @Override
            public void onError(int error) {
                stopListening();
            }

            @Override
            public void onResults(Bundle results) {
                // get the final results
                ArrayList<String> data = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                // Only the first hypothesis is submitted. A null or empty list submits nothing and
                // does not run micEnabledListener.
                if (data != null && data.size() > 0) {
                    final String resultText = data.get(0);
                    submitListener.onSubmit(resultText);
                    micEnabledListener.run();
                }

                // The field is cleared even when no hypothesis came back.
                editText.setText("");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> data = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (data != null && data.size() > 0) {
                    // An empty partial bundle leaves the previous label text in place.
                    partialResultText.setText(data.get(0));
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                // No implementation
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On first attach the recognizer made in the constructor is kept; after a detach destroyed
        // it, a new one is created here.
        if (speechRecognizer == null) {
            initSpeechRecognizer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The UI is reset before the recognizer is destroyed. Setting the field to null afterwards
        // lets onAttachedToWindow create a new one.
        if (listening) {
            stopListening();
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    private void createSendButton() {
        sendMicButton = new MicButton(activity, chatHost);
        sendMicButton.setContentDescription(FieldFormatterKt.localize("Send"));

        int microphoneRightPadding = DimensionUtils.getPixelSize(getContext(), DimenRes.chatInputMicRightMargin);
        // The button is a buttonSize square at the end edge, centred vertically, with its end
        // margin taken from the mic margin resource.
        sendLayoutParams = new LayoutParams(buttonSize, buttonSize);
        sendLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        sendLayoutParams.setMargins(0, buttonVerticalMargin, microphoneRightPadding, buttonVerticalMargin);
        sendMicButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        sendMicButton.setLayoutParams(sendLayoutParams);

        // mic mode by default
        sendMicButton.setMicMode(true);

        addView(sendMicButton);
    }

    /**
     * Whether the record audio permission has been granted.
     */
    public boolean hasMicPermission() {
        // Read on every mic tap, so a permission granted or revoked from outside takes effect on
        // the next tap.
        return activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void createTouchForwardOverlay() {
        View touchForward = new TouchForwardView(activity);
        // The square is larger than the button by micButtonSize on each side; for example,
        // buttonSize 50 and micButtonSize 10 give 70×70. It is added after the button, so it sits
        // on top and passes its touches through to the button.
        LayoutParams touchParams = new LayoutParams(buttonSize + (micButtonSize * 2), buttonSize + (micButtonSize * 2));
        touchParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        touchForward.setLayoutParams(touchParams);
        addView(touchForward);
    }

    /**
     * Sets the listener that receives the text to submit.
     */
    public void setOnSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    private void createHintText() {
        // add the hint text
        partialResultText = new TextView(activity);
        partialResultText.setTextColor(Color.BLACK);
        partialResultText.setText(defaultHint);
        LayoutParams hintParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Margins scale with the font scale; at 2.0 they are 30 top, 54 left, 120 right and 30
        // bottom. The wide right margin keeps room at the end edge where the button sits.
        hintParams.topMargin = Math.round(15f * SdkCore.defaultFontScale);
        hintParams.leftMargin = Math.round(27f * SdkCore.defaultFontScale);
        hintParams.rightMargin = Math.round(60f * SdkCore.defaultFontScale);
        hintParams.bottomMargin = Math.round(15f * SdkCore.defaultFontScale);
        partialResultText.setLayoutParams(hintParams);
        addView(partialResultText);
        // Hidden until beginVoiceInput shows it.
        partialResultText.setVisibility(View.INVISIBLE);
    }

    private void showVoiceOverlay() {
        // A new arc view is built for each session and removed again in stopListening.
        voiceWaveView = new LoadingArcView(activity, sendMicButton);
        int margin = Math.round(SdkCore.defaultFontScale * 15);
        int extraMargin = DimensionUtils.getPixelSize(getContext(), DimenRes.chatInputVoiceOverlayTopMargin);
        LayoutParams voiceParams = new LayoutParams(buttonSize + (margin * 2), buttonSize);
        voiceParams.gravity = GravityCompat.END | Gravity.CENTER_VERTICAL;
        voiceParams.bottomMargin = micButtonSize;
        // The overlay is 15×scale wider than the button on each side, and its end margin is
        // smaller by the same amount, so it stays centred on the button horizontally. At scale 2
        // it is buttonSize + 60 wide with an end margin 30 less than the button's.
        voiceParams.rightMargin = sendLayoutParams.rightMargin - margin;
        voiceParams.topMargin = buttonVerticalMargin + extraMargin;
        voiceWaveView.setLayoutParams(voiceParams);
        addView(voiceWaveView);
    }

    /**
     * Applies the visual changes start voice input.
     */
    private void beginVoiceInput() {
        // Cancelling the stop fade also runs its end callback, which hides the label and resets
        // its text. The label must therefore be made visible after this cancel.
        if (transitionAnimator != null && transitionAnimator.isRunning()) {
            transitionAnimator.cancel();
        }

        // make the partial text shown
        partialResultText.setVisibility(View.VISIBLE);

        // add the overlay
        showVoiceOverlay();

        // this fades the edit text out and fades the partial result text in
        transitionAnimator = ValueAnimator.ofFloat(1, .2f);
        transitionAnimator.setDuration(300);
        transitionAnimator.start();
        animating = true;
        transitionAnimator.addUpdateListener(this::applyVoiceFade);
        transitionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // No implementation
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                editText.setVisibility(View.INVISIBLE);
                animating = false;
                transitionAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // No implementation
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // No implementation
            }
        });
    }

    private void applyVoiceFade(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        editText.setAlpha(scale);
        // The label takes the complement of the field's alpha; at 0.2 the label is at 0.8.
        partialResultText.setAlpha(1 - scale);
    }

    /**
     * Applies the visual changes to stop voice input.
     */
    private void stopListening() {
        // Cancelling the start fade runs its end callback, which hides the edit text. That is why
        // the edit text is made visible again below, after this cancel.
        if (transitionAnimator != null && transitionAnimator.isRunning()) {
            transitionAnimator.cancel();
        }

        listening = false;
        // voiceWaveView is created in beginVoiceInput, so this relies on a session having been
        // started first.
        voiceWaveView.stop();
        // This re-adds the watcher removed in startListening. Any earlier registration is
        // removed first, so repeated stops without a new start register it only once.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);

        // Unlike the start fade, this runs the full range, so the field ends fully opaque and the
        // label fully transparent.
        transitionAnimator = ValueAnimator.ofFloat(0, 1);
        editText.setVisibility(View.VISIBLE);
        sendMicButton.resetMatrix();
        sendMicButton.setShadeAlpha(0);

        // remove the overlay
        if (indexOfChild(voiceWaveView) != -1) {
            removeView(voiceWaveView);
        }

        transitionAnimator.setDuration(300);
        transitionAnimator.start();
        animating = true;
        transitionAnimator.addUpdateListener(this::applyTextFade);
        transitionAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // No implementation
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the fade finishes, the label is hidden and reset to the default hint, so
                // the next session opens with the prompt.
                animating = false;
                transitionAnimator = null;
                partialResultText.setVisibility(View.INVISIBLE);
                partialResultText.setText(defaultHint);

                // gives focus back to the edit text
                requestFocus();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // No implementation
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // No implementation
            }
        });
    }

    private void applyTextFade(ValueAnimator animation) {
        float scale = (float) animation.getAnimatedValue();
        // Same mapping as applyVoiceFade, here over 0 to 1.
        editText.setAlpha(scale);
        partialResultText.setAlpha(1 - scale);
    }

    /**
     * chatHost is cast to TtsChatScreen, so this path needs the host to be that type. The fade
     * starts before the recognizer does. While the text watcher is removed, changes to the field
     * do not switch the button mode.
     */
    private void startListening(Intent intent) {
        // stop speech if it is currently playing
        ((TtsChatScreen) chatHost).stopSpeaking();

        // begin the changes to become active
        beginVoiceInput();

        // start listening
        speechRecognizer.startListening(intent);

        // makes the clicks ignored while the state animates to Listening
        listening = true;

        // disables the text watcher
        editText.removeTextChangedListener(textWatcher);

        // dismiss the soft keyboard and clear any focus
        SdkHelpers.hideKeyboardAndClearFocus(activity);
    }

    private void showPermissionDenied() {
        // Joins two localized strings with a colon; in English the text reads "Error: Microphone
        // permission denied".
        activity.showError(SdkCore.appCallbacks.getLocalizedString("Error") + ": "
                + SdkCore.appCallbacks.getLocalizedString("Microphone permission denied"));
    }

    /**
     * Permission is treated as granted only if every result is PERMISSION_GRANTED. An empty
     * grantResults array, such as a cancelled request, counts as denied.
     */
    private void onPermissionResult(Runnable onMicAccepted, Runnable onMicDenied,
                                    int requestCode, String[] permissions, int[] grantResults) {
        // the permission request is no longer pending
        activity.isExternalLaunch = false;
        // The flags are cleared for any request code, before the code is checked.
        activity.permissionPending = false;

        // Request codes other than the microphone code do nothing beyond clearing the flags.
        switch (requestCode) {
            // microphone permission request
            case 28469: {
                boolean permissionGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }

                if (permissionGranted) {
                    onMicAccepted.run();
                } else {
                    onMicDenied.run();
                }
            }
        }
    }

    /**
     * Show the attachment button.
     *
     * If no attachment button has been set up, nothing will happen.
     */
    public void showAttachmentButton() {
        // Returning early when the button is missing or already visible keeps repeated calls from
        // changing the layout.
        if (attachmentButton == null ||
                attachmentButton.getVisibility() == View.VISIBLE) {
            return;
        }

        attachmentButton.setVisibility(View.VISIBLE);

        LayoutParams buttonParams = (LayoutParams) attachmentButton.getLayoutParams();
        // The field's left margin becomes the button's full width including its margins; with zero
        // margins and a 40 px button the field starts 40 px in.
        editLayoutParams.leftMargin = buttonParams.leftMargin + buttonParams.width + buttonParams.rightMargin;
        editText.setLayoutParams(editLayoutParams);
    }

    /**
     * Hiding the built-in button with GONE makes the text watcher drive this button's enabled
     * state instead of the mic mode.
     */
    public void setCustomSubmitButton(View submitButton) {
        // hide the built-in send/mic button
        sendMicButton.setVisibility(View.GONE);

        // set up the content description
        customSubmitButton = submitButton;
        submitButton.setContentDescription(FieldFormatterKt.localize("Send message"));
        submitButton.setBackgroundResource(Drawables.chatInputButtonBackground);

        // add the button to the layout
        LayoutParams layoutParams = new LayoutParams(
                customButtonSize,
                customButtonSize);
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.setMargins(0, buttonVerticalMargin, 0, buttonVerticalMargin);
        submitButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        submitButton.setLayoutParams(layoutParams);

        submitButton.setOnClickListener(view -> handleSendClick(this, view));
        // editLayoutParams is the same object the edit text holds, so this new right margin takes
        // effect on the layout that the addView below requests. With zero side margins it equals
        // customButtonSize.
        editLayoutParams.rightMargin = layoutParams.leftMargin +
                layoutParams.width + layoutParams.rightMargin;
        // The starting enabled state follows the current text; after that the text watcher updates
        // it.
        submitButton.setEnabled(!TextUtils.isEmpty(editText.getText()));

        addView(submitButton);

        if (SdkCore.isPushEnabled) {
            submitButton.setContentDescription("sendButton");
        }
    }

    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);

        // SendButton children are enabled only when the view is enabled and the field has text.
        // Every other child, including the overlay, follows the flag directly.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof SendButton) {
                child.setEnabled(isEnabled && !TextUtils.isEmpty(editText.getText()));
            } else {
                child.setEnabled(isEnabled);
            }
        }

        // When disabled, the clickable overlay covers the bar and absorbs taps, and blocking
        // descendant focus keeps the field from taking focus.
        if (isEnabled) {
            disabledOverlay.setVisibility(View.GONE);
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        } else {
            disabledOverlay.setVisibility(View.VISIBLE);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        }
    }

    public void enableAttachments() {
        // The provider passed below reads this field each time the button is tapped. The error
        // handler is null.
        attachmentConfiguration = new AttachmentPicker.PickerOptions(
                true,
                true,
                true,
                null);
        setAttachmentButton(this::onPhotoSelected,
                null,
                ResourcesCompat.getDrawable(getResources(),
                        Drawables.chatInputAttachIcon, null),
                this::getDefaultConfiguration);
    }

    private AttachmentPicker.PickerOptions getDefaultConfiguration() {
        return attachmentConfiguration;
    }

    /**
     * While this method is public for detailed configuration, you most likely will want to just use
     * the {@link ChatInputView#enableAttachments()} method instead to get the default configuration
     * up and running.
     * <p>
     * Set up the attachment button. If the button is pressed, the picker will be shown.
     *
     * @param callback       The callback that is invoked when an item is selected from the picker.
     * @param errorHandler   The handler that is invoked when an error occurs during the picker
     *                       operation.
     * @param drawable       The drawable to use as the button's icon.
     * @param configProvider A provider that returns the configuration for the picker when the
     *                       button is pressed.
     */
    public void setAttachmentButton(AttachmentPicker.UploadCallback callback,
                                    AttachmentPicker.PickerErrorHandler errorHandler,
                                    Drawable drawable,
                                    AttachmentPicker.OptionsProvider configProvider) {
        // prepare the picker object
        AttachmentPicker picker = new AttachmentPicker(
                activity, callback, errorHandler);
        // Each call builds and adds a new button and picker.
        attachmentButton = new ImageView(getContext());
        attachmentButton.setImageDrawable(drawable);

        // set the content description
        attachmentButton.setContentDescription(FieldFormatterKt.localize("Attach file"));
        attachmentButton.setBackgroundResource(Drawables.chatInputButtonBackground);

        // add the attachment button to the layout
        LayoutParams layoutParams = new LayoutParams(customButtonSize, customButtonSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        layoutParams.setMargins(0, buttonVerticalMargin, 0, buttonVerticalMargin);
        attachmentButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        attachmentButton.setLayoutParams(layoutParams);
        addView(attachmentButton);

        // set up the click listener
        attachmentButton.setOnClickListener(view -> onAttachClicked(picker, configProvider, view));

        // set the default state and visibility
        attachmentButton.setVisibility(View.GONE);
        showAttachmentButton();

        if (SdkCore.isPushEnabled) {
            attachmentButton.setContentDescription("_Attach_Button");
        }
    }

    private void onPhotoSelected(ImageAttachment photo) {
        // If the screen lookup returns null, the selected photo is dropped.
        Screen intent = SdkCore.trackingHelper.getScreen("QuickBloxPhotoModal");

        if (intent == null) {
            return;
        }

        intent.data.put("photo_data", photo);
        intent.data.put("photo_modal_action_data", this);
        PhotoScreen photoScreen = new PhotoScreen();
        photoScreen.screen = intent;
        photoScreen.setPendingUuid(photo.uuid);

        // The photo screen goes through the modal controller's stack when both the controller and
        // its stack exist; otherwise the screen manager shows it directly.
        if (activity.screenManager.modalController != null &&
                activity.screenManager.modalController.screenStack != null) {
            activity.screenManager.modalController.screenStack.showModalScreen(photoScreen, null);
        } else {
            activity.screenManager.showModalScreen(photoScreen, null);
        }
    }

    private static void onAttachClicked(
            AttachmentPicker picker,
            AttachmentPicker.OptionsProvider configProvider,
            View view) {
        // The finally block keeps tracer enter and exit paired even if the handler throws. The mic
        // and send wrappers below follow the same pattern.
        ClickTracer.onClickEnter(view);
        try {
            attachFile(picker, configProvider, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void attachFile(
            AttachmentPicker picker,
            AttachmentPicker.OptionsProvider configProvider,
            View view) {
        // The options are fetched on every tap, so the provider decides the picker setup at click
        // time.
        picker.showPicker(configProvider.getOptions(), AttachmentSourceDialog.AttachmentSourceType.LIST);
    }

    private static void handleMicClick(ChatInputView inputView, Intent intent, View view) {
        ClickTracer.onClickEnter(view);
        try {
            inputView.onMicClicked(intent, view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void handleSendClick(ChatInputView inputView, View view) {
        ClickTracer.onClickEnter(view);
        try {
            inputView.onSendClicked(view);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    public void hideAttachmentButton() {
        // Returning early when the button is missing or already gone makes repeated calls
        // harmless.
        if (attachmentButton == null ||
                attachmentButton.getVisibility() == View.GONE) {
            return;
        }

        attachmentButton.setVisibility(View.GONE);

        // Restores the default margin used in the constructor.
        editLayoutParams.leftMargin = getHorizontalMargin();
        editText.setLayoutParams(editLayoutParams);
    }

    private int getHorizontalMargin() {
        // For example, a font scale of 2.5 gives 35 px.
        return Math.round(14f * SdkCore.defaultFontScale);
    }

    private void onSendClicked(View view) {
        // With no listener set, the tap is ignored and the text stays.
        if (submitListener != null) {
            submitListener.onSubmit(editText.getText().toString());
            editText.setText("");
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // No implementation
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace-only text counts as empty; "  " switches the button to mic mode or
            // disables the custom button.
            boolean empty = s.toString().trim().isEmpty();

            // Output goes to the custom button only when one is set and the built-in button is
            // GONE, which setCustomSubmitButton arranges.
            if (customSubmitButton != null && sendMicButton.getVisibility() == GONE) {
                customSubmitButton.setEnabled(!empty);
            } else {
                sendMicButton.setMicMode(empty);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // No implementation
        }
    };

    private void createDisabledOverlay() {
        disabledOverlay = new FrameLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        disabledOverlay.setLayoutParams(params);
        disabledOverlay.setBackgroundColor(ContextCompat.getColor(
                getContext(), ColorIds.chatInputDisabledOverlay));
        // Clickable so it swallows touches; not focusable and hidden from accessibility so it
        // stays out of navigation.
        disabledOverlay.setClickable(true);
        disabledOverlay.setFocusable(false);
        // The maximum Z translation keeps it drawn above any elevated sibling.
        disabledOverlay.setTranslationZ(Float.MAX_VALUE);
        disabledOverlay.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        disabledOverlay.setVisibility(View.GONE);

        addView(disabledOverlay);
    }

    public int getBottomMargin() {
        return getResources().getDimensionPixelSize(DimenRes.chatInputBottomMargin);
    }

    /**
     * Update methods
     */

    public void setEditTextStrokeColor(int color) {
        this.editText.setStrokePaintColor(color);
    }

    public void setEditTextStrokeFocusedColor(int color) {
        this.editText.setStrokePaintFocusedColor(color);
    }

    public void setEditTextBackgroundColor(int color) {
        this.editText.setBackgroundFillColor(color);
    }

    public void setEditTextHintColor(int color) {
        this.editText.setHintTextColor(color);
    }

    public void setEditTextTextColor(int color) {
        this.editText.setTextColor(color);
    }

    public void setSeparatorBackgroundColor(int color) {
        this.separatorView.setBackgroundColor(color);
    }

    public void setHint(String hint) {
        // This changes only the field's hint, not the default text of the voice label.
        this.editText.setHint(hint);
    }

    /**
     * Access methods
     */

    public View getMessagingSendButton() {
        // Null until setCustomSubmitButton is called.
        return this.customSubmitButton;
    }

    public RoundedEditText getEditText() {
        return this.editText;
    }

    public ImageView getAttachmentButton() {
        // Null until setAttachmentButton is called.
        return this.attachmentButton;
    }

    public void setOnMicEnabledListener(Runnable onMicEnabled) {
        this.micEnabledListener = onMicEnabled;
    }

    public interface SubmitListener {
        void onSubmit(String input);
    }

    /**
     * Sized in createTouchForwardOverlay to cover the button plus an extra touch margin around it.
     */
    private class TouchForwardView extends View {
        public TouchForwardView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returns the button's own result, so the overlay consumes only the events the button
            // handles.
            return sendMicButton.onTouchEvent(event);
        }
    }
}
