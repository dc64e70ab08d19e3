/*
 * Sends member message-center read and update requests through Volley with Gson-mapped bodies, and
 * routes the results to a MessageCenterHandler. readMessages and updateMessages each store the
 * handler they receive in the shared view field, choose the v3 or v2 endpoint from a feature flag,
 * and queue a POST. Response and error listeners report back through that field, so a later call
 * replaces the handler that earlier in-flight callbacks will use. A successful update starts a
 * fresh read with the same click value, and read results with status "0" or "2" are cached before
 * the handler is told. One instance is shared through a holder class that is initialised on first
 * use.
 */
package app.messages;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterPlanMember;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterRequest;
import com.zalderen.bsca.cem.data.model.request.messagecenter.MessageCenterRequestBody;
import com.zalderen.bsca.cem.data.model.response.MessageCenterResponse;
import com.zalderen.bsca.cem.data.model.response.Messages;
import com.zalderen.bsca.cem.data.model.response.messagecenter.MessagesReadResponse;
import com.zalderen.bsca.cem.data.model.serializer.MessageCenterDeserializer;
import com.zalderen.bsca.cem.data.model.serializer.MessagesDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.errors.ErrorMessageResolver;
import app.logging.LoggerProvider;
import app.messagecenter.MessageCenterHandler;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class MessageCenterPresenter extends RequestFactory implements LoggerProvider {


    private final String tag = MessageCenterPresenter.class.getSimpleName();
    /**
     * Null until the first public call. Every callback uses whichever handler the most recent
     * readMessages or updateMessages stored.
     */
    private MessageCenterHandler view;

    /**
     * The click string becomes the business transaction type. Consumer and credentials come from
     * the inherited mobileConsumer and dbpJwtCredentials, and each request gets a new transaction
     * id.
     */
    private AIPRequestHeader buildHeader(String click) {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType(click);
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());
        return requestHeader;
    }

    /**
     * Registers custom deserializers for Messages and MessageCenterResponse. This Gson is used for
     * update calls, while reads use the default mapping from createPlainGson.
     */
    private Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Messages.class, new MessagesDeserializer());
        builder.registerTypeAdapter(MessageCenterResponse.class, new MessageCenterDeserializer());
        return builder.create();
    }

    private Gson createPlainGson() {
        GsonBuilder builder = new GsonBuilder();
        return builder.create();
    }

    /**
     * Asks for up to 1000 messages from offset 0, newest first by date, for the member and group
     * held in MemberInfo. The header's transaction type is fixed to "MESSAGE_ALL_READ".
     */
    private MessageCenterRequest buildReadRequest() {
        MessageCenterRequest messageCenterRequest = new MessageCenterRequest();
        MessageCenterRequestBody body = new MessageCenterRequestBody();
        MessageCenterPlanMember member = new MessageCenterPlanMember();
        member.setMemberIdentifier(MemberInfo.getInstance().getMbrNum());
        member.setGroupNumber(MemberInfo.getInstance().getGrpBlgUnitNum());
        member.setLimit("1000");
        member.setOffset("0");
        member.setSortBy("DATE");
        member.setSortOrder("DESC");
        body.setPlanMember(member);
        messageCenterRequest.setRequestBody(body);
        messageCenterRequest.setRequestHeader(buildHeader("MESSAGE_ALL_READ"));
        return messageCenterRequest;
    }

    private void handleRequestError(Exception e) {
        logger.wtfWithThrowable(tag, e);
        // A VolleyError maps to error message "100". Any other exception, such as one thrown while
        // building the request, maps to "001".
        if (e instanceof VolleyError)
            view.showMessage(ErrorMessageResolver.getErrorMessage("100"));
        else
            view.showMessage(ErrorMessageResolver.getErrorMessage("001"));
    }

    private void handleReadResponse(MessagesReadResponse messagesReadResponse, String click) {
        try{
            // Each link of the header chain is checked so that a partial response falls into the
            // else branch instead of throwing.
            if (messagesReadResponse != null && messagesReadResponse.getResponseHeader() != null &&
                    messagesReadResponse.getResponseHeader().getTransactionNotification() != null &&
                    messagesReadResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(tag, messagesReadResponse.toString());
                String statusCode = messagesReadResponse.getResponseHeader().getTransactionNotification().getStatusCode();
                switch (statusCode) {
                    case "0":
                        CacheManager.getInstance().put("messages_response", messagesReadResponse);
                        // Status "0" means different things depending on the click. With
                        // "MESSAGE_ALL_READ" (any case) the handler receives the full list. For
                        // any other click this read followed an update: updateMessages(req, "X",
                        // h) succeeds, readMessages("X", view) runs, and the handler gets
                        // onMessageUpdate("X").
                        if ("MESSAGE_ALL_READ".equalsIgnoreCase(click)) {
                            view.onMessagesLoaded(messagesReadResponse);
                        } else {
                            view.onMessageUpdate(click);
                        }
                        break;
                    // Status "2" is cached and delivered as a full load whatever the click.
                    case "2":
                        CacheManager.getInstance().put("messages_response", messagesReadResponse);
                        view.onMessagesLoaded(messagesReadResponse);
                        break;
                    default:
                        view.showMessage(ErrorMessageResolver.getErrorMessage("001"));
                        break;
                }
            } else {
                logger.infoTagged(tag, "message center response is null");
                view.showMessage(ErrorMessageResolver.getErrorMessage("001"));
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(tag, e);
            view.showMessage(ErrorMessageResolver.getErrorMessage("001"));
        }

    }

    /**
     * Used only when updateMessages fails before queueing. The handler learns of it through
     * onArchiveUpdate with the click.
     */
    private void handleReadException(Exception e, String click) {
        logger.wtfWithThrowable(tag, e);
        view.onArchiveUpdate(click);
    }

    private void handleUpdateResponse(MessagesReadResponse messagesReadResponse, String click) {
        try{
            if (messagesReadResponse != null && messagesReadResponse.getResponseHeader() != null &&
                    messagesReadResponse.getResponseHeader().getTransactionNotification() != null &&
                    messagesReadResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(tag, messagesReadResponse.toString());
                // Only status "0" triggers the follow-up read. It passes the current view back in,
                // so the same handler receives the reload.
                if ("0".equals(messagesReadResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                    readMessages(click, view);
                    logger.infoTagged(tag, "updated message successfully" );
                } else {
                    view.onArchiveUpdate(click);
                    logger.errorTagged(tag, "update message failed");
                }
            } else {
                view.onArchiveUpdate(click);
                logger.infoTagged(tag, "message center response is null" );
            }
        } catch (Exception e) {
            logger.wtfWithThrowable(tag, e);
        }
    }

    private void handleReadVolleyError(VolleyError volleyError) {
        logger.wtfWithThrowable(tag, volleyError);
        // A non-null Volley error shows "100". A null error shows "001".
        if (volleyError != null)
            view.showMessage(ErrorMessageResolver.getErrorMessage("100"));
        else
            view.showMessage(ErrorMessageResolver.getErrorMessage("001"));
    }

    private void onReadResponse(String click, MessagesReadResponse messagesReadResponse) {
        logger.debugTagged(tag, "Response:" + messagesReadResponse);
        logger.infoTagged(tag, "After MessageCenterResponse retrive service response End-->:"+ AppUtil.getCurrentTimestamp());
        handleReadResponse(messagesReadResponse, click);
    }

    private void onUpdateResponse(String click, MessagesReadResponse messagesReadResponse) {
        logger.debugTagged(tag, "Response:" + messagesReadResponse);
        logger.infoTagged(tag, "After MessageCenterResponse update service response End-->:" + AppUtil.getCurrentTimestamp());
        handleUpdateResponse(messagesReadResponse, click);
    }

    private void onUpdateError(String click, VolleyError error) {
        // The handler is told first, then the error is logged, so update failures of every kind
        // end in onArchiveUpdate.
        view.onArchiveUpdate(click);
        logger.debugTagged(tag, "on update error");
        logger.wtfWithThrowable(tag, error);
    }

    /**
     *  Calling Read Msg Service
     */
    public void readMessages(String click, MessageCenterHandler handler) {
        try {
            view = handler;
            String url = serverUrl("member/message/center/read/v3");
            // When the message-center upgrade flag is off, the v2 path replaces v3.
            if (!AppUtil.isMessageCenterUpgradeOn()) {
                url = serverUrl("member/message/center/read/v2");
            }
            // Only the success listener needs the click. Read errors are reported the same way
            // whatever the click was.
            Request messagesUpdateRequest = new GsonObjectRequest(Request.Method.POST, url, buildReadRequest(), MessageCenterRequest.class, MessagesReadResponse.class, jsonHeaders(), createReadListener(click), createReadErrorListener(), createPlainGson());
            logger.infoTagged(tag, "Before Message center service call Start--");
            // With caching off, Volley neither serves nor stores a cached copy, so each call
            // reaches the server.
            messagesUpdateRequest.setShouldCache(false);
            logger.debugTagged(tag, "retrieveMessages request:" + messagesUpdateRequest);
            RequestManager.getInstance().addToRequestQueue(messagesUpdateRequest);

        } catch (Exception e) {
            handleRequestError(e);
        }
    }

    /**
     *  Calling update msg Service
     */
    public void updateMessages(MessageCenterRequest requestOne, String click, MessageCenterHandler handler) {
        try {
            view = handler;
            String url = serverUrl("member/message/center/update/v3");
            if (!AppUtil.isMessageCenterUpgradeOn()) {
                url = serverUrl("member/message/center/update/v2");
            }

            // Any header already on requestOne is overwritten, and the caller's request object is
            // changed in place.
            requestOne.setRequestHeader(buildHeader(click));
            Request messagesUpdateRequest = new GsonObjectRequest(Request.Method.POST, url, requestOne, MessageCenterRequest.class, MessagesReadResponse.class,jsonHeaders(), createUpdateListener(click), createUpdateErrorListener(click), createGson());
            messagesUpdateRequest.setShouldCache(false);
            logger.debugTagged(tag, "updateMessages request:" + messagesUpdateRequest);
            RequestManager.getInstance().addToRequestQueue(messagesUpdateRequest);
        } catch (Exception e) {
            handleReadException(e, click);
        }
    }

    private Response.ErrorListener createReadErrorListener() {
        return volleyError -> this.handleReadVolleyError(volleyError);
    }


    public static MessageCenterPresenter getInstance() {
        return InstanceHolder.instance;
    }

    private Response.Listener<MessagesReadResponse> createReadListener(String click) {
        return response -> this.onReadResponse(click, response);
    }

    private Response.Listener<MessagesReadResponse> createUpdateListener(String click) {
        return response -> this.onUpdateResponse(click, response);
    }

    private Response.ErrorListener createUpdateErrorListener(String click) {
        return error -> this.onUpdateError(click, error);
    }

    private abstract static class InstanceHolder {

        /**
         * The JVM runs this initialiser once, when getInstance first touches the holder class, so
         * creation is both lazy and single.
         */
        private static final MessageCenterPresenter instance = new MessageCenterPresenter();
    }

}
