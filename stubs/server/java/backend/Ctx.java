// Part of the stand-in for the app's backend (see BackendServer): one request and its reply.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Json.o;
import static backend.Json.s;

/**
 * One request to the backend stand-in and the reply being built: the JSON body (read as JSON
 * whatever the Content-Type), the query, the cookies, and lookups of request fields by name so a
 * route can read "memberIdentifier" or "startdateofservice" wherever the app's model nests it.
 */
final class Ctx {
    final String method;
    final String prefix;
    final String path;
    final Map<String, String> query;
    final Map<String, String> headers;
    final Map<String, String> cookies = new LinkedHashMap<>();
    final byte[] raw;
    final JsonElement body;
    final Store st;

    int status = 200;
    final List<String[]> outHeaders = new ArrayList<>();
    String contentType = "application/json; charset=utf-8";

    private Map<String, List<String>> fields;
    private JsonObject household;
    private JsonObject person;

    Ctx(Store st, String method, String prefix, String path, String rawQuery, Map<String, String> headers, byte[] raw) {
        this.st = st;
        this.method = method;
        this.prefix = prefix;
        this.path = path;
        this.headers = headers;
        this.raw = raw;
        this.query = form(rawQuery);
        String cookie = headers.getOrDefault("cookie", "");
        for (String part : cookie.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        this.body = readBody(headers.getOrDefault("content-type", ""), raw);
    }

    private static JsonElement readBody(String contentType, byte[] raw) {
        if (raw.length == 0 || contentType.startsWith("multipart/")) {
            return new JsonObject();
        }
        String text = new String(raw, StandardCharsets.UTF_8);
        try {
            return Json.parse(text);
        } catch (RuntimeException notJson) {
            JsonObject form = new JsonObject();
            form(text).forEach(form::addProperty);
            return form;
        }
    }

    static Map<String, String> form(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Every string field of the body by name, including {"name":..,"value":..} criteria pairs. */
    private Map<String, List<String>> fields() {
        if (fields == null) {
            fields = new LinkedHashMap<>();
            collect(body);
            for (String h : new String[] {"memberid", "subscriberid", "groupnumber"}) {
                if (headers.containsKey(h)) {
                    add(h, headers.get(h));
                }
            }
            query.forEach((k, v) -> fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v));
        }
        return fields;
    }

    private void collect(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return;
        }
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                collect(item);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("name") && o.has("value") && o.get("value").isJsonPrimitive()) {
                add(s(o, "name"), s(o, "value"));
            }
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                if (en.getValue().isJsonPrimitive()) {
                    add(en.getKey(), en.getValue().getAsString());
                } else if (en.getValue().isJsonArray()) {
                    for (JsonElement item : en.getValue().getAsJsonArray()) {
                        if (item.isJsonPrimitive()) {
                            add(en.getKey(), item.getAsString());
                        } else {
                            collect(item);
                        }
                    }
                } else {
                    collect(en.getValue());
                }
            }
        }
    }

    private void add(String k, String v) {
        fields.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    /** First non-blank value of the named request field anywhere in the body or query; "" if none. */
    String q(String... names) {
        for (String name : names) {
            for (String v : fields().getOrDefault(name, List.of())) {
                if (v != null && !v.isBlank()) {
                    return v;
                }
            }
        }
        return "";
    }

    List<String> all(String name) {
        return fields().getOrDefault(name, List.of());
    }

    Set<String> values() {
        Set<String> vals = new LinkedHashSet<>();
        fields().values().forEach(vals::addAll);
        return vals;
    }

    JsonObject json() {
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The household the request is about: named by an identifier in the request, else the signed-in one. */
    JsonObject hh() {
        if (household == null) {
            household = st.householdFor(this);
        }
        return household;
    }

    /** The covered person the request names, else the signed-in person of the household. */
    JsonObject person() {
        if (person == null) {
            person = st.personFor(this, hh());
        }
        return person;
    }

    /** The signed-in user for this request (session cookie, else the latest sign-in). */
    JsonObject user() {
        return st.userFor(this);
    }

    String transactionId() {
        return q("transactionId");
    }

    void header(String name, String value) {
        outHeaders.add(new String[] {name, value});
    }

    void cookie(String name, String value) {
        header("Set-Cookie", name + "=" + value + "; Path=/; HttpOnly");
    }

    /** AIP success envelope around the given response body. */
    JsonObject ok(JsonElement responseBody) {
        return o("responseHeader", st.header(transactionId(), "SUCCESS", "0", "0", "Success"), "responseBody", responseBody);
    }

    /** AIP failure envelope: the app reads remarks.messages[0].code. */
    JsonObject fail(String status, String statusCode, String code, String description) {
        return o("responseHeader", st.header(transactionId(), status, statusCode, code, description), "responseBody", new JsonObject());
    }

    JsonObject fail(String code, String description) {
        return fail("FAILURE", "1", code, description);
    }

    /** A Ping-style error reply with HTTP 400 and a details array. */
    JsonObject pingError(String code, String message, String userMessage) {
        status = 400;
        return o("code", code, "message", message, "details", Json.a(o("code", code, "message", message, "userMessage", userMessage)));
    }
}
