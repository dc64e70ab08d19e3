/*
 * Fetches the member's SeldeNex balances, either from an in-memory cache keyed by subscriber
 * identifier or by posting a request through the shared Volley queue. Progress goes out through
 * the shared ServiceState.status field (1 in progress, 2 ready, 3 failed), not through the return
 * value. Any parsed response, cached or fresh, passes through handleResponse, which caches
 * successes and sends the "HEQ_RESP_READY" local broadcast. Volley errors and exceptions while
 * building the request only set status 3 and log. One instance is shared through getInstance.
 */
package app.seldenex;

import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.common.AppController;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.HEQBalancesRequest;
import com.zalderen.bsca.cem.data.model.request.HEQBalancesRequestBody;
import com.zalderen.bsca.cem.data.model.request.MemberBalances;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.response.HEQBalancesResponse;
import com.zalderen.bsca.cem.data.model.response.VisibilityData;
import com.zalderen.bsca.cem.data.model.response.VisibilityMember;
import com.zalderen.bsca.cem.data.model.serializer.VisibilityDataDeserializer;
import com.zalderen.bsca.cem.data.model.serializer.VisibilityMemberDeserializer;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.ServiceState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

public class SeldeNexBalanceHandler extends RequestFactory implements LoggerProvider {

    private static final String TAG = "c";
    /**
     * fetchBalances returns this field, and nothing here reassigns it, so callers get "-1".
     * Outcomes must be read from ServiceState and the broadcast.
     */
    private String lastResult = "-1";


    /**
     * The body asks for balances of the current subscriber. The header's consumer names the
     * MembersSeldeNexService transaction and carries the JWT credentials from RequestFactory. The
     * session id and the header transaction id come from two separate generateTransactionId calls.
     */
    private HEQBalancesRequest buildRequest() {
        HEQBalancesRequest req = new HEQBalancesRequest();
        HEQBalancesRequestBody reqBody = new HEQBalancesRequestBody();
        AIPRequestHeader reqHeader = new AIPRequestHeader();

        MemberBalances memberBalances = new MemberBalances();
        memberBalances.setMemberId(MemberInfo.getInstance().getSubscriberIdentifier());
        memberBalances.setEitn(Integer.valueOf(0));
        memberBalances.setEid(Integer.valueOf(0));
        memberBalances.setSessionId(AppUtil.generateTransactionId());
        memberBalances.setAccountTypeFlags(Integer.valueOf(15));
        memberBalances.setBalanceTypeFlags(Integer.valueOf(15));
        reqBody.setMemberBalances(memberBalances);
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("MembersSeldeNexService");
        reqHeader.setConsumer(consumer);
        reqHeader.setCredentials(dbpJwtCredentials());
        reqHeader.setTransactionId(AppUtil.generateTransactionId());
        req.setRequestHeader(reqHeader);
        req.setRequestBody(reqBody);
        return req;
    }

    /**
     * The two custom deserializers control how the response's visibility types are parsed. Turning
     * off HTML escaping keeps characters such as < > & literal in the serialized JSON.
     */
    private Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(VisibilityMember.class, new VisibilityMemberDeserializer());
        builder.registerTypeAdapter(VisibilityData.class, new VisibilityDataDeserializer());
        builder.disableHtmlEscaping();
        return builder.create();
    }



    public String fetchBalances() {
        HEQBalancesResponse response = null;
        // With a blank subscriber identifier the cache is skipped and a network request is always
        // made.
        if(!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())){
            // The key is "heq_response" followed by the identifier, the same key handleResponse
            // writes.
            response =  (HEQBalancesResponse)CacheManager.getInstance().get("heq_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()));
        }

        if(response != null){
            // A cache hit still runs handleResponse, so receivers get status 2 and the same
            // broadcast as for a fresh response.
            handleResponse(response);
        }else {
            try {
                // request in progress
                ServiceState.status = 1;
                String url = serverUrl("seldenex/member/balance/v2");
                Request req = new GsonObjectRequest<HEQBalancesRequest, HEQBalancesResponse>(
                        Request.Method.POST,
                        url,
                        buildRequest(),
                        HEQBalancesRequest.class,
                        HEQBalancesResponse.class,
                        memberJsonHeaders(),
                        createResponseListener(),
                        createErrorListener(),
                        buildGson());

                logger.infoTagged(TAG, "Before  SeldeNex service call Start-->:" + AppUtil.getCurrentTimestamp());


                // Volley's own cache is off, so reuse comes only from CacheManager, which holds
                // successful responses.
                req.setShouldCache(false);
                RequestManager.getInstance().addToRequestQueue(req);
            } catch (Exception e) {
                // Any exception while building or queuing marks the fetch failed, and no broadcast
                // is sent on this path.
                handleException(e);
            }
        }

        // This returns while the queued request may still be pending.
        return lastResult;
    }

    private Response.Listener createResponseListener() {
        return response -> onResponse((HEQBalancesResponse) response);
    }

    private void onResponse(HEQBalancesResponse response) {
        logger.debugTagged(TAG, "HEQBalancesResponse:" + response);
        logger.infoTagged(TAG, "After SeldeNexHandler service response End-->:" + AppUtil.getCurrentTimestamp());
        handleResponse(response);
    }


    private Response.ErrorListener createErrorListener() {
        return error -> handleVolleyError(error);
    }


    /**
     * Success needs a header, a transaction notification with status code "0" and a non-null body.
     * Anything else, including a null response, sets status 3. The broadcast goes out either way,
     * so receivers must check ServiceState.status.
     */
    private void handleResponse(HEQBalancesResponse response) {
        logger.debugTagged(TAG, "HEQBalancesResponse::" + response);
        if (response != null &&
                response.getResponseHeader() != null &&
                response.getResponseHeader().getTransactionNotification()!=null &&
                "0".equals(response.getResponseHeader().getTransactionNotification().getStatusCode())&&
                response.getResponseBody()!=null) {
            if(!AppUtil.isBlank(MemberInfo.getInstance().getSubscriberIdentifier())) {
                CacheManager.getInstance().put("heq_response".concat(MemberInfo.getInstance().getSubscriberIdentifier()), response);
            }
            // response ready
            ServiceState.status = 2;
        } else {
            // request failed
            ServiceState.status = 3;
        }
        Intent intent = new Intent("HEQ_RESP_READY");
        LocalBroadcastManager.getInstance(AppController.getInstance().getAppContext()).sendBroadcast(intent);
    }

    private void handleException(Exception error) {
        ServiceState.status = 3;
        logger.wtfWithThrowable(TAG, error);
    }

    /**
     * Like handleException, this sends no broadcast, so a receiver waiting for HEQ_RESP_READY sees
     * only the status change.
     */
    private static void handleVolleyError(VolleyError volleyError) {
        ServiceState.status = 3;
        logger.wtfWithThrowable(TAG, volleyError);
    }

    /**
     * The single instance is created when getInstance first loads this holder, and class
     * initialization runs only once.
     */
    private abstract static class InstanceHolder {
        private static final SeldeNexBalanceHandler instance = new SeldeNexBalanceHandler();
    }

    public static SeldeNexBalanceHandler getInstance() {
        return InstanceHolder.instance;
    }
}
