// Stand-in for the app's backend, which can't be had: a local replacement server computed from
// data.json. Its sign-in part is a plain stand-in for the identity provider (user name and password
// checked against the data file).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static backend.Json.a;
import static backend.Json.o;

/**
 * Stand-in for the app's backend, which can't be had: one local HTTP server (JDK HttpServer, Gson)
 * that answers the member app's service paths, its CMS content, the telehealth SDK's server and the
 * session-recording SDK's upload. Every reply is computed from the member data in data.json (read at
 * start, changed in memory) and from the request's own fields.
 *
 * The sign-in part (Ping flows, one-time codes, the PingAccess session cookie) is a plain stand-in:
 * it checks the user name and password against the data file; no real identity provider is behind it.
 *
 * Each base URL of the app has its own path prefix: sec/ (SecureServiceUrl), ver/
 * (VerificationServiceUrl), ping/ (PingAPIUrl), domain/ (DomainUrl, answered like ping/), web/
 * (WebBaseUrl), sso/ (SSOUrl), aem/ (AemBaseUrl), sdk/ (telehealth SDK), rec/ (recording upload),
 * geo/ (GeocodingUrl, the map service's geocoding), opl/ (OpinionLabUrl, a plain stand-in for the
 * survey service that collects the feedback survey's answers), branch/ (Branch's deep-link API,
 * where the host points it) and pubnub/ (PubNub's subscribe calls of the SDK's message rooms, where
 * the host points PubNub).
 *
 * Start: java backend.BackendServer, with -Dbackend.port (default 8089) and -Dbackend.data
 * (default stubs/server/data.json). Tests call start/stop in-process; the server binds 127.0.0.1.
 */
public final class BackendServer {
    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /** One service path: returns the JSON reply (or raw bytes for a file). */
    interface Route {
        Object handle(Ctx c) throws Exception;
    }

    static final Map<String, Route> ROUTES = new LinkedHashMap<>();

