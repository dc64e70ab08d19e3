/*
 * Sends two kinds of provider-review calls and routes each server reply back to the UI that
 * started it. updateReview posts a vote-style action on an existing review and reports the outcome
 * to a DoctorReviewAdapter. submitReview posts a new review and, on success, records it in the
 * session store, broadcasts a refresh and pops the back stack, or else passes an error title and
 * message to a ReviewFieldUpdater. Each public call saves its arguments in instance fields, and
 * the matching Volley handler reads them when the reply arrives. Because one instance is shared, a
 * second call before the first reply replaces those fields.
 */
package app.reviews;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.ReviewsActionRequest;
import com.zalderen.bsca.cem.data.model.request.ReviewsActionRequestBody;
import com.zalderen.bsca.cem.data.model.request.SubmitReviewRequest;
import com.zalderen.bsca.cem.data.model.request.UpdateReview;
import com.zalderen.bsca.cem.data.model.response.AIPRespMessages;
import com.zalderen.bsca.cem.data.model.response.ProviderReviewsActionResponse;
import com.zalderen.bsca.cem.data.model.response.SubmitReviewResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.adapter.DoctorReviewAdapter;
import app.doctorreview.RefreshBus;
import app.doctorreview.ReviewFieldUpdater;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class ReviewSubmitter extends RequestFactory implements LoggerProvider {

    private final String logTag = ReviewSubmitter.class.getSimpleName();
    /**
     * The action, position, reviewId and actionView fields are written by updateReview.
     * buildUpdateRequest and handleActionResponse read them, so they must be set before the
     * request is built.
     */
    private String action;
    private int position;
    private String reviewId;
    private DoctorReviewAdapter actionView;
    /**
     * The activity, callback and memberId fields are written by submitReview. The submit handlers
     * read them to resolve strings, report errors and key the session-store flag.
     */
    private Activity activity;
    private ReviewFieldUpdater callback;
    private String memberId;

    private Gson buildGson() {
        return new GsonBuilder()
                .create();
    }

    /**
     * Builds the update body from MemberInfo's person and subscriber ids plus the reviewId and
     * action saved by updateReview. The consumer transaction type here is "PROVIDER".
     */
    private ReviewsActionRequest buildUpdateRequest() {
        ReviewsActionRequest updateRequest = new ReviewsActionRequest();
        AIPRequestHeader header = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("PROVIDER");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        updateRequest.setRequestHeader(header);
        ReviewsActionRequestBody requestBody = new ReviewsActionRequestBody();
        UpdateReview updateReview = new UpdateReview();
        updateReview.setReviewerSubscriberIdSuffixNumber(MemberInfo.getInstance().getPersonIdNum());
        updateReview.setReviewerSubscriberId(MemberInfo.getInstance().getSubscriberIdentifier());
        updateReview.setRevieweId(reviewId);
        updateReview.setAction(action);
        requestBody.setUpdateReview(updateReview);
        updateRequest.setRequestBody(requestBody);
        return updateRequest;
    }

    /**
     * Reduces the reply to one code, starting from "-1". The code becomes "0" on status "0", or
     * else takes the first remark message's code when that code exists. A null reply, or one
     * without that header chain, keeps "-1" and so ends in showReviewError.
     */
    private void handleActionResponse(ProviderReviewsActionResponse aResponse) {
        String code = "-1";
        if (null != aResponse && null != aResponse.getResponseHeader() && null != aResponse.getResponseHeader().getTransactionNotification() && null != aResponse.getResponseHeader().getTransactionNotification().getStatusCode()) {
            logger.infoTagged(logTag, aResponse.getResponseHeader().getTransactionNotification().getStatusCode());
            logger.infoTagged(logTag, aResponse.getResponseHeader().getTransactionNotification().getStatus());
            if ("0".equals(aResponse.getResponseHeader().getTransactionNotification().getStatusCode())) {
                code = "0";
            } else if (aResponse.getResponseHeader().getTransactionNotification().getRemarks() != null && aResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null) {
                AIPRespMessages[] aipRespMessages = aResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                logger.debugTagged(logTag, "aipRespMessages::" + aipRespMessages.length);
                if (aipRespMessages.length > 0 && aipRespMessages[0] != null) {
                    logger.debugTagged(logTag, "aipRespMessages::" + aipRespMessages[0].getCode());
                }
                // Only the first message is consulted. A status "1" reply whose first message has
                // code "607" yields "607", while a first message with a null code leaves "-1".
                if (aipRespMessages.length > 0 && aipRespMessages[0] != null && aipRespMessages[0].getCode() != null) {
                    code = aipRespMessages[0].getCode();
                }
            }
        }
        switch (code) {
            case "0":// success
                actionView.applyVote(action, position);
                break;
            // The server uses "607" to mean the member already cast this action on the review. The
            // adapter gets the action so it can word the alert.
            case "607":
                actionView.showAlreadyVotedError(action);
                break;
            default:
                actionView.showReviewError();
                break;
        }

    }

    /**
     * Does nothing beyond a log line unless the header, transaction notification, body and
     * submission status are all present. Any exception thrown while handling, including from a
     * null status code in the switch, is caught and logged, and no callback runs.
     */
    private void handleSubmitResponse(SubmitReviewResponse aResponse) {
        try {
            if (null != aResponse && null != aResponse.getResponseHeader() &&
                    null != aResponse.getResponseHeader().getTransactionNotification() &&
                    null != aResponse.getResponseBody() &&
                    null != aResponse.getResponseBody().getHealthCareProviderReviewSubmissionStatus()){
                logger.infoTagged(logTag, "submitReviewResponse"+aResponse.getResponseHeader());
                SubmitReviewResponse submitReviewResponse = aResponse;
                String status = submitReviewResponse.getResponseHeader().getTransactionNotification().getStatusCode();

                switch (status) {
                    case "0":// success
                        // On success, saves "Y" under the memberId given to submitReview, tells
                        // RefreshBus listeners to reload, and then leaves the screen. This step
                        // requires the saved activity to be an AppCompatActivity.
                        AppController.getInstance().getSessionStore().put(memberId, "Y");
                        RefreshBus.getInstance().refresh();
                        ((AppCompatActivity) activity).getSupportFragmentManager().popBackStack();
                        break;
                    case "1":// Failure
                        // A failure shows a dialog only when at least one remark message exists.
                        // Otherwise status "1" ends silently, as does any status other than "0" or
                        // "1".
                        if (aResponse.getResponseHeader() != null && aResponse.getResponseHeader().getTransactionNotification() != null && aResponse.getResponseHeader().getTransactionNotification().getRemarks() != null && aResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages() != null && aResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages().length > 0) {
                            String title;
                            String message = activity.getString(R.string.doctor_review_error_message_body);
                            AIPRespMessages[] aipRespMessages = aResponse.getResponseHeader().getTransactionNotification().getRemarks().getMessages();
                            for (AIPRespMessages aipRespMessage : aipRespMessages) {
                                // Any message with code "602" switches the body to the
                                // update-specific text. Otherwise the generic error body stays.
                                if ("602".equals(aipRespMessage.getCode())) {
                                    message = activity.getString(R.string.doctor_review_update_error_message_body);
                                }
                            }
                            if (activity != null) {
                                title = activity.getString(R.string.doctor_review_error_message_header);
                                callback.update(title,message);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                logger.infoTagged(logTag, "error is null");
            }
        } catch (Exception ex) {
            logger.wtfWithThrowable(logTag, ex);
        }
    }

    /**
     * Network or parse failures on submit always show the generic error title and body through the
     * callback, provided an activity was saved.
     */
    private void handleSubmitError(VolleyError aError) {
        logger.debugTagged(logTag, "SubmitReviewHandler:" + aError);
        logger.infoTagged(logTag, "After SubmitReviewHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        logger.wtfWithThrowable(logTag, aError);
        if (activity != null) {
            String message = activity.getString(R.string.doctor_review_error_message_body);
            String title = activity.getString(R.string.doctor_review_error_message_header);
            callback.update(title,message);
        }
    }

    /**
     * Logs the reply time, then hands the reply to handleSubmitResponse, which does all of the
     * status handling.
     */
    private void onSubmitResponse(SubmitReviewResponse aResponse) {
        logger.debugTagged(logTag, "SubmitReviewHandler:" + aResponse);
        logger.infoTagged(logTag, "After SubmitReviewHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleSubmitResponse(aResponse);
    }

    private void onActionResponse(ProviderReviewsActionResponse aResponse) {
        logger.infoTagged(logTag, "After SubmitReviewHandler service for Action response End-->:" + AppUtil.getCurrentTimestamp());
        handleActionResponse(aResponse);
    }

    /**
     * Fields are assigned before buildUpdateRequest runs, because it reads reviewId and action;
     * the response handler later reads action and position. If building or queuing throws, the
     * exception is only logged and the adapter is not notified.
     */
    public void updateReview(int pPos, DoctorReviewAdapter pView, String pAction, String pId) {
        try {
            position = pPos;
            actionView = pView;
            reviewId = pId;
            action = pAction;
            String url = serverUrl("member/provider/reviews/update/v2");
            GsonObjectRequest<ReviewsActionRequest, ProviderReviewsActionResponse> gsonObjReq = new GsonObjectRequest<>(Request.Method.POST, url, buildUpdateRequest(), ReviewsActionRequest.class, ProviderReviewsActionResponse.class, memberJsonHeaders(), createActionListener(), createActionErrorListener(), buildGson());
            logger.infoTagged(logTag, "Before SubmitReviewHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            gsonObjReq.setShouldCache(false);
            logger.debugTagged(logTag, "gsonObjReq::" + gsonObjReq.getBody());
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception pEx) {
            logException(pEx);
        }
    }

    /**
     * The caller's request object is sent as given. pId becomes the session-store key that is
     * marked "Y" after a successful submission. The same exception handling applies here: a
     * failure is logged, and the callback is not invoked.
     */
    public void submitReview(Activity pActivity, SubmitReviewRequest pRequest, String pId, ReviewFieldUpdater pCallback) {
        try {
            activity = pActivity;
            memberId = pId;
            callback = pCallback;
            String url = serverUrl("member/provider/reviews/submit/v2");
            GsonObjectRequest<SubmitReviewRequest, SubmitReviewResponse> gsonObjReq = new GsonObjectRequest<>(Request.Method.POST, url, pRequest, SubmitReviewRequest.class, SubmitReviewResponse.class, memberJsonHeaders(), createSubmitListener(), createSubmitErrorListener(), buildGson());
            logger.infoTagged(logTag, "Before SubmitReviewHandler service call Start-->:" + AppUtil.getCurrentTimestamp());
            gsonObjReq.setShouldCache(false);
            logger.debugTagged(logTag, "gsonObjReq::" + gsonObjReq.getBody());
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception pEx) {
            logException(pEx);
        }
    }

    private Response.ErrorListener createSubmitErrorListener() {
        return this::handleSubmitError;
    }

    private Response.ErrorListener createActionErrorListener() {
        // Errors on the update call go to ignoreError, so a failed vote request produces no
        // adapter callback and no log entry.
        return ReviewSubmitter::ignoreError;
    }

    /**
     * Holder class for lazy, one-time creation of the shared instance on the first getInstance
     * call.
     */
    private abstract static class InstanceHolder {
        private static final ReviewSubmitter INSTANCE = new ReviewSubmitter();
    }

    public static ReviewSubmitter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Response.Listener<SubmitReviewResponse> createSubmitListener() {
        return this::onSubmitResponse;
    }

    private Response.Listener<ProviderReviewsActionResponse> createActionListener() {
        return this::onActionResponse;
    }

    private void logException(Exception pEx) {
        logger.wtfWithThrowable(logTag, pEx);
    }

    private static void ignoreError(VolleyError pError) {}
}
