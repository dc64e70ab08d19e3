// Part of the stand-in for the app's backend (see BackendServer): data file and session state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import static backend.Json.a;
import static backend.Json.arrAt;
import static backend.Json.o;
import static backend.Json.objs;
import static backend.Json.s;

/**
 * In-memory state of the backend stand-in: the member data read from data.json at start (changes
 * stay in memory), the sign-in flows and sessions, issued tokens and stored uploads.
 */
final class Store {
    /** One Ping sign-in flow (flowId) with its PF cookie. */
    static final class Flow {
        final String id;
        final String pf = token();
        JsonObject user;
        boolean passwordOk;
        boolean authenticated;
        boolean mfaDone;
        int tries;
        String code;
        String state;
        String nonce;
        String pa;

        Flow() {
            this(token());
        }

        Flow(String id) {
            this.id = id;
        }
    }

    final JsonObject data;
    final Map<String, Flow> flows = new ConcurrentHashMap<>();
    final Map<String, JsonObject> paSessions = new ConcurrentHashMap<>();
    /** Issued tokens (SSO references, telehealth JWTs, vendor tokens) and what each grants. */
    final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final List<JsonObject> uploads = new ArrayList<>();
    final List<JsonObject> outbox = new ArrayList<>();
    /** Events the deep-link library has sent (Links). */
    final List<JsonObject> linkEvents = new ArrayList<>();
    volatile JsonObject lastUser;
    private final AtomicLong seq = new AtomicLong(System.currentTimeMillis() % 100000);