    static {
        SignIn.register(ROUTES);
        MemberRoutes.register(ROUTES);
        BillingRoutes.register(ROUTES);
        Telehealth.register(ROUTES);
        Links.register(ROUTES);
        ROUTES.put("aem/bin/cms/*", BackendServer::content);
        ROUTES.put("aem/content/dam/*", BackendServer::image);
        ROUTES.put("rec/*", BackendServer::recording);
        ROUTES.put("sso/*", BackendServer::sso);
        ROUTES.put("geo/maps/api/geocode/json", BackendServer::geocode);
        ROUTES.put("opl/v1/response", BackendServer::surveyResponse);
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    static boolean verbose = Boolean.getBoolean("backend.verbose");

    private BackendServer() {
    }

    /** Starts the server on 127.0.0.1:port with the given data file; a running server is stopped first. */
    public static synchronized void start(int port, String dataFile) throws IOException {
        stop();
        store = new Store(Path.of(dataFile));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", BackendServer::handle);
        server.start();
    }

    /** Starts with the system properties backend.port and backend.data (or their defaults). */
    public static void start() throws IOException {
        start(Integer.getInteger("backend.port", DEFAULT_PORT), System.getProperty("backend.data", DEFAULT_DATA));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Uploads the recording SDK has sent, oldest first. */
    public static synchronized List<JsonObject> recordedUploads() {
        return List.copyOf(store.uploads);
    }

    public static void main(String[] args) throws IOException {
        verbose = true;
        start();
        System.out.println("Backend stand-in listening on http://localhost:" + port() + "/ with data "
                + System.getProperty("backend.data", DEFAULT_DATA));
    }

    private static void handle(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/").replaceFirst("^/", "");
        int slash = full.indexOf('/');
        String prefix = slash < 0 ? full : full.substring(0, slash);
        String path = URLDecoder.decode(slash < 0 ? "" : full.substring(slash + 1), StandardCharsets.UTF_8);
        if ("domain".equals(prefix)) {
            prefix = "ping";
        }
        Map<String, String> headers = new LinkedHashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), String.join("; ", v)));
        byte[] raw = ex.getRequestBody().readAllBytes();
        Ctx c = new Ctx(store, ex.getRequestMethod(), prefix, path, ex.getRequestURI().getRawQuery(), headers, raw);
        Object out;
        try {
            Route r = route(prefix + "/" + path);
            if (r == null) {
                c.status = 404;
                out = o("error", "No such service path", "path", prefix + "/" + path);
            } else {
                synchronized (store) {
                    out = r.handle(c);
                }
            }
        } catch (Store.Halt h) {
            c.status = h.status;
            out = h.body;
        } catch (Exception e) {
            c.status = 500;
            out = o("error", String.valueOf(e));
            if (verbose) {
                e.printStackTrace();
            }
        }
        byte[] bytes;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
        } else {
            bytes = Json.GSON.toJson(out == null ? new JsonObject() : (JsonElement) out).getBytes(StandardCharsets.UTF_8);
        }
        for (String[] h : c.outHeaders) {
            ex.getResponseHeaders().add(h[0], h[1]);
        }
        ex.getResponseHeaders().set("Content-Type", c.contentType);
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " /" + full + " -> " + c.status);
        }
        ex.sendResponseHeaders(c.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** Exact path first, then the longest "prefix*" entry. */
    static Route route(String key) {
        Route r = ROUTES.get(key);
        if (r != null) {
            return r;
        }
        String best = null;
        for (String k : ROUTES.keySet()) {
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1)) && (best == null || k.length() > best.length())) {
                best = k;
            }
        }
        return best == null ? null : ROUTES.get(best);
    }

    /** CMS resources: {"cmsResponse": ...} for the apiResource the query names. */
    private static Object content(Ctx c) {
        String resource = c.query.getOrDefault("apiResource", "");
        JsonElement cms = Json.at(Json.obj(c.st.data, "content"), resource);
        if (cms == null) {
            throw new Store.Halt(404, o("error", "No such content", "apiResource", resource));
        }
        String lang = c.query.getOrDefault("lang", "en");
        JsonElement localized = Json.at(cms, lang);
        return o("cmsResponse", localized != null && localized.isJsonObject() ? localized : cms);
    }

    /** Onboarding images named by the CMS content: a small PNG in the colour the content gives the path. */
    private static Object image(Ctx c) throws IOException {
        JsonObject images = Json.obj(c.st.data, "images");
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        String colour = images.has(name) ? images.get(name).getAsString() : "";
        if (colour.isEmpty()) {
            throw new Store.Halt(404, o("error", "No such image", "path", c.path));
        }
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(colour));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        c.contentType = "image/png";
        return png.toByteArray();
    }

    /** The recording SDK's upload: every POST is stored as received; a GET lists what was stored. */
    private static Object recording(Ctx c) {
        if ("GET".equals(c.method)) {
            return o("uploads", Json.el(c.st.uploads), "count", c.st.uploads.size());
        }
        String type = c.headers.getOrDefault("content-type", "");
        boolean text = type.contains("json") || type.startsWith("text") || isUtf8Text(c.raw);
        JsonObject upload = o("id", c.st.next("REC"), "path", c.path, "contentType", type,
                "contentEncoding", c.headers.get("content-encoding"), "size", c.raw.length,
                "receivedAt", Json.now("yyyy-MM-dd'T'HH:mm:ss.SSS"),
                text ? "text" : "base64", text ? new String(c.raw, StandardCharsets.UTF_8) : Base64.getEncoder().encodeToString(c.raw));
        c.st.uploads.add(upload);
        return o("status", "ok", "id", Json.s(upload, "id"), "stored", c.st.uploads.size());
    }

    /** The survey service's response collector: a POST stores the answers it is sent; a GET lists them. */
    private static Object surveyResponse(Ctx c) {
        JsonArray responses = Json.arr(c.st.data, "surveyResponses");
        if ("GET".equals(c.method)) {
            return o("responses", responses);
        }
        JsonObject answers = c.json().deepCopy();
        answers.addProperty("receivedAt", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        responses.add(answers);
        return o("status", "ok", "stored", responses.size());
    }

    private static boolean isUtf8Text(byte[] raw) {
        for (byte b : raw) {
            if (b < 0x09 || (b > 0x0d && b < 0x20)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The map service's geocoding (Google's geocode JSON shape, the fields the app reads) over the
     * ZIP table of data.json: "address" finds the ZIP it names, else the ZIPs of the city it names;
     * "latlng" lists the ZIPs nearest first.
     */
    private static Object geocode(Ctx c) {
        JsonObject zips = Json.obj(c.st.data, "zipCodes");
        List<String> found = new ArrayList<>();
        String address = c.query.getOrDefault("address", "");
        String latlng = c.query.getOrDefault("latlng", "");
        if (!latlng.isEmpty()) {
            double[] at = {Json.num(latlng.split(",")[0]), Json.num(latlng.substring(latlng.indexOf(',') + 1))};
            found.addAll(zips.keySet());
            found.sort(Comparator.comparingDouble(z -> MemberRoutes.miles(at, Json.num(Json.s(zips, z + ".lat")), Json.num(Json.s(zips, z + ".lon")))));
        } else {
            Matcher zip = Pattern.compile("\\b\\d{5}\\b").matcher(address);
            while (zip.find()) {
                if (zips.has(zip.group()) && !found.contains(zip.group())) {
                    found.add(zip.group());
                }
            }
            if (found.isEmpty()) {
                zips.keySet().stream().filter(z -> !address.isBlank() && Json.containsIgnoreCase(address, Json.s(zips, z + ".city"))).forEach(found::add);
            }
        }
        JsonArray results = new JsonArray();
        for (String z : found) {
            JsonObject e = zips.getAsJsonObject(z);
            String city = Json.s(e, "city");
            String state = Json.s(e, "state");
            results.add(o("formatted_address", city + ", " + state + " " + z + ", USA",
                    "geometry", o("location", o("lat", Json.num(Json.s(e, "lat")), "lng", Json.num(Json.s(e, "lon")))),
                    "address_components", a(o("long_name", z, "short_name", z, "types", a("postal_code")),
                            o("long_name", city, "short_name", city, "types", a("locality", "political")),
                            o("long_name", Json.s(e, "stateName"), "short_name", state, "types", a("administrative_area_level_1", "political")),
                            o("long_name", "United States", "short_name", "US", "types", a("country", "political")))));
        }
        return o("status", results.size() > 0 ? "OK" : "ZERO_RESULTS", "results", results);
    }

    /** Browser SSO hand-off: resolves the reference token issued by sso/attributes/dropoff/v2. */
    private static Object sso(Ctx c) {
        for (String v : c.values()) {
            JsonObject grant = c.st.tokens.get(v);
            if (grant != null && grant.has("ssoTarget")) {
                return o("status", "ACCEPTED", "target", grant.get("ssoTarget"), "username", grant.get("username"));
            }
        }
        c.status = 401;
        return o("status", "REJECTED", "errors", a("Unknown or missing SSO reference"));
    }
}
