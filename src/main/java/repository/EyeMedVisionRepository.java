package repository;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.eyemedvision.MiriVexVisionMemberLookupRequest;
import com.zalderen.bsca.cem.data.model.request.eyemedvision.MiriVexVisionMemberLookupRequestBody;
import com.zalderen.bsca.cem.data.model.request.eyemedvision.MiriVexVisionPlanMember;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.MiriVexVisionMemberLookupResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.claims.MiriVexVisionClaimsResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.idcard.MiriVexVisionIDCardResponse;
import com.zalderen.bsca.cem.data.model.response.eyemedvision.token.MiriVexVisionTokenResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * The EyeMed vision service calls of the vision claims and vision ID card screens: the service
 * token, the member lookup, the member's claims and the ID card image. Each call hands its reply
 * to the caller's listeners; the callers store what they need. The data calls carry the token
 * stored for the subscriber ("mes_token").
 */
public class EyeMedVisionRepository extends RequestFactory implements LoggerProvider {

    private static final String TAG = EyeMedVisionRepository.class.getSimpleName();

    public void fetchToken(Response.Listener<MiriVexVisionTokenResponse> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, "eyemedvision/jwt/token/v1", null, MiriVexVisionTokenResponse.class, jsonHeaders(), listener, errorListener);
    }

    public void lookupMember(Response.Listener<MiriVexVisionMemberLookupResponse> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "eyemedvision/member/lookup/v1", buildMemberRequest("MEMBERLOOKUP"),
                MiriVexVisionMemberLookupResponse.class, memberTokenHeaders(""), listener, errorListener);
    }

    public void fetchClaims(Response.Listener<MiriVexVisionClaimsResponse> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "eyemedvision/claims/info/v1", buildMemberRequest("EYEMED_VISION_CLAIMS"),
                MiriVexVisionClaimsResponse.class, memberTokenHeaders(""), listener, errorListener);
    }

    public void requestIdCard(Response.Listener<MiriVexVisionIDCardResponse> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, "eyemedvision/idcard/info/v1", buildMemberRequest("EYEMED_VISION_ID_CARD"),
                MiriVexVisionIDCardResponse.class, memberTokenHeaders(""), listener, errorListener);
    }

    /**
     * The member is named by the member identifier and date of birth, as the member lookup takes
     * them; the transaction type tells the calls apart.
     */
    private MiriVexVisionMemberLookupRequest buildMemberRequest(String businessTransactionType) {
        AIPRequestHeader requestHeader = new AIPRequestHeader();
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType(businessTransactionType);
        requestHeader.setConsumer(consumer);
        requestHeader.setCredentials(dbpJwtCredentials());
        requestHeader.setTransactionId(AppUtil.generateTransactionId());

        MiriVexVisionPlanMember planMember = new MiriVexVisionPlanMember();
        planMember.setSubscriberId(MemberInfo.getInstance().getMemberIdentifier());
        planMember.setDateOfBirth(AppUtil.compactToIsoDate(MemberInfo.getInstance().getBirthDate()));
        MiriVexVisionMemberLookupRequestBody requestBody = new MiriVexVisionMemberLookupRequestBody();
        requestBody.setPlanMember(planMember);

        MiriVexVisionMemberLookupRequest request = new MiriVexVisionMemberLookupRequest();
        request.setRequestHeader(requestHeader);
        request.setRequestBody(requestBody);
        return request;
    }

    private void send(int method, String path, Object body, Class responseType, java.util.Map headers,
                      Response.Listener listener, Response.ErrorListener errorListener) {
        try {
            Gson gson = new GsonBuilder().create();
            GsonObjectRequest request = new GsonObjectRequest(method, serverUrl(path), body,
                    body == null ? Object.class : body.getClass(), responseType, headers, listener, errorListener, gson);
            request.setShouldCache(false);
            logger.infoTagged(TAG, "Before " + path + " service call Start-->: " + AppUtil.getCurrentTimestamp());
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            logger.debugWithThrowable(TAG, e);
            errorListener.onErrorResponse(new com.android.volley.VolleyError(e));
        }
    }
}
