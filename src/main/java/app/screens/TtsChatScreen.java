/*
 * Runs a chat screen in which each user message becomes a right-aligned bubble and each sent
 * message gets a placeholder response bubble whose random id goes out with the request. A response
 * field carrying the same id replaces the placeholder in place. Response fields may carry
 * "context" and "live_chat_context" JSON, which are kept and sent back with later messages. Live
 * chat mode makes back and close ask for confirmation, switches TTS off when it starts and posts
 * notifications while the activity isn't resumed. Optional text-to-speech is toggled from a nav
 * bar button after an activity-result check for installed voice data, and a delay action schedules
 * removal of placeholder bubbles.
 */
package app.screens;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardafen.members.sdk.ActivityBase;
import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ChatBubbleView;
import com.gardafen.members.sdk.views.ChipFieldView;
import com.gardafen.members.sdk.views.Padding;
import com.gardafen.members.sdk.views.TDImageButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import api.ActionEvent;
import api.ApiError;
import app.base.ScreenFragment;
import app.navbar.ScreenEventType;
import app.support.DimenRes;
import app.support.Drawables;
import app.ui.SdkLogger;
import app.ui.ScreenLoader;
import app.ui.SdkHelpers;

/**
 * Chat screen that supports text-to-speech (TTS) and live chat handoff.
 */
public class TtsChatScreen extends ScreenFragment {
    /**
     * Default placeholder colors, replaced by the "placeholder_color" and "placeholder_background"
     * screen data strings in setScreenData and applied by createResponseBubble.
     */
    private String placeholderColor = "0xFFCCCCCC";
    private String placeholderBackground = "0xFFFFFFFF";
    private Integer sequence = null;
    /**
     * Id of the placeholder waiting for its reply; null when no placeholder is pending or after it
     * has been matched or removed.
     */
    private UUID responseFieldId;
    private FormField responseBubble;
    private boolean ttsEnabled;
    private TextToSpeech tts;
    /**
     * Status reported by the engine's init callback; speakText speaks only when it equals
     * TextToSpeech.SUCCESS, and releaseTts sets it to -2.
     */
    private int ttsStatus;
    /**
     * True while the last successful response marked the chat as live; it controls exit
     * confirmation and how onMessageSent handles placeholders.
     */
    private boolean liveChatActive;
    /**
     * Created along with the screen and used only by scheduleReprompt, which cancels anything
     * already pending on it before posting.
     */
    private Handler handler = new Handler();
    /**
     * Bubbles read aloud by speakAllFields once the TTS engine reports its status; cleared
     * whenever a response contains a chatBubble field.
     */
    private ArrayList fieldViews = new ArrayList();
    /**
     * Set once onScreenEvent has found a bubble, so that scan runs at most once per screen after
     * it succeeds.
     */
    private boolean listenersAttached;
    private TDImageButton ttsButton;
    private String pendingText = "";
    /**
     * Live chat state from the latest successful response, or null when that response carried
     * none; sent back as "live_chat_context".
     */
    private JSONObject liveChatContext;
    /**
     * Latest "context" JSON seen on a field; it is kept across responses and sent with every
     * message.
     */
    private JSONObject contextJson;

    boolean initialized = false;

    /**
     * Dismisses the dialog and runs the confirmed action.
     *
     * @param action    The action to run on confirmation.
     * @param clickedButton The confirmed button.
     */
    private void runAfterConfirm(Runnable action, FormField clickedButton) {
        // The alert is dismissed before the action runs, so the action starts with no dialog on
        // screen.
        mainActivity.dismissAlertAnimated(true, true);
        action.run();
    }

    /**
     * Finishes the response by animating the response bubble and refreshing state.
     */
    private void finishResponse() {
        // Only the last field of the screen is animated, and its view is cast to ChatBubbleView.
        if (getLastField() != null) {
            ChatBubbleView bubbleView = (ChatBubbleView) getLastField().view;
            bubbleView.animateIn(null);
        }
        refreshLayout();
    }

