// Part of the stand-in for the app's backend (see BackendServer): the telehealth SDK's message rooms.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Json.a;
import static backend.Json.arr;
import static backend.Json.arrAt;
import static backend.Json.find;
import static backend.Json.num;
import static backend.Json.o;
import static backend.Json.obj;
import static backend.Json.objs;
import static backend.Json.s;

/**
 * Message rooms of the telehealth SDK's server (prefix sdk/): the care team rooms of the member's
 * inbox, and the health assistant's chat, where a nurse (the live agent) takes over when the member
 * asks for one. Rooms, their participants and messages are kept in the household's telehealth
 * data; the assistant's and the nurse's answers come from the catalog, matched on the member's
 * words. A message of the other side is announced as a websocket event whose payload is only a
 * reference: the room's fetch action resolves it to the messages.
 */
final class MessageRooms {
    private MessageRooms() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("sdk/message_rooms/send", MessageRooms::send);
        r.put("sdk/message_rooms/fetch", MessageRooms::fetch);
        r.put("sdk/message_rooms/inbox_event", MessageRooms::inboxEvent);
        r.put("sdk/message_rooms/recommendation", MessageRooms::recommendation);
        r.put("sdk/message_rooms/close", MessageRooms::close);
        r.put("pubnub/v2/subscribe/*", MessageRooms::subscribe);
    }

    static JsonObject assistant(Ctx c) {
        return Telehealth.catalogOf(c, "healthAssistant");
    }

    static boolean isAssistant(JsonObject room) {
        return room.has("status");
    }

    /** The member's rooms: care team rooms and health assistant chats the member takes part in. */
    static List<JsonObject> rooms(JsonObject t, JsonObject me) {
        List<JsonObject> rooms = new java.util.ArrayList<>();
        for (JsonObject room : objs(arrAt(t, "messageRooms"))) {
            if (memberParticipant(room, me) != null) {
                rooms.add(room);
            }
        }
        for (JsonObject room : objs(arrAt(t, "assistantRooms"))) {
            if (memberParticipant(room, me) != null) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    static JsonObject memberParticipant(JsonObject room, JsonObject me) {
        for (JsonObject p : objs(arrAt(room, "participants"))) {
            if ("Member".equals(s(p, "type")) && s(p, "member_id").equals(s(me, "member_id"))) {
                return p;
            }
        }
        return null;
    }

    /** The member's room named by message_room_id in the request, else 404. */
    static JsonObject room(Ctx c, JsonObject t, JsonObject me) {
        String id = c.q("message_room_id");
        for (JsonObject room : rooms(t, me)) {
            if (s(room, "message_room_id").equals(id)) {
                return room;
            }
        }
        throw new Store.Halt(404, o("error_code", 5, "error", "Record not found.", "message_room_id", id));
    }

    static int id(JsonObject o, String key) {
        return (int) num(s(o, key));
    }

    static int newId(Ctx c) {
        return Integer.parseInt(c.st.next(""));
    }

    static JsonObject participant(JsonObject room, String participantId) {
        return find(arrAt(room, "participants"), "participantId", participantId);
    }

    static boolean unread(JsonObject room, JsonObject me, JsonObject m) {
        JsonObject mine = memberParticipant(room, me);
        return !m.get("read").getAsBoolean() && (mine == null || !s(mine, "participantId").equals(s(m, "participantId")));
    }

    /** Rooms with a message the member has not read. */
    static int unreadRooms(JsonObject t, JsonObject me) {
        int n = 0;
        for (JsonObject room : rooms(t, me)) {
            n += objs(arrAt(room, "messages")).stream().anyMatch(m -> unread(room, me, m)) ? 1 : 0;
        }
        return n;
    }

    /** A new message of the room; message ids grow within the room, so "after last_message_id" means newer. */
    static JsonObject addMessage(JsonObject room, String participantId, String body, String attachment) {
        int next = objs(arrAt(room, "messages")).stream().mapToInt(x -> id(x, "message_id")).max().orElse(0) + 1;
        JsonObject m = o("message_id", next, "participantId", (int) num(participantId), "body", body,
                "created_at", Json.now("yyyy-MM-dd'T'HH:mm:ssZ"), "read", false);
        if (!attachment.isEmpty()) {
            m.addProperty("attachment_id", attachment);
        }
        arr(room, "messages").add(m);
        return m;
    }

    /** A service message of the assistant's chat: it carries the live agent status of the chat. */
    static JsonObject addNotice(Ctx c, JsonObject room, String text, boolean closed) {
        JsonObject m = addMessage(room, s(assistant(c), "participant.participantId"), text, "");
        m.addProperty("kind", "service");
        m.addProperty("liveAgentStatus", s(room, "status"));
        if (closed) {
            m.addProperty("chatSessionIsClosed", true);
        }
        return m;
    }

    /**
     * A message as a field of the room: the member's own on the right, a service message of the
     * assistant's chat as a systemServiceMessage with the chat's live agent status and close dialog.
     */
    static JsonObject field(Ctx c, JsonObject room, JsonObject me, JsonObject m, boolean firstUnread) {
        JsonObject from = participant(room, s(m, "participantId"));
        JsonObject mine = memberParticipant(room, me);
        boolean right = mine != null && s(mine, "participantId").equals(s(m, "participantId"));
        JsonObject data = o("message_id", id(m, "message_id"), "participantId", id(m, "participantId"), "participant", from,
                "bubbleTimestamp", s(m, "created_at"), "isFirstUnread", firstUnread, "attachment_id", m.has("attachment_id") ? s(m, "attachment_id") : null);
        if (isAssistant(room) && (m.has("liveAgentStatus") || !right)) {
            data.addProperty("liveAgentStatus", m.has("liveAgentStatus") ? s(m, "liveAgentStatus") : s(room, "status"));
            data.add("closeDialog", obj(assistant(c), "liveAgent.closeDialog"));
        }
        if (m.has("chatSessionIsClosed")) {
            data.addProperty("chatSessionIsClosed", true);
        }
        return o("type", "service".equals(s(m, "kind")) ? "systemServiceMessage" : "messageRoomBubble", "name", "message_" + s(m, "message_id"),
                "text", s(m, "body"), "title", s(from, "formattedName"), "params", right ? "TDFieldOptionRight" : "", "data", data);
    }

    /** The room's messages as fields; the first one the member has not read is marked, then all count as read. */
    static JsonArray fields(Ctx c, JsonObject room, JsonObject me, List<JsonObject> messages) {
        JsonArray out = new JsonArray();
        boolean marked = false;
        for (JsonObject m : messages) {
            boolean first = !marked && unread(room, me, m);
            marked |= first;
            out.add(field(c, room, me, m, first));
            m.addProperty("read", true);
        }
        return out;
    }

    static JsonObject configuration(JsonObject room) {
        boolean closed = "closed".equals(s(room, "status"));
        return o("is_input_hidden", closed, "is_writing_allowed", !closed, "is_camera_allowed", false, "is_photo_library_allowed", false);
    }

    static JsonObject roomAction(String url, JsonObject room) {
        return o("type", "url", "value", url, "method", "POST", "data", o("message_room_id", id(room, "message_room_id")));
    }

    /** The room's channel on the websocket service, and the member's keys for it. */
    static JsonObject websocketAuth(Ctx c, JsonObject user, String channel) {
        return o("channel", channel, "auth_key", c.st.grant(user, "websocket", "channel", channel),
                "subscribe_key", s(c.st.settings(), "pubnubSubscribeKey"));
    }

    /** Screen data every room screen has: the room, its people, where messages go and how new ones are fetched. */
    static JsonObject roomData(Ctx c, JsonObject user, JsonObject room) {
        int id = id(room, "message_room_id");
        return o("room_id", id, "subtitle", s(room, "subtitle"), "input_placeholder", "Type a message", "participants", arrAt(room, "participants"),
                "create_message_params", o("message_room_id", id), "configuration", configuration(room),
                "websocket_auth", websocketAuth(c, user, channel(room)),
                "websocket_data", o("fetch_data_action", roomAction("/message_rooms/fetch", room)),
                "tint_color", s(room, "tint_color"), "is_follow_up", false);
    }

    /** A care team room of the inbox, with its messages. */
    static JsonObject roomScreen(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonObject room = room(c, t, me);
        JsonObject data = roomData(c, user, room);
        data.addProperty("auto_response_disclaimer", s(room, "auto_response_disclaimer"));
        JsonObject scr = Telehealth.page("MessageRoom", s(room, "title"), "MessageRoomViewController", data,
                fields(c, room, me, objs(arrAt(room, "messages"))));
        scr.addProperty("identifier", "MessageRoom" + id(room, "message_room_id"));
        scr.add("action", roomAction("/message_rooms/send", room));
        return scr;
    }

    /** The member's open health assistant chat, or a new one that starts with the assistant's greeting. */
    static JsonObject assistantScreen(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonObject room = null;
        for (JsonObject r : rooms(t, me)) {
            if (isAssistant(r) && !"closed".equals(s(r, "status"))) {
                room = r;
            }
        }
        JsonObject catalog = assistant(c);
        if (room == null) {
            room = o("message_room_id", newId(c), "title", s(catalog, "title"), "status", "not_requested", "tint_color", s(catalog, "tint_color"),
                    "participants", a(obj(catalog, "participant"), obj(catalog, "agent"), o("participantId", me.get("member_id"), "type", "Member",
                            "member_id", me.get("member_id"), "name", s(me, "first_nm") + " " + s(me, "last_nm"), "formattedName", s(me, "first_nm"))),
                    "messages", a());
            addNotice(c, room, s(catalog, "greeting"), false).addProperty("read", true);
            arr(t, "assistantRooms").add(room);
        }
        JsonObject data = roomData(c, user, room);
        data.addProperty("log_recommendation_url", "/message_rooms/recommendation");
        data.addProperty("close_chat_session_url", "/message_rooms/close");
        data.addProperty("liveAgentStatus", s(room, "status"));
        data.add("closeDialog", obj(catalog, "liveAgent.closeDialog"));
        JsonObject scr = Telehealth.page("HealthAssistant", s(room, "title"), "HealthAssistantViewController", data,
                fields(c, room, me, objs(arrAt(room, "messages"))));
        scr.addProperty("identifier", "HealthAssistant" + id(room, "message_room_id"));
        scr.add("action", roomAction("/message_rooms/send", room));
        return scr;
    }

    /** The catalog answer whose keywords the text contains, else null. */
    static String answer(Ctx c, String text) {
        String lower = text.toLowerCase(Locale.US);
        for (JsonObject topic : objs(arrAt(assistant(c), "topics"))) {
            for (com.google.gson.JsonElement k : arrAt(topic, "keywords")) {
                if (lower.contains(k.getAsString())) {
                    return s(topic, "reply");
                }
            }
        }
        return null;
    }

    static boolean asksForAgent(Ctx c, String text) {
        String lower = text.toLowerCase(Locale.US);
        for (com.google.gson.JsonElement k : arrAt(assistant(c), "liveAgent.keywords")) {
            if (lower.contains(k.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static String channel(JsonObject room) {
        return "message-room-" + id(room, "message_room_id");
    }

    /**
     * Announces new messages of the other side on the room's websocket channel, after the given
     * seconds: the websocket payload is the reference of the event, its timetoken (PubNub's, in
     * 100 ns units) the time it is sent.
     */
    static String announce(Ctx c, JsonObject room, int afterSeconds, JsonObject... messages) {
        String ref = Store.token();
        JsonArray ids = new JsonArray();
        for (JsonObject m : messages) {
            ids.add(m.get("message_id"));
        }
        lastTimetoken = Math.max(lastTimetoken + 1, (System.currentTimeMillis() + afterSeconds * 1000L) * 10000);
        arr(room, "events").add(o("ref", ref, "message_ids", ids, "at", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "channel", channel(room),
                "timetoken", lastTimetoken, "from", s(messages[0], "participantId")));
        c.st.notifyAll();
        return ref;
    }

    private static long lastTimetoken;

    /**
     * PubNub's subscribe call (where the host points the client): the events sent on the channels
     * after the timetoken tt, as PubNub's messages, and the timetoken to ask from next; with tt 0
     * only the current timetoken. It waits up to 10 s for an event (a long poll), letting the other
     * requests through meanwhile.
     */
    static Object subscribe(Ctx c) throws InterruptedException {
        String[] path = c.path.split("/");
        JsonObject grant = c.st.tokens.get(c.q("auth"));
        List<String> channels = path.length > 3 ? List.of(path[3].split(",")) : List.of();
        if (grant == null || !"websocket".equals(s(grant, "kind")) || !channels.contains(s(grant, "channel"))
                || !path[2].equals(s(c.st.settings(), "pubnubSubscribeKey"))) {
            c.status = 403;
            return o("status", 403, "error", true, "message", "Forbidden");
        }
        JsonObject t = Telehealth.tele(c, c.st.grantUser(grant));
        long since = c.q("tt").isEmpty() ? 0 : Long.parseLong(c.q("tt"));
        long end = System.currentTimeMillis() + 10000;
        JsonArray messages = new JsonArray();
        while (true) {
            // Events are sent at their timetoken; one sent later is never before "now".
            long now = System.currentTimeMillis() * 10000 - 1;
            long next = end * 10000;
            for (String rooms : new String[] {"messageRooms", "assistantRooms"}) {
                for (JsonObject room : objs(arrAt(t, rooms))) {
                    for (JsonObject e : objs(arrAt(room, "events"))) {
                        long at = Long.parseLong(s(e, "timetoken"));
                        if (since > 0 && at > since && channels.contains(s(e, "channel"))) {
                            if (at <= now) {
                                messages.add(o("a", "1", "f", 0, "i", s(e, "from"), "p", o("t", String.valueOf(at), "r", 1),
                                        "k", path[2], "c", s(e, "channel"), "d", s(e, "ref")));
                            } else {
                                next = Math.min(next, at);
                            }
                        }
                    }
                }
            }
            if (since == 0 || messages.size() > 0 || now >= end * 10000) {
                return o("t", o("t", String.valueOf(Math.max(since, now)), "r", 1), "m", messages);
            }
            c.st.wait(Math.max(1, (next - now) / 10000));
        }
    }

    /**
     * The member's message to a room. A care team room answers with the member's message. In the
     * health assistant's chat the assistant answers right away (a service message that also carries
     * the member's message); asking for a nurse sets the chat waiting and the nurse's greeting is
     * announced once the nurse joins (the data's joinSeconds later); while a nurse is asked for or
     * chatting, the nurse's answers are announced.
     */
    static Object send(Ctx c) {
        JsonObject user = Telehealth.user(c);
        JsonObject t = Telehealth.tele(c, user);
        JsonObject me = Telehealth.me(c, t);
        JsonObject room = room(c, t, me);
        String text = c.q("body").trim();
        String attachment = c.q("attachment_id");
        if ("closed".equals(s(room, "status"))) {
            c.status = 422;
            return o("error_code", 2, "error", s(assistant(c), "liveAgent.closed"));
        }
        if (text.isEmpty() && attachment.isEmpty()) {
            c.status = 422;
            return o("error_code", 2, "error", "The message is empty.");
        }
        JsonObject mine = addMessage(room, s(memberParticipant(room, me), "participantId"), text, attachment);
        mine.addProperty("read", true);
        JsonObject own = field(c, room, me, mine, false);
        if (!isAssistant(room)) {
            return o("message_room_id", id(room, "message_room_id"), "data", o("message", own,
                    "data", o("configuration", configuration(room), "auto_response_disclaimer", s(room, "auto_response_disclaimer"))));
        }
        JsonObject live = obj(assistant(c), "liveAgent");
        String agent = s(assistant(c), "agent.participantId");
        if (!"not_requested".equals(s(room, "status"))) {
            String reply = answer(c, text);
            announce(c, room, 0, addMessage(room, agent, reply != null ? reply : s(live, "acknowledge"), ""));
            return o("message_room_id", id(room, "message_room_id"), "data", o("message", own));
        }
        JsonObject notice;
        if (asksForAgent(c, text)) {
            room.addProperty("status", "is_waiting");
            notice = addNotice(c, room, s(live, "waiting"), false);
            JsonObject greeting = addMessage(room, agent, s(live, "greeting"), "");
            greeting.addProperty("liveAgentStatus", "is_active");
            announce(c, room, (int) num(s(live, "joinSeconds")), greeting);
        } else {
            String reply = answer(c, text);
            notice = addNotice(c, room, reply != null ? reply : s(assistant(c), "fallback"), false);
        }
        notice.addProperty("read", true);
        JsonObject answer = field(c, room, me, notice, false);
        answer.getAsJsonObject("data").add("message", own);
        return Json.merge(answer, o("message_room_id", id(room, "message_room_id")));
    }

    /**
     * The room's fetch action: the websocket payload ("message", an event reference) resolved to
     * its messages, or without one the messages after last_message_id. A nurse whose greeting is
     * delivered is now chatting.
     */
    static Object fetch(Ctx c) {
        JsonObject user = Telehealth.user(c);
        JsonObject t = Telehealth.tele(c, user);
        JsonObject me = Telehealth.me(c, t);
        JsonObject room = room(c, t, me);
        String ref = c.q("message");
        List<JsonObject> messages = new java.util.ArrayList<>();
        if (!ref.isEmpty()) {
            JsonObject event = find(arrAt(room, "events"), "ref", ref);
            if (event == null) {
                c.status = 422;
                return o("error_code", 2, "error", "The message could not be read.");
            }
            for (com.google.gson.JsonElement id : arrAt(event, "message_ids")) {
                JsonObject m = find(arrAt(room, "messages"), "message_id", id.getAsString());
                if (m != null) {
                    messages.add(m);
                }
            }
        } else {
            double last = num(c.q("last_message_id"));
            objs(arrAt(room, "messages")).stream().filter(m -> num(s(m, "message_id")) > last).forEach(messages::add);
        }
        for (JsonObject m : messages) {
            if ("is_active".equals(s(m, "liveAgentStatus")) && "is_waiting".equals(s(room, "status"))) {
                room.addProperty("status", "is_active");
            }
        }
        return o("message_room_id", id(room, "message_room_id"), "messages", fields(c, room, me, messages),
                "data", o("configuration", configuration(room), "auto_response_disclaimer", s(room, "auto_response_disclaimer")));
    }

    /**
     * A care team room as a row of the inbox; opening it shows the room. Its time (the last
     * message's) is written as the SDK writes dates, since MessageCenterScreen shows it as sent.
     */
    static JsonObject inboxRow(JsonObject room, JsonObject me) {
        JsonArray messages = arrAt(room, "messages");
        String updated = messages.size() == 0 ? "" : java.time.OffsetDateTime.parse(s(messages.get(messages.size() - 1), "created_at"),
                java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")).format(java.time.format.DateTimeFormatter.ofPattern("MMMM d, yyyy 'at' h:mm a", Locale.US));
        return o("message_room_id", id(room, "message_room_id"), "title", s(room, "title"), "subtitle", s(room, "subtitle"),
                "provider_name", s(room, "provider_name"), "avatar_url", "", "updated_at", updated,
                "read", objs(messages).stream().noneMatch(m -> unread(room, me, m)),
                "url_request_data", o("message_room_id", id(room, "message_room_id")),
                "runAction", o("type", "url", "value", "/screens/message_rooms/show", "method", "POST"));
    }

    /** The inbox part of the message center: the care team rooms and the member's websocket channel for their updates. */
    static JsonObject inboxData(Ctx c, JsonObject user, JsonObject t, JsonObject me) {
        JsonArray inbox = new JsonArray();
        for (JsonObject room : rooms(t, me)) {
            if (!isAssistant(room)) {
                inbox.add(inboxRow(room, me));
            }
        }
        return o("my_inbox", inbox, "websocket_auth", websocketAuth(c, user, "inbox-" + s(me, "member_id")),
                "websocket_data", o("fetch_data_action", o("type", "url", "value", "/message_rooms/inbox_event", "method", "POST")));
    }

    /** The inbox's websocket payload (an event reference) resolved to the row of the room it is about. */
    static Object inboxEvent(Ctx c) {
        JsonObject user = Telehealth.user(c);
        JsonObject t = Telehealth.tele(c, user);
        JsonObject me = Telehealth.me(c, t);
        for (JsonObject room : rooms(t, me)) {
            if (!isAssistant(room) && find(arrAt(room, "events"), "ref", c.q("message")) != null) {
                return inboxRow(room, me);
            }
        }
        c.status = 422;
        return o("error_code", 2, "error", "The message could not be read.");
    }

    /** Records which recommendation of the assistant the member followed. */
    static Object recommendation(Ctx c) {
        JsonObject user = Telehealth.user(c);
        JsonObject t = Telehealth.tele(c, user);
        JsonObject room = room(c, t, Telehealth.me(c, t));
        if (!c.json().has("fulfillment")) {
            c.status = 422;
            return o("error_code", 2, "error", "No recommendation in the request.");
        }
        arr(room, "recommendations").add(o("fulfillment", c.json().get("fulfillment"), "at", Json.now("yyyy-MM-dd'T'HH:mm:ss")));
        return o("status", "logged", "message_room_id", id(room, "message_room_id"));
    }

    /** Ends the health assistant's chat (and a nurse's part in it); the next visit starts a new chat. */
    static Object close(Ctx c) {
        JsonObject user = Telehealth.user(c);
        JsonObject t = Telehealth.tele(c, user);
        JsonObject me = Telehealth.me(c, t);
        JsonObject room = room(c, t, me);
        if (!isAssistant(room) || "closed".equals(s(room, "status"))) {
            return o("message_room_id", id(room, "message_room_id"), "status", isAssistant(room) ? "closed" : "open");
        }
        room.addProperty("status", "not_requested");
        JsonObject notice = addNotice(c, room, s(assistant(c), "liveAgent.closed"), true);
        room.addProperty("status", "closed");
        return Json.merge(field(c, room, me, notice, false), o("message_room_id", id(room, "message_room_id")));
    }
}
