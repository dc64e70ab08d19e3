/*
 * Fetches content over HTTP GET and stores each body in the shared preference store under a string
 * key, except for the kill-switch key, whose extracted JSON object goes to a caller's callback
 * instead. A call to enqueueRequest posts sendRequest to the main thread, and sendRequest puts a
 * Volley request on the shared queue. On success, dispatchResponse routes the body by key to
 * handleCmsResponse or cacheResponse; failures are only logged. Requests are independent, so
 * results land in whatever order the server answers.
 */
package app.aem;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalderen.bsca.cem.data.model.response.aem.AemResponse;
import com.zalderen.bsca.cem.util.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.props.PrefStoreProvider;
import app.config.EnvironmentConfig;
import app.logging.LoggerProvider;
import app.network.RequestManager;
import app.request.BaseRequestHandler;

/**
 * A async http client to make AEM requests and caches the responses in the property store.
 * If any content is required to load to the App, associate it with a key and simple add an service end point under
 * requestAemServices, the response will be cached against the key.
 *<p>
 * Note: The response for the kill switch key is not cached; its "cmsResponse" object is handed to the callback.
 *
 * @see AemResponse
 * @see PrefStoreProvider
 */
public class AemServiceClient extends BaseRequestHandler implements LoggerProvider {
    private static AemServiceClient instance;
    private static final String logTag = "d";

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; the private
     * constructor leaves this as the only way in.
     */
    public static synchronized AemServiceClient getInstance() {
        if (instance == null) {
            instance = new AemServiceClient();
        }
        return instance;
    }

    /**
     * Used only for the kill-switch key, and the callback must be non-null then. For example,
     * {"cmsResponse":{"on":true}} hands {"on":true} to the callback. A blank body, non-JSON text,
     * or a missing or non-object "cmsResponse" (getJSONObject throws) means the callback is never
     * called.
     */
    private void handleCmsResponse(final String response, final String key, final ResponseCallback callback) {
        if (!AppUtil.isBlank(response)) {
            try {
                // Each char is turned back into its one ISO-8859-1 byte and the bytes are decoded
                // as UTF-8, so a UTF-8 body read as Latin-1 comes out right: the two chars "Ã©"
                // become "é". Chars above U+00FF have no Latin-1 byte and become '?'.
                final String apiRes = new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                JSONObject o = new JSONObject(apiRes);
                final JSONObject json = o.getJSONObject("cmsResponse");
                logger.d(logTag, key + json);
                callback.onResponse(json.toString());
            } catch (JSONException e) {
                logger.exception(logTag, e);
            }
        }
    }

    /**
     * The key is compared ignoring case, so "AEM_SERVICE_KILL_SWITCH" also goes to the callback.
     * For that key the parse flag is ignored; for every other key the callback is ignored.
     */
    private void dispatchResponse(final String key, final ResponseCallback callback, final boolean parseResponse, final String response) {
        if ("aem_service_kill_switch".equalsIgnoreCase(key)) {
            handleCmsResponse(response, key, callback);
        } else {
            cacheResponse(key, response, parseResponse);
        }
    }

    private void sendRequest(final String url, final String key, final ResponseCallback callback, final boolean isCmsResponse) {
        try {

            final StringRequest request = new StringRequest(Request.Method.GET, url,
                    s -> dispatchResponse(key, callback, isCmsResponse, s),
                    e -> logError(key, e));
            // Volley's own HTTP cache is off, so each call goes to the network and the preference
            // store holds the only copy.
            request.setShouldCache(false);
            RequestManager.getInstance().addToRequestQueue(request);
        } catch (Exception e) {
            // Only failures while building or queuing the request end up here; network and HTTP
            // errors go to logError.
            logger.exception(logTag, e);
        }
    }

