/*
 * Connects MessageCenterFragment to the MessageCenterPresenter singleton. loadMessages and
 * updateMessages send requests with this handler as the callback. Results come back through
 * onMessagesLoaded, showMessage, onMessageUpdate, onArchiveUpdate and showNetworkError, and each
 * of these forwards to the fragment only while it is non-null and added. Update requests carry the
 * ids of response-model messages plus the member and group numbers from MemberInfo. Subclasses
 * replace the callbacks and getContext to serve other screens.
 */
package app.messagecenter;

import android.content.Context;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterPlanMember;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterRequest;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterRequestBody;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Messages;
import com.zalderen.bsca.cem.data.model.response.messagecenter.Message;
import com.zalderen.bsca.cem.data.model.response.messagecenter.MessagesReadResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.AnalyticsTracker;
import app.dialog2.DialogManager;
import app.logging.LoggerProvider;
import app.messages.MessageCenterPresenter;

import tracing.ClickTracer;

public class MessageCenterHandler implements LoggerProvider {
    /**
     * This stays null under the no-arg constructor, which MessageArchiveHandler uses implicitly.
     */
    private MessageCenterFragment fragment;

    public MessageCenterHandler() {
    }

    public MessageCenterHandler(MessageCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null while the fragment is detached. Throws NullPointerException if no fragment was
     * given, unless a subclass overrides this method.
     */
    public Context getContext() {
        return fragment.getActivity();
    }

    // Asks the presenter to read messages for the given event code; this handler is passed as the callback
    public void loadMessages(String eventCode) {
        MessageCenterPresenter.getInstance().readMessages(eventCode, this);
    }

    // Returns the cached messages, or an empty list if none are cached
    List getCachedMessages() {
        // A new list is built on each call, so callers can change it without touching the cache. A
        // missing entry, a non-MessagesReadResponse entry or any null level in the cached response
        // yields an empty list.
        List messages = new ArrayList<>();
        Object cached = CacheManager.getInstance().get("messages_response");
        if (cached instanceof MessagesReadResponse) {
            MessagesReadResponse messagesObj = (MessagesReadResponse) cached;
            if (messagesObj.getResponseBody() != null
                &&
                messagesObj.getResponseBody().getPlanMember() != null
                &&
                messagesObj.getResponseBody().getPlanMember().getMessages() != null
                &&
                messagesObj.getResponseBody().getPlanMember().getMessages().getMessage() != null) {
                messages.addAll(Arrays.asList(messagesObj.getResponseBody().getPlanMember().getMessages().getMessage()));
            }
        }
        return messages;
    }

    // Shows a network or generic error dialog while the fragment is added; subclasses may override
    void showNetworkError(boolean networkTimeout) {
        if (fragment != null && fragment.isAdded()) {
            String title;
            String content;
            View.OnClickListener listener;

            if (networkTimeout) {
                title = fragment.getString(R.string.internet_connection_error);
                content = fragment.getString(R.string.internet_connection_error_content);
                listener = MessageCenterHandler::onConnectionRetry;
            } else {
                title = fragment.getString(R.string.something_went_wrong);
                content = fragment.getString(R.string.something_went_wrong_content);
                listener = MessageCenterHandler::onRequestRetry;
            }

            DialogManager.getInstance().showErrorDialog(getContext(), title, content, listener, false);
        }
    }

    private static void onConnectionRetry(View v) {
        ClickTracer.onClickEnter(v);
        try {
            dismissConnectionDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void onRequestRetry(View v) {
        ClickTracer.onClickEnter(v);
        try {
            dismissErrorDialog(v);
        } finally {
            ClickTracer.onClickExit();
        }
    }

    private static void dismissConnectionDialog(View v) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    private static void dismissErrorDialog(View v) {
        DialogManager.getInstance().getDialog().dismiss();
    }

    /**
     * READ and UNREAD refresh the list. ARCHIVE and TRASH pass the code to onMessageActionDone.
     * UNARCHIVE and unknown codes do nothing, and results that arrive after the fragment is
     * detached are dropped.
     */
    public void onMessageUpdate(String eventCode) {
        if (fragment != null && fragment.isAdded()
            &&
            !AppUtil.isNullOrBlank(eventCode)) {
            switch (eventCode) {
                case "MESSAGE_UPDATE_READ":
                case "MESSAGE_UPDATE_UNREAD":
                    fragment.refreshMessages();
                    break;

                case "MESSAGE_UPDATE_ARCHIVE":
                case "MESSAGE_UPDATE_TRASH":
                    fragment.onMessageActionDone(eventCode);
                    break;
            }
        }
    }

    /**
     * Only ARCHIVE acts. The fragment check sits inside that case, so other codes never touch the
     * fragment.
     */
    public void onArchiveUpdate(String eventCode) {
        if (!AppUtil.isNullOrBlank(eventCode)) {
            switch (eventCode) {
                case "MESSAGE_UPDATE_ARCHIVE":
                    if (fragment != null && fragment.isAdded())
                        fragment.onRetryFetch();
                    break;
            }
        }
    }

    /**
     * Dropped if the fragment is gone or not added.
     */
    public void onMessagesLoaded(MessagesReadResponse response) {
        if (fragment != null && fragment.isAdded()) {
            fragment.onMessagesLoaded(response);
        }
    }

    public void showMessage(String msg) {
        if (fragment != null && fragment.isAdded()) {
            fragment.onMessagesError(msg);
        }
    }

    public void updateMessages(List messageList, String eventCode) {
        // Null or empty lists send nothing and track nothing. Each entry must be a response-model
        // Message, or the cast throws. A null entry leaves a null slot at its index, so [m1, null]
        // becomes [id(m1), null].
        if (messageList != null && !messageList.isEmpty()) {
            Messages messages = new Messages();
            com.zalderen.bsca.cem.data.model.request.messagecenter.Message[] messageArray = new com.zalderen.bsca.cem.data.model.request.messagecenter.Message[messageList.size()];

            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i) != null) {
                    com.zalderen.bsca.cem.data.model.request.messagecenter.Message message = new com.zalderen.bsca.cem.data.model.request.messagecenter.Message();
                    message.setMessageId(((Message) messageList.get(i)).getMessageId());
                    messageArray[i] = message;
                }
            }

            messages.setMessage(messageArray);

            MessageCenterRequest request = new MessageCenterRequest();
            MessageCenterRequestBody requestBody = new MessageCenterRequestBody();
            MessageCenterPlanMember planMember = new MessageCenterPlanMember();
            planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
            planMember.setGroupNumber(MemberInfo.getInstance().getGrpBlgUnitNum());
            // Paging and sort values are fixed for every update.
            planMember.setLimit("1000");
            planMember.setOffset("0");
            planMember.setSortBy("DATE");
            planMember.setSortOrder("DESC");
            planMember.setMessages(messages);
            requestBody.setPlanMember(planMember);
            request.setRequestBody(requestBody);

            MessageCenterPresenter presenter = MessageCenterPresenter.getInstance();
            // Analytics is recorded before the request goes out, so it is logged whether or not
            // the update succeeds.
            trackMessageAction(eventCode, false);
            presenter.updateMessages(request, eventCode, this);
        }
    }

