package app.contactus;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blueshieldca.prod.R;
import com.zalderen.bsca.cem.data.model.request.AIPContactUsRequest;
import com.zalderen.bsca.cem.data.model.request.AIPContactUsRequestBody;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.AIPContactUsResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Loads the member's own contacts (phone numbers, e-mail addresses and mail address, each with its
 * category) and caches the response under "CONTACT_US_DATA" plus the subscriber id, where the
 * contact screen, its e-mail form and the ID card order read them.
 */
public class ContactUsHandler extends RequestFactory implements LoggerProvider {
    private static final String TAG = "c";

    /**
     * Retrieves the singleton of the ContactUsHandler
     * @return ContactUsHandler instance
     */
    public static ContactUsHandler getInstance() {
        return ContactUsHandlerHolder.INSTANCE;
    }

    /**
     * Requests the contacts of the current member. A failure is only logged: the readers then fall
     * back to the CMS and built-in values. The fragments are those of the screen that asks.
     */
    public void fetchContacts(FragmentManager fragments) {
        try {
            AIPContactUsRequest request = new AIPContactUsRequest();
            request.setRequestHeader(buildHeader());
            request.setRequestBody(buildRequestBody());

            GsonObjectRequest gsonObjReq = new GsonObjectRequest(Request.Method.POST,
                    serverUrl("member/contactus/v1"), request, AIPContactUsRequest.class,
                    AIPContactUsResponse.class, memberJsonHeaders(),
                    responseListener(request.getRequestBody().getSubscriberIdentifier(), fragments), this::handleVolleyError,
                    new GsonBuilder().create());

            logger.infoTagged(TAG, "Before ContactUsHandler call Start-->:" + AppUtil.getCurrentTimestamp());
            gsonObjReq.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(gsonObjReq);
        } catch (Exception e) {
            logger.wtfWithThrowable(TAG, e);
        }
    }

    private AIPContactUsRequestBody buildRequestBody() {
        AIPContactUsRequestBody body = new AIPContactUsRequestBody();
        body.setSubscriberIdentifier(MemberInfo.getInstance().getSubscriberIdentifier());
        body.setGroupNumber(MemberInfo.getInstance().getGroupNumber());
        body.setSuffix(MemberInfo.getInstance().getPersonIdNum());
        body.setExchangeIndicator(MemberInfo.getInstance().getExchangeIndicator());
        return body;
    }

    private AIPRequestHeader buildHeader() {
        AIPRequestHeader header = new AIPRequestHeader();
        header.setConsumer(transactionConsumer("CONTACT_US"));
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        return header;
    }

    /**
     * The response is cached under the subscriber the request was sent for, so a reply that arrives
     * after a plan switch is not filed under the new plan.
     */
    private Response.Listener<AIPContactUsResponse> responseListener(String subscriberId, FragmentManager fragments) {
        return response -> onResponse(subscriberId, fragments, response);
    }

    private void onResponse(String subscriberId, FragmentManager fragments, AIPContactUsResponse response) {
        logger.debugTagged(TAG, "ContactUs Response: " + response);
        logger.infoTagged(TAG, "After ContactUsHandler service call, response End-->:" + AppUtil.getCurrentTimestamp());
        // Only a successful reply with a body for a known subscriber is cached.
        if (response != null && response.getResponseBody() != null
                && response.getResponseHeader() != null
                && response.getResponseHeader().getTransactionNotification() != null
                && "0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())
                && !AppUtil.isBlank(subscriberId)) {
            CacheManager.getInstance().put("CONTACT_US_DATA".concat(subscriberId), response);
            // Contact us reads the contacts once, as it opens: when it opened before this reply (a
            // link opens it with the home screen, which asks for the contacts), it opens again.
            Fragment shown = fragments.findFragmentById(R.id.container);
            if (shown instanceof ContactUsFragment && !fragments.isStateSaved()) {
                fragments.popBackStack();
                AppUtil.pushFragment(new ContactUsFragment(), fragments, shown.getArguments());
            }
        }
    }

    private void handleVolleyError(VolleyError e) {
        logger.errorTagged(TAG, "ContactUs Response error: " + e.toString());
    }

    /**
     * Singleton holder for the ContactUsHandler class
     */
    private static abstract class ContactUsHandlerHolder {
        private static final ContactUsHandler INSTANCE = new ContactUsHandler();
    }
}
