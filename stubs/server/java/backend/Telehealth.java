// Part of the stand-in for the app's backend (see BackendServer): the telehealth SDK's server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.Json.a;
import static backend.Json.arr;
import static backend.Json.arrAt;
import static backend.Json.containsIgnoreCase;
import static backend.Json.filter;
import static backend.Json.find;
import static backend.Json.o;
import static backend.Json.obj;
import static backend.Json.objs;
import static backend.Json.s;

/**
 * Telehealth SDK part of the backend stand-in (prefix sdk/): token sign-in, the server-driven
 * screens built from the member's telehealth data (visits, messages, medical history, doctors,
 * pharmacies), the visit request, and searches computed from the query term. A screen reply is
 * {"valid":true,"url":..,"screens":[screen],"data":..}, each screen in the SDK's screen format
 * (name, identifier, title, osController.iOS, data, fields, footerFields, action).
 */
final class Telehealth {
    private static final Pattern FORM_KEY = Pattern.compile("^(medications|allergies|conditions)\\.(\\d+)(?:\\.(\\d+))?\\.(\\w+)$");

    private Telehealth() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("sdk/authentication/token_login", Telehealth::tokenLogin);
        r.put("sdk/authentication/token_refresh", Telehealth::tokenRefresh);
        r.put("sdk/authentication/logout", Telehealth::logout);
        r.put("sdk/screens/sdk/registration", c -> screen(c, Json.s(c.json(), "post_registration_path")));
        r.put("sdk/screens/*", c -> screen(c, "/" + c.path));
        r.put("sdk/consult_status", Telehealth::consultStatus);
        r.put("sdk/registrations_search", c -> o("tags", filter(catalog(c, "companies"), t -> containsIgnoreCase(s(t, "tag_name"), term(c)))));
        r.put("sdk/ehr/drug_search", c -> o("data", filter(catalog(c, "drugs"), d -> containsIgnoreCase(s(d, "name"), term(c)))));
        r.put("sdk/ehr/allergy_search_v2", c -> o("medical_allergies", filter(catalog(c, "allergies"), d -> containsIgnoreCase(s(d, "name"), term(c)))));
        r.put("sdk/erx/pharmacy/search", Telehealth::pharmacySearch);
        r.put("sdk/api/v2/conference_stats", Telehealth::log);
        r.put("sdk/video/log", Telehealth::log);
        r.put("sdk/attachments", Telehealth::attachment);
    }

    static JsonArray catalog(Ctx c, String key) {
        return arrAt(c.st.data, "telehealthCatalog." + key);
    }

    static String term(Ctx c) {
        String t = c.q("term");
        if (t.trim().length() < 2) {
            throw new Store.Halt(200, o("error_code", 2, "message", "Enter at least two characters to search."));
        }
        return t.trim();
    }

    /** Every SDK call carries the API request token from the app's settings. */
    static void checkApiKey(Ctx c) {
        if (!s(c.st.settings(), "gardafenApiKey").equals(c.headers.getOrDefault("gardafen-api-request-token", ""))) {
            throw new Store.Halt(401, o("error_code", 20, "error", "Access Denied."));
        }
    }

    /** The signed-in telehealth member (Bearer JWT from token_login), else 401. */
    static JsonObject user(Ctx c) {
        checkApiKey(c);
        String bearer = c.headers.getOrDefault("authorization", "").replaceFirst("(?i)^Bearer\\s+", "");
        JsonObject grant = c.st.tokens.get(bearer);
        if (grant == null || !"sdk-jwt".equals(s(grant, "kind"))) {
            throw new Store.Halt(401, o("error_code", 21, "error", "Login Expired."));
        }
        return c.st.grantUser(grant);
    }

    static JsonObject tele(Ctx c, JsonObject user) {
        return obj(c.st.household(user), "telehealth");
    }

    /** Signs in with an SSO token issued by sso/attributes/dropoff/v2; unknown tokens are refused. */
    static Object tokenLogin(Ctx c) {
        checkApiKey(c);
        JsonObject grant = c.st.tokens.get(c.q("sso_token"));
        JsonObject user = grant == null || !"sso".equals(s(grant, "kind")) ? null : c.st.grantUser(grant);
        if (user == null) {
            c.status = 401;
            return o("valid", false, "error_code", 1, "error", "The authentication token passed is not valid.");
        }
        JsonObject t = tele(c, user);
        if (t.size() == 0) {
            return o("valid", false, "registered", false);
        }
        JsonObject member = member(t, s(grant, "member"));
        return o("valid", true, "registered", true, "display_brand", s(t, "brand"), "display_contact_phone", s(t, "contactPhone"),
                "display_email", s(t, "contactEmail"), "authentication", jwt(c, user, t, member), "member", member);
    }

    static JsonObject member(JsonObject t, String memberIdentifier) {
        JsonObject m = find(arrAt(t, "members"), "memberIdentifier", memberIdentifier);
        return (m != null ? m : objs(arrAt(t, "members")).get(0)).deepCopy();
    }

    static JsonObject jwt(Ctx c, JsonObject user, JsonObject t, JsonObject member) {
        return o("jwt_token", c.st.grant(user, "sdk-jwt"), "refresh_token", c.st.grant(user, "sdk-refresh"),
                "person_id", t.get("personId"), "domain_id", member.get("member_id"));
    }

    static Object tokenRefresh(Ctx c) {
        checkApiKey(c);
        JsonObject grant = c.st.tokens.remove(c.headers.getOrDefault("oauth-refresh-token", c.q("refresh_token")));
        if (grant == null || !"sdk-refresh".equals(s(grant, "kind"))) {
            c.status = 401;
            return o("error_code", 21, "error", "Login Expired.");
        }
        JsonObject user = c.st.grantUser(grant);
        JsonObject t = tele(c, user);
        JsonObject auth = jwt(c, user, t, member(t, ""));
        return Json.merge(o("authentication", auth), auth);
    }

    static Object logout(Ctx c) {
        user(c);
        c.st.tokens.remove(c.headers.getOrDefault("authorization", "").replaceFirst("(?i)^Bearer\\s+", ""));
        return o("status", "logged_out");
    }

    /** Builds the screen for a /screens/... path from the member's telehealth data. */
    static Object screen(Ctx c, String path) {
        JsonObject user = user(c);
        JsonObject t = tele(c, user);
        String p = path.isEmpty() ? "/screens/dashboard" : path;
        JsonObject me = member(t, "");
        JsonObject scr;
        switch (p) {
            case "/screens/dashboard":
                scr = dashboard(t, me);
                break;
            case "/screens/sdk/appointment_list":
                scr = page("ConsultationList", "Your visits", "ConsultationListViewController", o("consultations", arrAt(t, "consultations")),
                        a(button("requestVisit", "Request a visit", "/screens/request_consult/start")));
                break;
            case "/screens/request_consult/start":
                scr = page("ConsultationReason", "Request a visit", "BaseViewController", o("step", 1, "member_id", me.get("member_id")), a(
                        field("formTextLabel", "intro", "Tell us what is going on and how you'd like to talk to a doctor.", null),
                        input("reason", "Reason for visit", "What brings you in today?"),
                        choice("consult_type", "How would you like to talk?", a(option("VIDEO", "Video visit"), option("PHONE", "Phone call"))),
                        choice("state", "Where are you now?", options(catalog(c, "states"))),
                        post("continue", "Continue", "/screens/request_consult/details")));
                break;
            case "/screens/request_consult/details":
                scr = visitDetails(c, t);
                break;
            case "/screens/request_consult/new":
                scr = requestVisit(c, t, me);
                break;
            case "/screens/message_center":
            case "/screens/message_center/refresh":
                scr = page("MessageCenter", "Message center", "MessageCenterListViewController", o("threads_list", threads(t)), a());
                break;
            case "/screens/message_center/thread_details_for_consult":
                scr = threadDetails(c, t);
                break;
            case "/screens/message_center/reply":
                scr = reply(c, t);
                break;
            case "/screens/medical_info":
                scr = medicalInfo(t);
                break;
            case "/screens/ehr/update":
                scr = updateMedicalHistory(c, t);
                break;
            case "/screens/account_settings":
                scr = settings(t, me);
                break;
            case "/screens/account_settings/update":
                for (String k : new String[] {"email", "phone_number", "preferred_language"}) {
                    if (!c.q(k).isEmpty()) {
                        me.addProperty(k, c.q(k));
                        find(arrAt(t, "members"), "member_id", s(me, "member_id")).addProperty(k, c.q(k));
                    }
                }
                scr = settings(t, me);
                break;
            case "/screens/doctors":
                scr = page("DoctorsList", "Your doctors", "DoctorsListViewController", o("doctors", arrAt(t, "doctors")), a());
                break;
            case "/screens/pharmacies":
                scr = page("PharmacyList", "Your pharmacies", "PharmacyListViewController", o("pharmacies", arrAt(t, "pharmacies")), a());
                break;
            default:
                JsonObject program = find(catalog(c, "programs"), "path", p);
                if (program == null) {
                    throw new Store.Halt(404, o("error_code", 5, "error", "Record not found.", "url", p));
                }
                scr = page(s(program, "name"), s(program, "title"), "BaseViewController", o("program", program), a(
                        field("formTextLabel", "description", s(program, "description"), null),
                        button("requestVisit", "Talk to a doctor", "/screens/request_consult/start")));
        }
        return o("valid", true, "registered", true, "url", p, "screens", a(scr), "data", scr.get("data"));
    }

    static JsonObject page(String name, String title, String controller, JsonObject data, JsonArray fields) {
        return o("name", name, "identifier", name, "title", title, "osController", o("iOS", controller, "android", controller),
                "data", data, "fields", fields, "backgroundColor", "white");
    }

    static JsonObject field(String type, String name, String text, JsonObject action) {
        return o("type", type, "name", name, "text", text, "title", text, "action", action);
    }

    static JsonObject button(String name, String title, String url) {
        return o("type", "callToActionButton", "name", name, "title", title, "action", o("type", "url", "value", url, "method", "POST"));
    }

    static JsonObject post(String name, String title, String url) {
        JsonObject b = button(name, title, url);
        b.getAsJsonObject("action").addProperty("needsValidation", true);
        return b;
    }

    static JsonObject input(String name, String title, String placeholder) {
        return o("type", "formTextField", "name", name, "requestKey", name, "title", title, "placeholder", placeholder);
    }

    static JsonObject choice(String name, String title, JsonArray options) {
        return o("type", "formRadioButtons", "name", name, "requestKey", name, "title", title, "options", options);
    }

    static JsonObject option(String value, String text) {
        return o("value", value, "name", value, "text", text);
    }

    static JsonArray options(JsonArray items) {
        JsonArray out = new JsonArray();
        for (JsonObject i : objs(items)) {
            out.add(option(s(i, "code"), s(i, "name")));
        }
        return out;
    }

    static JsonObject dashboard(JsonObject t, JsonObject me) {
        JsonArray upcoming = filter(arrAt(t, "consultations"), v -> !"COMPLETED".equals(s(v, "consult_status")) && !"CANCELLED".equals(s(v, "consult_status")));
        int unread = 0;
        for (JsonObject th : objs(arrAt(t, "threads"))) {
            unread += th.get("viewed").getAsBoolean() ? 0 : 1;
        }
        JsonArray fields = a(field("formTextLabel", "greeting", "Hi " + s(me, "first_nm") + ", how can we help today?", null),
                button("requestVisit", "Request a visit", "/screens/request_consult/start"));
        for (JsonObject v : objs(upcoming)) {
            fields.add(field("formTextLabel", "visit_" + s(v, "consultation_id"), s(v, "specialty_name") + " visit " + s(v, "request_date")
                    + " - " + s(v, "status_text"), o("type", "url", "value", "/screens/sdk/appointment_list")));
        }
        fields.add(button("messages", "Messages (" + unread + " unread)", "/screens/message_center"));
        fields.add(button("medicalHistory", "Medical history", "/screens/medical_info"));
        fields.add(button("visits", "Past visits", "/screens/sdk/appointment_list"));
        fields.add(button("settings", "Account settings", "/screens/account_settings"));
        return page("MyGardafen", "Telehealth", "MyGardafenViewController",
                o("member", me, "upcoming_consultations", upcoming, "unread_messages", unread), fields);
    }

    /** Second step: phone and pharmacy, carrying the first step's answers in hidden fields. */
    static JsonObject visitDetails(Ctx c, JsonObject t) {
        if (c.q("reason").isEmpty() || c.q("consult_type").isEmpty()) {
            throw new Store.Halt(422, o("error_code", 2, "message", "Please give a reason and choose how to talk to the doctor.",
                    "errors", a("reason and consult_type are required")));
        }
        JsonArray pharmacies = new JsonArray();
        for (JsonObject ph : objs(arrAt(t, "pharmacies"))) {
            pharmacies.add(option(s(ph, "pharmacy_id"), s(ph, "pharmacy_nm") + ", " + s(ph, "address.city")));
        }
        JsonObject scr = page("ConsultationContact", "Visit details", "ConsultationContactInfo", o("step", 2), a(
                input("phone_number", "Phone number the doctor can call", s(member(t, ""), "phone_number")),
                choice("pharmacy_id", "Pharmacy for prescriptions", pharmacies),
                o("type", "photoPicker", "name", "photos", "title", "Add photos (optional)",
                        "action", o("type", "url", "value", "/attachments", "method", "POST")),
                post("submit", "Request visit", "/screens/request_consult/new")));
        scr.add("hiddenFields", o("reason", c.q("reason"), "consult_type", c.q("consult_type"), "state", c.q("state")));
        return scr;
    }

    /** Records the requested visit and answers the confirmation screen. */
    static JsonObject requestVisit(Ctx c, JsonObject t, JsonObject me) {
        if (c.q("reason").isEmpty() || c.q("phone_number").isEmpty()) {
            throw new Store.Halt(422, o("error_code", 2, "message", "A reason and a phone number are required.", "errors", a("reason", "phone_number")));
        }
        JsonObject pharmacy = find(arrAt(t, "pharmacies"), "pharmacy_id", c.q("pharmacy_id"));
        String id = c.st.next("");
        JsonObject visit = o("consultation_id", id, "consult_status", "REQUESTED", "status_text", "A doctor will contact you shortly",
                "request_date", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "time_zone", "America/Los_Angeles", "reason", c.q("reason"),
                "consult_type", c.q("consult_type"), "state", c.q("state"), "phone_number", c.q("phone_number"),
                "specialty_name", "General Medical", "member_id", me.get("member_id"), "member_first_name", s(me, "first_nm"),
                "member_last_name", s(me, "last_nm"), "provider_first_name", "", "provider_last_name", "",
                "pharmacy", pharmacy, "prescriptions", a(), "excuse_note_present", false, "diagnosis_name", "");
        arr(t, "consultations").add(visit);
        arr(t, "threads").add(o("consultation_id", id, "message_id", c.st.next("M"), "subject", "Visit request: " + c.q("reason"),
                "thread_title", "General Medical visit", "latest_message", "We received your request and will call " + c.q("phone_number") + ".",
                "updated_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "viewed", false, "thread_count", "1",
                "messages", a(o("message_id", c.st.next("M"), "from", "Care team", "created_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"),
                        "message_text", "We received your request and will call " + c.q("phone_number") + "."))));
        return page("ConsultationConfirmation", "Visit requested", "ConsultationConfirmationViewController", o("consultation", visit), a(
                field("formTextLabel", "confirmation", "Your " + ("PHONE".equals(c.q("consult_type")) ? "phone" : "video")
                        + " visit is requested. Visit number " + id + ".", null),
                field("formTextLabel", "pharmacy", pharmacy == null ? "No pharmacy chosen" : "Prescriptions go to " + s(pharmacy, "pharmacy_nm"), null),
                button("done", "Back to dashboard", "/screens/dashboard")));
    }

    static JsonArray threads(JsonObject t) {
        JsonArray out = new JsonArray();
        for (JsonObject th : objs(arrAt(t, "threads"))) {
            JsonObject copy = th.deepCopy();
            copy.remove("messages");
            copy.add("url_request_data", o("consultation_id", s(th, "consultation_id")));
            out.add(copy);
        }
        return out;
    }

    static JsonObject thread(Ctx c, JsonObject t) {
        JsonObject th = find(arrAt(t, "threads"), "consultation_id", c.q("consultation_id"));
        if (th == null) {
            throw new Store.Halt(404, o("error_code", 5, "error", "Record not found."));
        }
        return th;
    }

    /** Opening a thread marks it viewed. */
    static JsonObject threadDetails(Ctx c, JsonObject t) {
        JsonObject th = thread(c, t);
        th.addProperty("viewed", true);
        JsonObject scr = page("MessageThread", s(th, "thread_title"), "MessageCenterDetailViewController",
                o("thread_details", arrAt(th, "messages"), "consultation_id", s(th, "consultation_id")), a(
                        input("message_text", "Reply", "Write a message"), post("send", "Send", "/screens/message_center/reply")));
        scr.add("hiddenFields", o("consultation_id", s(th, "consultation_id")));
        return scr;
    }

    static JsonObject reply(Ctx c, JsonObject t) {
        JsonObject th = thread(c, t);
        String text = c.q("message_text");
        if (text.isBlank()) {
            throw new Store.Halt(422, o("error_code", 2, "message", "The message is empty."));
        }
        arr(th, "messages").add(o("message_id", c.st.next("M"), "from", "You", "created_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "message_text", text));
        th.addProperty("latest_message", text);
        th.addProperty("updated_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        th.addProperty("thread_count", String.valueOf(arrAt(th, "messages").size()));
        return threadDetails(c, t);
    }

    /** Medications and allergies as form rows named like the SDK's medical history form expects. */
    static JsonObject medicalInfo(JsonObject t) {
        JsonObject h = obj(t, "medicalHistory");
        JsonArray fields = new JsonArray();
        String[][] kinds = {{"medications", "drug_nm", "actively_taking_flg", "Currently taking", "Not currently taking"},
            {"allergies", "allergy_nm", "active_flg", "Still allergic", "No longer allergic"}, {"conditions", "condition_nm", "active_flg", "Current", "Past"}};
        for (String[] k : kinds) {
            fields.add(field("formTextLabel", k[0] + "Header", Character.toUpperCase(k[0].charAt(0)) + k[0].substring(1), null));
            JsonArray list = arrAt(h, k[0]);
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = list.get(i).getAsJsonObject();
                fields.add(o("type", "cellWithSubtitle", "name", k[0] + "." + i + "." + k[2], "title", s(item, k[1]),
                        "text", s(item, "drug_quantity").isEmpty() ? s(item, "reaction") : s(item, "drug_quantity") + ", " + s(item, "drug_frequency"),
                        "options", a(Json.merge(option("Y", k[3]), o("selected", "Y".equals(s(item, k[2])))),
                                Json.merge(option("N", k[4]), o("selected", !"Y".equals(s(item, k[2])))))));
            }
        }
        fields.add(o("type", "formTextLabel", "name", "addMedicineLink", "text", "Add medication",
                "action", o("type", "screen", "value", "SearchMedication")));
        fields.add(o("type", "formTextLabel", "name", "addAllergyLink", "text", "Add allergy",
                "action", o("type", "screen", "value", "SearchAllergy")));
        fields.add(post("save", "Save", "/screens/ehr/update"));
        return page("MedicalHistory", "Medical history", "MedicalHistoryViewController", o("medical_history", h), fields);
    }

    /** Applies form keys like medications.2.actively_taking_flg or medications.3.4.drug_nm to the history. */
    static JsonObject updateMedicalHistory(Ctx c, JsonObject t) {
        JsonObject h = obj(t, "medicalHistory");
        Map<String, JsonObject> added = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : flat(c.json()).entrySet()) {
            Matcher m = FORM_KEY.matcher(e.getKey());
            if (!m.matches() || !e.getValue().isJsonPrimitive()) {
                continue;
            }
            JsonArray list = arr(h, m.group(1));
            int index = Integer.parseInt(m.group(2));
            if (m.group(3) == null && index < list.size()) {
                list.get(index).getAsJsonObject().add(m.group(4), e.getValue());
            } else if (m.group(3) != null) {
                added.computeIfAbsent(m.group(1) + "|" + m.group(3), k -> new JsonObject()).add(m.group(4), e.getValue());
            }
        }
        added.forEach((k, item) -> arr(h, k.substring(0, k.indexOf('|'))).add(item));
        return medicalInfo(t);
    }

    /** The request as one level of "a.b" keys (the SDK posts form values flat or nested). */
    static Map<String, JsonElement> flat(JsonObject o) {
        Map<String, JsonElement> out = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getValue().isJsonObject() && !"user_data".equals(e.getKey())) {
                flat(e.getValue().getAsJsonObject()).forEach((k, v) -> out.put(e.getKey() + "." + k, v));
            }
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    static JsonObject settings(JsonObject t, JsonObject me) {
        return page("SettingsLanding", "Account settings", "SettingsLandingViewController", o("member", me), a(
                field("formTextLabel", "name", s(me, "first_nm") + " " + s(me, "last_nm"), null),
                input("email", "Email", s(me, "email")), input("phone_number", "Phone", s(me, "phone_number")),
                choice("preferred_language", "Language", a(option("en", "English"), option("es", "Español"))),
                post("save", "Save", "/screens/account_settings/update"),
                button("doctors", "Your doctors", "/screens/doctors"), button("pharmacies", "Your pharmacies", "/screens/pharmacies")));
    }

    /** Status of one of the member's visits. */
    static Object consultStatus(Ctx c) {
        JsonObject t = tele(c, user(c));
        JsonObject v = find(arrAt(t, "consultations"), "consultation_id", c.q("consultation_id"));
        if (v == null) {
            c.status = 404;
            return o("error_code", 5, "error", "Record not found.");
        }
        return o("consultation_id", s(v, "consultation_id"), "consult_status", s(v, "consult_status"), "status_text", s(v, "status_text"),
                "provider_first_name", s(v, "provider_first_name"), "provider_last_name", s(v, "provider_last_name"));
    }

    /** Pharmacies matching the name, city, state or zip code in the PharmacySearch criteria. */
    static Object pharmacySearch(Ctx c) {
        user(c);
        String name = c.q("StoreName", "name", "pharmacy_name");
        String city = c.q("city", "City");
        String state = c.q("state", "State");
        String zip = c.q("zipCode", "zip", "ZipCode");
        if (name.isEmpty() && city.isEmpty() && state.isEmpty() && zip.isEmpty()) {
            c.status = 422;
            return o("error_code", 2, "error", "Enter a pharmacy name, city, state or zip code.");
        }
        JsonArray found = filter(catalog(c, "pharmacies"), ph -> (name.isEmpty() || containsIgnoreCase(s(ph, "StoreName"), name))
                && (city.isEmpty() || city.equalsIgnoreCase(s(ph, "Address|City"))) && (state.isEmpty() || state.equalsIgnoreCase(s(ph, "Address|State")))
                && (zip.isEmpty() || s(ph, "Address|ZipCode").startsWith(zip.substring(0, Math.min(3, zip.length())))));
        if (found.size() == 0 && !zip.isEmpty()) {
            c.status = 404;
            return o("error_code", 5, "error", "No pharmacies found near " + zip + ".");
        }
        return o("Pharmacies", found);
    }

    /** Video statistics and logs are stored with the member's telehealth data. */
    static Object log(Ctx c) {
        JsonObject t = tele(c, user(c));
        arr(t, "videoLogs").add(o("path", c.path, "at", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "entry", c.json().deepCopy()));
        return o("status", "ok");
    }

    /** Photo attachments of a visit (multipart): stored, and listed on the visit. */
    static Object attachment(Ctx c) {
        JsonObject t = tele(c, user(c));
        String id = c.st.next("ATT");
        c.st.files.put(id, c.raw);
        String disposition = new String(c.raw, 0, Math.min(c.raw.length, 2048), java.nio.charset.StandardCharsets.ISO_8859_1);
        String consult = disposition.replaceAll("(?s).*consultation_id=([^;\\r\\n]+).*", "$1");
        JsonObject v = find(arrAt(t, "consultations"), "consultation_id", consult.equals(disposition) ? c.q("consultation_id") : consult);
        if (v != null) {
            arr(v, "attachments").add(o("attachment_id", id, "size", c.raw.length));
        }
        return o("status", "success", "attachment_id", id);
    }
}
