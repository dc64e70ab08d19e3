// Part of the stand-in for the app's backend (see BackendServer): a plain stand-in for the deep-link
// service (Branch's API) that the host points the Branch library at.
package backend;

import com.google.gson.JsonObject;

import java.util.Map;

import static backend.Json.o;
import static backend.Json.s;

/**
 * Deep-link part of the backend stand-in: Branch's session start (v1/install on the first start,
 * v1/open after) answers with the link data stored in data.json ("links") for the link the app was
 * opened with (the link_click_id of its intent, sent as link_identifier); without a link, the
 * session carries no link data. Branch's events (v2/event/...) are kept as received.
 */
final class Links {
    private Links() {
    }

    static void register(Map<String, BackendServer.Route> r) {
        r.put("branch/v1/install", c -> session(c, true));
        r.put("branch/v1/open", c -> session(c, false));
        r.put("branch/v2/event/*", Links::event);
    }

    private static Object session(Ctx c, boolean install) {
        String linkId = c.q("link_identifier");
        JsonObject link = Json.find(Json.arrAt(c.st.data, "links"), "id", linkId);
        JsonObject data = link == null ? new JsonObject() : Json.obj(link, "data").deepCopy();
        data.addProperty("+clicked_branch_link", link != null);
        data.addProperty("+is_first_session", install);
        if (link != null) {
            data.addProperty("~id", linkId);
            data.addProperty("~referring_link", SignIn.base(c) + "branch/a/" + linkId);
            data.addProperty("+click_timestamp", System.currentTimeMillis() / 1000);
        }
        String device = c.q("randomized_device_token");
        String bundle = c.q("randomized_bundle_token");
        return o("session_id", Store.token(), "randomized_device_token", device.isEmpty() ? Store.token() : device,
                "randomized_bundle_token", bundle.isEmpty() ? Store.token() : bundle,
                "link", SignIn.base(c) + "branch/a/" + (bundle.isEmpty() ? Store.token() : bundle), "data", data.toString());
    }

    private static Object event(Ctx c) {
        JsonObject event = o("id", c.st.next("BEV"), "path", c.path, "name", c.q("name"), "receivedAt", Json.now("yyyy-MM-dd'T'HH:mm:ss"));
        c.st.linkEvents.add(event);
        return o("branch_view_enabled", false, "id", s(event, "id"));
    }
}
