/*
 * Sends GET and POST requests over HttpURLConnection and turns each exchange into a status, a body
 * and a timing. Every public request first goes through openConnection2, which sets timeouts, user
 * agent, optional challenge and cookie headers and the no-cache headers, then hands the connection
 * to the SSL trust adapter. The caller then adds referrer and extra headers, writes any body,
 * reads the status, passes Set-Cookie values to the CookieJar, reads the body under the
 * maxResponseBytes cap and disconnects in finally. The challengeKey field is shared across calls
 * once fetched.
 */
package com.soltefen.mobile.http;

import android.util.Pair;

import com.soltefen.mobile.dispatch.DispatchStats;
import com.soltefen.mobile.errors.CertificateValidationException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.communication.SSLTrustAdapter;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLException;

import tracing.ClickTracer;

public class HttpServiceImpl implements HttpService {

    /*
    Maximum number of response characters read before the payload is rejected.
     */
    public static final int DEFAULT_MAX_RESPONSE_BYTES = 1024 * 1024;
    public static final String GET_METHOD = "GET";
    public static final String POST_METHOD = "POST";
    public static final String COOKIE_HEADER = "Cookie";
    public static final String SET_COOKIE_HEADER = "Set-Cookie";

    public static final Logger LOG = LogFactory.getLogger(HttpServiceImpl.class);

    /**
     * Upper bound on characters readBody accepts; the four-argument constructor uses
     * DEFAULT_MAX_RESPONSE_BYTES, which is 1048576.
     */
    public final int maxResponseBytes;
    public final SSLTrustAdapter sslTrustAdapter;
    public final ClientConfig config;
    public final UrlFactory urlFactory;
    public final CookieJar cookieJar;
    /**
     * Fetched lazily from config by openConnection2 and then reused; while config yields null, the
     * lookup is repeated on each challenge-enabled call.
     */
    public String challengeKey;

    public HttpServiceImpl(SSLTrustAdapter sslTrustAdapter,
                    ClientConfig config,
                    CookieJar cookieJar,
                    UrlFactory urlFactory) {
        this(sslTrustAdapter, config, cookieJar, urlFactory, DEFAULT_MAX_RESPONSE_BYTES);
    }

    public HttpServiceImpl(SSLTrustAdapter sslTrustAdapter,
                    ClientConfig config,
                    CookieJar cookieJar,
                    UrlFactory urlFactory,
                    int maxResponseBytes) {
        this.sslTrustAdapter = sslTrustAdapter;
        this.config = config;
        this.urlFactory = urlFactory;
        this.cookieJar = cookieJar;
        this.maxResponseBytes = maxResponseBytes;
    }

