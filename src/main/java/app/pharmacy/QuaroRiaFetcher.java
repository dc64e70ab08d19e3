/*
 * Fetches the signed-in member's pharmacy EOB list for a two-year window and pushes the outcome
 * into one QuaroRiaFragment. fetchEobList stores the fragment in the shared `view` field, builds
 * the POST body from MemberInfo and MemberPlanRules, and queues it through RequestManager. Volley
 * later calls handleResponse or handleError, and both read `view` at that moment. A status code of
 * "0" goes to handleSuccess, which shows and caches the response; every other outcome ends in
 * notifyFailure. All callers share one instance through getInstance, so calls overlap on the same
 * `view` field.
 */
package app.pharmacy;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalderen.bsca.cem.data.model.request.AIPRequestHeader;
import com.zalderen.bsca.cem.data.model.request.Consumer;
import com.zalderen.bsca.cem.data.model.request.MemberInfo;
import com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.eob.QuaroRiaListRequest;
import com.zalderen.bsca.cem.data.model.request.pharmacyclaimshistory.eob.QuaroRiaListRequestBody;
import com.zalderen.bsca.cem.data.model.response.pharmacyclaimshistory.eob.QuaroRiaListResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.zalderen.bsca.cem.util.CacheManager;
import com.zalderen.bsca.cem.util.MemberPlanRules;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.network.request.GsonObjectRequest;
import app.quaroria.QuaroRiaFragment;
import app.request.RequestFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QuaroRiaFetcher extends RequestFactory implements LoggerProvider {

    private static final String TAG = "c";
    /**
     * Set by fetchEobList and read only when a reply arrives. A later fetch therefore redirects
     * any pending reply to the newer fragment, and while it is null no UI update or caching
     * happens.
     */
    private QuaroRiaFragment view;

    private Gson buildGson() {
        return new GsonBuilder()
                .create();
    }

    /**
     * Builds "MM/dd/yyyy" by hand from the calendar fields, zero-padding month and day below 10.
     * For example, zero-based month 2 becomes 3 and then "03", and day 5 becomes "05", giving
     * "03/05/" followed by the four-digit year.
     */
    private static String formatDate(Calendar pCal) {
        StringBuilder strDate = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyy", Locale.US);
        Date date = pCal.getTime();
        String expiresDate = sdf.format(date);
        pCal.setTime(date);
        if (pCal.get(Calendar.MONTH) + 1 < 10) {
            strDate.append("0");
        }
        strDate.append(pCal.get(Calendar.MONTH) + 1);
        strDate.append("/");
        if (pCal.get(Calendar.DAY_OF_MONTH) < 10) {
            strDate.append("0");
        }
        strDate.append(pCal.get(Calendar.DAY_OF_MONTH));
        strDate.append("/");
        strDate.append(pCal.get(Calendar.YEAR));
        return strDate.toString();
    }

    /**
     * Assembles header and body for the EOB list call. The window runs from the first day of the
     * month two years back up to today.
     */
    private QuaroRiaListRequest buildRequest() {
        QuaroRiaListRequest request = new QuaroRiaListRequest();
        QuaroRiaListRequestBody body = new QuaroRiaListRequestBody();
        AIPRequestHeader header = new AIPRequestHeader();
        String StartDate;
        Calendar currentDate = Calendar.getInstance();
        String EndDate = formatDate(currentDate);
        // Must run after EndDate is formatted, because it mutates the same calendar. A day-15 date
        // two years back becomes day 1 of that month.
        currentDate.add(Calendar.YEAR, -2);
        currentDate.set(Calendar.DAY_OF_MONTH,
                1);
        StartDate = formatDate(currentDate);
        logger.debugTagged("DATE_TAG", "Eob claims Start Date = " + StartDate);
        logger.debugTagged("DATE_TAG", "Eob claims end Date = " + EndDate);
        body.setFirstName(MemberInfo.getInstance().getMbrFirstName());
        body.setLastName(MemberInfo.getInstance().getMbrLastName());
        body.setGender(MemberInfo.getInstance().getMemberGenderCode());
        body.setDateOfBirth(MemberInfo.getInstance().getMemDOB());
        body.setStartDate(StartDate);
        body.setEndDate(EndDate);
        String memberId = MemberInfo.getInstance().getMbrNum();
        // Members under these plan types are sent the subscriber identifier. All other members are
        // sent the member number.
        if(MemberPlanRules.getInstance().isImapdOrGmapd() ||
                MemberPlanRules.getInstance().isPdp()) {
            memberId = MemberInfo.getInstance().getSubscriberIdentifier();
        }
        body.setMemberId(memberId);
        Consumer consumer = mobileConsumer();
        consumer.setBusinessTransactionType("AUTHENTICATION");
        header.setConsumer(consumer);
        header.setCredentials(dbpJwtCredentials());
        header.setTransactionId(AppUtil.generateTransactionId());
        request.setRequestHeader(header);
        request.setRequestBody(body);
        logger.debugObjects(TAG, body);
        return request;
    }

    private void handleException(Exception pException) {
        logger.wtfWithThrowable(TAG, pException);
        notifyFailure(true);
    }

    /**
     * Any missing link in the header chain, any status other than "0" or "2", or any exception
     * thrown while handling the reply (including from handleSuccess) shows the error state with
     * its flag set to true.
     */
    private void handleResponse(QuaroRiaListResponse pResponse) {
        try{
            if (pResponse != null && pResponse.getResponseHeader() != null && pResponse.getResponseHeader().getTransactionNotification() != null && pResponse.getResponseHeader().getTransactionNotification().getStatusCode() != null) {
                logger.infoTagged(TAG, pResponse.toString());
                String statusCode = pResponse.getResponseHeader().getTransactionNotification().getStatusCode();

                switch (statusCode) {
                    case ("0"):
                        // No Error
                        handleSuccess(pResponse);
                        break;
                    // Status "2" still hides the loading indicator, but it passes false to
                    // showErrorState.
                    case ("2"):
                        notifyFailure(false);
                        break;
                    default:
                        notifyFailure(true);
                        break;
                }
            } else {
                notifyFailure(true);
            }
        } catch(Exception ex) {
            notifyFailure(true);
            logger.wtfWithThrowable(TAG, ex);
        }
    }

    private void handleError(VolleyError pError) {
        logger.wtfWithThrowable(TAG, pError);
        notifyFailure(true);
    }

    /**
     * Every failure path ends here. Without a fragment nothing is shown, and the error is only
     * logged by the caller.
     */
    private void notifyFailure(boolean pShowError) {
        if (view != null) {
            view.hideLoading();
            view.showErrorState(pShowError);
        }
    }

    private void handleSuccess(QuaroRiaListResponse response) {
        try {
            if (view != null) {
                view.hideLoading();
                view.showEobResponse(response);
                // Caching happens only after the fragment has displayed the response. A reply that
                // arrives with no fragment set is discarded and not cached.
                CacheManager.getInstance().put("pharmacy_eob_list", response);
            }
        } catch (Exception ex) {
            logger.wtfWithThrowable(TAG, ex);
        }
    }

    /**
     * Must be given the fragment that will display the result, because handlers find it only
     * through the shared field. If building or queuing the request throws, the fragment gets the
     * error state right away instead of waiting for a reply.
     */
    public void fetchEobList(QuaroRiaFragment pView) {
        try {
            view = pView;
            String url = this.serverUrl("pharmacy/eob/getList/v1");
            logger.debugTagged(TAG, "For fetchEOBList() url: " + url);
            GsonObjectRequest<QuaroRiaListRequest, QuaroRiaListResponse> request =
                    new GsonObjectRequest<> (
                            Request.Method.POST,
                            url,
                            buildRequest(),
                            QuaroRiaListRequest.class,
                            QuaroRiaListResponse.class,
                            contentTypeHeaders(),
                            createResponseListener(),
                            createErrorListener(),
                            buildGson());
            // Turns off Volley's response cache, so each call reaches the server and returns
            // current claims.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    private Response.ErrorListener createErrorListener() {
        return this::handleError;
    }

    /**
     * Holder class: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private abstract static class InstanceHolder {
        private static final QuaroRiaFetcher INSTANCE = new QuaroRiaFetcher();
    }

    public static QuaroRiaFetcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Response.Listener<QuaroRiaListResponse> createResponseListener() {
        return this::handleResponse;
    }
}