    /**
     * Removes the placeholder response bubble from the view tree.
     */
    private void removeResponseBubble() {
        // Removes the bubble only while it is still attached; clearing both fields also means a
        // later reply carrying the old id no longer matches.
        if (responseBubble != null && container.indexOfChild(responseBubble.view) != -1) {
            container.removeView(responseBubble.view);
            responseBubble = null;
            responseFieldId = null;
        }
    }

    /**
     * Adds the TTS toggle button into the navigation bar.
     */
    private void addTtsButton() {
        ttsButton = new TDImageButton(mainActivity);
        ttsButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ttsButton.setImageResource(Drawables.ttsOff);
        // Added to the navigation bar's progress bar layout before its padding and layout params
        // are set.
        navigationController.getProgressBarLayout().addView(ttsButton);
        ttsButton.setPadding(mainActivity.getDimensionPx(DimenRes.navButtonPadding), 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ttsButton.setLayoutParams(layoutParams);
        ttsButton.setOnClickListener(view -> handleTtsClick(this, view));
    }

    /**
     * Shows exit confirmation when live chat is active.
     *
     * @param proceedAction The action to run if the user continues.
     */
    private void confirmExit(final Runnable proceedAction) {
        Object titleValue = SdkHelpers.getScreenDataValue(screenData, "exit_confirmation_title");
        String exitConfirmationTitle = titleValue instanceof String ? (String) titleValue : null;

        Object contentValue = SdkHelpers.getScreenDataValue(screenData, "exit_confirmation_message");
        String exitConfirmationContent = contentValue instanceof String ? (String) contentValue : null;

        Object okValue = SdkHelpers.getScreenDataValue(screenData, "exit_confirmation_button_ok");
        String exitConfirmationOK = okValue instanceof String ? (String) okValue : null;

        Object cancelValue = SdkHelpers.getScreenDataValue(screenData, "exit_confirmation_button_cancel");
        String exitConfirmationCancel = cancelValue instanceof String ? (String) cancelValue : null;

        // All four strings must be present in screen data; if any is missing, the action runs at
        // once with no dialog.
        if (exitConfirmationTitle == null || exitConfirmationContent == null ||
                exitConfirmationOK == null || exitConfirmationCancel == null) {
            proceedAction.run();
            return;
        }

        Object colorValue = SdkHelpers.getScreenDataValue(screenData,
                "exit_confirmation_button_ok_button_color");
        // The OK button color falls back to "blue" when screen data has none.
        String okColorString = colorValue instanceof String ? (String) colorValue : "blue";

        ArrayList actions = new ArrayList();
        FormField okButton = new FormField();
        okButton.title = exitConfirmationOK;
        okButton.color = okColorString;
        // Only the OK button carries the action; the cancel text is passed to showAlertView as its
        // cancel label.
        okButton.clickActionListener = clickedButton -> runAfterConfirm(proceedAction, clickedButton);
        actions.add(okButton);

        mainActivity.showAlertView(exitConfirmationTitle, null,
                exitConfirmationContent, exitConfirmationCancel, actions, false, null);
    }

    /**
     * Speaks the titles of all tracked chat bubbles.
     */
    private void speakAllFields() {
        // With QUEUE_ADD in speakText, titles are spoken one after another in list order.
        Iterator iterator = fieldViews.iterator();
        while (iterator.hasNext()) {
            ChatBubbleView bubbleView = (ChatBubbleView) iterator.next();
            String titleText = bubbleView.getFieldTitle();
            speakText(titleText);
        }
    }

    /**
     * Speaks the provided text once the TTS engine has initialized successfully.
     *
     * @param text The text to speak.
     */
    private void speakText(String text) {
        // Text that arrives before a successful init, or after releaseTts, is dropped rather than
        // queued.
        if (ttsStatus != TextToSpeech.SUCCESS) return;
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * Adds a right-aligned chat bubble for user input.
     *
     * @param message The message to display.
     */
    private void addRightBubble(String message) {
        FormField field = new FormField();
        field.type = ChatBubbleView.CHAT_BUBBLE_TYPE;
        // This param marks the bubble as right-aligned, and the text is white.
        field.params.add("TDFieldOptionRight");
        field.text = message;
        field.textColor = "white";
        addFieldView(container, ViewGroup.LayoutParams.MATCH_PARENT, field);
        if (field.view instanceof ChatBubbleView) {
            ChatBubbleView bubbleView = (ChatBubbleView) field.view;
            revealView(bubbleView);
        }
    }

    /**
     * Styles the navigation bar and content area for the chat layout.
     */
    private void styleInputBar() {
        TDImageButton sendButton = navigationController.getRightNavButton();

        RelativeLayout.LayoutParams sendParams =
                (RelativeLayout.LayoutParams) sendButton.getLayoutParams();
        // The send button fills the bar height with no top or right margin; its right inset comes
        // from padding instead.
        sendParams.topMargin = 0;
        sendParams.rightMargin = 0;
        sendParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        int rightMargin = mainActivity.getDimensionPx(DimenRes.navButtonPadding);
        sendButton.setPadding(0, 0, rightMargin, 0);
        sendButton.setImageResource(Drawables.send);
        sendButton.setButtonColor(0xFF969696);

        View divider = createBottomDivider(mainActivity);
        navigationController.getProgressBarLayout().addView(divider);
        // A height of 0 collapses the progress bar shade under the navigation bar.
        navigationController.getProgressBarShade().getLayoutParams().height = 0;
        rootLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Adjusts margins for chip fields to align with chat bubbles.
     *
     * @param fields The form fields to adjust.
     */
    private void applyFieldPadding(List fields) {
        Iterator iterator = fields.iterator();
        while (iterator.hasNext()) {
            FormField formField = (FormField) iterator.next();

            if (!(formField.view instanceof ChipFieldView)) continue;

            Padding padding = formField.padding;
            // Chips are indented by one icon plus two icon margins so they line up with bubble
            // text. For example, icon 40 and margin 8 give 56, and a padding.left of 10 at a font
            // scale of 1.5 adds 15, for a left margin of 71.
            int leftMargin = ChatBubbleView.getIconSize() + ChatBubbleView.getIconMargin() * 2;
            int rightMargin = ChatBubbleView.getMarginH();

            ((ChipFieldView) formField.view).setMargins(
                    leftMargin + Math.round(padding.left * SdkCore.defaultFontScale),
                    formField.topMargin + Math.round(padding.top * SdkCore.defaultFontScale),
                    rightMargin + Math.round(padding.right * SdkCore.defaultFontScale),
                    Math.round(padding.bottom * SdkCore.defaultFontScale));
        }
    }

    /**
     * Checks if TTS data is installed and prompts for installation if needed.
     *
     * @param onReady Callback to run once TTS is ready.
     */
    private void checkTtsInstalled(final Runnable onReady) {
        Intent intent = new Intent();
        intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        // The activity flags are set before launching the check and cleared in onTtsCheckResult
        // whatever the outcome.
        mainActivity.isExternalLaunch = true;
        mainActivity.awaitingActivityResult = true;
        mainActivity.startActivityForResult(intent, 315571);
        mainActivity.setActivityResultListener((requestCode, resultCode, data) ->
                onTtsCheckResult(onReady, requestCode, resultCode, data));
    }

    /**
     * Removes placeholder bubbles from the chat view.
     */
    private void removeOldBubbles() {
        // After a removal, i is stepped back because the next child shifts into the same index.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof ChatBubbleView) {
                ChatBubbleView bubbleView = (ChatBubbleView) child;
                if (bubbleView.hasPlaceholder()) {
                    container.removeView(bubbleView);
                    i--;
                }
            }
        }
    }

    /**
     * Shows a background notification for new messages.
     *
     * @param messageOverride Optional override message.
     */
    private void showBackgroundNotification(String messageOverride) {
        try {
            Object titleValue = SdkHelpers.getScreenDataValue(screenData,
                    "background_message_notification_title");
            String title = titleValue instanceof String ? (String) titleValue : null;

            String message = messageOverride;
            if (message == null) {
                Object messageValue = SdkHelpers.getScreenDataValue(screenData,
                        "background_message_notification_message");
                if (messageValue instanceof String) {
                    message = (String) messageValue;
                }
            }

            // The activity class is looked up by name; if it cannot be found, the exception is
            // swallowed and no notification is shown.
            Class mainActivityClass = Class.forName("com.gardafen.members.AppMainActivity");
            Notification notification = SdkCore.appCallbacks.buildNotification(title, message,
                    mainActivity, mainActivityClass, null, false, "NOTIFICATION_CHANNEL_ID_USER_SESSION");
            // Assigning the flags field replaces any flags the built notification had with
            // auto-cancel alone.
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            NotificationManager notificationManager = (NotificationManager) mainActivity
                    .getSystemService("notification");
            // The same notification id is used every time, so a new notification replaces the one
            // already shown.
            notificationManager.notify(2, notification);
        } catch (ClassNotFoundException ignored) {
        }
    }

    /**
     * Tries to select a chip with matching text.
     *
     * @param selectionText The text to select, if present.
     * @return True if a chip was selected.
     */
    private boolean tryHandleSelection(String selectionText) {
        if (selectionText != null && !selectionText.isEmpty()) {
            // Children are scanned from the end, and only the last ChipFieldView is tried; its
            // result is returned even when false, and earlier chip views are not checked.
            for (int i = container.getChildCount() - 1; i >= 0; i--) {
                View child = container.getChildAt(i);
                if (child instanceof ChipFieldView) {
                    return ((ChipFieldView) child).selectChipByText(selectionText);
                }
            }
        }
        return false;
    }

    /**
     * Shuts down TTS and resets state.
     */
    private void releaseTts() {
        // Resetting ttsStatus to -2 makes speakText drop text until a new engine reports success.
        ttsButton.setImageResource(Drawables.ttsOff);
        if (tts != null) {
            tts.shutdown();
        }
        tts = null;
        ttsStatus = -2;
        ttsEnabled = false;
    }

    /**
     * Refreshes a chat bubble and then animates it into view.
     *
     * @param bubbleView The bubble view to reveal.
     */
    private void revealView(ChatBubbleView bubbleView) {
        bubbleView.refreshTimestamp();
        // Posted to the activity's handler, so animateIn and fullScroll run in a later message
        // rather than during the current call.
        mainActivity.getHandler().post(() -> scrollToBottom(bubbleView));
    }

    /**
     * Shows a system message screen field in the chat list.
     *
     * @param fieldName The screen data field name holding the message.
     */
    private void showSystemMessage(String fieldName) {
        // Any system message ends live chat and clears placeholders first, even when the screen
        // data value is not a JSONObject and nothing is shown.
        liveChatActive = false;
        liveChatContext = null;
        removeOldBubbles();

        Object value = SdkHelpers.getScreenDataValue(screenData, fieldName);
        if (value instanceof JSONObject) {
            FormField messageField = ScreenLoader.parseField((JSONObject) value, null, false, null, null);
            if (!MainActivity.isResumed && SdkCore.appCallbacks != null) {
                showBackgroundNotification(messageField.title);
            }
            addFieldView(container, ViewGroup.LayoutParams.MATCH_PARENT, messageField);
            if (messageField.view instanceof ChatBubbleView) {
                ChatBubbleView bubbleView = (ChatBubbleView) messageField.view;
                revealView(bubbleView);
            }
        }
    }

    /**
     * Finds the most recent placeholder bubble.
     *
     * @return The last placeholder bubble or null.
     */
    private ChatBubbleView findActiveBubble() {
        // Newest child first, so the most recent placeholder is returned.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            if (child instanceof ChatBubbleView) {
                ChatBubbleView bubbleView = (ChatBubbleView) child;
                if (bubbleView.hasPlaceholder()) {
                    return bubbleView;
                }
            }
        }
        return null;
    }

    /**
     * Creates the bottom divider view for the chat layout.
     *
     * @param context The activity context.
     * @return The divider view.
     */
    public static View createBottomDivider(ActivityBase context) {
        View dividerView = new View(context);
        dividerView.setBackgroundColor(0xFF979797);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                context.getDimensionPx(DimenRes.dividerHeight));
        layoutParams.addRule(12); // RelativeLayout.ALIGN_PARENT_BOTTOM
        dividerView.setLayoutParams(layoutParams);
        return dividerView;
    }

    /**
     * Handles the result of the TTS data check.
     *
     * @param onReady   Callback to run once TTS is ready.
     * @param requestCode The request code.
     * @param resultCode  The result code.
     * @param data        The returned intent.
     */
    private void onTtsCheckResult(Runnable onReady, int requestCode, int resultCode, Intent data) {
        // The flags are cleared before the request code check, so any activity result resets them.
        mainActivity.isExternalLaunch = false;
        mainActivity.awaitingActivityResult = false;
        if (requestCode != 315571) return;

        // Any result other than a passed TTS data check sends the user to install voice data, and
        // onReady is not run.
        if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
            onReady.run();
        } else {
            Intent installIntent = new Intent();
            installIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            mainActivity.startActivity(installIntent);
        }
    }

    /**
     * Animates the given bubble into view and scrolls to the bottom.
     *
     * @param bubbleView The bubble view to reveal.
     */
    private void scrollToBottom(ChatBubbleView bubbleView) {
        bubbleView.animateIn(null);
        scrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Receives TTS initialization status.
     *
     * @param status TextToSpeech.SUCCESS or error status.
     */
    private void onTtsStatus(int status) {
        // speakAllFields runs on every status, but speakText ignores everything except success.
        ttsStatus = status;
        speakAllFields();
    }

    /**
     * Starts the TTS engine and updates the UI.
     */
    private void startTts() {
        ttsButton.setImageResource(Drawables.ttsOn);
        // The engine starts asynchronously and reports through onTtsStatus, while ttsEnabled and
        // the button icon change at once.
        tts = new TextToSpeech(mainActivity, this::onTtsStatus);
        tts.setLanguage(Locale.US);
        ttsEnabled = true;
    }

    /**
     * Shows the input method keyboard.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Handles the TTS button click and toggles the state.
     *
     * @param view The clicked view.
     */
    private void toggleTts(View view) {
        if (ttsEnabled) {
            releaseTts();
        } else {
            enableTts();
        }
    }

    /**
     * Enables TTS if configured for mic enablement.
     */
    private void onMicEnabled() {
        Screen screen = getScreen();
        Object autoEnable = SdkHelpers.getScreenDataValue(screen, "auto_enable_tts_on_mic");
        // A missing or non-Boolean value counts as false.
        boolean shouldEnable = autoEnable instanceof Boolean ? (Boolean) autoEnable : false;
        if (shouldEnable) {
            enableTts();
        }
    }

    /**
     * Enables TTS using the provided screen when mic is enabled.
     *
     * @param screen The screen that triggered the event.
     */
    private void onScreenMicEnabled(Screen screen) {
        Object autoEnable = SdkHelpers.getScreenDataValue(screen, "auto_enable_tts_on_mic");
        boolean shouldEnable = autoEnable instanceof Boolean ? (Boolean) autoEnable : false;
        // Unlike onMicEnabled, this skips enabling when TTS is already on.
        if (shouldEnable && !ttsEnabled) {
            enableTts();
        }
    }

    @Override
    public void onScreenEvent(ScreenEventType eventType, HashMap data) {
        super.onScreenEvent(eventType, data);

        // If no bubble is present yet, listenersAttached stays false and the scan repeats on later
        // events. When several bubbles exist, the last one's context wins.
        if (!listenersAttached) {
            // Only the first bubble found shows the keyboard once it has animated in.
            Runnable showKeyboard = () -> showKeyboard();
            int i = 0;
            while (i < container.getChildCount()) {
                View child = container.getChildAt(i);
                if (child instanceof ChatBubbleView) {
                    ChatBubbleView bubbleView = (ChatBubbleView) child;
                    Object contextValue = SdkHelpers.getFieldData(bubbleView.getField(), "context");
                    if (contextValue instanceof JSONObject) {
                        contextJson = (JSONObject) contextValue;
                    }
                    fieldViews.add(bubbleView);
                    bubbleView.animateIn(showKeyboard);
                    listenersAttached = true;
                    showKeyboard = null;
                }
                i++;
            }
        }

        // The input bar regains focus on every screen event.
        inputBar.requestFocusFromTouch();
        inputBar.requestFocus();
        rootLayout.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onScreenRemoved() {
        super.onScreenRemoved();
        clearInput();

        // The exit action runs only in live chat, when screen data holds an "exit_action" object
        // and a live chat context exists; the context is put into form values first so the action
        // carries it.
        if (liveChatActive) {
            Object exitActionValue = SdkHelpers.getScreenDataValue(screenData, "exit_action");
            if (exitActionValue instanceof JSONObject && liveChatContext != null) {
                formValues.values.put("live_chat_context", liveChatContext);
                performAction(ScreenLoader.parseAction((JSONObject) exitActionValue), null);
            }
        }

        // TTS is shut down whenever the screen is removed or hidden.
        if (ttsEnabled) {
            releaseTts();
        }

        SdkHelpers.hideKeyboardAndClearFocus(mainActivity);
    }

    @Override
    public void onScreenHidden() {
        super.onScreenHidden();
        if (ttsEnabled) {
            releaseTts();
        }

        SdkHelpers.hideKeyboardAndClearFocus(mainActivity);
    }

    @Override
    protected void onMessageSent(String message) {
        super.onMessageSent(message);

        // The message, the stored context and any live chat context go into form values after the
        // base class has handled the message.
        formValues.values.put("message", message);

        if (contextJson != null) {
            formValues.values.put("context", contextJson);
        }

        if (liveChatContext != null) {
            formValues.values.put("live_chat_context", liveChatContext);
        }

        // Outside live chat the context just added is removed again and a new placeholder, with
        // its id in form values, is created. In live chat, old placeholders are removed and the
        // context is put back.
        if (!liveChatActive) {
            formValues.values.remove("live_chat_context");
            createResponseBubble();
        } else {
            removeOldBubbles();
            if (liveChatContext != null) {
                formValues.values.put("live_chat_context", liveChatContext);
            }
        }
    }

    @Override
    public void setScreenData(Screen screen) {
        super.setScreenData(screen);

        // Screen data overrides the placeholder colors only when the values are strings.
        Object placeholderValue = SdkHelpers.getScreenDataValue(screen, "placeholder_color");
        if (placeholderValue instanceof String) {
            placeholderColor = (String) placeholderValue;
        }

        Object backgroundValue = SdkHelpers.getScreenDataValue(screen, "placeholder_background");
        if (backgroundValue instanceof String) {
            placeholderBackground = (String) backgroundValue;
        }

        String screenTitle = screen.title;
        if (screenTitle != null) {
            navigationController.setTitle(screenTitle, "black");
            navigationController.showTitle(false);
        }

        // This listener uses the screen passed in here and enables TTS only when it is not already
        // on.
        inputBar.setOnMicEnabledListener(() -> onScreenMicEnabled(screen));
        inputBar.setEditTextBackgroundColor(Color.WHITE);
        styleInputBar();
        addTtsButton();
        // Chip margins are set after super.setScreenData, because applyFieldPadding needs the
        // field views to exist.
        applyFieldPadding(screen.fields);
    }

    @Override
    public void onRequestError(ApiError error) {
        super.onRequestError(error);
        // A failed request leaves no pending placeholder in the chat.
        removeResponseBubble();
    }

    @Override
    public void onActionResponse(final ActionEvent event) {
        super.onActionResponse(event);
        // An unsuccessful event leaves all chat state untouched.
        if (!event.isSuccessful()) return;

        // The live chat context is reset for each response and set again only if some field
        // carries one.
        liveChatContext = null;
        boolean hasChatBubble = false;
        for (int i = 0; i < event.fields.size(); i++) {
            FormField field = event.fields.get(i);
            if (!field.type.equals("chatBubble")) continue;
            hasChatBubble = true;
            break;
        }

        // When any chatBubble field arrives, earlier bubbles stop being read by speakAllFields.
        if (hasChatBubble) {
            fieldViews.clear();
        }

        // The field carrying "live_chat_context" decides isLiveChat, and the last such field wins:
        // a true followed by a false gives false.
        boolean isLiveChat = false;
        for (int i = 0; i < event.fields.size(); i++) {
            FormField field = event.fields.get(i);
            Object contextValue = SdkHelpers.getFieldData(field, "context");
            if (contextValue instanceof JSONObject) {
                contextJson = (JSONObject) contextValue;
            }

            Object liveChatValue = SdkHelpers.getFieldData(field, "live_chat_context");
            if (liveChatValue instanceof JSONObject) {
                liveChatContext = (JSONObject) liveChatValue;
                isLiveChat = liveChatContext.optBoolean("is_live_chat");
                sequence = liveChatContext.optInt("sequence");
            }

            Object responseIdValue = SdkHelpers.getFieldData(field, "response_field_id");
            String responseFieldIdString = responseIdValue instanceof String ?
                    (String) responseIdValue : null;

            // A reply matches when a placeholder exists, both ids are present and equal, and the
            // types agree. The placeholder's view is then reused for the reply via setField, and
            // field is pointed at the placeholder so the reveal below uses that view.
            if (responseBubble != null && responseFieldIdString != null
                    && responseFieldId != null
                    && responseFieldId.toString().equals(responseFieldIdString)
                    && responseBubble.type.equals(field.type)) {
                responseFieldId = null;
                if (ttsEnabled) {
                    speakText(field.title);
                }

                if (field.params.contains("TDFieldOptionDismissKeyboard")) {
                    SdkHelpers.hideKeyboardAndClearFocus(baseActivity);
                }

                ChatBubbleView bubbleView = (ChatBubbleView) responseBubble.view;
                bubbleView.setField(field);
                field = responseBubble;
                responseBubble = null;
                fieldViews.add(bubbleView);
            } else {
                // A field that does not match gets a view of its own, and any placeholder still
                // pending is removed first.
                removeResponseBubble();
                addFieldView(container, ViewGroup.LayoutParams.MATCH_PARENT, field);
                if (field.view instanceof ChatBubbleView) {
                    if (ttsEnabled) {
                        speakText(field.title);
                    }
                    ChatBubbleView bubbleView = (ChatBubbleView) field.view;
                    bubbleView.frameFixed = true;
                    fieldViews.add(bubbleView);
                }
            }

            if (field.view instanceof ChatBubbleView) {
                ChatBubbleView bubbleView = (ChatBubbleView) field.view;
                revealView(bubbleView);
            }
        }

        // Entering live chat while TTS is on shuts TTS down.
        if (!liveChatActive && isLiveChat && ttsEnabled) {
            SdkLogger.logInfo(this, " user switched to live chat while TTS was enabled.");
            releaseTts();
        }

        liveChatActive = isLiveChat;
        // A background notification is posted only in live chat while the activity is not resumed.
        if (isLiveChat && !MainActivity.isResumed && SdkCore.appCallbacks != null) {
            showBackgroundNotification(null);
        }
    }

    @Override
    public void onCloseAction() {
        super.onCloseAction();
        SdkHelpers.hideKeyboardAndClearFocus(mainActivity);
    }

    @Override
    public void confirmBack(Runnable proceed) {
        // In live chat, leaving through back or close asks for confirmation first; otherwise it
        // proceeds at once.
        if (liveChatActive) {
            confirmExit(proceed);
        } else {
            proceed.run();
        }
    }

    @Override
    public void confirmClose(Runnable proceed) {
        if (liveChatActive) {
            confirmExit(proceed);
        } else {
            proceed.run();
        }
    }

    @Override
    protected void onDelayAction(Action action) {
        // A parsed value of -1 stops the delay action without changes.
        int delaySeconds = SdkHelpers.parseIntOrDefault(action.value);
        if (delaySeconds == -1) return;

        // A placeholder is created only when none is already showing.
        if (findActiveBubble() == null) {
            createResponseBubble();
            refreshLayout();
        }

        // The delay is converted to milliseconds, so a value of 5 schedules removal after 5000 ms.
        scheduleReprompt(delaySeconds);
    }

    @Override
    protected void onUserMessage(String message) {
        // Text matching a chip selects it; no bubble is added and the base handler is not called.
        if (tryHandleSelection(message)) return;
        addRightBubble(message);
        super.onUserMessage(message);
        // finishResponse is posted so it runs after the right bubble has been added.
        mainActivity.getHandler().post(() -> finishResponse());
    }

    /**
     * Starts the TTS setup flow by checking for installed TTS data.
     */
    private void enableTts() {
        // TTS starts only if the voice data check passes; otherwise the install screen opens.
        checkTtsInstalled(() -> startTts());
    }

    @Override
    protected void setupInputBar() {
        super.setupInputBar();
        // This listener reads the current screen on each call and enables TTS whenever the flag is
        // true, even if TTS is already on.
        inputBar.setOnMicEnabledListener(() -> onMicEnabled());
    }

    /**
     * Schedules removal of placeholder bubbles after the given delay.
     *
     * @param delaySeconds Delay in seconds before the placeholders are removed.
     */
    public void scheduleReprompt(int delaySeconds) {
        // Earlier pending removals are cancelled, so only the most recent delay takes effect.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> removeOldBubbles(), delaySeconds * 1000);
    }

    /**
     * Creates a response placeholder bubble and tracks its field id.
     *
     * @return The newly created response bubble view.
     */
    public ChatBubbleView createResponseBubble() {
        // Each call creates a new id and replaces the previous one, so a reply to an older
        // placeholder no longer matches.
        responseFieldId = UUID.randomUUID();
        formValues.values.put("response_field_id", responseFieldId);
        responseBubble = new FormField();
        responseBubble.type = "chatBubble";
        responseBubble.color = placeholderBackground;
        addFieldView(container, ViewGroup.LayoutParams.MATCH_PARENT, responseBubble);

        ChatBubbleView bubbleView = (ChatBubbleView) responseBubble.view;
        bubbleView.setPlaceholder(placeholderColor);
        return bubbleView;
    }

    /**
     * Stops any active TTS playback.
     */
    public void stopSpeaking() {
        // Stops current and queued speech but keeps the engine and ttsEnabled as they are.
        if (tts != null) {
            tts.stop();
        }
    }

    /**
     * Shows a message indicating that there is no connection.
     */
    public void showNoConnection() {
        // The message is read from the "message_no_connection" screen data field.
        showSystemMessage("message_no_connection");
    }

    /**
     * Shows a message indicating that no response was received.
     */
    public void showNoResponse() {
        // The message is read from the "message_no_response" screen data field.
        showSystemMessage("message_no_response");
    }

    /**
     * Click handler for the TTS button, wrapped in click tracing.
     */
    private static void handleTtsClick(TtsChatScreen screen, View view) {
        // The finally block closes the trace even if the toggle throws.
        tracing.ClickTracer.enter(view);
        try {
            screen.toggleTts(view);
        } finally {
            tracing.ClickTracer.exit();
        }
    }
}
