package lib.core.app.common.data.remote.service;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalderen.bsca.cem.auditlog.AuditDataBean;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.AuditLogRequest;
import com.zalderen.bsca.cem.data.model.request.AuditLogRequestBody;
import com.zalderen.bsca.cem.data.model.response.AuditLogResponse;
import com.zalderen.bsca.cem.util.AppUtil;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.request.RequestFactory;

/**
 * Sends the audit records of member actions (sign-in, preference changes) to the secure service.
 * Sending is fire and forget: a failure is only logged.
 */
public class DataServiceManager extends RequestFactory implements LoggerProvider {

    private static final String TAG = "DataServiceManager";

    private DataServiceManager() {
    }

    public static DataServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void submitAuditData(AuditDataBean auditData) {
        AuditLogRequest request = new AuditLogRequest();
        AIPRequestHeader header = AppUtil.buildRequestHeader();
        header.getConsumer().setBusinessTransactionType("AUDIT_LOG");
        request.setRequestHeader(header);
        AuditLogRequestBody body = new AuditLogRequestBody();
        body.setAuditRequest(auditData);
        request.setRequestBody(body);
        try {
            GsonObjectRequest<AuditLogRequest, AuditLogResponse> call = new GsonObjectRequest<>(Request.Method.POST,
                    serverUrl("member/audit/log/v1"), request, AuditLogRequest.class, AuditLogResponse.class,
                    memberConsumerJsonHeaders(), response -> logger.d(TAG, "audit record sent"),
                    error -> logger.d(TAG, "audit record not sent: " + error.getMessage()), new Gson());
            call.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(call);
        } catch (Exception e) {
            logger.e(TAG, e);
        }
    }

    private abstract static class SingletonHolder {
        private static final DataServiceManager INSTANCE = new DataServiceManager();
    }
}