    Store(Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        this.data = Json.parse(Json.resolveDates(text, LocalDate.now())).getAsJsonObject();
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    String next(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    JsonObject settings() {
        return Json.obj(data, "settings");
    }

    JsonArray households() {
        return arrAt(data, "households");
    }

    JsonArray users() {
        return arrAt(data, "users");
    }

    JsonObject user(String username) {
        for (JsonObject u : objs(users())) {
            if (s(u, "username").equalsIgnoreCase(username == null ? "" : username.trim())) {
                return u;
            }
        }
        return null;
    }

    JsonObject household(JsonObject user) {
        return user == null ? null : Json.find(households(), "id", s(user, "household"));
    }

    static JsonArray people(JsonObject hh) {
        return arrAt(hh, "people");
    }

    /** Identifiers that name the household: its own list plus every covered person's ids. */
    static Set<String> ids(JsonObject hh) {
        Set<String> ids = new java.util.HashSet<>();
        arrAt(hh, "ids").forEach(e -> ids.add(e.getAsString()));
        for (JsonObject p : objs(people(hh))) {
            ids.addAll(personIds(p));
        }
        ids.remove("");
        return ids;
    }

    static Set<String> personIds(JsonObject p) {
        Set<String> ids = new java.util.HashSet<>();
        ids.add(s(p, "memberIdentifier"));
        ids.add(s(p, "alternateMemberIdentifier"));
        ids.add(s(p, "subscriberIdentifier"));
        arrAt(p, "ids").forEach(e -> ids.add(e.getAsString()));
        ids.remove("");
        return ids;
    }

    JsonObject householdFor(Ctx c) {
        Set<String> vals = c.values();
        for (JsonObject hh : objs(households())) {
            for (String id : ids(hh)) {
                if (vals.contains(id)) {
                    return hh;
                }
            }
        }
        JsonObject hh = household(userFor(c));
        if (hh == null) {
            throw new Halt(200, c.fail("404", "No member matches the request"));
        }
        return hh;
    }

    /** A person named by a person-level id (the subscriber id names the whole household), else the user's. */
    JsonObject personFor(Ctx c, JsonObject hh) {
        Set<String> vals = c.values();
        for (JsonObject p : objs(people(hh))) {
            Set<String> ids = personIds(p);
            ids.remove(s(p, "subscriberIdentifier"));
            for (String id : ids) {
                if (vals.contains(id)) {
                    return p;
                }
            }
        }
        JsonObject u = userFor(c);
        JsonObject own = u == null ? null : Json.find(people(hh), "memberIdentifier", s(u, "person"));
        return own != null ? own : objs(people(hh)).get(0);
    }

    /** True when the request names this one person rather than the whole household. */
    static boolean names(Ctx c, JsonObject p) {
        Set<String> ids = personIds(p);
        ids.remove(s(p, "subscriberIdentifier"));
        for (String v : c.values()) {
            if (ids.contains(v)) {
                return true;
            }
        }
        return false;
    }

    JsonObject userFor(Ctx c) {
        JsonObject u = paSessions.get(c.cookies.getOrDefault("PA.mbr-userdata", ""));
        if (u == null) {
            Flow f = flowByPf(c.cookies.get("PF"));
            if (f != null && f.pa != null) {
                u = paSessions.get(f.pa);
            }
        }
        if (u == null) {
            String auth = c.headers.getOrDefault("authorization", "");
            u = grantUser(tokens.get(auth.replaceFirst("(?i)^(Bearer|Basic)\\s+", "")));
        }
        return u != null ? u : lastUser;
    }

    /** Issues a token for the user; the grant records its kind and any extra fields. */
    String grant(JsonObject user, String kind, Object... extra) {
        String t = token();
        JsonObject g = o(extra);
        g.addProperty("username", s(user, "username"));
        g.addProperty("kind", kind);
        tokens.put(t, g);
        return t;
    }

    JsonObject grantUser(JsonObject grant) {
        return grant == null ? null : user(s(grant, "username"));
    }

    Flow flowByPf(String pf) {
        if (pf == null) {
            return null;
        }
        for (Flow f : flows.values()) {
            if (f.pf.equals(pf)) {
                return f;
            }
        }
        return null;
    }

    JsonObject header(String transactionId, String status, String statusCode, String code, String description) {
        return o("transactionNotification", o("status", status, "statusCode", statusCode,
                "responseDateTime", Json.now("yyyy-MM-dd'T'HH:mm:ss"), "transactionId", transactionId,
                "remarks", o("messages", a(o("code", code, "message", description, "description", description)))));
    }

    /** Unread messages of a household (inbox only: not archived, not trashed). */
    static int unread(JsonObject hh) {
        int n = 0;
        for (JsonObject m : objs(arrAt(hh, "messages"))) {
            if ("Y".equals(s(m, "unreadIndicator")) && !"Y".equals(s(m, "archiveIndicator")) && !"Y".equals(s(m, "trashIndicator"))) {
                n++;
            }
        }
        return n;
    }

    /** A one-page (letter size) PDF with the given lines, for EOBs, statements and printed cards. */
    static byte[] pdf(String title, List<String> lines) {
        return pdf(612, 792, List.of(title), List.of(lines));
    }

    /**
     * A PDF with one page per title and its lines, all of the given size in points (612 x 792 is
     * a letter page, 243 x 153 a wallet card: ID cards are a front and a back page per card).
     */
    static byte[] pdf(int width, int height, List<String> titles, List<List<String>> pages) {
        boolean card = height < 300;
        List<String> objects = new ArrayList<>(List.of("<< /Type /Catalog /Pages 2 0 R >>", "",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"));
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < titles.size(); i++) {
            StringBuilder text = new StringBuilder("BT /F1 ").append(card ? 10 : 16).append(" Tf ").append(card ? 12 : 50).append(' ')
                    .append(height - (card ? 20 : 42)).append(" Td ").append(card ? 11 : 20).append(" TL (").append(esc(titles.get(i)))
                    .append(") Tj /F1 ").append(card ? 7 : 11).append(" Tf");
            for (String line : pages.get(i)) {
                text.append(" T* (").append(esc(line)).append(") Tj");
            }
            text.append(" ET");
            int page = objects.size() + 1;
            kids.append(page).append(" 0 R ");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (page + 1) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        objects.set(1, "<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + titles.size() + " >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            tail.append(String.format("%010d 00000 n \n", off));
        }
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, tail.toString());
        return out.toByteArray();
    }

    /**
     * A card image (PNG) with the given title and lines, for ID cards shown as pictures. Without
     * fonts on the machine the card is drawn without its text.
     */
    static byte[] png(String title, List<String> lines) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(640, 400, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 640, 400);
        g.setColor(new java.awt.Color(0x2E6DA4));
        g.fillRect(0, 0, 640, 64);
        try {
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 24));
            g.setColor(java.awt.Color.WHITE);
            g.drawString(title, 24, 42);
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 18));
            g.setColor(java.awt.Color.BLACK);
            int y = 104;
            for (String line : lines) {
                g.drawString(line, 24, y);
                y += 30;
            }
        } catch (Throwable noFonts) {
            // the card keeps its colours only
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void write(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** Ends a route early with the given status and JSON reply. */
    static final class Halt extends RuntimeException {
        final int status;
        final JsonElement body;

        Halt(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }
}
