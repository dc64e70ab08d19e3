/*
 * Drives a live-agent chat screen on top of MessageRoomScreen, tying the message list, chat input
 * and websocket refresh to a LiveAgentDialogController that is rebuilt on each screen attach.
 * onScreenAttached creates the controller with a LiveAgentStatusListener, reads the room id from
 * screen data and sets up the attachment button. Later, insertMessage, onActionSuccess and
 * onRequestFailed feed message data to the controller and enable or disable bubble actions.
 * Actions that carry a fulfillment first post a log-recommendation request and wait in
 * pendingAction until that request returns. URLs and the tint colour come from screen data values
 * that may be plain strings or JSON objects parsed through a registered deserializer.
 */
package ui.liveagent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewGroupKt;

import app.base.ScreenStackController;

import app.navbar.ScreenEventType;

import app.format.ScreenJsonUtils;

import app.json.JsonDeserializer;
import app.json.JsonDeserializerRegistry;

import navigation.NavigationBarConfig;
import navigation.NavigationButtonConfig;

import app.theme.ColorRole;

import display.DensityUtils;

import com.gardafen.members.sdk.MainActivity;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.views.DrawableLinearLayout;
import com.gardafen.members.sdk.views.TDImageButton;
import com.gardafen.members.sdk.views.ChatInputView;
import com.gardafen.members.sdk.views.chat.ChatMessageHost;
import com.gardafen.members.sdk.views.chat.ActionFieldView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.SdkHelpers;
import app.ui.FieldHelpersKt;
import app.ui.SdkLogger;
import app.ui.ScreenLoader;

import api.ActionEvent;
import api.ApiError;

import app.screens.MessageRoomScreen;

/**
 * Represents a screen implementation for handling Live Agent Chat services.
 */
public final class LiveAgentChatScreen extends MessageRoomScreen {
    public static final Companion Companion4 = new Companion(null);
    public static final int MAX_VISIBLE_ITEMS = 8;

    /**
     * Created in onScreenAttached. Every method that reads it throws an uninitialized-property
     * exception if it is called before the first attach.
     */
    private LiveAgentDialogController liveAgentHandler;

    /**
     * Set by onBubbleAction for fulfillment actions. It is handled once, then cleared, on the next
     * onActionSuccess or onRequestFailed.
     */
    private Action pendingAction;

    private boolean waitingForAgent;


