package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardafen.members.sdk.SdkCore;
import com.gardafen.members.sdk.data.Action;
import com.gardafen.members.sdk.data.FormField;
import com.gardafen.members.sdk.data.Screen;
import com.gardafen.members.sdk.views.ChatInputView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import api.RequestParams;
import app.field2.FieldActionEvent;
import app.field2.FieldActionEventState;
import app.palette.PaletteRegistry;
import app.theme.Palette;
import app.ui.SdkHelpers;
import colors.ColorManager;
import colors.ColorSet;
import colors.ColorSetBase;

/**
 * Base of the chat screens: the messages are fields in a scrolling list, a chat input sits at the
 * bottom. A text the member sends becomes the body of the screen's request (urlRequest) and goes
 * to the screen's action; the answer adds the reply to the list.
 */
public class ScreenFragment extends FormController {

    /** The stack the screen is shown in (the same as navigator). */
    public ScreenStackController stackController;

    /** The chat input at the bottom of the screen (inputBar is the same view). */
    public ChatInputView inputView;
    public ChatInputView inputBar;

    /** The bottom of the screen: the chat input and the footer fields. */
    public ViewGroup footerItemsContainer;

    /** The colours of the screen: its own, the chat input's, the title bar's and the active elements'. */
    public ColorManager backgroundColorManager;
    public ColorManager inputColorManager;
    public ColorManager colorResolver;
    public ColorManager colorManager;

    private RelativeLayout chatRoot;
    private TextView titleAnchor;
    /** The field types that are messages of the chat. */
    private final LinkedHashSet<String> messageFieldTypes = new LinkedHashSet<>();

    @Override
    public void attachNavigator(ScreenStackController stack) {
        super.attachNavigator(stack);
        this.stackController = stack;
    }

