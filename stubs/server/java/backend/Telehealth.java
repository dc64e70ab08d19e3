// Part of the stand-in for the app's backend (see BackendServer): the telehealth SDK's server.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
 * pharmacies), the visit request, video visits (the video room, the waiting room and the call
 * session, with the visit's status as the SDK polls it) and searches computed from the query term.
 * The message rooms and the health assistant are in MessageRooms. A screen reply is
 * {"valid":true,"url":..,"screens":[screen],"data":..}, each screen in the SDK's screen format
 * (name, identifier, title, osController.iOS, data, fields, footerFields, action).
 */
final class Telehealth {
    private static final Pattern FORM_KEY = Pattern.compile("^(medications|allergies|conditions)?\\.(\\d+)(?:\\.(\\d+))?\\.(\\w+)$");

    private Telehealth() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("sdk/authentication/token_login", Telehealth::tokenLogin);
        r.put("sdk/authentication/token_refresh", Telehealth::tokenRefresh);
        r.put("sdk/authentication/logout", Telehealth::logout);
        r.put("sdk/screens/*", c -> screen(c, "/" + c.path));
        r.put("sdk/consult_status", Telehealth::consultStatus);
        r.put("sdk/registrations_search", c -> o("tags", filter(catalog(c, "companies"), t -> containsIgnoreCase(s(t, "tag_name"), term(c)))));
        r.put("sdk/ehr/drug_search", c -> o("data", filter(catalog(c, "drugs"), d -> containsIgnoreCase(s(d, "name"), term(c)))));
        r.put("sdk/ehr/allergy_search_v2", c -> o("medical_allergies", filter(catalog(c, "allergies"), d -> containsIgnoreCase(s(d, "name"), term(c)))));
        r.put("sdk/erx/pharmacy/search", Telehealth::pharmacySearch);
        r.put("sdk/api/v2/conference_stats", Telehealth::log);
        r.put("sdk/video/log", Telehealth::log);
        r.put("sdk/attachments", Telehealth::attachment);
        r.put("sdk/consult/exit", Telehealth::exitVideoVisit);
        r.put("sdk/consult/location", Telehealth::consultLocation);
        r.put("sdk/rtc/*", Telehealth::conference);
        MessageRooms.register(r);
        Registration.register(r);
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

    static String bearer(Ctx c) {
        return c.headers.getOrDefault("authorization", "").replaceFirst("(?i)^Bearer\\s+", "");
    }

    /** The signed-in telehealth member (Bearer JWT from token_login), else 401. */
    static JsonObject user(Ctx c) {
        checkApiKey(c);
        JsonObject grant = c.st.tokens.get(bearer(c));
        if (grant == null || !"sdk-jwt".equals(s(grant, "kind"))) {
            throw new Store.Halt(401, o("error_code", 21, "error", "Login Expired."));
        }
        return c.st.grantUser(grant);
    }

    static JsonObject tele(Ctx c, JsonObject user) {
        return obj(c.st.household(user), "telehealth");
    }

    /**
     * Signs in with an SSO token issued by sso/attributes/dropoff/v2; unknown tokens are refused,
     * a member without a telehealth account is valid but not registered (the SDK registers them).
     */
    static Object tokenLogin(Ctx c) {
        checkApiKey(c);
        JsonObject grant = c.st.tokens.get(c.q("sso_token"));
        JsonObject user = grant == null || !"sso".equals(s(grant, "kind")) ? null : c.st.grantUser(grant);
        if (user == null) {
            c.status = 401;
            return o("valid", false, "error_code", 1, "error", "The authentication token passed is not valid.");
        }
        JsonObject t = tele(c, user);
        if (!Registration.registered(c, grant)) {
            return o("valid", true, "registered", false);
        }
        JsonObject member = member(t, s(grant, "member"));
        return o("valid", true, "registered", true, "display_brand", s(t, "brand"), "display_contact_phone", s(t, "contactPhone"),
                "display_email", s(t, "contactEmail"), "authentication", jwt(c, user, t, member), "member", member);
    }

    /** The telehealth member the SSO token named at sign-in (kept with the JWT), else the first. */
    static JsonObject me(Ctx c, JsonObject t) {
        JsonObject grant = c.st.tokens.get(bearer(c));
        return member(t, grant == null ? "" : s(grant, "member"));
    }

    static JsonObject member(JsonObject t, String memberIdentifier) {
        JsonObject m = find(arrAt(t, "members"), "memberIdentifier", memberIdentifier);
        return (m != null ? m : objs(arrAt(t, "members")).get(0)).deepCopy();
    }

    static JsonObject jwt(Ctx c, JsonObject user, JsonObject t, JsonObject member) {
        String id = s(member, "memberIdentifier");
        return o("jwt_token", c.st.grant(user, "sdk-jwt", "member", id), "refresh_token", c.st.grant(user, "sdk-refresh", "member", id),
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
        JsonObject auth = jwt(c, user, t, member(t, s(grant, "member")));
        return Json.merge(o("authentication", auth), auth);
    }

    static Object logout(Ctx c) {
        user(c);
        c.st.tokens.remove(bearer(c));
        return o("status", "logged_out");
    }

    /** Builds the screen for a /screens/... path from the member's telehealth data. */
    static Object screen(Ctx c, String path) {
        JsonObject user = user(c);
        JsonObject t = tele(c, user);
        String p = path.isEmpty() ? "/screens/dashboard" : path;
        JsonObject me = me(c, t);
        JsonObject scr;
        JsonArray more = new JsonArray();
        switch (p) {
            case "/screens/dashboard":
                scr = dashboard(c, user, t, me);
                break;
            case "/screens/sdk/appointment_list":
                scr = page("ConsultationList", "Your visits", "ConsultationListViewController", o("consultations", arrAt(t, "consultations")),
                        a(button("requestVisit", "Request a visit", "/screens/request_consult/start")));
                scr.add("action", o("type", "url", "value", "/screens/consult/details", "method", "POST"));
                break;
            case "/screens/consult/details":
                scr = consultDetails(c, t);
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
                scr = page("MessageCenter", "Message center", "MessageCenterListViewController",
                        Json.merge(o("threads_list", threads(t)), MessageRooms.inboxData(c, user, t, me)),
                        a(o("type", "segmentControlField", "name", "viewSelector", "options", a(
                                Json.merge(option("threads_list", "Visits"), o("selected", true)), option("my_inbox", "Care team")))));
                scr.add("action", o("type", "url", "value", "/screens/message_center/thread_details_for_consult", "method", "POST"));
                // The screen asks again when the member comes back from a thread or room.
                scr.addProperty("params", "TDScreenOptionAutoRefresh");
                break;
            case "/screens/message_rooms/show":
                scr = MessageRooms.roomScreen(c, user, t, me);
                break;
            case "/screens/health_assistant":
                scr = MessageRooms.assistantScreen(c, user, t, me);
                break;
            case "/screens/consult/video_visit":
                scr = videoVisit(c, user, t, me);
                break;
            case "/screens/consult/waiting_room":
                scr = waitingRoom(c, user, t, me);
                break;
            case "/screens/consult/waiting_room/timeout":
            case "/screens/consult/waiting_room/left":
                scr = leftWaitingRoom(c, t);
                break;
            case "/screens/consult/comm_session":
                scr = commSession(c, user, t, me);
                break;
            case "/screens/consult/completed":
                scr = visitEnded(c, t);
                break;
            case "/screens/message_center/thread_details_for_consult":
                scr = threadDetails(c, t);
                break;
            case "/screens/message_center/reply":
                reply(c, t);
                return saved();
            case "/screens/medical_info":
                scr = medicalInfo(t);
                more = medicalHistoryForms(c);
                break;
            case "/screens/ehr/update":
                updateMedicalHistory(c, t);
                // Saved: the history goes back to the screen it was opened from, which MedicalHistoryScreen.onActionEvent hands the answer to.
                return saved();
            case "/screens/account_settings":
                scr = settings(t, me);
                break;
            case "/screens/account_settings/update":
                for (String k : new String[] {"email", "phone_number", "preferred_language"}) {
                    // The form's own fields, not the member record that the screen's data carries along.
                    if (!s(c.json(), k).isEmpty()) {
                        me.addProperty(k, s(c.json(), k));
                        find(arrAt(t, "members"), "member_id", s(me, "member_id")).addProperty(k, s(c.json(), k));
                    }
                }
                return saved();
            case "/screens/account_settings/invoices":
                scr = page("AccountInvoices", "Invoices", "AccountInvoicesListViewController", o("invoices", arrAt(t, "invoices")), a());
                scr.add("action", o("type", "url", "value", "/screens/account_settings/invoices/details", "method", "POST"));
                break;
            case "/screens/account_settings/invoices/details":
                scr = invoiceDetails(c, t);
                break;
            case "/screens/account_settings/payment_card":
                scr = paymentCard(t);
                break;
            case "/screens/account_settings/payment_card/update":
                updatePaymentCard(c, t);
                return saved();
            case "/screens/help":
                scr = help(t);
                break;
            case "/screens/doctors":
                scr = page("DoctorsList", "Your doctors", "DoctorsListViewController", o("doctors", arrAt(t, "doctors")), a());
                scr.add("action", o("type", "url", "value", "/screens/doctors/details", "method", "POST"));
                break;
            case "/screens/doctors/details":
                scr = doctorDetails(c, t);
                break;
            case "/screens/pharmacies/manual":
            case "/screens/pharmacies/add":
                // Added, back to the pharmacies found; the manual form hands the answer to the pharmacy list as its new screen data.
                addPharmacy(c, t, p.endsWith("manual"));
                return Json.merge(saved(), o("pharmacies", arrAt(t, "pharmacies")));
            case "/screens/pharmacies":
                scr = page("PharmacyList", "Your pharmacies", "PharmacyListViewController", o("pharmacies", arrAt(t, "pharmacies")), a());
                // The list asks again when the member comes back to it (a pharmacy added, or one she has added again).
                scr.addProperty("params", "TDScreenOptionAutoRefresh");
                more.add(pharmacySearchScreen(c));
                more.add(pharmacyResultsScreen());
                more.add(manualPharmacyScreen(c));
                break;
            case "/screens/pharmacies/details":
                scr = pharmacyDetails(c);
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
        JsonArray screens = a(scr);
        screens.addAll(more);
        return o("valid", true, "registered", true, "url", p, "screens", screens, "data", scr.get("data"));
    }

    /** A saved form goes back to the screen it was opened from. */
    static JsonObject saved() {
        return o("valid", true, "actions", a(o("type", "back")));
    }

    static JsonObject page(String name, String title, String controller, JsonObject data, JsonArray fields) {
        return o("name", name, "identifier", name, "title", title, "osController", o("iOS", controller, "android", controller),
                "data", data, "fields", fields, "backgroundColor", "white");
    }

    static JsonObject field(String type, String name, String text, JsonObject action) {
        return o("type", type, "name", name, "text", text, "action", action);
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

    /**
     * The member's telehealth home: greeting, open visits, and links to messages, the health
     * assistant, medical history, past visits and settings; each open video visit comes as a child
     * screen from which the member starts it.
     */
    static JsonObject dashboard(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonArray upcoming = filter(arrAt(t, "consultations"), v -> !"COMPLETED".equals(s(v, "consult_status")) && !"CANCELLED".equals(s(v, "consult_status")));
        int unread = MessageRooms.unreadRooms(t, me);
        for (JsonObject th : objs(arrAt(t, "threads"))) {
            unread += th.get("viewed").getAsBoolean() ? 0 : 1;
        }
        JsonArray fields = a(field("formTextLabel", "greeting", "Hi " + s(me, "first_nm") + ", how can we help today?", null),
                button("requestVisit", "Request a visit", "/screens/request_consult/start"));
        for (JsonObject v : objs(upcoming)) {
            fields.add(field("formTextLabel", "visit_" + s(v, "consultation_id"), s(v, "specialty_name") + " visit "
                    + requestTime(v).format(DateTimeFormatter.ofPattern("MMMM d, yyyy 'at' h:mm a", Locale.US)) + " - " + s(v, "status_text"),
                    o("type", "url", "value", "/screens/sdk/appointment_list")));
        }
        fields.add(button("messages", "Messages (" + unread + " unread)", "/screens/message_center"));
        fields.add(button("healthAssistant", s(catalogOf(c, "healthAssistant"), "title"), "/screens/health_assistant"));
        fields.add(button("medicalHistory", "Medical history", "/screens/medical_info"));
        fields.add(button("visits", "Past visits", "/screens/sdk/appointment_list"));
        fields.add(button("settings", "Account settings", "/screens/account_settings"));
        for (JsonObject program : objs(catalog(c, "programs"))) {
            fields.add(button(s(program, "name"), s(program, "title"), s(program, "path")));
        }
        fields.add(button("help", "Help", "/screens/help"));
        JsonObject scr = page("MyGardafen", "Telehealth", "MyGardafenViewController",
                o("member", me, "upcoming_consultations", upcoming, "unread_messages", unread), a());
        // The member's home: brought by Back to dashboard (a visit requested, a video visit left or
        // ended), it takes the place of the screens before it, as FormController.presentResponse
        // does for a screen that starts a new flow.
        scr.addProperty("params", "TDScreenOptionStartNewFlow");
        // The dashboard controller (ScrollHeaderScreen) shows only its child screens: the links are its top card.
        JsonObject home = page("MyGardafenHome", "", "BaseViewController", o("member", me), fields);
        home.addProperty("params", "TDScreenOptionIsTopCard");
        JsonArray children = a(home);
        for (JsonObject v : objs(upcoming)) {
            if (joinable(v)) {
                children.add(upcomingVideoVisit(c, user, t, v));
            }
        }
        scr.add("childScreens", children);
        return scr;
    }

    static JsonObject catalogOf(Ctx c, String key) {
        return obj(c.st.data, "telehealthCatalog." + key);
    }

    // ---- video visits --------------------------------------------------------------------------

    /** Sets the visit's status and its text from the catalog's status texts. */
    static void setStatus(Ctx c, JsonObject v, String status) {
        v.addProperty("consult_status", status);
        v.addProperty("status_text", s(catalogOf(c, "consultStatuses"), status));
    }

    /** The visit the request names (consult_id or consultation_id) among the member's visits. */
    static JsonObject visit(Ctx c, JsonObject t) {
        JsonObject v = find(arrAt(t, "consultations"), "consultation_id", c.q("consultation_id", "consult_id"));
        if (v == null) {
            throw new Store.Halt(404, o("error_code", 5, "error", "Record not found."));
        }
        return v;
    }

    /** A video visit with a video session that is not over yet. */
    static boolean joinable(JsonObject v) {
        String status = s(v, "consult_status");
        return "VIDEO".equals(s(v, "consult_type")) && !s(v, "video.session_id").isEmpty()
                && ("REQUESTED".equals(status) || "WAITING".equals(status) || "IN_PROGRESS".equals(status));
    }

    static JsonObject joinableVisit(Ctx c, JsonObject t) {
        JsonObject v = visit(c, t);
        if (!joinable(v)) {
            throw new Store.Halt(422, o("error_code", 2, "error", s(v, "status_text"), "consult_status", s(v, "consult_status")));
        }
        return v;
    }

    /** A url action that names the visit in its request. */
    static JsonObject visitAction(String url, JsonObject v) {
        return o("type", "url", "value", url, "method", "POST", "data", o("consultation_id", s(v, "consultation_id")));
    }

    /** The video service's keys for the visit: api key, session, the member's token and the log jwt, keyed by the visit id. */
    static JsonObject videoAuth(Ctx c, JsonObject user, JsonObject v) {
        String id = s(v, "consultation_id");
        return o(id, o("api_key", s(c.st.settings(), "videoApiKey"), "session_id", s(v, "video.session_id"),
                "token", c.st.grant(user, "video", "consultation", id), "jwt", c.st.grant(user, "video-log", "consultation", id)));
    }

    /** The requested time of the visit in its time zone. */
    static ZonedDateTime requestTime(JsonObject v) {
        ZoneId zone = s(v, "time_zone").isEmpty() ? ZoneId.systemDefault() : ZoneId.of(s(v, "time_zone"));
        return LocalDateTime.parse(s(v, "request_date")).atZone(zone);
    }

    /** The visit's status line, shown over the video. */
    static JsonObject statusOverlay(JsonObject t, JsonObject v) {
        return page("ConsultationStatus", "", "BaseViewController", o("consultation_id", s(v, "consultation_id")), a(
                field("formTextLabel", "gardafenLogo", s(t, "brand"), null),
                field("formTextLabel", "consultStateText", s(v, "status_text"), null)));
    }

    static void visitHiddenFields(JsonObject scr, JsonObject v) {
        scr.add("hiddenFields", o("consult_id", s(v, "consultation_id"), "member_id", s(v, "member_id"),
                "first_name", s(v, "member_first_name"), "amos_date_time", requestTime(v).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    /** A dashboard card for an open video visit: when it is, its status and the button that joins its waiting room. */
    static JsonObject upcomingVideoVisit(Ctx c, JsonObject user, JsonObject t, JsonObject v) {
        JsonObject start = o("type", "callToActionButton", "name", "start_video", "title", "Start video visit",
                "action", visitAction("/screens/consult/waiting_room", v));
        JsonObject scr = page("UpcomingConsult", s(v, "specialty_name") + " video visit", "UpcomingConsultViewController",
                o("video_auth_details", videoAuth(c, user, v), "consultation_id", s(v, "consultation_id")), a(
                        field("formTextLabel", "reason", s(v, "reason"), null),
                        Json.merge(field("formTextLabel", "when", requestTime(v).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), null),
                                o("params", "TDFieldOptionConvertFullDate")),
                        Json.merge(field("formTextLabel", "timezone", s(v, "time_zone"), null), o("params", "TDFieldOptionIgnore")),
                        o("type", "formTextLabel", "name", "startVideoCaption", "title", s(v, "status_text")), start));
        scr.addProperty("identifier", "UpcomingConsult" + s(v, "consultation_id"));
        visitHiddenFields(scr, v);
        scr.add("childScreens", a(statusOverlay(t, v)));
        return scr;
    }

    /** The video visit itself: the member enters the visit's video room and waits for the doctor. */
    static JsonObject videoVisit(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonObject v = joinableVisit(c, t);
        if (!"IN_PROGRESS".equals(s(v, "consult_status"))) {
            setStatus(c, v, "WAITING");
        }
        JsonObject scr = page("VideoVisit", s(v, "specialty_name") + " video visit", "VideoRoomViewController",
                o("video_auth_details", videoAuth(c, user, v), "consultation_id", s(v, "consultation_id"),
                        "status_polling_config", obj(c.st.settings(), "statusPolling"), "send_location_url", "/consult/location",
                        "exit_actions", a(visitAction("/consult/exit", v))), a());
        visitHiddenFields(scr, v);
        scr.add("childScreens", a(statusOverlay(t, v)));
        return scr;
    }

    /**
     * The waiting room of a video visit: the conference and the member's attendee token, the
     * timeouts, what to do when the doctor arrives, the member leaves or time runs out, and the
     * video service's addresses (on this server).
     */
    static JsonObject waitingRoom(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonObject v = joinableVisit(c, t);
        setStatus(c, v, "WAITING");
        obj(v, "video").addProperty("waiting_since", System.currentTimeMillis());
        String id = s(v, "consultation_id");
        String conference = s(v, "video.conference_id");
        String base = SignIn.base(c) + "sdk/";
        JsonObject room = obj(c.st.settings(), "waitingRoom");
        JsonObject data = o("consultation_id", id, "conference_id", conference, "attendee_id", me.get("member_id"),
                "attendee_token", c.st.grant(user, "attendee", "consultation", id, "conference", conference),
                "background_timeout", room.get("backgroundTimeout"), "global_timeout", room.get("globalTimeout"),
                "timeout_actions", a(visitAction("/screens/consult/waiting_room/timeout", v)),
                "session_ready_action", visitAction("/screens/consult/comm_session", v),
                "session_disconnect_actions", a(visitAction("/screens/consult/waiting_room/left", v)),
                "live_signaling_url", base + "rtc/signaling/" + conference, "presence_base_url", base + "rtc/presence/",
                "member_manager_base_url", base + "rtc/member_manager/", "home_server_url", base);
        return page("WaitingRoom", "Waiting room", "WaitingRoomViewController", data, a(
                field("formTextLabel", "status", s(v, "status_text"), null),
                o("type", "cameraPreview", "name", "cameraPreview"),
                field("formTextLabel", "reason", s(v, "reason"), null)));
    }

    /** One of the member's visits, as the visit list's row names it: who, when, the diagnosis and what was prescribed. */
    static JsonObject consultDetails(Ctx c, JsonObject t) {
        JsonObject v = visit(c, t);
        JsonArray fields = new JsonArray();
        String[][] rows = {{"consult_specialty", "Specialty"}, {"consult_date", "Date"}, {"consult_patient", "Patient"}, {"consult_doctor", "Doctor"},
            {"consult_diagnosis", "Diagnosis"}, {"consult_rx", "Prescriptions"}};
        for (String[] row : rows) {
            fields.add(o("type", "formTextLabel", "name", row[0], "title", row[1]));
        }
        fields.add(field("formTextLabel", "status", s(v, "status_text"), null));
        return page("ConsultationDetail", "Visit details", "ConsultationDetailViewController", o("selectedData", v), fields);
    }

    /** Back from the waiting room (timed out or disconnected): the visit waits for the doctor again. */
    static JsonObject leftWaitingRoom(Ctx c, JsonObject t) {
        JsonObject v = visit(c, t);
        if ("WAITING".equals(s(v, "consult_status"))) {
            setStatus(c, v, "REQUESTED");
        }
        JsonArray fields = a(field("formTextLabel", "status", s(v, "status_text"), null));
        if (joinable(v)) {
            JsonObject rejoin = button("rejoin", "Join the waiting room again", "/screens/consult/waiting_room");
            rejoin.add("action", visitAction("/screens/consult/waiting_room", v));
            fields.add(rejoin);
        }
        fields.add(button("done", "Back to dashboard", "/screens/dashboard"));
        return page("WaitingRoomLeft", "Video visit", "BaseViewController", o("consultation_id", s(v, "consultation_id")), fields);
    }

    /** The doctor has arrived: the call session of the visit and what to do when it ends. */
    static JsonObject commSession(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonObject v = joinableVisit(c, t);
        setStatus(c, v, "IN_PROGRESS");
        String id = s(v, "consultation_id");
        JsonObject data = o("consultation_id", id,
                "session_payload", o("session_id", s(v, "video.session_id"), "conference_id", s(v, "video.conference_id"),
                        "attendee_id", me.get("member_id"), "api_key", s(c.st.settings(), "videoApiKey"),
                        "token", c.st.grant(user, "video", "consultation", id)),
                "session_completed_actions", a(visitAction("/screens/consult/completed", v)),
                "session_disconnect_actions", a(visitAction("/screens/consult/waiting_room", v)),
                "chat_token", c.st.grant(user, "chat", "consultation", id),
                "is_chat_enabled", c.st.settings().get("videoChatEnabled"));
        return page("CommSession", s(v, "specialty_name") + " video visit", "CommSessionViewController", data,
                a(field("formTextLabel", "status", s(v, "status_text"), null)));
    }

    /** The call ended: a visit the doctor joined is completed, one that never started waits again. */
    static JsonObject visitEnded(Ctx c, JsonObject t) {
        JsonObject v = visit(c, t);
        setStatus(c, v, "IN_PROGRESS".equals(s(v, "consult_status")) ? "COMPLETED" : "REQUESTED");
        return page("ConsultationEnded", s(v, "specialty_name") + " video visit", "BaseViewController",
                o("consultation_id", s(v, "consultation_id"), "consultation", v), a(
                        field("formTextLabel", "status", s(v, "status_text"), null),
                        button("done", "Back to dashboard", "/screens/dashboard")));
    }

    /** The member left the video visit before the doctor came: it waits for the doctor again. */
    static Object exitVideoVisit(Ctx c) {
        JsonObject v = visit(c, tele(c, user(c)));
        if ("WAITING".equals(s(v, "consult_status"))) {
            setStatus(c, v, "REQUESTED");
        }
        return o("valid", true, "consultation_id", s(v, "consultation_id"), "consult_status", s(v, "consult_status"), "status_text", s(v, "status_text"));
    }

    /** Where the member is during the video visit (the doctor needs the member's state). */
    static Object consultLocation(Ctx c) {
        JsonObject v = visit(c, tele(c, user(c)));
        if (c.q("geoLat").isEmpty() || c.q("geoLon").isEmpty()) {
            c.status = 422;
            return o("error_code", 2, "error", "No location in the request.");
        }
        v.add("member_location", o("latitude", Json.num(c.q("geoLat")), "longitude", Json.num(c.q("geoLon")),
                "accuracy", Json.num(c.q("geoAccuracy")), "at", Json.now("yyyy-MM-dd'T'HH:mm:ss")));
        return o("status", "ok", "consultation_id", s(v, "consultation_id"));
    }

    /**
     * The video service's signaling, presence and member manager addresses: the state of the
     * conference named in the path or query. A provider is in it during the call, and the on-call
     * provider joins a member waiting in it once providerJoinSeconds (waitingRoom setting) passed.
     */
    static Object conference(Ctx c) {
        String named = c.q("conference_id").isEmpty() ? c.path.substring(c.path.lastIndexOf('/') + 1) : c.q("conference_id");
        for (JsonObject hh : objs(c.st.households())) {
            for (JsonObject v : objs(arrAt(hh, "telehealth.consultations"))) {
                if (!named.isEmpty() && named.equals(s(v, "video.conference_id"))) {
                    return o("conference_id", named, "consultation_id", s(v, "consultation_id"), "consult_status", s(v, "consult_status"),
                            "attendees", a(v.get("member_id")), "provider_present", "IN_PROGRESS".equals(s(v, "consult_status"))
                                    || "WAITING".equals(s(v, "consult_status")) && !s(v, "video.waiting_since").isEmpty()
                                    && System.currentTimeMillis() - (long) Json.num(s(v, "video.waiting_since"))
                                    >= 1000 * Json.num(s(c.st.settings(), "waitingRoom.providerJoinSeconds")));
                }
            }
        }
        c.status = 404;
        return o("error_code", 5, "error", "No such conference.", "conference_id", named);
    }

    /** Second step: phone and pharmacy, carrying the first step's answers in hidden fields. */
    static JsonObject visitDetails(Ctx c, JsonObject t) {
        if (c.q("reason").isEmpty() || c.q("consult_type").isEmpty()) {
            throw new Store.Halt(422, o("error_code", 2, "error", "Please give a reason and choose how to talk to the doctor.",
                    "message", "Please give a reason and choose how to talk to the doctor.",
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
            throw new Store.Halt(422, o("error_code", 2, "error", "A reason and a phone number are required.", "message", "A reason and a phone number are required.",
                    "errors", a("reason", "phone_number")));
        }
        JsonObject pharmacy = find(arrAt(t, "pharmacies"), "pharmacy_id", c.q("pharmacy_id"));
        String id = c.st.next("");
        JsonObject visit = o("consultation_id", id, "consult_status", "REQUESTED", "status_text", s(catalogOf(c, "consultStatuses"), "REQUESTED"),
                "request_date", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "time_zone", java.time.ZoneId.systemDefault().getId(), "reason", c.q("reason"),
                "consult_type", c.q("consult_type"), "state", c.q("state"), "phone_number", c.q("phone_number"),
                "specialty_name", "General Medical", "member_id", me.get("member_id"), "member_first_name", s(me, "first_nm"),
                "member_last_name", s(me, "last_nm"), "provider_first_name", s(catalogOf(c, "onCallProvider"), "provider_first_name"),
                "provider_last_name", s(catalogOf(c, "onCallProvider"), "provider_last_name"),
                "pharmacy", pharmacy, "prescriptions", a(), "excuse_note_present", false, "diagnosis_name", "");
        if ("VIDEO".equals(c.q("consult_type"))) {
            visit.add("video", o("session_id", c.st.next("VS"), "conference_id", c.st.next("CONF")));
        }
        arr(t, "consultations").add(visit);
        arr(t, "threads").add(o("consultation_id", id, "message_id", c.st.next("M"), "subject", "Visit request: " + c.q("reason"),
                "thread_title", "General Medical visit", "latest_message", "We received your request and will call " + c.q("phone_number") + ".",
                "updated_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "viewed", false, "thread_count", "1",
                "messages", a(o("message_id", c.st.next("M"), "from", "Care team", "created_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"),
                        "message_text", "We received your request and will call " + c.q("phone_number") + "."))));
        JsonArray fields = a(
                field("formTextLabel", "confirmation", "Your " + ("PHONE".equals(c.q("consult_type")) ? "phone" : "video")
                        + " visit is requested. Visit number " + id + ".", null),
                field("formTextLabel", "pharmacy", pharmacy == null ? "No pharmacy chosen" : "Prescriptions go to " + s(pharmacy, "pharmacy_nm"), null));
        if (joinable(visit)) {
            JsonObject join = button("joinWaitingRoom", "Join the waiting room", "/screens/consult/waiting_room");
            join.add("action", visitAction("/screens/consult/waiting_room", visit));
            fields.add(join);
        }
        fields.add(button("done", "Back to dashboard", "/screens/dashboard"));
        return page("ConsultationConfirmation", "Visit requested", "ConsultationConfirmationViewController",
                o("consultation", visit, "consultation_id", id), fields);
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
        JsonArray details = new JsonArray();
        for (JsonObject m : objs(arrAt(th, "messages"))) {
            details.add(o("message_id", s(m, "message_id"), "sender_name", s(m, "from"), "body", s(m, "message_text"),
                    "updated_at", LocalDateTime.parse(s(m, "created_at")).atZone(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ"))));
        }
        JsonObject scr = page("MessageCenterDetail", s(th, "thread_title"), "MessageCenterDetailViewController",
                o("thread_details", details, "consultation_id", s(th, "consultation_id")), a(
                        input("message_text", "Reply", "Write a message"), post("send", "Send", "/screens/message_center/reply")));
        scr.add("hiddenFields", o("consultation_id", s(th, "consultation_id")));
        return scr;
    }

    static void reply(Ctx c, JsonObject t) {
        JsonObject th = thread(c, t);
        String text = c.q("message_text");
        if (text.isBlank()) {
            throw new Store.Halt(422, o("error_code", 2, "error", "The message is empty.", "message", "The message is empty."));
        }
        arr(th, "messages").add(o("message_id", c.st.next("M"), "from", "You", "created_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "message_text", text));
        th.addProperty("latest_message", text);
        th.addProperty("updated_at", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        th.addProperty("thread_count", String.valueOf(arrAt(th, "messages").size()));
    }

    /** Medications and allergies as form rows named like the SDK's medical history form expects. */
    static JsonObject medicalInfo(JsonObject t) {
        JsonObject h = obj(t, "medicalHistory");
        JsonArray fields = new JsonArray();
        // Each kind: its list, the row's title and flag with the flag's two answers, then its add link (name, text, screen).
        String[][] kinds = {{"medications", "drug_nm", "actively_taking_flg", "Currently taking", "Not currently taking", "addMedicineLink", "Add medication", "SearchMedication"},
            {"allergies", "reactant", "current_allergy_flg", "Still allergic", "No longer allergic", "addAllergyLink", "Add allergy", "SearchAllergy"},
            {"conditions", "condition_nm", "active_flg", "Current", "Past", "", "", ""}};
        for (String[] k : kinds) {
            fields.add(field("formTextLabel", k[0] + "Header", Character.toUpperCase(k[0].charAt(0)) + k[0].substring(1), null));
            JsonArray list = arrAt(h, k[0]);
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = list.get(i).getAsJsonObject();
                String kind = k[0].equals("medications") ? "TDFieldOptionIsMedicine" : k[0].equals("allergies") ? "TDFieldOptionIsAllergy" : "";
                String params = kind + ("Y".equals(s(item, k[2])) ? "" : "|TDFieldOptionIsInactive") + (i == list.size() - 1 ? "|TDFieldOptionIsLast" : "");
                fields.add(o("type", "cellWithSubtitle", "name", k[0] + "." + i + "." + k[2], "title", s(item, k[1]), "params", params.replaceFirst("^\\|", ""),
                        "text", s(item, "drug_quantity").isEmpty() ? s(item, "reaction") : s(item, "drug_quantity") + ", " + s(item, "drug_frequency"),
                        "options", a(Json.merge(option("Y", k[3]), o("selected", "Y".equals(s(item, k[2])))),
                                Json.merge(option("N", k[4]), o("selected", !"Y".equals(s(item, k[2])))))));
            }
            // Each list's add link comes right after it: the screen puts a new row above its kind's link.
            if (!k[5].isEmpty()) {
                fields.add(o("type", "formTextLabel", "name", k[5], "text", k[6], "params", "TDFieldOptionIsLink", "action", o("type", "screen", "value", k[7])));
            }
        }
        fields.add(post("save", "Save", "/screens/ehr/update"));
        return page("MyMedicalHistory", "Medical history", "MedicalHistoryViewController", o("medical_history", h), fields);
    }

    /**
     * The screens the medical history opens by name: the drug and allergy searches (also under the
     * identifiers its add links name), the form for a picked drug or allergy, and the form for an
     * allergy typed in by the member. The searches run against ehr/drug_search and
     * /ehr/allergy_search_v2; the forms hand their entry back to the history, which saves it.
     */
    static JsonArray medicalHistoryForms(Ctx c) {
        // The frequency starts empty: the member picks one, else the form asks for it.
        JsonArray frequencies = a(option("", ""));
        frequencies.addAll(options(catalog(c, "frequencies")));
        JsonObject searchMedication = page("SearchMedicationModal", "Add medication", "SearchMedicationViewController", o(), a(
                field("formTextLabel", "intro", "Search for the medication you take.", null),
                Json.merge(input("medication_search", "Medication name", "Type at least two letters"), o("params", "TDFieldOptionSearch"))));
        searchMedication.addProperty("identifier", "SearchMedication");
        JsonObject searchAllergy = page("SearchAllergyModal", "Add allergy", "SearchAllergyViewController", o(), a(
                field("formTextLabel", "intro", "Search for the drug you are allergic to.", null),
                Json.merge(input("allergy_search", "Drug name", "Type at least two letters"), o("params", "TDFieldOptionSearch"))));
        searchAllergy.addProperty("identifier", "SearchAllergy");
        JsonObject addMedication = page("AddMedication", "Add medication", "AddMedicationViewController", o(), a(
                Json.merge(input("medication_name", "Medication", ""), o("params", "TDFieldOptionLocked")),
                Json.merge(input("medication_dosage", "Dosage", "For example 1 tablet"), o("params", "TDFieldOptionRequired")),
                Json.merge(choice("medication_frequency", "How often", frequencies), o("type", "formTextField")),
                onOff("statusQuestion", "I am currently taking this medication"),
                o("type", "callToActionButton", "name", "addButton", "title", "Add medication")));
        return a(searchMedication, searchAllergy, addMedication, allergyForm("AddAllergy", "Drug", "TDFieldOptionLocked"),
                allergyForm("AddAllergyOther", "Allergy", "TDFieldOptionRequired"));
    }

    /** The allergy form: for a picked drug its name is locked, for one the member types it is required. */
    static JsonObject allergyForm(String name, String agent, String nameParams) {
        JsonObject scr = page(name, "Add allergy", "AddAllergyViewController", o(), a(
                Json.merge(input("allergy_reactantName", agent, "What are you allergic to?"), o("params", nameParams)),
                input("allergy_reaction", "Reaction", "For example hives"),
                onOff("statusQuestion", "I am still allergic"),
                o("type", "callToActionButton", "name", "addButton", "title", "Add allergy")));
        // The form reads a picked allergy from its screen data; a typed one has none.
        if (nameParams.contains("Required")) {
            scr.remove("data");
        }
        return scr;
    }

    /** A switch row, on at first. */
    static JsonObject onOff(String name, String title) {
        return o("type", "cellWithSwitch", "name", name, "requestKey", name, "title", title, "text", "Y",
                "options", a(option("Y", "Yes"), option("N", "No")));
    }

    /**
     * The pharmacy search the member's pharmacy list opens to add one: search by current location,
     * zip code or city and state, each within a radius; the fields of the way chosen come as the
     * screen's conditionals on searchBy. The search posts to erx/pharmacy/search.
     */
    static JsonObject pharmacySearchScreen(Ctx c) {
        JsonArray radii = a(option("5 miles", "5 miles"), option("10 miles", "10 miles"), option("25 miles", "25 miles"));
        JsonObject scr = page("PharmacyAddSearch", "Find a pharmacy", "PharmacySearchV2ViewController", o(), a(
                Json.merge(choice("searchBy", "Search by", a(option("Current Location", "Current Location"), option("Zip Code", "Zip Code"),
                        option("City/State", "City/State"))), o("type", "formTextField")),
                o("type", "callToActionButton", "name", "search", "title", "Search", "action", o("type", "selector", "value", "pushMapScreen:"))));
        scr.add("conditionals", a(
                shownWhen("searchBy", "Current Location", Json.merge(choice("currentLocation.radius", "Within", radii), o("type", "formTextField"))),
                shownWhen("searchBy", "Zip Code", input("zipCode", "Zip code", "For example 94103"),
                        Json.merge(choice("zipcode.radius", "Within", radii), o("type", "formTextField"))),
                shownWhen("searchBy", "City/State", input("city", "City", "For example Oakland"),
                        Json.merge(choice("state", "State", options(catalog(c, "states"))), o("type", "formTextField")),
                        Json.merge(choice("city.radius", "Within", radii), o("type", "formTextField")))));
        return scr;
    }

    /**
     * The pharmacies a search found (the search screen hands them over as the screen's data set):
     * a row each, which the member picks, then Continue shows its details; or a pharmacy is added
     * by hand.
     */
    static JsonObject pharmacyResultsScreen() {
        JsonObject row = o("type", "container", "name", "pharmacy", "params", "", "action", o("type", "selector", "value", "selectMarker"),
                "fieldLayouts", a(o("layout-id", "default", "min-width", 0, "containerFields", a(
                        o("type", "formTextLabel", "name", "pharmacy_name", "text", ""),
                        o("type", "formTextLabel", "name", "pharmacy_address", "text", "")))));
        JsonArray rules = a(o("template_field_name", "pharmacy_name", "data_item_key", "StoreName", "field_property_key", "text"),
                o("template_field_name", "pharmacy_address", "data_item_key", "Address|AddressLine1", "field_property_key", "text"));
        JsonObject list = o("data", o(), "fields", o("list", row, "map", row), "mappings", a(
                o("data_key", "default", "field_key", "list", "rules", rules), o("data_key", "default", "field_key", "map", "rules", rules)));
        JsonObject scr = page("PharmacyMapTemplatedScreen", "Pharmacies found", "PharmacyMapTemplatedViewController", o("templated_list", list), a(
                o("type", "callToActionButton", "name", "manualPharmacy", "title", "Add a pharmacy by hand",
                        "action", o("type", "screen", "value", "PharmacyNewManual")),
                o("type", "callToActionButton", "name", "submit", "title", "Continue")));
        scr.add("action", o("type", "url", "value", "/screens/pharmacies/details", "method", "POST"));
        return scr;
    }

    /** A pharmacy of the catalog in the shape of the member's pharmacies. */
    static JsonObject memberPharmacy(JsonObject ph) {
        String phone = s(ph, "PrimaryPhone");
        return o("pharmacy_id", s(ph, "id"), "pharmacy_nm", s(ph, "StoreName"), "address", o("address_line1", s(ph, "Address|AddressLine1"),
                "address_line2", s(ph, "Address|AddressLine2"), "city", s(ph, "Address|City"), "state_province", s(ph, "Address|State"),
                "postal", s(ph, "Address|ZipCode")), "erx_vendor_id", s(ph, "erx_vendor_id"), "erx_vendor_code", s(ph, "erx_vendor_code"),
                "twenty_four_hour_flg", s(ph, "twenty_four_hour_flg"), "twenty_four_hour_flg_label", "Y".equals(s(ph, "twenty_four_hour_flg")) ? "Open 24 hours" : "",
                "mail_order_flg", s(ph, "mail_order_flg"), "phone", phone,
                "work_phone", o("area_code", phone.substring(0, Math.min(3, phone.length())), "phone_number", phone.substring(Math.min(3, phone.length()))));
    }

    /** The pharmacy the results screen's request names (its vendor code, else its id). */
    static JsonObject pharmacyDetails(Ctx c) {
        JsonObject ph = c.q("erx_vendor_code").isEmpty() ? find(catalog(c, "pharmacies"), "id", c.q("pharmacy_id"))
                : find(catalog(c, "pharmacies"), "erx_vendor_code", c.q("erx_vendor_code"));
        if (ph == null) {
            throw new Store.Halt(404, o("error_code", 5, "error", "Record not found."));
        }
        JsonObject scr = page("PharmacyDetail", s(ph, "StoreName"), "PharmacyDetailViewController", o("selectedData", memberPharmacy(ph)), a(
                o("type", "formTextLabel", "name", "pharmacy_name", "title", "Pharmacy"),
                o("type", "formTextLabel", "name", "pharmacy_details", "title", "Address"),
                o("type", "callToActionButton", "name", "pharmacy_phone_button", "title", "", "action", o("type", "call", "value", "")),
                o("type", "formTextLabel", "name", "pharmacy_twenty_four_hour", "text", ""),
                o("type", "callToActionButton", "name", "add", "title", "Add to my pharmacies")));
        scr.add("action", o("type", "url", "value", "/screens/pharmacies/add", "method", "POST"));
        return scr;
    }

    /** A pharmacy entered by hand: its name, address and phone. */
    static JsonObject manualPharmacyScreen(Ctx c) {
        return page("PharmacyNewManual", "Add a pharmacy", "NewPharmacyViewController", o(), a(
                input("pharmacy_nm", "Pharmacy name", "Pharmacy name"), input("address.address_line1", "Address", "Street address"),
                input("address.city", "City", "City"), Json.merge(choice("address.state_province", "State", options(catalog(c, "states"))), o("type", "formTextField")),
                input("address.postal", "Zip code", "Zip code"), input("phone_faxes.0.phone_number", "Phone", "Phone number"),
                post("save", "Add pharmacy", "/screens/pharmacies/manual")));
    }

    /** Adds the picked pharmacy (or the one typed in) to the member's pharmacies, once. */
    static void addPharmacy(Ctx c, JsonObject t, boolean manual) {
        JsonObject ph;
        if (manual) {
            if (c.q("pharmacy_nm").isEmpty()) {
                throw new Store.Halt(422, o("error_code", 2, "error", "Enter the pharmacy's name.", "message", "Enter the pharmacy's name."));
            }
            JsonObject address = o("address_line1", c.q("address.address_line1"), "address_line2", "", "city", c.q("address.city"),
                    "state_province", c.q("address.state_province"), "postal", c.q("address.postal"));
            ph = o("pharmacy_id", c.st.next("PH-M"), "pharmacy_nm", c.q("pharmacy_nm"), "address", address, "mail_order_flg", "N",
                    "twenty_four_hour_flg", "N", "work_phone", o("area_code", c.q("phone_faxes.0.area_code"), "phone_number", c.q("phone_faxes.0.phone_number")));
        } else {
            ph = find(catalog(c, "pharmacies"), "id", c.q("pharmacy_id"));
            if (ph == null) {
                throw new Store.Halt(404, o("error_code", 5, "error", "Record not found."));
            }
            ph = memberPharmacy(ph);
        }
        if (find(arrAt(t, "pharmacies"), "pharmacy_id", s(ph, "pharmacy_id")) == null) {
            arr(t, "pharmacies").add(ph);
        }
    }

    /** A conditional of a screen: its fields are shown after the named field while that field's value is the value. */
    static JsonObject shownWhen(String fieldName, String value, JsonObject... fields) {
        JsonArray list = new JsonArray();
        for (JsonObject f : fields) {
            list.add(f);
        }
        return o("fieldName", fieldName, "type", "equals", "value", value, "insertAfter", fieldName, "fields", list);
    }

    /**
     * Applies form keys like medications.2.actively_taking_flg or medications.3.4.drug_nm to the
     * history. A list that was empty gives the SDK no key prefix (".0.reactant"): the entry's own
     * keys tell a medication from an allergy.
     */
    static void updateMedicalHistory(Ctx c, JsonObject t) {
        JsonObject h = obj(t, "medicalHistory");
        Map<String, JsonObject> added = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : flat(c.json()).entrySet()) {
            Matcher m = FORM_KEY.matcher(e.getKey());
            if (!m.matches() || !e.getValue().isJsonPrimitive()) {
                continue;
            }
            String kind = m.group(1) != null ? m.group(1)
                    : m.group(4).startsWith("drug_") || m.group(4).equals("actively_taking_flg") ? "medications" : "allergies";
            JsonArray list = arr(h, kind);
            int index = Integer.parseInt(m.group(2));
            if (m.group(1) != null && m.group(3) == null && index < list.size()) {
                list.get(index).getAsJsonObject().add(m.group(4), e.getValue());
            } else if (m.group(1) == null || m.group(3) != null) {
                added.computeIfAbsent(kind + "|" + (m.group(1) == null ? m.group(2) : m.group(3)), k -> new JsonObject()).add(m.group(4), e.getValue());
            }
        }
        added.forEach((k, item) -> arr(h, k.substring(0, k.indexOf('|'))).add(item));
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

    /** The member's settings: email, phone and language as they are now, and links to the member's other records. */
    static JsonObject settings(JsonObject t, JsonObject me) {
        JsonArray languages = a(option("en", "English"), option("es", "Español"));
        for (JsonObject l : objs(languages)) {
            l.addProperty("selected", s(l, "value").equals(s(me, "preferred_language")));
        }
        return page("SettingsLanding", "Account settings", "SettingsLandingViewController", o("member", me), a(
                field("formTextLabel", "name", s(me, "first_nm") + " " + s(me, "last_nm"), null),
                Json.merge(input("email", "Email", "Email address"), o("text", s(me, "email"), "params", "TDFieldOptionEmail|TDFieldOptionRegexValidation",
                        "data", o("regex_validation", a(o("type", "find", "pattern", "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$", "error", "Enter a valid email address."))))),
                Json.merge(input("phone_number", "Phone", "Phone number"), o("text", s(me, "phone_number"))),
                choice("preferred_language", "Language", languages),
                post("save", "Save", "/screens/account_settings/update"),
                button("doctors", "Your doctors", "/screens/doctors"), button("pharmacies", "Your pharmacies", "/screens/pharmacies"),
                button("invoices", "Invoices", "/screens/account_settings/invoices"),
                button("paymentCard", "Payment card", "/screens/account_settings/payment_card")));
    }

    /** The payment card on file (its number masked) with its billing address; a saved card reads back. */
    static JsonObject paymentCard(JsonObject t) {
        JsonObject card = obj(t, "paymentCard");
        JsonArray fields = new JsonArray();
        // Each row's params: the SDK's card number, month and year checks; the second address line may stay empty.
        String[][] rows = {{"first_nm", "First name", ""}, {"last_nm", "Last name", ""}, {"masked_card_number", "Card number", "TDFieldOptionCreditCard|TDFieldOptionRegexValidation"},
            {"exp_month", "Expiration month", "TDFieldOptionMonth"}, {"exp_year", "Expiration year", "TDFieldOptionYear"}, {"address1", "Address", ""},
            {"address2", "Address line 2", "TDFieldOptionIsOptional"}, {"city", "City", ""}, {"state", "State", ""}, {"zip", "Zip code", ""}};
        for (String[] row : rows) {
            JsonObject f = Json.merge(input(row[0], row[1], row[1]), o("text", s(card, row[0]), "params", row[2]));
            // The card number's error text (RegexValidator): 13 to 19 digits, in groups or not.
            fields.add(!row[2].contains("RegexValidation") ? f : Json.merge(f, o("data", o("regex_validation",
                    a(o("type", "find", "pattern", "^(?:\\d[ -]?){12,18}\\d$", "error", "Enter the card's 13 to 19 digits."))))));
        }
        fields.add(post("save", "Save card", "/screens/account_settings/payment_card/update"));
        return page("PaymentCard", "Payment card", "AccountBillingEditViewController", o("payment_card", card), fields);
    }

    /** Keeps the card's new values; a new number is kept masked to its last four digits. */
    static void updatePaymentCard(Ctx c, JsonObject t) {
        String number = c.q("masked_card_number").replaceAll("[\\s-]", "");
        if (number.isEmpty() || c.q("exp_month").isEmpty() || c.q("exp_year").isEmpty()) {
            throw new Store.Halt(422, o("error_code", 2, "error", "Enter the card number and its expiration date.",
                    "message", "Enter the card number and its expiration date."));
        }
        JsonObject card = obj(t, "paymentCard");
        for (String k : new String[] {"first_nm", "last_nm", "exp_month", "exp_year", "address1", "address2", "city", "state", "zip"}) {
            card.addProperty(k, c.q(k));
        }
        if (!number.contains("*")) {
            card.addProperty("masked_card_number", "**** **** **** " + number.substring(Math.max(0, number.length() - 4)));
        }
    }

    /** One of the member's invoices, as the invoice list's row names it: each item with its amount, the total and the status. */
    static JsonObject invoiceDetails(Ctx c, JsonObject t) {
        JsonObject inv = find(arrAt(t, "invoices"), "invoice_id", c.q("invoice_id"));
        if (inv == null) {
            throw new Store.Halt(404, o("error_code", 5, "error", "Record not found."));
        }
        JsonArray fields = new JsonArray();
        List<JsonObject> items = objs(arrAt(inv, "invoice_items"));
        for (int i = 0; i < items.size(); i++) {
            fields.add(o("type", "formTextLabel", "name", "item_" + i, "title", s(items.get(i), "description"), "text", "$" + s(items.get(i), "amount")));
        }
        fields.add(o("type", "formTextLabel", "name", "total", "title", "Total", "text", "$" + s(inv, "amount")));
        fields.add(o("type", "formTextLabel", "name", "status", "title", "Status", "text", "paid".equals(s(inv, "status")) ? "Paid" : "Not paid yet"));
        return page("AccountInvoiceDetail", "Invoice " + s(inv, "invoice_id"), "BaseViewController", o("invoice", inv), fields);
    }

    /** One of the member's doctors, as the doctor list's row names it: name, specialty, phone to call and fax. */
    static JsonObject doctorDetails(Ctx c, JsonObject t) {
        JsonObject d = find(arrAt(t, "doctors"), "member_provider_relation_id", c.q("member_provider_relation_id"));
        if (d == null) {
            throw new Store.Halt(404, o("error_code", 5, "error", "Record not found."));
        }
        return page("DoctorDetail", "Doctor", "DoctorDetailViewController", o("selectedData", d), a(
                o("type", "formTextLabel", "name", "doctor_name", "title", "Name"),
                o("type", "formTextLabel", "name", "doctor_specialty", "title", "Specialty"),
                o("type", "callToActionButton", "name", "doctor_phone_button", "title", "", "action", o("type", "call", "value", "")),
                o("type", "formTextLabel", "name", "doctor_fax_label", "title", "")));
    }

    /** Help: how to reach the member services, and the health assistant. */
    static JsonObject help(JsonObject t) {
        return page("HelpCenter", "Help", "HelpCenterSettingsViewController", o(), a(
                field("formTextLabel", "intro", "Questions about your visits or your account? We are here to help.", null),
                o("type", "callToActionButton", "name", "call", "title", "Call " + s(t, "contactPhone"), "action", o("type", "call", "value", s(t, "contactPhone"))),
                o("type", "callToActionButton", "name", "email", "title", "Email " + s(t, "contactEmail"),
                        "action", o("type", "link", "value", "mailto:" + s(t, "contactEmail"))),
                button("healthAssistant", "Ask the health assistant", "/screens/health_assistant")));
    }

    /** Status of one of the member's visits. */
    static Object consultStatus(Ctx c) {
        JsonObject t = tele(c, user(c));
        JsonObject v = find(arrAt(t, "consultations"), "consultation_id", c.q("consultation_id"));
        if (v == null) {
            c.status = 404;
            return o("error_code", 5, "error", "Record not found.");
        }
        JsonObject thread = find(arrAt(t, "threads"), "consultation_id", s(v, "consultation_id"));
        return o("consultation_id", Long.parseLong(s(v, "consultation_id")), "member_id", v.get("member_id"),
                "consult_status", s(v, "consult_status"), "status_text", s(v, "status_text"),
                "provider_first_name", s(v, "provider_first_name"), "provider_last_name", s(v, "provider_last_name"),
                "provider_title", (s(v, "provider_first_name") + " " + s(v, "provider_last_name")).trim(),
                "message_text", thread == null ? "" : s(thread, "latest_message"));
    }

    /**
     * Pharmacies matching the PharmacySearch criteria as the SDK's search screens send them:
     * "Address" as "City,ST", ",ST" or "ST", "Address|ZipCode", or "Address|Latitude" and
     * "Address|Longitude" within "SearchRadius" miles, nearest first, at most "Results" of them.
     * A store name, city, state or zip code under the other keys is matched too.
     */
    static Object pharmacySearch(Ctx c) {
        user(c);
        String[] place = c.q("Address").split(",", -1);
        String name = c.q("StoreName", "name", "pharmacy_name");
        String city = place.length > 1 && !place[0].isBlank() ? place[0].trim() : c.q("city", "City");
        String state = !place[place.length - 1].isBlank() ? place[place.length - 1].trim() : c.q("state", "State");
        String zip = c.q("Address|ZipCode", "zipCode", "zip", "ZipCode");
        boolean near = !c.q("Address|Latitude").isEmpty() && !c.q("Address|Longitude").isEmpty();
        double lat = Json.num(c.q("Address|Latitude"));
        double lon = Json.num(c.q("Address|Longitude"));
        double radius = c.q("SearchRadius").isEmpty() ? 5 : Json.num(c.q("SearchRadius"));
        if (name.isEmpty() && city.isEmpty() && state.isEmpty() && zip.isEmpty() && !near) {
            c.status = 422;
            return o("error_code", 2, "error", "Enter a pharmacy name, city, state or zip code.");
        }
        JsonArray found = filter(catalog(c, "pharmacies"), ph -> (name.isEmpty() || containsIgnoreCase(s(ph, "StoreName"), name))
                && (city.isEmpty() || city.equalsIgnoreCase(s(ph, "Address|City")))
                && (state.isEmpty() || state.equalsIgnoreCase(s(ph, "Address|State")) || arrAt(ph, "serviceable_provinces").contains(new JsonPrimitive(state.toUpperCase())))
                && (zip.isEmpty() || s(ph, "Address|ZipCode").startsWith(zip.substring(0, Math.min(3, zip.length()))))
                && (!near || miles(lat, lon, ph) <= radius));
        List<JsonObject> list = objs(found);
        if (near) {
            for (JsonObject ph : list) {
                ph.addProperty("distance", String.format(Locale.US, "%.1f", miles(lat, lon, ph)));
            }
            list.sort(Comparator.comparingDouble(ph -> Json.num(s(ph, "distance"))));
        }
        int results = c.q("Results").isEmpty() ? list.size() : (int) Json.num(c.q("Results"));
        JsonArray out = new JsonArray();
        list.stream().limit(Math.max(0, results)).forEach(out::add);
        if (out.size() == 0 && !zip.isEmpty()) {
            c.status = 404;
            return o("error_code", 5, "error", "No pharmacies found near " + zip + ".");
        }
        return o("Pharmacies", out);
    }

    /** Great-circle distance in miles from the point to the pharmacy's Address|Latitude/Longitude. */
    static double miles(double lat, double lon, JsonObject ph) {
        double la = Math.toRadians(Json.num(s(ph, "Address|Latitude")) - lat);
        double lo = Math.toRadians(Json.num(s(ph, "Address|Longitude")) - lon);
        double h = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(Json.num(s(ph, "Address|Latitude"))))
                * Math.pow(Math.sin(lo / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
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