    /**
     * Fades the content out, rebuilds it from the given screen and fades it back in.
     */
    public final void showScreen(final Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        this.screenData = screen;
        // The rebuild runs in the end action, so views are cleared only after the fade-out
        // finishes. onScreenAttached then creates a fresh controller for the new screen, and the
        // fade-in lasts 300 ms.
        this.screenItemsContainer.animate().alpha(0.0F).withEndAction(() -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            Intrinsics.checkNotNullParameter(screen, "$screen");
            this.screenItemsContainer.removeAllViews();
            this.contentContainer.removeAllViews();
            stopWebsocketRefresh();
            clearMessages();
            onScreenAttached(screen);
            // Reset before the OTHER event fires, and that event also re-enables the first bubble
            // and restyles the close button.
            setInitialized(false);
            onActivityChanged(ScreenEventType.OTHER, null);
            this.screenItemsContainer.animate().alpha(1.0F).setDuration(300L).start();
        }).start();
    }

    @Override
    public void onActivityChanged(ScreenEventType activityType, HashMap map) {
        Intrinsics.checkNotNullParameter(activityType, "activityType");
        super.onActivityChanged(activityType, map);
        // After the superclass handles the event, the first child bubble gets all its actions back
        // and the close button is restyled.
        refreshLastBubble();
        configureCloseButton();
    }

    @Override
    public void onViewDisappeared() {
        super.onViewDisappeared();
        // On disappearing, the screen posts the close-session request with the current room id and
        // stops the websocket refresh.
        sendCloseSession();
        stopWebsocketRefresh();
    }

    @Override
    protected void configureMessageBubble(ChatMessageHost chatMessageHost) {
        Intrinsics.checkNotNullParameter(chatMessageHost, "bubble");

        String imageFileName = chatMessageHost.getViewField().image;
        // A non-blank image name on the bubble's field becomes its avatar. A null or blank name
        // falls back to the superclass bubble setup.
        if (imageFileName != null && !StringsKt.isBlank(imageFileName)) {
            Intrinsics.checkNotNullExpressionValue(imageFileName, "imageFileName");
            chatMessageHost.setAvatarImage(imageFileName);
        } else {
            super.configureMessageBubble(chatMessageHost);
        }
    }

    @Override
    protected boolean isAutoResponseBubble(ChatMessageHost chatMessageHost) {
        // No bubble on this screen is treated as an auto-response.
        return false;
    }


    @Override
    protected void sendTextMessage(String text) {
        // The response handler is reset before the text goes out.
        resetResponseHandler();
        super.sendTextMessage(text);
    }

    @Override
    protected void collapseBubble(ActionFieldView bubble) {
        Intrinsics.checkNotNullParameter(bubble, "bubble");
        // Collapsing here only disables the bubble's flagged actions.
        bubble.disableFlaggedActions();
    }

    @Override
    protected void startWebsocketRefresh() {
        LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
        if (liveAgentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler = null;
        }
        // Refresh starts only once the controller reports a live agent requested; otherwise the
        // call does nothing.
        if (liveAgentHandler.isLiveAgentRequested()) {
            super.startWebsocketRefresh();
        }
    }

    @Override
    protected Map buildRefreshParams() {
        Map map = super.buildRefreshParams();
        // Every refresh request carries from_health_assistant=true on top of the superclass
        // parameters.
        map.put("from_health_assistant", Boolean.TRUE);
        return map;
    }

    @Override
    public void onScreenAttached(Screen screen) {
        Intrinsics.checkNotNullParameter(screen, "screen");

        MainActivity mainActivity = this.mainActivity;
        Intrinsics.checkNotNullExpressionValue(mainActivity, "mainAct");
        LiveAgentStatusListener liveAgentStatusListener = new LiveAgentStatusListener(this);
        // The controller is created before the superclass call, so any overridden method here that
        // reads it during that call finds it set.
        this.liveAgentHandler = new LiveAgentDialogController(mainActivity, liveAgentStatusListener);
        super.onScreenAttached(screen);
        LiveAgentDialogController liveAgentHandler2 = this.liveAgentHandler;
        if (liveAgentHandler2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler2 = null;
        }
        // The controller receives the screen data first, then the room id is read from
        // create_message_params.
        liveAgentHandler2.onScreenData(screen);
        setupMessageRoomId(screen);
        ChatInputView chatInput = getChatInput();
        // Shows or hides the attachment button to match the controller's current status.
        updateLiveAgentStatus();
        // white
        int backgroundColor = -1;
        chatInput.setEditTextBackgroundColor(backgroundColor);
    }

    @Override
    public void onRequestFailed(ApiError error) {
        super.onRequestFailed(error);
        // A failed request also releases a parked fulfillment action. The action parked by
        // onBubbleAction therefore runs whether the log-recommendation request succeeds or fails.
        Action action2 = this.pendingAction;
        if (action2 != null) {
            handleAction(action2, true);
            this.pendingAction = null;
        }
    }

    @Override
    public void onActionSuccess(ActionEvent event) {
        super.onActionSuccess(event);
        LiveAgentDialogController liveAgentHandler = null;
        JSONObject json = event != null ? event.json : null;
        if (json != null) {
            String params = json.optString("params");
            Intrinsics.checkNotNullExpressionValue(params, "response.optString(\"params\")");
            // Case-sensitive substring check of the params string for TDFieldOptionRight.
            boolean isRight = StringsKt.contains(params, "TDFieldOptionRight", false);
            String messageType = json.optString("type");
            Action action2 = this.pendingAction;
            // A parked fulfillment action takes priority: it is handled and cleared, and the rest
            // of the response is ignored.
            if (action2 != null) {
                handleAction(action2, true);
                this.pendingAction = null;
            } else {
                if (isRight) {
                    LiveAgentDialogController liveAgentHandler2 = this.liveAgentHandler;
                    if (liveAgentHandler2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
                    } else {
                        liveAgentHandler = liveAgentHandler2;
                    }
                    // For a right option with no live agent requested, the last bubble is disabled
                    // and the response text is sent as an assistant URL. optString with a null
                    // fallback yields null when text is missing, and startAssistantUrl then sends
                    // nothing.
                    if (!liveAgentHandler.isLiveAgentRequested()) {
                        dismissLastBubble();
                        String assistantUrl = json.optString("text", null);
                        startAssistantUrl(assistantUrl);
                        return;
                    }
                }
                // Only system service messages are parsed into a field. Its field_data goes to the
                // controller, then the message is inserted once at index -1 and the list is
                // refreshed.
                if (Intrinsics.areEqual(messageType, "systemServiceMessage")) {
                    FormField field = ScreenLoader.parseField(json, null, false, null, null);
                    HashMap<String, Object> data = field.data;
                    Intrinsics.checkNotNullExpressionValue(data, "field.data");
                    forwardFieldData(data);
                    Intrinsics.checkNotNullExpressionValue(field, "field");
                    insertUniqueMessage(field, -1, false);
                    refreshMessages();
                    LiveAgentDialogController liveAgentHandler3 = this.liveAgentHandler;
                    if (liveAgentHandler3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
                    } else {
                        liveAgentHandler = liveAgentHandler3;
                    }
                    // With a live agent requested, webview, openUrl and call actions are disabled
                    // on every bubble. Otherwise only the second-to-last child bubble has its
                    // flagged actions disabled.
                    if (liveAgentHandler.isLiveAgentRequested()) {
                        restrictBubbleActions();
                    } else {
                        dismissLastBubble();
                    }
                }
            }
        }
    }

    @Override
    public void runWhenReady(Runnable runnable) {
        Screen screenData = this.screenData;
        Intrinsics.checkNotNullExpressionValue(screenData, "screenData");
        // A terminal screen is dismissed without running the runnable.
        if (ScreenJsonUtils.isTerminalScreen(screenData)) {
            dismissScreen();
        } else {
            LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
            if (liveAgentHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
                liveAgentHandler = null;
            }
            // While the controller's close dialog is active, the runnable waits for the dialog
            // callback in requestLiveAgent; otherwise the superclass runs it.
            if (liveAgentHandler.isCloseDialogActive()) {
                requestLiveAgent(runnable);
            } else {
                super.runWhenReady(runnable);

            }
        }
    }

    @Override
    protected void onBubbleAction(Action action, ActionFieldView messagingBubbleText) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(messagingBubbleText, "messagingBubbleText");
        JSONObject data = action.data;
        // Actions without fulfillment data follow the superclass path. With fulfillment data, the
        // action is parked and only fulfillment and message_room_id are posted to the
        // log-recommendation URL. org.json's put with a null value from opt leaves that key out.
        if (data == null || !data.has("fulfillment")) {
            super.onBubbleAction(action, messagingBubbleText);
        } else {
            pendingAction = action;
            JSONObject data2 = new JSONObject();
            try {
                data2.put("fulfillment", data.opt("fulfillment"));
                data2.put("message_room_id", data.opt("message_room_id"));
            } catch (JSONException e) {
                // A JSONException here is rethrown unchecked as IllegalStateException.
                throw new IllegalStateException(e);
            }
            sendLogRecommendation(data2);
        }
    }

    @Override
    public void onConfirm(Runnable onSuccess) {
        LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
        if (liveAgentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler = null;
        }
        // Same gate as runWhenReady but without the terminal-screen check, and it falls through to
        // the superclass runWhenReady.
        if (liveAgentHandler.isCloseDialogActive()) {
            requestLiveAgent(onSuccess);
        } else {
            super.runWhenReady(onSuccess);
        }
    }

    /**
     * Static entry point that LiveAgentStatusListener calls with its receiver screen, which
     * restarts or stops the websocket refresh.
     */
    public static final void onLiveAgentStatusChanged(LiveAgentChatScreen liveAgentChatScreen){
        liveAgentChatScreen.refreshInputState();
    }


    @Override
    protected void insertMessage(FormField message, int postIndex) {
        Intrinsics.checkNotNullParameter(message, "message");
        // After the superclass inserts the message, its data goes to the controller, a
        // chatSessionIsClosed flag in the field data closes the input, and the attachment button
        // follows the new status.
        super.insertMessage(message, postIndex);
        LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
        if (liveAgentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler = null;
        }
        HashMap<String, Object> data = message.data;
        Intrinsics.checkNotNullExpressionValue(data, "message.data");
        liveAgentHandler.onFieldData(data);
        JSONObject fieldData = FieldHelpersKt.getFieldData(message);
        handleSessionClosed(fieldData);
        updateLiveAgentStatus();
    }

    private final void forwardFieldData(HashMap it) {
        // Only a JSONObject under field_data reaches the controller's close-dialog data; a missing
        // key or any other type is ignored.
        Object fieldData = it.get("field_data");
        JSONObject jsonObject = null;
        if (fieldData instanceof JSONObject) {
            jsonObject = (JSONObject)fieldData;
        }
        if (jsonObject != null) {
            LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
            if (liveAgentHandler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
                liveAgentHandler = null;
            }
            liveAgentHandler.applyCloseDialogData(jsonObject);
        }
    }

    private final void sendLogRecommendation(JSONObject data) {
        Action action = new Action();
        action.type = "url";
        Screen screenData = this.screenData;
        Intrinsics.checkNotNullExpressionValue(screenData, "screenData");
        Object screenDataValue = SdkHelpers.getScreenDataValue(screenData, "log_recommendation_url");
        // Parsed as a String when the screen value is a JSON object, used directly when it is a
        // String, and null otherwise. A JSON object that fails to parse also ends as null.
        String logRecommendationUrl = screenDataValue instanceof JSONObject ?
                (String) deserializeOrNull(String.class, (JSONObject) screenDataValue)
                : null;
        action.value = logRecommendationUrl != null ? logRecommendationUrl : screenDataValue instanceof String ? (String)screenDataValue : null;
        action.data = data;
        handleAction(action, true);
    }

    private final void updateLiveAgentStatus() {
        LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
        if (liveAgentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler = null;
        }
        // The attachment button is visible only for IS_ACTIVE; every other status hides it.
        if (liveAgentHandler.getStatus() == LiveAgentDialogController.LiveAgentStatus.IS_ACTIVE) {
            getChatInput().showAttachmentButton();
        } else {
            getChatInput().hideAttachmentButton();
        }
    }

    private final void handleSessionClosed(JSONObject fieldData) {
        // A missing flag reads as false through optBoolean. When the flag is set, the input is
        // hidden and restricted kinds are disabled on every bubble. The first message, if it is an
        // action bubble, then gets all its actions back.
        if (fieldData != null && fieldData.optBoolean("chatSessionIsClosed")) {
            getChatInput().setVisibility(View.GONE);
            restrictBubbleActions();
            Object firstOrNull = CollectionsKt.firstOrNull(getMessages());
            ActionFieldView actionFieldView = null;
            if (firstOrNull instanceof ActionFieldView) {
                actionFieldView = (ActionFieldView) firstOrNull;
            }
            if (actionFieldView != null) {
                actionFieldView.enableAllActions();
            }
        }
    }

    private final void restrictBubbleActions(){
        // Action kinds disabled on every action bubble.
        String[] unsafeActionKinds = {"webview", "openUrl", "call"};
        Iterable messageBubbles = getMessages();
        ArrayList actionBubbles = new ArrayList();
        // Message entries that are not action bubbles are skipped.
        for (Object next : messageBubbles) {
            if(next instanceof ActionFieldView) {
                actionBubbles.add(next);
            }
        }
        for (Object bubble : actionBubbles) {
            ((ActionFieldView) bubble).disableUnsafeActions(unsafeActionKinds);
        }
    }

    /**
     * Keeps the websocket refresh running only while a live agent is active.
     */
    private final void refreshInputState() {
        LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
        if (liveAgentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler = null;
        }
        // Uses the same isLiveAgentRequested gate that startWebsocketRefresh applies again before
        // starting.
        if (liveAgentHandler.isLiveAgentRequested()) {
            startWebsocketRefresh();
        } else {
            stopWebsocketRefresh();
        }
    }

    private final void sendCloseSession() {
        Action action = new Action();
        action.type = "url";
        Screen screenData = this.screenData;
        Intrinsics.checkNotNullExpressionValue(screenData, "screenData");
        // Resolved like the log-recommendation URL: a JSON object is parsed as a String, a plain
        // String is used as is, and anything else gives null.
        Object screenDataValue = SdkHelpers.getScreenDataValue(screenData, "close_chat_session_url");
        Object plainUrl = null;
        String closeSessionUrl = screenDataValue instanceof JSONObject
                ? (String) deserializeOrNull(String.class, (JSONObject) screenDataValue)
                : null;
        if (closeSessionUrl == null) {
            if (screenDataValue instanceof String) {
                plainUrl = screenDataValue;
            }
            closeSessionUrl = (String) plainUrl;
        }
        action.value = closeSessionUrl;
        JSONObject data = new JSONObject();
        try {
            // The room id comes from setupMessageRoomId. A JSONException is rethrown as
            // IllegalStateException.
            data.put("message_room_id", getRoomId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        action.data = data;
        handleAction(action, true);
    }

    private final void setupMessageRoomId(Screen screen) {
        // The value becomes a JSONObject through the registry or, when that yields null, the raw
        // object. For example, {"message_room_id": 42} gives room id 42, an object without the key
        // gives 0 through optInt, and a missing or non-object value gives null.
        Object screenDataValue = SdkHelpers.getScreenDataValue(screen, "create_message_params");
        Object messageParams = null;
        if (screenDataValue instanceof JSONObject) {
            messageParams = deserializeOrNull(JSONObject.class, (JSONObject) screenDataValue);
        }
        if (messageParams == null) {
            if (screenDataValue instanceof JSONObject) {
                messageParams = screenDataValue;
            } else {
                messageParams = null;
            }
        }
        JSONObject jsonObject = (JSONObject) messageParams;
        setRoomId(jsonObject != null ? Integer.valueOf(jsonObject.optInt("message_room_id")) : null);
    }

    private final void requestLiveAgent(Runnable onSuccess){
        Screen screenData = this.screenData;
        Intrinsics.checkNotNullExpressionValue(screenData, "screenData");
        // The tint colour is resolved the same way as the URLs and may be null.
        Object screenDataValue = SdkHelpers.getScreenDataValue(screenData, "tint_color");
        Object tintColorValue = null;
        if (screenDataValue instanceof JSONObject) {
            tintColorValue = deserializeOrNull(String.class, (JSONObject) screenDataValue);
        }
        if (tintColorValue == null) {
            if (screenDataValue instanceof String) {
                tintColorValue = screenDataValue;
            } else {
                tintColorValue = null;
            }
        }
        String tintColor = (String) tintColorValue;
        LiveAgentDialogController liveAgentHandler = this.liveAgentHandler;
        if (liveAgentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveAgentHandler");
            liveAgentHandler = null;
        }
        // The callback handed to showDialog sets the main activity busy before running onSuccess,
        // if one was given.
        liveAgentHandler.showDialog(tintColor, field -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            this.mainActivity.setBusy(true);
            if (onSuccess != null) {
                onSuccess.run();
            }
        });
    }

    /**
     * Parses the JSON with the deserializer registered for the type; logs and returns null when none is registered.
     */
    private static Object deserializeOrNull(Class type, JSONObject json) {
        JsonDeserializerRegistry registry = JsonDeserializerRegistry.INSTANCE;
        JsonDeserializer deserializer;
        try {
            // The deserializer is looked up by the type's KClass in the registry map. A missing
            // entry throws an IllegalStateException naming the type and the registry; the catch
            // below logs it, like any other lookup failure, and leaves null. Exceptions from
            // fromJsonOrNull itself fall outside the try.
            deserializer = (JsonDeserializer) registry.getJsonDeserializableMap().get(Reflection.getOrCreateKotlinClass(type));
            if (deserializer == null) {
                String deserializerName = Reflection.getOrCreateKotlinClass(JsonDeserializer.class).getSimpleName();
                KClass typeClass = Reflection.getOrCreateKotlinClass(type);
                String registryName = Reflection.getOrCreateKotlinClass(JsonDeserializerRegistry.class).getQualifiedName();
                String message = "No [" + deserializerName + "] found for class " + typeClass
                        + ". It should be added manually to " + registryName + ".jsonDeserializableMap";
                throw new IllegalStateException(message);
            }
        } catch (Throwable e) {
            SdkLogger.logError(registry, e.getMessage());
            deserializer = null;
        }
        return deserializer != null ? deserializer.fromJsonOrNull(json) : null;
    }

    private final Unit startAssistantUrl(String assistantUrl) {
        // With a URL, adds from_health_assistant=true to the URL request's params, sets the URL as
        // the message body and sends it, returning Unit. A null URL sends nothing and returns
        // null.
        if (assistantUrl != null) {
            Map params = this.urlRequest.params;
            Intrinsics.checkNotNullExpressionValue(params, "urlRequest.params");
            params.put("from_health_assistant", Boolean.TRUE);
            sendMessageBody(assistantUrl);
            sendRequest();
            return Unit.INSTANCE;
        } else {
            return null;
        }
    }

    private final ScreenStackController configureCloseButton() {
        ScreenStackController screenStackController = this.stackController;
        TDImageButton secondaryNavButton = screenStackController.getSecondaryNavButton();
        // The close button is tinted with the ARROW colour role.
        secondaryNavButton.setButtonColor(this.colorResolver.resolve(ColorRole.ARROW));
        NavigationBarConfig navigationBarConfig = screenData.navConfig.getNavigationBarConfig();
        NavigationButtonConfig rightButtonConfig = null;
        String accessibilityLabel;
        if (navigationBarConfig != null) {
            rightButtonConfig = navigationBarConfig.getRightButtonConfig();
        }
        if (rightButtonConfig != null) {
            accessibilityLabel = rightButtonConfig.getAccessibilityLabel();
        } else {
            accessibilityLabel = null;
        }
        // The accessibility label comes from the navigation bar's right button config and falls
        // back to a localized default when any link in that chain is null.
        if (accessibilityLabel == null) {
            accessibilityLabel = app.format.FieldFormatterKt.localize("Close Health Assistant");
        }
        secondaryNavButton.setContentDescription(accessibilityLabel);
        ViewGroup.LayoutParams layoutParams = secondaryNavButton.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2;
        ViewGroup.LayoutParams layoutParams3 = null;
        // Only RelativeLayout params get the 2 dp end margin and vertical centering; other params
        // are set back unchanged. Setting the params again applies the edited margin and rule.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams2.setMarginEnd(DensityUtils.dpToPx(2));
            // RelativeLayout.CENTER_VERTICAL
            layoutParams2.addRule(15);
            layoutParams3 = layoutParams;
        } else {
            layoutParams3 = secondaryNavButton.getLayoutParams();
            layoutParams2 = null;
        }
        secondaryNavButton.setLayoutParams(layoutParams3);
        return screenStackController;
    }

    @Override
    protected boolean addPagination() {
        // Pagination is added only while waitingForAgent is true.
        return waitingForAgent;
    }

    private final ActionFieldView findLastBubble() {
        ViewGroup viewGroup = this.screenItemsContainer;
        // Takes the second-to-last child of the item container, so the last child is skipped;
        // anything that is not an ActionFieldView yields null.
        View childAt = viewGroup.getChildAt(viewGroup.getChildCount() - 2);
        if (!(childAt instanceof ActionFieldView)) {
            childAt = null;
        }
        return (ActionFieldView) childAt;
    }

    private final void dismissLastBubble() {
        ActionFieldView findLastBubble = findLastBubble();
        // Does nothing when there is no such bubble.
        if (findLastBubble != null) {
            collapseBubble(findLastBubble);
        }
    }

    private final void refreshLastBubble() {
        DrawableLinearLayout drawableLinearLayout = this.screenItemsContainer;
        Intrinsics.checkNotNullExpressionValue(drawableLinearLayout, "screenItemsContainer");
        // Looks only at the first child of the item container; if it is an action bubble, all its
        // actions are enabled.
        Object firstOrNull = SequencesKt.firstOrNull(ViewGroupKt.getChildren(drawableLinearLayout));
        if (!(firstOrNull instanceof ActionFieldView)){
            firstOrNull = null;
        }
        ActionFieldView actionFieldView = (ActionFieldView) firstOrNull;
        if (actionFieldView != null) {
            actionFieldView.enableAllActions();
        }
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

}