    /**
     * Writes the raw body, then reads the status through ClickTracer before the stream is closed
     * in finally; a failed close is only logged at debug level, so it never hides the status.
     */
    public final int writeBytes(byte[] bytes, HttpURLConnection connection) throws IOException {
        DataOutputStream wr = null;
        try {
            wr = new DataOutputStream(ClickTracer.getOutputStream(connection));
            wr.write(bytes);
            return ClickTracer.getResponseCode(connection);
        } finally {
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException e) {
                    LOG.log('d', "Failed closing DataOutPutStream object", e, new Object[0]);
                }
            }
        }
    }

    /**
     * Same flow as writeBytes for text; the flush pushes buffered characters to the connection
     * before the status is read, and the writer encodes with the platform default charset.
     */
    public final int writeString(String data, HttpURLConnection connection) throws IOException {
        OutputStreamWriter wr = null;
        try {
            wr = new OutputStreamWriter(ClickTracer.getOutputStream(connection));
            wr.write(data);
            wr.flush();
            return ClickTracer.getResponseCode(connection);
        } finally {
            if (wr != null) {
                try {
                    wr.close();
                } catch (IOException e) {
                    LOG.log('d', "Failed closing OutputStreamWriter object", e, new Object[0]);
                }
            }
        }
    }

    @Override
    public Response2 post(String url, Object data, Map<String, String> requestHeaders, CookieSource cookieValue, DispatchStats stats) {
        HttpURLConnection connection = null;
        String message = null;
        // Stays NO_RESPONSE if opening or writing fails before a status arrives, and that value is
        // what the returned DefaultResponse carries.
        int statusCode = Response2.NO_RESPONSE;
        long duration = 0;
        long requestBytes = 0;

        try {
            connection = openConnection2(url, POST_METHOD, true, true, cookieValue.value());
            applyReferrerCookie(connection, cookieValue);
            applyRequestHeaders(connection, requestHeaders);
            long start = System.currentTimeMillis();
            // A String is written as text; any other payload is cast to byte[], and a failed cast
            // lands in the generic catch below with the status still -1.
            if (data instanceof String) {
                statusCode = writeString((String) data, connection);
                requestBytes = ((String)data).length(); // TODO mark this as inaccurate
            } else {
                statusCode = writeBytes((byte[]) data, connection);
                requestBytes = ((byte[])data).length;
            }
            long now = System.currentTimeMillis();
            // Covers writing the body and receiving the status only; reading the response body
            // afterwards is not timed.
            duration = (now - start);
            storeCookies(connection);
            InputStream inputStream = ClickTracer.getResponseStream(connection);
            message = readBody(inputStream);
            LOG.log('d', "HTTP response = %d; package data %s; time %d", statusCode, data, duration);
        } catch (SSLException e) {
            // A certificate-caused failure leaves post as CertificateValidationException once
            // finally has disconnected; other SSL errors are logged and fall through to the normal
            // return.
            handleSslException(e);
        } catch (Exception e) {
            LOG.log('e', "Exception when trying to POST data to URL %s", e, new Object[]{url});
        } finally {
            disconnect(connection);
        }
        // Stats are updated even after a failure, with whatever duration and size were recorded
        // before it, which may be zero.
        if (stats != null){
            stats.addDuration(duration);
            stats.addSize(requestBytes);
        }
        // The reported size is the request payload length, not the response length.
        return new DefaultResponse(statusCode, message, duration, requestBytes);
    }

    @Override
    public Response2 get(String project, CookieSource cookieValue, Map<String, String> requestHeaders) {
        HttpURLConnection connection = null;
        String message = null;
        int response = -1;
        long duration = 0;
        try {
            connection = openConnection2(project, GET_METHOD, false, false, cookieValue.value());
            // Unlike post, extra headers go in before the referrer cookie, so a non-empty referrer
            // cookie from the source replaces an X-Referrer-Cookie entry in requestHeaders.
            applyRequestHeaders(connection, requestHeaders);
            applyReferrerCookie(connection, cookieValue);
            long start = System.currentTimeMillis();
            response = ClickTracer.getResponseCode(connection);
            long now = System.currentTimeMillis();
            duration = now - start;
            InputStream errorStream = ClickTracer.getResponseStream(connection);
            message = readBody(errorStream);
            storeCookies(connection);
            LOG.log('d', "HTTP response = %d; HTTP message = %s , duartion = %s", response, message, duration);
        } catch (SSLException e) {
            handleSslException(e);
        } catch (IOException e) {
            LOG.log('e', "Exception when trying to GET URL connection for URL %s", e, new Object[]{project});
            // The message is replaced only when no status was received; if the status arrived and
            // reading the body failed, message stays null.
            if (response == -1) {
                message = "Network is unreachable";
            }
        } finally {
            disconnect(connection);
        }
        // GET responses always report size 0.
        return new DefaultResponse(response, message, duration, 0);
    }

    public final String readBody(InputStream errorStream) throws IOException {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(errorStream));
            StringBuilder msgBuilder = new StringBuilder();
            int count = 0;
            int read;
            // Reads one char at a time up to maxResponseBytes + 1; with the default cap, a body of
            // exactly 1048576 chars is returned, while 1048577 chars leaves count above the cap
            // and throws. Counting is in decoded chars, not raw bytes.
            while (count <= maxResponseBytes && (read = in.read()) != -1) {
                msgBuilder.append((char) read);
                count++;
            }
            if (count > maxResponseBytes){
                throw new SecurityException("Response payload exceed sdk thresholds");
            }
            return msgBuilder.toString();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Returns null when building or opening the URL throws IOException, including
     * MalformedURLException from the UrlFactory; that failure is only logged.
     */
    public final HttpURLConnection openConnection2(String url, String method, boolean doKeepAlive, boolean doSetChallenge,
                                              String cookie) {
        LOG.log('d', "Cookie set: %s", cookie != null);
        HttpURLConnection connection = null;
        try {
            URLConnection urlConnection = urlFactory.create(url).openConnection();
            ClickTracer.trace(urlConnection);
            connection = (HttpURLConnection) urlConnection;
            connection.setConnectTimeout(config.getTimeout());
            connection.setReadTimeout(config.getTimeout());
            connection.setRequestProperty("User-Agent", config.getUserAgent());
            if (doKeepAlive) {
                connection.setRequestProperty("Connection", "Keep-Alive");
            }
            if (doSetChallenge) {
                if (challengeKey == null) {
                    challengeKey = config.getChallengeKey();
                }
                if (null != challengeKey) {
                    if (LOG.isDebugEnabled()) {
                        LOG.log('i', "using challenge key");
                    }
                    connection.setRequestProperty(CHALLENGE_HEADER, challengeKey);
                }
            }
            // Only POST changes the method and enables output; every other value keeps the
            // connection's default GET.
            if (POST_METHOD.equals(method)) {
                connection.setRequestMethod(POST_METHOD);
                connection.setDoOutput(true);
            }
            if (cookie != null) {
                connection.setRequestProperty(COOKIE_HEADER, cookie);
            }
            // addRequestProperty appends, so both Cache-Control values are sent rather than the
            // second replacing the first.
            connection.addRequestProperty("Cache-Control", "no-cache");
            connection.addRequestProperty("Cache-Control", "max-age=0");
            // Trust setup comes after the headers and before any I/O on the connection, since a
            // socket factory only takes effect if it is set before connecting.
            sslTrustAdapter.adapt(connection);
        } catch (IOException e) {
            LOG.log('e', "Exception when trying to obtain URL connection for URL %s", e, new Object[]{url});
        }
        return connection;
    }

    public final void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public final void applyReferrerCookie(HttpURLConnection connection, CookieSource cookieSource) {
        String referrerCookie = null;
        if (cookieSource != null) {
            referrerCookie = cookieSource.getReferrerCookie();
        }
        // The header is set only for a non-null, non-empty referrer cookie; a null source is
        // tolerated and adds nothing.
        if (referrerCookie != null && referrerCookie.length() > 0) {
            connection.setRequestProperty(REFERRER_COOKIE_HEADER, cookieSource.getReferrerCookie());
        }
    }

    public final void applyRequestHeaders(HttpURLConnection connection, Map<String, String> requestHeaders) {
        if (requestHeaders != null && requestHeaders.size() > 0) {
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                String key = entry.getKey();
                // Skipped because openConnection2 already set Cookie from the CookieSource, and
                // setRequestProperty here would overwrite it.
                if (COOKIE_HEADER.equals(key)) {
                    // cookies are handled separately
                    continue;
                }
                connection.setRequestProperty(key, entry.getValue());
            }
        }
    }

    public final void handleSslException(SSLException exception) {
        // Rethrowing here escapes the caller's catch blocks, so post, get and postJson raise
        // certificate failures to their callers instead of returning a status.
        if (exception.getCause() instanceof CertificateException) {
            throw new CertificateValidationException(exception.getCause().getMessage());
        } else {
            LOG.log('e', "Security exception when trying to open URL connection", exception, new Object[0]);
        }
    }

    public static boolean anySuccessful(Pair<Response2, Response2> responsePair) {
        // False for a null pair; otherwise true if either side is non-null and acceptable, that is
        // 200 or 500 and above.
        return responsePair != null && (isSuccessful(responsePair.first) || isSuccessful(responsePair.second));
    }

    public static boolean isSuccessful(Response2 responseToProject) {
        return responseToProject != null && responseToProject.isAcceptable();
    }

    @Override
    public boolean isReachable(String projectId, CookieSource cookieValue) {
        HttpURLConnection connection = null;
        int response = -1;

        try {
            connection = openConnection2(projectId, GET_METHOD, false, false,
                    cookieValue.value());
            // Only an exact 200 counts as reachable; other codes and every exception give false,
            // including SSL ones, since the generic catch here does not call handleSslException.
            response = ClickTracer.getResponseCode(connection);
        } catch (Exception e) {
            LOG.log('e', "Exception when trying to obtain URL connection for URL %s", e, new Object[]{projectId});
        } finally {
            disconnect(connection);
        }

        return Response2.OK == response;
    }

    @Override
    public boolean postJson(String project, String data, CookieSource cookieValue) {
        HttpURLConnection connection = null;
        int response = -1;

        try {
            connection = openConnection2(project, POST_METHOD, true, true, cookieValue.value());
            applyReferrerCookie(connection, cookieValue);
            connection.setRequestProperty("Content-Type", JSON_MIME_TYPE);
            response = writeString(data, connection);
            storeCookies(connection);
            InputStream errorStream = ClickTracer.getResponseStream(connection);
            // The body is read only to consume it; its content is discarded, but the size cap
            // still applies.
            readBody(errorStream);
            LOG.log('d', "HTTP response = %d", response);
        } catch (SSLException e) {
            handleSslException(e);
        } catch (Exception e) {
            LOG.log('e', "Exception when trying to POST URL connection for url %s", e, new Object[]{project});
        } finally {
            disconnect(connection);
        }

        // Same rule as DefaultResponse.isAcceptable: 200 and 503 give true, while 404 and the
        // initial -1 give false.
        return Response2.OK == response || response >= Response2.SERVER_ERROR;
    }

    public final void storeCookies(HttpURLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        if (headerFields == null) {
            LOG.log('d', "Response headers are null, can't process");
            return;
        }
        List<String> cookieHeader = headerFields.get(SET_COOKIE_HEADER);
        if (cookieHeader == null || cookieHeader.isEmpty()) {
            LOG.log('d', "No cookie header set by reporting server");
            return;
        }
        HashMap<String,String> cookieData = new HashMap<>();
        // Each Set-Cookie line is split on ';', so 'SID=abc; Path=/; HttpOnly' yields SID=abc,
        // Path=/ and HttpOnly with an empty value, and attributes land in the map beside cookie
        // names; a later part with the same name overwrites the earlier value.
        for (String line : cookieHeader) {
            String[] segments = line.split(";");
            for (String single : segments) {
                // Limit 2 keeps '=' inside values, so 'tok=a=b' gives name tok and value a=b.
                String[] nameAndValue = single.split("=", 2);
                if (nameAndValue.length == 2) {
                    String name = nameAndValue[0].trim(), value = nameAndValue[1].trim();
                    if (!name.isEmpty()) {
                        cookieData.put(name, value);
                    }
                } else if (nameAndValue.length == 1) {
                    String name = nameAndValue[0].trim();
                    if (!name.isEmpty()) {
                        cookieData.put(name, "");
                    }
                }
            }
        }
        // The jar is left untouched when no part produced a non-empty name.
        if (!cookieData.isEmpty()) {
            cookieJar.setCookies(cookieData);
        }
    }

    /**
     * Lets the creator of the service decide how URL strings become URL objects;
     * HttpClientFactoryImpl supplies a plain constructor call.
     */
    public interface UrlFactory {
        URL create(String url) throws MalformedURLException;
    }

}