    /**
     * With isCMSResponse true, only the body's "cmsResponse" member is kept, written back to JSON
     * text by Gson. Otherwise the whole body is kept. Both paths re-decode as in
     * handleCmsResponse, and a blank body writes nothing.
     */
    private void cacheResponse(final String key, final String response, final boolean isCMSResponse) {
        if (!AppUtil.isBlank(response)) {
            String apiRes;
            if (isCMSResponse) {
                final Gson gson = new Gson();
                // If the body is not valid JSON, it is logged and skipped, leaving any earlier
                // stored value in place.
                AemResponse res;
                try {
                    res = gson.fromJson(response, AemResponse.class);
                } catch (JsonParseException e) {
                    logger.exception(logTag, e);
                    return;
                }
                final String cms = gson.toJson(res.getCmsResponse());
                apiRes = new String(cms.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else {
                apiRes = new String(response.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            logger.d(logTag, key + response);
            PrefStoreProvider.getInstance().getStore().putString(key, apiRes);
        }
    }

    /**
     * Queues 21 fetches, each with a null callback because none uses the kill-switch key. Three of
     * them (contact by phone, by mail and med supp) pass false and store the whole body. Readers
     * must look up exactly these key strings, including "aem_service_privacy_Policy".
     */
    public void requestAemServices() {
        // Each URL is this base followed directly by a relative path with no separator, so the
        // configured base must end in "/".
        String baseUrl = EnvironmentConfig.getInstance().getAemBaseUrl();

        //LEARN MORE > HEALTH & DENTAL
        enqueueRequest("aem_service_benefits_dental", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=mobile-dentalbenefits&lang=en", true, null);
        //MY PLAN > PLAN BENEFITS
        enqueueRequest("aem_service_benefits_filter", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=plan-benefits&lang=en", true, null);
        //LEARN MORE > VISION

        enqueueRequest("aem_service_benefits_vision", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=mobile-visionbenefits&lang=en", true, null);
        //NURSE HELP
        enqueueRequest("aem_service_nurse_help", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=member-nurse-help&lang=en", true, null);
        //PRIVACY POLICY
        enqueueRequest("aem_service_privacy_Policy", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=privacy-policy&lang=en", true, null);
        //TERMS OF USE
        enqueueRequest("aem_service_terms_of_use", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=termsofuse&lang=en", true, null);
        //ACCUMULATOR NOTES
        enqueueRequest("aem_service_accumulator_notes", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=accumulator-notes&lang=en", true, null);
        //LOGIN FOOTER
        enqueueRequest("aem_service_login_footer", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=mobileloginfooter&lang=en", true, null);
        //EMAIL FOOTER
        enqueueRequest("aem_service_email_footer", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=email-footerstring&lang=en", true, null);
        //DISCLAIMER
        enqueueRequest("aem_service_disclaimers", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=member-disclaimer&lang=en", true, null);
        //TOOLTIP
        enqueueRequest("aem_service_tooltips", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=myplan_tooltip&lang=en", true, null);
        //MAPD
        enqueueRequest("aem_service_mapd", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=mapdclaims-member&lang=en", true, null);
        //Claim upload disclaimer
        enqueueRequest("aem_service_claim_upload_disclaimer", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=claimupload&lang=en", true, null);
        //On boarding screens
        enqueueRequest("aem_service_onboarding_screen", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=memberonboarding&lang=en", true, null);
        //Discount vision program
        enqueueRequest("aem_service_discount_vision", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=mobile-discountvisionprogram&lang=en", true, null);
        //Important Notices URL
        enqueueRequest("aem_service_important_notice", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=important-notices&lang=en", true, null);
        //Contact us by phone
        enqueueRequest("aem_service_contact_us_phone", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=contact-us-byphone&lang=en", false, null);
        //Contact us by mail
        enqueueRequest("aem_service_contact_us_mail", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=contact-us-bymail&lang=en", false, null);
        //Med supp
        enqueueRequest("aem_service_med_sup_plans", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=medsupp-plandetail&lang=en", false, null);
        //Error message util
        enqueueRequest("aem_service_error_message", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=mobile-error-message&lang=en", true, null);
        //Medical exclusion
        enqueueRequest("aem_service_medical_exclusion", baseUrl + "bin/cms/exampleco/services/mobile/member?apiResource=member-disclaimer-vgel&lang=en", true, null);
    }

    /**
     * The only route to the kill-switch callback. It returns at once; the fetch happens later.
     */
    public void enqueueRequest(final String key, final String url, final boolean isCMSResponse,
                               final ResponseCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Posting to the main looper with a 1 ms delay makes sendRequest run on the main thread
        // after the current message, whatever thread called here.
        handler.postDelayed(() -> sendRequest(url, key, callback, isCMSResponse), 1);
    }

    private AemServiceClient() {

    }

    /**
     * The store is left untouched and no callback fires, so a kill-switch caller hears nothing on
     * error.
     */
    private static void logError(final String key, final VolleyError e) {
        logger.i(logTag, key + e);
    }

    /**
     * Receives the "cmsResponse" object as JSON text, at most once per request.
     */
    public interface ResponseCallback {
        void onResponse(String response);
    }
}