    /**
     * Strips the prefix, keeps the first letter and lowercases the rest: "MESSAGE_UPDATE_ARCHIVE"
     * becomes "Archive". An action of one character after trimming stays unchanged. An empty
     * action, from a blank code or a bare prefix, tracks nothing. A true value of detail adds
     * "Message: " to the event label.
     */
    public void trackMessageAction(String eventCode, boolean detail) {
        String action;
        if (AppUtil.isBlank(eventCode))
            action = "";
        else {
            action = eventCode.replace("MESSAGE_UPDATE_", "");

            // Make the message text more human readable
            if (action.trim().length() > 1)
                action = action.charAt(0) + action.substring(1).toLowerCase();
        }

        if (action.length() > 0) {
            if (!detail)
                AnalyticsTracker.getInstance().trackScreenEvent("Message Center", "Message Action: " + action, action, "Dashboard: Message Center");
            else
                AnalyticsTracker.getInstance().trackScreenEvent("Message Center", "Message Action: Message: " + action, action, "Dashboard: Message Center");
        }
    }

    /**
     * Sends a one-message READ update. Because it goes through updateMessages, it is also tracked
     * as a "Read" action.
     */
    public void markMessageRead(Message message) {
        List<Message> messageList = new ArrayList<Message>();
        messageList.add(message);
        updateMessages(messageList, "MESSAGE_UPDATE_READ");
    }
}