    /**
     * The chat's layout: the list of messages fills the screen above the bottom area, where the
     * chat input and the footer fields are.
     */
    @Override
    protected void createScreenView(ViewGroup parent) {
        boolean created = screenView == null;
        super.createScreenView(parent);
        if (!created || screenView == null || contentContainer == null) {
            return;
        }
        ViewGroup column = contentContainer;
        column.removeView(refreshLayout);
        column.removeView(footerContainer);
        screenView.removeView(column);

        chatRoot = new RelativeLayout(screenView.getContext());
        footerContainer.setId(View.generateViewId());
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        chatRoot.addView(footerContainer, footerParams);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listParams.addRule(RelativeLayout.ABOVE, footerContainer.getId());
        chatRoot.addView(refreshLayout, listParams);
        screenView.addView(chatRoot, 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentContainer = fieldContainer;
        footerItemsContainer = footerContainer;
        // A new message keeps the newest one in view unless the screen scrolls on its own.
        fieldContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom - top != oldBottom - oldTop && !shouldEnableScreenScroll()) {
                scrollToBottom();
            }
        });
    }

    /** The layout that holds the list and the bottom area. */
    @Override
    public ViewGroup getRootView() {
        return chatRoot != null ? chatRoot : super.getRootView();
    }

    /** The screen's own title in its body; the title bar shows the title instead while it is hidden. */
    public View getRoot() {
        return emptyTitleView;
    }

    // region binding

    @Override
    public void onScreenAttached(Screen screen) {
        if (screen != null) {
            setScreen(screen);
        }
        createColorManagers();
        if (inputView == null) {
            setupInputBar();
        }
        super.onScreenAttached(screen);
        configureInputView();
        attachToView();
    }

    /** After the fields were rendered the chat input goes back on top of the bottom area. */
    @Override
    public void onScreenLoaded(Screen screen) {
        super.onScreenLoaded(screen);
        if (inputView != null && footerItemsContainer != null && inputView.getParent() != footerItemsContainer) {
            if (inputView.getParent() instanceof ViewGroup) {
                ((ViewGroup) inputView.getParent()).removeView(inputView);
            }
            footerItemsContainer.addView(inputView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerItemsContainer.setVisibility(View.VISIBLE);
        }
    }

    private void createColorManagers() {
        if (activity == null || screen == null) {
            return;
        }
        Object paletteId = SdkHelpers.getScreenDataValue(screen, "paletteId");
        Palette palette = PaletteRegistry.findPalette(paletteId instanceof String ? (String) paletteId : "");
        backgroundColorManager = new ColorSetBase(ColorSet.Companion.create(activity, null, palette), activity);
        inputColorManager = createPrimaryColors(palette);
        colorResolver = createSecondaryColors(palette);
        colorManager = createNavColors(palette);
    }

    /** The colours of the chat input. */
    protected ColorManager createPrimaryColors(Palette palette) {
        return new ColorSetBase(ColorSet.Companion.create(activity, null, palette), activity);
    }

    /** The colours of the title bar (its text and arrows). */
    protected ColorManager createSecondaryColors(Palette palette) {
        return new ColorSetBase(ColorSet.Companion.create(activity, null, palette), activity);
    }

    /** The colours of the active elements (send button, scroll button). */
    protected ColorManager createNavColors(Palette palette) {
        return new ColorSetBase(ColorSet.Companion.create(activity, null, palette), activity);
    }

    /** Creates the chat input; what the member submits is sent as a message. */
    protected void setupInputBar() {
        Object hint = SdkHelpers.getScreenDataValue(screen, "input_placeholder");
        inputView = new ChatInputView(mainActivity, hint instanceof String ? (String) hint : "", this);
        inputBar = inputView;
        inputView.setOnSubmitListener(this::onUserMessage);
    }

    /** Styles the chat input with the screen's colours. */
    protected void configureInputView() {
        if (inputView != null && inputColorManager != null) {
            inputView.setEditTextBackgroundColor(inputColorManager.resolve(app.theme.ColorRole.BACKGROUND));
        }
    }

    public ChatInputView getChatInput() {
        return inputView;
    }

    /** Puts the screen's title on the title bar's view. */
    protected void attachToView() {
        if (stackController != null) {
            attachTo(stackController.progressTitle);
        }
    }

    protected void attachTo(TextView titleView) {
        titleAnchor = titleView;
        if (titleView == null || screen == null) {
            return;
        }
        titleView.setText(screen.title);
        if (!isTitleCollapsible() && getRoot() != null) {
            getRoot().setVisibility(View.GONE);
        }
    }

    /** Whether the screen's own title may scroll away under the title bar's one. */
    protected boolean isTitleCollapsible() {
        return true;
    }

    // endregion

    // region messages

    /** What the member submitted in the chat input. */
    protected void onUserMessage(String message) {
        sendTextMessage(message);
    }

    /** Sends a text as a message of the member. */
    protected void sendTextMessage(String text) {
        sendMessageBody(text);
        onMessageSent(text);
        submitRequest();
    }

    /** Puts the message's text in the next request. */
    protected void sendMessageBody(String body) {
        urlRequest.put("message", body);
    }

    /** The message was put in the request; the input is emptied. */
    protected void onMessageSent(String message) {
        clearInput();
        scrollToBottom();
    }

    /** Sends the message request to the screen's action. */
    protected void submitRequest() {
        Action action = screen != null ? screen.action : null;
        if (action == null) {
            Object value = SdkHelpers.getScreenDataValue(screen, "send_action");
            if (value instanceof org.json.JSONObject) {
                action = app.ui.ScreenLoader.parseAction((org.json.JSONObject) value);
            }
        }
        if (action != null) {
            requestUrl(action, null, false);
        }
    }

    protected void sendRequest() {
        submitRequest();
    }

    /** The message request carries urlRequest's parameters besides the screen's own. */
    @Override
    public RequestParams resetTreatmentData() {
        RequestParams params = super.resetTreatmentData();
        params.params.putAll(urlRequest.params);
        return params;
    }

    public void clearInput() {
        if (inputView != null) {
            inputView.getEditText().setText("");
        }
    }

    /** Keeps a field type as one of the chat's messages. */
    protected void registerFieldType(String type) {
        if (type != null) {
            messageFieldTypes.add(type);
        }
    }

    /** The field type of the chat's messages (the first one registered). */
    protected String getMessageFieldType() {
        return messageFieldTypes.isEmpty() ? "chatBubble" : messageFieldTypes.iterator().next();
    }

    /** Removes the named field and its view. */
    protected void removeField(String name) {
        if (screen == null || name == null) {
            return;
        }
        Iterator<FormField> iterator = screen.fields.iterator();
        while (iterator.hasNext()) {
            FormField field = iterator.next();
            if (name.equals(field.name)) {
                iterator.remove();
                if (field.view != null && field.view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) field.view.getParent()).removeView(field.view);
                }
            }
        }
        View view = fieldViews.remove(name);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Shows the newest message. */
    public void scrollToBottom() {
        if (scrollView == null) {
            return;
        }
        scrollView.post(() -> {
            View content = scrollView.getChildAt(0);
            if (content != null) {
                scrollView.smoothScrollTo(0, Math.max(0, content.getBottom() - scrollView.getHeight() + scrollView.getPaddingBottom()));
            }
        });
    }

    /** Moves the accessibility focus to the view. */
    protected void requestFocusOn(View view) {
        if (view == null) {
            return;
        }
        setAccessibilityFocus(view);
        view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
    }

    /** The list of a chat keeps its messages: a refresh lays it out again and shows the newest one. */
    @Override
    public void refreshLayout() {
        updateBubbles();
    }

    /** Lays the message bubbles out again and shows the newest one. */
    public void updateBubbles() {
        if (fieldContainer != null) {
            fieldContainer.requestLayout();
        }
        scrollToBottom();
    }

    /** The messages changed: they are laid out again and the newest shows. */
    public void refreshMessages() {
        updateBubbles();
    }

    /** Sends a field event to the field state rules. */
    protected void trackEvent(FieldActionEvent event, List<FieldActionEventState> states) {
        sendEvent(event, states);
    }

    /** The views that scroll with the screen. */
    protected List<View> getScrollableViews() {
        List<View> views = new ArrayList<>();
        if (scrollView != null) {
            views.add(scrollView);
        }
        return views;
    }

    /** True when the member scrolls the list; false keeps the newest message in view. */
    protected boolean shouldEnableScreenScroll() {
        return false;
    }

    // endregion

    // region actions and leaving

    /** A "delay" action: the chat waits before its next prompt. */
    protected void onDelayAction(Action action) {
    }

    @Override
    public void runAction(Action action, FormField field, boolean validate) {
        if (action != null && "delay".equals(action.type)) {
            onDelayAction(action);
            return;
        }
        super.runAction(action, field, validate);
    }

    @Override
    public void handleLink(String url) {
        onLinkClicked(url);
    }

    /** A link in a message was tapped. */
    protected void onLinkClicked(String link) {
        super.handleLink(link);
    }

    /** True when the screen goes back without asking (else confirmBack is asked first). */
    protected boolean supportsBackNavigation() {
        return false;
    }

    /** Whether the member may leave the screen now. */
    protected boolean canLeave() {
        return true;
    }

    @Override
    public boolean canGoBack() {
        return canLeave() && super.canGoBack();
    }

    @Override
    public void handleBack() {
        if (supportsBackNavigation()) {
            super.handleBack();
        } else {
            confirmBack(super::handleBack);
        }
    }

    @Override
    public void onCloseAction() {
        confirmClose(super::onCloseAction);
    }

    /** Leaving with back: proceed runs when the screen agrees. */
    public void confirmBack(Runnable proceed) {
        onConfirm(proceed);
    }

    /** Closing the chat: proceed runs when the screen agrees. */
    public void confirmClose(Runnable proceed) {
        onConfirm(proceed);
    }

    public void onConfirm(Runnable onSuccess) {
        runWhenReady(onSuccess);
    }

    /** Runs the runnable once the screen is ready to leave. */
    public void runWhenReady(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Closes the chat: its modal, or the screen itself. */
    public void dismissScreen() {
        if (navigator != null && (navigator.parentController != null || navigator.hasModal())) {
            navigator.dismissModal(true);
        } else {
            popScreen();
        }
    }

    // endregion

    // region lifecycle

    /** Another screen started over this one. */
    @Override
    public void onStop() {
        super.onStop();
        onViewStarted();
    }

    protected void onViewStarted() {
    }

    @Override
    public void onScreenRemoved() {
        super.onScreenRemoved();
        onScreenDetached();
    }

    /** The screen was taken off the stack. */
    public void onScreenDetached() {
        SdkHelpers.hideKeyboardAndClearFocus(activity);
    }

    // endregion
}
