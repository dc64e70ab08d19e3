/*
 * Sends message updates for a detail screen and passes their results to the MessageDetailFragment
 * given at construction. updateMessages builds a request holding only the message ids plus the
 * member and group numbers from MemberInfo. It hands that request to the MessageCenterPresenter
 * singleton, with this handler as the callback. The update callbacks and showNetworkError then
 * call back into the host. Unlike the base version, updateMessages here records no analytics
 * event.
 */
package app.messagecenter;

import android.content.Context;
import android.view.View;

import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Message;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterPlanMember;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterRequest;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterRequestBody;
import com.zalderen.bsca.cem.data.model.request.messagecenter.Messages;
import com.zalderen.bsca.cem.util.AppUtil;

import java.util.List;

import app.dialog2.DialogManager;
import app.messages.MessageCenterPresenter;

import tracing.ClickTracer;

// Handler variant that forwards archive, unarchive and trash updates to its host fragment
public class MessageArchiveHandler extends MessageCenterHandler {
    /**
     * Every callback and getContext go through this field. The base class's fragment field stays
     * null, so inherited methods such as onMessagesLoaded and showMessage do nothing here.
     */
    private final MessageDetailFragment host;

    public MessageArchiveHandler(MessageDetailFragment host) {
        this.host = host;
    }

    /**
     * The code itself is passed on to onUpdateSuccess. READ, UNREAD, blank and null codes are
     * dropped, and no isAdded check is made first.
     */
    @Override
    public void onMessageUpdate(String eventCode) {
        if (AppUtil.isNullOrBlank(eventCode))
            return;

        switch (eventCode) {
            case "MESSAGE_UPDATE_ARCHIVE":
            case "MESSAGE_UPDATE_UNARCHIVE":
            case "MESSAGE_UPDATE_TRASH":
                host.onUpdateSuccess(eventCode);
                break;
        }
    }

    /**
     * TRASH reaches the host in onMessageUpdate but not here.
     */
    @Override
    public void onArchiveUpdate(String eventCode) {
        if (AppUtil.isNullOrBlank(eventCode))
            return;

        switch (eventCode) {
            case "MESSAGE_UPDATE_ARCHIVE":
            case "MESSAGE_UPDATE_UNARCHIVE":
                host.onRequestDone();
                break;
        }
    }

    @Override
    public void updateMessages(List messageList, String eventCode) {
        if (messageList != null && messageList.size() > 0) {

            Messages messages = new Messages();
            Message[] messageArray = new Message[messageList.size()];

            // Each entry must be a response-model Message, or the cast throws ClassCastException.
            // A null entry leaves a null slot at its own index, so [m1, null, m2] becomes [id(m1),
            // null, id(m2)].
            for (int i = 0; i < messageList.size(); i++) {
                if (messageList.get(i) != null) {
                    Message message = new Message();
                    message.setMessageId(((com.zalderen.bsca.cem.data.model.response.messagecenter.Message) messageList.get(i)).getMessageId());
                    messageArray[i] = message;
                }
            }

            messages.setMessage(messageArray);

            MessageCenterRequest request = new MessageCenterRequest();
            MessageCenterRequestBody requestBody = new MessageCenterRequestBody();
            MessageCenterPlanMember planMember = new MessageCenterPlanMember();
            planMember.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
            planMember.setGroupNumber(MemberInfo.getInstance().getGrpBlgUnitNum());
            // Paging and sort values are fixed, so only the ids and member data differ between
            // requests.
            planMember.setLimit("1000");
            planMember.setOffset("0");
            planMember.setSortBy("DATE");
            planMember.setSortOrder("DESC");
            planMember.setMessages(messages);
            requestBody.setPlanMember(planMember);
            request.setRequestBody(requestBody);

            MessageCenterPresenter.getInstance().updateMessages(request, eventCode, this);
        }
    }

    @Override
    public Context getContext() {
        return host.getActivity();
    }

    // Shows the error dialog only while the host is added
    @Override
    void showNetworkError(boolean networkTimeout) {
        // getString needs an attached fragment and the dialog needs a non-null activity, so either
        // lack skips the dialog.
        if (!host.isAdded() || getContext() == null)
            return;
        String title;
        String content;
        View.OnClickListener listener;

        if (networkTimeout) {
            title = host.getString(R.string.internet_connection_error);
            content = host.getString(R.string.internet_connection_error_content);
            listener = MessageArchiveHandler::onConnectionRetry;
        } else {
            title = host.getString(R.string.something_went_wrong);
            content = host.getString(R.string.something_went_wrong_content);
            listener = MessageArchiveHandler::onRequestRetry;
        }

        DialogManager.getInstance().showErrorDialog(getContext(), title, content, listener, false);
    }

    /**
     * The finally keeps onClickExit paired with onClickEnter even if dismissing throws. Both
     * buttons only dismiss the current DialogManager dialog.
     */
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
}
